/*
 * Shows a camera display for another vehicle and forwards raw touches and fourteen on-screen
 * buttons to the canbus proxy. onResume switches to channel 13, sets the display window, starts
 * the display and sends command 0x02 with 1,1,0; onPause returns to channel 0, sends 0,0,0 and
 * stops the display. Touches on the main layout are scaled toward 0 to 255 and sent with command
 * 0x01. Button touches are mapped from view id to a command number and sent with 0x00 together
 * with the press state.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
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

public class ActivityLZ_Touareg_CarUi extends Activity implements OnTouchListener{
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy along with
     * TheApp.displayAct.
     */
    public static ActivityLZ_Touareg_CarUi mInst;
    
    /**
     * Recomputed on every button event by onTouch; zero means the view has no mapping.
     */
    int cmdId;
    int touchMode;
    /**
     * Scaled touch position of the main layout, sent as two bytes per axis.
     */
    int touchX;
    int touchY;
    
    View mLayoutMain;
    private CameraTexture mCameraTexture;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_lz_vw_touareg_7870);
        }
        else {
            setContentView(R.layout.layout_lz_vw_touareg);
        }
        mInst = this;
        TheApp.displayAct = this;
        initUI();
        setUI();
    }

    @Override  
    protected void onResume() {  
        super.onResume();
        // Here the channel changes without checking the ignore property, unlike in onKeyDown.
        FFuncMain.SET_CHANNEL(13);
        // The display window is set before the display starts.
        changeDisplay();
        FFuncMain.startDisplay();
        DataCanbus.PROXY.cmd(0x02, new int[]{1,1,0}, null, null);
        
    }  
    
    @Override  
    protected void onPause() {  
        super.onPause();
        FFuncMain.SET_CHANNEL(0);
        DataCanbus.PROXY.cmd(0x02, new int[]{0,0,0}, null, null);
        FFuncMain.stopDisplay();
    }
    
    private void initUI(){
        if (FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        else {
            mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
            // On the old platform, outside Sofia, the texture view is hidden.
            if(!FinalShare.isSofia()) {
                mCameraTexture.setVisibility(View.GONE);
            }
        }
        mLayoutMain = findViewById(R.id.layout_main);
        mLayoutMain.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Divides by the fixed sizes 790 and 466, not the view size. X 395 gives 127, and
                // X 800 gives 258, sent as high byte 1, low byte 2.
                touchX = (int) (event.getX()*255 / 790);
                touchY = (int) (event.getY()*255 / 466);
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    DataCanbus.PROXY.cmd(0x01, new int[]{1,(touchX >> 8)&0xFF,(touchX >> 0)&0xFF,
                            (touchY >> 8)&0xFF,(touchY >> 0)&0xFF}, null, null);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release sends 255 in all four coordinate bytes instead of the last position.
                    DataCanbus.PROXY.cmd(0x01, new int[]{0,255,255,255,255}, null, null);
                    break;

                case MotionEvent.ACTION_MOVE:
                    DataCanbus.PROXY.cmd(0x01, new int[]{1,(touchX >> 8)&0xFF,(touchX >> 0)&0xFF,
                            (touchY >> 8)&0xFF,(touchY >> 0)&0xFF}, null, null);
                    break;
                }
                // Consuming every event keeps MOVE and UP arriving at this listener.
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
    
    /**
     * Routes all fourteen buttons to this activity's onTouch; each id must be present in the
     * chosen layout, or the call on the lookup result throws.
     */
    private void setUI(){
        ((Button)findViewById(R.id.luz_touareg_button1)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button2)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button3)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button4)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button5)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button6)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button7)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button8)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button9)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button10)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button11)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button12)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button13)).setOnTouchListener(this);
        ((Button)findViewById(R.id.luz_touareg_button14)).setOnTouchListener(this);
    }
    
    public void changeDisplay(){
        // Passes four fixed values straight to FFuncMain to set the display window.
        FFuncMain.changeDisplay(156, 11, 710, 415);
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        switch (keyCode) {  
        case KeyEvent.KEYCODE_BACK:
            // Back restores channel 0 unless the ignore property is set, then always finishes.
            if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
                FFuncMain.SET_CHANNEL(0);
            }
            finish();
            break;
        }  
        // Returning true for every key consumes all key presses, not only Back.
        return true;  
    }

    /**
     * Only DOWN (mode 1) and UP or CANCEL (mode 0) of a mapped button send a command. Moves,
     * other actions and unmapped views, where cmdId stays 0, send nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchMode = getTouchMode(event.getAction());
        // Reset first so a stale id from an earlier button is never reused for an unmapped view.
        cmdId = 0;
        switch (v.getId()) {
        case R.id.luz_touareg_button1:
            cmdId = 2;
            break;

        case R.id.luz_touareg_button2:
            cmdId = 3;
            break;

        case R.id.luz_touareg_button3:
            cmdId = 13;
            break;

        case R.id.luz_touareg_button4:
            cmdId = 14;
            break;

        case R.id.luz_touareg_button5:
            cmdId = 1;
            break;

        case R.id.luz_touareg_button6:
            cmdId = 5;
            break;

        case R.id.luz_touareg_button7:
            cmdId = 7;
            break;

        case R.id.luz_touareg_button8:
            cmdId = 9;
            break;

        case R.id.luz_touareg_button9:
            cmdId = 11;
            break;

        case R.id.luz_touareg_button10:
            cmdId = 4;
            break;

        case R.id.luz_touareg_button11:
            cmdId = 6;
            break;

        case R.id.luz_touareg_button12:
            cmdId = 8;
            break;

        case R.id.luz_touareg_button13:
            cmdId = 10;
            break;

        case R.id.luz_touareg_button14:
            cmdId = 12;
            break;

        default:
            break;
        }
        // For example, DOWN on button3 sends 13 and 1, UP sends 13 and 0, and MOVE maps to -1 and
        // sends nothing.
        if (touchMode != -1 && cmdId != 0) {
            DataCanbus.PROXY.cmd(0x00, new int[]{cmdId, touchMode}, null, null);
        }

        // Returning false lets the Button still handle the event itself, so its pressed state
        // keeps working.
        return false;
    }
    
    /**
     * Returns 1 for DOWN, 0 for UP or CANCEL and -1 for any other action.
     */
    private int getTouchMode(int mode){
        // Starts at -1 so any action other than DOWN, UP or CANCEL falls through to it.
        int result = -1;
        switch (mode) {
        case MotionEvent.ACTION_DOWN:
            result = 1;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            result = 0;
            break;
        default:
            break;
        }
        return result;
    }
}
