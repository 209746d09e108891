/*
 * Touch codes for one CAN bus protocol, with a sender that passes {state, x, y} under command
 * 65539 + 1 = 65540. Down is 0x11 and up is 0.
 */
package com.valdetra.data;

import com.valdetra.module.canbus.DataCanbus;

public class ConstSRX_AY {
    public static final int TOUCH_STATE_NULL = -1;
    public static final int TOUCH_STATE_DOWN = 0x11;
    public static final int TOUCH_STATE_UP = 0x00;
    public static void C_CD_TOUCH(int state, int x, int y) {
        DataCanbus.PROXY.cmd(C_CD_TOUCH, new int[] { state, x, y }, null, null);
    }
    public static final int C_CD_TOUCH = 65539+1;
}
