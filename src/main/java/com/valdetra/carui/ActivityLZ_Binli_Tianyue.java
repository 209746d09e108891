/*
 * Shows a camera or video area and forwards touches to the car bus through DataCanbus.PROXY.cmd.
 * Presses on the main layout go out as command 2 with a down or up flag and coordinates scaled to
 * 800 by 480. Eighteen buttons each send a fixed code with a pressed or released state on command
 * 3. Each resume selects video channel 0x0D, sets a display area spanning TheApp.mCX and starts
 * the display; each pause returns the channel to 0 and stops it. The static mInst and
 * TheApp.displayAct point at the live instance between onCreate and onDestroy.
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

public class ActivityLZ_Binli_Tianyue extends Activity implements View.OnTouchListener{
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	public static ActivityLZ_Binli_Tianyue mInst;
	View mLayoutMain ;
	int cmdId = 0;
	private CameraTexture mCameraTexture;
	int touchMode;
	int touchX ;
	int touchY ;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_binlin_tianyue_7870);
		}else{
			setContentView(R.layout.layout_lz_binlin_tianyue);
		}
		
		// These static handles are cleared again in onDestroy.
		mInst = this;
		TheApp.displayAct = this;
	    initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The channel is set on every resume with no property check.
		FFuncMain.SET_CHANNEL(0x0D);
		changeDisplay();
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.SET_CHANNEL(0);
		FFuncMain.stopDisplay();
	}
	/**
	 * Binds the camera view as the other screen does, then attaches this activity to all eighteen
	 * buttons with no null checks. Both layouts must therefore contain every id; otherwise
	 * findViewById returns null and the call throws a NullPointerException.
	 */
	private void initUI(){
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView=(JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
			if(!FinalShare.isSofia()){mCameraTexture.setVisibility(View.GONE);}
		}
		
		((Button)findViewById(R.id.lz_binli_button_power)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_navi)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_option)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_volup)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_radio)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_car)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_map)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_voldown)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_media)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_enter)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_source)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_turnr)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_phone)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_back)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_home)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_turnl)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_prev)).setOnTouchListener(this);
		((Button)findViewById(R.id.lz_binli_button_next)).setOnTouchListener(this);
		
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {					
				// X is scaled by 800 over TheApp.mCX and Y by 480 over a fixed 420. With mCX at
				// 1024, the point (512, 210) becomes (400, 240) and is sent as 0x01, 0x90, 0x00,
				// 0xF0.
				touchX = (int)(event.getX() * 800 / TheApp.mCX);
				touchY = (int)(event.getY() * 480 / 420);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only down (1) and up or cancel (0) are sent, each followed by the big-endian X and Y
					// bytes. Move events send nothing.
					DataCanbus.PROXY.cmd(2, new int[] {1,(touchX >> 8) & 0xff ,touchX & 0xff,(touchY >> 8) & 0xff, touchY & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(2, new int[] {0 ,(touchX >> 8) & 0xff , touchX & 0xff,(touchY >> 8) & 0xff, touchY& 0xff}, null, null);
					break;
				}
		    // Returning true keeps the layout receiving the rest of the gesture, including the up
		    // event.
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
	public void changeDisplay(){
		// The display area uses TheApp.mCX as one value; the other three are fixed.
		FFuncMain.changeDisplay(0, 182, TheApp.mCX, 450);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// cmdId is reset on each event, so views that match no case send nothing.
		touchMode = getTouchMode(event.getAction());
		cmdId = 0;
		switch(v.getId()){
		case R.id.lz_binli_button_power:
			cmdId = 1;//power
			break;
		case R.id.lz_binli_button_navi:
			cmdId = 8;//navi
			break;
		case R.id.lz_binli_button_option:
			cmdId = 18;//option
			break;
		case R.id.lz_binli_button_volup:
			cmdId = 2;//volup
			break;
		case R.id.lz_binli_button_radio:
			cmdId = 4;//radio
			break;
		case R.id.lz_binli_button_car:
			cmdId = 9;//car
			break;
		case R.id.lz_binli_button_map:
			cmdId = 19;//map
			break;
		case R.id.lz_binli_button_voldown:
			cmdId = 3;//voldown
			break;
		case R.id.lz_binli_button_media:
			cmdId = 5;//media
			break;
		case R.id.lz_binli_button_enter:
			cmdId = 12;//OK enter
			break;
		case R.id.lz_binli_button_source:
			cmdId = 20;//source
			break;
		case R.id.lz_binli_button_turnr:
			cmdId = 13;//knob turn right
			break;
		case R.id.lz_binli_button_phone:
			cmdId = 6;//phone
			break;
		case R.id.lz_binli_button_back:
			cmdId = 17;//back
			break;
		case R.id.lz_binli_button_home:
			cmdId = 21;//home
			break;
		case R.id.lz_binli_button_turnl:
			cmdId = 14;//knob turn left
			break;
		case R.id.lz_binli_button_prev:
			cmdId = 16;//prev
			break;
		case R.id.lz_binli_button_next:
			cmdId = 15;//next
			break;
		}
		
		// Because move maps to 1, a held button resends "pressed" on each move. A cancel maps to
		// 0, so it sends a release.
		if(touchMode == 1 || touchMode == 0){
			if(cmdId != 0){
				// Command 3 carries [cmdId, state], so pressing volup sends [2, 1] and releasing
				// it sends [2, 0].
				DataCanbus.PROXY.cmd(3, new int[] { cmdId,touchMode }, null, null);
			}
		}
		
		// Returning false lets the button keep its own pressed-state handling.
		return false;
	}
	
	// 1 = pressed (down or move), 0 = released or cancelled, -1 = other
	private int getTouchMode(int action) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		}
		// Any other action gets -1, and onTouch drops it.
		return -1;
	}
}
