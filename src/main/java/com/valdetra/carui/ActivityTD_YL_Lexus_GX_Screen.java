/*
 * Shows a video region and relays touches to the CAN bus in two ways: a touch on the main layout
 * sends command 42 with its position on press and 0,0 on release or cancel, and five optional
 * buttons send command 7 with a button code and a press flag. onResume sets the display region
 * before setting channel 13 and starting the display, and onPause stops the display. A
 * self-reposting Runnable counts one-second ticks through HandlerUI and, on the third tick after a
 * reset, opens a dialog anchored on the last touched layout view. mUpdatermCalTime either resets
 * and starts that count or cancels it.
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
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

import share.FinalShare;

public class ActivityTD_YL_Lexus_GX_Screen extends Activity implements View.OnTouchListener {
    public static ActivityTD_YL_Lexus_GX_Screen mInst;
    View mLayoutMain;

    private CameraTexture mCameraTexture;

    int touchX;
    int touchX_pre;
    int touchY;
    int touchY_pre;

    int touchMode;

    int cmdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The platform check also decides, in initUI, whether the camera view is stored in
        // FFuncMain or in mCameraTexture.
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_tx_yl_lexus_gx_screen_7870);
        } else {
            setContentView(R.layout.layout_tx_yl_lexus_gx_screen);
        }

        mInst = this;
        TheApp.displayAct = this;

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeDisplay();
        FFuncMain.SET_CHANNEL(13);
        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
    }

    private void initUI() {

        if (FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        } else {
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
            // On the older platform the camera texture is shown only when FinalShare.isSofia() is
            // true.
            if (!FinalShare.isSofia()) {
                mCameraTexture.setVisibility(View.GONE);
            }
        }

        // Each button is optional in the layout. A missing one is skipped, and all present buttons
        // share this activity's onTouch.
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

        mLayoutMain = findViewById(R.id.layout_main);
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Keeps the touched view so that mCalTime can pass it to
                // DialogLZBBAImage.showDialog. The field stays null until the first touch.
                vLzBBaview = v;
                // Math is in float and then truncated: x 400 on an 800-wide view gives 127.5, sent
                // as 127. Values are not clamped and Y is not flipped, so the top-left corner is
                // 0,0.
                touchX = (int) ((e.getX() * 255) / mLayoutMain.getWidth());
                touchY = (int) ((e.getY() * 255) / mLayoutMain.getHeight());

                switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release sends 0,0 instead of the last position. Moves send nothing.
                    DataCanbus.PROXY.cmd(42, new int[]{0, 0}, null, null);
                    break;
                case MotionEvent.ACTION_DOWN:
                    DataCanbus.PROXY.cmd(42, new int[]{touchX, touchY}, null, null);
                    break;
                }
                return true;

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;
        TheApp.displayAct = null;
    }

    public void changeDisplay() {
        // Called from onResume, so the region is applied before the channel is set and the display
        // starts.
        FFuncMain.changeDisplay(156, 11, 710, 415);
    }


    @Override
    public boolean onTouch(View v, MotionEvent e) {

        touchMode = e.getAction();
        // cmdId is reset on each event, so a view id not listed below sends code 0.
        cmdId = 0;

        switch (v.getId()) {
        // Button codes are btn_plus1→4, btn_plus2→3, btn_plus3→1, btn_plus4→6 and btn_plus5→7.
        case R.id.btn_plus1:
            cmdId = 4;
            break;
        case R.id.btn_plus2:
            cmdId = 3;
            break;
        case R.id.btn_plus3:
            cmdId = 1;
            break;

        case R.id.btn_plus4:
            cmdId = 6;
            break;
        case R.id.btn_plus5:
            cmdId = 7;
            break;
        }

        // Sends 1 on press and 0 on release or cancel. Other actions send nothing.
        switch (touchMode) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            DataCanbus.PROXY.cmd(7, new int[]{cmdId, 0}, null, null);
            break;
        case MotionEvent.ACTION_DOWN:
            DataCanbus.PROXY.cmd(7, new int[]{cmdId, 1}, null, null);
            break;
        }

        // Returning false lets the Button run its own touch handling. Because a clickable view
        // consumes the down event, this listener still receives the matching up or cancel.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
                FFuncMain.SET_CHANNEL(0);
            }
            finish();
        }
        // Every key is consumed. Only back has an effect.
        return true;
    }

    int num = 0;
    /**
     * Each run raises num and reposts itself one second later. Removing pending copies first keeps
     * a single copy queued. After a reset at time t, runs at t+1s, t+2s and t+3s give num 1, 2 and
     * 3, so the dialog opens once. The ticks then continue with num above 3.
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
     * true cancels any pending run, queues a new one one second out and zeroes num, which restarts
     * the three-tick count. false only cancels.
     */
    private void mUpdatermCalTime(boolean mIsUpdate) {
        if (mIsUpdate) {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
            num = 0;

        } else {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
        }

    }

    View vLzBBaview = null;
}
