/*
 * An activity that shows a camera view and sends touch input to the canbus in two ways. Touches on
 * the main layout go out through cmd 2 as press or release states with coordinates scaled to
 * 800×480. Touches on eighteen buttons are mapped to key codes and sent through cmd 1 with a press
 * or release state. onResume sets channel 13, sends cmd 3 with {1,1} and starts the display;
 * onPause sends {0,0}, stops the display and finishes the activity.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class Activity_LZ_KaYan_MacanCD_HP extends Activity implements View.OnTouchListener {
	/**
	 * The running instance, set in onCreate and cleared in onDestroy.
	 */
	public static Activity_LZ_KaYan_MacanCD_HP mInst;
	private CameraTexture mCameraTexture;
	Button mBtnPower;
	Button mBtnVoiceP;
	Button mBtnVoiceM;
	Button mBtnRadio;
	Button mBtnMedia;
	Button mBtnPhone;
	Button mBtnNavi;
	Button mBtnCar;
	Button mBtnOk;
	Button mBtnPrev;
	Button mBtnNext;
	Button mBtnBack;
	Button mBtnOption;
	Button mBtnMap;
	Button mBtnSource;
	Button mBtnMenu;
	Button mBtnTurnLeft;
	Button mBtnTurnRight;
	View mLayoutMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout choice must match the type that initUI casts the camera view to.
		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_kayan_macan_hp_7870);	
		}else {
			setContentView(R.layout.layout_lz_kayan_macan_hp);	
		}
		mInst=this;
		TheApp.displayAct = this;
		initUI();
		setUI();
	}
	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		DataCanbus.PROXY.cmd(3,new int[]{1,1 }, null, null);
		changeDisplay();
		FFuncMain.startDisplay();
	};
	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(3, new int[]{0,0 }, null, null);
        FFuncMain.stopDisplay();
		finish();
	};
	private void initUI(){
		if(FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			// On the older platform, the camera texture is hidden unless FinalShare reports Sofia.
			if(!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}	
		}
		
		mBtnPower = (Button) findViewById(R.id.kayan_power_luz);
		mBtnVoiceP = (Button) findViewById(R.id.kayan_volPlus_luz);
		mBtnVoiceM = (Button) findViewById(R.id.kayan_volmunits_luz);
		mBtnRadio = (Button) findViewById(R.id.kayan_radio_luz);
		mBtnMedia = (Button) findViewById(R.id.kayan_media_luz);
		mBtnPhone = (Button) findViewById(R.id.kayan_phone_luz);
		mBtnNavi = (Button) findViewById(R.id.kayan_navi_luz);
		mBtnCar = (Button) findViewById(R.id.kayan_car_luz);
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
				// Scaled the same way for both axes; for example, y 360 on a view 720 high gives
				// 240, sent as the bytes 0 and 240.
				touchX = (int) (event.getX() * 800f / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 480f / mLayoutMain.getHeight());

				switch (event.getAction()) {
				// DOWN and MOVE send state 1, UP sends 0, and any other action sends nothing.
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(2,
							new int[]{
									1,
									touchX >> 8 & 0xFF,
									touchX >> 0 & 0xFF,
									touchY >> 8 & 0xFF,
									touchY >> 0 & 0xFF
									},
							null, null);
					break;
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(2,
							new int[]{
									0,
									touchX >> 8 & 0xFF,
									touchX >> 0 & 0xFF,
									touchY >> 8 & 0xFF,
									touchY >> 0 & 0xFF
									},
							null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					DataCanbus.PROXY.cmd(2,
							new int[]{
									1,
									touchX >> 8 & 0xFF,
									touchX >> 0 & 0xFF,
									touchY >> 8 & 0xFF,
									touchY >> 0 & 0xFF
									},
							null, null);
					break;
				}
				// Returning true keeps the rest of the gesture coming to this listener.
				return true;
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst=null;
		TheApp.displayAct=null;
	}
	private void setUI(){
		// This must run after initUI has looked up the buttons; each button routes its touches to
		// this activity's onTouch.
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
	int touchMode;
	int cmdId;
	int touchX , touchY;

	public void changeDisplay(){
		FFuncMain.changeDisplay(156,11,710,415);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// touchMode is 1, 0 or -1 from getTouchMode, and cmdId stays 0 for any view not in the
		// switch.
		touchMode = getTouchMode(event.getAction());
		cmdId = 0;
		// Trace: pressing volume-plus sends cmd 1 with {2,1}, and lifting sends {2,0}.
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
		}
		// MOVE gives -1, so holding a button sends nothing more until its release.
		if (touchMode != -1 && cmdId != 0) {
			DataCanbus.PROXY.cmd(1, new int[]{ cmdId, touchMode },
					null, null);
		}
		// Returning false lets the button's own touch handling, such as its pressed state, still
		// run.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ){
			// Unlike onResume, which sets channel 13 unconditionally, back sets channel 0 only
			// when the ignore property is false.
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		// Every key is consumed, not only back.
		return true;
	}
	// Key state sent to the canbus: 1 = pressed, 0 = released, -1 = ignored
	private int getTouchMode(int event) {
		// getAction() is not masked, so secondary-pointer events and ACTION_MOVE give -1.
		// A cancelled press sends a release, the same as ACTION_UP.
		switch (event) {
		case MotionEvent.ACTION_DOWN:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		}
		return -1;
	}
}
