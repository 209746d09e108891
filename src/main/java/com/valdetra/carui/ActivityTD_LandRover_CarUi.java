/*
 * Runs a full-screen video screen and forwards touches on the main layout to the CAN bus as
 * coordinates scaled to 0–255. onCreate picks a layout by platform and publishes the activity
 * through the static mInst and TheApp.displayAct, which onDestroy clears. onResume sends commands
 * 7 and 8 with nonzero values, sets channel 13 and starts the display. onPause sends the same two
 * commands with all zeros and stops the display. The back key resets the channel to 0 unless a
 * system property says to ignore it, then finishes.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityTD_LandRover_CarUi extends Activity {
    public static ActivityTD_LandRover_CarUi mInst;

    CameraTexture mCameraTexture;
    private View mLayoutMain;

    int touchX;
    int touchX_pre;
    int touchY;
    int touchY_pre;
    int touchMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = getWindow();
        mWindow.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // The same check in initUI decides which camera view type is looked up under the shared
        // id, so the layout choice and the cast must stay in step.
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_td_landrover_screen_all_7870);
        } else {
            setContentView(R.layout.layout_td_landrover_screen_all);
        }

        mInst = this;

        TheApp.displayAct = this;
        initUI();

    }

    @Override
    protected void onResume() {
        super.onResume();

        DataCanbus.PROXY.cmd(7, new int[]{ 1, 0, 0 }, null, null);
        DataCanbus.PROXY.cmd(8, new int[]{ 0, 1 }, null, null);

        // onDisplay
        FFuncMain.SET_CHANNEL(13);
        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();

        DataCanbus.PROXY.cmd(7, new int[]{ 0, 0, 0 }, null, null);
        DataCanbus.PROXY.cmd(8, new int[]{ 0, 0 }, null, null);

        FFuncMain.stopDisplay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;

        TheApp.displayAct = null;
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
            public boolean onTouch(View v, MotionEvent e) {
                // The cast applies to getX before the multiply, so the fraction is dropped first
                // and integer division follows: x 400 on an 800-wide view gives 400*255/800 = 127.
                touchX = ((int) e.getX()*255)/mLayoutMain.getWidth();
                touchY = ((int) e.getY()*255)/mLayoutMain.getHeight();
                // Moves can leave the view and give positions below 0 or past the edge, so both
                // axes are clamped to 0–255.
                if(touchX > 0xFF) touchX = 0xFF;
                if(touchX < 0) touchX = 0;
                // Y is flipped so the bottom edge is 0 and the top edge is 255: y 0 gives 255.
                // Clamping is done after the flip.
                touchY = 0xFF - touchY;
                if(touchY > 0xFF) touchY = 0xFF;
                if(touchY < 0) touchY = 0;

                // The first data byte is the phase: 1 down, 2 move, 0 up or cancel. Other actions send
                // nothing.
                switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    DataCanbus.PROXY.cmd(6, new int[]{ 0, 0, touchX, 0, touchY }, null, null);
                    break;
                case MotionEvent.ACTION_MOVE:
                    DataCanbus.PROXY.cmd(6, new int[]{ 2, 0, touchX, 0, touchY }, null, null);
                    break;
                case MotionEvent.ACTION_DOWN:
                    DataCanbus.PROXY.cmd(6, new int[]{ 1, 0, touchX, 0, touchY }, null, null);
                    break;
                }
                // Returning true for the down event keeps later move and up events coming to this
                // listener.
                return true;
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // The property defaults to false, so the channel is reset unless the property is set
            // to true.
            if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
                FFuncMain.SET_CHANNEL(0);
            }

            finish();
        }
        // Returns true for every key, so keys other than back are consumed and do nothing.
        return true;
    }
}
