/*
 * Picks a vehicle screen from the canbus car id, opens it, and then drives a camera preview from
 * DataMain events. onCreate starts a polling thread and posts retries on HandlerUI; both end in
 * the synchronized jump(), which reads DataCanbus.DATA[DataCanbus.U_CAR_ID], starts the matching
 * activity or sends a canbus command, and finishes this activity. jump() also hands sNotify
 * registration to the newest instance through the static sNotifyOwner. Each event updates static
 * state such as signalon, state, NewW and NewH, then calls switchCamera(). switchCamera() uses
 * isNeedShutDown() to choose between shutDown() and initCamera(). initCamera() posts a
 * Runnable_initCamera that binds MyCamera2 to the SurfaceTexture of FFuncMain.mJCameraTextureView.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.frame.camera2.MyCamera2;
import com.pelvoto.core.util.InterfaceGetCameraId;
import com.valdetra.core.HandlerUI;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.MsToolkitConnection;
import com.valdetra.module.canbus.ConnectionCanbus;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

import java.util.Arrays;
import java.util.Locale;

import share.ShareHandler;

/**
 * Entry activity. It waits for a canbus id in DataCanbus.DATA[DataCanbus.U_CAR_ID], launches the screen mapped to
 * it in jump(), then finishes itself. sNotify stays registered on DataMain events to start and
 * stop the preview in FFuncMain.mJCameraTextureView.
 */
public class ActivityIndex extends Activity implements Runnable {
    /**
     * Holds -1 until event 70 arrives with intArray[1] equal to 2 and stores intArray[0] here. A
     * stored value of 2 shifts the preview view by 25 px and stretches it to 1.05 wide. The field
     * is static, so a later instance starts from the last value seen.
     */
    public static int ntsc = -1;
 
    /**
     * Keeps the last "no protocol" toast created by jump(). A new Toast replaces it each time the
     * retries run out, so only the most recent one is referenced.
     */
    private static Toast sToast = null;
 
    /**
     * Width taken from intArray[0] of event 173. Runnable_initCamera uses it as the buffer size
     * when the firmware file contains Ls18 or Lt18, and switchCamera sends it with commands 45 and
     * 5. It stays 0 until that event arrives.
     */
    public static int NewW = 0;

    /**
     * Height paired with NewW, taken from intArray[1] of the same event 173. switchCamera sends
     * commands 45 and 5 and starts the camera only when both values are above zero.
     */
    public static int NewH = 0;

    /**
     * Filled from intArray[2] of event 174 when intArray[1] is 1. In this file it is only stored
     * and logged.
     */
    public static int NewValue0x31 = 0;

    /**
     * Filled from intArray[2] of event 174 when intArray[1] is 2. It is only stored and logged
     * here.
     */
    public static int NewValue0x33 = 0;

    /**
     * Filled from intArray[2] of event 174 when intArray[1] is 3. It is only stored and logged
     * here.
     */
    public static int NewValue8033 = 0;

    /**
     * Last value of DataMain.DATA[12] that event 12 acted on. Only a change runs the handler.
     * Because it starts at 0, a first reading of 0 counts as no change. The field is static, so
     * the comparison carries over to a new instance.
     */
    static int state = 0;

    /**
     * Starts at -1, so the first value from event 50 always differs and gets stored. After that,
     * only changes are recorded and logged.
     */
    static int Accstate = -1;

 
    /**
     * Last DataMain.DATA[69] value that event 69 acted on when intArray[1] is 2. Repeated
     * notifications with the same value are ignored. The initial 0 means a first "off" reading
     * switches nothing.
     */
    static int signalon = 0;

 
    /**
     * The background thread that waits for the canbus link and then calls jump() and finish()
     * itself.
     */
    DisplayHandleThread mDisplayHandleThread;

