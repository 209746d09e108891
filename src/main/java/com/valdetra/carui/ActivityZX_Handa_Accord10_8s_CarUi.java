/*
 * Shows a camera feed for one vehicle screen and relays touches to the CAN-bus side through
 * DataCanbus.PROXY.cmd, scaling touches on the main layout to an 800 by 800 grid and mapping up to
 * fifteen optional buttons to fixed indices. onResume sends command 1, subscribes to DataCanbus
 * slot 0x89 and starts the display, and onPause reverses these steps. When that slot drops from 1
 * to 0, the activity finishes. Holding a press on the main layout for about three seconds opens
 * DialogLZBBAImage. The back key may reset the video channel and then closes the activity.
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
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityZX_Handa_Accord10_8s_CarUi extends Activity implements OnTouchListener {

	private View mLayoutMain;

	int penneltype = 0;
	/**
	 * Last value seen in DataCanbus slot 0x89. It starts at 0, so the activity finishes only after
	 * the slot has read 1 and then drops to 0.
	 */
	int backcar = 0;

	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] newValue, float[] newValue_f, String[] newValue_s) {
			// Reads the shared DATA table rather than newValue, so it uses whatever value that
			// table holds when the notification arrives.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 0x89:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[0x89]);

				if (backcar != value) {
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

	/**
	 * Static handle to the live instance. It is cleared in onDestroy, and TheApp.displayAct is
	 * cleared with it.
	 */
	public static ActivityZX_Handa_Accord10_8s_CarUi mInst;

	CameraTexture mCameraTexture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, so this block stays above the
		// layout choice. Portrait keeps the normal title and status bar.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// The two platforms use different layouts, and initUI looks up the camera view as a
		// different type on each.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_6606_honda_accord_8s_all_7870);
		} else {
			setContentView(R.layout.layout_6606_honda_accord_8s_all);
		}

		mInst = this;
		TheApp.displayAct = this;

		initUI();
	}

	/**
	 * Last scaled touch point, from 0 to 800 on each axis. onPause also sends it out.
	 */
	int touchX;
	int touchY;
	/**
	 * Press point, or the last point where the move threshold was crossed. ACTION_MOVE compares
	 * against it.
	 */
	int touchX_pre;
	int touchY_pre;
	int touchMode;

	@Override
	protected void onResume() {
		super.onResume();
		// Sent before subscribing to slot 0x89, which is why a change to that slot can finish the
		// activity while it is in the foreground.
		DataCanbus.PROXY.cmd(1, new int[] { 1 }, null, null);
		addNotify();
		Log.v("zed", "222 persist.lesc.video.ignore = " + SystemProperties.getBoolean("persist.lesc.video.ignore", false));
		Log.v("zed", "222 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[0x89]);
		// Channel 13 is selected only when the ignore property is unset and slot 0x89 reads 0. The
		// back key applies the same two checks before selecting channel 0.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			if (DataCanbus.DATA[0x89] == 0) {
				FFuncMain.SET_CHANNEL(13);
			}
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		// Each coordinate is split high byte first. For example, touchX 400 becomes 0x01, 0x90. A
		// fixed trailing 0x4 follows the four coordinate bytes.
		DataCanbus.PROXY.cmd(2, new int[] { (touchX >> 8) & 0xff, (touchX >> 0) & 0xff, (touchY >> 8) & 0xff,
				(touchY >> 0) & 0xff, 0x4 }, null, null);
		removeNotify();
	}

	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[0x89].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[0x89].removeNotify(notifyCanbus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
		// Stops the self-reposting timer, so it does not keep running on the shared HandlerUI
		// after the activity is gone.
		mUpdatermCalTime(false);
	}

	int num = 0;
	/**
	 * Ticks once a second and reposts itself until it is removed. num is 1 at 1 s, 2 at 2 s and 3
	 * at 3 s, so the dialog opens once, about three seconds after a press. Later ticks keep
	 * counting without showing the dialog again.
	 */
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			Log.v("zed", " == showDialog == mCalTime num" + num);
			if (num == 3) {
				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			// Removing the callback before reposting keeps at most one pending copy of this
			// runnable on the handler.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	private void mUpdatermCalTime(boolean isCal) {
		if (isCal) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			// The counter is reset after posting. This is safe because the first tick runs a
			// second later.
			this.num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) this.findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) this.findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Kept for the timer, which passes it to the dialog. It is set before ACTION_DOWN
				// starts the timer, so the dialog never receives null from this path.
				vLzBBaview = v;
				// The cast binds to getX() before the multiply. For example, x 512 on a view 1024
				// wide gives 512 * 800 / 1024 = 400. A view width or height of 0 would divide by
				// zero.
				int x = (int) event.getX() * 800 / (int) mLayoutMain.getWidth();
				int y = (int) event.getY() * 800 / (int) mLayoutMain.getHeight();

				touchX = x;
				touchY = y;
				// Both bounds are clamped.
				if (touchX > 800) {
					touchX = 800;
				}
				if (touchY > 800) {
					touchY = 800;
				}
				if (touchX < 0) {
					touchX = 0;
				}
				if (touchY < 0) {
					touchY = 0;
				}
				int eventAction = event.getAction();

				switch (eventAction) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					// Command 5 carries a state byte followed by the point. The state is 0 on
					// release or cancel, 1 on press and 2 on move.
					DataCanbus.PROXY.cmd(5,
							new int[] { 0, (touchX >> 8) & 0xff, (touchX >> 0) & 0xff, (touchY >> 8) & 0xff,
									(touchY >> 0) & 0xff },
							null, null);
					num = 0;
					break;
				case MotionEvent.ACTION_DOWN:
					// Restarts the long-press count on every new press, so each press needs its
					// own full three seconds.
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					DataCanbus.PROXY.cmd(5,
							new int[] { 1, (touchX >> 8) & 0xff, (touchX >> 0) & 0xff, (touchY >> 8) & 0xff,
									(touchY >> 0) & 0xff },
							null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchX_pre != touchX || touchY_pre != touchY) {
						// A move of more than 20 grid units on either axis from the press point
						// cancels the long-press timer, so a slow drift cancels it too.
						if (Math.abs(touchX - touchX_pre) > 20 || Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					DataCanbus.PROXY.cmd(5, new int[] { 2, (touchX >> 8) & 0xff, (touchX >> 0) & 0xff,
							(touchY >> 8) & 0xff, (touchY >> 0) & 0xff }, null, null);
					break;

				default:
					break;
				}

				// Returning true consumes the gesture, so the layout receives the MOVE and UP
				// events that follow.
				return true;
			}
		});
		// Each button is optional in the layouts. Only the buttons that are present get a
		// listener, and all of them share the onTouch method below.
		if (this.findViewById(R.id.btn_plus1) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus1);
			btn_plus1.setOnTouchListener(this);
		}

		if (this.findViewById(R.id.btn_plus2) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus2);
			btn_plus1.setOnTouchListener(this);
		}

		if (this.findViewById(R.id.btn_plus3) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus3);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus4) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus4);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus5) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus5);
			btn_plus1.setOnTouchListener(this);
		}

		if (this.findViewById(R.id.btn_plus6) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus6);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus7) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus7);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus8) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus8);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus9) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus9);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus10) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus10);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus11) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus11);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus12) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus12);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus13) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus13);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus14) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus14);
			btn_plus1.setOnTouchListener(this);
		}
		if (this.findViewById(R.id.btn_plus15) != null) {
			Button btn_plus1 = (Button) this.findViewById(R.id.btn_plus15);
			btn_plus1.setOnTouchListener(this);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Computed before the switch, so a move event leaves touchMode at -1 and nothing is sent
		// for it.
		this.touchMode = getTouchMode(e.getAction());
		// A view id that is not matched below leaves index at 0, which skips the send.
		int index = 0;
		switch (v.getId()) {
		case R.id.btn_plus1:
			index = 10;
			break;
		case R.id.btn_plus2:
			index = 0x0b;
			break;
		case R.id.btn_plus3:
			index = 0x09;
			break;
		case R.id.btn_plus4:
			index = 0x11;
			break;
		case R.id.btn_plus5:
			index = 0x12;
			break;
		case R.id.btn_plus6:
			index = 0x13;
			break;
		case R.id.btn_plus7:
			index = 0x14;
			break;
		case R.id.btn_plus9:
			index = 6;
			break;
		case R.id.btn_plus8:
			index = 7;
			break;
		case R.id.btn_plus10:
			index = 0x0e;
			break;
		case R.id.btn_plus11:
			index = 0x04;
			break;
		case R.id.btn_plus12:
			index = 0x05;
			break;
		case R.id.btn_plus13:
			index = 0x01;
			break;
		case R.id.btn_plus14:
			index = 0x03;
			break;
		case R.id.btn_plus15:
			index = 0x02;
			break;
		}

		if (this.touchMode != -1 && index != 0) {
			// Command 6 carries the press state (1 for down, 0 for up or cancel) followed by the
			// button index.
			DataCanbus.PROXY.cmd(6, new int[] { this.touchMode, index }, null, null);
		}
		// Returning false lets the button's own touch handling, such as its pressed state, still
		// run.
		return false;
	}

	/**
	 * ACTION_DOWN (0) maps to 1 and ACTION_UP (1) or ACTION_CANCEL (3) maps to 0. Every other
	 * action gives -1, and onTouch does not send it.
	 */
	private int getTouchMode(int touchAction) {
		int mode = -1;
		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = 0;
			break;
		}
		return mode;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key other than back is also consumed, because true is returned for every key-down.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("zed", "111 persist.lesc.video.ignore = " + SystemProperties.getBoolean("persist.lesc.video.ignore", false));
			Log.v("zed", "111 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[0x89]);
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				if (DataCanbus.DATA[0x89] == 0) {
					FFuncMain.SET_CHANNEL(0);
				}
			}
			this.finish();
		}
		return true;
	}
	
	/**
	 * Last view touched on the main layout, passed to DialogLZBBAImage.showDialog by the
	 * long-press timer.
	 */
	View vLzBBaview = null;
}
