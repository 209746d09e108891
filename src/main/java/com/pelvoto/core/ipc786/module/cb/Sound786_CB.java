/*
 * Singleton binder callback whose update accepts every call and discards its arguments, so
 * registering it consumes updates without acting on them.
 */
package com.pelvoto.core.ipc786.module.cb;

import android.os.RemoteException;

import com.valdetra.ipc.ICallback;

public class Sound786_CB extends ICallback.Stub {
	private static Sound786_CB INSTANCE = new Sound786_CB();

	public static Sound786_CB getInstance() {
		return INSTANCE;
	}

	@Override
	public void update(int uiCmd, int[] uiParams, float[] fData,
			String[] sData) throws RemoteException {
	}
}
