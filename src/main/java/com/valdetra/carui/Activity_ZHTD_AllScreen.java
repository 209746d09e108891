/*
 * A fullscreen touch-forwarding screen. It scales touches on the main layout to a 1920x720 space
 * and sends them with canbus command 2 as a flag followed by big-endian x and y bytes. A hold
 * timer runs on the shared HandlerUI. It starts on press, is stopped by release, cancel, a move of
 * more than 20 units or onDestroy, and shows DialogLZBBAImage once a press has been held for two
 * seconds. onResume sends cmd(1, {1}) before starting the display, and onPause stops the display
 * and then sends cmd(1, {0}).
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
import com.valdetra.core.HandlerUI;

public class Activity_ZHTD_AllScreen extends Activity implements
		OnTouchListener {

	int touchMode;
	int touchX, touchY;
	int touchX_pre, touchY_pre;
	int cmdId;

	public static Activity_ZHTD_AllScreen mInst;
	private CameraTexture mCameraTexture;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(FFuncMain.IsNewPlatform())
			setContentView(R.layout.layout_lz_toyato_es_7870);
		else
			setContentView(R.layout.layout_lz_toyato_es);
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataCanbus.PROXY.cmd(1, new int[]{1},
				null, null);
		FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		// new int[1] is the one-element array {0}, the counterpart of the {1} sent in onResume.
		DataCanbus.PROXY.cmd(1,
				new int[1], null, null);
	}

	int num = 0;
	// counts seconds while a touch is held; shows the dialog after two seconds
	Runnable mCalTime = new Runnable() {

		@Override
		public void run() {
			// Each tick adds one second. With a press at t=0, num reaches 1 at t=1 and 2 at t=2,
			// when the dialog is shown. Ticks at t=3 and later leave num past 2, so the dialog
			// opens only once per hold.
			num++;
			if (num == 2) {
				DialogLZBBAImage.showDialog(vLzBBaview);
			}
			// Removing before re-posting keeps exactly one pending copy of the runnable, so the
			// ticks never double up.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	private void mUpdatermCalTime(boolean isTime) {
		if (isTime) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			// The counter is cleared after the first tick is scheduled one second later, so that
			// tick always starts counting from zero.
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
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
				vLzBBaview = v;
				// scale the touch point to a 1920x720 coordinate space
				touchX = (int) (1920 * event.getX() / mLayoutMain.getWidth());
				touchY = (int) (720 * event.getY() / mLayoutMain.getHeight());

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						num = 0;
						mUpdatermCalTime(true);
						touchX_pre = touchX;
						touchY_pre = touchY;
						// For example, on a 960-pixel-wide layout a touch at x = 480 scales to 960
						// (0x3C0), which is sent as 0x03, 0xC0.
						DataCanbus.PROXY.cmd(2,
								new int[] { 1, (touchX >> 8) & 0xFF,
										(touchX) & 0xFF, (touchY >> 8) & 0xFF,
										(touchY) & 0xFF }, null, null);
						break;
					case MotionEvent.ACTION_MOVE:
						if (touchX_pre != touchX || touchY_pre != touchY) {
							// Distance is measured from the press point, so moving more than 20
							// units in total, even slowly, stops the hold timer.
							if (Math.abs(touchX - touchX_pre) > 20
									|| Math.abs(touchY - touchY_pre) > 20) {
								// Only a down event restarts the timer, so once a move cancels it
								// the hold dialog cannot appear for the rest of this gesture.
								mUpdatermCalTime(false);
								touchX_pre = touchX;
								touchY_pre = touchY;
							}
						}
						// Move packets, with flag 2, are sent only for these three car ids. Other
						// cars get only press and release.
						if(DataCanbus.DATA[DataCanbus.U_CAR_ID] == 0x501C2|| DataCanbus.DATA[DataCanbus.U_CAR_ID] == 0x401C2
								|| DataCanbus.DATA[DataCanbus.U_CAR_ID] == 0xA01C2){
							DataCanbus.PROXY.cmd(2,
										new int[] { 2, (touchX >> 8) & 0xFF,
										(touchX) & 0xFF, (touchY >> 8) & 0xFF,
										(touchY) & 0xFF }, null, null);
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mUpdatermCalTime(false);
						DataCanbus.PROXY.cmd(2,
								new int[] { 0, (touchX >> 8) & 0xFF,
										(touchX) & 0xFF, (touchY >> 8) & 0xFF,
										(touchY) & 0xFF }, null, null);
						num = 0;
						break;
					default:
						break;
				}
				return true;
			}
		});
	}

	View mLayoutMain;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-reposting timer, which would otherwise keep ticking on HandlerUI after
		// the activity is gone.
		mUpdatermCalTime(false);

		mInst = null;
		TheApp.displayAct = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	private View vLzBBaview = null;
}
