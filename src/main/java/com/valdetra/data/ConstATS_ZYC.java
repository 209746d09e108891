/*
 * Key and touch codes for another CAN bus protocol. Button events are sent as {state, key} under
 * command 0, and touch events as {state, x, y} under command 1, both through DataCanbus.PROXY.
 */
package com.valdetra.data;

import com.valdetra.module.canbus.DataCanbus;

public class ConstATS_ZYC {
    /**
     * Only up and down are defined here, and -1 marks no touch.
     */
    public static final int TOUCH_STATE_NULL = -1;
    public static final int TOUCH_STATE_UP = 0;
    public static final int TOUCH_STATE_DOWN = 1;

    public static final int KEY_NULL = 0;
    public static final int KEY_POWER = 1;
    public static final int KEY_TUNE = 22;
    public static final int KEY_LEFT = 25;
    public static final int KEY_RIGHT = 26;
    public static final int KEY_HOME = 43;
    public static final int KEY_FF = 51;
    public static final int KEY_RADIO = 50;
    public static final int KEY_FB = 52;
    public static final int KEY_PHONE = 47;
    public static final int KEY_PREV = 2;
    public static final int KEY_NEXT = 3;
    public static final int KEY_BACK = 6;
    /**
     * Volume up is 65 and volume down is 64, the reverse of their declaration order.
     */
    public static final int KEY_VOL_PLUS = 65;
    public static final int KEY_VOL_MINUS = 64;
    public static final int KEY_MEDIA = 36;
    public static final int KEY_FAV = 5;

    public static void C_SET_CMD(int state, int key) {
        DataCanbus.PROXY.cmd(C_BTN_CMD, new int[] { state, key }, null, null);
    }

    public static void C_SET_TOUCH(int state, int x, int y) {

        DataCanbus.PROXY.cmd(C_TOUCH_CMD, new int[] { state, x, y }, null, null);
    }
    public static final int C_BTN_CMD = 0;
    public static final int C_TOUCH_CMD = 1;
}
