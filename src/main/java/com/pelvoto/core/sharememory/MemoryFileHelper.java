/*
 * Makes named shared memory and gives out a descriptor to it for another process. Both methods log
 * any failure and return null, so callers must check for null.
 */
package com.pelvoto.core.sharememory;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.util.Log;

/**
 * Shared memory that another process can map through the descriptor it is handed.
 */
public class MemoryFileHelper {
	public static MemoryFile createMemoryFile(String name, int length) {
		try {
			return new MemoryFile(name, length);
		} catch (Exception e) {
			Log.e("MemoryFileHelper", "createMemoryFile " + name + " failed", e);
			return null;
		}
	}

	public static ParcelFileDescriptor getParcelFileDescriptor(MemoryFile memoryFile) {
		try {
			// dup returns a separate descriptor that the caller owns and must close; a null
			// memoryFile fails here and gives null.
			return ParcelFileDescriptor.dup(memoryFile.getFileDescriptor());
		} catch (Exception e) {
			Log.e("MemoryFileHelper", "getParcelFileDescriptor failed", e);
			return null;
		}
	}
}
