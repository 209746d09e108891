/*
 * Shows a full-screen page holding a camera texture view and forwards touches on the main layout
 * to the CAN bus as scaled coordinates. onCreate picks the layout for the platform, publishes the
 * instance in mInst and TheApp.displayAct, and onDestroy clears both. The display is started in
 * onResume and stopped in onPause, so it runs only while the page is in the foreground. The Back
 * key finishes the page.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityOD_DFTianlong_CarUi extends Activity {
    /**
     * Static handle to the live instance; it is null before onCreate and after onDestroy.
     */
    public static ActivityOD_DFTianlong_CarUi mInst = null;
    CameraTexture mCameraTexture;
    private View mLayoutMain;
    int touchMode;
    int touchX, touchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The window features above are requested before setContentView, because Android rejects
        // requestFeature once content has been added.
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_lz_ford_screen_all_7870);
        } else {
            setContentView(R.layout.layout_lz_ford_screen_all);
        }

        mInst = this;
        TheApp.displayAct = mInst;

        this.initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mInst = null;
        TheApp.displayAct = null;
    }

    /**
     * The same view id is cast to one of two view types by platform; on the new platform the view
     * goes into the shared static FFuncMain.mJCameraTextureView rather than a field of this page.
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
            public boolean onTouch(View arg0, MotionEvent ev) {
                // Touch position scaled to 0..10000 of the layout size
                touchX = (((int) ev.getX()) * 10000) / mLayoutMain.getWidth();
                touchY = (((int) ev.getY()) * 10000) / mLayoutMain.getHeight();
                // Both bounds are clamped. A touch at the far edge can compute slightly
                // above 10000.
                if (touchX > 10000) {
                    touchX = 10000;
                } else if (touchX < 0) {
                    touchX = 0;
                }
                if (touchY > 10000) {
                    touchY = 10000;
                } else if (touchY < 0) {
                    touchY = 0;
                }
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // On press, command 1 carries flag 1 followed by X and Y as big-endian
                        // 16-bit pairs; e.g. x=400 on an 800-wide layout gives 5000 = 0x1388, sent
                        // as 0x13, 0x88.
                        DataCanbus.PROXY.cmd(1, new int[]{
                                1, (touchX >> 8 & 0xFF), touchX & 0xFF,
                                touchY >> 8 & 0xFF, touchY & 0xFF}, null, null);
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                    // Release and cancel both send flag 0 with the last position, so the receiver
                    // always sees the touch end.
                    case MotionEvent.ACTION_UP: {
                        DataCanbus.PROXY.cmd(1, new int[]{
                                0, (touchX >> 8 & 0xFF), touchX & 0xFF,
                                touchY >> 8 & 0xFF, touchY & 0xFF}, null, null);
                    }
                    break;
                }
                return true;
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns true for every key, so no key event is passed on to the default handling.
        return true;
    }
}
