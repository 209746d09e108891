package com.valdetra.module.canbus;

import android.os.RemoteException;

import com.valdetra.ipc.IModuleCallback;

/**
 * Registered on the canbus module. Code 1000 brings the car id; once it is known the proxy
 * registers for the car's data codes and hands each of their updates to the car's callback first,
 * then stores DATA[code] and notifies NOTIFY_EVENTS[code] on the main thread.
 */
public class ModuleCallbackCanbusProxy extends IModuleCallback.Stub {
	private static final ModuleCallbackCanbusProxy INSTANCE = new ModuleCallbackCanbusProxy();

	private IModuleCallback mCallbackCanbus = null;

	private ModuleCallbackCanbusProxy() {
	}

	public static ModuleCallbackCanbusProxy getInstance() {
		return INSTANCE;
	}

	public void setCallbackCanbus(IModuleCallback callback) {
		mCallbackCanbus = callback;
	}

	/**
	 * The car's own callback, chosen by the protocol in the low 16 bits of the car id; null for
	 * cars with no values beyond DATA.
	 */
	static IModuleCallback getCallbackCanbus(int carId) {
		switch (carId & 0xFFFF) {
		case 443:
		case 444:
		case 446:
			return Callback_0443_WY_BBA_All.getInstance();
		case 450:
			return Callback_0450_ZHTD_BMW.getInstance();
		default:
			return null;
		}
	}

	@Override
	public void update(int updateCode, int[] ints, float[] flts, String[] strs) throws RemoteException {
		if (updateCode < 0 || updateCode >= DataCanbus.DATA.length) {
			return;
		}
		if (updateCode == DataCanbus.U_CAR_ID) {
			if (ints == null || ints.length < 1) {
				return;
			}
			boolean bNewCar = DataCanbus.DATA[DataCanbus.U_CAR_ID] != ints[0];
			DataCanbus.DATA[DataCanbus.U_CAR_ID] = ints[0];
			if (bNewCar) {
				setCallbackCanbus(getCallbackCanbus(ints[0]));
				for (int i = 0; i < DataCanbus.U_CAR_ID; i++) {
					DataCanbus.PROXY.register(this, i, 1);
				}
			}
		} else {
			IModuleCallback callback = mCallbackCanbus;
			if (callback != null) {
				callback.update(updateCode, ints, flts, strs);
			}
			if (ints != null && ints.length >= 1) {
				DataCanbus.DATA[updateCode] = ints[0];
			}
		}
		DataCanbus.NOTIFY_EVENTS[updateCode].postNotify(ints, flts, strs);
	}
}
