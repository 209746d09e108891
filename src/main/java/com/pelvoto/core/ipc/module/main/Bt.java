package com.pelvoto.core.ipc.module.main;

import com.pelvoto.core.util.UiNotifyEvent;

/**
 * The bluetooth module's values: the first int of each code below 50 and the listeners.
 */
public class Bt {
	public static final int[] DATA = new int[50];
	/** The phone state (code 1) before its last change. */
	public static int sLastPhoneState;
	public static final UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
}
