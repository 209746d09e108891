package com.valdetra.jni;

/**
 * Stand-in for the head unit's vehicle driver (a native library on the device): it keeps what is
 * written to it, in order, so a run can read it back.
 */
public class ControlNative {
	private static final ControlNative INSTANCE = new ControlNative();
	public final java.util.List<byte[]> writes = new java.util.ArrayList<byte[]>();

	public static ControlNative getInstance() {
		return INSTANCE;
	}

	public synchronized int fyt_vehicle_write(byte[] data, int length) {
		writes.add(data.clone());
		return length;
	}
}
