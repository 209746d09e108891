/*
 * Shows a video region and sends press and release positions on the main layout to the CAN bus as
 * command 12, with 16-bit coordinates scaled to 0–1560 across and 0–1900 down. onResume sets
 * channel 13, sends command 12 with only the last byte set to 1, and starts the display. onPause
 * sets channel 0, sends command 12 with the last byte set to 2, and stops the display. onCreate
 * registers the activity in mInst and TheApp.displayAct, and onDestroy clears both.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityWC_Dodge_JCUV extends Activity implements View.OnTouchListener {
    public static ActivityWC_Dodge_JCUV mInst;
    CameraTexture mCameraTexture;

    private View mLayoutMain;

    int touchX;
    int touchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_lz_toyato_es_7870);
        } else {
            setContentView(R.layout.layout_lz_toyato_es);
        }

        mInst = this;
        TheApp.displayAct = this;

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onDisplay
        FFuncMain.SET_CHANNEL(13);

        // Resume and pause differ only in the last byte, 1 versus 2. Touch messages also carry 1
        // in that byte.
        DataCanbus.PROXY.cmd(12, new int[]{0, 0, 0, 0, 0, 1}, null, null);

        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The channel is reset to 0 on every pause, with no property check.
        FFuncMain.SET_CHANNEL(0);

        DataCanbus.PROXY.cmd(12, new int[]{0, 0, 0, 0, 0, 2}, null, null);

        FFuncMain.stopDisplay();
    }

    /**
     * Does nothing and returns false, leaving any event it receives to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;

        TheApp.displayAct = null;
    }

    private void initUI() {
        mLayoutMain = findViewById(R.id.layout_main);

        if (FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        } else {
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
        }

        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Example: x 400 on an 800-wide view gives 780 (high byte 3, low byte 12), and y
                // 240 on a 480-high view gives 950 (high byte 3, low byte 182).
                touchX = (int) (e.getX() * 1560 / mLayoutMain.getWidth());
                touchY = (int) (e.getY() * 1900 / mLayoutMain.getHeight());

                // The first byte is 1 on press and 0 on release or cancel. Moves are not sent.
                if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The bytes after the phase are x high, x low, y high and y low, then 1. A
                    // release sends the position where the finger lifted.
                    DataCanbus.PROXY.cmd(12, new int[]{0, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF, 1}, null, null);
                } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    DataCanbus.PROXY.cmd(12, new int[]{1, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF, 1}, null, null);
                }
                // Consuming the down event makes sure the later up or cancel reaches this
                // listener.
                return true;
            }
        });
    }
}
