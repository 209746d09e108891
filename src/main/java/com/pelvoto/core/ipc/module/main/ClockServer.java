/*
 * Singleton binder callback that receives updates from remote module 0, moves them onto the UI
 * path through Main, and passes them to the shared UiNotifyEvent. Int updates are cached in DATA,
 * so a listener is only told when the first int changes. onConnected attaches PROXY to the remote
 * module and then registers this instance, and onDisconnected detaches it.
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

public class ClockServer extends IModuleCallback.Stub implements IConnStateListener {

	public static IRegisterModuleCallBack mRegisterCallBack = null;
	
	// 控制模块所有接口和接受数据单独写这个类
	private static ClockServer INSTANCE = new ClockServer();
	private ClockServer() {
	}
	public static ClockServer getInstance() {
		return INSTANCE;
	}

	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
	/**
	 * When IpcUtil.intsOk(ints, 1) passes, ints[0] is compared with DATA[updateCode]. For example,
	 * with 3 cached, an incoming 3 is dropped and an incoming 5 is stored and forwarded. Any other
	 * input is forwarded unconditionally.
	 */
	public static void updateNotify ( int updateCode, int[] ints, float[] floats, String[] strings ) {
		if ( IpcUtil.intsOk(ints, 1) ) {
			if ( DATA[updateCode] != ints[0] ) {
				DATA[updateCode] = ints[0];
				mUiNotifyEvent.updateNotify(updateCode, ints, floats, strings);
			}
		} else {
			mUiNotifyEvent.updateNotify(updateCode, ints, floats, strings);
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
			// Only codes 0 and 1 pass, which keeps the DATA index within its two slots.
			if ( updateCode>=0 && updateCode<2 ) {
				updateNotify(updateCode, ints, flts, strs);
			}
		}
		
	}
	@Override
	public void update ( int updateCode, int[] ints, float[] flts, String[] strs ) throws RemoteException {
		// update is called on a binder thread, so the work is handed to Main.postRunnable_Ui
		// instead of touching DATA and listeners here.
		Main.postRunnable_Ui(false, new Runnable_Update(updateCode, ints, flts, strs));
	}
	

	// 存放所有数据的地方
	public static int[] DATA = new int[2];

	@Override
	public void onConnected(IRemoteToolkit binder) {
    	try {
        	PROXY.setRemoteModule(binder.getRemoteModule(0));
		} catch (RemoteException e) {
			e.printStackTrace();
			// If the module cannot be fetched, nothing is registered for this connection.
			return;
		}
        
    	//注册回调函数
		ClockServer callback = ClockServer.getInstance();
    	// An injected registrar takes over registration. Otherwise the loop runs once and
    	// registers code 1 with PROXY.
    	if(mRegisterCallBack != null){
    		mRegisterCallBack.register(callback);
    	}else{
    		for ( int i = 1; i < 2; i++ ) {
    			PROXY.register(callback, i, 1);
            }
    	}
	}


	@Override
	public void onDisconnected() {
		PROXY.setRemoteModule(null);
	}

	
	public static ModuleProxy PROXY = new ModuleProxy();


	@Override
	public void setRegisterModuleCallBack(
			IRegisterModuleCallBack registerModuleCallBack) {
		mRegisterCallBack = registerModuleCallBack;
	}

}
