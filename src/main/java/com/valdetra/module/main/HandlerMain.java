package com.valdetra.module.main;

/**
 * Takes in the main module's updates that ModuleCallbackMain lets through: DATA[code] first, then
 * NOTIFY_EVENTS[code] on the main thread.
 */
public class HandlerMain {
	public static void update(int updateCode, int[] ints, float[] flts, String[] strs) {
		if (updateCode < 0 || updateCode >= DataMain.DATA.length) {
			return;
		}
		if (ints != null && ints.length >= 1) {
			DataMain.DATA[updateCode] = ints[0];
		}
		DataMain.NOTIFY_EVENTS[updateCode].postNotify(ints, flts, strs);
	}
}
