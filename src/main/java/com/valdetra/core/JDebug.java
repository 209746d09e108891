/*
 * Debug-level log lines, passed unchanged to android.util.Log under the caller's tag.
 */
package com.valdetra.core;

import android.util.Log;

public class JDebug {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
