/*
 * Runs a full-screen camera screen that passes touches and button presses to the CAN bus proxy,
 * and closes itself when the back car UI state in DataCanbus slot 0x89 drops from 1 to 0. onCreate
 * picks a layout by platform, publishes the instance through mInst and TheApp.displayAct, and
 * wires the touch listeners in initUI. onResume and onPause bracket the display, the slot 0x89
 * notify registration and CAN commands 1 and 2. Touches on the main layout are scaled to an 800 by
 * 800 grid and sent as command 5, while the seven plus buttons send command 6 with a fixed key
 * code. Holding a touch still for three seconds opens DialogLZBBAImage through the mCalTime timer.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityZX_Handa_24CRV_CarUi extends Activity implements View.OnTouchListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static ActivityZX_Handa_24CRV_CarUi mInst = null;

    CameraTexture mCameraTexture;
    /**
     * Last touch point on the 800 by 800 grid; onPause sends it in command 2, so it holds the most
     * recent touch, or zero before any touch.
     */
    int touchMode, touchX, touchY;
    /**
     * Anchor point for the long-press check, reset on down and whenever the finger moves more than
     * 20 units from it.
     */
    int touchX_pre, touchY_pre;

    private View mLayoutMain;

    int penneltype = 0;
    /**
     * Last seen value of slot 0x89, starting at 0, so a 1 must arrive before a later 0 can close
     * the screen.
     */
    int backcar = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar is removed and full screen is set only outside portrait;
        // requestWindowFeature must run before setContentView or Android throws.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Both layouts must supply ct_sofia_dj_ats_camera and layout_main, since initUI calls
        // setOnTouchListener on layout_main without a null check.
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_6606_honda_24crv_all_7870);
        } else {
            setContentView(R.layout.layout_6606_honda_24crv_all);
        }
        mInst = this;
        TheApp.displayAct = this;

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Command 1 with 0x01 is sent on each resume and is paired with command 2 in onPause.
        DataCanbus.PROXY.cmd(1, new int[]{0x01}, null, null);
        addNotify();
        Log.v("zed", "222 persist.lesc.video.ignore = " + (SystemProperties.getBoolean("persist.lesc.video.ignore", false)));
        Log.v("zed", "222 U_CAR_BACKCAR_UI = " + (DataCanbus.DATA[0x89]));
        // The channel is switched only when the persist.lesc.video.ignore property is false and
        // slot 0x89 reads 0; onKeyDown uses the same test before setting channel 0.
        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && (DataCanbus.DATA[0x89] == 0)) {
            FFuncMain.SET_CHANNEL(0x0d);
        }
        FFuncMain.startDisplay();

    }

    @Override
    protected void onPause() {
        super.onPause();

        FFuncMain.stopDisplay();
        // The last touch point goes out as high and low bytes followed by 0x04; for example,
        // touchX 400 and touchY 100 send 1, 144, 0, 100, 4.
        DataCanbus.PROXY.cmd(2, new int[]{
                (touchX >> 8) & 0xff,
                (touchX) & 0xff,
                (touchY >> 8) & 0xff,
                (touchY) & 0xff,
                0x04},
                null, null);
        removeNotify();
    }

    /** 每次回到当前Activity时的初始化 notify */

    public void addNotify() {
        // Only slot 0x89 is watched; because it is registered in onResume and removed in onPause,
        // changes made while paused are not seen.
        DataCanbus.NOTIFY_EVENTS[0x89]
                .addNotify(this.notifyCanbus, 1);
    }

    /** 每次退出当前Activity时注销 notify */
    public void removeNotify() {

        DataCanbus.NOTIFY_EVENTS[0x89]
                .removeNotify(this.notifyCanbus);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the long-press timer, which reposts itself on the HandlerUI instance and would
        // keep running after the activity is gone.
        HandlerUI.getInstance().removeCallbacks(mCalTime);
        mInst = null;
        TheApp.displayAct = null;
    }

    private IUiNotify notifyCanbus = new IUiNotify() {

        @Override
        public void onNotify(int what, int[] ints, float[] floats, String[] Strings) {
            // The value is read from DataCanbus.DATA rather than from the ints argument.
            int key = DataCanbus.DATA[what];

            switch (what) {
                // back car UI state; leaving it closes this screen
                case 0x89:
                    Log.v("zed", "333 U_CAR_BACKCAR_UI = " + (DataCanbus.DATA[0x89]));
                    // Only a change is acted on; for the sequence 0, 1, 0 the 1 is stored and the
                    // following 0 calls finish, while a 0 at the start does nothing because
                    // backcar is already 0.
                    if (backcar != key) {
                        if (backcar == 1 && key == 0)
                            finish();
                        backcar = key;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    int num = 0;
    /**
     * Once posted it runs every second and counts ticks in num; the third tick, about three
     * seconds after the press, shows the dialog for the last touched view, and later ticks count
     * past 3, so the dialog appears once per press.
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
            // Removing before posting keeps a single pending copy on the handler, so the tick
            // continues until mUpdatermCalTime(false) or onDestroy removes it.
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
        }
    };

    View vLzBBaview = null;

    /**
     * true restarts the timer from zero with the first tick a second away; false only cancels it
     * and leaves num as it is.
     */
    private void mUpdatermCalTime(boolean able) {
        if (able) {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
            num = 0;
        } else {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
        }
    }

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
                // Kept so the timer can show the dialog for this view.
                vLzBBaview = v;
                // scale the touch point to an 800x800 grid
                touchX = Math.max(0, ((int) event.getX()) * 800 / mLayoutMain.getWidth());
                touchY = Math.max(0, ((int) event.getY()) * 800 / mLayoutMain.getHeight());

                // With a 1280-pixel-wide layout, x 640 gives 640 * 800 / 1280 = 400; a drag past
                // the right edge yields more than 800 and is capped here, while Math.max already
                // raises negative values to 0.
                if (touchX > 800) {
                    touchX = 800;
                }
                if (touchY > 800) {
                    touchY = 800;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        num = 0;
                        mUpdatermCalTime(true);
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        // The first byte 1 marks a press and is followed by the high and low bytes
                        // of x and y; moves use 2 and releases use 0.
                        DataCanbus.PROXY.cmd(5, new int[]{
                                0x01,
                                (touchX >> 8) & 0xff,
                                (touchX) & 0xff,
                                (touchY >> 8) & 0xff,
                                (touchY) & 0xff},
                                null, null);
                        break;
                    // Cancel is handled like a release, so the bus gets an end to the press and
                    // the timer stops.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mUpdatermCalTime(false);
                        DataCanbus.PROXY.cmd(5,
                                new int[]{0, (touchX >> 8) & 0xff, (touchX) & 0xff, (touchY >> 8) & 0xff, (touchY) & 0xff},
                                null, null);
                        num = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Jitter within 20 units leaves the anchor and timer alone, so the long
                        // press still fires.
                        if (touchX_pre != touchX || touchY_pre != touchY) {
                            // Moving more than 20 grid units from the press point stops the
                            // long-press count.
                            if (Math.abs(touchX - touchX_pre) > 20 || Math.abs(touchY - touchY_pre) > 20) {
                                mUpdatermCalTime(false);
                                touchX_pre = touchX;
                                touchY_pre = touchY;
                            }
                        }

                        // Every move event is sent, whether or not the long-press timer was
                        // stopped.
                        DataCanbus.PROXY.cmd(5, new int[]{
                                        0x02,
                                        (touchX >> 8) & 0xff,
                                        (touchX) & 0xff,
                                        (touchY >> 8) & 0xff,
                                        (touchY) & 0xff},
                                null, null);
                        break;
                }
                // Returning true claims the gesture, which Android needs after the down event so
                // that the following move and up events arrive here.
                return true;
            }
        });

        // Each button is optional in the layout, so missing ones are skipped.
        if (findViewById(R.id.btn_plus1) != null) {

            ((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus2) != null) {
            ((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus3) != null) {
            ((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus4) != null) {
            ((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus5) != null) {
            ((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus6) != null) {
            ((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus7) != null) {
            ((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press gives 1, a release or cancel gives 0, and anything else gives -1, which
        // suppresses the send below.
        touchMode = getTouchMode(event.getAction());
        int key = 0;
        // Maps each button to its key code; for example, btn_plus5 sends command 6 with 1, 1 on
        // press and 0, 1 on release.
        switch (v.getId()) {
            case R.id.btn_plus1:
                key = 7;
                break;
            case R.id.btn_plus2:
                key = 6;
                break;
            case R.id.btn_plus3:
                key = 4;
                break;
            case R.id.btn_plus4:
                key = 5;
                break;
            case R.id.btn_plus5:
                key = 1;
                break;
            case R.id.btn_plus6:
                key = 3;
                break;
            case R.id.btn_plus7:
                key = 2;
                break;
        }

        // Only down (1) and up or cancel (0) are sent. Other actions and views that are not
        // listed are skipped.
        if (touchMode != -1 && key != 0) {
            DataCanbus.PROXY.cmd(0x06, new int[]{touchMode, key}, null, null);
        }

        // Returning false leaves the event to the Button itself, so its own press handling still
        // runs.
        return false;
    }

    private int getTouchMode(int eventType) {
        int _touchMode = -1;
        switch (eventType) {
            case MotionEvent.ACTION_DOWN:
                _touchMode = 0x1;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                _touchMode = 0x0;
                break;
            default:
                break;
        }
        return _touchMode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // exit app

                Log.v("zed", "111 persist.lesc.video.ignore = " + (SystemProperties.getBoolean("persist.lesc.video.ignore", false)));
                Log.v("zed", "111 U_CAR_BACKCAR_UI = " + (DataCanbus.DATA[0x89]));
                // Same condition as in onResume; channel 0 is restored before the screen closes.
                if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && (DataCanbus.DATA[0x89] == 0)) {
                    FFuncMain.SET_CHANNEL(0);
                }
                finish();

                break;
        }

        // Every key, not only back, is reported as handled here.
        return true;
    }

}
