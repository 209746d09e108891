package com.pelvoto.core.frame.camera;

import android.os.SystemProperties;

import com.pelvoto.core.util.InterfaceGetCameraId;

/**
 * Shared camera settings of the preview: which device, its rotation, the frame size.
 */
public class MyCameraUtil {
	/** The frame of four cameras stitched into one picture for the 360 view. */
	public static final int mWidth_FourCamera360 = 1280;
	public static final int mHeight_FourCamera360 = 2880;

	public static InterfaceGetCameraId mInterfaceGetCameraId = null;
	public static int idVideo = 0;
	public static int iDegree = 0;
	public static boolean bAddImageReader = false;
	/** A size set by the app; when null the size comes from the system properties. */
	public static int[] mSizeDiy = null;

	/**
	 * The app's choice when it set one, else the video channel the preview was asked for.
	 */
	public static int getCameraId() {
		if (mInterfaceGetCameraId != null) {
			return mInterfaceGetCameraId.getCameraId();
		}
		return idVideo;
	}

	/**
	 * {width, height}: the app's size when set, else the main video size the board reports.
	 */
	public static int[] getSystemPropSize() {
		if (mSizeDiy != null && mSizeDiy.length >= 2 && mSizeDiy[0] > 0 && mSizeDiy[1] > 0) {
			return new int[] { mSizeDiy[0], mSizeDiy[1] };
		}
		return new int[] { SystemProperties.getInt("sys.fyt.main.vc_a.w", 1280),
				SystemProperties.getInt("sys.fyt.main.vc_a.h", 720) };
	}
}
