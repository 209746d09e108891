/*
 * Shows a camera layout that has no buttons. onResume sets channel 13 and starts the display, and
 * onPause sets channel 0 and stops it. TheApp.displayAct points to this activity from onCreate
 * until onDestroy clears it.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;

public class ActivityDJ_ATS_Test extends Activity {
	CameraTexture mCamera;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_5009_daojun_ats);
		TheApp.displayAct = this;
		mCamera = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		Log.d("carui", "----------------");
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
		FFuncMain.SET_CHANNEL(0);
        FFuncMain.stopDisplay();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		TheApp.displayAct = null;
	}
}
