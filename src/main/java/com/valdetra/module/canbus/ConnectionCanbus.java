/*
 * Singleton observer that ties the CAN bus data proxy to the remote service: on connect it binds
 * remote module 7 and registers the shared callback proxy, and on disconnect it unbinds, clears
 * the car id and detaches the callback.
 */
package com.valdetra.module.canbus;

import android.os.RemoteException;

import com.valdetra.ipc.IRemoteToolkit;
import com.valdetra.module.ConnectionObserver;

public class ConnectionCanbus implements ConnectionObserver{
	private static final ConnectionCanbus INSTANCE = new ConnectionCanbus();
	public boolean IsConnectCanbus = false;
	
	private ConnectionCanbus(){}
	
	public static ConnectionCanbus getInstance(){
		return INSTANCE;
	}
	
	@Override
	public void onConnected(IRemoteToolkit rt) {
		try {
			DataCanbus.PROXY.setRemoteModule(rt.getRemoteModule(7));
			ModuleCallbackCanbusProxy proxy=ModuleCallbackCanbusProxy.getInstance();
			DataCanbus.PROXY.register(proxy, 1000, 1);
			// Set only after binding and registration both succeed, so a RemoteException leaves
			// the flag false.
			IsConnectCanbus=true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisconnected() {
		IsConnectCanbus=false;
		DataCanbus.PROXY.setRemoteModule(null);
		DataCanbus.DATA[DataCanbus.U_CAR_ID] = 0;
		ModuleCallbackCanbusProxy proxy=ModuleCallbackCanbusProxy.getInstance();
		proxy.setCallbackCanbus(null);
	}

}
