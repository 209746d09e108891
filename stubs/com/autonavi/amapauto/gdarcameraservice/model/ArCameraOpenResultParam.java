package com.autonavi.amapauto.gdarcameraservice.model;

/**
 * Stand-in for the AMap AR camera SDK's description of an opened camera's frames.
 */
public class ArCameraOpenResultParam {
	public final int code;
	public final int format;
	public final int rotation;
	public final int width;
	public final int height;
	public final int frameSize;
	public final String cameraId;

	public ArCameraOpenResultParam(int code, int format, int rotation, int width, int height, int frameSize,
			String cameraId) {
		this.code = code;
		this.format = format;
		this.rotation = rotation;
		this.width = width;
		this.height = height;
		this.frameSize = frameSize;
		this.cameraId = cameraId;
	}
}
