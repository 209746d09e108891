/*
 * Shows a full-screen view that passes the user's touches to the canbus proxy as coordinate
 * packets, and closes itself when a canbus value drops from 1 to 0. onCreate picks a layout by
 * platform. onResume sends cmd 1 with {1}, starts the display, subscribes to DATA indices 117 and
 * 166, and may switch to channel 13. onPause undoes each of these steps. A press in the top-left
 * 100×100 corner is timed on HandlerUI: a release before the third one-second tick closes the
 * screen, and reaching the third tick sends cmd 2 instead. mInst and TheApp.displayAct point at
 * the live instance from onCreate until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityHXCX_ChuanqiGS8_CarUi extends Activity {

	private View mLayoutMain;
	/**
	 * touchX and touchY are the last touch position in view pixels; touchMode is 1 while a corner
	 * press is being timed and 0 otherwise, and the timer also reacts to 2.
	 */
	int touchX, touchY, touchMode;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	public static ActivityHXCX_ChuanqiGS8_CarUi mInst;
	/**
	 * Last seen value of DATA[166], starting at 0, so the first notification of 1 is only
	 * recorded.
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] floatArgs,
				String[] strArgs) {
			// The value is read from DATA at the update code, not from the callback arguments;
			// updates for index 117 reach the switch but do nothing.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 166:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = "
						+ DataCanbus.DATA[166]);

				// leaving the backcar UI closes this screen
				if (backcar != value) {
					// Example: a 0→1 change only records 1, and a later 1→0 change finishes; a
					// repeat of the same value is ignored by the outer check.
					if (backcar == 1 && value == 0) {
						finish();
					}
					backcar = value;
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mInst = this;
		TheApp.displayAct = this;

		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_0443_wy_mzd_all_7870);
		} else {
			setContentView(R.layout.layout_0443_wy_mzd_all);
		}
		// initUI uses findViewById, so it must run after the layout is set.
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Sends {1} on resume; onPause sends the zero-filled new int[1], which is {0}.
		DataCanbus.PROXY.cmd(1, new int[] { 1 }, null, null);

		FFuncMain.startDisplay();

		// Listeners are added here and removed in onPause, so DATA changes only arrive while the
		// screen is in the foreground.
		addNotify();

		// The same three-part test, DATA[117] is 1, the property is unset, and DATA[166] is 0, is
		// used again before channel 0 is restored on leaving.
		if (DataCanbus.DATA[117] == 1
				&& !SystemProperties.getBoolean("persist.lesc.video.ignore",
						false)&&DataCanbus.DATA[166]==0) {
			FFuncMain.SET_CHANNEL(13);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		FFuncMain.stopDisplay();

		DataCanbus.PROXY.cmd(1, new int[1], null, null);

		removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending timer tick so it cannot run after the activity is gone.
		HandlerUI.getInstance().removeCallbacks(mCalTime);
		mInst = null;
		TheApp.displayAct = null;
	}

	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[117]
				.addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[166]
				.addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[117]
				.removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[166]
				.removeNotify(notifyCanbus);
	}

	/**
	 * num counts one-second ticks since the corner press; flag turns true once the long-press
	 * command has been sent.
	 */
	int num = 0;
	boolean flag = false;
	/**
	 * Runs once a second and reposts itself until removed. Example: press at t=0, and ticks at 1
	 * s, 2 s and 3 s bring num to 3, so the corner action fires once; release at 2.5 s sees num 2
	 * and closes instead.
	 */
	Runnable mCalTime = new Runnable() {

		@Override
		public void run() {
			
			num++;
			if(num==3){
				if(touchMode == 1){
					mSetCurClear();
				}else if(touchMode == 2){
					DialogImage.showDialog(vLzBBaview);
				}
			}
			// Removing before posting keeps at most one copy of the tick queued.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	/**
	 * true restarts the count from zero; false only cancels, so num keeps its value for the
	 * ACTION_UP check.
	 */
	private void mUpdatermCalTime(boolean updateTime) {
		if (updateTime) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
			flag = false;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	private void mSetCurClear() {
		flag = true;
		DataCanbus.PROXY.cmd(2, new int[]{1}, null, null);
	}

	/**
	 * On the new platform the camera view is stored in the FFuncMain static field for the display
	 * code to use.
	 */
	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Kept as the view that the timer passes to DialogImage.
				vLzBBaview = v;
				touchX = (int) event.getX();
				touchY = (int) event.getY();

				// Drops points past the right or bottom edge, which a drag can produce; a release
				// or cancel is always handled.
				if ((touchX <= mLayoutMain.getWidth()
						&& touchY <= mLayoutMain.getHeight())
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {

					// top-left corner: short tap closes, long press clears
					if (touchX < 100 && touchY < 100
							&& (event.getAction() == MotionEvent.ACTION_DOWN || touchMode == 1)) {
						
						// Inside the corner, only DOWN and UP are handled; a MOVE there sends
						// nothing.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mUpdatermCalTime(true);
							touchMode = 1;
							break;
						case MotionEvent.ACTION_UP:
							mUpdatermCalTime(false);
							// num below 3 means a short tap; after a long press num is at least 3
							// and the screen stays open.
							if (num < 3) {
								if (DataCanbus.DATA[117] == 1
										&& !SystemProperties.getBoolean(
												"persist.lesc.video.ignore", false)&&DataCanbus.DATA[166]==0) {
									FFuncMain.SET_CHANNEL(0);
								}
								finish();
							}
							num = 0;
							touchMode = 0;
							break;
						}
					}else{
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Packet layout: width high and low byte, height high and low byte, a
							// pressed flag of 1, then x and y as high and low bytes. Example:
							// width 1280 and x 300 give 5, 0 and 1, 44.
							DataCanbus.PROXY.cmd(5, new int[] {
									(mLayoutMain.getWidth() >> 8) & 0xff,
									mLayoutMain.getWidth() & 0xff, (mLayoutMain.getHeight() >> 8) & 0xff,
									mLayoutMain.getHeight() & 0xff,1, ((touchX >> 8) & 0xff) ,(touchX & 0xff),
									((touchY >> 8) & 0xff) ,(touchY & 0xff)}, null, null);
							break;
						case MotionEvent.ACTION_MOVE:
							DataCanbus.PROXY.cmd(5, new int[] {// 手势拖动模拟滑动
									(mLayoutMain.getWidth() >> 8) & 0xff,
									mLayoutMain.getWidth() & 0xff, (mLayoutMain.getHeight() >> 8) & 0xff,
									mLayoutMain.getHeight() & 0xff,1, (touchX >> 8) & 0xff,
									touchX & 0xff, (touchY >> 8) & 0xff,
									touchY & 0xff }, null, null);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// Same layout with the flag set to 0 to mark the release.
							DataCanbus.PROXY.cmd(5, new int[] {
									(mLayoutMain.getWidth() >> 8) & 0xff,
									mLayoutMain.getWidth() & 0xff, (mLayoutMain.getHeight() >> 8) & 0xff,
									mLayoutMain.getHeight() & 0xff, 0, ((touchX >> 8) & 0xff) ,(touchX & 0xff),
									((touchY >> 8) & 0xff) ,(touchY & 0xff)}, null, null);
							break;
						}
					}
					
				}

				// Clears the timer and mode on every release or cancel, whichever branch ran, even
				// one outside the view bounds.
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					mUpdatermCalTime(false);
					touchMode = 0;
				}

				// Consuming every event keeps the MOVE and UP events of the gesture coming to this
				// listener.
				return true;
			}
		});
	}

	View vLzBBaview = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back restores channel 0 under the same test as a short corner tap, then closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (DataCanbus.DATA[117] == 1
					&& !SystemProperties.getBoolean(
							"persist.lesc.video.ignore", false)&&DataCanbus.DATA[166]==0) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		// Returns true for every key, so keys other than Back are consumed without default
		// handling.
		return true;
	}
	
	
}
