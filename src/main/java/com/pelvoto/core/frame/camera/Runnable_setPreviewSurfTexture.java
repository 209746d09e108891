/*
 * Opens the legacy camera held by MyCamera and starts its preview on a SurfaceTexture, retrying
 * through Main's UI posting. run opens the camera by MyCameraUtil's id, and if no camera results
 * it reposts itself every second until stopRun clears bRunning. Once the camera is open, run
 * applies the orientation, binds the texture, then initializes and starts preview. A failure in
 * that last step hands over to MyCamera.setPreview after half a second.
 */
package com.pelvoto.core.frame.camera;

import android.graphics.SurfaceTexture;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.pelvoto.core.ipc.module.main.Main;

public class Runnable_setPreviewSurfTexture implements Runnable{
    public boolean bRunning=true;
    SurfaceTexture surface;

    /**
     * A null surface gets a fresh texture of its own, so the preview still has a target when the
     * caller supplies none.
     */
    Runnable_setPreviewSurfTexture(SurfaceTexture surface){
        if(surface==null)
        {
            this.surface=new SurfaceTexture(36197 /* gl const GL_TEXTURE_EXTERNAL_OES */);
        }
        else
        {
            this.surface = surface;
        }
    }
    public void stopRun(){
        bRunning=false;
    }
    @Override
    public void run() {
        // bShutDown is checked before any work, so a retry posted before a shutdown does nothing
        // when it fires.
        if(!MyCamera.getInstance().bShutDown) {
            MyCamera.getInstance().open(MyCameraUtil.getCameraId());
            if (MyCamera.getInstance().mCamera == null) {
                if (bRunning) {
                    Main.postRunnable_Ui(true, this, 1000);
                }
            } else {
                // A nonzero degree is always applied. A zero degree is applied explicitly only on
                // the platforms matched below, read from the sys property with the ro property as
                // fallback.
                boolean bNeedSetDisplayOrientation = MyCameraUtil.iDegree != 0 ? true : false;
                if (!bNeedSetDisplayOrientation) {
                    String platform = SystemProperties.get("sys.fyt.platform", "");
                    if (TextUtils.isEmpty(platform)) {
                        platform = SystemProperties.get("ro.fyt.platform", "");
                    }
                    if ("6315".equals(platform) || "6316".equals(platform)) {
                        bNeedSetDisplayOrientation = true;
                    }
                }

                if (bNeedSetDisplayOrientation) {
                    MyCamera.getInstance().mCamera.setDisplayOrientation(MyCameraUtil.iDegree);
                }

                try {
                    MyCamera.getInstance().mCamera.setPreviewTexture(surface);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean bStartPreview = false;
                boolean bInitCamera = MyCamera.getInstance().initCamera(MyCameraUtil.getCameraId());
                if (bInitCamera) {
                    bStartPreview = MyCamera.getInstance().startPreView();
                }
                // Either failure schedules a full MyCamera.setPreview with the stored id and
                // degree, skipped if a shutdown has happened by then.
                if (!bInitCamera || !bStartPreview) {
                    Main.postRunnable_Ui(false, new Runnable() {
                        @Override
                        public void run() {
                            if (!MyCamera.getInstance().bShutDown) {
                                MyCamera.getInstance().setPreview(surface, MyCameraUtil.idVideo, MyCameraUtil.iDegree);
                            }
                        }
                    }, 500);
                }
            }
        }
    }
}
