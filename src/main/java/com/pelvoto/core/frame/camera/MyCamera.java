package com.pelvoto.core.frame.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemProperties;
import android.util.Log;

import com.pelvoto.core.ipc.module.main.Main;

/**
 * The camera-1 preview into a SurfaceTexture. setPreview queues a Runnable_setPreviewSurfTexture,
 * which opens the device, sets it up and starts the preview, retrying until shut down.
 */
public class MyCamera {
	private static final MyCamera INSTANCE = new MyCamera();
	public Camera mCamera = null;
	public boolean bShutDown = false;
	private Runnable_setPreviewSurfTexture mRunnable = null;

	private MyCamera() {
	}

	public static MyCamera getInstance() {
		return INSTANCE;
	}

	/**
	 * Tells the board's video driver the size the preview wants (the main video size keys that
	 * ActivityIndex also writes on event 173).
	 */
	public static void setSystemProp() {
		int[] size = MyCameraUtil.getSystemPropSize();
		SystemProperties.set("sys.fyt.main.vc_a.w", Integer.toString(size[0]));
		SystemProperties.set("sys.fyt.main.vc_a.h", Integer.toString(size[1]));
	}

	public synchronized void open(int cameraId) {
		if (mCamera == null) {
			setSystemProp();
			try {
				mCamera = Camera.open(cameraId);
			} catch (RuntimeException e) {
				Log.e("camera", "open " + cameraId + " failed", e);
				mCamera = null;
			}
		}
	}

	/**
	 * Sets the preview size to the wanted one when the device offers it; false when no device is
	 * open or it refuses the parameters.
	 */
	public synchronized boolean initCamera(int cameraId) {
		if (mCamera == null) {
			return false;
		}
		try {
			int[] size = MyCameraUtil.getSystemPropSize();
			Camera.Parameters parameters = mCamera.getParameters();
			for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
				if (s.width == size[0] && s.height == size[1]) {
					parameters.setPreviewSize(size[0], size[1]);
				}
			}
			mCamera.setParameters(parameters);
			return true;
		} catch (RuntimeException e) {
			Log.e("camera", "initCamera " + cameraId + " failed", e);
			return false;
		}
	}

	public synchronized boolean startPreView() {
		if (mCamera == null) {
			return false;
		}
		try {
			mCamera.startPreview();
			return true;
		} catch (RuntimeException e) {
			Log.e("camera", "startPreview failed", e);
			return false;
		}
	}

	public void setPreview(SurfaceTexture surface, int idVideo, int iDegree) {
		MyCameraUtil.idVideo = idVideo;
		MyCameraUtil.iDegree = iDegree;
		bShutDown = false;
		if (mRunnable != null) {
			mRunnable.stopRun();
		}
		mRunnable = new Runnable_setPreviewSurfTexture(surface);
		Main.postRunnable_Ui(true, mRunnable);
	}
}
