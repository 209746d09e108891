/*
 * Full-screen screen that picks its layout by FFuncMain.IsNewPlatform() and forwards touches on
 * the main layout to the canbus. onResume sends command 0x00 with {1}, switches to channel 13
 * unless the persist.lesc.video.ignore property is true, and starts the display; onPause sends {0}
 * and stops the display. Channel 0 is restored only from the back key, under the same property
 * check.
 */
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

public class ActivitySanwu_Ford_CarUi extends Activity {
	public static ActivitySanwu_Ford_CarUi mInst;
	CameraTexture mCameraTexture;
	int touchX, touchY;
	private View mLayoutMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if(FFuncMain.IsNewPlatform()){
			setContentView(R.layout.layout_lz_toyota_alpha_all_7870);
		}else{
			setContentView(R.layout.layout_lz_toyota_alpha_all);
		}

		mInst = this;
		TheApp.displayAct = mInst;

		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();

		DataCanbus.PROXY.cmd(0x00, new int[] { 1 }, null, null);

		// SystemProperties.getBoolean defaults to false here, so channel 13 is selected whenever
		// the property is unset.
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false)){
			FFuncMain.SET_CHANNEL(13);
		}

		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();

		DataCanbus.PROXY.cmd(0x00, new int[] { 0 }, null, null);

		FFuncMain.stopDisplay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mInst = null;
		TheApp.displayAct = null;
	}

	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView)this.findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) this.findViewById(R.id.ct_sofia_dj_ats_camera);
		}

		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale the touch position to an 800x480 coordinate space
				touchX = (int) (event.getX() * 800 / TheApp.mCX);
				// TheApp.mCX and TheApp.mCY are the divisors, not this layout's own size. With
				// mCX=1024, a touch at x=512 becomes 512*800/1024 = 400.
				touchY = (int) (event.getY() * 480 / TheApp.mCY);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Payload: a mode byte (1 down, 2 move, 0 up or cancel), then X and Y as high
					// and low bytes; X=400 goes out as 1, 144.
					DataCanbus.PROXY.cmd(1, new int[] { 1,  (touchX >> 8) & 0xff, (touchX >> 0) & 0xff,  (touchY >> 8) & 0xff, (touchY >> 0) & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					DataCanbus.PROXY.cmd(1, new int[] { 2,  (touchX >> 8) & 0xff, (touchX >> 0) & 0xff,  (touchY >> 8) & 0xff, (touchY >> 0) & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(1, new int[] { 0,  (touchX >> 8) & 0xff, (touchX >> 0) & 0xff,  (touchY >> 8) & 0xff, (touchY >> 0) & 0xff }, null, null);
					break;
				default:
					break;
				}
				// Returning true keeps the whole gesture, so MOVE and UP events arrive after the
				// DOWN.
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false)){
				FFuncMain.SET_CHANNEL(0);
			}

			this.finish();
		}
		// Every key is consumed, and only back acts.
		return true;
	}

}
