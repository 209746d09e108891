/*
 * Key, mode and touch codes for one CAN bus protocol, with three senders over DataCanbus.PROXY:
 * button events as {state, key}, touch events as {state, x, y} and a mode as a single value.
 * Command ids start at 65536, and C_MCU_UPDATE at 65539 is not sent by any method here.
 */
package com.valdetra.data;

import com.valdetra.module.canbus.DataCanbus;

public class ConstBaoShiJie_AY {
	public static final int TOUCH_STATE_NULL = 0;
	public static final int TOUCH_STATE_DOWN = 1;
	public static final int TOUCH_STATE_UP = 2;
	public static final int TOUCH_STATE_MOVE = 3;

	/**
	 * Keys fall in two bands, 10 to 22 and 80 to 98, and KEY_NOP at 255 lies outside both.
	 */
	public static final int KEY_POWER = 10;
	public static final int KEY_SRC = 11;
	public static final int KEY_VOLADD = 12;
	public static final int KEY_VOLDEC = 13;
	public static final int KEY_UP = 14;
	public static final int KEY_DN = 15;
	public static final int KEY_LEFT = 16;
	public static final int KEY_RIGHT = 17;
	public static final int KEY_ENTER = 18;
	public static final int KEY_RETURN = 19;
	public static final int KEY_EJECT = 22;

	public static final int KEY_NAVI = 80;
	public static final int KEY_MAP = 81;
	public static final int KEY_RADIO = 82;
	public static final int KEY_FM = 83;
	public static final int KEY_AM = 84;
	public static final int KEY_MEDIA = 85;
	public static final int KEY_PHONE = 89;
	public static final int KEY_CALL = 90;
	public static final int KEY_HANGUP = 91;
	public static final int KEY_BAND = 92;
	public static final int KEY_SOUND = 93;
	public static final int KEY_INFO = 94;
	public static final int KEY_CAR = 95;
	public static final int KEY_OPTION = 96;
	public static final int KEY_POWON = 97;
	public static final int KEY_POWOFF = 98;

	public static final int KEY_NOP = 255;

	/**
	 * For example, passing MODE_BT to C_SET_MODE sends {6} under command 65538.
	 */
	public static final int MODE_STBY = 0;
	public static final int MODE_CAR = 1;
	public static final int MODE_MEDIA = 2;
	public static final int MODE_TV = 3;
	public static final int MODE_DVD = 4;
	public static final int MODE_AUX = 5;
	public static final int MODE_BT = 6;

	/**
	 * For example, a down on KEY_ENTER sends {1, 18} under 65536.
	 */
	public static void C_SET_CMD(int state, int key) {
		DataCanbus.PROXY.cmd(C_BTN_CMD, new int[] { state, key }, null, null);
	}

	public static void C_SET_TOUCH(int state, int x, int y) {

		DataCanbus.PROXY.cmd(C_TOUCH_CMD, new int[] { state, x, y }, null, null);
	}

	public static void C_SET_MODE(int obj) {

		DataCanbus.PROXY.cmd(C_MODE, new int[] { obj }, null, null);
	}
	public static final int C_BTN_CMD = 65536;
	public static final int C_TOUCH_CMD = 65537;
	public static final int C_MODE = 65538;
	public static final int C_MCU_UPDATE = 65539;

}
