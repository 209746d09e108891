package com.valdetra.module.canbus;

import com.valdetra.ipc.IModuleCallback;

/**
 * The WY BBA protocols (443, 444, 446): the text of the car's menu page comes with the page code.
 */
public class Callback_0443_WY_BBA_All extends IModuleCallback.Stub {
	public static final int U_PAGE = 0x79;
	private static final Callback_0443_WY_BBA_All INSTANCE = new Callback_0443_WY_BBA_All();
	public static String D0FCarUIStr1 = "";

	public static Callback_0443_WY_BBA_All getInstance() {
		return INSTANCE;
	}

	@Override
	public void update(int updateCode, int[] ints, float[] flts, String[] strs) {
		if (updateCode == U_PAGE && strs != null && strs.length >= 1) {
			D0FCarUIStr1 = strs[0];
		}
	}
}
