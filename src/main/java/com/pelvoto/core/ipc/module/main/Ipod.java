/*
 * Singleton binder callback for remote module 5 that routes up to 1000 update codes onto the UI
 * path through Main. Each code ends in the shared UiNotifyEvent. Code 14 is cached in DATA and
 * forwarded only when its first int changes, and every other code is forwarded each time it
 * arrives. Connection callbacks attach or detach PROXY, and registration goes either through an
 * injected registrar or to every code.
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

public class Ipod extends IModuleCallback.Stub implements IConnStateListener {
	
	public static IRegisterModuleCallBack mRegisterCallBack = null;

	// 控制模块所有接口和接受数据单独写这个类
	private static Ipod INSTANCE = new Ipod();
	public static Ipod getInstance() {
		return INSTANCE;
	}
	private Ipod() {
	}

	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
	/**
	 * Unlike the other paths, this one forwards nothing when IpcUtil.intsOk(ints, 1) fails.
	 * Otherwise it stores and notifies only when ints[0] differs from DATA[updateCode].
	 */
	public static void updateNotify ( int updateCode, int[] ints, float[] floats, String[] strings ) {
		if ( IpcUtil.intsOk(ints, 1) ) {
			if ( DATA[updateCode] != ints[0] ) {
				DATA[updateCode] = ints[0];
				mUiNotifyEvent.updateNotify(updateCode, ints, floats, strings);
			}
		}
	}
	
	private class Runnable_Update implements Runnable{
		public int updateCode;
		public int[] ints;
		public float[] flts;
		public String[] strs;
		public Runnable_Update ( int updateCode, int[] ints, float[] flts, String[] strs ) {
			this.updateCode = updateCode;
			this.ints = ints;
			this.flts = flts;
			this.strs = strs;
		}
		@Override
		public void run() {
			// Codes from 0 to 999 are handled, and any other code is ignored. Code 14 gets the
			// change filter, while every other code reaches listeners with no caching.
			if ( updateCode>=0 && updateCode<1000 ) {
				switch ( updateCode ) {
					case 14:
						updateNotify(updateCode, ints, flts, strs);
						break;
					default:
						mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
						break;
				}
			}
			
		}
		
	}
	@Override
	public void update ( int updateCode, int[] ints, float[] flts, String[] strs ) throws RemoteException {
		Main.postRunnable_Ui(false, new Runnable_Update(updateCode, ints, flts, strs));
	}

	// 存放所有数据的地方
	public static int[] DATA = new int[1000];

	public static ModuleProxy PROXY = new ModuleProxy();


	@Override
	public void onConnected(IRemoteToolkit binder) {
    	try {
        	// Any exception while fetching the module is printed, and execution still goes on to
        	// registration.
        	PROXY.setRemoteModule(binder.getRemoteModule(5));
		} catch (Exception e) {
			e.printStackTrace();
		}

    	//注册回调函数
    	Ipod callback = Ipod.getInstance();
    	if(mRegisterCallBack != null){
    		mRegisterCallBack.register(callback);
    	}else{
    		// Without an injected registrar, the callback is registered with PROXY for each code
    		// from 0 to 999, the same range that run accepts.
    		for ( int i = 0; i < 1000; i++ ) {
    			PROXY.register(callback, i, 1);
            }
    	}
	}


	@Override
	public void onDisconnected() {
		// Drops the remote module reference once the connection is lost.
		PROXY.setRemoteModule(null);
	}

	@Override
	public void setRegisterModuleCallBack(
			IRegisterModuleCallBack registerModuleCallBack) {
		mRegisterCallBack = registerModuleCallBack;
	}
}
