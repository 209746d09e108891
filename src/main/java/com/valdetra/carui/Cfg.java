/*
 * Holds the user constants and the selected user, which defaults to USER_ZYC.
 */
package com.valdetra.carui;

public class Cfg {
	public static final int USER_SYU = 0;
	public static final int USER_AY = 1;
	public static final int USER_ZYC = 2;

	public static int sUser = USER_ZYC;
}
