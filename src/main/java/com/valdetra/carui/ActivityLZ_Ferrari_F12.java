/*
 * Full-screen video activity that selects channel 13 and starts the display on resume, sending
 * command 1 with 0, then stops the display and sends 1 with 1 on pause. Its main layout swallows
 * all touches without relaying them, and back restores channel 0 unless persist.lesc.video.ignore
 * is set. mInst and TheApp.displayAct track the live instance.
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

public class ActivityLZ_Ferrari_F12 extends Activity implements View.OnTouchListener{

	public static final String TAG = "ats";
	public static ActivityLZ_Ferrari_F12 mInst = null;
	
	CameraTexture mCameraTexture;

	int touchMode, cmdId;
	int touchX, touchY;
	
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	private Button mBtnHome;
	private View mLayoutMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The same view id is looked up in initUI for both layouts.
		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_ferrari_f12_7870);
		} else {
			setContentView(R.layout.layout_lz_ferrari_f12);
		}

		mInst = this;
		TheApp.displayAct = mInst;
		
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Unlike back, this channel switch ignores the persist.lesc.video.ignore property.
		FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
		DataCanbus.PROXY.cmd(1, new int[]{0}, null, null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		
		DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
	}
	
	public void changeDisplay() {
		// The region spans the width reported by TheApp.mCX.
		FFuncMain.changeDisplay(0, 182, TheApp.mCX, 450);
	}
	
	/**
	 * Maps down to 1, up to 0 and move to 2; any other action, such as cancel, gives -1.
	 */
	private int getTouchMode(int touchAction) {
		if(touchAction == MotionEvent.ACTION_DOWN) return 1;
		else if(touchAction == MotionEvent.ACTION_UP) return 0;
		else if(touchAction == MotionEvent.ACTION_MOVE) return 2;
		return -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to other handlers.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	private void initUI(){
		mLayoutMain = findViewById(R.id.layout_main);
		
		if(FFuncMain.IsNewPlatform()) FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes every gesture on the main layout so none passes through.
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false))
				FFuncMain.SET_CHANNEL(0);
			finish();
		}
		// Every key is consumed; only back has an effect.
		return true;
	}
}
