/*
 * Declares the callbacks an application object exposes to shared core code.
 */
package com.pelvoto.core.util;

public interface InterfaceApp {
	public void onConnected_Main();
	
	public boolean isFixVideoId(int id);
	
	public void requestAppIdRight();
	
	public boolean isAppTop();
}
