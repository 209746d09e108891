package com.galrenex.qcarapi.util;

import android.util.Log;

/**
 * The SDK's log: each line carries the SDK module it comes from ahead of the message.
 */
public class QCarLog {
	public static final String LOG_MODULE_RECORDER = "recorder";

	public static void i(String module, String tag, String msg) {
		Log.i(tag, "[" + module + "] " + msg);
	}
}
