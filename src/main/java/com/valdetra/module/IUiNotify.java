package com.valdetra.module;

/**
 * Called on the main thread with an update code and the values that came with it.
 */
public interface IUiNotify {
	void onNotify(int updateCode, int[] ints, float[] flts, String[] strs);
}
