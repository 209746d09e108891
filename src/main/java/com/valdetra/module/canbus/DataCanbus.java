package com.valdetra.module.canbus;

import com.valdetra.ipc.RemoteModuleProxy;
import com.valdetra.module.UiNotifyEvent;

/**
 * The canbus module's values: DATA[1000] holds the car id, the lower slots the car's data codes.
 */
public class DataCanbus {
	public static final int U_CAR_ID = 1000;
	public static final RemoteModuleProxy PROXY = new RemoteModuleProxy();
	public static final int[] DATA = new int[U_CAR_ID + 1];
	public static final UiNotifyEvent[] NOTIFY_EVENTS = new UiNotifyEvent[U_CAR_ID + 1];

	static {
		for (int i = 0; i < NOTIFY_EVENTS.length; i++) {
			NOTIFY_EVENTS[i] = new UiNotifyEvent(i);
		}
	}
}
