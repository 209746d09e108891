package com.autonavi.amapauto.gdarcameraservice.utils;

import com.autonavi.amapauto.gdarcameraservice.constant.MemoryFileFlag;

/**
 * Stand-in for the AMap AR camera SDK's header helpers. The 20-byte header holds the flag in byte
 * 0, then the content size, the offset and the length as little-endian ints from byte 4.
 */
public class SharedMemUtils {
	public static void initHeader(byte[] header) {
		java.util.Arrays.fill(header, (byte) 0);
		header[0] = MemoryFileFlag.CAN_WRITE.getFlag();
	}

	public static void setContentSize(byte[] header, int size) {
		putInt(header, 4, size);
	}

	public static void setOffset(byte[] header, int offset) {
		putInt(header, 8, offset);
	}

	public static void setLength(byte[] header, int length) {
		putInt(header, 12, length);
	}

	private static void putInt(byte[] header, int at, int value) {
		for (int i = 0; i < 4; i++) {
			header[at + i] = (byte) (value >> (8 * i));
		}
	}
}
