/*
 * A remote-control style button panel shown over the camera or video surface. The activity's own
 * onTouch maps each button's view id to a command id and sends it through canbus command 42 as a
 * pair of command id and state. Fast forward and fast rewind report both press (1) and release
 * (0). Every other button sends a single packet with state 0, and only when it is pressed. The
 * instance is published through mInst and TheApp.displayAct for the life of the activity, and the
 * display is started in onResume and stopped in onPause.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class Activity_RZC_Toyota_05ReiZ extends Activity implements
        OnTouchListener {
    public static Activity_RZC_Toyota_05ReiZ mInst;
    private CameraTexture mCameraTexture;
    int touchMode;
    int touchX, touchY;
    int cmdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(FFuncMain.IsNewPlatform())
            setContentView(R.layout.layout_rzc_toyota_reiz_7870);
        else
            setContentView(R.layout.layout_rzc_toyota_reiz);
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }
    @Override
    protected void onResume() {
        super.onResume();
        changeDisplay();
        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
    }

    private void initUI() {
        if(FFuncMain.IsNewPlatform())
            FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
        else{
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
            // On the older platform the camera surface stays visible only when
            // FinalShare.isSofia() is true, and is hidden otherwise.
            if(!FinalShare.isSofia())	mCameraTexture.setVisibility(View.GONE);
        }

        findViewById(R.id.reiz_rzc_home).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_menu).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_play).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_stop).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_pause).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_up).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_down).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_left).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_right).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_ok).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_fr).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_ff).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_prev).setOnTouchListener(this);
        findViewById(R.id.reiz_rzc_next).setOnTouchListener(this);

        mLayoutMain = findViewById(R.id.layout_main);
        // The background layout consumes every touch it receives, so touches that miss the buttons
        // go no further up the view tree.
        mLayoutMain.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    View mLayoutMain;

    // 1 = pressed, 0 = released, -1 = any other action
    private int getTouchMode(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return 1;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return 0;

            default:
                return -1;
        }
    }
    Button mBtnHome;

    Button mBtnMenu;

    Button mBtnPlay;

    Button mBtnStop;

    Button mBtnPause;

    Button mBtnUp;

    Button mBtnDown;

    Button mBtnLeft;

    Button mBtnRight;

    Button mBtnEnter;

    Button mBtnFR;

    Button mBtnFF;

    Button mBtnPrev;

    Button mBtnNext;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Move events map to -1, so they never match the press or release checks below and send
        // nothing.
        touchMode = getTouchMode(event.getAction());
        // cmdId is reset on every event, so a view id outside the switch stays at 0. The branches
        // below then send nothing for it.
        cmdId = 0;
        switch (v.getId()) {
            case R.id.reiz_rzc_next:
                cmdId = 4;
                break;
            case R.id.reiz_rzc_prev:
                cmdId = 5;
                break;
            case R.id.reiz_rzc_ff:
                cmdId = 55;
                break;
            case R.id.reiz_rzc_fr:
                cmdId = 56;
                break;
            case R.id.reiz_rzc_home:
                cmdId = 48;
                break;
            case R.id.reiz_rzc_left:
                cmdId = 59;
                break;
            case R.id.reiz_rzc_menu:
                cmdId = 49;
                break;
            case R.id.reiz_rzc_ok:
                cmdId = 61;
                break;
            case R.id.reiz_rzc_pause:
                cmdId = 53;
                break;
            case R.id.reiz_rzc_play:
                cmdId = 54;
                break;
            case R.id.reiz_rzc_right:
                cmdId = 60;
                break;
            case R.id.reiz_rzc_stop:
                cmdId = 52;
                break;
            case R.id.reiz_rzc_up:
                cmdId = 57;
                break;
            case R.id.reiz_rzc_down:
                cmdId = 58;
                break;
        }
        // fast rewind / fast forward report both press and release
        if (cmdId == 56
                || cmdId == 55) {
            // For example, pressing fast forward sends cmd(42, {55, 1}) on down and cmd(42, {55,
            // 0}) on up or cancel.
            if (touchMode == 1) {
                DataCanbus.PROXY.cmd(42, new int[] {cmdId, 0x01},null, null);
            } else if (touchMode == 0) {
                DataCanbus.PROXY.cmd(42,
                        new int[] {cmdId, 0x00}, null, null);
            }
        }else if(touchMode == 1 && cmdId != 0){
            // For example, tapping OK sends cmd(42, {61, 0}) once on down. Its release sends
            // nothing.
            DataCanbus.PROXY.cmd(42, new int[] {cmdId, 0x00}
                    , null, null);
        }

        // Returning false lets the button's own touch handling run after this listener, for
        // example its pressed state.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mInst = null;
        TheApp.displayAct = null;
    }
    /**
     * Passes the same four fixed values as the Benz screen to FFuncMain.changeDisplay.
     */
    public void changeDisplay() {
        FFuncMain.changeDisplay(156, 11, 710, 415);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. All keys are reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }
}
