/*
 * Shows a video view with a row of climate and control buttons, and forwards touches from both to
 * the CAN bus. Touches on the video are scaled and passed to ConstATS_ZYC.C_SET_TOUCH. Button
 * presses become a command id plus a pressed flag and are sent through DataCanbus.PROXY. In the
 * other direction, six DataCanbus notify events arrive at notifyCanbus, which refreshes the
 * matching button background or the fan text from DataCanbus.DATA. Registration and the display
 * channel follow onResume and onPause, and mInst and TheApp.displayAct point at this activity from
 * onCreate until onDestroy.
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

public class ActivityWC_XTS_NEW2 extends Activity implements View.OnTouchListener{
	public static ActivityWC_XTS_NEW2 mInst;
	boolean isWc=false;
	View mLayoutVideoView;
	int x;
	int y;
	TextView mTextAirvol;
	private Button mBtnAirAuto;
	private Button mBtnAirFront;
	private Button mBtnAirRear;
	private Button mBtnAirCycle;
	private Button mBtnPower;
	private Button mBtnVolplus;
	private Button mBtnVolminus;
	private Button btnHome;
	int touchMode,cmdId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wc_xts_9853);
		mInst=this;
		TheApp.displayAct=this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Switches to channel 13 and registers for updates before the display starts; onPause
		// undoes the same three steps.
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
		// On platform configuration 8 the activity does not stay in the background: leaving it
		// finishes it, so the next launch runs onCreate again.
		if(DataMain.mConf_PlatForm==8){
			finish();
		}
	}
	public void addNotify() {
		// The event codes here must match the cases in notifyCanbus and the list in removeNotify.
		// A code added in only one place is either ignored or left registered.
		DataCanbus.NOTIFY_EVENTS[65].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[16].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[12].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[13].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[21].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[49].addNotify(this.notifyCanbus, 1);
	}
	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[65].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[16].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[12].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[13].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[21].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[49].removeNotify(this.notifyCanbus);
	}
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts,
				String[] strs) {
			// Each case reads the DATA slot whose index equals the event code; for example, event
			// 21 reads DATA[0x15] and event 65 reads DATA[0x41].
			switch (updateCode) {
			
			case 12:
				mUpdateAirCycle();
				break;
			case 13:
				mUpdateAirAuto();
				break;
			case 16:
				mUpdateAirRear();
				break;
			case 21:
				mUpdateAirWindLev();
				break;
			case 49:
				mUpdateAirAuto2();
				break;
			case 65:
				mUpdateAirFront();
				break;
			default:
				break;
			}
		}
	};
	private void mUpdateAirWindLev(){
		// A level of 0 shows "off"; any other level is shown as its number with a trailing space,
		// so 3 gives "3 ".
		int value=DataCanbus.DATA[0x15];
		switch (value) {
		case 0:
			mTextAirvol.setText("off");
			break;

		default:
			mTextAirvol.setText(value+" ");
			break;
		}
	}
	private void mUpdateAirCycle() {
		int state = DataCanbus.DATA[0x0c];
		findViewById(R.id.xts_air_cycle).setBackgroundResource(
				state == 0 ? R.drawable.ic_xts_aircycle_new_n
						: R.drawable.ic_xts_aircycle_new_p);
	}
	private void mUpdateAirAuto2() {
		// The auto button background is set from three slots (0x0d, 0x31 and 0x41), so whichever
		// of these updates arrives last decides its look.
		int state = DataCanbus.DATA[0x31];
		findViewById(R.id.xts_air_auto).setBackgroundResource(
				state == 0 ? R.drawable.ic_xts_airauto_new_n
						: R.drawable.ic_xts_airauto_new_p);
	}
	private void mUpdateAirAuto() {
		int state = DataCanbus.DATA[0x0d];
		findViewById(R.id.xts_air_auto).setBackgroundResource(
				state == 0 ? R.drawable.ic_xts_airauto_new_n
						: R.drawable.ic_xts_airauto_new_p);
	}

	private void mUpdateAirRear() {
		int state = DataCanbus.DATA[0x10];
		findViewById(R.id.xts_air_rear).setBackgroundResource(
				state == 0 ? R.drawable.ic_xts_airrear_new_n
						: R.drawable.ic_xts_airrear_new_p);

	}
	private void mUpdateAirFront() {
		int state = DataCanbus.DATA[0x41];
		// One value drives two buttons: 2 lights front, 1 lights auto, and any other value leaves
		// both normal.
		findViewById(R.id.xts_air_front).setBackgroundResource(
				state==2?R.drawable.ic_xts_airfront_new_p:R.drawable.ic_xts_airfront_new_n);
		findViewById(R.id.xts_air_auto).setBackgroundResource(
				state==1?R.drawable.ic_xts_airauto_new_p:R.drawable.ic_xts_airauto_new_n);
	}

	private void initUI() {
		
		mLayoutVideoView = findViewById(R.id.layout_xts_videoview);
		mLayoutVideoView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// scale view coordinates to the touch range of the video source
				x = (int) (event.getX()*1000/768);
				// With the line above, a touch at (384, 225) becomes (500, 512); the float result
				// is truncated by the int cast.
				y= (int) (event.getY()*1024/450);
				// DOWN and MOVE both report pressed (1) and UP or CANCEL reports released (0);
				// other actions send nothing.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					ConstATS_ZYC.C_SET_TOUCH(1, x,y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					ConstATS_ZYC.C_SET_TOUCH(0, x,y);
					break;
				default:
					break;
				}
				return true;
			}
		});
		btnHome=(Button) findViewById(R.id.xts_home);
		mBtnVolplus=(Button) findViewById(R.id.xts_vol_plus);
		mBtnVolminus=(Button) findViewById(R.id.xts_vol_minus);
		mBtnPower=(Button) findViewById(R.id.xts_power);
		mBtnAirAuto=(Button) findViewById(R.id.xts_air_auto);
		mBtnAirFront=(Button) findViewById(R.id.xts_air_front);
		mBtnAirRear=(Button) findViewById(R.id.xts_air_rear);
		mBtnAirCycle=(Button) findViewById(R.id.xts_air_cycle);
		// All eight buttons share this activity's onTouch, which tells them apart by view id.
		btnHome.setOnTouchListener(this);
		mBtnVolplus.setOnTouchListener(this);
		mBtnVolminus.setOnTouchListener(this);
		mBtnPower.setOnTouchListener(this);
		mBtnAirAuto.setOnTouchListener(this);
		mBtnAirFront.setOnTouchListener(this);
		mBtnAirRear.setOnTouchListener(this);
		mBtnAirCycle.setOnTouchListener(this);
		mTextAirvol=(TextView) findViewById(R.id.tx_ats_airvol_value);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct=null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only DOWN (1) and UP or CANCEL (0) produce a command; every other action gives -1 and is
		// dropped below.
		touchMode=getTouchMode(event.getAction());
		cmdId=0;
		// cmd 3 is sent as proxy command 3 and cmd 5 as proxy command 2; home and power keep 3.
		// For example, pressing home sends cmd(3, {43, 1}) and releasing rear air sends cmd(2, {6,
		// 0}).
		int cmd=3;
		switch (v.getId()) {
		case R.id.xts_home:
			cmdId=43;
			break;
		case R.id.xts_power:
			cmdId=1;
			break;
		case R.id.xts_air_auto:
			cmdId=4;
			cmd=5;
			break;
		case R.id.xts_air_front:
			 // The front button sends 18 when slot 0x41 is 2 (front lit) and 5 otherwise, so the
			 // same press gives a different command depending on the current state.
			 int state= DataCanbus.DATA[0x41];
			if(state==2){
				cmdId=18;
			}else{
				cmdId=5;
			}
			cmd=5;
			break;
		case R.id.xts_air_rear:
			cmdId=6;
			cmd=5;
			break;
		case R.id.xts_air_cycle:
			cmdId=7;
			cmd=5;
			break;
		case R.id.xts_air_seathot_left:
			cmdId=19;
			cmd=5;
			break;
		case R.id.xts_air_seatblow_left:
			cmdId=23;
			cmd=5;
			break;
		case R.id.xts_air_seathot_right:
			cmdId=20;
			cmd=5;
			break;
		case R.id.xts_air_seatblow_right:
			cmdId=24;
			cmd=5;
			break;
		case R.id.xts_vol_plus:
			cmdId=11;
			cmd=5;
			break;
		case R.id.xts_vol_minus:
			cmdId=12;
			cmd=5;
			break;
		}
		// A cmdId of 0 means the view id matched no case, so nothing is sent for it.
		if(touchMode!=-1&&cmdId!=0){
			switch (cmd) {
			case 3:
				DataCanbus.PROXY.cmd(cmd, new int[]{cmdId,touchMode}, null, null);
				break;
			case 5:
				DataCanbus.PROXY.cmd(2, new int[]{cmdId,touchMode}, null, null);
				break;

			}
		}
		// Returning false leaves the event unconsumed, so the button still handles its own pressed
		// state and clicks.
		return false;
		
	}
	private int getTouchMode(int touchMode) {
		if (touchMode == MotionEvent.ACTION_DOWN)
			return 1;
		if (touchMode == MotionEvent.ACTION_UP || touchMode == MotionEvent.ACTION_CANCEL)
			return 0;
		return -1;
	}
}
