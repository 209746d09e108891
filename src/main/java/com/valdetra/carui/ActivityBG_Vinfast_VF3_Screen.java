/*
 * Full-screen activity that sends touches on its main layout to the CAN bus as coordinates scaled
 * to 1280x480. onResume sends commands 0 and 6 with value 0, and onPause sends them with value 1.
 * Channel 13 is selected on resume, and channel 0 when the back key is pressed, unless the system
 * property persist.lesc.video.ignore is true. The static mInst and TheApp.displayAct point at the
 * live instance until onDestroy.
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

import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityBG_Vinfast_VF3_Screen extends Activity implements View.OnTouchListener {
    public static ActivityBG_Vinfast_VF3_Screen mInst;
    /**
     * These are written by the anonymous listener in initUI, and the previous position is kept for
     * comparing MOVE events.
     */
    int touchX, touchY;
    int touchX_pre, touchY_pre;
    CameraTexture mCameraTexture;
    private View mLayoutMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_ksw_audi_q5);

        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // new int[1] holds a single 0, which pairs with the {1} sent for the same commands in
        // onPause.
        DataCanbus.PROXY.cmd(0, new int[1], null, null);
        DataCanbus.PROXY.cmd(6, new int[1], null, null);
        if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
            FFuncMain.SET_CHANNEL(13);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        DataCanbus.PROXY.cmd(0, new int[]{1}, null, null);
        DataCanbus.PROXY.cmd(6, new int[]{1}, null, null);
    }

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
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // scale touch position to the 1280x480 screen coordinates
                touchX = (int)(event.getX() * 1280f / mLayoutMain.getWidth());
                touchY = (int)(event.getY() * 480f / mLayoutMain.getHeight());
                // Only ACTION_DOWN sends a command. MOVE only updates the stored previous
                // position, and UP sends nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        // For a touch at x=640 and y=300, the data is {1, 2, 128, 1, 44}, because
                        // 640 is 0x0280 and 300 is 0x012C.
                        DataCanbus.PROXY.cmd(3, new int[] { 1,
                                        // high
                                        (touchX >> 8) & 0xFF,
                                        // low       
                                        (touchX >> 0) & 0xFF,
                                        // high
                                        (touchY >> 8) & 0xFF,
                                        // low       
                                        (touchY >> 0) & 0xFF }, null, null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchX_pre != touchX
                                || touchY_pre != touchY) {
                            touchX_pre = touchX;
                            touchY_pre = touchY;
                        }
                        break;
                    default:
                        break;
                }
                // Consuming DOWN makes the view keep delivering the MOVE and UP events of the same
                // gesture.
                return true;
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
                    FFuncMain.SET_CHANNEL(0);
                }
                     
                finish();
                break;

            default:
                break;
        }
        // Every key is reported as handled, so no key reaches the default handling. Back works
        // only because of the finish() above, which also leads to onPause sending its commands.
        return true;
    }
}
