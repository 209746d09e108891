/*
 * Shows a screen layout with a camera texture view and forwards touches on its main layout to
 * ConstATS_DJ.C_SET_TOUCH as coordinates scaled to 0..1023. The layout and camera view are chosen
 * by FFuncMain.IsNewPlatform(). onResume selects channel 13, sets the display region and then
 * starts the display, and onPause selects channel 0 and stops it. The static mInst and
 * TheApp.displayAct point at this instance from onCreate until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_DJ;
import com.valdetra.data.FFuncMain;

import share.FinalShare;

public class ActivityDJ_ParkAvenue extends Activity{
    
    
    public static final String TAG="ParkAvenue" ;
    
    public static final int TRANSPARENT_TYPE_COLORKEY = 0x1;
    
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static ActivityDJ_ParkAvenue mInst;
    
    private View mLayoutMain;
    int touchX;
    int touchY;
    
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        
        if(FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_dj_parkavenue_7870);
        }else{
            setContentView(R.layout.layout_dj_parkavenue);
        }
        mInst=this;
       TheApp.displayAct = this;
        
        initUI();
    }
    
    protected void onResume() {
        super.onResume();
        FFuncMain.SET_CHANNEL( 13 );
        // The display region is set before the display is started.
        changeDisplay();
        FFuncMain.startDisplay();
    }
    
    protected void onPause() {
        super.onPause();
        FFuncMain.SET_CHANNEL( 0 );
        FFuncMain.stopDisplay();
    }
    
    public void changeDisplay(){
        // Region at (0, 182), TheApp.mCX wide and 450 high; the touch scaling divides by these
        // same values.
        FFuncMain.changeDisplay( 0,182, TheApp.mCX, 450 );
    }
    
    CameraTexture mCameraTexture;

    protected void onDestroy() {
        super.onDestroy();
        mInst=null;
        TheApp.displayAct = null;
    }
    
    private void initUI() {
        
        mLayoutMain=findViewById( R.id.layout_main );
        if(FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        }else{
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
            if(!FinalShare.isSofia()) {
                // On the old platform the camera view is hidden whenever FinalShare.isSofia()
                // returns false.
                mCameraTexture.setVisibility(View.GONE);
            }
        }
        
        mLayoutMain.setOnTouchListener( new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scale the touch point to the 0..1023 range expected by the device
                touchX = (int) (event.getX()*1023.0F/TheApp.mCX);
                // Example: y = 225 gives 225*1023/450 = 511.5, truncated to 511.
                touchY = (int) (event.getY()*1023.0F/450.0F);
                
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Mode 1 on press and 0 on release or cancel; MOVE sends nothing.
                        ConstATS_DJ.C_SET_TOUCH( 1, touchX, touchY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ConstATS_DJ.C_SET_TOUCH( 0, touchX, touchY);
                        break;
                }
                // Returning true consumes the DOWN event, so the layout receives the rest of the
                // gesture.
                return true;
            }
        } );
        
    }
}
