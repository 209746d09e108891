package com.autonavi.amapauto.gdarcameraservice.constant;

/**
 * Stand-in for the AMap AR camera SDK's flag in byte 0 of the shared frame header: who may touch
 * the frame next.
 */
public enum MemoryFileFlag {
	CAN_WRITE((byte) 0), CAN_READ((byte) 1);

	private final byte mFlag;

	MemoryFileFlag(byte flag) {
		mFlag = flag;
	}

	public byte getFlag() {
		return mFlag;
	}
}
