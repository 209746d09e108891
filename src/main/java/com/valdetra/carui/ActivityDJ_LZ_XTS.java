/*
 * Shows a screen layout and forwards touches to ConstATS_DJ in two ways. Touches on the main
 * layout are scaled to 0..1023 and sent through C_SET_TOUCH. Touches on any of the thirteen
 * buttons are mapped by view id to a command id and sent through C_SET_CMD, with a press or
 * release mode from getTouchMode. onResume selects channel 13, sets the display region through
 * changeDisplay and then starts the display; onPause selects channel 0 and stops it. initUI must
 * run before setUI, because setUI registers listeners on the buttons that initUI looks up.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_DJ;
import com.valdetra.data.FFuncMain;

import share.FinalShare;

public class ActivityDJ_LZ_XTS extends Activity implements View.OnTouchListener{
    public static final int TRANSPARENT_TYPE_COLORKEY = 0x1;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static ActivityDJ_LZ_XTS mInst;

    Button mBtnPower;
    Button mBtnVoiceP;
    Button mBtnVoiceM;
    Button mBtnRight;
    Button mBtnLeft;
    Button mBtnNext;
    Button mBtnPrev;
    Button mBtnRadio;
    Button mBtnEject;
    Button mBtnMenu;
    Button mBtnMedia;
    Button mBtnBack;
    Button mBtnHome;
    
    View mLayoutMain;
    
    int touchX;
    int touchY;
    /**
     * One pair is shared by all buttons, because every button sends its events to this activity's
     * onTouch.
     */
    int touchMode;
    int cmdId;
    
    private CameraTexture mCameraTexture ;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        if(FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_lz_xts_7870);
        }else{
            setContentView(R.layout.layout_lz_xts);
        }
        mInst=this;
        TheApp.displayAct = this;
        
        initUI();
        // The button fields are null until initUI has looked them up.
        setUI();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        FFuncMain.SET_CHANNEL( 13 );
        
        // The display region is set before the display is started.
        changeDisplay();
        FFuncMain.startDisplay();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.SET_CHANNEL( 0 );
        FFuncMain.stopDisplay();
    }
    
    private void initUI() {
        
        if(FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        }else{
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
            // On the old platform the camera view is hidden whenever FinalShare.isSofia() returns
            // false.
            if(!FinalShare.isSofia()) {
                mCameraTexture.setVisibility(View.GONE);
            }
        }
        
        mBtnPower = (Button) findViewById( R.id.ats_power_luz );
        mBtnVoiceP = (Button) findViewById( R.id.ats_volPlus_luz );
        mBtnVoiceM = (Button) findViewById( R.id.ats_volmunits_luz );
        mBtnRight = (Button) findViewById( R.id.ats_turnright_luz );
        mBtnLeft = (Button) findViewById( R.id.ats_turnleft_luz );
        mBtnNext = (Button) findViewById( R.id.ats_next_luz );
        mBtnPrev = (Button) findViewById( R.id.ats_prev_luz );
        mBtnRadio = (Button) findViewById( R.id.ats_radio_luz );
        mBtnEject = (Button) findViewById( R.id.ats_eject_luz );
        mBtnMenu = (Button) findViewById( R.id.ats_menu_luz );
        mBtnMedia = (Button) findViewById( R.id.ats_media_luz );
        mBtnBack = (Button) findViewById( R.id.ats_back_luz );
        mBtnHome = (Button) findViewById( R.id.ats_home_luz );
        mLayoutMain = findViewById( R.id.layout_main );
        
        mLayoutMain.setOnTouchListener( new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scale the touch point to the 0..1023 range expected by the device
                touchX = (int) (event.getX()*1023.0F/TheApp.mCX);
                // X is scaled against TheApp.mCX and Y against a fixed 450, the same width and
                // height passed in changeDisplay. Example: with mCX 1024, x = 512 gives 511.5,
                // truncated to 511.
                touchY = (int) (event.getY()*1023.0F/450.0F);
                
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Mode 1 on press and 0 on release or cancel; MOVE sends nothing, so only
                        // the start and end points are forwarded.
                        ConstATS_DJ.C_SET_TOUCH( 1, touchX, touchY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ConstATS_DJ.C_SET_TOUCH( 0, touchX, touchY);
                        break;
                }
                return true;
            }
        } );
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst=null;
        TheApp.displayAct = null;
    }
    
    private void setUI() {
        mBtnPower.setOnTouchListener( this );
        mBtnVoiceP.setOnTouchListener( this );
        mBtnVoiceM.setOnTouchListener( this );
        mBtnRight.setOnTouchListener( this );
        mBtnLeft.setOnTouchListener( this );
        mBtnNext.setOnTouchListener( this );
        mBtnPrev.setOnTouchListener( this );
        mBtnRadio.setOnTouchListener( this );
        mBtnEject.setOnTouchListener( this );
        mBtnMenu.setOnTouchListener( this );
        mBtnMedia.setOnTouchListener( this );
        mBtnBack.setOnTouchListener( this );
        mBtnHome.setOnTouchListener( this );
    }
    
    public void changeDisplay(){
        // Region at (0, 182), TheApp.mCX wide and 450 high; the touch Y scaling assumes this
        // height.
        FFuncMain.changeDisplay( 0,182, TheApp.mCX, 450 );
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: a DOWN event on the volume-plus button gives mode 1 and cmdId 23, so
        // C_SET_CMD(1, 23) is sent.
        touchMode = getTouchMode(event.getAction());
        // Reset on each event, so a view missing from the switch leaves 0 and nothing is sent.
        cmdId =0;
        
        switch (v.getId()) {
            case R.id.ats_power_luz:
                cmdId = 1;
                break;
            case R.id.ats_volPlus_luz:
                cmdId = 23;
                break;
            case R.id.ats_volmunits_luz:
                cmdId = 24;
                break;
            case R.id.ats_turnright_luz:
                cmdId = 25;
                break;
            case R.id.ats_turnleft_luz:
                cmdId = 26;
                break;
            case R.id.ats_next_luz:
                cmdId = 3;
                break;
            case R.id.ats_prev_luz:
                cmdId = 2;
                break;
            case R.id.ats_radio_luz:
                cmdId = 7;
                break;
            case R.id.ats_eject_luz:
                cmdId = 5;
                break;
            case R.id.ats_menu_luz:
                cmdId = 4;
                break;
            case R.id.ats_media_luz:
                cmdId = 97;
                break;
            case R.id.ats_back_luz:
                cmdId = 6;
                break;
            case R.id.ats_home_luz:
                cmdId = 80;
                break;
        }
        // Skips unknown views and any action other than DOWN, MOVE, UP and CANCEL.
        if(touchMode != -1 &&cmdId != 0) {
            ConstATS_DJ.C_SET_CMD( touchMode, cmdId );
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
    
    /**
     * DOWN and MOVE both map to 1, so a held button sends mode 1 again on every move event; any
     * other action gives -1 and is ignored by the caller.
     */
    private int getTouchMode(int touchAction) {
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return 1;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return 0;
            default:
                return -1;
        }
    }
    
}
