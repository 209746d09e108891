package com.pelvoto.core.util;

import com.valdetra.module.main.ModuleCallbackMain;

public class IpcUtil {
	/**
	 * At least expectLen entries; null gives false. The same rule as ModuleCallbackMain.intsOk.
	 */
	public static boolean intsOk(int[] value, int expectLen) {
		return ModuleCallbackMain.getInstance().intsOk(value, expectLen);
	}

	/**
	 * At least expectLen entries; null gives false.
	 */
	public static boolean strsOk(String[] value, int expectLen) {
		return value != null && value.length >= expectLen;
	}
}
