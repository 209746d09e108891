package com.valdetra.module;

import com.valdetra.ipc.IRemoteToolkit;

/**
 * Told by MsToolkitConnection when the toolkit service comes and goes.
 */
public interface ConnectionObserver {
	void onConnected(IRemoteToolkit toolkit);

	void onDisconnected();
}
