/*
 * Shows a camera picture behind a panel of buttons and turns each button touch into a command sent
 * through DataCanbus.PROXY.cmd. The layout, and the type of camera view looked up, depend on
 * FFuncMain.IsNewPlatform(). onCreate binds the views and then attaches this activity as the touch
 * listener of every button. onTouch maps the touched button to a command id, and two pairs of
 * buttons act as knobs that keep running counts. onResume selects channel 13 and starts the
 * display, and onPause returns to channel 0 and stops it. The static mInst and TheApp.displayAct
 * point at this instance from onCreate until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

public class ActivityATS_ZYC_New_HP extends Activity implements View.OnTouchListener{
    private boolean sInit = false;
    private boolean isFront = false;
    public static ActivityATS_ZYC_New_HP mInst;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
    boolean istop = true;
    TextView mTextAirTempLeft, mTextAirTempRight, mTextAirvol;
    
    Button mBtnPower, mBtnVolUp, mBtnVolDown, mBtnFav, mBtnRadio, 
    	mBtnMedia, mBtnPhone, mBtnMenu, mBtnHome, mBtnLeft, 
    	mBtnRight, mBtnPrev, mBtnNext, mBtnBack;
    private CameraTexture mCameraTexture;
    int touchX, touchY;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts give the camera view the same id, so initUI must make the same platform
        // check to cast it to the matching type.
        if (FFuncMain.IsNewPlatform()) {
        	setContentView(R.layout.layout_ats_9853_hp_7870);
		}else {
			setContentView(R.layout.layout_ats_9853_hp);
		}
        
        // Views can be found only after setContentView, and setUI uses the buttons that initUI
        // fills in, so these steps must stay in this order.
        mInst = this;
        TheApp.displayAct = this;
        initUI();
        setUI();
    }
    @Override
    protected void onResume() {
        super.onResume();
        FFuncMain.SET_CHANNEL(13);
        FFuncMain.startDisplay();
    }
    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.SET_CHANNEL(0);
        FFuncMain.stopDisplay();
        // When DataMain.mConf_PlatForm is 8, leaving the screen also ends the activity, so coming
        // back builds a new instance with both knob counts at zero.
        if(8==DataMain.mConf_PlatForm){
        	finish();
        }
        
    }
    private void initUI() {
		// On the new platform the camera view is stored in the static
		// FFuncMain.mJCameraTextureView rather than in this activity's mCameraTexture field.
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);  
		}else{
			mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
		}

    	mBtnPower = (Button)findViewById(R.id.ats_power);
    	mBtnVolUp = (Button)findViewById(R.id.ats_power_right);
    	mBtnVolDown = (Button)findViewById(R.id.ats_power_left);
    	mBtnFav = (Button)findViewById(R.id.ats_fav);
    	mBtnRadio = (Button)findViewById(R.id.ats_radio);
    	mBtnMedia = (Button)findViewById(R.id.ats_media);
    	mBtnPhone = (Button)findViewById(R.id.ats_phone);
    	mBtnMenu = (Button)findViewById(R.id.ats_menu);
    	mBtnHome = (Button)findViewById(R.id.ats_home);
    	mBtnLeft = (Button)findViewById(R.id.ats_menu_left);
    	mBtnRight = (Button)findViewById(R.id.ats_menu_right);
    	mBtnPrev = (Button)findViewById(R.id.ats_left);
    	mBtnNext = (Button)findViewById(R.id.ats_right);
    	mBtnBack = (Button)findViewById(R.id.ats_back);
    }
    @Override	
	protected void onDestroy() {		
		super.onDestroy();		
		mInst = null;	
		TheApp.displayAct = null;
	}
    private void setUI() {
        mBtnPower.setOnTouchListener(this);
        mBtnVolUp.setOnTouchListener(this);
        mBtnVolDown.setOnTouchListener(this);
        mBtnFav.setOnTouchListener(this);
        mBtnRadio.setOnTouchListener(this);
        mBtnMedia.setOnTouchListener(this);
        mBtnPhone.setOnTouchListener(this);
        mBtnMenu.setOnTouchListener(this);
        mBtnHome.setOnTouchListener(this);
        mBtnLeft.setOnTouchListener(this);
        mBtnRight.setOnTouchListener(this);
        mBtnPrev.setOnTouchListener(this);
        mBtnNext.setOnTouchListener(this);
        mBtnBack.setOnTouchListener(this);
    }
       
   /**
    * Both fields are overwritten at the start of every onTouch call and only hold values for that
    * call.
    */
   int touchMode, cmdId;
	
   /**
    * turnvalue belongs to the knob with command id 1 and turnvalue1 to the knob with id 2. They
    * start at 0 and are never reset, so they add up across presses and can go negative.
    */
   int turnvalue=0, turnvalue1 = 0;
   
   @Override
	public boolean onTouch(View v, MotionEvent event) {
	   // DOWN and MOVE both map to 1 and UP and CANCEL map to 0. Any other action gives -1, and those events
	   // are never sent.
	   touchMode = getTouchMode(event.getAction());
	   cmdId = 0;
	   // A plain button keeps cmd 3 and sends {cmdId, touchMode}. For example, pressing the radio
	   // button sends cmd(3, {50, 1}) and releasing it sends {50, 0}.
	   int cmd = 3;
		switch (v.getId()) {
		case R.id.ats_power:
			cmdId = 1;
			break;
		case R.id.ats_power_left:
			// Each DOWN or MOVE event steps the count. A press that reports two moves lowers
			// turnvalue by 3 and sends {1, -1}, {1, -2} and {1, -3}.
			cmd = 4;
			if(touchMode == 1){
				turnvalue --;
			}
			cmdId = 1;
			break;
		case R.id.ats_power_right:
			cmd = 4;
			if(touchMode == 1){
				turnvalue ++;
			}
			cmdId = 1;
			break;
		case R.id.ats_radio:
			cmdId  = 50;
			break;
		case R.id.ats_media:
			cmdId  = 36;
			break;
		case R.id.ats_phone:
			cmdId  = 47;
			break;
		case R.id.ats_menu:
			cmdId = 22;
			break;
		case R.id.ats_menu_left:
			cmd = 4;
			if(touchMode == 1){
				turnvalue1 --;
			}
			cmdId = 2;
			break;
		case R.id.ats_menu_right:
			cmd = 4;
			if(touchMode == 1){
				turnvalue1 ++;
			}
			cmdId = 2;
			break;
		case R.id.ats_left:
			cmdId = 2;
			break;
		case R.id.ats_back:
			cmdId  = 6;
			break;
		case R.id.ats_right:
			cmdId = 3;
			break;
		case R.id.ats_fav:
			cmdId  = 5;
			break;
		case R.id.ats_home:
			cmdId  = 43;
			break;
		default:
			break;
		}
		// Unmapped views leave cmdId at 0, and unmapped actions give touchMode -1. Nothing is sent
		// in either case.
		if (touchMode != -1 && cmdId != 0) {
			switch (cmd) {
			case 3:
				DataCanbus.PROXY.cmd(cmd, new int[] {cmdId, touchMode}, null, null);
				break;

			case 5:
				DataCanbus.PROXY.cmd(2, new int[] {cmdId, touchMode}, null, null);
				break;
			case 4:
				// knob turns only send the accumulated value while pressed
				if(touchMode == 1){
					if(cmdId == 1){
						DataCanbus.PROXY.cmd(cmd, new int[]{cmdId,turnvalue}, null, null);
					}else if(cmdId == 2){
						DataCanbus.PROXY.cmd(cmd, new int[]{cmdId,turnvalue1}, null, null);
					}
				}
				break;
			default:
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the Button's own touch handling still
		// runs.
		return false;
	}
	private int getTouchMode(int action) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		default:
			break;
		}
		return -1;
	}

  
}
