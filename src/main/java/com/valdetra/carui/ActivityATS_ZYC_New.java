/*
 * Shows a camera texture view full screen with a panel of touch buttons that turn key, knob and
 * climate presses into DataCanbus.PROXY.cmd calls, and redraws climate readouts from CAN bus
 * updates. onCreate picks one of two layouts by platform, looks up the views in initUI and makes
 * this activity the touch listener of each button in setUI. onResume selects a channel, subscribes
 * notifyCanbus and starts the display, and onPause undoes all three. Each update code that
 * notifyCanbus handles reads the DataCanbus.DATA slot with the same index and updates one text or
 * button background.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

public class ActivityATS_ZYC_New extends Activity implements
		View.OnTouchListener {

	private CameraTexture mCameraTexture;

	/**
	 * Holds the most recently created instance for other code to reach; onDestroy sets it back to
	 * null.
	 */
	public static ActivityATS_ZYC_New mInst;

	private boolean sInit = false;

	private boolean isFront = false;

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	Button mBtnHide1, mBtnHide2, mBtnHide3, mBtnHide4, mBtnHide5, mBtnFav,
			mBtnHome, mBtnPower, mBtnMenu, mBtnVolDown, mBtnVolUp, mBtnLeft,
			mBtnRight, mBtnPrev, mBtnNext, mBtnRadio, mBtnMedia, mBtnPhone,
			mBtnBack, mBtnAirVolDown, mBtnAirVolDown1, mBtnAirVolUp,
			mBtnAirVolUp1, mBtnAirTempLeftDown, mBtnAirTempLeftUp,
			mBtnAirTempRightDown, mBtnAirTempRightUp, mBtnAirAuto, mBtnAirSync,
			mBtnAirModeDown, mBtnAirModeUp, mBtnAirModeValue, mBtnAirAc,
			mBtnAirFront, mBtnAirCycle, mBtnAirRear;
	TextView mTextAirvol, mTextAirTempLeft, mTextAirTempRight;

	boolean istop = true;

	/**
	 * touchMode and cmdId are rewritten at the start of every onTouch call, so they only describe
	 * the event being handled.
	 */
	int touchMode;
	int cmdId;
	int touchX, touchY;

	/**
	 * Running counters for the two knob pairs: turnvalue is stepped by ats_power_left/right and
	 * turnvalue1 by ats_menu_left/right. Nothing here resets them, so each send carries the total
	 * so far. For example, three down or move events on ats_power_right starting from 0 send 1, 2
	 * and 3.
	 */
	int turnvalue = 0;
	int turnvalue1 = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_ats_9853_7870);
		} else {
			setContentView(R.layout.layout_ats_9853);
		}

		// Both static references are cleared again in onDestroy.
		mInst = this;
		TheApp.displayAct = this;
		// initUI must run before setUI, because setUI dereferences every button field that initUI
		// fills in.
		initUI();
		setUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Subscriptions and the display are started on every resume and torn down in onPause, so
		// updates reach the views only while the activity is in the foreground.
		FFuncMain.SET_CHANNEL(13);
		addNotify();
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.SET_CHANNEL(0);
		removeNotify();
		FFuncMain.stopDisplay();
		// With platform configuration 8 the activity is finished when paused, so the next visit
		// goes through onCreate again.
		if (DataMain.mConf_PlatForm == 8) {
			finish();
		}
	}

	private void initUI() {
		// Both branches look up the same view id and cast it to the type supplied by the layout
		// chosen in onCreate. On the new platform the view goes into the shared
		// FFuncMain.mJCameraTextureView field instead of mCameraTexture.
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}

		// init button
		mBtnHide1 = (Button) findViewById(R.id.ats_hide_button1);
		mBtnHide2 = (Button) findViewById(R.id.ats_hide_button2);
		mBtnHide3 = (Button) findViewById(R.id.ats_hide_button3);
		mBtnHide4 = (Button) findViewById(R.id.ats_hide_button4);
		mBtnHide5 = (Button) findViewById(R.id.ats_hide_button5);
		mBtnFav = (Button) findViewById(R.id.ats_fav);
		mBtnHome = (Button) findViewById(R.id.ats_home);
		mBtnPower = (Button) findViewById(R.id.ats_power);
		mBtnMenu = (Button) findViewById(R.id.ats_menu);
		mBtnVolDown = (Button) findViewById(R.id.ats_power_left);
		mBtnVolUp = (Button) findViewById(R.id.ats_power_right);
		mBtnLeft = (Button) findViewById(R.id.ats_menu_left);
		mBtnRight = (Button) findViewById(R.id.ats_menu_right);
		mBtnPrev = (Button) findViewById(R.id.ats_left);
		mBtnNext = (Button) findViewById(R.id.ats_right);
		mBtnRadio = (Button) findViewById(R.id.ats_radio);
		mBtnMedia = (Button) findViewById(R.id.ats_media);
		mBtnPhone = (Button) findViewById(R.id.ats_phone);
		mBtnBack = (Button) findViewById(R.id.ats_back);

		mBtnAirVolDown = (Button) findViewById(R.id.ats_airvol_minus);
		mBtnAirVolUp = (Button) findViewById(R.id.ats_airvol_plus);
		mBtnAirVolDown1 = (Button) findViewById(R.id.ats_airvoltitle_minus);
		mBtnAirVolUp1 = (Button) findViewById(R.id.ats_airvoltitle_plus);

		mBtnAirTempLeftDown = (Button) findViewById(R.id.ats_airtemp_minus_left);
		mBtnAirTempLeftUp = (Button) findViewById(R.id.ats_airtemp_plus_left);
		mBtnAirTempRightDown = (Button) findViewById(R.id.ats_airtemp_minus_right);
		mBtnAirTempRightUp = (Button) findViewById(R.id.ats_airtemp_plus_right);

		mBtnAirAuto = (Button) findViewById(R.id.ats_air_auto);
		mBtnAirSync = (Button) findViewById(R.id.ats_air_sync);
		mBtnAirModeDown = (Button) findViewById(R.id.ats_airmode_minus);
		mBtnAirModeUp = (Button) findViewById(R.id.ats_airmode_plus);
		mBtnAirModeValue = (Button) findViewById(R.id.ats_airmode_value);
		mBtnAirAc = (Button) findViewById(R.id.ats_air_ac);
		mBtnAirFront = (Button) findViewById(R.id.ats_air_front);
		mBtnAirRear = (Button) findViewById(R.id.ats_air_rear);
		mBtnAirCycle = (Button) findViewById(R.id.ats_air_cycle);

		mTextAirvol = (TextView) findViewById(R.id.tx_ats_airvol_value);
		mTextAirTempLeft = (TextView) findViewById(R.id.tx_ats_airtemp_value_left);
		mTextAirTempRight = (TextView) findViewById(R.id.tx_ats_airtemp_value_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mInst = null;
		TheApp.displayAct = null;
	}

	private void setUI() {

		mBtnHide1.setOnTouchListener(this);
		mBtnHide2.setOnTouchListener(this);
		mBtnHide3.setOnTouchListener(this);
		mBtnHide4.setOnTouchListener(this);
		mBtnHide5.setOnTouchListener(this);
		mBtnFav.setOnTouchListener(this);
		mBtnHome.setOnTouchListener(this);
		mBtnPower.setOnTouchListener(this);
		mBtnMenu.setOnTouchListener(this);
		mBtnVolDown.setOnTouchListener(this);
		mBtnVolUp.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);
		mBtnRight.setOnTouchListener(this);
		mBtnPrev.setOnTouchListener(this);
		mBtnNext.setOnTouchListener(this);
		mBtnRadio.setOnTouchListener(this);
		mBtnMedia.setOnTouchListener(this);
		mBtnPhone.setOnTouchListener(this);
		mBtnBack.setOnTouchListener(this);

		mBtnAirVolDown.setOnTouchListener(this);
		mBtnAirVolUp.setOnTouchListener(this);
		mBtnAirVolDown1.setOnTouchListener(this);
		mBtnAirVolUp1.setOnTouchListener(this);

		mBtnAirTempLeftDown.setOnTouchListener(this);
		mBtnAirTempLeftUp.setOnTouchListener(this);
		mBtnAirTempRightDown.setOnTouchListener(this);
		mBtnAirTempRightUp.setOnTouchListener(this);

		mBtnAirAuto.setOnTouchListener(this);
		mBtnAirSync.setOnTouchListener(this);
		mBtnAirModeDown.setOnTouchListener(this);
		mBtnAirModeUp.setOnTouchListener(this);
		mBtnAirAc.setOnTouchListener(this);
		mBtnAirFront.setOnTouchListener(this);
		mBtnAirRear.setOnTouchListener(this);
		mBtnAirCycle.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View view, MotionEvent arg1) {
		// Mode is 1 for down and every move, 0 for up or cancel, -1 otherwise, so each move event on
		// a knob button steps its counter again.
		touchMode = getTouchMode(arg1.getAction());
		// A cmdId of 0 means the view matched no case. cmd defaults to 3 for plain keys, knob
		// buttons switch it to 4 and climate buttons to 5.
		cmdId = 0;
		int cmd = 3;
		switch (view.getId()) {
		case R.id.ats_power_left:
			cmd = 4;
			// The counter moves only on down and move events. A release still sets cmdId, but
			// command 4 sends nothing for it.
			if (touchMode == 1) {
				turnvalue -= 1;
			}
			cmdId = 1;
			break;
		case R.id.ats_power_right:
			cmd = 4;
			if (touchMode == 1) {
				turnvalue += 1;
			}
			cmdId = 1;
			break;
		case R.id.ats_menu_left:
			cmd = 4;
			if (touchMode == 1) {
				turnvalue1 -= 1;
			}
			cmdId = 2;
			break;
		case R.id.ats_menu_right:
			cmd = 4;
			if (touchMode == 1) {
				turnvalue1 += 1;
			}
			cmdId = 2;
			break;
		case R.id.ats_phone:
			cmdId = 47;
			break;
		// Shares cmdId 2 with the menu knob but goes out under command 3, so the command number
		// tells the two apart.
		case R.id.ats_left:
			cmdId = 2;
			break;
		case R.id.ats_right:
			cmdId = 3;
			break;
		case R.id.ats_radio:
			cmdId = 50;
			break;
		case R.id.ats_media:
			cmdId = 36;
			break;
		case R.id.ats_menu:
			cmdId = 22;
			break;
		case R.id.ats_power:
			cmdId = 1;
			break;
		case R.id.ats_home:
			cmdId = 43;
			break;
		case R.id.ats_back:
			cmdId = 6;
			break;
		case R.id.ats_fav:
			cmdId = 5;
			break;
		case R.id.ats_airvol_minus:
		case R.id.ats_airvoltitle_minus:
			cmd = 5;
			cmdId = 12;
			break;
		case R.id.ats_airvol_plus:
		case R.id.ats_airvoltitle_plus:
			cmd = 5;
			cmdId = 11;
			break;
		case R.id.ats_airtemp_plus_left:
			cmd = 5;
			cmdId = 13;
			break;
		case R.id.ats_airtemp_minus_left:
			cmd = 5;
			cmdId = 14;
			break;
		case R.id.ats_airtemp_plus_right:
			cmd = 5;
			cmdId = 15;
			break;
		case R.id.ats_airtemp_minus_right:
			cmd = 5;
			cmdId = 16;
			break;
		case R.id.ats_air_auto:
			cmd = 5;
			cmdId = 4;
			break;
		case R.id.ats_air_sync:
			cmd = 5;
			cmdId = 3;
			break;
		case R.id.ats_airmode_minus:
			cmd = 5;
			cmdId = 18;
			break;
		case R.id.ats_airmode_plus:
			cmd = 5;
			cmdId = 17;
			break;
		case R.id.ats_air_ac:
			cmd = 5;
			cmdId = 2;
			break;
		case R.id.ats_air_front:
			cmd = 5;
			cmdId = 5;
			break;
		case R.id.ats_air_rear:
			cmd = 5;
			cmdId = 6;
			break;
		case R.id.ats_air_cycle:
			cmd = 5;
			cmdId = 7;
			break;
		case R.id.ats_hide_button1:
			cmdId = 80;
			break;
		case R.id.ats_hide_button2:
			cmdId = 81;
			break;
		case R.id.ats_hide_button3:
			cmdId = 82;
			break;
		case R.id.ats_hide_button4:
			cmdId = 83;
			break;
		case R.id.ats_hide_button5:
			cmdId = 84;
			break;

		}

		// Nothing is sent for ignored actions or for views without a case.
		if ((touchMode != -1) && (cmdId != 0)) {
			switch (cmd) {
			case 3: {
				// Key frames carry the id and the touch mode. A held button therefore sends 1 on
				// the down event and again on every move, then 0 on release.
				DataCanbus.PROXY.cmd(cmd, new int[] { cmdId, touchMode }, null,
						null);
				break;
			}
			case 5: {
				// air control keys are sent as command 2
				DataCanbus.PROXY.cmd(2, new int[] { cmdId, touchMode }, null,
						null);
				break;
			}
			case 4: {
				// Knob frames carry the running counter in place of the touch mode and are sent
				// only while the button is pressed.
				if (touchMode == 1) {
					if (cmdId == 1) {
						DataCanbus.PROXY.cmd(cmd,
								new int[] { cmdId, turnvalue }, null, null);
					} else if (cmdId == 2) {
						DataCanbus.PROXY.cmd(cmd,
								new int[] { cmdId, turnvalue1 }, null, null);
					}

				}

			}
				break;
			default:

				break;
			}
		}
		// Returning false leaves the event to the button itself, so its own pressed-state handling
		// still runs.
		return false;
	}

	// 1 = pressed or moving, 0 = released, -1 = ignored
	private int getTouchMode(int action) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		}
		// Any other action maps to -1.
		return -1;
	}

	public void addNotify() {
		// Each event index registered here is removed by the same index in removeNotify. The two
		// lists must stay in step, or the listener stays attached after onPause.
		DataCanbus.NOTIFY_EVENTS[11].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[16].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[18].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[12].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[13].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[62].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[27].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[28].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[21].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[49].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[11].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[16].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[18].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[12].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[13].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[62].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[27].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[28].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[21].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[49].removeNotify(notifyCanbus);
	}

	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] intValue,
				float[] floatValue, String[] strValue) {

			// Codes without a case are ignored.
			switch (updateCode) {
			case 11: {
				mUpdateAirAC();
				break;
			}
			case 12: {
				mUpdateAirCycle();
				break;
			}
			case 13: {
				mUpdateAirAuto();
				break;
			}
			case 16: {
				mUpdateAirRear();
				break;
			}
			case 21: {
				mUpdateAirWindLev();

			}
				break;
			case 27: {
				mUpdateAirTempLeft();

			}
				break;
			case 28: {
				mUpdateAirTempRight();

			}
				break;
			case 49: {
				// Code 49 and code 13 both set the background of the same auto button, so
				// whichever update arrives last decides it.
				mUpdateAirAuto2();
			}
				break;
			case 62: {
				mUpdateAirSync();

			}
				break;
			default:
				break;
			}
		}
	};

	private void mUpdateAirMode() {
	}
	private void mUpdateAirWindLev() {
		// A level of 0 shows off; any other level is shown as the number followed by a space.
		int value = DataCanbus.DATA[21];
		switch (value) {
		case 0:
			mTextAirvol.setText("off");
			break;
		default:
			mTextAirvol.setText(value + " ");
			break;
		}
	}
	private void mUpdateAirTempRight() {
		// -3 and -2 are shown as Hi and Low. Any other value counts half-degree steps, so 45
		// becomes 225 and is shown as 22.5 with a degree Celsius sign.
		int value = DataCanbus.DATA[28];
		switch (value) {
		case -3:
			mTextAirTempRight.setText("Hi");
			break;
		case -2:
			mTextAirTempRight.setText("Low");
			break;
		default:
			int temp = value * 5;
			mTextAirTempRight.setText((temp / 10) + "." + (temp % 10)
					+ "\u2103");
			break;
		}
	}
	private void mUpdateAirTempLeft() {
		// Uses the same scale and special values as mUpdateAirTempRight, read from DATA[27].
		int value = DataCanbus.DATA[27];

		switch (value) {
		case -3:
			mTextAirTempLeft.setText("Hi");
			break;
		case -2:
			mTextAirTempLeft.setText("Low");
			break;
		default:
			int temp = value * 5;


			mTextAirTempLeft.setText((temp / 10) + "." + (temp % 10)
					+ "\u2103");

			break;
		}

	}
	private void mUpdateAirSync() {
		// A value of 0 selects the normal drawable and any other value the pressed one. The other
		// toggle updaters below follow the same rule.
		int On = DataCanbus.DATA[62];
		findViewById(R.id.ats_air_sync).setBackgroundResource(
				(On == 0) ? R.drawable.ic_ats_air_sync_new_n
						: R.drawable.ic_ats_air_sync_new_p);
	}

	private void mUpdateAirAC() {
		int On = DataCanbus.DATA[11];
		findViewById(R.id.ats_air_ac).setBackgroundResource(
				(On == 0) ? R.drawable.ic_ats_air_ac_new_n
						: R.drawable.ic_ats_air_ac_new_p);
	}

	private void mUpdateAirCycle() {
		int On = DataCanbus.DATA[12];
		findViewById(R.id.ats_air_cycle).setBackgroundResource(
				(On == 0) ? R.drawable.ic_ats_air_cycle_new_n
						: R.drawable.ic_ats_air_cycle_new_p);
	}

	private void mUpdateAirAuto() {
		int On = DataCanbus.DATA[13];
		findViewById(R.id.ats_air_auto).setBackgroundResource(
				(On == 0) ? R.drawable.ic_ats_air_auto_new_n
						: R.drawable.ic_ats_air_auto_new_p);
	}

    private void mUpdateAirAuto2() {
        int On = DataCanbus.DATA[49];
        findViewById(R.id.ats_air_auto).setBackgroundResource(
                (On == 0) ? R.drawable.ic_ats_air_auto_new_n
                        : R.drawable.ic_ats_air_auto_new_p);
    }

	private void mUpdateAirRear() {
		int On = DataCanbus.DATA[16];
		findViewById(R.id.ats_air_rear).setBackgroundResource(
				(On == 0) ? R.drawable.ic_ats_air_rear_new_n
						: R.drawable.ic_ats_air_rear_new_p);
	}

	private void mUpdateAirFront() {
	}

}