    /**
     * Per-instance copy of DataMain.DATA[65], refreshed by event 65. It stays -1 until then. While
     * it is 0, event 12 is ignored on every platform except 16.
     */
    int V_Host_Back_Enable = -1;
    boolean bCanInitCamera = false;
    /**
     * The single listener for every DataMain event handled here. It is registered in jump() and
     * keeps running after this activity has finished, until a later instance registers its own.
     */
    private IUiNotify sNotify = new IUiNotify() {
        // Runs for each DataMain event this instance registered in AddDataMainNotify. updateCode
        // equals the NOTIFY_EVENTS index, and the payload comes in intArray. Several cases read
        // intArray, which may be null or short, so each of them checks the length before indexing.
        // Cases 12 and 65 read DataMain.DATA directly instead.
        @Override
        public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray) {
            Log.v("scan", "7870 sNotify111111111111  updateCode   =  " + updateCode + "---- ints = " + Arrays.toString(intArray));

            // Event 194 is registered but has no case, so it reaches default and does nothing.
            // Events 50, 173, 174 and 193 arrive only when AddDataMainNotify found Ls18 or Lt18 in
            // the firmware file.
            switch (updateCode) {
                case 69:
                    // intArray[1] picks the sub-action. With 11, intArray[0] is stored into
                    // DATA[69] first, because isNeedShutDown reads that slot. With 2, a change in
                    // the stored signal is handled. With 0 on platform 16 while on top, the
                    // display restarts.
                    if (intArray != null && intArray.length >= 2) {
                        if (intArray[1] == 11) {
                            DataMain.DATA[69] = intArray[0];
                            // A NewVideoState other than 0 comes from event 193. In that state the
                            // signal update is still stored, but the preview is left alone.
                            if (FFuncMain.NewVideoState == 0) {
                                Log.v("scan", "7870  switchCamera 22222222 FinalMain.U_SIGNAL_ON  = " + DataMain.DATA[69]);
                                switchCamera();
                            }
                            break;
                        }
                        Log.v("scan", "7870  FFuncMain.bTop 1111  = " + FFuncMain.bTop);
                        if (intArray[1] == 2) {
                            Log.v("scan", "7870  U_SIGNAL_ON = " + DataMain.DATA[69]);
                            // Example: signalon is 0 and DATA[69] becomes 1. The field is set to
                            // 1, and on platforms other than 16 switchCamera runs; it finds
                            // isNeedShutDown at 0 as long as bTop is true and starts the preview.
                            // A later 0 shuts the preview down through the same call.
                            if (signalon != DataMain.DATA[69]) {
                                signalon = DataMain.DATA[69];
                                // When the signal comes on for the listed car ids, the image is
                                // restored before the camera is switched.
                                if ((DataCanbus.DATA[DataCanbus.U_CAR_ID] == 9568710 || DataCanbus.DATA[DataCanbus.U_CAR_ID] == 9765319 || DataCanbus.DATA[DataCanbus.U_CAR_ID] == 9568710)
                                        && signalon == 1) {
                                    FFuncMain.recoverImage();
                                }
                                // On platform 16, signal-on switches only while the preview is on
                                // top. Signal-off always switches, and that always ends in
                                // shutDown because isNeedShutDown returns 1 when DATA[69] is 0.
                                if (DataMain.mConf_PlatForm == 16) {
                                    if (signalon == 1) {
                                        if (FFuncMain.bTop)
                                            switchCamera();
                                    } else if (signalon == 0)
                                        switchCamera();
                                } else {
                                    Log.v("scan", "7870  switchCamera 33333333333 FinalMain.U_SIGNAL_ON  = " + DataMain.DATA[69]);
                                    switchCamera();
                                }
                            }
                        } else if (intArray[1] == 0 && DataMain.mConf_PlatForm == 16 && FFuncMain.bTop) {
                            try {
                                // Blocks the thread that delivers the notification for 400 ms
                                // before startDisplay. Anything else this thread would handle
                                // waits that long.
                                Thread.sleep(400L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            FFuncMain.startDisplay();
                        }
                    }
                    break;

                case 50:
                    // The firmware file is read on every event 50 and reaches this check only
                    // after the null and length checks pass. Accstate changes only when the new
                    // value differs from the stored one.
                    if (intArray != null && intArray.length >= 1
                            && (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18"))
                            && intArray[0] != Accstate) {
                        Accstate = intArray[0];
                        Log.v("scan", "7870  Accstate  111111  = " + Accstate);
                    }
                    break;
                case 12:
                    // && binds tighter than ||. The event is dropped when host back is disabled on
                    // a platform other than 16, and always on platforms 14 and 17, whatever
                    // V_Host_Back_Enable holds.
                    if (V_Host_Back_Enable == 0 && DataMain.mConf_PlatForm != 16
                            || DataMain.mConf_PlatForm == 14
                            || DataMain.mConf_PlatForm == 17) {
                        break;

                    }
                    Log.v("scan", "7870  FinalMain.U_BACKCAR 1111111 = " + DataMain.DATA[12]);
                    int newstate = DataMain.DATA[12];
                    if (!(state == newstate)) {
                        state = newstate;
                        // Entering state 1 while on top clears bTop and sets jumptop to remember
                        // that this transition hid the preview. Off platform 16, switchCamera then
                        // sees bTop false, isNeedShutDown returns 3, and the preview is shut down.
                        if (state == 1) {
                            if (FFuncMain.bTop) {
                                FFuncMain.bTop = false;
                                FFuncMain.jumptop = true;
                                if (DataMain.mConf_PlatForm != 16) {
                                    switchCamera();
                                }
                            }
                        } else if (state == 0) {
                            // Leaving to state 0 restores bTop only when jumptop shows that event
                            // 12 cleared it. A preview hidden for another reason stays hidden.
                            // jumptop is reset so the restore happens once per cycle.
                            if (!FFuncMain.bTop && FFuncMain.jumptop) {
                                FFuncMain.bTop = true;
                                FFuncMain.jumptop = false;
                                // On most platforms the preview restarts through switchCamera.
                                // Otherwise the thread sleeps 200 ms and calls startDisplay
                                // instead.
                                if (DataMain.mConf_PlatForm != 16 && DataMain.mConf_PlatForm != 14
                                        && DataMain.mConf_PlatForm != 17
                                ) {
                                    switchCamera();
                                }else{
                                    try {
                                        Thread.sleep(200L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    Log.v("scan", "7870  back to startDisplay 1111111 = ");
                                    FFuncMain.startDisplay();
                                }
                            }
                        }
                    }
                    break;

                case 65: {
                    // Caches DATA[65] so event 12 can check whether host back handling is enabled.
                    // The instance field changes only when the value differs.
                    int value = DataMain.DATA[65];
                    Log.v("scan", " 7870 DataMain.DATA[FinalMain.U_HOST_BACKCAR_ENABLE]  ==== " + DataMain.DATA[65]);
                    if (V_Host_Back_Enable != value) {
                        V_Host_Back_Enable = value;
                    }
                }
                break;

                case 193:
                    if (intArray == null || intArray.length < 2)
                        break;
                    // Only effective when the platform supports the video request mode
                    String platform = SystemProperties.get("ro.fyt.realplatform", "");
                    // The empty if body with an else break means handling goes on only when the
                    // video-request property is true and the real platform property equals the one
                    // listed. In every other case the event is dropped.
                    if (SystemProperties.getBoolean("persist.syu.doublecamera2_VideoRequest", false) && platform.equals("6318")) {
                    } else
                        break;
                    // intArray[0] picks the sub-command. 0x00 and 0x10 carry the new video state
                    // in intArray[1]. 0x0B with a value of 1 clears that state.
                    switch (intArray[0]) {
                        case 0x00:
                        case 0x10:
                            FFuncMain.NewVideoState = intArray[1];

                            // A video state other than 1 while on top restarts the preview. An
                            // open camera is shut down, and initCamera runs again 1000 ms later
                            // through mRunnable_DelayInitCamera; shutDown also finishes this
                            // activity. A closed camera goes through switchCamera instead.
                            if (FFuncMain.bTop && FFuncMain.NewVideoState != 1) {
                                Log.v("scan", " == switchCamera 11111111  + NewVideoState = " + FFuncMain.NewVideoState);
                                if (MyCamera2.getInstance().isCameraOpen()) {
                                    shutDown();
                                    initCamera(1000);
                                } else
                                    switchCamera();

                            }
                            break;

                        case 0x0B:
                            if (intArray[1] == 1) {
                                // Events 69, 68 and 173 switch the camera only while NewVideoState
                                // is 0. Resetting it here turns those paths back on before the
                                // switch.
                                FFuncMain.NewVideoState = 0;
                                switchCamera();
                            }
                            break;
                        default:
                            break;
                    }
                    break;

                case 68:
                    if (intArray == null || intArray.length < 2)
                        break;
                    Log.v("scan", "7870  FFuncMain.bTop 222222  = " + FFuncMain.bTop);
                    // On platform 16 while on top, any intArray[1] other than 2 closes the camera
                    // and hides the view, and the event ends here. A value of 2 leaves everything
                    // as it is.
                    if (DataMain.mConf_PlatForm == 16 && FFuncMain.bTop) {
                        if (intArray[1] != 2) {
                            if (MyCamera2.getInstance().isCameraOpen()) {
                                MyCamera2.getInstance().shutDown();
                            }
                            FFuncMain.mJCameraTextureView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // The rest of event 68 applies only when the firmware file contains Ls18 or
                    // Lt18.
                    if (!FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                            && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        break;
                    }

                    // An intArray[0] of 11 switches the camera when no video state is pending. An
                    // intArray[0] of 10 restarts an already open camera, but only when DATA[12] is
                    // 0, the video-request property is false and the preview is on top.
                    if (intArray[0] == 11) {
                        if (FFuncMain.NewVideoState == 0) {
                            Log.v("scan", "7870  switchCamera 33333333 FinalMain.U_SIGNAL_ON  = " + DataMain.DATA[69]);
                            switchCamera();
                        }
                        break;
                    } else if (intArray[0] == 10) {

                        if (DataMain.DATA[12] == 0 && !SystemProperties.getBoolean("persist.syu.doublecamera2_VideoRequest", false) && FFuncMain.bTop) {
                            Log.v("scan", "7870  startDisplay 11111111= ");
                            if (MyCamera2.getInstance().isCameraOpen()) {
                                shutDown();
                                initCamera(1000);
                            }
                        }
                        break;
                    }
                    break;

                case 173:
                    // At least three elements are needed, because the trigger is searched for from
                    // index 2 on and the log reads intArray[2].
                    if (intArray == null || intArray.length <= 2)
                        break;

                    // Every element past index 1 that equals 0x0B runs the block once more, so two
                    // such markers apply the same size and switchCamera twice. Example: {1280,
                    // 720, 0x0B} sets NewW to 1280 and NewH to 720 and formats them as "1280" and
                    // "720".
                    for (int i = 0; i < intArray.length; i++) {
                        if (i > 1) {
                            if (intArray[i] == 0x0B) {
                                Log.v("scan", " ==0== " + intArray[0] + " ==1= " + intArray[1] + " ==2= " + intArray[2]);
                                NewW = intArray[0];
                                NewH = intArray[1];
                                // Locale.US keeps the digits ASCII whatever the device locale is,
                                // because these strings are written into system properties.
                                String W = String.format(Locale.US, "%d", NewW);
                                String H = String.format(Locale.US, "%d", NewH);
                                // Only the listed car ids on Ls18 or Lt18 firmware publish the
                                // size to the vc_a properties. Platform 17 writes the main2 keys,
                                // and every other platform writes the main keys.
                                switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
                                    case 450:
                                    case 65986:
                                    case 131522:
                                    case 197058:
                                    case 262594:
                                    case 328128:
                                    case 328130:
                                    case 393664:
                                    case 393666:
                                    case 459200:
                                    case 459202:
                                    case 524736:
                                    case 524738:
                                    case 590272:
                                    case 655808:
                                    case 655810:
                                    case 721344:
                                    case 721352:
                                    case 786880:
                                    case 786888:
                                    case 852416:
                                    case 917952:
                                    case 983488:
                                    case 1049024:
                                    case 1114560:
                                    case 1114567:
                                    case 1180096:
                                    case 1180103:
                                    case 1245632:
                                    case 1311168:
                                    case 1376704:
                                    case 1442240:
                                    case 1507776:
                                    case 1507783:
                                    case 1573312:
                                    case 1573319:
                                    case 1704384:
                                    case 1769920:
                                    case 1835456:
                                    case 1900992:
                                    case 1900998:
                                    case 1966528:
                                    case 2032064:
                                    case 2097600:
                                    case 2163136:
                                    case 2228672:
                                    case 2621894:
                                    case 2949575:
                                    case 3146183:
                                    case 4587975:
                                    case 4719047:
                                    case 4915655:
                                    case 5112261:
                                    case 5439943:
                                    case 5505479:
                                    case 6291895:
                                    case 6422967:
                                    case 8585669:
                                    case 9175493:
                                    case 9175494:
                                    case 9241029:
                                    case 9306565:
                                    case 9437639:
                                    case 9503174:
                                    case 9503175:
                                    case 9568711:
                                    case 9634247:
                                    case 9830855:
                                    case 9896391:
                                    case 9961927:
                                    case 10027463:
                                    case 10289607:
                                    case 11928006:
                                    case 11993542:
                                    case 12517831:
                                    case 12583367:
                                    case 12648900:
                                    case 12911047:
                                    case 12976583:
                                    case 13500871:
                                    case 13894086:
                                    case 14418375:
                                    case 14483911:
                                    case 14549447:
                                    case 14614983:
                                    case 14680519:
                                    case 14746055:
                                    case 15729095:
                                    case 15794631:
                                    case 15860167:
                                    case 15925703:
                                    case 16253383:
                                    case 16318919:
                                    case 16384455:
                                        if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                                            Log.v("scan", "7865  set .vc_a.w  = " + W + ".vc_a.h  = " + H);

                                            if (DataMain.mConf_PlatForm == 17) {
                                                SystemProperties.set("sys.fyt.main2.vc_a.w", W);
                                                SystemProperties.set("sys.fyt.main2.vc_a.h", H);
                                            } else {
                                                SystemProperties.set("sys.fyt.main.vc_a.w", W);
                                                SystemProperties.set("sys.fyt.main.vc_a.h", H);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // The size is updated even while a video state is pending, but the
                                // camera is switched only when NewVideoState is 0.
                                if (FFuncMain.NewVideoState == 0) {
                                    Log.v("scan", "7870  switchCamera ffffffffffff 173  = " + DataMain.DATA[69]);
                                    switchCamera();
                                }
                            }
                        }
                    }
                    break;
                case 174:
                    // The length check must exceed 2 so that intArray[2] exists. Unknown selectors
                    // in intArray[1] are ignored.
                    if (intArray != null && intArray.length > 2) {
                        switch (intArray[1]) {
                            case 1:
                                NewValue0x31 = intArray[2];
                                Log.v("scan", " == CameraTexture refresh NewValue0x31 == " + NewValue0x31);
                                break;
                            case 2:
                                NewValue0x33 = intArray[2];
                                Log.v("scan", " 174  rev==NewValue0x33== " + intArray[2]);
                                break;
                            case 3:
                                NewValue8033 = intArray[2];
                                Log.v("scan", " 174  rev==NewValue8033== " + intArray[2]);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 70:
                    // This event applies only to firmware whose file contains neither Ls18 nor
                    // Lt18, the opposite of event 173.
                    if (intArray != null && intArray.length >= 2
                            && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                            && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        if (intArray[1] == 0x02) {
                            ntsc = intArray[0];
                            Log.v("scan", "7870  ntsc  === " + ntsc);
                            int[] size = getSystemPropSize();
                            // A value of 2 moves and widens the view. Other values leave any
                            // earlier offset and scale as they are.
                            if (ntsc == 2) {
                                FFuncMain.mJCameraTextureView.setX(25);
                                FFuncMain.mJCameraTextureView.setScaleX(1.05f);
                            }
                            // The size comes from system properties, not from the event.
                            // initCamera then does nothing if the camera is already open, so a new
                            // size takes effect only after a shutdown.
                            if (size[0] > 0 && size[1] > 0 && intArray[0] >= 0) {
                                MyCameraUtil.mSizeDiy = new int[]{size[0], size[1]};
                                initCamera();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The preview job currently queued, if any. initCamera and shutDown both remove and stop the
     * previous job before replacing or clearing it, so at most one is tracked.
     */
    Runnable_initCamera mRunnable_initCamera = null;
    /**
     * Retry budget for jump() while the car id is negative. It is set to 50 before the first post,
     * and each retry takes one and reposts after 20 ms. A call from the thread with a negative id
     * also takes one and posts another retry.
     */
    private int mRemainTimes;

    /**
     * Set once jump() has dispatched an id above 0, so later calls from the thread or retries do
     * nothing. An id of 0 leaves it clear: the thread still starts the screen once the id arrives.
     */
    private boolean mJumped = false;

    /**
     * The instance whose sNotify is currently registered on DataMain events.
     */
    private static ActivityIndex sNotifyOwner = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The thread is started on every creation, even when the id is already known. It still
        // calls jump() and finish() once the link is up, and jump() then returns early if an id
        // above 0 was already dispatched.
        super.onCreate(savedInstanceState);

        // The thread waits for the canbus connection and then calls jump() itself, alongside the
        // posted retries below; jump() dispatches an id above 0 only once.
        mDisplayHandleThread = new DisplayHandleThread();
        mDisplayHandleThread.start();

        // With a proxy and a known id, the screen opens at once. Otherwise the canbus connection
        // is registered as an observer and this activity's run() is posted to retry jump().
        if (DataCanbus.PROXY != null) {
            if (DataCanbus.DATA[DataCanbus.U_CAR_ID] > 0)
                jump();
            else {
                MsToolkitConnection.getInstance().addObserver(ConnectionCanbus.getInstance());
                mRemainTimes = 50;
                HandlerUI.getInstance().postDelayed(this, 40);
                // Rechecks the id right after posting, so an id that arrived in the meantime
                // dispatches at once. The posted retry then finds mJumped set and returns.
                if (DataCanbus.DATA[DataCanbus.U_CAR_ID] > 0)
                    jump();
            }
        } else {
            // Without a proxy, the first retry is posted with no delay, and the remaining 49
            // follow every 20 ms through jump().
            MsToolkitConnection.getInstance().addObserver(ConnectionCanbus.getInstance());
            mRemainTimes = 50;
            HandlerUI.getInstance().postDelayed(this, 0);
        }
    }

    /**
     * Sleeps the calling thread. An interruption is printed and swallowed, so the wait just ends
     * early.
     */
    protected void delayMs(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected boolean isConnectionUnstable() {
        // True while ConnectionCanbus reports no link. The polling loop keeps waiting on this.
        return !ConnectionCanbus.getInstance().IsConnectCanbus;
    }

    /**
     * The thread polls every 40 ms, with no upper limit, until the link is up. It then calls
     * jump() and finish() from this background thread. jump() is synchronized, so this call and
     * the UI retries cannot dispatch at the same time.
     */
    class DisplayHandleThread extends Thread {
        protected long startTime = 0;

        @Override
        public void run() {
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }

            // wait until the canbus connection is up
            do {
                // The do-while sleeps once before the first check, so even a link that is already
                // up costs 40 ms.
                delayMs(40);
            } while (isConnectionUnstable());

            startTime = 0;

            jump();
            finish();
        }
    }

    @Override
    public void run() {
        jump();
    }

    /**
     * A negative id means it is not known yet, and the call either retries or gives up. For 0 or
     * above, the id picks the target screen, this activity finishes, and the sNotify registration
     * moves to this instance. Some ids pick a variant by orientation, by the firmware file or by a
     * system property. A few send DataCanbus.PROXY.cmd(1, {1}) instead of opening a screen.
     */
    private synchronized void jump() {
        if (mJumped)
            return;
        if (DataCanbus.DATA[DataCanbus.U_CAR_ID] >= 0) {
            // A 0 id still runs the switch below and finishes, but leaves mJumped false. A later
            // call from the thread can then dispatch the real id.
            mJumped = DataCanbus.DATA[DataCanbus.U_CAR_ID] > 0;
            switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
                case 50:
                case 284: {
                    Intent intent = new Intent(this, ActivityKaiDiLaKe_AY.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 239:
                    try {
                        Intent intent = new Intent(this, ActivityBaoShiJie.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 317: {
                    Intent intent = new Intent(this, ActivityATS_ZYC_New.class);
                    // Any orientation other than portrait, including undefined or square, selects
                    // the HP variant.
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        intent = new Intent(this, ActivityATS_ZYC_New_HP.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 348:
                case 65884:
                case 393564:
                case 852316: {
                    Intent intent;
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        intent = new Intent(this, ActivityDJ_ATS_HP.class);
                    } else {
                        intent = new Intent(this, ActivityDJ_ATS.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 381: {
                    Intent intent = new Intent(this, ActivitySRX_AY.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 386: {
                    Intent intent = new Intent(this, ActivityBMW_BG.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 411:
                case 65947:
                case 262196: {
                    Intent intent = new Intent(this, ActivityWC_Land.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 442:
                    // Only a non-portrait orientation opens a screen here. In portrait, nothing
                    // starts, but the activity still finishes and registers its listener.
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(this, ActivityCheKu_ATS_HP.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    break;
                case 448: {
                    Intent intent = new Intent(this, ActivityLZ_BMW_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 450:
                case 65986:
                case 131522:
                case 197058:
                case 262594:
                case 393666:
                case 524738:
                case 655810: {
                    Intent intent = new Intent(this, ActivityZHTD_BMW_CarUi.class);
                    // The file is read up to twice. If either Ls18 or Lt18 is found, the
                    // all-screen variant replaces the default target.
                    if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        intent = new Intent(this, Activity_ZHTD_AllScreen.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 57344: {
                    Intent intent = new Intent(this, ActivityE000ATS.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 65853:
                case 196925:
                case 393533:
                case 459069: {
                    Intent intent = new Intent(this, ActivityWC_XTS_NEW_HP.class);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        intent = new Intent(this, ActivityWC_XTS_NEW2.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 65978: {
                    Intent intent = new Intent(this, ActivityKSW_AUDI_Q5.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 65984:
                case 131520:
                case 197056:
                case 262592: {
                    Intent intent = new Intent(this, ActivityZX_MZD_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 65988:
                case 6488503:
                case 7012791:
                case 7799223: {
                    Intent intent = new Intent(this, ActivityHC_TianLaiGongjue_Cd.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 131254:
                case 196790: {
                    Intent intent = new Intent(this, ActivityFytMaZda6.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 131389:
                case 262461:
                case 327997: {
                    Intent intent = new Intent(this, ActivityWC_XTS_NEW_HP.class);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        intent = new Intent(this, ActivityWC_XTS_NEW.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 131420:
                case 196956:
                case 262492:
                case 328028:
                case 459100:
                case 524636:
                case 590172:
                case 917852:
                case 1048924:
                case 1114460:
                case 7209399: {
                    Intent intent = new Intent(this, ActivityDJ_XTS.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 131497: {
                    Intent intent = new Intent(this, ActivityXFY_VOLVO.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 328128: {
                    Intent intent = new Intent(this, ActivityZX_Handa_24CRV_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 328130: {
                    Intent intent = new Intent(this, ActivityZHTD_BMW_CarUi.class);
                    if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        intent = new Intent(this, Activity_ZHTD_Landrover_AllScreen.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 393589:
                case 524661: {
                    Intent intent = new Intent(this, ActivityRZC_Audi_A4L_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 393664:
                case 721344: {
                    Intent intent = new Intent(this, ActivityZX_Handa_17CRV_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 459198:
                case 524734:
                case 1180094:
                case 1245630:
                case 5439932:
                case 5767612: {
                    Intent intent = new Intent(this, ActivityWC_ProtonS70_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 459200: {
                    Intent intent = new Intent(this, ActivityZX_Handa_Accord10_8s_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 459202: {
                    Intent intent = new Intent(this, ActivityZHTD_AudiA3_All.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 524605: {
                    Intent intent = new Intent(this, ActivityWC_New_Junyue.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 524732: {
                    Intent intent = new Intent(this, ActivityWY_TD_LandRover_Bose_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 524736: {
                    Intent intent = new Intent(this, ActivityZX_Handa_Accord10_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 590268: {
                    Intent intent = new Intent(this, ActivityWY_TD_LandRover_Haman_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 590272: {
                    Intent intent = new Intent(this, ActivityZX_Chuanqi_GS7_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 590274: {
                    Intent intent = new Intent(this, ActivityZHTD_Lexus_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 655708:
                case 721244:
                case 786780: {
                    Intent intent = new Intent(this, ActivityDJ_LZ_XTS.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 655808:
                case 2228672: {
                    Intent intent = new Intent(this, Activity6606_Mazd_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 721268:
                case 1442164: {
                    Intent intent = new Intent(this, ActivityWC_Dodge_JCUV.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 721352:
                case 786888:
                case 3146183:
                case 5112261: {
                    Intent intent = new Intent(this, ActivityLZ_BBA_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 786880: {
                    Intent intent = new Intent(this, Activity6606_VF3_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 852388: {
                    Intent intent = new Intent(this, ActivityWC_Lexus_NX_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 852416:
                case 917952: {
                    Intent intent = new Intent(this, ActivityZX_Benz_24Vito_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 983483: {
                    Intent intent = new Intent(this, ActivityWC_MZD_ATZ_DVD.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 983486:
                case 1049022:
                case 1114558:
                case 1442238:
                case 1507774:
                case 1573310:
                case 1638846:
                case 7012796: {
                    Intent intent = new Intent(this, ActivityHXCX_ChuanqiGS8_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 983488:
                case 1180096:
                case 1245632:
                case 1311168:
                case 1376704:
                case 1442240:
                case 1704384:
                case 1769920:
                case 1835456:
                case 1900992:
                case 1966528:
                case 2032064:
                case 2097600:
                case 2163136: {
                    Intent intent = new Intent(this, ActivityZX_Ford_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1049005: {
                    Intent intent = new Intent(this, ActivityCX_Lexus.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1049024: {
                    Intent intent = new Intent(this, ActivityZX_Mingjue_HS_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1114560:
                case 1573312:
                case 1638848:
                    // These ids open no screen. A canbus command goes out through the proxy, and
                    // the code after the switch still finishes this activity.
                    DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
                    break;
                case 1114567:
                case 1180103:
                case 2621894: {
                    Intent intent = new Intent(this, ActivityLZ_Alpha_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1376630:
                case 1442166:
                case 1507702:
                case 1573238:
                case 1638774:
                case 1704310:
                case 1835382:
                case 1900918:
                case 2097526:
                case 2163062:
                case 2621814:
                case 2687350:
                case 2752886:
                case 2818422:
                case 5177718:
                case 5243254:
                case 5308790:
                case 5374326:
                case 5439862: {
                    Intent intent = new Intent(this, ActivityPA_Peep_RearSpeaker.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1442231: {
                    Intent intent = new Intent(this, ActivityDJ_Prado_08HCd.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1507601:
                case 6291911:
                case 6488519: {
                    Intent intent = new Intent(this, Activity_RZC_Benz_24Vito_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1507771: {
                    Intent intent = new Intent(this, ActivityWC_Infeinidi_Qx50.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1507776: {
                    // Without the dual_mipi property and without Ls18 or Lt18 in the firmware
                    // file, this id only sends the command. Either condition alone is enough to
                    // open the screen instead.
                    if (!SystemProperties.getBoolean("ro.fyt.dual_mipi", false)
                            && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                            && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
                        break;
                    }
                    Intent intent = new Intent(this, Activity6606_VF3_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1507783:
                case 1573319:
                case 9568711:
                case 9634247: {
                    Intent intent = new Intent(this, ActivityLZ_GMC_Chevrole_RightScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1900990:
                case 1966526:
                case 2359742:
                case 2425278:
                case 2490814:
                case 2556350:
                case 2818492:
                case 6488508:
                case 7668155: {
                    Intent intent = new Intent(this, ActivityWY_BBA_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 1900998:
                case 6422967:
                case 12517831: {
                    Intent intent = new Intent(this, Activity_LZ_KaYan_MacanCD_HP.class);
                    // When the video-ignore property is true, the all-screen variant is opened
                    // instead of the default one.
                    if (SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
                        intent = new Intent(this, Activity_LZ_KaYan_MacanCD_AllScreen_HP.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2032062:
                case 7733691: {
                    Intent intent = new Intent(this, ActivityWY_MAZD_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2097598:
                case 6095292: {
                    Intent intent = new Intent(this, ActivityWY_Lexus_low_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2162713: {
                    Intent intent = new Intent(this, ActivityDJ_ParkAvenue.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2163008:
                case 2490688: {
                    Intent intent = new Intent(this, ActivityWC_Haval_Jolion_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2228670:
                case 6947260: {
                    Intent intent = new Intent(this, ActivityWY_BenzS_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2294206:
                case 7078332: {
                    Intent intent = new Intent(this, ActivityWY_LandRover_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2359751:
                case 2425287:
                case 2490823: {
                    Intent intent = new Intent(this, ActivityLZ_MZD_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2621893: {
                    Intent intent = new Intent(this, ActivityLZ_Binli_Tianyue.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 2949575: {
                    Intent intent = new Intent(this, ActivityZX6606_VinFanPlus_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 3277173: {
                    Intent intent = new Intent(this, ActivityRZC_20RAM_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 3407984:
                case 4653168:
                case 4718704:
                case 4784240:
                case 4849776:
                case 8781936: {
                    Intent intent = new Intent(this, Activity_RZC_Toyota_05ReiZ.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 3670067:
                case 3735603:
                case 3801139:
                case 3866675:
                case 4128819:
                case 4390963: {
                    Intent intent = new Intent(this, ActivityRZC_BMW_All.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 4063675:
                case 6095291: {
                    Intent intent = new Intent(this, ActivityWC_Infeinidi_Fx35.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 4260283: {
                    Intent intent = new Intent(this, ActivityWC_Infeinidi_Qx60.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 4522438:
                case 4587974:
                case 4653510:
                case 4719046:
                case 4784582:
                case 4850118:
                case 4915654:
                case 4981190:
                case 5046726:
                case 5112262:
                case 5177798:
                case 5243334:
                case 5308870:
                case 5374406:
                case 5439942:
                case 5505478:
                case 5571014:
                case 5636550:
                case 5702086:
                case 5767622:
                case 5833158:
                case 5898694:
                case 5964230:
                case 6029766:
                case 6095302:
                case 6160838:
                case 6226374:
                case 6291910:
                case 6357446:
                case 6422982:
                case 6488518:
                case 6554054: {
                    Intent intent = new Intent(this, ActivitySanwu_Ford_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 4587963: {
                    Intent intent = new Intent(this, ActivityWC_Infeinidi_G37.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 4587975:
                case 4719047:
                case 5505479: {
                    Intent intent = new Intent(this, ActivityLZ_YL_Alpha35_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 4915251: {
                    Intent intent = new Intent(this, ActivityRZC_Audi_A4L_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 4915655:
                case 12648900: {
                    Intent intent = new Intent(this, ActivityLZ_Lexus_RX.class);
                    if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        intent = new Intent(this, ActivityLZ_Lexus_CarUi.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 5177741:
                case 5243277:
                case 5308813:
                case 5374349:
                case 5439885:
                case 5505421:
                case 5570957:
                case 5636493:
                case 5833101:
                case 5898637:
                case 5964173:
                case 6029709:
                case 6095245:
                case 6160781:
                case 6226317:
                case 6291853:
                case 6357389:
                case 6422925:
                case 6488461:
                case 6553997:
                case 6619533:
                case 6685069:
                case 6750605:
                case 6816141: {
                    Intent intent = new Intent(this, ActivityPA_Toyota_CD.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 5308859:
                case 8651195: {
                    Intent intent = new Intent(this, ActivityWC_Infeinidi_Q50L.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 5374407: {
                    Intent intent = new Intent(this, ActivityLZ_Benz_24Vito_UI.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 5439943: {
                    Intent intent = new Intent(this, ActivityLZ_Cadillac_CT5_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 5702087:
                case 11862471: {
                    Intent intent = new Intent(this, ActivityBG_Vinfast_VF3_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 6095287: {
                    Intent intent = new Intent(this, Activity_HC_Tianlai_GongJue.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 6291895: {
                    Intent intent = new Intent(this, Activity_LZ_KaYan_MacanCD.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 6554055: {
                    Intent intent = new Intent(this, ActivityXC_BBA_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 7143867: {
                    Intent intent = new Intent(this, ActivityWC_Nissan_Cedric.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 7668151:
                case 7733687: {
                    Intent intent = new Intent(this, ActivityBNR_Prado_09Index.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 7995845: {
                    Intent intent = new Intent(this, ActivityLZ_Ferrari_F12.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 8585669: {
                    Intent intent = new Intent(this, ActivityLZ_Bentley_Mulsanne_UI.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 9175493:
                case 9241029:
                case 9306565:
                case 13894086: {
                    Intent intent = new Intent(this, ActivityLZ_LandRover_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 9175494: {
                    Intent intent = new Intent(this, ActivityLZ_Touareg_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 9437639:
                case 9503175: {
                    Intent intent = new Intent(this, ActivityLZ_YL_GMC_Chevrole_Screen.class);
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        intent = new Intent(this, ActivityLZ_GMC_Chevrole_Screen.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 9503174: {
                    Intent intent = new Intent(this, ActivityLZ_Ford_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 9568710:
                case 9765319: {
                    // Unlike most cases, this intent is built without
                    // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
                    Intent intent = new Intent();
                    intent.setClass(ActivityIndex.this, ActivityLZ_BBA_UI_NoIC.class);
                    startActivity(intent);
                }
                break;
                case 9830855:
                case 9896391:
                case 9961927:
                case 10289607:
                case 12583367:
                case 13500871: {
                    Intent intent = new Intent(this, Activity_LZ_KaYan_MacanCD_AllScreen_HP.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 10027463: {
                    Intent intent = new Intent(this, ActivityLZ_Benz_GLC_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 10158141: {
                    Intent intent = new Intent(this, ActivityRZC_GMC_Chevrole_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 10944967: {
                    Intent intent = new Intent(this, ActivityLZ_Handa_24URV_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 11010503:
                case 16581063: {
                    Intent intent = new Intent(this, ActivityLZ_Handa_17CRV_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 11076039: {
                    Intent intent = new Intent(this, ActivityLZ_Handa_Accord10_8s_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 11141575: {
                    Intent intent = new Intent(this, ActivityLZ_Handa_Accord10_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 11207111: {
                    Intent intent = new Intent(this, ActivityLZ_Handa_24CRV_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 11403718: {
                    Intent intent = new Intent(this, ActivityOD_DFTianlong_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 11928006:
                case 11993542: {
                    Intent intent = new Intent(this, ActivityLZ_GMC_Chevrole_Screen.class);
                    // The YL variant needs both portrait orientation and TheApp.mCX of at least
                    // 1280. Otherwise the default screen opens.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && TheApp.mCX >= 1280) {
                        intent = new Intent(this, ActivityLZ_YL_GMC_Chevrole_Screen.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 12124614:
                case 12190150:
                case 12386758:
                case 12452294:
                case 12648902:
                case 12714438:
                case 12779974: {
                    Intent intent = new Intent(this, ActivityTD_LandRoverButton_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 12255686:
                case 12321222:
                case 12517830:
                case 12583366:
                case 12845510:
                case 12911046:
                case 12976582: {
                    Intent intent = new Intent(this, ActivityTD_LandRover_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 12714436: {
                    Intent intent = new Intent(this, ActivityLZ_Lexus_RX.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 12911047:
                case 12976583:
                case 14418375:
                case 14483911:
                case 14549447:
                case 14614983:
                case 14680519:
                case 14746055: {
                    Intent intent = new Intent();
                    intent.setClass(ActivityIndex.this, ActivityLZ_BBA_UI_NoIC.class);
                    if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        intent.setClass(ActivityIndex.this, ActivityLZ_BBA_CarUi.class);
                    }
                    startActivity(intent);
                }
                break;
                case 14746054:
                case 15925702: {
                    Intent intent = new Intent(this, Activity_LZ_Nissan_08Teana.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 15008199: {
                    Intent intent = new Intent();
                    intent.setClass(ActivityIndex.this, ActivityLZ_Volvo_UI_Screen.class);
                    startActivity(intent);
                }
                break;
                case 15598021: {
                    Intent intent = new Intent(this, Activity_LZ_Nissan_08Teana.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 15729095:
                case 15794631: {
                    Intent intent = new Intent(this, ActivityLZ_YL_GMC_14Chevrole_4inchScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 15794629: {
                    Intent intent = new Intent(this, Activity_LZ_Honda_06Civic.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 15794630: {
                    Intent intent = new Intent(this, Activity_LZ_Infinit_08QX56.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 15860167:
                case 15925703: {
                    Intent intent = new Intent(this, ActivityLZ_YL_GMC_14Chevrole_8inchScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 15991239: {
                    Intent intent = new Intent(this, ActivityDJ_Dodge_jcuv_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 16253383: {
                    Intent intent = new Intent(this, ActivityLZ_Lexus_CarUi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                case 16318919:
                case 16384455: {
                    Intent intent = new Intent(this, ActivityTD_YL_Lexus_GX_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                break;
                default:
                    // Any id not listed above that has 61 in its low 16 bits opens this screen.
                    // Example: 65597 is 0x1003D, and 65597 & 0xFFFF = 61, so it matches. Every
                    // other unlisted id opens nothing.
                    if ((DataCanbus.DATA[DataCanbus.U_CAR_ID] & 0xFFFF) == 61)
                    {
                        Intent mIntent = new Intent(ActivityIndex.this, Activity_RZC_Benz_24Vito_Screen.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(mIntent);

                    }
                    break;

            }
            // Finishing comes before the listener handover. The listener stays registered after
            // this activity is gone, so events still reach it.
            ActivityIndex.this.finish();
            // Removes the previous owner's registration so only one instance reacts to DataMain
            // events. The remove-then-add on this instance keeps a repeated call from registering
            // sNotify twice.
            if (sNotifyOwner != null && sNotifyOwner != this) {
                sNotifyOwner.RemoveDataMainNotify();
            }
            sNotifyOwner = this;
            RemoveDataMainNotify();
            AddDataMainNotify();
        } else {
            // delay processing
            if (--mRemainTimes <= 0) { // not specified protocol
                // The old reference is dropped and replaced by a new long toast, built on
                // TheApp.mInst instead of this activity, which is finished right after.
                if (sToast != null) {
                    sToast = null;
                }
                sToast = Toast.makeText(TheApp.mInst, "没有适合的协议选项", Toast.LENGTH_LONG);
                sToast.show();
                ActivityIndex.this.finish();
            } else {
                // Not out of retries yet, so jump() is tried again in 20 ms.
                HandlerUI.getInstance().postDelayed(this, 20);
            }
        }

    }

    /**
     * Registers only on platforms that FFuncMain.IsNewPlatform accepts. Events 68, 70, 69, 65 and
     * 12 are always registered. 173, 174, 193, 194 and 50 are added when the firmware file
     * contains Ls18 or Lt18.
     */
    public void AddDataMainNotify() {

        if (FFuncMain.IsNewPlatform()) {
            Log.v("scan", "7870 AddDataMainNotify  FFFFFFFFFFFFFFFFFFFFFF   =  ");
            DataMain.NOTIFY_EVENTS[68].addNotify(sNotify);
            DataMain.NOTIFY_EVENTS[70].addNotify(sNotify);
            DataMain.NOTIFY_EVENTS[69].addNotify(sNotify);
            DataMain.NOTIFY_EVENTS[65].addNotify(sNotify);
            DataMain.NOTIFY_EVENTS[12].addNotify(sNotify);
            if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                    || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                DataMain.NOTIFY_EVENTS[173].addNotify(sNotify);
                DataMain.NOTIFY_EVENTS[174].addNotify(sNotify);
                DataMain.NOTIFY_EVENTS[193].addNotify(sNotify);
                DataMain.NOTIFY_EVENTS[194].addNotify(sNotify);
                DataMain.NOTIFY_EVENTS[50].addNotify(sNotify);
            }
        }
    }

    /**
     * Mirrors AddDataMainNotify event for event, and reads the firmware file again. A removal only
     * matches an earlier add if both checks give the same result.
     */
    public void RemoveDataMainNotify() {
        if (FFuncMain.IsNewPlatform()) {
            DataMain.NOTIFY_EVENTS[68].removeNotify(sNotify);

            DataMain.NOTIFY_EVENTS[70].removeNotify(sNotify);
            DataMain.NOTIFY_EVENTS[69].removeNotify(sNotify);
            DataMain.NOTIFY_EVENTS[65].removeNotify(sNotify);
            DataMain.NOTIFY_EVENTS[12].removeNotify(sNotify);
            if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                    || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                DataMain.NOTIFY_EVENTS[173].removeNotify(sNotify);
                DataMain.NOTIFY_EVENTS[174].removeNotify(sNotify);
                DataMain.NOTIFY_EVENTS[193].removeNotify(sNotify);
                DataMain.NOTIFY_EVENTS[194].removeNotify(sNotify);
                DataMain.NOTIFY_EVENTS[50].removeNotify(sNotify);
            }
        }
    }

    boolean intseqOk(int[] intArray, int count) {
        // True only for a non-null array with exactly count elements. A longer array fails just
        // like a shorter one.
        return intArray != null && intArray.length == count;
    }

    /**
     * Builds a transform for the given Surface rotation constant and applies it to preview. When
     * the view has no size yet, such as before layout, no matrix is set, and the view comes back
     * unchanged.
     */
    public TextureView rotatePreview(int rotation, TextureView preview, Boolean mirror) {


        Matrix matrix = new Matrix();
        // 获取预览控件的宽度和高度
        int txWidth = preview.getWidth();
        int txHeight = preview.getHeight();
        Log.i("zl", "===rotatePreview===txWidth==" + txWidth + "===txHeight===" + txHeight);

        if (0 < txWidth && 0 < txHeight) {
            if (rotation == Surface.ROTATION_90
                    || rotation == Surface.ROTATION_270) {
                // For 90 or 270 degrees, the view rectangle is mapped onto one with swapped sides
                // that shares its centre. Example: a 1280x720 view gives a 720x1280 rect offset by
                // (280, -280), so both are centred at (640, 360).
                RectF textureRectView = new RectF(0, 0, txWidth, txHeight);
                RectF previewRect = new RectF(0, 0, txHeight, txWidth);
                float centerX = textureRectView.centerX();
                float centerY = textureRectView.centerY();

                // 偏移到中心位置
                previewRect.offset(centerX - previewRect.centerX(), centerY
                        - previewRect.centerY());
                matrix.setRectToRect(textureRectView, previewRect,
                        Matrix.ScaleToFit.FILL);
                float scale = 1.0f;
                if (txWidth / (float) txWidth >= txHeight / (float) txWidth) {
                    scale = txWidth / (float) txWidth;
                } else {
                    scale = txHeight / (float) txWidth;
                }
                // A negative scale mirrors the image on both axes around the centre before the
                // rotation.
                if (mirror) {
                    scale = -scale;
                } // 判断是否翻转
                matrix.postScale(scale, scale, centerX, centerY);
                // The Surface constants are 0 to 3, so multiplying by 90 gives degrees.
                // ROTATION_90 is 1, which gives 90, and ROTATION_270 is 3, which gives 270.
                matrix.postRotate(90 * (rotation), centerX, centerY);
            } else if (rotation == Surface.ROTATION_0
                    || rotation == Surface.ROTATION_180) {
                // For 0 or 180 degrees, no rect mapping is needed. The mirror flips only the x
                // axis, then the image turns by 0 or 180 degrees.
                RectF dst = new RectF(0, 0, txWidth, txHeight); // 获取预览控件矩阵
                float centerX = dst.centerX();
                float centerY = dst.centerY();
                float scale = 1.0f;
                if (mirror) {
                    scale = -scale;
                } // 判断是否翻转
                matrix.postScale(scale, 1, centerX, centerY);
                matrix.postRotate(90 * rotation, centerX, centerY);
            }
            preview.setTransform(matrix);
        }
        return preview;

    }

    /**
     * One-shot job posted on the UI queue by initCamera. bRunning lets shutDown and initCamera
     * cancel an instance that has already been dequeued or reposted, even if removeRunnable_Ui no
     * longer finds it.
     */
    public class Runnable_initCamera implements Runnable {

        public boolean bRunning = true;

        public void stopRun() {
            bRunning = false;
        }

        @Override
        public void run() {

            if (!bRunning) {
                return;
            }

            // isNeedShutDown is checked again at run time, because the signal or the on-top state
            // may have changed since the job was posted. Any result other than 0 falls out of the
            // switch and opens nothing.
            switch (isNeedShutDown()) {
                case 0:
                    SurfaceTexture surface = null;
                    surface = FFuncMain.mJCameraTextureView.getSurfaceTexture();
                    // The TextureView has no SurfaceTexture until it is laid out. The job reposts
                    // itself with no delay until one exists or bRunning is cleared.
                    if (surface == null) {
                        // surface not ready yet, retry
                        DataMain.postRunnable_Ui(true, this, 0);
                    } else {
                        final int[] size = getSystemPropSize();
                        MyCameraUtil.bAddImageReader = false;
                        CameraManager cameraManager = (CameraManager) getSystemService(
                                Context.CAMERA_SERVICE);
                        // On Ls18 or Lt18 firmware, the size comes from event 173 through NewW and
                        // NewH, which are 0 if that event has not arrived. Other firmware uses
                        // getSystemPropSize. The two paths pass different source and mode
                        // arguments to setPreview.
                        if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                                || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                            MyCameraUtil.mSizeDiy = new int[]{NewW, NewH};
                            surface.setDefaultBufferSize(NewW, NewH);

                            Log.v("scan", "7870  setDefaultBufferSize NewW === "+ NewW + "    NewH === "+ NewH);

                            MyCamera2.getInstance().setPreview(cameraManager, surface, 11, 1);
                            Log.v("scan", "7870  setPreview run ok");
                        } else {
                            MyCameraUtil.mSizeDiy = new int[]{size[0], size[1]};
                            surface.setDefaultBufferSize(size[0], size[1]);

                            MyCamera2.getInstance().setPreview(cameraManager, surface, 2, 0);
                            Log.v("scan", "7870  setPreview run ok");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Restarts the preview only when not in debug mode and the camera is open. shutDown also
     * finishes this activity, and the camera reopens 1000 ms later through
     * mRunnable_DelayInitCamera.
     */
    public void onSignalNtscPal() {
        if (!ShareHandler.isDebug2825() && MyCamera2.getInstance().isCameraOpen()) {
            shutDown();
            initCamera(1000);
        }
    }

    /**
     * Cancels any queued preview job, then closes the camera, hides the view and finishes this
     * activity. If the view is null, only the queued job is cancelled, and the camera and activity
     * are left alone.
     */
    public void shutDown() {
        if (mRunnable_initCamera != null) {
            DataMain.removeRunnable_Ui(mRunnable_initCamera);
            mRunnable_initCamera.stopRun();
            mRunnable_initCamera = null;
        }
        if (null != FFuncMain.mJCameraTextureView) {
            MyCamera2.getInstance().shutDown();
            FFuncMain.mJCameraTextureView.setVisibility(View.GONE);
            finish();
            Log.v("scan", "7870  isNeedShutDown  finish =  111111111");
        }
    }

    /**
     * Any nonzero result from isNeedShutDown shuts down. Otherwise the car id decides how to
     * start. For some ids the preview starts only after a size from event 173 has been sent over
     * canbus. Ids in no list start directly through initCamera.
     */
    private void switchCamera() {
        int ret = isNeedShutDown();
        if (ret != 0) {// 需要关闭摄像头
            Log.v("scan", "7870  isNeedShutDown 222222 = " + ret);

            shutDown();

        } else {
            Log.v("scan", "7870  switchCamera tooooooooo initCamera  = " + ret);

            switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
                case 450:
                case 65986:
                case 131522:
                case 197058:
                case 262594:
                case 328130:
                case 393666:
                case 524738:
                case 655810: {
                    // For this group, a start needs Ls18 or Lt18 firmware and a positive NewW and
                    // NewH. Example: id 450 on other firmware leaves the camera closed.
                    if ((FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                            || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18"))  && NewW > 0 && NewH > 0) {
                        DataCanbus.PROXY.cmd(45, new int[]{NewW, NewH}, null, null);
                        initCamera();

                    }
                }
                    break;
                case 328128:
                case 393664:
                case 459200:
                case 524736:
                case 590272:
                case 655808:
                case 721344:
                case 786880:
                case 852416:
                case 917952:
                case 983488:
                case 1049024:
                case 1114560:
                case 1114567:
                case 1180096:
                case 1180103:
                case 1245632:
                case 1311168:
                case 1376704:
                case 1442240:
                case 1507776:
                case 1573312:
                case 1704384:
                case 1769920:
                case 1835456:
                case 1900992:
                case 1900998:
                case 1966528:
                case 2032064:
                case 2097600:
                case 2163136:
                case 2228672:
                case 2621894:
                case 2949575:
                case 4587975:
                case 4719047:
                case 4915655:
                case 5505479:
                case 6291895:
                case 6422967:
                case 9830855:
                case 9896391:
                case 9961927:
                case 10289607:
                case 12517831:
                case 12583367:
                case 12648900:
                case 13500871:
                case 16253383:
                case 16318919:
                case 16384455: {
                    // Other firmware starts directly. On Ls18 or Lt18 firmware, the size goes out
                    // with command 45 first, and nothing starts while NewW or NewH is still 0.
                    if (!FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                            && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        initCamera();
                        break;
                    }
                    if (NewW > 0 && NewH > 0) {
                        DataCanbus.PROXY.cmd(45, new int[]{NewW, NewH}, null, null);

                        initCamera();
                    }
                }
                break;
                case 459202:
                case 721352:
                case 786888:
                case 1507783:
                case 1573319:
                case 3146183:
                case 5112261:
                case 5439943:
                case 8585669:
                case 9175493:
                case 9175494:
                case 9241029:
                case 9306565:
                case 9437639:
                case 9503174:
                case 9503175:
                case 9568711:
                case 9634247:
                case 10027463:
                case 11928006:
                case 11993542:
                case 12911047:
                case 12976583:
                case 13894086:
                case 14418375:
                case 14483911:
                case 14549447:
                case 14614983:
                case 14680519:
                case 14746055:
                case 15729095:
                case 15794631:
                case 15860167:
                case 15925703: {
                    // Same gating as the previous group, but the size goes out with command 5
                    // instead of 45.
                    if (!FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                            && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        initCamera();
                        break;
                    }
                    if (NewW > 0 && NewH > 0) {
                        DataCanbus.PROXY.cmd(5, new int[]{NewW, NewH}, null, null);

                        initCamera();
                    }
                }
                break;
                default:
                    initCamera();
                    break;

            }

        }
    }

    /**
     * Does nothing while the camera is open, so changing size or camera id needs shutDown first.
     * Otherwise it installs the camera id provider, drops any queued job, shows the view and
     * queues a new Runnable_initCamera. All of this happens only while the view exists and
     * isNeedShutDown is 0.
     */
    public void initCamera() {
        if (MyCamera2.getInstance().isCameraOpen()) {
            Log.v("scan", "7870  MyCamera2.getInstance().isCameraOpen() 222  ==  " + MyCamera2.getInstance().isCameraOpen());
        } else {

            MyCameraUtil.mInterfaceGetCameraId = new InterfaceGetCameraId() {

                @Override
                public int getCameraId() {
                    // The id defaults to 8. Ls18 or Lt18 firmware gives 2 on platform 17 and 0 on
                    // every other platform. Other firmware gives 9 on platform 14, but only when
                    // the front video IC property matches none of the three listed values and the
                    // back IC property is not the listed one.
                    int ret = 8;
                    if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                            || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
                        ret = DataMain.mConf_PlatForm == 17 ? 2 : 0;
                    } else {
                        if (!SystemProperties.get("sys.fyt.front_video_ic", "").equals("TP2850")
                                && !SystemProperties.get("sys.fyt.front_video_ic", "").equals("ARK7128")
                                && !SystemProperties.get("sys.fyt.front_video_ic", "").equals("TP9963")
                                && DataMain.mConf_PlatForm == 14
                                && !SystemProperties.get("sys.fyt.back_video_ic", "").equals("TP9963")) {
                            ret = 9;
                        }
                    }

                    return ret;
                }
            };
            // Logging calls getCameraId here, which reads the firmware file and properties once
            // more.
            Log.v("scan", "7870  mInterfaceGetCameraId 222  ==  " + MyCameraUtil.mInterfaceGetCameraId.getCameraId());

            if (mRunnable_initCamera != null) {
                DataMain.removeRunnable_Ui(mRunnable_initCamera);
                mRunnable_initCamera.stopRun();
                mRunnable_initCamera = null;

            }

            Log.v("scan", "7870  isNeedShutDown() 111111  = " + isNeedShutDown());
            if (FFuncMain.mJCameraTextureView != null) {
                if (isNeedShutDown() == 0) {
                    FFuncMain.mJCameraTextureView.setVisibility(View.VISIBLE);
                    // On other firmware with TheApp.mCX at least 2400, the view is moved by (25,
                    // 8) px and scaled to 1.02 by 1.01. These values stay set on the view
                    // afterwards.
                    if (!FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18") && TheApp.mCX >= 2400) {
                        FFuncMain.mJCameraTextureView.setX(25);
                        FFuncMain.mJCameraTextureView.setScaleX(1.02f);

                        FFuncMain.mJCameraTextureView.setY(8);
                        FFuncMain.mJCameraTextureView.setScaleY(1.01f);
                    }

                    Log.v("scan", "7870  FFuncMain.mJCameraTextureView.setVisibility(View.VISIBLE) 111111  = VISIBLE");
                    mRunnable_initCamera = new Runnable_initCamera();
                    if (mRunnable_initCamera != null)
                        DataMain.postRunnable_Ui(true, mRunnable_initCamera, getDelayMs());
                }
            } else {
                Log.v("scan", "FFuncMain.mJCameraTextureView  ===== nulllll ");
            }
        }
    }

    public void initCamera(int delay) {
        // Each call posts the shared mRunnable_DelayInitCamera again, so several calls can queue
        // several runs. Once the camera is open, the later runs return early inside initCamera.
        DataMain.postRunnable_Ui(false, mRunnable_DelayInitCamera, delay);

    }

    public int getDelayMs() {
        // Every branch returns 0, so the preview job is always posted with no delay, whatever the
        // chip or platform.
        boolean mIsTp2825 = ShareHandler.isTp2850();
        if (mIsTp2825) {
            return 0;
        } else {
            String r = SystemProperties.get("ro.fyt.realplatform", "");
            if (r.equals("6321")) {

                return 0;
            } else if (r.equals("6319")) {

                return 0;
            }
        }
        return 0;
    }

    public int isNeedShutDown() {
        // 0 means the preview may run. DATA[69] equal to 0 gives 1 and is checked first, so it
        // wins over the on-top test. bTop false gives 3. The callers shown treat any nonzero value
        // as "shut down".
        int ret = 0;
        if (DataMain.DATA[69] == 0) {
            ret = 1; // 无信号处理
        } else if (FFuncMain.bTop == false) {

            ret = 3;
        }

        return ret;
    }

    /**
     * A single shared instance, so repeated initCamera(int) calls post the same object and only
     * ever call initCamera().
     */
    public Runnable mRunnable_DelayInitCamera = new Runnable() {

        @Override
        public void run() {
            initCamera();
        }
    };

    /**
     * Returns {width, height} for the preview buffer. It starts from the main2 vc_c properties,
     * defaulting to 1920x1080, and later checks overwrite earlier ones. Example: with no
     * properties set, the result is {1920, 1080}. With only the platform match, both values come
     * from sub.vc_a, defaulting to {720, 1280}.
     */
    public static int[] getSystemPropSize() {
        int[] ret = new int[]{SystemProperties.getInt("sys.fyt.main2.vc_c.w", 1920),
                SystemProperties.getInt("sys.fyt.main2.vc_c.h", 1080)};
        if (SystemProperties.get("ro.fyt.realplatform", "").equals("823")) {
            ret[1] = SystemProperties.getInt("sys.fyt.sub.vc_a.h", 1280);
            ret[0] = SystemProperties.getInt("sys.fyt.sub.vc_a.w", 720);
        }

        // Any of the three listed front IC values switches to the sub.vc_a size. A matching back
        // IC below still overrides it.
        if (SystemProperties.get("sys.fyt.front_video_ic", "").equals("TP2850")
                || SystemProperties.get("sys.fyt.front_video_ic", "").equals("ARK7128")
                || SystemProperties.get("sys.fyt.front_video_ic", "").equals("TP9963")) {
            ret[1] = SystemProperties.getInt("sys.fyt.sub.vc_a.h", 1280);
            ret[0] = SystemProperties.getInt("sys.fyt.sub.vc_a.w", 720);
        }

        // The first listed back IC takes its size from main2 vc_b. The second reads vc_c again,
        // which gives the same size as the starting values.
        if (SystemProperties.get("sys.fyt.back_video_ic", "").equals("TP9963")) {
            ret[0] = SystemProperties.getInt("sys.fyt.main2.vc_b.w", 1920);
            ret[1] = SystemProperties.getInt("sys.fyt.main2.vc_b.h", 1080);
        } else if (SystemProperties.get("sys.fyt.back_video_ic", "").equals("RN6854")) {
            ret[0] = SystemProperties.getInt("sys.fyt.main2.vc_c.w", 1920);
            ret[1] = SystemProperties.getInt("sys.fyt.main2.vc_c.h", 1080);

            SystemProperties.getBoolean("sys.fyt.main2.vc_d.di", false);
        }

        Log.v("scan", "7870  getSystemPropSize size[0] === "+ ret[0] + "    size[1] === "+ ret[1]);
        return ret;
    }

}
