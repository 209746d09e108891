/*
 * Full-screen activity that shows a camera picture and forwards touches on it over the canbus
 * proxy, choosing layouts by car id and platform. onResume registers for canbus events 133 and
 * 137, selects video channel 13 and starts display; onPause stops display, sends the last touch
 * point and unregisters. The main layout's touch listener streams press, move and release points
 * and runs a one-second repeating timer that opens a dialog once the finger has been held about
 * three seconds. The activity finishes when event 137 drops from 1 to 0, on the back key, or when
 * btn_plus4 is released.
 */
package com.valdetra.carui;

import android.app.Activity;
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
import com.valdetra.module.main.DataMain;
import com.valdetra.core.HandlerUI;

public class Activity6606_Mazd_CarUi extends Activity {
	/**
	 * Assigned only on the older platform; on the new platform the view goes into
	 * FFuncMain.mJCameraTextureView instead.
	 */
	CameraTexture mCameraTexture;

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity exists.
	 */
	public static Activity6606_Mazd_CarUi mInst = null;

	private View mLayoutMain;
	/**
	 * Touch fields are shared by both touch listeners and onPause, which sends whichever point was
	 * written last.
	 */
	int touchX = 0;
	int touchX_pre = 0;
	int touchMode = 0;
	int touchY = 0;
	int touchY_pre = 0;
	/**
	 * Last seen value of DataCanbus.DATA[137], starting at 0.
	 */
	int backcar=0;

