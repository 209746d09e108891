/*
 * Full-screen activity that shows a camera picture and forwards touches on the main layout to
 * DataCanbus.PROXY as scaled coordinates. onResume sends command 1, subscribes notifyCanbus, may
 * switch the video channel to 13 and, when DATA[133] is 0 on matching firmware, sends a chain of
 * DataMain commands before starting the display. onPause stops the display, sends command 2 with
 * the last touch point and unsubscribes. The activity finishes itself when DATA[137] falls from 1
 * to 0 or on the back key. Holding a touch nearly still for about three seconds shows
 * DialogLZBBAImage through a one-second repeating runnable on HandlerUI.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;
import com.valdetra.core.HandlerUI;

public class Activity6606_VF3_CarUi extends Activity {

    /**
     * Last value seen for DATA[137]. It starts at 0, so a first notification of 0 changes nothing,
     * and only a later change from 1 to 0 finishes the activity.
     */
    int backcar = 0;
    /**
     * Registered for events 133 and 137, but only 137 is acted on. The value is read from
     * DataCanbus.DATA, not from the ints argument.
     */
    private IUiNotify notifyCanbus = new IUiNotify() {
        @Override
        public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
            int value = DataCanbus.DATA[updateCode];
            switch (updateCode) {
                case 137:
                    Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
                    if (backcar != value) {
                        // Only the falling edge closes the screen: a change from 0 to 1 just
                        // records 1, and a following change from 1 to 0 calls finish().
                        if (backcar == 1 && value == 0) {
                            finish();
                        }
                        backcar = value;

                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Static handle to the current instance, set in onCreate and nulled in onDestroy.
     */
    public static Activity6606_VF3_CarUi mInst = null;
    /**
     * touchX and touchY hold the last scaled touch point, which onPause also sends. touchX_pre and
     * touchY_pre are the anchor for the hold-movement check.
     */
    int touchMode, touchX, touchY, touchX_pre, touchY_pre;
    CameraTexture mCameraTexture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题...
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_lz_toyota_alpha_all_7870);
        } else {
            setContentView(R.layout.layout_lz_toyota_alpha_all);
        }
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
        addNotify();
        // The channel switch is skipped when persist.lesc.video.ignore is true or DATA[137] is
        // non-zero. onKeyDown uses the same test before switching back to channel 0.
        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
            if (DataCanbus.DATA[137] == 0) {
                    FFuncMain.SET_CHANNEL(13);

            }

        // The DataMain sequence runs only when DATA[133] is 0 and the version file text contains
        // one of the two markers. Sub-command 2 then gets 25 for the two listed car ids and 13
        // otherwise. Sub-command 4 is sent only for those ids.
        if (DataCanbus.DATA[133] == 0) {
            String iSoft = FFuncMain.readFile("/sys/fytver/fyt_bin_version");
            if (iSoft.contains("Ls18") || iSoft.contains("Lt18")) {
                DataMain.PROXY.cmd(36, new int[]{11, 1, 44, 0, 0}, null, null);
                if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 786880 || DataCanbus.DATA[DataCanbus.U_CAR_ID] == 1507776) {
                    DataMain.PROXY.cmd(36, new int[]{11, 2, 25, 0, 0}, null, null);
                    int day = 1749522931;
                    long buildDate = SystemProperties.getLong("ro.build.date.utc", -1L);
                    Log.v("zedday", "ro.build.date.utc  ==  " + buildDate);
                    // A missing ro.build.date.utc reads as -1, so it takes the first branch and
                    // sends 0 rather than 112.
                    if (buildDate <= day) {
                        DataMain.PROXY.cmd(36, new int[]{11, 4, 0, 0, 0}, null, null);
                    } else {
                        DataMain.PROXY.cmd(36, new int[]{11, 4, 112, 0, 0}, null, null);
                    }
                } else {
                    DataMain.PROXY.cmd(36, new int[]{11, 2, 13, 0, 0}, null, null);
                }
                DataMain.PROXY.cmd(36, new int[]{11, 3, 1, 0, 0}, null, null);
            }
        }
        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
        // Sends the last scaled touch point as high and low bytes, laid out as in the touch
        // listener, with a trailing 4.
        DataCanbus.PROXY.cmd(2, new int[]{(touchX >> 8) & 255, touchX & 255, (touchY >> 8) & 255, touchY & 255, 4}, null, null);
        removeNotify();
    }

    public void addNotify() {
        DataCanbus.NOTIFY_EVENTS[133].addNotify(this.notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[137].addNotify(this.notifyCanbus, 1);
    }

    public void removeNotify() {
        DataCanbus.NOTIFY_EVENTS[133].removeNotify(this.notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[137].removeNotify(this.notifyCanbus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;
        TheApp.displayAct = null;
        // Cancels the hold timer so that the self-reposting runnable stops once the activity is
        // destroyed.
        mUpdatermCalTime(false);
    }

    int num = 0;
    /**
     * Reposts itself every second while active and counts ticks in num. The third tick, about
     * three seconds after a press, opens DialogLZBBAImage on the last touched view. Later ticks
     * keep running but do not show it again, because num passes 3 only once per reset.
     */
    Runnable mCalTime = new Runnable() {
        @Override
        public void run() {
            num++;
            Log.v("zed", " == showDialog == mCalTime num" + num);
            if (num == 3) {
                Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
                DialogLZBBAImage.showDialog(vLzBBaview);
                Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");

            }

            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
        }
    };

    /**
     * true restarts the one-second tick from zero, and false cancels it. Removing callbacks first
     * leaves at most one pending copy on HandlerUI.
     */
    private void mUpdatermCalTime(boolean ison) {
        if (ison) {

            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
            num = 0;
        } else {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
        }
    }

    /**
     * The view that last received a touch, handed to the dialog by mCalTime.
     */
    View vLzBBaview = null;
    private View mLayoutMain;

    /**
     * On the new platform the camera view is stored in the shared FFuncMain.mJCameraTextureView.
     * Otherwise it goes into this activity's mCameraTexture.
     */
    private void initUI() {
        if (FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        } else {
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        mLayoutMain = findViewById(R.id.layout_main);


        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vLzBBaview = v;
                // Scale the touch point to a 1575x622 coordinate space
                touchX = (int) (event.getX() * 1575 / mLayoutMain.getWidth());
                touchY = (int) (event.getY() * 622 / mLayoutMain.getHeight());
                // Each coordinate is sent as high byte then low byte. For example, x 640 on a
                // 1280-wide layout gives 787, sent as 3 and 19, and y 300 on a 600-high layout
                // gives 311, sent as 1 and 55. The last element is 1 while pressed and 0 on
                // release.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        num = 0;
                        mUpdatermCalTime(true);
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        DataCanbus.PROXY.cmd(8, new int[]{0, (touchX >> 8) & 255, touchX & 255, (touchY >> 8) & 255, touchY & 255, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if ((touchX_pre != touchX) || (touchY_pre != touchY)) {
                            // Moving more than 20 units in the scaled space from the press point
                            // cancels the hold timer. The move is still forwarded.
                            if (Math.abs((touchX - touchX_pre)) > 20 || Math.abs((touchY - touchY_pre)) > 20) {
                                mUpdatermCalTime(false);
                                touchX_pre = touchX;
                                touchY_pre = touchY;
                            }
                        }
                        DataCanbus.PROXY.cmd(8, new int[]{0, (touchX >> 8) & 255, touchX & 255, (touchY >> 8) & 255, touchY & 255, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Cancel is treated like a lift, so an interrupted gesture still sends the
                        // release with 0 and stops the timer.
                        mUpdatermCalTime(false);
                        DataCanbus.PROXY.cmd(8, new int[]{0, (touchX >> 8) & 255, touchX & 255, (touchY >> 8) & 255, touchY & 255, 0}, null, null);
                        num = 0;
                        break;
                }
                // Returning true claims the gesture, so that this listener receives the later move
                // and up events.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true, but only back has an effect: it may switch to
        // channel 0 and then closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
                if (DataCanbus.DATA[137] == 0) {
                    FFuncMain.SET_CHANNEL(0);
                }
            finish();
        }
        return true;

    }
}
