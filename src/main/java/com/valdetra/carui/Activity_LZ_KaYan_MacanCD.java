/*
 * Shows a key panel over a video view and sends two kinds of command through DataCanbus.PROXY: key
 * presses, and raw touch points. onCreate picks a layout, publishes the instance, finds the views
 * in initUI and then attaches the button listeners in setUI. Each resume sets channel 13, sets the
 * display area and starts the display; each pause sets channel 0 and stops it. Buttons send
 * command 1 with {key number, press state}. Touches handled by the main layout's own listener send
 * command 2 with the state, followed by the point scaled to 800x480.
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

public class Activity_LZ_KaYan_MacanCD extends Activity implements View.OnTouchListener {
	/**
	 * Holds the live instance from onCreate until onDestroy, and null at other times.
	 */
	public static Activity_LZ_KaYan_MacanCD mInst;
	
	
	/**
	 * Stays null on the new platform, where the video view is stored in
	 * FFuncMain.mJCameraTextureView.
	 */
	private CameraTexture mCameraTexture;
	
	Button mBtnPower;
	Button mBtnVoiceP;
	Button mBtnVoiceM;
	Button mBtnRadio;
	Button mBtnMedia;
	Button mBtnPhone;
	Button mBtnNavi;
	Button mBtnCar;
	
	Button mBtnOk; // 确认
	Button mBtnPrev; // 上
	Button mBtnNext; // 下
	Button mBtnBack; // 返回
	Button mBtnOption; // 选项
	Button mBtnMap; // 导航
	Button mBtnSource;
	Button mBtnMenu;
	Button mBtnTurnLeft;
	Button mBtnTurnRight;
	
    View mLayoutMain;
    int touchX, touchY;
    /**
     * Overwritten by every button touch in onTouch.
     */
    int touchMode;
    int cmdId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain all the ids that initUI looks up, including layout_main.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_kayan_macan_7870);
		} else {
			setContentView(R.layout.layout_lz_kayan_macan);
		}

		mInst = this;
        TheApp.displayAct = this;

		// setUI depends on the buttons that initUI has already found.
		initUI();
		setUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Repeated on each resume, since onPause sets the channel to 0 and stops the display.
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
			FFuncMain.mJCameraTextureView= (JCameraTextureView)this.findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture=(CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
			// Hidden on the older platform unless FinalShare.isSofia() is true.
			if(!FinalShare.isSofia()){
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		
		mBtnPower=(Button)findViewById(R.id.kayan_power_luz);
		mBtnVoiceP=(Button)findViewById(R.id.kayan_volPlus_luz);
		mBtnVoiceM=(Button)findViewById(R.id.kayan_volmunits_luz);
		mBtnRadio=(Button)findViewById(R.id.kayan_radio_luz);
		mBtnMedia=(Button)findViewById(R.id.kayan_media_luz);
		mBtnPhone=(Button)findViewById(R.id.kayan_phone_luz);
		mBtnNavi=(Button)findViewById(R.id.kayan_navi_luz);
		mBtnCar=(Button)findViewById(R.id.kayan_car_luz);
		
		mBtnOk = (Button) findViewById(R.id.kayan_ok_luz);
		mBtnPrev = (Button) findViewById(R.id.kayan_prev_luz);
		mBtnNext = (Button) findViewById(R.id.kayan_next_luz);
		mBtnBack = (Button) findViewById(R.id.kayan_back_luz);
		mBtnOption = (Button) findViewById(R.id.kayan_option_luz);
		mBtnMap = (Button) findViewById(R.id.kayan_map_luz);
		mBtnSource = (Button) findViewById(R.id.kayan_source_luz);
		mBtnMenu = (Button) findViewById(R.id.kayan_menu_luz);
		mBtnTurnLeft = (Button) findViewById(R.id.kayan_turnleft_luz);
		mBtnTurnRight = (Button) findViewById(R.id.kayan_turnright_luz);
		
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale the touch point to an 800x480 coordinate space
				touchX = (int)(event.getX( )*800f/TheApp.mCX);
				touchY = (int)(event.getY( )*480f/mLayoutMain.getHeight());
				// Example: with TheApp.mCX = 1024, a touch at x = 512 gives 400, and y = 300 on a
				// 600-pixel-high layout gives 240. DOWN then sends {1, 0x01, 0x90, 0x00, 0xF0},
				// with the state first, then x high and low, then y high and low.
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						DataCanbus.PROXY.cmd(2, new int[]{1, (touchX>>8)&0xFF, (touchX>>0)&0xFF, (touchY>>8)&0xFF, (touchY>>0)&0xFF}, null, null);
					break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						DataCanbus.PROXY.cmd(2, new int[]{0, (touchX>>8)&0xFF, (touchX>>0)&0xFF, (touchY>>8)&0xFF, (touchY>>0)&0xFF}, null, null);
					break;
					// MOVE also sends state 1, so a drag streams every point as pressed until UP
					// or CANCEL sends state 0.
					case MotionEvent.ACTION_MOVE:
						DataCanbus.PROXY.cmd(2, new int[]{1, (touchX>>8)&0xFF, (touchX>>0)&0xFF, (touchY>>8)&0xFF, (touchY>>0)&0xFF}, null, null);
					break;
				}
				// Consuming ACTION_DOWN is what makes Android deliver the MOVE and UP events of
				// the same gesture to this listener.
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
		// Eighteen buttons share this activity as their listener, and onTouch tells them apart by
		// view id.
		mBtnPower.setOnTouchListener(this);
		mBtnVoiceP.setOnTouchListener(this);
		mBtnVoiceM.setOnTouchListener(this);
		mBtnRadio.setOnTouchListener(this);
		mBtnMedia.setOnTouchListener(this);
		mBtnPhone.setOnTouchListener(this);
		mBtnNavi.setOnTouchListener(this);
		mBtnCar.setOnTouchListener(this);
		
		
		mBtnOk.setOnTouchListener(this);
		mBtnPrev.setOnTouchListener(this);
		mBtnNext.setOnTouchListener(this);
		mBtnBack.setOnTouchListener(this);
		mBtnOption.setOnTouchListener(this);
		mBtnMap.setOnTouchListener(this);
		mBtnSource.setOnTouchListener(this);
		mBtnTurnLeft.setOnTouchListener(this);
		mBtnTurnRight.setOnTouchListener(this);
		mBtnMenu.setOnTouchListener(this);
	}
	
	public void changeDisplay() {
		// Only the third argument follows the screen width; the other values are fixed.
		FFuncMain.changeDisplay(0,182, TheApp.mCX,450);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = getTouchMode(event.getAction());
		// Reset on each event, so an unmatched view id sends nothing.
		cmdId = 0;
		switch (v.getId()) {
		case R.id.kayan_power_luz:
			cmdId = 1;
			break;
		case R.id.kayan_volPlus_luz:
			cmdId = 2;
			break;
		case R.id.kayan_volmunits_luz:
			cmdId = 3;
			break;
		case R.id.kayan_radio_luz:
			cmdId = 4;
			break;
		case R.id.kayan_media_luz:
			cmdId = 5;
			break;
		case R.id.kayan_phone_luz:
			cmdId = 6;
			break;
		case R.id.kayan_navi_luz:
			cmdId = 8;
			break;
		case R.id.kayan_car_luz:
			cmdId = 9;
			break;
		case R.id.kayan_ok_luz:
			cmdId = 12;
			break;
		// Prev sends 16 and next sends 15. Further down, turn left sends 14 and turn right sends
		// 13. The key numbers 7, 10 and 11 are not used by any button here.
		case R.id.kayan_prev_luz:
			cmdId = 16;
			break;
		case R.id.kayan_next_luz:
			cmdId = 15;
			break;
		case R.id.kayan_back_luz:
			cmdId = 17;
			break;
		case R.id.kayan_option_luz:
			cmdId = 18;
			break;
		case R.id.kayan_map_luz:
			cmdId = 19;
			break;
		case R.id.kayan_source_luz:
			cmdId = 20;
			break;
		case R.id.kayan_menu_luz:
			cmdId = 21;
			break;
		case R.id.kayan_turnleft_luz:
			cmdId = 14;
			break;
		case R.id.kayan_turnright_luz:
			cmdId = 13;
			break;

		default:
			break;
		}
		// Example: pressing OK sends cmd(1, {12, 1}) on DOWN, nothing on MOVE, and {12, 0} on UP.
		if (touchMode != -1 && cmdId != 0) {
			DataCanbus.PROXY.cmd(1, new int[]{cmdId, touchMode}, null, null);
		}
		// Returning false lets the Button still handle the touch itself, so its pressed state
		// shows.
		return false;
	}
	
	/**
	 * Only DOWN gives 1 and only UP or CANCEL gives 0. MOVE and every other action give -1, so a
	 * held key is sent once rather than repeated on each move.
	 */
	private int getTouchMode(int event){
		int mode = -1;
		switch (event) {
		case MotionEvent.ACTION_DOWN:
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
