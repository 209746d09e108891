package com.valdetra.ms;

import android.os.IBinder;

import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteModule;
import com.valdetra.ipc.IRemoteToolkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the head unit's toolkit service, another program on the device with the MCU and
 * the canbus behind it. Each module keeps the last value of each code, answers register(cb, code,
 * 1) at once with it, drops a callback on unregister, keeps every command in order, and push()
 * hands a value to the callbacks of a code. It has no car logic: what the car or the MCU would
 * report is pushed by whoever runs it.
 */
public class ToolkitService extends IRemoteToolkit.Stub {
	private final Map<Integer, Module> mModules = new HashMap<Integer, Module>();

	public synchronized Module module(int id) {
		Module module = mModules.get(id);
		if (module == null) {
			module = new Module();
			mModules.put(id, module);
		}
		return module;
	}

	@Override
	public IRemoteModule getRemoteModule(int id) {
		return module(id);
	}

	/** One command as the app sent it. */
	public static class Cmd {
		public final int code;
		public final int[] ints;
		public final float[] flts;
		public final String[] strs;

		Cmd(int code, int[] ints, float[] flts, String[] strs) {
			this.code = code;
			this.ints = ints;
			this.flts = flts;
			this.strs = strs;
		}

		@Override
		public String toString() {
			return code + " " + java.util.Arrays.toString(ints);
		}
	}

	public static class Module extends IRemoteModule.Stub {
		private final Map<Integer, Cmd> mValues = new HashMap<Integer, Cmd>();
		private final Map<Integer, List<IModuleCallback>> mCallbacks = new HashMap<Integer, List<IModuleCallback>>();
		public final List<Cmd> cmds = new ArrayList<Cmd>();

		@Override
		public synchronized void cmd(int cmdCode, int[] ints, float[] flts, String[] strs) {
			cmds.add(new Cmd(cmdCode, ints, flts, strs));
		}

		@Override
		public synchronized void register(IModuleCallback callback, int updateCode, int update)
				throws android.os.RemoteException {
			List<IModuleCallback> list = mCallbacks.get(updateCode);
			if (list == null) {
				list = new ArrayList<IModuleCallback>();
				mCallbacks.put(updateCode, list);
			}
			if (indexOf(list, callback.asBinder()) < 0) {
				list.add(callback);
			}
			Cmd value = mValues.get(updateCode);
			if (update == 1 && value != null) {
				callback.update(updateCode, value.ints, value.flts, value.strs);
			}
		}

		@Override
		public synchronized void unregister(IModuleCallback callback, int updateCode) {
			List<IModuleCallback> list = mCallbacks.get(updateCode);
			int i = list == null ? -1 : indexOf(list, callback.asBinder());
			if (i >= 0) {
				list.remove(i);
			}
		}

		/** Keeps the value of the code and hands it to each callback registered for it. */
		public synchronized void push(int updateCode, int[] ints, float[] flts, String[] strs)
				throws android.os.RemoteException {
			mValues.put(updateCode, new Cmd(updateCode, ints, flts, strs));
			List<IModuleCallback> list = mCallbacks.get(updateCode);
			if (list != null) {
				for (IModuleCallback callback : new ArrayList<IModuleCallback>(list)) {
					callback.update(updateCode, ints, flts, strs);
				}
			}
		}

		public void push(int updateCode, int... ints) throws android.os.RemoteException {
			push(updateCode, ints, null, null);
		}

		private static int indexOf(List<IModuleCallback> list, IBinder binder) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).asBinder() == binder) {
					return i;
				}
			}
			return -1;
		}
	}
}
