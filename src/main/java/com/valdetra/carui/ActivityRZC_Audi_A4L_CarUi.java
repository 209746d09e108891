/*
 * Shows a full-screen camera view and streams touches on it to the canbus as command 13: a press
 * flag followed by 16-bit x and y values. The layout and camera view type are chosen by
 * FFuncMain.IsNewPlatform(). Resume sets channel 13 and starts the display, and pause stops the
 * display. The back key returns the channel to 0 and finishes. mInst and TheApp.displayAct
 * reference this instance until onDestroy clears them.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityRZC_Audi_A4L_CarUi extends Activity{
	CameraTexture mCameraTexture;
	int touchX;
	int touchY;
	int touchMode;

	public static ActivityRZC_Audi_A4L_CarUi mInst;

	private View mLayoutMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// setContentView runs only after the window features above have been requested, as Android
		// requires.
		if (FFuncMain.IsNewPlatform()) {
			//全屏
			setContentView(R.layout.layout_rzc_audi_allscreen_7870);
		}else{
			//全屏
			setContentView(R.layout.layout_rzc_audi_allscreen);
		}
		mInst=this;
		TheApp.displayAct=this;
		initUI();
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
		FFuncMain.stopDisplay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst=null;
		TheApp.displayAct=null;
	}

	private void initUI() {
		// On the new platform the camera view is published through FFuncMain rather than kept in
		// mCameraTexture.
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView=(JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain=findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale the touch point to a 1280x720 coordinate space
				touchX = (int) event.getX() * 1280 / mLayoutMain.getWidth();
				// The values are integer-scaled and then kept within 1280x720, e.g. y 300 on a
				// 600-high view gives 360.
				touchY = (int) event.getY() * 720 / mLayoutMain.getHeight();
				// Clamping to 0..1280 and 0..720 keeps each coordinate within the two bytes sent
				// for it.
				if (touchX>1280) {
					touchX=1280;
				}
				if(touchY>720){
					touchY=720;
				}
				if (touchX<0) touchX=0;
				if (touchY<0) touchY=0;
				// Down and every move send flag 0x01 with the current point. Up and cancel send
				// 0x00 with the last point, and other actions send nothing.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						// Each coordinate is split into a high and a low byte. For example, x 1280
						// (0x500) gives 0x05, 0x00, and y 720 (0x2D0) gives 0x02, 0xD0.
						DataCanbus.PROXY.cmd(13, new int[]{0x01,touchX>>8&0xff,touchX&0xff,touchY>>8&0xff,touchY&0xff}, null, null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Release: first byte 0x00
						DataCanbus.PROXY.cmd(13, new int[]{0x00,touchX>>8&0xff,touchX&0xff,touchY>>8&0xff,touchY&0xff}, null, null);
						break;
					default:
						break;
				}
				// Returning true on down keeps the move and up events coming to this listener.
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The channel is reset before finish; all other keys are swallowed by returning true.
		if(keyCode==KeyEvent.KEYCODE_BACK){//返回键
			FFuncMain.SET_CHANNEL(0);
			finish();
		}
		return true;
	}

}
