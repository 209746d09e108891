/*
 * Shows a video window in a fixed display area and turns touches into remote commands through
 * ConstATS_ZYC. Touches on the main layout are scaled and sent with C_SET_TOUCH as pressed or
 * released. The thirteen named buttons send C_SET_CMD with a press mode and a fixed command code
 * on down, and again on up or cancel. onResume selects channel 13, sets the window and starts
 * display; onPause returns to channel 0 and stops display.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_ZYC;
import com.valdetra.data.FFuncMain;

import share.FinalShare;

public class ActivityWC_New_Junyue extends Activity implements View.OnTouchListener {
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	public static ActivityWC_New_Junyue mInst;

	View mLayoutMain;
	private CameraTexture mCameraTexture;

	Button mBtnHome,mBtnBack,mBtnMedia,mBtnMenu,mBtnEject,mBtnRadio;
	Button mBtnPrev,mBtnNext,mBtnLeft,mBtnRight,mBtnVoiceP,mBtnVoiceM,mBtnPower;
	/**
	 * Last scaled touch position, overwritten on every main-layout event before it is sent.
	 */
	int x, y;

	/**
	 * Set on each button touch: touchMode holds 1, 0 or -1 from getTouchMode, and cmdId holds the
	 * code chosen by view id.
	 */
	int touchMode;
	int cmdId;
	int touchX,touchY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	if(FFuncMain.IsNewPlatform())
		  setContentView(R.layout.layout_wc_new_junyue_7870);
     	else
    	  setContentView(R.layout.layout_wc_new_junyue);
		mInst = this;
		TheApp.displayAct = this;

		// initUI must run first, since setUI registers listeners on the button fields that initUI
		// fills.
		initUI();
		setUI();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Channel 13 is selected here and reset to 0 in onPause.
		FFuncMain.SET_CHANNEL(13);
		changeDisplay();
		FFuncMain.startDisplay();

	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.SET_CHANNEL(0);
		FFuncMain.stopDisplay();
	}
	private void initUI() {

    	if(FFuncMain.IsNewPlatform()){
    	   FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
    	}else{
		  mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		   // On the older platform the camera view is hidden unless FinalShare.isSofia() holds.
		   if(!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
		   }
		 }
		mBtnPower = (Button) findViewById(R.id.ats_power_luz);
		mBtnVoiceP = (Button) findViewById(R.id.ats_volPlus_luz);
		mBtnVoiceM = (Button) findViewById(R.id.ats_volmunits_luz);
		mBtnRight = (Button) findViewById(R.id.ats_turnright_luz);
		mBtnLeft= (Button) findViewById(R.id.ats_turnleft_luz);
		mBtnNext = (Button) findViewById(R.id.ats_next_luz);
		mBtnPrev = (Button) findViewById(R.id.ats_prev_luz);
		
		mBtnRadio = (Button) findViewById(R.id.ats_radio_luz);
		mBtnEject = (Button) findViewById(R.id.ats_eject_luz);
		mBtnMenu = (Button) findViewById(R.id.ats_menu_luz);
		mBtnMedia = (Button) findViewById(R.id.ats_media_luz);
		mBtnBack  = (Button) findViewById(R.id.ats_back_luz);
		mBtnHome = (Button) findViewById(R.id.ats_home_luz);

		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// scale view coordinates to the remote touch range
				x = (int) ((event.getX() * 1000) / (float) 765);
				// The divisors match the 765 by 450 area set in changeDisplay, so a view of that
				// size spans 0 to 1000 across and 0 to 1024 down. Example: a touch at (382.5, 225)
				// sends x 500 and y 512.
				y = (int) ((event.getY() * 1024) / (float) 450);
				// Down and move report pressed (1), up and cancel report released (0), and other
				// actions send nothing.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					ConstATS_ZYC.C_SET_TOUCH(1, x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					ConstATS_ZYC.C_SET_TOUCH(0, x, y);
					break;
				}
				// Returning true claims the gesture, so move and up events keep arriving after
				// down.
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

	private void setUI() {

		mBtnPower.setOnTouchListener(this);
		mBtnVoiceP.setOnTouchListener(this);
		mBtnVoiceM.setOnTouchListener(this);
		mBtnRight.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);
		mBtnNext.setOnTouchListener(this);
		mBtnPrev.setOnTouchListener(this);
		
		
		mBtnRadio.setOnTouchListener(this);
		mBtnEject.setOnTouchListener(this);
		mBtnMenu.setOnTouchListener(this);
		mBtnMedia.setOnTouchListener(this);
		mBtnBack .setOnTouchListener(this);
		mBtnHome .setOnTouchListener(this);

	}

	public void changeDisplay() {
		// The width and height here are the divisors used to scale main-layout touches. Keep the
		// two in step so that touches map onto the same range.
		FFuncMain.changeDisplay(0, 182, 765, 450);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Actions other than down, up and cancel give -1 and are dropped below.
		touchMode = getTouchMode(event.getAction());
		// Resetting to 0 makes any id without a case send nothing.
		cmdId = 0;
		switch (v.getId()) {


		case R.id.ats_power_luz:
			cmdId = 1;
			break;
		case R.id.ats_volPlus_luz:
			cmdId = 65;
			break;
		case R.id.ats_volmunits_luz:
			cmdId = 64;
			break;
		case R.id.ats_turnright_luz:
			cmdId = 26;
			break;
		case R.id.ats_turnleft_luz:
			cmdId = 25;
			break;
		case R.id.ats_next_luz:
			cmdId = 3;
			break;
		case R.id.ats_prev_luz:
			cmdId = 2;
			break;
			
		case R.id.ats_radio_luz:
			cmdId = 50;
			break;
		case R.id.ats_eject_luz:
			cmdId = 17;
			break;
		case R.id.ats_menu_luz:
			cmdId = 47;
			break;
		case R.id.ats_media_luz:
			cmdId = 36;
			break;
		case R.id.ats_back_luz:
			cmdId = 6;
			break;
		case R.id.ats_home_luz:
			cmdId = 43;
			break;
	
			
		default:
			break;
		}
		// Example: holding volume plus sends C_SET_CMD(1, 65) on down and C_SET_CMD(0, 65) on
		// release or cancel. Move events give -1 and are skipped, so a hold makes two calls.
		if (touchMode != -1 && cmdId != 0) {
			ConstATS_ZYC.C_SET_CMD(touchMode, cmdId);
		}
		// Returning false lets the button handle the event as well, so it still shows its pressed
		// state.
		return false;
	}

	/**
	 * Returns 1 for down, 0 for up or cancel and -1 for any other action.
	 */
	private int getTouchMode(int touchAction) {
		int touchMode = -1;
		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = 0;
			break;
		}
		return touchMode;
	}

}
