package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

/**
 * The Nissan 08 Teana's own screen, full screen; the whole layout is a touch pad whose touches go to the CAN
 * bus as 800x480 coordinates, like its LZ siblings. Activity_LZ_Honda_06Civic is the same on its own layout.
 */
public class Activity_LZ_Nissan_08Teana extends Activity {
	private CameraTexture mCameraTexture;
	View mLayoutMain;
	int touchX, touchY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getLayoutId());
		TheApp.displayAct = this;
		initUI();
	}

	/** The car's layout: the _7870 one, with the camera-2 video view, on the new platforms. */
	protected int getLayoutId() {
		return FFuncMain.IsNewPlatform() ? R.layout.layout_lz_nissan_08teana_7870 : R.layout.layout_lz_nissan_08teana;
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

	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchX = (int) (event.getX() * 800f / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 480f / mLayoutMain.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(6, new int[] { (touchX >> 8) & 0xFF, touchX & 0xFF, (touchY >> 8) & 0xFF, touchY & 0xFF, 1 }, null, null);
					break;
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(6, new int[] { (touchX >> 8) & 0xFF, touchX & 0xFF, (touchY >> 8) & 0xFF, touchY & 0xFF, 0 }, null, null);
					break;
				}
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TheApp.displayAct = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}
}
