package com.pelvoto.core.util;

/**
 * Tells which camera device carries the video; asked each time a preview opens.
 */
public interface InterfaceGetCameraId {
	int getCameraId();
}
