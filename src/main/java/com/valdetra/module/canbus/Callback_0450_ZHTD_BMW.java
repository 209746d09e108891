package com.valdetra.module.canbus;

import com.valdetra.ipc.IModuleCallback;

/**
 * The ZHTD protocol 450: the menu text comes with the code that tells the panel to show it.
 */
public class Callback_0450_ZHTD_BMW extends IModuleCallback.Stub {
	public static final int U_MENU = 161;
	private static final Callback_0450_ZHTD_BMW INSTANCE = new Callback_0450_ZHTD_BMW();
	public static String MenuStr = "";

	public static Callback_0450_ZHTD_BMW getInstance() {
		return INSTANCE;
	}

	@Override
	public void update(int updateCode, int[] ints, float[] flts, String[] strs) {
		if (updateCode == U_MENU && strs != null && strs.length >= 1) {
			MenuStr = strs[0];
		}
	}
}
