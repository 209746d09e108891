/*
 * Touch codes for one CAN bus protocol, with a sender for touch events through DataCanbus.PROXY
 * under command 1.
 */
package com.valdetra.data;

import com.valdetra.module.canbus.DataCanbus;

public class ConstWC_Land {

    public static final int TOUCH_STATE_DOWN = 0;
    public static final int TOUCH_STATE_UP = 1;
    public static final int TOUCH_STATE_MOVE = 2;
    public static final int TOUCH_STATE_NULL = -1;

    public static final int KEY_NULL = 0;
    
    /**
     * Argument order differs from the other touch senders: the coordinates come first and the
     * action last, so a down at (x, y) sends {x, y, 0}.
     */
    public static void C_SET_TOUCH(int x, int y, int action) {
        DataCanbus.PROXY.cmd(C_TOUCH_CMD, new int[] { x, y, action }, null, null);
    }
    public static final int C_BTN_CMD = 0;
    public static final int C_TOUCH_CMD = 1;
    public static final int C_AIR_CMD = 2;
}
