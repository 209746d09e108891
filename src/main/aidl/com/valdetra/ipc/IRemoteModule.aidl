package com.valdetra.ipc;

import com.valdetra.ipc.IModuleCallback;

/** One module of the toolkit: takes commands and reports the values of its update codes. */
interface IRemoteModule {
	void cmd(int cmdCode, in int[] ints, in float[] flts, in String[] strs);
	/** With update 1 the module answers at once with the value it holds for the code. */
	void register(IModuleCallback callback, int updateCode, int update);
	void unregister(IModuleCallback callback, int updateCode);
}
