/*
 * Connects the main module when the toolkit comes up. The proxy gets the module first, and only
 * then is ModuleCallbackMain registered with update 1 for each of the UPDATE_CODES. On disconnect
 * the proxy drops the module, so later calls do nothing.
 */
package com.valdetra.module.main;

import android.os.RemoteException;

import com.valdetra.ipc.IRemoteToolkit;
import com.valdetra.module.ConnectionObserver;

public class ConnectionMain implements ConnectionObserver {
	/** The toolkit's id of the main module. */
	public static final int MODULE_MAIN = 0;
	/** The main codes that ModuleCallbackMain and the screens act on. */
	static final int[] UPDATE_CODES = { 12, 50, 60, 65, 68, 69, 70, 173, 174, 193, 194 };
	private static final ConnectionMain INSTANCE = new ConnectionMain();

	private ConnectionMain() {
	}

	public static ConnectionMain getInstance() {
		return INSTANCE;
	}

	@Override
	public void onConnected(IRemoteToolkit toolkit) {
		try {
			DataMain.PROXY.setRemoteModule(toolkit.getRemoteModule(MODULE_MAIN));
		} catch (RemoteException e) {
			e.printStackTrace();
			// If the module can't be fetched, the registrations are skipped.
			return;
		}
		for (int code : UPDATE_CODES) {
			DataMain.PROXY.register(ModuleCallbackMain.getInstance(), code, 1);
		}
	}

	@Override
	public void onDisconnected() {
		DataMain.PROXY.setRemoteModule(null);
	}
}
