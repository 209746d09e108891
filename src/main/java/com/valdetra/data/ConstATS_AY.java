/*
 * Key, touch-state and command codes for one CAN bus protocol, plus a helper that sends a button
 * event through DataCanbus.PROXY. C_SET_CMD passes the state and key as a two-element int array
 * under C_BTN_CMD, with null for the last two arguments. The ACON values are instance fields, not
 * static, so reading them needs an object of this class.
 */
package com.valdetra.data;

import com.valdetra.module.canbus.DataCanbus;

public class ConstATS_AY {
    public static final int TOUCH_STATE_NULL = 0;
    public static final int TOUCH_STATE_DOWN = 1;
    public static final int TOUCH_STATE_UP = 2;
    public static final int TOUCH_STATE_MOVE = 3;

    public static final int KEY_NULL = 0;
    public static final int KEY_FAV = KEY_NULL + 1;
    public static final int KEY_HOME = KEY_NULL + 2;
    public static final int KEY_PREV = KEY_NULL + 3;
    public static final int KEY_NEXT = KEY_NULL + 4;
    public static final int KEY_MENU = KEY_NULL + 5;
    public static final int KEY_RADIO = KEY_NULL + 6; // Radio
    public static final int KEY_MEDIA = KEY_NULL + 7; // Media
    public static final int KEY_PHONE = KEY_NULL + 8; // Tel
    public static final int KEY_BACK = KEY_NULL + 9;
    public static final int KEY_VOL_UP = KEY_NULL + 10;
    public static final int KEY_VOL_DN = KEY_NULL + 11;
    public static final int KEY_TUNE_UP = KEY_NULL + 12;
    public static final int KEY_TUNE_DN = KEY_NULL + 13;
    /**
     * Codes 14 and 15 are skipped between KEY_TUNE_DN and KEY_POWER_MUTE.
     */
    public static final int KEY_POWER_MUTE = KEY_NULL + 16;    // Mute
    public static final int KEY_FAV_1 = KEY_NULL + 17;
    public static final int KEY_FAV_2 = KEY_NULL + 18;
    public static final int KEY_FAV_3 = KEY_NULL + 19;
    public static final int KEY_FAV_4 = KEY_NULL + 20;
    public static final int KEY_FAV_5 = KEY_NULL + 21;

    /**
     * Array order is state first, then key; for example, a menu press sends {1, 5} under 65536.
     */
    public static void C_SET_CMD(int state, int key) {
        DataCanbus.PROXY.cmd(C_BTN_CMD, new int[] { state, key }, null, null);
    }

    public static final int C_BTN_CMD = 65536;
    /**
     * C_MCU_UPDATE is three above C_BTN_CMD, and only C_BTN_CMD is sent by this class.
     */
    public static final int C_MCU_UPDATE = 65539;

    public final int ACON_FAN_DEC = 0x81;
    public final int ACON_FAN_INC = 0x83;
    public final int ACON_ACON_PWR = 0x82;
    public final int ACON_WD_DEC = 0x85;
    public final int ACON_WD_INC = 0x8d;
    public final int ACON_AUTO = 0x86;
    public final int ACON_LTEMP_DEC = 0x87;
    public final int ACON_LTEMP_INC = 0x90;
    public final int ACON_RTEMP_DEC = 0x8f;
    public final int ACON_RTEMP_INC = 0x84;
    public final int ACON_NULL = 0x88;
    public final int ACON_AC = 0x89;
    public final int ACON_CYCLE = 0x8a;
    public final int ACON_REAR = 0x8b;
    public final int ACON_FRONT = 0x8c;
    public final int ACON_SYNC = 0x8e;
    public final int ACON_LSEAT = 0x91;
    public final int ACON_RSEAT = 0x92;
}
