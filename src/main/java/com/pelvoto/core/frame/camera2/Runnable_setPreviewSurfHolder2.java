/*
 * Starts the camera-2 preview into a SurfaceHolder on the device that MyCameraUtil.getCameraId
 * picks at run time, unless MyCamera2 has been shut down since the runnable was queued.
 */
package com.pelvoto.core.frame.camera2;

import android.view.SurfaceHolder;

import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.log.LogUtils;

/**
 * The SurfaceHolder twin of Runnable_setPreviewSurfTexture2: a single attempt, no retry.
 */
public class Runnable_setPreviewSurfHolder2 implements Runnable {
    public boolean bRunning = true;
    SurfaceHolder holder;

    Runnable_setPreviewSurfHolder2(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void stopRun() {
        bRunning = false;
    }

    @Override
    public void run() {
        LogUtils.e("camera2", "Runnable_setPreviewSurfHolder2  Camera ID: " + MyCameraUtil.getCameraId());
        // The check is made when the runnable runs, not when it is queued, so a shutdown in
        // between makes this run do nothing; the id is joined with an empty string to pass it as
        // text.
        if (!MyCamera2.getInstance().bShutDown)
            MyCamera2.getInstance().start(MyCameraUtil.getCameraId() + "", holder);
    }
}
