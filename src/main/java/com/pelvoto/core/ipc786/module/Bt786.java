package com.pelvoto.core.ipc786.module;

import com.pelvoto.core.ipc.module.main.Bt;
import com.pelvoto.core.util.IpcUtil;

/**
 * The 786 platform's bluetooth codes that Bt786_CB hands over, taken into Bt.
 */
public class Bt786 {
	/**
	 * An int code: stored in Bt.DATA, and its listeners told, only when its value changed.
	 */
	public static void update(int updateCode, int[] ints, float[] flts, String[] strs) {
		if (IpcUtil.intsOk(ints, 1) && Bt.DATA[updateCode] != ints[0]) {
			Bt.DATA[updateCode] = ints[0];
			Bt.mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
		}
	}

	public static void phoneNumber(int updateCode, int[] ints, float[] flts, String[] strs) {
		text(updateCode, ints, flts, strs);
	}

	public static void devName(int updateCode, int[] ints, float[] flts, String[] strs) {
		text(updateCode, ints, flts, strs);
	}

	public static void devPin(int updateCode, int[] ints, float[] flts, String[] strs) {
		text(updateCode, ints, flts, strs);
	}

	public static void phoneName(int updateCode, int[] ints, float[] flts, String[] strs) {
		text(updateCode, ints, flts, strs);
	}

	public static void localAddr(int updateCode, int[] ints, float[] flts, String[] strs) {
		text(updateCode, ints, flts, strs);
	}

	public static void phoneAddr(int updateCode, int[] ints, float[] flts, String[] strs) {
		text(updateCode, ints, flts, strs);
	}

	/**
	 * A text code: its listeners are told (and keep the text) only when a string came.
	 */
	private static void text(int updateCode, int[] ints, float[] flts, String[] strs) {
		if (IpcUtil.strsOk(strs, 1)) {
			Bt.mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
		}
	}
}
