/*
 * Holds one public command id constant, equal to 0.
 */
package com.valdetra.data;

public class ConstE00ATS {

    public static final int C_CMD_CHANNEL = 0;
}
