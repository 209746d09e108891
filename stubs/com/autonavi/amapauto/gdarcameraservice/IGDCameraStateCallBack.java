package com.autonavi.amapauto.gdarcameraservice;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.autonavi.amapauto.gdarcameraservice.model.ArCameraOpenResultParam;

/**
 * Stand-in for the AMap AR camera service's callback type (an outside SDK): the navigation app
 * that reads the shared frames is told when the camera opens, goes or fails.
 */
public interface IGDCameraStateCallBack {
	void onOpened(ParcelFileDescriptor memory, ArCameraOpenResultParam param, String name) throws RemoteException;

	void onDisconnected() throws RemoteException;

	void onError(int error, String message) throws RemoteException;
}
