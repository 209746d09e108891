/*
 * Two setting commands for one CAN bus protocol. Each sends a single value through
 * DataCanbus.PROXY under a private command id: 0 for the car source and 1 for entering car video.
 */
package com.valdetra.data;

import com.valdetra.module.canbus.DataCanbus;

public class ConstBMW_BG {

    public static final int U_CAR_AUX = 17;
    
    private static final int C_SETTING_CAR_SRC = 0;
    public static void C_SETTING_CAR_SRC(int value1) {
        DataCanbus.PROXY.cmd(C_SETTING_CAR_SRC, new int[] { value1 }, null, null);
    }

    private static final int C_SETTING_ENTER_CARVIDEO = 1;
    public static void C_SETTING_ENTER_CARVIDEO(int val) {
    	DataCanbus.PROXY.cmd(C_SETTING_ENTER_CARVIDEO, new int[] { val }, null, null);
    }
}
