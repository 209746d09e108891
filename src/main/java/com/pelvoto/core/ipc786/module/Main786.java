package com.pelvoto.core.ipc786.module;

import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.UiNotifyEvent;

/**
 * The 786 platform's own main codes that Main786_CB keeps apart from Main.DATA: their first int
 * and their listeners.
 */
public class Main786 {
	public static final int[] DATA = new int[100];
	public static final UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();

	/**
	 * Stored and notified only when the value changed; with no int there is nothing to compare,
	 * so the listeners are told.
	 */
	public static void update(int updateCode, int[] ints, float[] flts, String[] strs) {
		if (IpcUtil.intsOk(ints, 1)) {
			if (DATA[updateCode] == ints[0]) {
				return;
			}
			DATA[updateCode] = ints[0];
		}
		mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
	}
}
