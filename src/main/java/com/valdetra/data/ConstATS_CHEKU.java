/*
 * Button codes for another CAN bus protocol, with a sender that passes a single key code to
 * DataCanbus.PROXY under command 0. Unlike the two-value senders, C_SET_CMD takes no touch state,
 * so the TOUCH_STATE constants are never sent by this class.
 */
package com.valdetra.data;

import com.valdetra.module.canbus.DataCanbus;

public class ConstATS_CHEKU {
    public static final int CMD_BTN_CTRL = 0;

    public static final int TOUCH_STATE_UP = 0;
    public static final int TOUCH_STATE_DOWN = TOUCH_STATE_UP + 1;
    public static final int TOUCH_STATE_MOVE = TOUCH_STATE_UP + 2;
    /**
     * NULL is -1, one below UP, so it cannot clash with the real states 0 to 2.
     */
    public static final int TOUCH_STATE_NULL = TOUCH_STATE_UP - 1;

    public static final int KEY_NULL = 0;
    /**
     * Key codes run without gaps from 176 for volume up to 196 for back.
     */
    public static final int KEY_VOL_UP = KEY_NULL + 176;
    public static final int KEY_VOL_DN = KEY_NULL + 177;
    public static final int KEY_MUTE = KEY_NULL + 178;
    public static final int KEY_PREV = KEY_NULL + 179;
    public static final int KEY_SET_UP = KEY_NULL + 180;
    public static final int KEY_SET_DN = KEY_NULL + 181;
    public static final int KEY_ENTER = KEY_NULL + 182;
    public static final int KEY_NEXT = KEY_NULL + 183;
    public static final int KEY_LEFT = KEY_NULL + 184;
    public static final int KEY_NUM1 = KEY_NULL + 185;
    public static final int KEY_NUM2 = KEY_NULL + 186;
    public static final int KEY_NUM3 = KEY_NULL + 187;
    public static final int KEY_NUM4 = KEY_NULL + 188;
    public static final int KEY_NUM5 = KEY_NULL + 189;
    public static final int KEY_RIGHT = KEY_NULL + 190;
    public static final int KEY_FAV = KEY_NULL + 191;
    public static final int KEY_PHONE = KEY_NULL + 192;
    public static final int KEY_RADIO = KEY_NULL + 193;
    public static final int KEY_MEDIO = KEY_NULL + 194;
    public static final int KEY_MENU = KEY_NULL + 195;
    public static final int KEY_BACK = KEY_NULL + 196;


    /**
     * For example, KEY_ENTER sends {182}.
     */
    public static void C_SET_CMD(int key) {
        DataCanbus.PROXY.cmd(CMD_BTN_CTRL, new int[] { key }, null, null);
    }

}
