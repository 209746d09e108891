/*
 * Shows a full-screen car display and relays touches on it to the CAN bus in two forms. Touches on
 * the main layout are sent with the layout's own width and height, a pressed flag and the
 * position, each split into high and low bytes. Touches on up to eight buttons are mapped to fixed
 * codes and sent with the raw action, while the buttons keep their own pressed handling. onResume
 * and onPause turn display and bus state on and off and pair the notification listener that swaps
 * two button backgrounds. The back key resets the channel when DATA[117] is 1 and finishes.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityWY_TD_LandRover_Bose_CarUi extends Activity implements
		View.OnTouchListener {
	/**
	 * Static handle to the live instance, cleared in onDestroy together with TheApp.displayAct.
	 */
	public static ActivityWY_TD_LandRover_Bose_CarUi mInst;

	private View mLayoutMain;

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	int splitscreenon = 0;

	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] newvalue, float[] floatvalue,
				String[] strvalue) {
			// Reads DataCanbus.DATA by code rather than newvalue; a value other than 0 or 1 leaves
			// the background as it is.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {

			case 118:
				if (findViewById(R.id.btn_plus1) == null)
					break;
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus3).setBackgroundResource(
							R.drawable.ic_lz_landrover_radar_n);
					break;
				case 1:
					findViewById(R.id.btn_plus3).setBackgroundResource(
							R.drawable.ic_lz_landrover_radar_p);
					break;
				}
				break;
			case 119:
				if (findViewById(R.id.btn_plus2) == null)
					break;
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus2).setBackgroundResource(
							R.drawable.ic_lz_landrover_autopark_n);
					break;
				case 1:
					findViewById(R.id.btn_plus2).setBackgroundResource(
							R.drawable.ic_lz_landrover_autopark_p);
					break;
				}
				break;
			}
		}
	};

	int touchX;
	int touchY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mInst = this;
		TheApp.displayAct = this;
		setContentView(R.layout.layout_wy_tangdu_landrover_bose);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the command carrying 0 in onPause, where the display is stopped first and
		// the listener removed last.
		DataCanbus.PROXY.cmd(1, new int[] { 1 },
				null, null);
		FFuncMain.startDisplay();
		addNotify();
		// Switches to channel 13 only when DATA[117] is 1; the switch back to 0 happens on back,
		// not in onPause.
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
		// Balanced by removeNotify in onPause, so the static NOTIFY_EVENTS entries do not hold
		// this listener while the activity is paused.
		DataCanbus.NOTIFY_EVENTS[118].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[119].addNotify(this.notifyCanbus, 1);

	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[118].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[119].removeNotify(this.notifyCanbus);

	}

	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// layout size, pressed flag (1 down/move, 0 up), touch position
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The size is taken from the layout at each event, so it follows the laid-out
					// view rather than the screen; a 1280-wide layout, for example, gives 5 and 0.
					DataCanbus.PROXY.cmd(5, new int[] {
							mLayoutMain.getWidth() >> 8 & 0xff,
							mLayoutMain.getWidth() & 0xff,
							mLayoutMain.getHeight() >> 8 & 0xff,
							mLayoutMain.getHeight() & 0xff, 0x01,
							touchX >> 8 & 0xff, touchX & 0xff,
							touchY >> 8 & 0xff, touchY & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					DataCanbus.PROXY.cmd(5, new int[] {
							mLayoutMain.getWidth() >> 8 & 0xff,
							mLayoutMain.getWidth() & 0xff,
							mLayoutMain.getHeight() >> 8 & 0xff,
							mLayoutMain.getHeight() & 0xff, 0x01,
							touchX >> 8 & 0xff, touchX & 0xff,
							touchY >> 8 & 0xff, touchY & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(5, new int[] {
							mLayoutMain.getWidth() >> 8 & 0xff,
							mLayoutMain.getWidth() & 0xff,
							mLayoutMain.getHeight() >> 8 & 0xff,
							mLayoutMain.getHeight() & 0xff, 0x00,
							touchX >> 8 & 0xff, touchX & 0xff,
							touchY >> 8 & 0xff, touchY & 0xff }, null, null);
					break;
				}
				return true;
			}

		});
		// Each button is wired only if the current layout contains it, and all of them share this
		// activity's onTouch.
		if (findViewById(R.id.btn_plus1) != null) {
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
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

		int touchMode = event.getAction();
		// Stays 0 for any view not listed below, and 0 suppresses the command.
		int data = 0;
		switch (v.getId()) {
		case R.id.btn_plus1:
			data = 1;
			break;
		case R.id.btn_plus2:
			data = 9;
			break;
		case R.id.btn_plus3:
			data = 3;
			break;
		case R.id.btn_plus4:
			data = 10;
			break;
		case R.id.btn_plus5:
			data = 5;
			break;
		case R.id.btn_plus6:
			data = 8;
			break;
		case R.id.btn_plus7:
			data = 7;
			break;
		case R.id.btn_plus8:
			data = 11;
			break;

		}
		if (touchMode != -1 && data != 0) {
			// The action is passed unchanged, so with the platform constants a press sends 0, a
			// release 1, a move 2 and a cancel 3.
			DataCanbus.PROXY.cmd(8, new int[] { data, touchMode }, null, null);
		}
		// Returning false leaves the event to the button, so its own pressed state and click
		// handling still run.
		return false;
	}

	/**
	 * Every key is consumed by returning true; only back has an effect.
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
