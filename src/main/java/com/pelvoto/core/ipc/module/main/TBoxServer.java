/*
 * Receives module updates over IPC, moves each onto the UI thread, caches the first int of each
 * update code in the shared DATA array and forwards it to a UiNotifyEvent. On connection it binds
 * the proxy to remote module 0 and registers itself, either through the custom callback or by the
 * default loop; disconnection clears the proxy.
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

public class TBoxServer extends IModuleCallback.Stub implements IConnStateListener{

	private static TBoxServer INSTANCE = new TBoxServer();

	public static IRegisterModuleCallBack mRegisterCallBack = null;
	private TBoxServer() {
	}
	
	
	public static TBoxServer getInstance() {
		return INSTANCE;
	}
	
	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
	
	public static ModuleProxy PROXY  = new ModuleProxy();

	/**
	 * Last first-int value per update code, indexed 0 to 30.
	 */
	public static int[] DATA = new int[31];
	

	/**
	 * Callers must pass a code from 0 to 30. Notification is skipped only when ints passes
	 * IpcUtil.intsOk(ints, 1), matches the cached value, and both flts and strs are null; e.g.
	 * DATA[5]=3 with ints={3} and no floats or strings sends nothing.
	 */
	public static void updateNotify(int updateCode, int[] ints, float[] flts,
			String[] strs) {
		boolean needNotify = true;
		if(IpcUtil.intsOk(ints, 1)){
			if(DATA[updateCode] != ints[0]){
				DATA[updateCode] = ints[0];
			} else if(flts == null && strs == null)
				needNotify = false;
		}
		
		if(needNotify)
			mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
	}
	
	private class Runnable_Update implements Runnable{
		
		public int updateCode;
		public int[] ints;
		public float[] flts;
		public String[] strs;

		public Runnable_Update(int updateCode,
				int[] ints, float[] flts, String[] strs) {
			super();	
			this.updateCode = updateCode;
			this.ints = ints;
			this.flts = flts;
			this.strs = strs;
		}


		@Override
		public void run() {
			// Codes outside the 31 DATA slots are dropped silently.
			if(updateCode >= 0 && updateCode < 31)
				updateNotify(updateCode, ints, flts, strs);
		}		
	}
	
	@Override
	public void update(int updateCode, int[] ints, float[] flts, String[] strs)
			throws RemoteException {
		// Runs on a binder thread, so the DATA write and notification are posted rather than done
		// here.
		Main.postRunnable_Ui(false, new Runnable_Update(updateCode, ints, flts, strs));
	}


	@Override
	public void onConnected(IRemoteToolkit itk) {
		try {
			PROXY.setRemoteModule(itk.getRemoteModule(0));
		} catch (RemoteException e) {
			e.printStackTrace();
			// Without a remote module, nothing is registered.
			return;
		}		
		IModuleCallback imc = TBoxServer.getInstance();
		if(mRegisterCallBack!=null)
			mRegisterCallBack.register(imc);
		else {
			// No custom registration: subscribe to every update code
			for(int i = 1; i < 31; i ++){
				PROXY.register(imc, i, 1);
			}
			
		}
	}


	@Override
	public void onDisconnected() {
		PROXY.setRemoteModule(null);
	}

	@Override
	public void setRegisterModuleCallBack(IRegisterModuleCallBack registerModuleCallBack) {
		// Takes effect only if set before onConnected, where registration is chosen.
		mRegisterCallBack= registerModuleCallBack;	
	}
}
