/*
 * Runs a full-screen key panel over a video view and sends each key touch as a numbered command
 * through DataCanbus.PROXY. onCreate picks a layout, publishes the instance in mInst and
 * TheApp.displayAct, finds the buttons in initUI and then attaches the listeners in setUI. Each
 * resume sets channel 13, sends command 2 with {2}, sets the display area and starts the display.
 * Each pause sets channel 0 and stops the display. onTouch maps the touched button's id to a key
 * number and sends it with the press state that getTouchMode gives.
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

public class Activity_HC_Tianlai_GongJue extends Activity implements View.OnTouchListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static Activity_HC_Tianlai_GongJue mInst;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	
	
	/**
	 * Set only on the older platform; on the new platform the same view id goes to
	 * FFuncMain.mJCameraTextureView, and this field stays null.
	 */
	private CameraTexture mCameraTexture;
	
	Button mBtnStatus;
	Button mBtnInfo;
	Button mBtnBackLeft;
	Button mBtnSetting;
	Button mBtnBrightPlus;
	Button mBtnBrightMunites;
	Button mBtnDayNight;
	Button mBtnBackRight;
	Button mBtnLeft;
	Button mBtnRight;
	Button mBtnUp;
	Button mBtnEnter;
	Button mBtnDown;
	
    View mLayoutMain;
    int touchX, touchY;
    /**
     * Fields, not locals; each onTouch call overwrites both, so they hold only the last event's
     * values.
     */
    int touchMode;
    int cmdId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain every id that initUI looks up, or setUI fails with a null
		// button.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_hc_tianlai_gongjue_7870);
		} else {
			setContentView(R.layout.layout_hc_tianlai_gongjue);
		}

		mInst = this;
        TheApp.displayAct = this;

		// initUI must run first, because setUI registers listeners on the buttons that initUI
		// finds.
		initUI();
		setUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Done on every resume, since onPause sets the channel back to 0 and stops the display.
        FFuncMain.SET_CHANNEL(13);
        DataCanbus.PROXY.cmd(2, new int[]{2}, null, null);
    	// The display area is set before startDisplay is called.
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
			FFuncMain.mJCameraTextureView= (JCameraTextureView)this.findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture=(CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
			// On the older platform the camera view is hidden unless FinalShare.isSofia() is true.
			if(!FinalShare.isSofia()){
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		
		mBtnStatus=(Button)findViewById(R.id.tianlai_gongjue_status_hc);
		mBtnInfo=(Button)findViewById(R.id.tianlai_gongjue_info_hc);
		mBtnBackLeft=(Button)findViewById(R.id.tianlai_gongjue_back_left_hc);
		mBtnSetting=(Button)findViewById(R.id.tianlai_gongjue_setting_hc);
		mBtnBrightPlus=(Button)findViewById(R.id.tianlai_gongjue_bright_plus_hc);
		mBtnBrightMunites=(Button)findViewById(R.id.tianlai_gongjue_bright_munites_hc);
		mBtnDayNight=(Button)findViewById(R.id.tianlai_gongjue_daynight_off_hc);
		mBtnBackRight=(Button)findViewById(R.id.tianlai_gongjue_back_right_hc);
		mBtnLeft=(Button)findViewById(R.id.tianlai_gongjue_left_hc);
		mBtnRight=(Button)findViewById(R.id.tianlai_gongjue_right_hc);
		mBtnUp=(Button)findViewById(R.id.tianlai_gongjue_up_hc);
		mBtnEnter=(Button)findViewById(R.id.tianlai_gongjue_enter_hc);
		mBtnDown=(Button)findViewById(R.id.tianlai_gongjue_down_hc);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
        TheApp.displayAct = null;
	}

	private void setUI() {
		// All thirteen buttons share this activity as their listener, and onTouch tells them apart
		// by view id.
		mBtnStatus.setOnTouchListener(this);
		mBtnInfo.setOnTouchListener(this);
		mBtnBackLeft.setOnTouchListener(this);
		mBtnSetting.setOnTouchListener(this);
		mBtnBrightPlus.setOnTouchListener(this);
		mBtnBrightMunites.setOnTouchListener(this);
		mBtnDayNight.setOnTouchListener(this);
		mBtnBackRight.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);
		mBtnRight.setOnTouchListener(this);
		mBtnUp.setOnTouchListener(this);
		mBtnEnter.setOnTouchListener(this);
		mBtnDown.setOnTouchListener(this);
		
		
	}
	
	public void changeDisplay() {
		FFuncMain.changeDisplay(0,182, TheApp.mCX,450);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = getTouchMode(event.getAction());
		// Reset on each event, so a view whose id matches no case sends nothing.
		cmdId = 0;
		switch (v.getId()) {
		case R.id.tianlai_gongjue_status_hc:
			cmdId = 7;
			break;
		case R.id.tianlai_gongjue_info_hc:
			cmdId = 8;
			break;
		case R.id.tianlai_gongjue_back_left_hc:
			cmdId = 13;
			break;
		case R.id.tianlai_gongjue_setting_hc:
			cmdId = 9;
			break;
		case R.id.tianlai_gongjue_bright_plus_hc:
			cmdId = 10;
			break;
		case R.id.tianlai_gongjue_daynight_off_hc:
			cmdId = 11;
			break;
		case R.id.tianlai_gongjue_bright_munites_hc:
			cmdId = 12;
			break;
		case R.id.tianlai_gongjue_back_right_hc:
			cmdId = 14;
			break;
		case R.id.tianlai_gongjue_left_hc:
			cmdId = 3;
			break;
		case R.id.tianlai_gongjue_right_hc:
			cmdId = 4;
			break;
		case R.id.tianlai_gongjue_up_hc:
			cmdId = 1;
			break;
		case R.id.tianlai_gongjue_enter_hc:
			cmdId = 5;
			break;
		case R.id.tianlai_gongjue_down_hc:
			cmdId = 2;
			break;

		default:
			break;
		}
		// Example: on the up button, DOWN sends cmd(1, {1, 1}), each MOVE sends {1, 1} again, and
		// UP sends {1, 0}.
		if (touchMode != -1 && cmdId != 0) {
			DataCanbus.PROXY.cmd(1, new int[]{cmdId, touchMode}, null, null);
		}
		// Returning false lets the Button's own touch handling run as well, which keeps its
		// pressed state.
		return false;
	}
	
	/**
	 * DOWN and MOVE both give 1, so a held key is resent as pressed on every move, and UP and
	 * CANCEL give 0. Any other action gives -1.
	 */
	private int getTouchMode(int event){
		int mode = -1;
		switch (event) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = 0;
			break;

		default:
			break;
		}
		return mode;
	}
}