	private IUiNotify notifyCanbus = new IUiNotify() {
		public void onNotify(int updateCode, int[] updateValue,
				float[] updateFvalue, String[] updateSvalue) {
			// The value is read from the shared DATA table, not from updateValue.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 137:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = "
						+ DataCanbus.DATA[137]);
				if(backcar!=value){
					// Only a change from 1 to 0 finishes the activity; a change from 0 to 1 is
					// just recorded.
					if(backcar==1&&value==0){
						finish();
					}
					backcar=value;
				}
				break;
			}
		}

	};

	/**
	 * Seconds counted by mCalTime since the current press began.
	 */
	int num = 0;
	Runnable mCalTime = new Runnable() {

		@Override
		public void run() {
			num++;
			Log.v("zed"," == showDialog == mCalTime num"+num);
			// Because the test is for exactly 3 and num keeps growing, the dialog opens at most
			// once per press.
			if(num==3){
				Log.v("zed"," ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("zed"," ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			
			// The runnable re-posts itself every second until mUpdatermCalTime(false) or onDestroy
			// removes it.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			
			
		}
	};

	View vLzBBaview = null;
	

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Car id 2228672 picks the zx layout pair; any other id picks the lz pair, each with a
		// separate new-platform variant.
		if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 2228672) {
			if (FFuncMain.IsNewPlatform())
				setContentView(R.layout.layout_zx_mazd_cx5_7870);
			else
				setContentView(R.layout.layout_zx_mazd_cx5);
		} else {
			if (FFuncMain.IsNewPlatform())
				setContentView(R.layout.layout_lz_toyota_alpha_all_7870);
			else
				setContentView(R.layout.layout_lz_toyota_alpha_all);
		}

		mInst = this;
		TheApp.displayAct = this;

		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();

		DataCanbus.PROXY.cmd(1, new int[] { 1 }, null, null);

        addNotify();
		// When persist.lesc.video.ignore is true the video channel is left unchanged.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			if (DataCanbus.DATA[137] == 0) {
				FFuncMain.SET_CHANNEL(13);
			}
		}
		// Runs only when DATA[133] is 0 and the version file contains either marker. The file is
		// read once per check.
		if (DataCanbus.DATA[133] == 0
				&& (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains(
						"Ls18") || FFuncMain.readFile(
						"/sys/fytver/fyt_bin_version").contains("Lt18"))) {
			DataMain.PROXY.cmd(36, new int[] {
					11,
					1,
					44, 0, 0 }, null, null);

			if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 2228672) {
				DataMain.PROXY.cmd(36,
						new int[] {
								11,
								2,
								9, 0, 0 },
						null, null);
			} else {
				DataMain.PROXY.cmd(36,
						new int[] {
								11,
								2,
								13, 0, 0 },
						null, null);
			}

			DataMain.PROXY.cmd(36, new int[] {
					11, 3,
					1, 0, 0 }, null, null);

		}
		
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();

		
		FFuncMain.stopDisplay();
		// Coordinates are split into high and low bytes, e.g. touchX 1000 becomes 3, 232.
		DataCanbus.PROXY.cmd(
				2,
				new int[] { (touchX >> 8) & 0xFF, touchX & 0xFF,
						(touchY >> 8) & 0xFF, touchY & 0xFF,
						4 }, null, null);

		removeNotify();
	}

	public void addNotify() {
		// Listeners are added here and removed in onPause, so events are received only while the
		// activity is resumed.
		DataCanbus.NOTIFY_EVENTS[133]
				.addNotify(notifyCanbus, 1);

		DataCanbus.NOTIFY_EVENTS[137]
				.addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[133]
				.removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[137]
				.removeNotify(notifyCanbus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		HandlerUI.getInstance().removeCallbacks(mCalTime);
		mInst = null;
		TheApp.displayAct = null;

	}

	private void mUpdatermCalTime(boolean isadd) {

		if (isadd) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			// num is cleared so the count restarts for the new press.
			num=0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}

	}

	private void initUI() {

		if (FFuncMain.IsNewPlatform())
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		else
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);

		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Saved so the timer can show the dialog against the touched view.
				vLzBBaview = v;
				touchX = (int) event.getX();
				touchY = (int) event.getY();

				if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 2228672) {
					// For car 2228672 the point is scaled to a 1280×720 space, e.g. x 512 on a
					// 1024-wide layout becomes 640.
					touchX = (int) (event.getX() * 1280 / mLayoutMain
							.getWidth());
					touchY = (int) (event.getY() * 720 / mLayoutMain
							.getHeight());
				}

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					num=0;
					mUpdatermCalTime(true);//小于2秒抬起不需要出现那个界面
					touchX_pre = touchX;
					touchY_pre = touchY;
					// The last element is 1 for down and move and 0 for release.
					DataCanbus.PROXY.cmd(
							8,
							new int[] { 0, (touchX >> 8) & 0xFF, touchX & 0xFF,
									(touchY >> 8) & 0xFF, touchY & 0xFF, 1 },
							null, null);
					break;
				case MotionEvent.ACTION_MOVE:

					// The hold timer is cancelled once the finger moves more than 20 pixels on
					// either axis from the press point.
					if (touchX_pre != touchX || touchY_pre != touchY) {
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);//移动距离大于20个像素点，取消显示
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					DataCanbus.PROXY.cmd(
							8,
							new int[] { 0, (touchX >> 8) & 0xFF, touchX & 0xFF,
									(touchY >> 8) & 0xFF, touchY & 0xFF, 1 },
							null, null);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mUpdatermCalTime(false);
					DataCanbus.PROXY
							.cmd(8,
									new int[] { 0, (touchX >> 8) & 0xFF,
											touchX & 0xFF,
											(touchY >> 8) & 0xFF,
											touchY & 0xFF, 0 }, null, null);
					num=0;

					break;
				}
				
				
				return true;
			}
		});

		if (findViewById(R.id.btn_plus4) != null) {
			findViewById(R.id.btn_plus4).setOnTouchListener(
					new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							// These are raw coordinates relative to the button, and they overwrite
							// the shared touch point that onPause sends.
							touchX = (int) event.getX();
							touchY = (int) event.getY();

							switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
								if (!SystemProperties.getBoolean(
										"persist.lesc.video.ignore", false)) {

									finish();
								}

								break;
							}
							return true;
						}
					});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Channel 0 is set only when the ignore property is false and DATA[137] is 0, the same
			// conditions onResume uses before selecting channel 13.
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				if (DataCanbus.DATA[137] == 0) {
					FFuncMain.SET_CHANNEL(0);
				}
			}
			finish();

			break;
		}
		// Returning true for every key code means keys other than back are consumed without
		// action.
		return true;

	}

}
