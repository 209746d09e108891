package com.valdetra.ipc;

interface ICallback {
	void update(int updateCode, in int[] ints, in float[] flts, in String[] strs);
}
