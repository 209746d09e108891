/*
 * Shows a full-screen camera view and picks its layout from the configured screen size, platform
 * and orientation. Touches on the main layout are scaled to 1280x480 and sent as command 3, with
 * an action code (1 down, 0 up, 2 move) followed by X and Y, each split into a high and a low
 * byte. Between onResume and onPause it listens to canbus events 102, 104, 99 and 171, and it
 * closes when event 171's value drops from 1 to 0. The camera channel is switched on resume and
 * back only while DATA[0xAB] is 0; this is the same slot as 171. A press held for about three
 * seconds opens DialogLZBBAImage through mCalTime.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityLZ_BBA_CarUi extends Activity {
	private View mLayoutMain;
	CameraTexture mCameraTexture;
	int touchX;
	int touchY;
	int touchMode;
	int touchX_pre;
	int touchY_pre;
	public static ActivityLZ_BBA_CarUi mInst;

	/**
	 * Last seen DATA[171]. It starts at 0, so a first notification of 0 does not finish the
	 * activity.
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int what, int[] ints, float[] flts, String[] strs) {
			// The value is read from DataCanbus.DATA, not from the ints argument.
			int value = DataCanbus.DATA[what];
			switch (what) {
			case 171:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[171]);
 				// Example: 0 to 1 is only recorded, 1 to 0 finishes, and 1 to 2 is only recorded.
 				if (backcar != value) {
					if (backcar == 1 && value == 0) {
						finish();// reverse signal ended
					}
					backcar = value;
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // hide action bar
		// hide statusbar of Android
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Unset properties read as 0. Then only the allscreen or portrait branch or the final
		// fallback can match, because the other tests need nonzero sizes.
		int width = SystemProperties.getInt("persist.sys.width", 0);
		int height = SystemProperties.getInt("persist.sys.height", 0);
		int allscreenon = SystemProperties.getInt("persist.sys.allscreenon", 0);
		Log.v("scan", " == persist.sys.width == " + width);
		Log.v("scan", " == persist.sys.height == " + height);
		Log.v("scan", " == persist.sys.allscreenon == " + allscreenon);

		// pick the layout matching the configured screen size
		if (FFuncMain.IsNewPlatform()) {
			// Order matters: the allscreen flag or portrait orientation wins over any size match.
			// The 3:8 ratio test then catches 1280x480 (480 * 8 = 3840 = 1280 * 3) before the
			// exact-size checks. 540x1280 misses the ratio test (4320 vs 3840) and needs its own
			// branch.
			if (allscreenon == 1 || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.layout_lz_bba_allscreen_7870);
			}
			else if (height * 8 == width * 3 && height != 0 && width != 0)
				setContentView(R.layout.layout_lz_bba_all_7870);

			else if (height == 124 && width == 576)
				setContentView(R.layout.layout_lz_bba_all_576_7870);
			else if (height == 240 && width == 1280)
				setContentView(R.layout.layout_lz_bba_all_1280_7870);
			else if (height == 540 && width == 1280)
				setContentView(R.layout.layout_lz_bba_all_7870);
			else if (height == 240 && width == 400)
				setContentView(R.layout.layout_lz_bba_all_800_1_7870);
			else if (height == 240 && width == 800)
				setContentView(R.layout.layout_lz_bba_all_800_1_7870);
			else if (height == 500 && width == 800)
				setContentView(R.layout.layout_lz_bba_all_800_2_7870);
			else if (height == 540 && width == 960)
				setContentView(R.layout.layout_lz_bba_all_800_1_7870);
			else
				setContentView(R.layout.layout_lz_bba_all_800_7870);
		} else {
			// Uses the same decision table as the new-platform branch, with layouts that lack the
			// _7870 suffix.
			if (allscreenon == 1 || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.layout_lz_bba_allscreen);
			}
			else if (height * 8 == width * 3 && height != 0 && width != 0)
				setContentView(R.layout.layout_lz_bba_all);
			else if (height == 124 && width == 576)
				setContentView(R.layout.layout_lz_bba_all_576);
			else if (height == 240 && width == 1280)
				setContentView(R.layout.layout_lz_bba_all_1280);
			else if (height == 540 && width == 1280)
				setContentView(R.layout.layout_lz_bba_all);
			else if (height == 240 && width == 400)
				setContentView(R.layout.layout_lz_bba_all_800_1);
			else if (height == 240 && width == 800)
				setContentView(R.layout.layout_lz_bba_all_800_1);
			else if (height == 500 && width == 800)
				setContentView(R.layout.layout_lz_bba_all_800_2);
			else if (height == 540 && width == 960)
				setContentView(R.layout.layout_lz_bba_all_800_1);
			else
				setContentView(R.layout.layout_lz_bba_all_800);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume sends 2 with {0, 0} and 6 with {0}, and onPause sends {1, 0} and {1}.
		DataCanbus.PROXY.cmd(2, new int[] {
				0, 0 }, null, null);
		DataCanbus.PROXY.cmd(6, new int[] { 0 },
				null, null);

		addNotify();
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			// DATA[0xAB] is the slot that notifyCanbus tracks as 171, and the camera channel is
			// selected only while it is 0.
			if (DataCanbus.DATA[0xAB] == 0)
				FFuncMain.SET_CHANNEL(0xd);//camera
		}
		FFuncMain.startDisplay();


	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(2, new int[] {
				1, 0 }, null, null);
		DataCanbus.PROXY.cmd(6, new int[] { 1 },
				null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
		// Stops the self-reposting long-press runnable.
		HandlerUI.getInstance().removeCallbacks(mCalTime);
	}

	public void addNotify() {
		// Each registration is undone in removeNotify. Only 171 has a case in onNotify, so the
		// other three events change nothing.
		DataCanbus.NOTIFY_EVENTS[102].addNotify(notifyCanbus,
				1);
		DataCanbus.NOTIFY_EVENTS[104].addNotify(notifyCanbus,
				1);
		DataCanbus.NOTIFY_EVENTS[99].addNotify(notifyCanbus,
				1);
		DataCanbus.NOTIFY_EVENTS[171].addNotify(notifyCanbus,
				1);
	};

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[102].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[104].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[99].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[171].removeNotify(notifyCanbus);
	};

	private void mUpdatermCalTime(boolean state) {
		if (state == true) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);

		}

	}

	private void initUI() {
		if (FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView=(JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);

		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// scale touch position to 1280x480
				touchX = (int) (event.getX() * 1280 / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 480 / mLayoutMain.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Payload layout: [action, xHi, xLo, yHi, yLo].
					DataCanbus.PROXY.cmd(3,
							new int[] { 1, ((touchX >> 8) & 0xFF),
									((touchX >> 0) & 0xFF),
									((touchY >> 8) & 0xFF),
									((touchY >> 0) & 0xFF) }, null, null);

					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					// A release reports the position where the finger lifted, with action code 0.
					DataCanbus.PROXY.cmd(
							3, new int[] {
									0, ((touchX >> 8) & 0xFF),
									((touchX >> 0) & 0xFF),
									((touchY >> 8) & 0xFF),
									((touchY >> 0) & 0xFF) }, null, null);
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:

					if (touchX_pre != touchX || touchY_pre != touchY) {

						// The threshold is 20 units on a 1280-wide scale, which is about 1.6% of
						// the width, so a small drag cancels the long press.
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {

							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;

						}
					}
					{
						// Every move sends action code 2 with the current position.
						DataCanbus.PROXY.cmd(
								3, new int[] {
										2, ((touchX >> 8) & 0xFF),
										((touchX >> 0) & 0xFF),
										((touchY >> 8) & 0xFF),
										((touchY >> 0) & 0xFF) }, null, null);
					}

					break;
				}
				// Actions without a case are consumed without sending anything.
				return true;
			}
		});
		if (findViewById(R.id.btn_plus4) != null) {
			findViewById(R.id.btn_plus4).setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							touchX = (int) event.getX();
							touchY = (int) event.getY();
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								break;
							case MotionEvent.ACTION_UP:
								// While the video-ignore property is set, releasing the button
								// does nothing.
								if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
									finish();
								break;
							}
							return true;
						}
					});
		}

	}

	/**
	 * Increments once per second while armed and opens the dialog when num reaches 3, about three
	 * seconds after the press. It keeps reposting until mUpdatermCalTime(false) or onDestroy
	 * removes it.
	 */
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			Log.v("zed", " == showDialog == mCalTime num"+num);
			if(num == 3)
			{
				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	/**
	 * Reset by ACTION_DOWN and ACTION_UP, and read by mCalTime to decide when to show the dialog.
	 */
	int num = 0;
	View vLzBBaview = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors onResume by returning to channel 0 only when the property is unset and
		// DATA[0xAB] is 0. True is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				if (DataCanbus.DATA[0xAB] == 0)
					FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}
}
