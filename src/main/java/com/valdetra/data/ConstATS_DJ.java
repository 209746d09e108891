/*
 * Button and touch codes for another CAN bus protocol. C_SET_CMD sends {state, key} under command
 * 80, and C_SET_TOUCH sends {state, x, y} under command 81, both through DataCanbus.PROXY with
 * null for the last two arguments.
 */
package com.valdetra.data;

import com.valdetra.module.canbus.DataCanbus;

public class ConstATS_DJ {
    public static final int TOUCH_STATE_UP = 0;
    public static final int TOUCH_STATE_DOWN = TOUCH_STATE_UP + 1;
    public static final int TOUCH_STATE_MOVE = TOUCH_STATE_UP + 2;
    public static final int TOUCH_STATE_NULL = TOUCH_STATE_UP - 1;

    public static final int KEY_NULL = 0;
    /**
     * Values do not follow declaration order: HOME is 80 and MEDIO is 97, while the rest lie
     * between 1 and 27.
     */
    public static final int KEY_HOME = KEY_NULL + 80;
    public static final int KEY_EJECT = KEY_NULL + 5;
    public static final int KEY_POWRE = KEY_NULL + 1;
    public static final int KEY_PREV = KEY_NULL + 2;
    public static final int KEY_NEXT = KEY_NULL + 3;
    public static final int KEY_MENU = KEY_NULL + 4;
    public static final int KEY_RADIO = KEY_NULL + 7;
    public static final int KEY_MEDIO = KEY_NULL + 97;
    public static final int KEY_PHONE = KEY_NULL + 27;
    public static final int KEY_BACK = KEY_NULL + 6;
    public static final int KEY_ENTER = KEY_NULL + 8;
    public static final int KEY_FAV = KEY_NULL + 20;
    public static final int KEY_VOL_UP = KEY_NULL + 23;
    public static final int KEY_VOL_DN = KEY_NULL + 24;
    public static final int KEY_SET_UP = KEY_NULL + 25;
    public static final int KEY_SET_DN = KEY_NULL + 26;

    public static void C_SET_CMD(int state, int key) {
        DataCanbus.PROXY.cmd(C_BTN_CMD, new int[] { state, key }, null, null);
    }

    /**
     * x and y are passed through without scaling or range checks.
     */
    public static void C_SET_TOUCH(int state, int x, int y) {
        DataCanbus.PROXY.cmd(C_TOUCH_CMD, new int[] { state, x, y }, null, null);
    }
    public static final int C_BTN_CMD = 80;
    public static final int C_TOUCH_CMD = 81;
}
