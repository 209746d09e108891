package com.valdetra.carui.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.valdetra.module.main.DataMain;

/**
 * The camera-1 preview of the older platforms: the car's video input, shown in CameraTexture's
 * SurfaceHolder. The static values come from main events 173 (size) and 174 (picture values).
 */
public class MyCamera {
	public static int NewW = 0;
	public static int NewH = 0;
	public static int NewValue0x31 = 0;
	public static int NewValue0x33 = 0;
	public static int NewValue8033 = 0;

	private static final MyCamera INSTANCE = new MyCamera();
	private Camera mCamera = null;

	private MyCamera() {
	}

	public static MyCamera getInstance() {
		return INSTANCE;
	}

	public synchronized boolean isCameraOpen() {
		return mCamera != null;
	}

	/**
	 * Opens the video camera if needed and starts its preview into holder; on failure the camera
	 * is closed again.
	 */
	public synchronized void setPreview(SurfaceHolder holder) {
		try {
			if (mCamera == null) {
				mCamera = Camera.open(DataMain.getBackCameraId());
			}
			if (NewW > 0 && NewH > 0) {
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setPreviewSize(NewW, NewH);
				mCamera.setParameters(parameters);
			}
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			Log.e("scan", "MyCamera setPreview failed", e);
			shutDown();
		}
	}

	public synchronized void shutDown() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
