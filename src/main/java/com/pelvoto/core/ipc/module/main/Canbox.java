/*
 * Receives update callbacks from remote module 14 and queues each one onto the UI thread via
 * Main.postRunnable_Ui. There, codes 0..119 cache their first int in DATA and are always forwarded
 * to mUiNotifyEvent, with no change filter. onConnected attaches PROXY and registers codes through
 * either the installed callback or the 100..119 loop. onDisconnected clears the remote module.
 */
package com.pelvoto.core.ipc.module.main;

import android.os.RemoteException;

import com.pelvoto.core.ipc.IConnStateListener;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.ModuleProxy;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

public class Canbox extends IModuleCallback.Stub implements IConnStateListener{

	private static Canbox INSTANCE = new Canbox();
	public static Canbox getInstance(){
		return INSTANCE;
	}
	public static IRegisterModuleCallBack mRegisterCallBack = null;
	
	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
	public static ModuleProxy PROXY = new ModuleProxy();
	/**
	 * This holds one slot per code, 0..119, indexed directly by what.
	 */
	public static int[] DATA = new int[120];
	
	private Canbox(){}

	@Override
	public void update(int what, int[] ints, float[] floats, String[] strings) throws RemoteException {
		Main.postRunnable_Ui(false, new Runnable_Update(what, ints, floats, strings));
	}

	private class Runnable_Update implements Runnable {
		public int what;
		public int[] ints;
		public float[] floats;
		public String[] strings;

		public Runnable_Update(int what, int[] ints, float[] floats, String[] strings) {
			super();
			this.what = what;
			this.ints = ints;
			this.floats = floats;
			this.strings = strings;
		}

		@Override
		public void run() {
			// Out-of-range codes are dropped before DATA is indexed, which avoids an
			// ArrayIndexOutOfBoundsException.
			if( what<0 || what>=120 ){
				return;
			}
			if( IpcUtil.intsOk(ints, 1) ){
				DATA[what]  = ints[0];
			}
			// Listeners are notified on every update, even when ints is missing and DATA kept its
			// old value.
			mUiNotifyEvent.updateNotify(what, ints, floats, strings);
		}
	};

	@Override
	public void onConnected(IRemoteToolkit tr) {
		try {
			PROXY.setRemoteModule(tr.getRemoteModule(14));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Canbox obj = Canbox.getInstance();
		if(mRegisterCallBack != null){
			mRegisterCallBack.register(obj);
		}else{
			for (int i = 100; i < 120; ++i) {
				PROXY.register(obj, i, 1);
			}
		}
	}

	@Override
	public void onDisconnected() {
		PROXY.setRemoteModule(null);
	}

	@Override
	public void setRegisterModuleCallBack(IRegisterModuleCallBack mCallBack) {
		mRegisterCallBack = mCallBack;
	}

}
