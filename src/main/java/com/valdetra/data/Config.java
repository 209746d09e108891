/*
 * Global static settings for video channel, customer and platform, plus conversions of a slider
 * value using RANGE and per-position midpoint tables.
 */
package com.valdetra.data;

import com.valdetra.customer.ICustomer;

public class Config {
    public static final int RANGE = 20;
    public static final int[] MID_SYU = { 128, 128, 128 };
    public static final int[] MID_ZX = { 116, 124, 120 };
    /**
     * Mutable reference to the midpoint table read by sendValToBsp; it starts as MID_ZX.
     */
    public static int[] MID = MID_ZX;
    public static int videoChannel = 2;
    public static int customerId = 2;
    public static int mPlatform = 4;
    public static boolean isShowOsdInfo = true;

    public static void init() {
        int id = customerId;
    }

    public static int sendValToBsp(int val, int posi) {
        int ret = 0;
        if (posi < MID.length)
            ret = MID[posi] - (RANGE - 10 - val) * 4;
        return ret;
    }

    public static int getImageValue(int value) {
        // Integer scaling by 12 / RANGE with truncation: 10 gives 120 / 20 = 6, and 7 gives 84 /
        // 20 = 4.
        return value * 12 / RANGE;
    }

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 0;
    public static final int U_SYSTEM_TIME = 1;
    public static final int U_OSD_INFO = 2;
    public static ICustomer mCustomer;
    public static final int MSG_OUT_ANIM = 0;
    public static final int MSG_OSD_INFO_HIDE = 3;
    public static final int MSG_HANDLE_LIST = 4;
}
