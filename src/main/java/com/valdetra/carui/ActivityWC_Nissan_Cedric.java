/*
 * Shows a video window in a fixed display area and sends eleven button controls to the canbus
 * module. A button press sends command 4 with the code chosen by view id and 1, and release or
 * cancel sends the same code with 0. Touches on the main layout are swallowed. onResume selects
 * channel 13, sets the window and starts display; onPause returns to channel 0 and stops display.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityWC_Nissan_Cedric extends Activity implements
		View.OnTouchListener {
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	public static ActivityWC_Nissan_Cedric mInst;

	View mLayoutMain;
	private CameraTexture mCameraTexture;


	/**
	 * mBtnRight is bound to the left id and mBtnLeft to the right id. onTouch chooses the code by
	 * view id, so the field names do not affect which code is sent.
	 */
	Button mBtnLeft, mBtnRight, mBtnDown, mBtnUp, mBtnOk, mBtnBack, mBtnInfo,
			mBtnSetting, mBtnStatus, mBtnVolUP, mBtnVolDown;
	int x, y;

	int touchMode;
	int cmdId;
	int touchX, touchY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	if(FFuncMain.IsNewPlatform())
		 setContentView(R.layout.layout_wc_nissan_cedric_7870);
   	    else
		 setContentView(R.layout.layout_wc_nissan_cedric);
		mInst = this;
		TheApp.displayAct = this;

		// initUI must come first, since setUI uses the button fields that initUI fills.
		initUI();
		setUI();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Channel 13 here is paired with channel 0 in onPause.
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
		
		mBtnBack = (Button) findViewById(R.id.wc_infeinidi_back);
		mBtnUp = (Button) findViewById(R.id.wc_infeinidi_up);
		mBtnDown = (Button) findViewById(R.id.wc_infeinidi_down);
		mBtnRight = (Button) findViewById(R.id.wc_infeinidi_left);
		mBtnLeft = (Button) findViewById(R.id.wc_infeinidi_right);
		mBtnOk = (Button) findViewById(R.id.wc_infeinidi_ok);

		mBtnVolUP = (Button) findViewById(R.id.wc_infeinidi_volup);
		mBtnVolDown = (Button) findViewById(R.id.wc_infeinidi_voldown);
		mBtnInfo = (Button) findViewById(R.id.wc_infeinidi_info);
		mBtnSetting = (Button) findViewById(R.id.wc_infeinidi_setting);
		mBtnStatus = (Button) findViewById(R.id.wc_infeinidi_status);

		mLayoutMain = findViewById(R.id.layout_main);
		// consume touches on the main layout without forwarding them
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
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

		mBtnUp.setOnTouchListener(this);
		mBtnDown.setOnTouchListener(this);
		mBtnRight.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);
		mBtnOk.setOnTouchListener(this);

		mBtnVolUP.setOnTouchListener(this);
		mBtnVolDown.setOnTouchListener(this);
		mBtnInfo.setOnTouchListener(this);
		mBtnSetting.setOnTouchListener(this);
		mBtnStatus.setOnTouchListener(this);
		mBtnBack.setOnTouchListener(this);

	}

	public void changeDisplay() {
		FFuncMain.changeDisplay(0, 182, 765, 450);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Actions other than down, up and cancel give -1 and send nothing.
		touchMode = getTouchMode(event.getAction());
		// Reset so that an id without a case leaves 0 and sends nothing.
		cmdId = 0;
		switch (v.getId()) {
		case R.id.wc_infeinidi_up:
			cmdId = 23;
			break;
		case R.id.wc_infeinidi_down:
			cmdId = 24;
			break;
		case R.id.wc_infeinidi_left:
			cmdId = 25;
			break;
		case R.id.wc_infeinidi_right:
			cmdId = 26;
			break;
		case R.id.wc_infeinidi_ok:
			cmdId = 22;
			break;
		case R.id.wc_infeinidi_back:
			cmdId = 6;
			break;
		case R.id.wc_infeinidi_info:
			cmdId = 19;
			break;
		case R.id.wc_infeinidi_setting:
			cmdId = 20;
			break;
		case R.id.wc_infeinidi_status:
			cmdId = 21;
			break;
		case R.id.wc_infeinidi_radio:
			cmdId = 51;
			break;
		case R.id.wc_infeinidi_volup:
			cmdId = 69;
			break;
		case R.id.wc_infeinidi_voldown:
			cmdId = 70;
			break;

		default:
			break;
		}
		// Example: volume up sends cmd(4, {69, 1}) on down and cmd(4, {69, 0}) on up or cancel.
		// Move events give -1 and send nothing.
		if (touchMode != -1 && cmdId != 0) {
			
			DataCanbus.PROXY.cmd(4,new int[] { 
					cmdId, 
					touchMode }, null, null);
		}
		// Returning false leaves the event to the button's own handling.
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
