/*
 * Shows a full-screen camera view and forwards touches to the canbus proxy. Raw touches on the
 * main layout go out as command 3, with a state flag (1 press, 2 move, 0 release) and coordinates
 * scaled to a 1280x480 grid. Ten buttons go out as command 4 with a code. A held touch also runs a
 * one-second repeating timer on the shared HandlerUI, which opens a dialog after two ticks unless
 * the finger lifts or moves more than 20 grid units. Resume and pause send commands 2 and 6 with
 * opposite flags and start or stop the display.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityLZ_Benz_24Vito_UI extends Activity implements OnTouchListener{
	public static ActivityLZ_Benz_24Vito_UI mInst;
	private View mLayoutMain;
	CameraTexture mCameraTexture;
	/**
	 * touchX_pre and touchY_pre hold the point the move threshold is measured from. They are set
	 * on press and on each move that passes the threshold.
	 */
	int touchMode,cmdId,touchX,touchY,touchX_pre,touchY_pre;
	/**
	 * Number of timer ticks since the hold began, reset to 0 on press, on release and whenever the
	 * timer is restarted.
	 */
	int num=0;
	// Counts seconds of a held touch; shows the dialog once two have passed
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			// The runnable keeps reposting itself every second until removed, so num climbs past 2
			// and the dialog opens once per hold. Trace: press at 0 s, tick 1 at 1 s, tick 2 at 2
			// s shows the dialog, tick 3 at 3 s does nothing.
			if(num==2){
				DialogLzBBANoIcImage.showDialog(vLzBBaview);
			}
			// Removing before posting leaves a single pending copy on the handler.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime,1000);
		}
	};
	/**
	 * View last touched on the main layout, passed to the dialog; it stays null until the first
	 * touch.
	 */
	View vLzBBaview = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_benz_24vito_7870);
		} else {
			setContentView(R.layout.layout_lz_benz_24vito);
		}
		mInst = this;
		TheApp.displayAct = ActivityLZ_Benz_24Vito_UI.this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume sends 2 {0,0} and 6 {0}; pause sends the same commands with the first value set
		// to 1.
		DataCanbus.PROXY.cmd(2, new int[]{0, 0}, null, null);
		DataCanbus.PROXY.cmd(6, new int[]{0}, null, null);
		// Channel 13 is selected only when persist.lesc.video.ignore is false, the same property
		// that decides the channel-0 reset on Back.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(2, new int[]{1, 0}, null, null);
		DataCanbus.PROXY.cmd(6, new int[]{1}, null, null);
		FFuncMain.stopDisplay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the handler from running mCalTime after the activity is destroyed.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}
	
	/**
	 * Passing true restarts the timer from zero, with the first tick a second away. Passing false
	 * only cancels it and leaves num as it is.
	 */
	private void mUpdatermCalTime(boolean flag){
		if(flag){
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime,1000);
			num=0;
		}else{
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	
	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// Example: x=1000 on the 1280-wide grid is sent as high byte 3 and low byte 232
				// (3*256+232).
				touchX = (int)(event.getX()*1280/mLayoutMain.getWidth());
				touchY = (int)(event.getY()*480/mLayoutMain.getHeight());
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						num=0;
						mUpdatermCalTime(true);
						touchX_pre = touchX;
						touchY_pre = touchY;
						DataCanbus.PROXY.cmd(3, new int[]{1, touchX >> 8 & 0xFF, touchX >> 0 & 0xFF, touchY >> 8 & 0xFF, touchY >> 0 & 0xFF},null, null);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						// Release cancels the timer, so a tap shorter than two ticks never opens
						// the dialog.
						mUpdatermCalTime(false);
						DataCanbus.PROXY.cmd(3, new int[]{0, touchX >> 8 & 0xFF, touchX >> 0 & 0xFF, touchY >> 8 & 0xFF, touchY >> 0 & 0xFF},null, null);
						num = 0;
						break;
					case MotionEvent.ACTION_MOVE:
						// Moving more than 20 grid units on either axis from the press point stops
						// the hold timer.
						if(touchX_pre!=touchX || touchY_pre!=touchY){
							// Passing the threshold also moves the reference point, so later moves
							// are measured from here. Further moves do not restart the timer.
							if(Math.abs(touchX-touchX_pre)>20 || Math.abs(touchY-touchY_pre)>20){
								mUpdatermCalTime(false);
								touchX_pre = touchX;
								touchY_pre = touchY;
							}
						}
						// Every move is still sent, with flag 2, whether or not the timer was
						// stopped.
						DataCanbus.PROXY.cmd(3, new int[]{2, touchX >> 8 & 0xFF, touchX >> 0 & 0xFF, touchY >> 8 & 0xFF, touchY >> 0 & 0xFF},null, null);
						break;
				}
				// Consuming the event keeps the MOVE and UP events of this gesture coming to this
				// layout.
				return true;
			}
		});

		// Buttons missing from the current layout are skipped; those present share this activity's
		// onTouch.
		if (null != findViewById(R.id.btn_plus1))
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus2))
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus3))
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus4))
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus5))
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus6))
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus7))
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus8))
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus9))
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus10))
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		cmdId=0;
		switch (v.getId()) {
			// Most buttons send their own number as the code, but btn_plus2 sends 3 and btn_plus3
			// sends 2.
			case R.id.btn_plus1:
				cmdId = 1;
				break;
			case R.id.btn_plus2:
				cmdId = 3;
				break;
			case R.id.btn_plus3:
				cmdId = 2;
				break;
			case R.id.btn_plus4:
				cmdId = 4;
				break;
			case R.id.btn_plus5:
				cmdId = 5;
				break;
			case R.id.btn_plus6:
				cmdId = 6;
				break;
			case R.id.btn_plus7:
				cmdId = 7;
				break;
			case R.id.btn_plus9:
				cmdId = 9;
				break;
			case R.id.btn_plus8:
				cmdId = 8;
				break;
			case R.id.btn_plus10:
				cmdId = 10;
				break;
		}
		// Only press (1) and release (0) are sent; MOVE sends nothing and CANCEL releases.
		if (touchMode != -1 && cmdId != 0) {
			switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					// Command 4 carries the button code and 1 on press. For example, pressing
					// btn_plus2 sends {3,1}.
					DataCanbus.PROXY.cmd(4, new int[]{cmdId,1},null, null);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(4, new int[]{cmdId,0},null, null);
					break;
			}
		}
		// Returning false lets the button's own pressed state and click handling run as well.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the channel to 0 unless the property is set, then finishes. Every key
		// returns true and is consumed here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}
}
