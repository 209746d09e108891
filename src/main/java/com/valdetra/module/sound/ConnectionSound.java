package com.valdetra.module.sound;

import android.os.RemoteException;

import com.valdetra.ipc.IRemoteToolkit;
import com.valdetra.module.ConnectionObserver;

/**
 * The app only sends commands to the sound module (volume up and down), so nothing is registered.
 */
public class ConnectionSound implements ConnectionObserver {
	/** The toolkit's id of the sound module. */
	public static final int MODULE_SOUND = 4;
	private static final ConnectionSound INSTANCE = new ConnectionSound();

	private ConnectionSound() {
	}

	public static ConnectionSound getInstance() {
		return INSTANCE;
	}

	@Override
	public void onConnected(IRemoteToolkit toolkit) {
		try {
			DataSound.PROXY.setRemoteModule(toolkit.getRemoteModule(MODULE_SOUND));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisconnected() {
		DataSound.PROXY.setRemoteModule(null);
	}
}
