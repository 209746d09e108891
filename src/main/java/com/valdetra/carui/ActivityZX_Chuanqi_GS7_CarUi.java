/*
 * Shows a full-screen camera texture and forwards touches on the main layout through
 * DataCanbus.PROXY command 8, each frame holding a leading 0, X and Y split into high and low
 * bytes, and a pressed flag. onResume sends command 7 with {0, 0}, subscribes to data key 137,
 * sets FFuncMain channel 13 when persist.lesc.video.ignore is false and DATA[137] is 0, then
 * starts display. onPause undoes this in turn, sending {0, 1}. A key 137 change from 1 to 0
 * finishes the activity, as does an UP on btn_plus4 or the back key.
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

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityZX_Chuanqi_GS7_CarUi extends Activity {
    /**
     * Assigned only on the old platform; on the new one the same view id goes into
     * FFuncMain.mJCameraTextureView instead.
     */
    CameraTexture mCameraTexture;
    private View mLayoutMain;
    int touchX, touchY;
    int touchX_pre, touchY_pre;
    int touchMode;
    /**
     * Last seen value of DATA[137]. Starting at 0 means a value of 1 must be seen before a later 0
     * can close the activity.
     */
    int backcar = 0;

    private IUiNotify notifyCanbus = new IUiNotify() {

        @Override
        public void onNotify(int key, int[] ints, float[] floats, String[] strings) {
            // The value is read from DataCanbus.DATA at the key, not from the ints argument.
            int value = DataCanbus.DATA[key];
            switch (key) {
                case 137: {
                    Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
                    // Repeated values are ignored. For the sequence 0, 1, 0: the first 0 matches
                    // and does nothing, 1 is stored, and the last 0 calls finish().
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
    View vLzBBaview = null;
    public static ActivityZX_Chuanqi_GS7_CarUi mInst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both layouts must contain layout_main, since initUI uses it without a null check.
        if (FFuncMain.IsNewPlatform()) {
            this.setContentView(R.layout.layout_lz_ford_screen_all_7870);
        } else {
            this.setContentView(R.layout.layout_lz_ford_screen_all);
        }
        // Both static references stay set until onDestroy clears them.
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // new int[2] is {0, 0}; onPause sends {0, 1} with the same command.
        DataCanbus.PROXY.cmd(7, new int[2], null, null);
        // Subscribing here and unsubscribing in onPause means key 137 is only watched while the
        // activity is in the foreground.
        addNotify();
        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
            if (DataCanbus.DATA[137] == 0) {
                FFuncMain.SET_CHANNEL(13);
            }
        }
        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataCanbus.PROXY.cmd(7, new int[]{0, 1}, null, null);
        FFuncMain.stopDisplay();
        removeNotify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;
        TheApp.displayAct = null;
    }

    public void addNotify() {
        DataCanbus.NOTIFY_EVENTS[137].addNotify(notifyCanbus, 1);
    }

    public void removeNotify() {
        DataCanbus.NOTIFY_EVENTS[137].removeNotify(notifyCanbus);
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
                // Raw view pixels, with no scaling or clamping. Only two bytes are sent, so x =
                // 300 becomes 0x01, 0x2C.
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Coordinates are sent as high/low bytes, followed by a pressed flag
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN and MOVE send identical frames with flag 1, so every move event
                        // produces a frame.
                        DataCanbus.PROXY.cmd(8, new int[]{
                                0,
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff,
                                1}, null, null
                        );
                        break;
                    case MotionEvent.ACTION_MOVE:
                        DataCanbus.PROXY.cmd(8, new int[]{
                                0,
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff,
                                1}, null, null
                        );
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        DataCanbus.PROXY.cmd(8, new int[]{
                                0,
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff,
                                0}, null, null
                        );
                        break;
                    default:
                        break;
                }
                // Returning true claims the gesture, so MOVE and UP keep arriving. ACTION_CANCEL
                // sends a release frame like ACTION_UP.
                return true;
            }
        });
        if (findViewById(R.id.btn_plus4) != null) {
            findViewById(R.id.btn_plus4).setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // These writes go to the same touchX/touchY fields the main layout uses.
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            // When the property is true, the UP is consumed and the activity stays
                            // open.
                            if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
                                finish();
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        default:
                            break;
                    }
                    // Consuming DOWN is what lets the UP, and with it finish(), arrive.
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The channel is reset to 0 before finishing, unless the property says to leave
                // video alone.
                if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
                    FFuncMain.SET_CHANNEL(0);
                }
                finish();
                break;

            default:
                break;
        }
        // Every key is reported as consumed, including ones not handled here.
        return true;
    }
}
