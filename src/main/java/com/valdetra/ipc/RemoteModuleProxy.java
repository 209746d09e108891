package com.valdetra.ipc;

/**
 * Holds one toolkit module. Calls made while no module is set are dropped, and a remote failure
 * is logged, never thrown.
 */
public class RemoteModuleProxy {
	private volatile IRemoteModule mRemoteModule;

	public void setRemoteModule(IRemoteModule module) {
		mRemoteModule = module;
	}

	public void cmd(int cmdCode, int[] ints, float[] flts, String[] strs) {
		IRemoteModule module = mRemoteModule;
		if (module != null) {
			try {
				module.cmd(cmdCode, ints, flts, strs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void cmd(int cmdCode, int value) {
		cmd(cmdCode, new int[] { value }, null, null);
	}

	public void cmd(int cmdCode, int value1, int value2) {
		cmd(cmdCode, new int[] { value1, value2 }, null, null);
	}

	/**
	 * With update 1 the module answers before this returns, with the value it holds for the code.
	 */
	public void register(IModuleCallback callback, int updateCode, int update) {
		IRemoteModule module = mRemoteModule;
		if (module != null && callback != null) {
			try {
				module.register(callback, updateCode, update);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
