/*
 * Shows a full-screen camera view and sends touches on the main layout to the canbus proxy as
 * command 42, with coordinates scaled to 0..255. onResume sends command 46 with 1, selects the
 * camera channel and starts the display, and onPause sends 46 with 0 and stops the display. A
 * press held for about three seconds shows DialogLZBBAImage, driven by the self-reposting mCalTime
 * runnable on HandlerUI. mInst and TheApp.displayAct point at this instance from onCreate until
 * onDestroy.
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

public class ActivityLZ_Alpha_CarUi extends Activity {
	private View mLayoutMain;
	CameraTexture mCameraTexture;
	int touchX;
	int touchY;
	int touchMode;
	int touchX_pre;
	int touchY_pre;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static ActivityLZ_Alpha_CarUi mInst;

	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int what, int[] ints, float[] flts, String[] strs) {
			int value = DataCanbus.DATA[what];
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // hide action bar
		// hide statusbar of Android
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// initUI casts ct_sofia_dj_ats_camera using the same platform test, so each layout must
		// hold the matching view type, and each must contain layout_main because that view is used
		// without a null check.
		if (FFuncMain.IsNewPlatform())
			setContentView(R.layout.layout_lz_toyota_alpha_all_7870);
		else
			setContentView(R.layout.layout_lz_toyota_alpha_all);
		// Both references are assigned before initUI runs.
		mInst = this;
		TheApp.displayAct = this;
		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is paired with the 46 command that onPause sends with 0.
		DataCanbus.PROXY.cmd(46, new int[] { 1 },
				null, null);
		// The same property guards the reset to channel 0 in onKeyDown.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
			FFuncMain.SET_CHANNEL(0xd);//camera
		FFuncMain.startDisplay();
		addNotify();

	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(46, new int[] { 0 },
				null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
		// mCalTime reposts itself, so only removeCallbacks stops it once the activity is gone.
		mUpdatermCalTime(false);

	}

	public void addNotify() {

	}

	public void removeNotify() {

	}

	/**
	 * Holds the last touched view; mCalTime passes it to DialogLZBBAImage.showDialog.
	 */
	View vLzBBaview = null;

	private void initUI() {
		if (FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView=(JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);

		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// scale touch position to 0..255
				touchX = (int) (event.getX() * 255 / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 255 / mLayoutMain.getHeight());
				// Clamped to 0..255.
				if (touchX > 255)
					touchX = 255;
				if (touchY > 255)
					touchY = 255;
				if (touchX < 0)
					touchX = 0;
				if (touchY < 0)
					touchY = 0;
				Log.v("zed", "touchX = " + event.getX() + "--" + TheApp.mCX
						+ "-----------touchY = " + event.getY() + "--"
						+ TheApp.mCY);
				// getAction is not masked, so pointer-down and pointer-up events of extra fingers
				// fall through to default.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					touchX_pre = touchX;
					touchY_pre = touchY;
					mUpdatermCalTime(true);
					DataCanbus.PROXY.cmd(42,
							new int[] { touchX, touchY }, null, null);

					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);

					// A release always sends (0, 0), not the last position.
					DataCanbus.PROXY.cmd(
							42,
							new int[] { 0, 0 }, null, null);
					num = 0;

					break;
				case MotionEvent.ACTION_MOVE:

					// touchX_pre holds the pressed position. Moving more than 20 scaled units
					// from it cancels the long-press timer, so a drag does not open the dialog.
					if (touchX_pre != touchX || touchY_pre != touchY) {

						// Example: pressed at (100, 100), a move to (115, 100) keeps the timer
						// running, while (125, 100) cancels it and rebases the reference point.
						// The timer is not restarted, so the dialog needs a new press.
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {

							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;

						}
					}

					// Every move sends the current position, whether or not the timer was
					// cancelled.
					DataCanbus.PROXY.cmd(42,
							new int[] { touchX, touchY }, null, null);

					break;

				default:
					break;

				}
				return true;
			}
		});
		// The button is optional in the layout. Releasing it finishes the activity without calling
		// SET_CHANNEL(0), unlike the back key.
		if (findViewById(R.id.btn_plus4) != null) {
			findViewById(R.id.btn_plus4).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					touchX = (int) event.getX();
					touchY = (int) event.getY();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						finish();
						break;

					default:
						break;

					}
					return true;
				}
			});
		}

	}
	
	
	/**
	 * Ticks once per second while armed. num reaches 3 about three seconds after the press and
	 * keeps rising afterwards, so the dialog opens only once per press.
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
			// Removing before posting keeps at most one pending copy queued.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	int num=0;
	/**
	 * Passing true restarts the one-second countdown from zero, and passing false cancels it.
	 */
	private void mUpdatermCalTime(boolean state) {
		if (state == true) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True is returned for every key, so no key reaches the default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
				FFuncMain.SET_CHANNEL(0);
			finish();
		}
		return true;
	}
}
