/*
 * Shows a camera picture as a full-screen activity and passes the driver's touches to the car bus
 * through DataCanbus.PROXY. The resume and pause callbacks work as a pair. On resume the activity
 * sends {181,1}, subscribes to slot 98, may switch to channel 13 and starts the display; on pause
 * it undoes each step. Touches on the main layout are scaled to an 800x480 grid and sent with a
 * phase code. Button touches send a module code on press and 0 on release. The activity closes
 * itself when slot 98 falls from 1 to 0, or when the back key is pressed.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityLZ_Handa_24URV_CarUi extends Activity
        implements View.OnTouchListener {

    /**
     * Assigned only on the old platform; on the new platform the camera view goes into
     * FFuncMain.mJCameraTextureView instead.
     */
    CameraTexture mCameraTexture;
    private View mLayoutMain;
    int touchX;
    int touchY;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static ActivityLZ_Handa_24URV_CarUi mInst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation 1 is portrait, feature 1 is no-title and flag 1024 is fullscreen. Android
        // only accepts requestWindowFeature before setContentView, so this must stay above it.
        if (this.getResources().getConfiguration().orientation != 1) {
            requestWindowFeature(1);
            getWindow().setFlags(1024, 1024);
        }

        // Both layouts must contain layout_main, because initUI uses it without a null check.
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_lz_honda_24urv_all_7870);
        } else {
            setContentView(R.layout.layout_lz_honda_24urv_all);
        }

        mInst = this;
        TheApp.displayAct = this;

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with {181,0} in onPause.
        DataCanbus.PROXY.cmd(0, new int[]{181, 1}, null, null);

        addNotify();

        // The channel switch is skipped when the property is set, or when slot 98 is already
        // nonzero.
        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
            if (DataCanbus.DATA[98] == 0) {
                FFuncMain.SET_CHANNEL(13);
            }
        }

        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();

        FFuncMain.stopDisplay();
        DataCanbus.PROXY.cmd(0, new int[]{181, 0}, null, null);

        removeNotify();
    }

    /**
     * Last seen value of slot 98, starting at 0. A first update of 0 therefore does not close the
     * activity; a 1 must arrive before it.
     */
    int backcar = 0;

    private IUiNotify notifyCanbus = new IUiNotify() {
        @Override
        public void onNotify(int updateCode, int[] ints, float[] flts,
                             String[] strs) {
            // The value is read from DataCanbus.DATA, not from the ints argument.
            int value = DataCanbus.DATA[updateCode];
            switch (updateCode) {
                case 98:
                    Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[98] );
                    if (backcar != value) {
                        // Only the exact 1 to 0 change closes the activity. For example, 0 then 1
                        // is just recorded, and a following 0 finishes. A change from 2 to 0 does
                        // not finish.
                        if (backcar == 1 && value == 0) {
                            ActivityLZ_Handa_24URV_CarUi.this.finish();
                        }
                        backcar = value;
                    }
                    break;
            }
        }
    };

    public void addNotify() {
        // Registered in onResume and removed in onPause, so changes while paused are not seen and
        // backcar keeps its old value.
        DataCanbus.NOTIFY_EVENTS[98].addNotify(
                this.notifyCanbus, 1);
    }

    public void removeNotify() {
        DataCanbus.NOTIFY_EVENTS[98]
                .removeNotify(this.notifyCanbus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;
        TheApp.displayAct = null;
    }

    int penneltype = 0;
    View vLzBBaview = null;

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
                // Scale touch coordinates to an 800x480 grid
                touchX = (int) event.getX() * 800 / mLayoutMain.getWidth();
                // The cast applies to the raw coordinate before scaling, so the math is integer.
                // For example, x=512 on a 1024-wide layout gives 512*800/1024 = 400.
                touchY = (int) event.getY() * 480 / mLayoutMain.getHeight();

                // Clamping keeps X in 0..800 and Y in 0..480. The high byte sent is therefore at
                // most 3 for X (800 = 0x320) and 1 for Y (480 = 0x1E0).
                if (touchX > 800) {
                    touchX = 800;
                }
                if (touchY > 480) {
                    touchY = 480;
                }
                if (touchX < 0) {
                    touchX = 0;
                }
                if (touchY < 0) {
                    touchY = 0;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The payload is a phase code (1 down, 2 move, 0 up or cancel) followed by
                        // X and Y, each high byte first. For example, X=400 (0x190) is sent as 1,
                        // 144.
                        DataCanbus.PROXY.cmd(
                                1,
                                new int[]{
                                        1,
                                        (touchX >> 8) & 0xff,
                                        touchX & 0xff,
                                        (touchY >> 8) & 0xff,
                                        touchY & 0xff,}, null, null);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        DataCanbus.PROXY.cmd(
                                1,
                                new int[]{
                                        2,
                                        (touchX >> 8) & 0xff,
                                        touchX & 0xff,
                                        (touchY >> 8) & 0xff,
                                        touchY & 0xff,}, null, null);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        DataCanbus.PROXY.cmd(
                                1,
                                new int[]{
                                        0,
                                        (touchX >> 8) & 0xff,
                                        touchX & 0xff,
                                        (touchY >> 8) & 0xff,
                                        touchY & 0xff,}, null, null);
                        break;
                }
                // Consuming the event lets this view keep receiving the move and up events of the
                // gesture.
                return true;
            }
        });

        // Each button is optional in the layout, so only the buttons present get the listener.
        if (findViewById(R.id.btn_plus1) != null) {
            ((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
        }
        if (findViewById(R.id.btn_plus2) != null) {
            ((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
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
    }

    int touchMode;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchMode = event.getAction();
        int module = 0;
        // An id not listed here leaves module at 0.
        switch (view.getId()) {
            case R.id.btn_plus1:
                module = 7;
                break;
            case R.id.btn_plus2:
                module = 6;
                break;
            case R.id.btn_plus4:
                module = 4;
                break;
            case R.id.btn_plus5:
                module = 5;
                break;
            case R.id.btn_plus6:
                module = 1;
                break;
            case R.id.btn_plus7:
                module = 3;
                break;
            case R.id.btn_plus8:
                module = 2;
                break;
        }
        // A press sends the module code, and up or cancel sends 0 to release it. Move events send
        // nothing.
        if (touchMode == MotionEvent.ACTION_DOWN) {
            DataCanbus.PROXY.cmd(
                    0,
                    new int[]{177,
                            module}, null, null);
        } else if (touchMode == MotionEvent.ACTION_UP || touchMode == MotionEvent.ACTION_CANCEL) {
            DataCanbus.PROXY.cmd(
                    0,
                    new int[]{177,
                            0}, null, null);
        }
        // Returning false leaves the button's own pressed-state handling in place.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Restores channel 0 under the same condition onResume used to switch to 13.
                if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
                    if (DataCanbus.DATA[98] == 0) {
                        FFuncMain.SET_CHANNEL(0);
                    }
                }

                finish();
                break;
        }
        // Returns true for every key code, so keys other than back are consumed here too.
        return true;
    }
}
