/*
 * Full-screen activity that shows a camera picture and relays touches on it, and on up to eight
 * overlay buttons, to the car bus through DataCanbus.PROXY commands. onCreate picks one of four
 * layouts from the platform check and the value at DataCanbus.U_CAR_ID, then initUI wires the
 * listeners. onResume registers for slot 137 updates, may switch the video channel and starts
 * display, and onPause reverses this. Touch positions are scaled to 0..800 and sent as high and
 * low bytes. A press held without moving far starts a once-a-second timer that opens a dialog on
 * its third tick.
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

public class ActivityZX_Handa_17CRV_CarUi extends Activity implements OnTouchListener {
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static ActivityZX_Handa_17CRV_CarUi mInst = null;
	// 变量
	int penneltype = 0;
	/**
	 * Last value seen at slot 137; it starts at 0, so a first update of 0 changes nothing.
	 */
	int backcar = 0;
	// UI组件
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	/**
	 * Scaled position where the current press started or was last reset by a large move, used for
	 * the 20-unit move test.
	 */
	int touchX_pre, touchY_pre;
	/**
	 * Last scaled touch position, which onPause sends again; touchMode holds the last button
	 * action from getTouchMode.
	 */
	int touchX, touchY, touchMode;

	/**
	 * Closes the activity only when slot 137 falls from 1 to 0: 0 to 1 just records 1, then 1 to 0
	 * finishes. Other changes are stored without action.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] updateValue, float[] updateValuef, String[] updateValues) {
			// Reads the shared DATA array rather than the arrays passed in.
			int bValue = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 137:
				Log.v("zed", "333" + " U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
				if(backcar != bValue)
				{
					if(backcar == 1 && bValue == 0)
					{
						ActivityZX_Handa_17CRV_CarUi.this.finish();
					}
					backcar = bValue;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title and status bars are removed only outside portrait; requestWindowFeature has to run
		// before setContentView below.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// 打开窗口
		if (FFuncMain.IsNewPlatform()) {
			// Car id 721344 selects the "right" layout variant; every layout must hold the view
			// ids that initUI looks up.
			if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 721344) {
				setContentView(R.layout.layout_6606_honda_17crv_right_all_7870);
			} else {
				setContentView(R.layout.layout_6606_honda_17crv_all_7870);
			}
		} else {
			if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 721344) {
				setContentView(R.layout.layout_6606_honda_17crv_right_all);
			} else {
				setContentView(R.layout.layout_6606_honda_17crv_all);
			}
		}

		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Command 1 with value 1 is sent on every resume.
		DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
		addNotify();
		Log.v("zed", "222" + " persist.lesc.video.ignore = " + SystemProperties.getBoolean("persist.lesc.video.ignore", false));
		Log.v("zed", "222" + " U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
			
		// Channel 13 is set only when the persist property is false and slot 137 is 0; onKeyDown
		// applies the same test before setting channel 0.
		if ((!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) && (DataCanbus.DATA[137] == 0)) {
			FFuncMain.SET_CHANNEL(13);
		}
		
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		// Sends the last touch position and a trailing 4 under command 2, each coordinate split
		// into high and low byte, e.g. 300 becomes 1, 44.
		DataCanbus.PROXY.cmd(2, new int[] { (touchX >> 8) & 0xff, touchX & 0xff, (touchY >> 8) & 0xff, touchY & 0xff, 4 },
				null, null);
		removeNotify();
	}

	public void addNotify() {
		// Paired with removeNotify in onPause, so the listener is registered only while the
		// activity is resumed.
		DataCanbus.NOTIFY_EVENTS[137].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[137].removeNotify(notifyCanbus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so it cannot fire after the activity is gone.
		HandlerUI.getInstance().removeCallbacks(mCalTime);
		mInst = null;
		TheApp.displayAct = null;
	}

	// 计时器
	int num = 0;

	/**
	 * Each run bumps num and reposts itself a second later, so it keeps ticking until
	 * mUpdatermCalTime(false) or onDestroy removes it. The dialog opens only on the tick where num
	 * reaches 3, about three seconds after a press.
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
			// Removing before posting keeps a single pending copy.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	// 刷新计时器
	private void mUpdatermCalTime(boolean istrue) {
		// true restarts the count and schedules the first tick a second later; false only cancels.
		if (istrue) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	/**
	 * View last touched, handed to the dialog on the third tick; null until the first touch.
	 */
	View vLzBBaview = null;

	/**
	 * 初始化摄像头视图、触摸区域和按键监听
	 */
	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}

		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// 触摸坐标换算到 0~800 范围
				touchX = ((int) event.getX()) * 800 / mLayoutMain.getWidth();
				touchY = ((int) event.getY()) * 800 / mLayoutMain.getHeight();
				// Example: x 400 on a 1024-wide layout gives 400 * 800 / 1024 = 312. Touches
				// reported past the edges give values outside 0..800, which these checks pin to
				// the ends.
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

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A press resets the count, starts the timer and records the anchor for the
					// move test.
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Command 5 carries a state byte (1 press, 0 release, 2 move) followed by x
					// and y as high and low bytes.
					DataCanbus.PROXY.cmd(5, new int[] { 1, (touchX >> 8) & 0xff, touchX & 0xff, (touchY >> 8) & 0xff, touchY & 0xff },
							null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					DataCanbus.PROXY.cmd(5, new int[] { 0, (touchX >> 8) & 0xff, touchX & 0xff, (touchY >> 8) & 0xff,
							touchY & 0xff }, null, null);
					num = 0;

					break;
				case MotionEvent.ACTION_MOVE:
					if ((touchX_pre != touchX) || (touchY_pre != touchY)) {
						// A move of more than 20 scaled units from the press point on either axis
						// stops the timer, so no dialog appears.
						if (Math.abs((touchX - touchX_pre)) > 20 || Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}

					// Every move is sent, whether or not it passed the 20-unit threshold.
					DataCanbus.PROXY.cmd(5, new int[] { 2, (touchX >> 8) & 0xff, touchX & 0xff, (touchY >> 8) & 0xff,
							touchY & 0xff }, null, null);
					break;
				}

				// Returning true keeps the rest of the gesture coming to this listener.
				return true;
			}
		});

		/**
		 * 方控初始化
		 */
		if (findViewById(R.id.btn_plus1) != null) {
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
		// Each button is optional; those present in the chosen layout share the activity's
		// onTouch.
		if (findViewById(R.id.btn_plus2) != null) {
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus3) != null) {
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus4) != null) {
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus5) != null) {
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus6) != null) {
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus7) != null) {
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus8) != null) {
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		touchMode = getTouchMode(event.getAction());
		int touchBtn = 0;

		// Maps each button id to the code sent as the second value of command 6, e.g. btn_plus4
		// pressed sends {1, 6}.
		switch (v.getId()) {
		case R.id.btn_plus1:
			touchBtn = 7;
			break;
		case R.id.btn_plus2:
			touchBtn = 9;
			break;
		case R.id.btn_plus3:
			touchBtn = 11;
			break;
		case R.id.btn_plus4:
			touchBtn = 6;
			break;
		case R.id.btn_plus5:
			touchBtn = 10;
			break;
		case R.id.btn_plus6:
			touchBtn = 1;
			break;
		case R.id.btn_plus7:
			touchBtn = 3;
			break;
		case R.id.btn_plus8:
			touchBtn = 2;
			break;
		default:
			break;
		}
		// Only down and up (or cancel) reach the bus. Move returns -1, and views not in the table
		// give touchBtn 0.
		if ((touchMode != -1) && (touchBtn != 0)) {
			DataCanbus.PROXY.cmd(6, new int[] { touchMode, touchBtn }, null, null);
		}
		// Returning false lets the button's own touch handling continue.
		return false;
	}

	private int getTouchMode(int rawMode) {
		switch (rawMode) {
		case MotionEvent.ACTION_DOWN:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		default:
			return -1;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back restores channel 0 under the same condition onResume used for channel 13, then
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("zed", "111" + " persist.lesc.video.ignore = " + SystemProperties.getBoolean("persist.lesc.video.ignore", false));
			Log.v("zed", "111" + " U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
			
			if ((!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) && (DataCanbus.DATA[137] == 0)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		// True is returned for every key, so no key reaches the default handling.
		return true;
	}

}
