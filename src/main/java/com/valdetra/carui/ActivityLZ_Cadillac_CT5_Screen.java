/*
 * Full-screen activity that shows a video view and relays touches on its main layout to the canbus
 * proxy as coordinates scaled to 800x480. onResume sends commands 2 and 6 with 0, applies a fixed
 * display region, selects channel 13 unless the persist.lesc.video.ignore property is set, and
 * starts the display; onPause sends 1 on the same commands and stops it. While a finger rests, a
 * one-second repeating timer counts ticks and on the third shows DialogLZBBAImage anchored to the
 * touched view. The static mInst and TheApp.displayAct point at this instance from onCreate until
 * onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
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
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

import share.FinalShare;

public class ActivityLZ_Cadillac_CT5_Screen extends Activity implements View.OnTouchListener {

    public static ActivityLZ_Cadillac_CT5_Screen mInst = null;
    private CameraTexture mCameraTexture;
    View mLayoutMain;

    int touchX, touchY;
    int touchX_pre, touchY_pre;
    int touchMode, cmdId;
    int num=0;
    /**
     * Reposts itself every second until removed, so num keeps growing during one hold and the
     * dialog opens only once, when num reaches exactly 3.
     */
    Runnable mCalTime = new Runnable() {
        @Override
        public void run() {
            num+=1;
            Log.v("zed", " == showDialog == mCalTime num"+num);
            if (num == 3){
                Log.v("zed"," ==DialogLZBBAImage showDialog == 1111111111111111111");
                DialogLZBBAImage.showDialog(vLzBBaview);
                Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
            }
            // Removing first keeps at most one pending copy on the shared UI handler.
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
        }
    };


    View vLzBBaview=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_lz_ford_screen_all_7870);
        } else {
            setContentView(R.layout.layout_lz_ford_screen_all);
        }
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Commands 2 and 6 take 0 here and 1 in onPause, so each resume/pause pair sends both
        // values.
        DataCanbus.PROXY.cmd(2, new int[]{0}, null, null);
        DataCanbus.PROXY.cmd(6, new int[]{0}, null, null);

        // Sets the display region before startDisplay runs below.
        changeDisplay();
        if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false))
            FFuncMain.SET_CHANNEL(13);
                // Not guarded by the property check above; only SET_CHANNEL is conditional, so the
                // display starts on every resume.
                FFuncMain.startDisplay();
        }

    @Override
    protected void onPause() {
        super.onPause();
        DataCanbus.PROXY.cmd(2, new int[]{1}, null, null);
        DataCanbus.PROXY.cmd(6, new int[]{1}, null, null);

        FFuncMain.stopDisplay();

    }

    /**
     * true cancels any pending tick, schedules a fresh one a second away and zeroes the counter;
     * false only cancels. Callers use true on touch-down and false on release, cancel, large moves
     * and destroy.
     */
    private void mUpdatermCalTime(boolean isStartTime) {
        if (isStartTime) {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
            num = 0;
        } else {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
        }
    }

    private void initUI() {
        // On the new platform the view is stored in the static FFuncMain.mJCameraTextureView
        // rather than in this activity.
        if(FFuncMain.IsNewPlatform()) FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        else {
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
            // The CameraTexture stays visible only when FinalShare.isSofia() is true.
            if(!FinalShare.isSofia()) mCameraTexture.setVisibility(View.GONE);
        }

        // The button is optional in the layout, so it is wired only when present.
        if(findViewById(R.id.btn_plus4) != null) ((Button)findViewById(R.id.btn_plus4)).setOnTouchListener(this);

        mLayoutMain = findViewById(R.id.layout_main);
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                vLzBBaview = view;
                // Scales view pixels to an 800x480 grid; e.g. x = 512 on a 1024-wide layout gives
                // 512 * 800 / 1024 = 400.
                touchX = (int)(event.getX() * 800 / mLayoutMain.getWidth());
                touchY = (int)(event.getY() * 480 / mLayoutMain.getHeight());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        num= 0;
                        mUpdatermCalTime(true);
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        // Payload is {action, x high byte, x low byte, y high byte, y low byte}
                        // with action 1 for down, 2 for move, 0 for up/cancel; x = 400 becomes 1
                        // and 144.
                        DataCanbus.PROXY.cmd(1, new int[]{1, ((touchX >> 8) & 0xFF), ((touchX >> 0) & 0xFF),
                                ((touchY >> 8) & 0xFF), ((touchY >> 0) & 0xFF)}, null, null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Jitter of 20 units or less keeps the hold timer running and the anchor
                        // unchanged; a larger jump on either axis cancels the timer and moves the
                        // anchor.
                        if (touchX_pre == touchX && touchY_pre == touchY) {
                        } else if (Math.abs(touchX - touchX_pre) > 20 || Math.abs(touchY - touchY_pre) > 20) {
                            mUpdatermCalTime(false);
                            touchX_pre = touchX;
                            touchY_pre = touchY;
                        }
                        // Move coordinates are sent on every ACTION_MOVE, whether or not the
                        // threshold above was crossed.
                        DataCanbus.PROXY.cmd(1, new int[]{2, ((touchX >> 8) & 0xFF), ((touchX >> 0) & 0xFF),
                                ((touchY >> 8) & 0xFF), ((touchY >> 0) & 0xFF)}, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mUpdatermCalTime(false);
                        DataCanbus.PROXY.cmd(1, new int[]{0, ((touchX >> 8) & 0xFF), ((touchX >> 0) & 0xFF),
                                ((touchY >> 8) & 0xFF), ((touchY >> 0) & 0xFF)}, null, null);
                        num=0;
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the gesture stream coming to this listener.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the self-reposting timer so it stops once the activity is gone.
        mUpdatermCalTime(false);
        mInst = null;
        TheApp.displayAct = null;
    }

    /**
     * 配置显示区域
     */
    public void changeDisplay() {
        FFuncMain.changeDisplay(156, 11, 710, 415);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch action on btn_plus4, including down, closes the activity; returning false
        // leaves the event unconsumed.
        touchMode = event.getAction();
        cmdId = 0;
        switch (v.getId()) {
            case R.id.btn_plus4:
                finish();
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back selects channel 0, unless the property is set, before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false))
                FFuncMain.SET_CHANNEL(0);
            finish();
        }
        // Returns true for every key, so keys other than back are consumed without effect.
        return true;
    }
}
