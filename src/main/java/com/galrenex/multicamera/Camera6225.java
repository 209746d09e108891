/*
 * Polls system properties every 200 ms on one scheduled thread to decide whether the AUX video
 * input is selected and whether the 6225 camera preview is started or shut down.
 * startAuxCameraCheck sets isAuxChecking under the instance lock, replaces any earlier static
 * scheduler and schedules doAuxCameraCheck. stopAuxCameraCheck clears the flag, kills the
 * scheduler and hands camera closing and property reset to a single-thread executor. The
 * scheduler, mChUs, mLastChAux and the global signal and video type are static, so they are shared
 * by every instance. When FFuncMain.bTop or DataMain.DATA[12] fails the check, the checker stops
 * itself and resets the properties.
 */
package com.galrenex.multicamera;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.util.Log;

import com.pelvoto.core.ipc.module.main.Main;
import com.galrenex.multicamera.utils.GUtilMain;
import com.valdetra.carui.ActivityIndex;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.main.DataMain;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Camera6225 {

    /**
     * Camera index given to GUtilMain in closeCamera; a negative value skips closing entirely.
     */
    public static int csi1phy_num = 2;
    public static int csi2phy_num = -1;

    /**
     * Read in stopAuxCameraCheck, where only a value of 0 lets KEY_CH_AUX be reset to "0".
     */
    public static final String KEY_AUX_STA = "sys.fyt.csi2_aux_sta";
    public static final String KEY_REV_STA = "sys.fyt.csi2_rev_sta";
    public static final String KEY_DCAM_STA = "sys.fyt.csi2_dcam_sta";//双摄接口状态
    public static final String KEY_CH_AUX =   "sys.fyt.ch_aux";//视频场景 0 = 正常，1 = AUX
    public static final String KEY_CH_AUX_TOP =  "sys.fyt.top_aux";//视频源识别时是否有TOP信号字段 0 =无top接口，1 = 有

    private static final String KEY_AUX_SIG = "sys.fyt.aux.sig";// 0=正常接口1=AUX接口
    /**
     * Read only while the AUX signal is 1; -1 is the default when the property is missing.
     */
    private static final String KEY_VIDEOTYPE = "sys.fyt.videotype";

    /**
     * Written on the scheduler thread and read by other classes, hence volatile; defaults to 0
     * when the property is missing.
     */
    public static volatile int mGlobalAuxSig = 0;
    public static volatile int mGlobalVideoType = -1;
    /**
     * Counts cycles spent waiting while reverse or dual camera is active; it is reset to 0 only by
     * the close task in stopAuxCameraCheck.
     */
    public static int mChUs = 0;
    private static int mLastChAux = -1;
    private static boolean isLogPrinted = false;
    private static int mLastVideoType = -1;
    /**
     * Public and static, so starting any instance shuts down a scheduler created by another.
     */
    public static ScheduledExecutorService mAuxCheckScheduledExecutor;
    /**
     * Runs the close task from stopAuxCameraCheck; after stopAuxExecutor shuts it down, that task
     * runs on the caller instead.
     */
    public final ExecutorService mAuxCheckExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because run() reads it on the scheduler thread, while writes happen under the
     * instance lock.
     */
    private volatile boolean isAuxChecking = false;
    private long mLastDoAuxTime = 0L;
    private boolean mAuxTaskDead = false;
    private Handler mWatchDogHandler = new Handler(Looper.getMainLooper());

    public void startAuxCameraCheck() {

        Log.v("zed", "====startAuxCameraCheck====isAuxChecking==" + isAuxChecking);
        // Holding the lock makes the test and set atomic, so two concurrent starts cannot both
        // create schedulers.
        synchronized (this) {
            if (isAuxChecking) {
                Log.v("zed", "====startAuxCameraCheck  isAuxChecking ====" + isAuxChecking);
                return;
            }
            isAuxChecking = true;
            Log.v("zed", "====startAuxCameraCheck  isAuxChecking 222222 ====" + isAuxChecking);
            // Cleared so the first-cycle log lines print again for this run.
            hasLogPrinted = false;
            isLogPrinted = false;
            mLastDoAuxTime = System.currentTimeMillis();
        }

        Log.v("zed", "==== start 11111111111 ====");
        Log.v("zed", "==== start mAuxCheckScheduledExecutor ==== " + mAuxCheckScheduledExecutor);

        // shutdownNow interrupts a check in progress, including one sleeping for 200 ms, which
        // then returns without initializing the camera.
        if (mAuxCheckScheduledExecutor != null && !mAuxCheckScheduledExecutor.isShutdown()) {
            mAuxCheckScheduledExecutor.shutdownNow();
            Log.v("zed", "====  mAuxCheckScheduledExecutor.shutdownNow() 111111 ==== ");
        }
        mAuxCheckScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // Starts immediately, then runs every 200 ms; a cycle that overruns, such as one with the
        // 200 ms sleep, delays the next instead of overlapping it.
        mAuxCheckScheduledExecutor.scheduleAtFixedRate
                (new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked on each tick, so a tick that fires after stop does nothing
                        // even before the shutdown takes effect.
                        if (isAuxChecking) {
                            if (!hasLogPrinted) {
                                Log.v("zed", "===== AUX first doAuxCameraCheck =====");
                                hasLogPrinted = true;
                            }

                            auxHeartbeat++;
                            // At 200 ms per cycle, every 20th beat logs about every 4 seconds.
                            if (auxHeartbeat % 20 == 0) {
                                Log.v("zed", "==== AUX cycle ====");
                            }
                            // A task that throws would cancel all later runs of
                            // scheduleAtFixedRate, so every Throwable is caught here.
                            try {
                                doAuxCameraCheck();
                            } catch (Throwable throwable) {
                                Log.v("zed", "==== doAux error  ====", throwable);
                            }
                        }
                    }
                }, 0, AUX_CHECK_INTERVAL, TimeUnit.MILLISECONDS);
    }

    private static final long AUX_CHECK_INTERVAL = 200;
    private boolean hasLogPrinted = false;
    private int auxHeartbeat = 0;

    public void doAuxCameraCheck() {

        try {
            if (!isLogPrinted) {
                Log.v("zed", "====doAuxCameraCheck====");
                isLogPrinted = true;
            }
            if (FFuncMain.bTop && DataMain.DATA[12] != 1) {    // 非手刹状态
                int csi2_rev_sta = SystemProperties.getInt(KEY_REV_STA, -1);
                int csi2_dcam_sta = SystemProperties.getInt(KEY_DCAM_STA, -1);
                // A missing property gives -1, which counts as "not 1" and triggers the switch to
                // AUX just like 0.
                int mChAux = SystemProperties.getInt(KEY_CH_AUX, -1);
                if (mChAux != 1) {
                    // Wait a number of cycles while reverse or dual camera is active before switching to AUX
                    if (csi2_rev_sta == 1 || csi2_dcam_sta == 1) {
                        Log.v("zed", "==AUX===set==KEY_CH_AUX===rev_sta==" + csi2_rev_sta + "=dcam_sta==" + csi2_dcam_sta + "===mChUs==" + mChUs);
                        // Example: with rev_sta 1 and mChUs 0, cycles 1 to 12 raise mChUs to 12
                        // and return early (about 2.4 s); cycle 13 sets the property. mChUs is not
                        // reset here, so later waits in the same run are skipped.
                        if (mChUs < 12) {
                            mChUs++;
                            return;
                        }
                    }
                    Log.v("zed", "==AUX===set==KEY_CH_AUX=1==rev_sta==" + csi2_rev_sta + "=dcam_sta==" + csi2_dcam_sta + "===mChUs==" + mChUs);
                    SystemProperties.set(KEY_CH_AUX, "1");
                    // The local value mirrors the property just written, so the rest of this cycle
                    // treats AUX as selected without reading it again.
                    mChAux = 1;
                }

                if (mLastChAux == 1 && mChAux == 0) {

                    Log.v("zed", "==AUX=====mGlobalAuxSig==" + mGlobalAuxSig + "===mIsPreview==" + ActivityIndex.mIsPreview);
                    if (mGlobalAuxSig == 0) {
                        ActivityIndex.shutDown6225();
                    }
                }
                mLastChAux = mChAux;

                // A missing property reads as 0, treated as the normal interface, so a running
                // preview is shut down below.
                mGlobalAuxSig = SystemProperties.getInt(KEY_AUX_SIG, 0);
                if (ActivityIndex.mIsPreview != 1) {

                    Log.v("zed", "==AUX=====mGlobalAuxSig==" + mGlobalAuxSig
                            + "=======KEY_CH_AUX==" + SystemProperties.getInt(KEY_CH_AUX, 0)
                            + "===mLastChAux==" + mLastChAux + "==chAux==" + mChAux + "===getBrakeState==U_HANDBRAKE==");
                }
                if (mGlobalAuxSig == 1) {
                    // A changed type only logs, and the camera starts on a later cycle that reads
                    // the same value again. Example: old -1, read 2, log; next cycle old 2, read
                    // 2, sleep, then initCamera6225, repeated on each later cycle while it stays
                    // 2.
                    int oldVideoType = mGlobalVideoType;
                    mGlobalVideoType = SystemProperties.getInt(KEY_VIDEOTYPE, -1);

                    if (ActivityIndex.mIsPreview != 1) {

                        Log.v("zed", "==AUX=====mGlobalVideoType==" + mGlobalVideoType);
                    }
                    if (mGlobalVideoType != oldVideoType) {
                        Log.v("zed", "==AUX==Update===mGlobalVideoType==" + mGlobalVideoType);
                    } else if (mGlobalVideoType != -1) {

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag set by shutdownNow and skips the init,
                            // so a stopping checker never opens the camera.
                            Thread.currentThread().interrupt();
                            return;
                        }
                        ActivityIndex.initCamera6225();
                    }
                    mLastVideoType = mGlobalVideoType;
                } else if (ActivityIndex.mIsPreview == 1) {
                    Log.v("zed", "===mGlobalAuxSig==" + mGlobalAuxSig + "==AUX==shutDown===ActivityIndex.mIsPreview==" + ActivityIndex.mIsPreview);
                    ActivityIndex.shutDown6225();
                }
            } else if (FFuncMain.bTopcheckcnt<=2) {
                Log.v("zed", "=  6225 FFuncMain.bTop ==  " + FFuncMain.bTop);
                FFuncMain.bTopcheckcnt++;
                Log.v("zed", "=  6225 bTopcheckcnt ==  " + FFuncMain.bTopcheckcnt);
                // stopAuxCameraCheck queues its close task before stopAuxExecutor calls shutdown,
                // and shutdown still runs queued tasks, so the close happens. This call also
                // interrupts the very scheduler thread running this code.
                stopAuxCameraCheck();
                stopAuxExecutor();
                SystemProperties.set(KEY_CH_AUX_TOP, "0");
                SystemProperties.set(KEY_CH_AUX, "0");
                closeCameraSafely();
                ActivityIndex.shutDown6225();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("zed", "==doAuxCameraCheck=printStackTrace==");
            if (ActivityIndex.mIsPreview == 1) {
                ActivityIndex.shutDown6225();
            }
        }
    }

    public void stopAuxExecutor() {
        // shutdown rather than shutdownNow, so close tasks already queued still run. The executor
        // is final and is never recreated, so later stops close inline.
        if (!mAuxCheckExecutor.isShutdown()) {
            Log.v("zed", "==stopAuxExecutor =1111111111111==");
            mAuxCheckExecutor.shutdown();
        }
    }

    public void stopAuxCameraCheck() {

        synchronized (this) {
            // Returns before queuing the close task, so a second stop does not close the camera
            // again.
            if (!isAuxChecking) {
                Log.v("zed", "= stop isAuxChecking  == " + isAuxChecking);
                return;
            }
            Log.v("zed", "= stop isAuxChecking 22222  == " + isAuxChecking);
            isAuxChecking = false;
            hasLogPrinted = false;
            Log.v("zed", "=stopAuxCameraCheck  == 1111");

            if (mAuxCheckScheduledExecutor != null) {
                mAuxCheckScheduledExecutor.shutdownNow();
                // Nulled so that a later start builds a new scheduler instead of reusing a dead
                // one.
                mAuxCheckScheduledExecutor = null;
                Log.v("zed", "=mAuxCheckScheduledExecutor.shutdownNow()== 22222222");
            }
        }
        // Closing and resetting the property run on the single-thread executor, off both the
        // caller and the scheduler thread that was just interrupted. Once that executor has been
        // shut down they run on the caller instead.
        Runnable closeTask = new Runnable() {
            @Override
            public void run() {
                closeCameraSafely();
                // Properties are reset only when no preview is running and
                // ActivityIndex.isShutDown is 0.
                if (ActivityIndex.mIsPreview == 0 && ActivityIndex.isShutDown == 0) {
                    try {
                        Log.v("zed", "=se tKEY_CH_AUX = ActivityIndex.mIsPreview ==" + ActivityIndex.mIsPreview + "==ActivityIndex.isShutDown==" + ActivityIndex.isShutDown + "===KEY_CH_AUX===0===");
                        // Resets the wait counter so the next run waits up to 12 cycles again.
                        mChUs = 0;
                        int csi2_aux_sta = SystemProperties.getInt(KEY_AUX_STA, -1);
                        // A missing property (-1) also falls to the delayed re-check.
                        if (csi2_aux_sta == 0) {
                            SystemProperties.set(KEY_CH_AUX, "0");
                        } else {
                            // Re-check the AUX state later on the UI thread
                            Main.postRunnable_Ui(false, new Runnable() {
                                @Override
                                public void run() {
                                    // Single retry after 200 ms; if the state is still not 0,
                                    // KEY_CH_AUX keeps its value.
                                    int csi2_aux_sta = SystemProperties.getInt(KEY_AUX_STA, -1);
                                    if (csi2_aux_sta == 0) {
                                        Log.v("zed", "==shutDown==AUX UEventObserver=set=KEY_CH_AUX===0===");
                                        SystemProperties.set(KEY_CH_AUX, "0");
                                    }
                                }
                            }, 200);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        if (mAuxCheckExecutor.isShutdown()) {
            closeTask.run();
        } else {
            mAuxCheckExecutor.execute(closeTask);
        }

    }

    /**
     * Static and acts only when the preview flag is 1, so calling it with no preview is harmless.
     */
    public static void closeCameraSafely() {

        Log.v("zed", "closeCameraSafely  ActivityIndex.mIsPreview = " + ActivityIndex.mIsPreview);
        if (ActivityIndex.mIsPreview == 1) {
            Log.v("zed", "closeCameraSafely  shutDown6225 111 = " + ActivityIndex.mIsPreview);
            ActivityIndex.shutDown6225();
        }

    }

    /**
     * Closes, releases and removes the camera at csi1phy_num on a new thread, then joins it, so
     * the caller blocks until that finishes.
     */
    public static void closeCamera() {

        Thread camCloseThread0 = null;
        Log.v("zed", "closeCamera csi1phy_num = " + csi1phy_num);
        if (csi1phy_num >= 0) {
            camCloseThread0 = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.v("zed", "closeCamera csi1phy_num = run  " + csi1phy_num);
                    GUtilMain.getQCamera(csi1phy_num).cameraClose();
                    GUtilMain.getQCamera(csi1phy_num).release();
                    GUtilMain.removeQCamera(csi1phy_num);
                }
            });
            camCloseThread0.start();
        }

        if (camCloseThread0 != null) {
            try {
                camCloseThread0.join();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }
}
