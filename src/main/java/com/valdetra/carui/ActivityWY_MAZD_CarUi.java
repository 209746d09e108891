/*
 * Shows a full-screen car display tied to CAN bus state, and forwards touches on it to the bus as
 * byte-encoded coordinate commands. onCreate picks one of four layouts from the split-screen
 * system property and the platform check. onResume and onPause switch display and bus state on and
 * off, and register or drop the notification listener in matching pairs. The listener swaps two
 * button backgrounds from DataCanbus.DATA values, and the touch listener on the main layout either
 * closes the activity or sends press, move and release with their positions. The back key and a
 * close tap both reset the channel to 0 when DATA[117] is 1, undoing the switch to 13 made in
 * onResume.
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
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityWY_MAZD_CarUi extends Activity {

	private View mLayoutMain;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy together with
	 * TheApp.displayAct.
	 */
	public static ActivityWY_MAZD_CarUi mInst;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	/**
	 * Read once in onCreate; nonzero selects the split layouts and enables the close and forward
	 * zones in the touch listener.
	 */
	int splitscreenon = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mInst = this;
		TheApp.displayAct = this;

		// Defaults to 0 when the property is unset, which gives the full-screen layouts.
		splitscreenon = SystemProperties.getInt("persist.sys.splitscreenon", 0);

		if (splitscreenon == 0) {
			if(FFuncMain.IsNewPlatform()){//处理7870平台
				setContentView(R.layout.layout_0443_wy_mzd_allsceen_7870);
			}else{
				setContentView(R.layout.layout_0443_wy_mzd_allsceen);
			}

		} else {
			if(FFuncMain.IsNewPlatform()){
				setContentView(R.layout.layout_0443_wy_mzd_all_7870);
			}else{
				setContentView(R.layout.layout_0443_wy_mzd_all);
			}

		}

		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the command carrying 0 in onPause; here the display is started after this
		// command, and there it is stopped before its counterpart.
		DataCanbus.PROXY.cmd(1, new int[] { 1 },
				null, null);
		FFuncMain.startDisplay();
		// Registering here and removing in onPause keeps this listener out of the static
		// NOTIFY_EVENTS table while the activity is not in the foreground.
		addNotify();

		// The channel is switched to 13 only when DATA[117] is 1; it goes back to 0 on back or on
		// a close tap, not in onPause.
		if (DataCanbus.DATA[117] == 1) {
			FFuncMain.SET_CHANNEL(13);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		DataCanbus.PROXY.cmd(1, new int[] { 0 },
				null, null);
		removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	public void addNotify() {

		DataCanbus.NOTIFY_EVENTS[110].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[116].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[117].addNotify(this.notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[110].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[116].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[117].removeNotify(this.notifyCanbus);
	}

	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] newvalue, float[] floatvalue,
				String[] strvalue) {
			// The value is read from DataCanbus.DATA by code, not from newvalue; values other than
			// 0 and 1 leave the background unchanged.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 110:
				// Guards against a layout that lacks this button, since the same handler serves
				// whichever layout onCreate chose.
				if (findViewById(R.id.btn_plus1) == null)
					break;
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus1).setBackgroundResource(
							R.drawable.ic_wy_mzd_belt_p);
					break;
				case 1:
					findViewById(R.id.btn_plus1).setBackgroundResource(
							R.drawable.ic_wy_mzd_belt_n);
					break;
				}
				break;
			case 116:
				if (findViewById(R.id.btn_plus2) == null)
					break;
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus2).setBackgroundResource(
							R.drawable.ic_wy_mzd_lock_p);
					break;
				case 1:
					findViewById(R.id.btn_plus2).setBackgroundResource(
							R.drawable.ic_wy_mzd_lock_n);
					break;
				}
				break;
			}
		}
	};

	int touchX;
	int touchY;
	int touchMode;
	/**
	 * True from a forwarded ACTION_DOWN until the next ACTION_UP or ACTION_CANCEL, so the release
	 * is sent even if the finger ends in the close or ignored zone.
	 */
	boolean touchPressed;

	private void initUI() {
		if(FFuncMain.IsNewPlatform()){//处理7870平台
			// On the new platform the camera view from the layout is stored in the static field
			// FFuncMain.mJCameraTextureView.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}

		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// The split layout only applies at exactly 1920x720 with split screen on. There, x
				// >= 1380 closes the activity on press, x < 1350 is forwarded, and 1350..1379 is
				// ignored, except that a forwarded press is always released.
				if (TheApp.mCX == 1920 && TheApp.mCY == 720
						&& splitscreenon != 0) {

					// The touchPressed clause sends a release at x >= 1380 down to the forwarding
					// branch instead; only ACTION_DOWN acts in the close zone, so moves there are
					// dropped.
					if (touchX >= 1380 && !(touchPressed && (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL))) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							if (DataCanbus.DATA[117] == 1) {
								FFuncMain.SET_CHANNEL(0);
							}
							finish();
							break;
						}
					}
					else if (touchX < 1350 || (touchPressed && (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL))) {
						// fixed header, pressed flag (1 down/move, 0 up), touch position
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							touchPressed = true;
							// Coordinates are split into high and low bytes; for example touchX
							// 1000 gives 3 and 232, and touchY 300 gives 1 and 44.
							DataCanbus.PROXY.cmd(
									5,
									new int[] {
											5,
											70,
											2,
											0xd0,
											0x01,
											touchX >> 8 & 0xff,
											touchX & 0xff,
											touchY >> 8 & 0xff,
											touchY & 0xff
									}, null, null);
							break;
						case MotionEvent.ACTION_MOVE:
							DataCanbus.PROXY.cmd(
									5,
									new int[] {
											5,
											70,
											2,
											0xd0,
											0x01,
											touchX >> 8 & 0xff,
											touchX & 0xff,
											touchY >> 8 & 0xff,
											touchY & 0xff
									}, null, null);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// Cleared before sending, so a later press in the close zone is
							// handled as a close again.
							touchPressed = false;
							DataCanbus.PROXY.cmd(
									5,
									new int[] {
											5,
											70,
											2,
											0xd0,
											0x00,
											touchX >> 8 & 0xff,
											touchX & 0xff,
											touchY >> 8 & 0xff,
											touchY & 0xff }, null,
									null);
							break;
						}
					}
				} else {

					// screen size, pressed flag (1 down/move, 0 up), touch position
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// With TheApp.mCX 1920 and mCY 720 the size bytes are 7, 128, 2, 208; a
						// coordinate outside 0..65535 wraps, for example -1 becomes 255, 255.
						DataCanbus.PROXY.cmd(5, new int[] {
								TheApp.mCX >> 8 & 0xff, TheApp.mCX & 0xff,
								TheApp.mCY >> 8 & 0xff, TheApp.mCY & 0xff, 0x01,
								touchX >> 8 & 0xff, touchX & 0xff,
								touchY >> 8 & 0xff, touchY & 0xff }, null, null);
						break;
					case MotionEvent.ACTION_MOVE:
						DataCanbus.PROXY.cmd(5, new int[] {
								TheApp.mCX >> 8 & 0xff, TheApp.mCX & 0xff,
								TheApp.mCY >> 8 & 0xff, TheApp.mCY & 0xff, 0x01,
								touchX >> 8 & 0xff, touchX & 0xff,
								touchY >> 8 & 0xff, touchY & 0xff }, null, null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						DataCanbus.PROXY.cmd(5, new int[] {
								TheApp.mCX >> 8 & 0xff, TheApp.mCX & 0xff,
								TheApp.mCY >> 8 & 0xff, TheApp.mCY & 0xff, 0x00,
								touchX >> 8 & 0xff, touchX & 0xff,
								touchY >> 8 & 0xff, touchY & 0xff }, null, null);
						break;
					}

				}

				// Every event is consumed, including actions with no case.
				return true;
			}
		});
	}

	/**
	 * Back resets the channel like the close zone and finishes; any other key also returns true,
	 * so it is consumed and never reaches the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (DataCanbus.DATA[117] == 1) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
			return true;
		}

		return true;
	}

}
