/*
 * Full-screen video activity that relays touches on its main layout to the canbus proxy as clamped
 * 800x480 coordinates and watches canbus entry 123 while resumed. Listening starts in onResume and
 * stops in onPause; a change of that entry from 1 to 0 finishes the activity. Channel 13 is
 * selected, and back restores channel 0, only when persist.lesc.video.ignore is unset and entry
 * 123 reads 0. A one-second repeating timer, restarted on touch-down, shows DialogLZBBAImage on
 * its third tick unless the finger lifts or moves more than 20 units.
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
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityLZ_Ford_CarUi extends Activity {

	public static ActivityLZ_Ford_CarUi mInst = null;
	CameraTexture mCameraTexture;
	private View mLayoutMain;

	int touchX, touchY;
	int touchX_pre, touchY_pre;
	int touchMode;

	/**
	 * Last seen value of entry 123, starting at 0, so the first notification carrying 1 only
	 * records it.
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
			// Reads the shared DataCanbus.DATA table, not the ints argument.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
				case 123:
					Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[123]);
					// Only a drop from 1 to 0 closes the screen; e.g. 0 to 1 just stores 1, and a
					// later 1 to 0 calls finish().
					if (backcar != value) {
						if (backcar == 1 && value == 0) {
							finish();
						}
						backcar = value;
					}
					break;
			}
		}
	};

	int num=0;
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num+=1;
			Log.v("zed", " == showDialog == mCalTime num"+num);
			if (num == 3){
				Log.v("zed"," ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	View vLzBBaview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_ford_screen_all_7870);
		} else {
			setContentView(R.layout.layout_lz_ford_screen_all);
		}
		mInst = this;
		TheApp.displayAct = mInst;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends {181, 1} here and {181, 0} in onPause.
		DataCanbus.PROXY.cmd(2, new int[]{181, 1}, null, null);
		DataCanbus.PROXY.cmd(6, new int[]{0}, null, null);
		addNotify();
	// Both conditions must hold; with entry 123 non-zero the channel is left as is, but the
	// display below still starts.
	if (!SystemProperties.getBoolean("persist.lesc.video.ignore",false)&&  (DataCanbus.DATA[123] == 0))
			FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(2, new int[]{181, 0}, null, null);
		DataCanbus.PROXY.cmd(6, new int[]{1}, null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the self-reposting timer; this also runs if no touch ever started it.
		HandlerUI.getInstance().removeCallbacks(mCalTime);
		mInst = null;
		TheApp.displayAct = null;
	}


	public void addNotify() {
		// Registration is undone in onPause, so entry 123 is watched only while resumed.
		DataCanbus.NOTIFY_EVENTS[123].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[123].removeNotify(notifyCanbus);
	}
		/**
		 * true cancels any pending tick, schedules one a second away and zeroes num; false only
		 * cancels.
		 */
		private void mUpdatermCalTime(boolean isStartTime) {
			if (isStartTime) {
				HandlerUI.getInstance().removeCallbacks(mCalTime);
				HandlerUI.getInstance().postDelayed(mCalTime, 1000);
				num= 0;
			} else {
				HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	private void initUI() {
		if (FFuncMain.IsNewPlatform())
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}

		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				vLzBBaview = view;
				// The cast applies to getX() alone, so the fraction is dropped before scaling;
				// e.g. 512.7 on a 1024-wide layout gives 512 * 800 / 1024 = 400.
				touchX = (int) event.getX() * 800 / mLayoutMain.getWidth();
				// Y is shifted up by 15 pixels before scaling; e.g. 300 on a 600-high layout gives
				// 285 * 480 / 600 = 228, while 10 gives -4.
				touchY = (int) (event.getY() -15) * 480 / mLayoutMain.getHeight();
				// Clamping keeps both values in 0..800 and 0..480, so -4 becomes 0 and the high
				// byte sent stays 0 to 3.
				if (touchX > 800) touchX = 800;
				if (touchY > 480) touchY = 480;
				if (touchX < 0) touchX = 0;
				if (touchY < 0) touchY = 0;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						num = 0;
						mUpdatermCalTime(true);
						touchX_pre = touchX;
						touchY_pre = touchY;
						DataCanbus.PROXY.cmd(1, new int[]{1, ((touchX >> 8) & 0xFF), ((touchX >> 0) & 0xFF),
								((touchY >> 8) & 0xFF), ((touchY >> 0) & 0xFF)}, null, null);
						break;
					case MotionEvent.ACTION_MOVE:
						if (touchX_pre == touchX && touchY_pre == touchY) {
						} else if (Math.abs(touchX - touchX_pre) > 20 || Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
						DataCanbus.PROXY.cmd(1, new int[]{2, ((touchX >> 8) & 0xFF), ((touchX >> 0) & 0xFF),
								((touchY >> 8) & 0xFF), ((touchY >> 0) & 0xFF)}, null, null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mUpdatermCalTime(false);
						DataCanbus.PROXY.cmd(1, new int[]{0, ((touchX >> 8) & 0xFF), ((touchX >> 0) & 0xFF),
								((touchY >> 8) & 0xFF), ((touchY >> 0) & 0xFF)}, null, null);
						num=0;
						break;
					default:
						break;
				}
				return true;
			}
		});

		// The button is optional in the layout, so it is wired only when present.
		if (findViewById(R.id.btn_plus4) != null)
			findViewById(R.id.btn_plus4).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					touchX = (int) event.getX();
					touchY = (int) event.getY();
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
							// When the property is set, releasing the button does nothing.
							if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
								finish();
							break;
						default:
							break;
					}
					return true;
				}
			});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false)
					&&(DataCanbus.DATA[123] == 0)) FFuncMain.SET_CHANNEL(0);
			finish();
		}
		// All keys are consumed, not just back.
		return true;
	}
}
