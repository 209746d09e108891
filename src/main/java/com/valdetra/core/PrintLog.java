/*
 * Debug logging wrappers around android.util.Log, all gated by the private debug flag; it is false
 * and nothing in the class sets it, so every call is a no-op.
 */
package com.valdetra.core;

import android.util.Log;

public class PrintLog {

	public final static String TAG = "CarUI";
	public final static String d_soul = "Soul";
	private static boolean debug = false;
	
	
	public static void d_soul(String message) {
		if (debug) {
			Log.d(d_soul, " "  + message);
		}
	}

	public static void d_TAG(String message) {
		if (debug) {
			Log.d(TAG, " "  + message);
		}
	}

	public static void d(String tag, String message) {
		if (debug) {
			Log.d(tag, " " + message);
		}
	}
	
	/**
	 * v and e always log under the fixed TAG and put the given tag in front of the message, unlike
	 * d, which logs under the given tag itself.
	 */
	public static void v(String tag, String message) {
		if (debug) {
			Log.v(TAG, tag + "  " + message);
		}
	}
	
	public static void e(String tag, String message) {
		if (debug) {
			Log.e(TAG, tag + "  " + message);
		}
	}
}
