/*
 * Receives update callbacks from remote module 15 and replays each one on the UI thread through
 * Main.postRunnable_Ui. The first int of each update is cached in DATA by code, and the update is
 * passed on to mUiNotifyEvent. onConnected attaches PROXY to the remote module and then registers
 * for codes. onDisconnected detaches it again. Codes 100 and 104 reach listeners only when their
 * cached value changes.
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

public class Amp extends IModuleCallback.Stub implements IConnStateListener{
	private Amp() {
	}

	private static Amp INSTANCE = new Amp();

	public static Amp getInstance() {
		return INSTANCE;
	}
	public static IRegisterModuleCallBack mRegisterCallBack = null;

	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
	
	public static ModuleProxy PROXY = new ModuleProxy();
	/**
	 * 20*6 = 120 slots, which matches the 0..119 bound checked in Runnable_Update.run.
	 */
	public static int[] DATA = new int[20*6];
	
	// Stores and notifies only when the value actually changed
	public static void updateNotify(int what, int[] ints, float[] floats, String[] strings) {
		if( !IpcUtil.intsOk(ints, 1) ){
			return;
		}
		if(DATA[what]==ints[0]){
			return;
		}
		DATA[what] = ints[0];
		mUiNotifyEvent.updateNotify(what, ints, floats, strings);
	}

	@Override
	public void update(int what, int[] ints, float[] floats, String[] strings) throws RemoteException {
		// Runs on the binder thread, so the work is queued for the UI thread rather than done
		// here.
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
			if( what<0 || what>=120 ){
				return;
			}
			
			switch (what) {
			// The empty statement falls through, so 100 shares 104's change-only path.
			case 100:;
			case 104: {
				updateNotify(what, ints, floats, strings);
				break;
			}
			default: {
				// The update is stored only when it carries at least one int, but it is forwarded
				// even when unchanged or empty.
				if( IpcUtil.intsOk(ints, 1) ){
					DATA[what]  = ints[0];
				}
				mUiNotifyEvent.updateNotify(what, ints, floats, strings);
				break;
			}
			}
		}
	};

	@Override
	public void onConnected(IRemoteToolkit tr) {
		try {
			// If fetching module 15 fails, nothing is registered.
			PROXY.setRemoteModule(tr.getRemoteModule(15));
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}
		Amp obj = Amp.getInstance();
		// An installed callback replaces the default registration of codes 100..119.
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
		// Clearing the remote module leaves DATA and any registered listeners in place.
		PROXY.setRemoteModule(null);
	}

	@Override
	public void setRegisterModuleCallBack(IRegisterModuleCallBack mCallBack) {
		mRegisterCallBack = mCallBack;
	}
}
