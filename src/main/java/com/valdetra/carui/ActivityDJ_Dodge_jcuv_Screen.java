/*
 * Shows a screen layout with a camera texture view and forwards touches on its main layout to
 * DataCanbus.PROXY as coordinates scaled to 631x464. The layout and camera view are chosen by
 * FFuncMain.IsNewPlatform(). onResume selects channel 13, starts the display and sends command 20
 * with 0, and onPause stops the display and sends command 20 with 1. The static mInst and
 * TheApp.displayAct point at this instance from onCreate until onDestroy. The back key selects
 * channel 0 and finishes the activity.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityDJ_Dodge_jcuv_Screen extends Activity implements View.OnTouchListener{

    
    public static final String TAG="ats" ;
    
    public static final int TRANSPARENT_TYPE_COLORKEY = 0x1;
    
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static ActivityDJ_Dodge_jcuv_Screen mInst;
    
    private Button mBtnHome;
    private View mLayoutMain;
    /**
     * Last scaled touch point, recomputed at the start of every event on the main layout.
     */
    int touchX;
    int touchY;
    
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        if(FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_lz_ford_screen_all_7870);
        }
        else {
            setContentView(R.layout.layout_lz_ford_screen_all);
        }
        mInst=this;
       TheApp.displayAct = this;
        
        initUI();
    }
    
    protected void onResume() {
        super.onResume();
        // The channel is selected before the display is started.
        FFuncMain.SET_CHANNEL( 13 );
        FFuncMain.startDisplay();
        
        DataCanbus.PROXY.cmd( 20, new int[]{ 0 }, null, null );
    }
    
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
        
        // Sends the same command as onResume, with argument 1 instead of 0.
        DataCanbus.PROXY.cmd( 20, new int[]{ 1 }, null, null );
    }
    
    CameraTexture mCameraTexture;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false without acting; the forwarding is done by the listener set on the main
        // layout in initUI.
        return false;
    }

    protected void onDestroy() {
        super.onDestroy();
        mInst=null;
        TheApp.displayAct = null;
        
    }
    
    private void initUI() {
        
        mLayoutMain=findViewById( R.id.layout_main );
        // Both branches look up the same view id; on the new platform the view is stored in the
        // static FFuncMain.mJCameraTextureView instead of mCameraTexture.
        if(FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        else {
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        
        mLayoutMain.setOnTouchListener( new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scale the touch point to the 631x464 coordinate space of the remote screen
                touchX = (int) (event.getX()*631.0F/mLayoutMain.getWidth());
                // Example: with a layout width of 1262, x = 631 gives 631*631/1262 = 315.5,
                // truncated to 315.
                touchY = (int) (event.getY()*464.0F/mLayoutMain.getHeight());
                
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each coordinate is sent low byte first, then high byte: touchX 315
                        // becomes 59, 1. The first element is 1 on press and 0 on release or
                        // cancel; MOVE sends nothing.
                        DataCanbus.PROXY.cmd( 4, new int[]{ 1, touchX&0xff, (touchX>>8)&0xff, touchY&0xff, (touchY>>8)&0xff }, null, null );
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        DataCanbus.PROXY.cmd( 4, new int[]{ 0, touchX&0xff, (touchX>>8)&0xff, touchY&0xff, (touchY>>8)&0xff }, null, null );
                        break;
                }
                // Returning true consumes the DOWN event, so the layout keeps receiving the rest
                // of the gesture.
                return true;
            }
        } );
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back selects channel 0 and finishes; every key, back or not, returns true and is
        // consumed here.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            FFuncMain.SET_CHANNEL( 0 );
            finish();
        }
        
        return true;
    }
}
