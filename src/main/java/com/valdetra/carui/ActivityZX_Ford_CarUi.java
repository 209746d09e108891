/*
 * Shows a full-screen camera texture and relays touches through DataCanbus.PROXY command 2. Each
 * touch is scaled to 1920x720, clamped, split into high and low bytes and sent with flag 1 for
 * down, 2 for move and 0 for release. Eleven optional buttons share this class's onTouch, which
 * sends command 37 with a key code and a pressed flag. A one-second HandlerUI timer, mCalTime, is
 * armed on DOWN and cancelled on release or on a drag beyond 20 units; on its third tick it shows
 * DialogLZBBAImage on Ls18/Lt18 versions. onResume sends commands 1 and 35, subscribes to key 137
 * and may switch channel 13 and send DataMain command 36. onPause stops display, sends command 35
 * with {0} unless persist.lsec.fourcamera2.show is set, and unsubscribes.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;
import com.valdetra.core.HandlerUI;

public class ActivityZX_Ford_CarUi extends Activity implements OnTouchListener {
    CameraTexture mCameraTexture;
    private View mLayoutMain;
    int touchX, touchY;
    int touchX_pre, touchY_pre;
    /**
     * Scaled position at ACTION_DOWN. It is the fixed origin for the 20-unit drag test, unlike
     * touchX_pre, which follows each sent move.
     */
    int touchX_down, touchY_down;
    int touchMode;
    int penneltype = 0;
    int backcar = 0;

    /**
     * Finishes the activity when DATA[137] changes from 1 to 0. backcar starts at 0, so a 1 must
     * be seen first.
     */
    private IUiNotify notifyCanbus = new IUiNotify() {

        @Override
        public void onNotify(int key, int[] ints, float[] floats, String[] strings) {
            int value = DataCanbus.DATA[key];
            switch (key) {
                case 137: {
                    Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
                    if (backcar != value) {
                        if (backcar == 1 && value == 0) {
                            finish();
                        }
                        backcar = value;
                    }
                }
                break;

                default:
                    break;
            }
        }
    };
    /**
     * Holds the last view touched on the main layout. mCalTime passes it as the dialog anchor.
     */
    View vLzBBaview = null;
    public static ActivityZX_Ford_CarUi mInst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (FFuncMain.IsNewPlatform()) {
            this.setContentView(R.layout.layout_6606_ford_screen_7870);
        } else {
            this.setContentView(R.layout.layout_6606_ford_screen);
        }
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Commands 1 and 35 are both sent {1}; onPause sends {0} to 35 only.
        DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
        DataCanbus.PROXY.cmd(35, new int[]{1}, null, null);
        addNotify();
        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
            if (DataCanbus.DATA[137] == 0) {
                FFuncMain.SET_CHANNEL(13);
            }
        }
        FFuncMain.startDisplay();
        // The version file is read twice. Only car id 1442240 gets the two extra DataMain frames;
        // any other id falls into the empty default.
        if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {

            switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
                case 1442240:
                    DataMain.PROXY.cmd(36, new int[]{0x0b, 0x02, 0x1a, 0, 0}, null, null);
                    DataMain.PROXY.cmd(36, new int[]{0x0b, 0x03, 0, 0, 0}, null, null);
                    break;


                default:

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
        // new int[1] is {0}. When the property is true, command 35 is left as onResume set it.
        if (!SystemProperties.getBoolean("persist.lsec.fourcamera2.show", false))
            DataCanbus.PROXY.cmd(35, new int[1], null, null);
        removeNotify();
    }

    public void addNotify() {
        DataCanbus.NOTIFY_EVENTS[137].addNotify(notifyCanbus, 1);
    }

    public void removeNotify() {
        DataCanbus.NOTIFY_EVENTS[137].removeNotify(notifyCanbus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCalTime re-posts itself every second, so without this removal a touch still held at
        // destroy would keep it running.
        HandlerUI.getInstance().removeCallbacks(mCalTime);
        mInst = null;
        TheApp.displayAct = null;
    }

    /**
     * Seconds elapsed since the current press began. It is reset on DOWN, on release and when the
     * timer is re-armed.
     */
    int num = 0;
    // Counts seconds of a held touch; after three seconds the image dialog is shown
    Runnable mCalTime = new Runnable() {
        @Override
        public void run() {
            // Trace: DOWN at t=0 arms the timer, and ticks at 1 s and 2 s give num 1 and 2. The
            // tick at 3 s gives 3 and shows the dialog. Later ticks keep counting past 3, so the
            // dialog opens once per press.
            num++;
            if (num == 3) {
                if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
                        || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {

                    DialogLZBBAImage.showDialog(vLzBBaview);
                }
            }
            // Removing before posting keeps at most one pending copy on the handler.
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
        }
    };

    /**
     * true restarts the one-second timer with the count at zero; false only cancels it.
     */
    private void mUpdatermCalTime(boolean isAdd) {
        if (isAdd) {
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
        mLayoutMain.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                vLzBBaview = view;
                // Scale touch position to a 1920x720 coordinate space
                touchX = (int) event.getX() * 1920 / mLayoutMain.getWidth();
                touchY = (int) event.getY() * 720 / mLayoutMain.getHeight();
                // Positions outside the view, such as a drag past an edge, are clamped to 0..1920
                // and 0..720. 1920 is sent as bytes 0x07, 0x80.
                if (touchX > 1920) {
                    touchX = 1920;
                }
                if (touchY > 720) {
                    touchY = 720;
                }
                if (touchX < 0) {
                    touchX = 0;
                }
                if (touchY < 0) {
                    touchY = 0;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        num = 0;
                        mUpdatermCalTime(true);
                        // Both the last-sent and the down positions start at the press point.
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        touchX_down = touchX;
                        touchY_down = touchY;
                        DataCanbus.PROXY.cmd(2, new int[]{
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff,
                                1}, null, null
                        );
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // An unchanged position sends nothing. The 20-unit test compares against
                        // the DOWN point, so a slow drag also cancels the long-press timer.
                        if (touchX_pre == touchX && touchY_pre == touchY) {
                            break;
                        } else if (Math.abs(touchX - touchX_down) > 20 || Math.abs(touchY - touchY_down) > 20) {
                            mUpdatermCalTime(false);
                        }
                        try {
                            // Pauses the touch handler 20 ms before each move frame is sent.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DataCanbus.PROXY.cmd(2, new int[]{
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff,
                                2}, null, null
                        );
                        // Updated only after a frame is actually sent, so a skipped duplicate
                        // leaves the previous position in place.
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mUpdatermCalTime(false);
                        // The release is sent twice, 20 ms apart.
                        DataCanbus.PROXY.cmd(2, new int[]{
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff,
                                0}, null, null
                        );
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DataCanbus.PROXY.cmd(2, new int[]{
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff,
                                0}, null, null
                        );
                        num = 0;
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Each button is wired only if the chosen layout contains it; all of them route to this
        // activity's onTouch.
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
        if (findViewById(R.id.btn_plus8) != null) {
            ((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus9) != null) {
            ((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus10) != null) {
            ((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus11) != null) {
            ((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Maps the button id to a key code. Buttons with wei 1 send only the release frame {key,
        // 0} on UP and nothing on DOWN. The others send {key, 1} on DOWN and {key, 0} on UP or
        // cancel.
        touchMode = event.getAction();
        int wei = 0;
        int key = 0;
        switch (v.getId()) {
            case R.id.btn_plus1:
                key = 12;
                break;
            case R.id.btn_plus2:
                key = 14;
                break;
            case R.id.btn_plus3:
                key = 13;
                break;
            case R.id.btn_plus4:
                wei = 1;
                key = 16;
                break;
            case R.id.btn_plus5:
                key = 18;
                break;
            case R.id.btn_plus6:
                wei = 1;
                key = 17;
                break;
            case R.id.btn_plus7:
                key = 15;
                break;
            case R.id.btn_plus9:
                key = 11;
                break;
            case R.id.btn_plus8:
                wei = 1;
                key = 7;
                break;
            case R.id.btn_plus10:
                wei = 1;
                key = 6;
                break;
            case R.id.btn_plus11:
                key = 10;
                break;

            default:
                break;
        }
        // Ids outside the table leave key at 0 and send nothing.
        if (touchMode != -1 && key != 0) {
            switch (touchMode) {
                case MotionEvent.ACTION_DOWN:
                    if (wei == 0) {
                        DataCanbus.PROXY.cmd(37, new int[]{key, 1}, null, null);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // UP sends the release for every button, whether its wei is 0 or 1.
                    DataCanbus.PROXY.cmd(37, new int[]{key, 0}, null, null);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (wei == 0) {
                        DataCanbus.PROXY.cmd(37, new int[]{key, 0}, null, null);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false lets the Button's own onTouchEvent run as well.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Unlike the main-layout path, back only finishes and does not change the channel.
                // Every key is reported as consumed.
                finish();
                break;

            default:
                break;
        }
        return true;
    }
}
