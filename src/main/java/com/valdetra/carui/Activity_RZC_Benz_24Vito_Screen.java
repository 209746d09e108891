/*
 * A fullscreen activity that shows a camera or video surface and passes touches on the main layout
 * to the canbus proxy as scaled coordinates plus a press or release flag. onCreate picks the
 * layout for the platform and publishes the instance through the static mInst and
 * TheApp.displayAct, and onDestroy clears both. Each onResume selects channel 13, applies the
 * display area and starts the display, and onPause stops it again.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class Activity_RZC_Benz_24Vito_Screen extends Activity implements OnTouchListener {
	
	int touchMode;
	int touchX, touchY;
	int touchX_pre, touchY_pre;
	int cmdId;
	
	public static Activity_RZC_Benz_24Vito_Screen mInst;
	private CameraTexture mCameraTexture;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both layouts use the same camera view id, and initUI casts it to the type that matches
		// the platform chosen here, so the layout and the cast must change together.
		if(FFuncMain.IsNewPlatform())
			setContentView(R.layout.layout_lz_toyato_es_7870);
		else
			setContentView(R.layout.layout_lz_toyato_es);
		// Other code can reach the live screen through these two static references until onDestroy
		// sets them back to null.
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		changeDisplay();
		FFuncMain.startDisplay();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
	}
	
	private void initUI() {
		if(FFuncMain.IsNewPlatform())
			FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		else
			mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview=v;
				// scale the touch point to a 1280x720 coordinate space
				touchX = (int) (1280 * event.getX() / mLayoutMain.getWidth());
				touchY = (int) (720 * event.getY() / mLayoutMain.getHeight());
				// Command 6 is the default. Command 8 is used when the car id matches one exact
				// value, and command 9 when only its low 16 bits equal 0x3d. The exact match is
				// checked first.
				int cmdtype = 6;
				if(DataCanbus.DATA[DataCanbus.U_CAR_ID] == 0x170111) {
					cmdtype = 8;
				} else if((DataCanbus.DATA[DataCanbus.U_CAR_ID] & 0xffff) == 0x3d){
					cmdtype = 9;
				}
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchX_pre=touchX;
						touchY_pre=touchY;
						// Each coordinate is sent as two big-endian bytes, because the scaled
						// range of up to 1280 needs more than one byte. For example, x = 640
						// (0x280) becomes 0x02, 0x80. Down and move events send the same packet
						// with flag 1.
						DataCanbus.PROXY.cmd(cmdtype, new int[] { 1
								, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF
								, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF }, null, null);
						break;
					case MotionEvent.ACTION_MOVE:
						DataCanbus.PROXY.cmd(cmdtype, new int[] { 1
								, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF
								, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF }, null, null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Release and cancel send flag 0 together with the last scaled point.
						DataCanbus.PROXY.cmd(cmdtype, new int[] { 0
								, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF
								, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF }, null, null);
						break;
				default:
					break;
				}
				// Returning true consumes the gesture, so the layout keeps getting the move and up
				// events that follow a down.
				return true;
			}
		});
	}

	View mLayoutMain;
	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mInst = null;
		TheApp.displayAct = null;
	}
	public void changeDisplay() {
		FFuncMain.changeDisplay(156, 11, 710, 415);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. Every key returns true, so no key event reaches the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}
	private View vLzBBaview = null;
}
