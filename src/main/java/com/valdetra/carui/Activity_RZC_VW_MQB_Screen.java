/*
 * Full-screen activity that forwards touches on its main layout to the canbus proxy as scaled
 * coordinates and turns presses on five buttons into press/release commands. onCreate picks a
 * layout by platform, publishes the instance in mInst and TheApp.displayAct, then wires the
 * listeners in initUI. onResume selects channel 13 and starts the display, onPause stops it, and
 * onDestroy clears both static references.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class Activity_RZC_VW_MQB_Screen extends Activity implements View.OnTouchListener{
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static Activity_RZC_VW_MQB_Screen mInst;
    
    View   mLayoutMain;
    int touchMode;
    int cmdId;
    int touchX, touchY, touchX_pre, touchY_pre;
    int backcar = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws, which is why
        // this block comes first; portrait keeps its title bar.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if(FFuncMain.IsNewPlatform()){
            setContentView(R.layout.layout_rzc_vw_mqb_all_7870);  
        }else{
            setContentView(R.layout.layout_rzc_vw_mqb_all);  
        }
        
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        addNotify();
        // The channel is set before startDisplay, so display begins on channel 13.
        FFuncMain.SET_CHANNEL(13);
        FFuncMain.startDisplay();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
        removeNotify();
    }
    
    public void addNotify() {
    }

    public void removeNotify() {
    }

    private IUiNotify notifyCanbus = new IUiNotify() {
        @Override
        public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
            int value = DataCanbus.DATA[updateCode];
        }
    };
    
    private void initUI() {
        if(FFuncMain.IsNewPlatform()){
            // Only done on the new platform, matching the layout chosen in onCreate; the view is
            // handed to FFuncMain through a static field.
            FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera); 
        }
        mLayoutMain = findViewById(R.id.layout_main);
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // scale touch position to a 1280x720 coordinate space
                touchX = (int) (event.getX() * 1280 / mLayoutMain.getWidth());
                // Float math, then truncation: with a 1024x600 layout, a touch at (512, 300)
                // becomes (640, 360).
                touchY = (int) (event.getY() * 720 / mLayoutMain.getHeight());
                 switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX_pre=touchX;
                        touchY_pre=touchY;
                        // Payload is a press flag (1 while down or moving, 0 on release) followed
                        // by X and Y as high and low bytes; x = 640 (0x280) gives 2, 128. The
                        // shift binds tighter than the mask, so touchX >> 0 & 0xFF is just touchX
                        // & 0xFF.
                        DataCanbus.PROXY.cmd(8
                                , new int[]{1,(touchX >> 8) & 0xFF, touchX >> 0 & 0xFF, (touchY >> 8) & 0xFF, touchY >> 0 & 0xFF} , null , null);
                       break;
                    case MotionEvent.ACTION_MOVE:
                        DataCanbus.PROXY.cmd(8
                                , new int[]{1,(touchX >> 8) & 0xFF, touchX >> 0 & 0xFF, (touchY >> 8) & 0xFF, touchY >> 0 & 0xFF} , null , null);
                      break;
                    // Cancel falls through to the up case, so an interrupted gesture still sends
                    // flag 0.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        DataCanbus.PROXY.cmd(8 
                                , new int[]{0,(touchX >> 8) & 0xFF, touchX >> 0 & 0xFF, (touchY >> 8) & 0xFF, touchY >> 0 & 0xFF} , null , null);
                      break;
                    default:
                            break;
                  }
                // Consuming ACTION_DOWN is what keeps the MOVE and UP events for this gesture
                // coming to this listener.
                return true;
            }
        });
        // Each button is looked up and null-checked first because the chosen layout may not
        // contain it.
        if(findViewById(R.id.btn_plus1) != null){
            ((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
        }
        if(findViewById(R.id.btn_plus2) != null){
            ((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
        }
        if(findViewById(R.id.btn_plus3) != null){
            ((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
        }
        if(findViewById(R.id.btn_plus4) != null){
            ((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
        }
        if(findViewById(R.id.btn_plus5) != null){
            ((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
        }
    }//初始化界面
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static references keeps them from holding a destroyed activity.
        mInst = null;
        TheApp.displayAct = null;
    }
    
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchMode = event.getAction();
        // This local shadows the cmdId field; a view not in the switch leaves it 0 and still sends
        // it.
        int cmdId = 0;
        switch (v.getId()) {
            case R.id.btn_plus1:
                cmdId = 23;
                break;
            case R.id.btn_plus2:
                cmdId = 22;
                break;
            case R.id.btn_plus3:
                cmdId = 20;
                break;
            case R.id.btn_plus4:
                cmdId = 21;
                break;
            case R.id.btn_plus5:
                cmdId = 19;
                break;
            default:
                break;
        }
        
        // Only DOWN and UP send command 112, with 1 for pressed and 0 for released; MOVE and
        // CANCEL send nothing.
        if (touchMode == MotionEvent.ACTION_DOWN) {
                DataCanbus.PROXY.cmd(112, new int[]{cmdId, 1}, null, null);
            
            } else if (touchMode == MotionEvent.ACTION_UP) {
                DataCanbus.PROXY.cmd(112, new int[]{cmdId, 0}, null, null);
                
            }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns true and is consumed; only Back does anything, closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            finish();
        }  
        return true;
    }
}
