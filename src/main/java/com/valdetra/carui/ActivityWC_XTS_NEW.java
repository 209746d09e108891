/*
 * Shows a video area with overlay buttons and keeps climate and seat indicators in step with
 * canbus data while the screen is resumed. Touches on the video area are scaled and passed to
 * ConstATS_ZYC.C_SET_TOUCH. Button presses are mapped to a command id and sent through
 * DataCanbus.PROXY.cmd. onResume selects channel 13, subscribes notifyCanbus to a fixed set of
 * DataCanbus.NOTIFY_EVENTS and starts the display, and onPause undoes all three. Each notification
 * code is also the DataCanbus.DATA index its update method reads, so initUI must have run before
 * any update can touch the views.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.data.ConstATS_ZYC;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

public class ActivityWC_XTS_NEW extends Activity implements View.OnTouchListener{
	/**
	 * Holds the live instance from onCreate until onDestroy and is null otherwise, so outside code
	 * can reach the screen only while it exists.
	 */
	public static ActivityWC_XTS_NEW mInst;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wc_xts_seathotblow_9853);
		mInst = this;
		TheApp.displayAct = this;
		// Runs after setContentView, because every findViewById in initUI needs the inflated
		// layout.
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		addNotify();
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.SET_CHANNEL(0);
		removeNotify();
		FFuncMain.stopDisplay();
		// On platform value 8 the activity finishes when paused, so the next visit goes through
		// onCreate and initUI again.
		if (DataMain.mConf_PlatForm == 8) {
			finish();
		}
	}

	public void addNotify() {
		// Indices registered here must match removeNotify and the cases in onNotify; an index
		// added in only one place either never updates its view or leaves the listener registered
		// after onPause.
		DataCanbus.NOTIFY_EVENTS[65].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[16].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[12].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[13].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[21].addNotify(notifyCanbus, 1);

		DataCanbus.NOTIFY_EVENTS[29].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[30].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[31].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[32].addNotify(notifyCanbus, 1);

		DataCanbus.NOTIFY_EVENTS[49].addNotify(notifyCanbus, 1);

	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[65].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[16].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[12].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[13].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[21].removeNotify(notifyCanbus);

		DataCanbus.NOTIFY_EVENTS[29].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[30].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[31].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[32].removeNotify(notifyCanbus);

		DataCanbus.NOTIFY_EVENTS[49].removeNotify(notifyCanbus);
	}

	boolean isWc = false;
	/**
	 * Codes with no case are ignored. Each case re-reads DATA rather than using intValues, so the
	 * view always reflects the shared array's current value.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intValues,
				float[] floatValues, String[] strValues) {
			switch (updateCode) {
			case 21:
				mUpdateAirWindLev();
				break;
			case 65:
				mUpdateAirFront();
				break;
			case 16:
				mUpdateAirRear();
				break;
			case 12:
				mUpdateAirCycle();
				break;
			case 13:
				mUpdateAirAuto();
				break;
			case 29:
				mUpdateAirSeatHotLeft();
				break;
			case 30:
				mUpdateAirSeatHotRight();
				break;
			case 31:
				mUpdateAirSeatBlowLeft();
				break;
			case 32:
				mUpdateAirSeatBlowRight();
				break;
			case 49:
				mUpdateAirAuto2();
				break;
			}
		}
	};

	private void mUpdateAirSeatHotRight() {
		// Only values 0 to 3 pick a drawable; any other value leaves the current background
		// unchanged. For example, DATA[30] = 2 selects the _new_2 image.
		int value = DataCanbus.DATA[30];
		switch (value) {
		case 0:
			findViewById(R.id.xts_air_seathot_right).setBackgroundResource(
					R.drawable.ic_xts_air_seathot_left_new_0);
			break;
		case 1:
			findViewById(R.id.xts_air_seathot_right).setBackgroundResource(
					R.drawable.ic_xts_air_seathot_left_new_1);
			break;
		case 2:
			findViewById(R.id.xts_air_seathot_right).setBackgroundResource(
					R.drawable.ic_xts_air_seathot_left_new_2);
			break;
		case 3:
			findViewById(R.id.xts_air_seathot_right).setBackgroundResource(
					R.drawable.ic_xts_air_seathot_left_new_3);
			break;
		default:
			break;
		}
	}

	private void mUpdateAirSeatBlowRight() {
		int value = DataCanbus.DATA[32];
		switch (value) {
		case 0:
			findViewById(R.id.xts_air_seatblow_right)
			.setBackgroundResource(
					R.drawable.ic_xts_air_seatblow_left_new_0);
			break;
		case 1:
			findViewById(R.id.xts_air_seatblow_right)
			.setBackgroundResource(
					R.drawable.ic_xts_air_seatblow_left_new_1);
			break;
		case 2:
			findViewById(R.id.xts_air_seatblow_right)
			.setBackgroundResource(
					R.drawable.ic_xts_air_seatblow_left_new_2);
			break;
		case 3:
			findViewById(R.id.xts_air_seatblow_right)
			.setBackgroundResource(
					R.drawable.ic_xts_air_seatblow_left_new_3);
			break;
		default:
			break;
		}
	}

	private void mUpdateAirSeatHotLeft() {
		int value = DataCanbus.DATA[29];
		switch (value) {
		case 0:
			findViewById(R.id.xts_air_seathot_left).setBackgroundResource(
					R.drawable.ic_xts_air_seathot_right_new_0);
			break;
		case 1:
			findViewById(R.id.xts_air_seathot_left).setBackgroundResource(
					R.drawable.ic_xts_air_seathot_right_new_1);
			break;
		case 2:
			findViewById(R.id.xts_air_seathot_left).setBackgroundResource(
					R.drawable.ic_xts_air_seathot_right_new_2);
			break;
		case 3:
			findViewById(R.id.xts_air_seathot_left).setBackgroundResource(
					R.drawable.ic_xts_air_seathot_right_new_3);
			break;
		default:
			break;
		}
	}

	private void mUpdateAirSeatBlowLeft() {
		int value = DataCanbus.DATA[31];
		switch (value) {
		case 0:
			
			findViewById(R.id.xts_air_seatblow_left)
					.setBackgroundResource(
							R.drawable.ic_xts_air_seatblow_right_new_0);
			break;
		case 1:
			findViewById(R.id.xts_air_seatblow_left)
			.setBackgroundResource(
					R.drawable.ic_xts_air_seatblow_right_new_1);
			break;
		case 2:
			findViewById(R.id.xts_air_seatblow_left)
			.setBackgroundResource(
					R.drawable.ic_xts_air_seatblow_right_new_2);
			break;
		case 3:
			findViewById(R.id.xts_air_seatblow_left)
			.setBackgroundResource(
					R.drawable.ic_xts_air_seatblow_right_new_3);
			break;
		default:
			break;
		}
	}

	private void mUpdateAirWindLev() {
		// Zero shows "off"; any other value shows the number followed by a space, so 5 becomes "5
		// ".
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

	private void mUpdateAirCycle() {
		// Any non-zero value counts as on and gets the _p drawable, not only 1.
		int On = DataCanbus.DATA[12];
		findViewById(R.id.xts_air_cycle).setBackgroundResource(
				On == 0 ? R.drawable.ic_xts_aircycle_new_n
						: R.drawable.ic_xts_aircycle_new_p);
	}

	private void mUpdateAirAuto() {
		int On = DataCanbus.DATA[13];
		findViewById(R.id.xts_air_auto).setBackgroundResource(
				On == 0 ? R.drawable.ic_xts_airauto_new_n
						: R.drawable.ic_xts_airauto_new_p);
	}

	private void mUpdateAirAuto2() {
		// Writes the same xts_air_auto background as mUpdateAirAuto and mUpdateAirFront, so
		// whichever of codes 13, 49 or 65 arrives last decides the image.
		int On = DataCanbus.DATA[49];
		findViewById(R.id.xts_air_auto).setBackgroundResource(
				On == 0 ? R.drawable.ic_xts_airauto_new_n
						: R.drawable.ic_xts_airauto_new_p);
	}

	private void mUpdateAirRear() {
		int On = DataCanbus.DATA[16];
		findViewById(R.id.xts_air_rear).setBackgroundResource(
				On == 0 ? R.drawable.ic_xts_airrear_new_n
						: R.drawable.ic_xts_airrear_new_p);
	}

	private void mUpdateAirFront() {
		// One value drives two buttons: 2 lights front and clears auto, 1 lights auto and clears
		// front, and any other value clears both.
		int On = DataCanbus.DATA[65];
		findViewById(R.id.xts_air_front).setBackgroundResource(
				On == 2 ? R.drawable.ic_xts_airfront_new_p
						: R.drawable.ic_xts_airfront_new_n);
		findViewById(R.id.xts_air_auto).setBackgroundResource(
				On == 1 ? R.drawable.ic_xts_airauto_new_p
						: R.drawable.ic_xts_airauto_new_n);
	}

	private Button btnHome;
	private Button mBtnPower;
	private Button mBtnVolplus;
	private Button mBtnVolminus;
	private Button mBtnAirAuto;
	private Button mBtnAirFront;
	private Button mBtnAirRear;
	private Button mBtnAirCycle;

	private Button btnSeatHotLeft;
	private Button btnSeatHotRight;
	private Button btnSeatBlowLeft;
	private Button btnSeatBlowRight;

	View mLayoutVideoView;
	TextView mTextAirvol;

	private void initUI() {
		mLayoutVideoView = findViewById(R.id.layout_xts_videoview);
		// The video area gets its own listener, separate from the activity's onTouch used by the
		// buttons, and it reports positions rather than command ids.
		mLayoutVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale view coordinates to the touch range expected by the device
				x = (int) (event.getX() * 1000 / 765);
				y = (int) (event.getY() * 1024 / 450);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// DOWN and MOVE both report a pressed point (1), so dragging streams positions
					// until UP or CANCEL sends 0; other actions send nothing.
					ConstATS_ZYC.C_SET_TOUCH(1, x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					ConstATS_ZYC.C_SET_TOUCH(0, x, y);
					break;
				}
				// Returning true consumes the DOWN, which keeps MOVE, UP and CANCEL coming to this
				// listener for the rest of the gesture.
				return true;
			}
		});

		btnHome = (Button) findViewById(R.id.xts_home);
		mBtnVolplus = (Button) findViewById(R.id.xts_vol_plus);
		mBtnVolminus = (Button) findViewById(R.id.xts_vol_minus);
		mBtnPower = (Button) findViewById(R.id.xts_power);
		mBtnAirAuto = (Button) findViewById(R.id.xts_air_auto);
		mBtnAirFront = (Button) findViewById(R.id.xts_air_front);
		mBtnAirRear = (Button) findViewById(R.id.xts_air_rear);
		mBtnAirCycle = (Button) findViewById(R.id.xts_air_cycle);

		// All buttons share the activity's onTouch, which tells them apart by view id.
		btnHome.setOnTouchListener(this);
		mBtnVolplus.setOnTouchListener(this);
		mBtnVolminus.setOnTouchListener(this);
		mBtnPower.setOnTouchListener(this);
		mBtnAirAuto.setOnTouchListener(this);
		mBtnAirFront.setOnTouchListener(this);
		mBtnAirRear.setOnTouchListener(this);
		mBtnAirCycle.setOnTouchListener(this);

		btnSeatHotLeft = (Button) findViewById(R.id.xts_air_seathot_left);
		btnSeatHotRight = (Button) findViewById(R.id.xts_air_seathot_right);
		btnSeatBlowLeft = (Button) findViewById(R.id.xts_air_seatblow_left);
		btnSeatBlowRight = (Button) findViewById(R.id.xts_air_seatblow_right);
		mTextAirvol = (TextView) findViewById(R.id.tx_ats_airvol_value);

		btnSeatHotLeft.setOnTouchListener(this);
		btnSeatHotRight.setOnTouchListener(this);
		btnSeatBlowLeft.setOnTouchListener(this);
		btnSeatBlowRight.setOnTouchListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both static references so they never point at a destroyed activity.
		mInst = null;
		TheApp.displayAct = null;
	}

	int touchMode;
	int cmdId = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// touchMode and cmdId are fields that are overwritten on every event; cmdId is reset to 0
		// so a view that matches no case sends nothing.
		touchMode = getTouchMode(event.getAction());
		cmdId = 0;
		// 3: key code command, 5: sent through command channel 2
		int cmd = 3;
		switch (v.getId()) {
		case R.id.xts_home:
			cmd = 3;
			cmdId = 43;
			break;
		case R.id.xts_power:
			cmd = 3;
			cmdId = 1;
			break;

		case R.id.xts_vol_minus:
			cmd = 5;
			cmdId = 12;
			break;
		case R.id.xts_vol_plus:
			cmd = 5;
			cmdId = 11;
			break;
		case R.id.xts_air_auto:
			cmd = 5;
			cmdId = 4;
			break;
		case R.id.xts_air_front:
			cmd = 5;
			// The command sent depends on the state last reported under code 65: id 18 when it is
			// 2, otherwise id 5.
			int On = DataCanbus.DATA[65];
			cmdId = On == 2 ? 18 : 5;
			break;
		case R.id.xts_air_rear:
			cmd = 5;
			cmdId = 6;
			break;
		case R.id.xts_air_cycle:
			cmd = 5;
			cmdId = 7;
			break;

		case R.id.xts_air_seathot_left:
			cmd = 5;
			cmdId = 19;
			break;
		case R.id.xts_air_seatblow_left:
			cmd = 5;
			cmdId = 23;
			break;
		case R.id.xts_air_seathot_right:
			cmd = 5;
			cmdId = 20;
			break;
		case R.id.xts_air_seatblow_right:
			cmd = 5;
			cmdId = 24;
			break;
		}
		// Both checks must pass. A MOVE gives mode -1 and an unmatched view keeps cmdId 0, so
		// either one skips the send.
		if (touchMode != -1 && cmdId != 0)
			switch (cmd) {
			case 3:
				// For example, pressing home sends cmd(3, {43, 1}) on DOWN and cmd(3, {43, 0}) on
				// UP.
				DataCanbus.PROXY.cmd(cmd,
						new int[] { cmdId, touchMode }, null, null);
				break;

			case 5:
				// For example, pressing volume plus sends cmd(2, {11, 1}) on DOWN and cmd(2, {11,
				// 0}) on UP.
				DataCanbus.PROXY.cmd(2, new int[] {
						cmdId, touchMode }, null, null);
				break;
			}
		// Returning false leaves the event unconsumed, so the button's own pressed-state and click
		// handling still runs.
		return false;
	}
	
	/**
	 * Only DOWN (1) and UP or CANCEL (0) are forwarded, so each press sends exactly one down/up
	 * pair. MOVE maps to -1 and sends nothing.
	 */
	private int getTouchMode(int touchAction) {
		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;

		default:
			return -1;
		}
	}

	/**
	 * Holds the last scaled position written by the video-area listener, which passes it on to
	 * C_SET_TOUCH.
	 */
	int x, y;

}
