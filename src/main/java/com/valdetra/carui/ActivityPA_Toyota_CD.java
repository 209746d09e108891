/*
 * Shows a CD-player screen that mirrors playback state read from canbus data and sends its button
 * presses back to the canbus as command 45. On resume it sets channel 13, places the display
 * region, starts the display and registers notifyCanbus on events 214 to 223. On pause it stops
 * the display and unregisters the same events, so addNotify and removeNotify must stay paired.
 * Each notification reads DataCanbus.DATA at the event index and updates either the btn_plus6
 * background or one of four text views. mInst and TheApp.displayAct point at this instance from
 * onCreate until onDestroy clears them.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityPA_Toyota_CD extends Activity implements View.OnTouchListener{
	int touchX;
	int touchY;
	int touchMode;
	public static ActivityPA_Toyota_CD mInst = null;

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	View mLayoutMain;
	int x;
	int y;
	int cmdId;
	
	/**
	 * Only events 217 and 219 to 222 change the screen; the other registered events (214 to 216,
	 * 218, 223) fall to default and do nothing. The value is taken from DataCanbus.DATA[what], not
	 * from the ints argument.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		
		@Override
		public void onNotify(int what, int[] ints, float[] floats, String[] strings) {
			int value = DataCanbus.DATA[what];
			switch (what) {
			case 217:
				// A value of 1 gives btn_plus6 the pressed full-screen image; any other value,
				// including 0, gives the normal image.
				if(value == 1) {
					findViewById(R.id.btn_plus6).setBackgroundResource(R.drawable.ic_pa_toyota_carcd_full_p);
				} else {
					findViewById(R.id.btn_plus6).setBackgroundResource(R.drawable.ic_pa_toyota_carcd_full_n);
				}
				break;
				
			case 219:
				// Play-state codes 1 to 7 map to strings out of sequence, e.g. code 3 shows
				// jeep_playstate2. Any other code, including 0, shows jeep_playstate1.
				switch (value) {
				case 1:
					((TextView)findViewById(R.id.tv_text1)).setText(R.string.jeep_playstate3);
					break;
				case 2:
					((TextView)findViewById(R.id.tv_text1)).setText(R.string.jeep_playstate4);
					break;
				case 3:
					((TextView)findViewById(R.id.tv_text1)).setText(R.string.jeep_playstate2);
					break;
				case 4:
					((TextView)findViewById(R.id.tv_text1)).setText(R.string.jeep_playstate6);
					break;
				case 5:
					((TextView)findViewById(R.id.tv_text1)).setText(R.string.jeep_playstate5);
					break;
				case 6:
					((TextView)findViewById(R.id.tv_text1)).setText(R.string.jeep_playstate9);
					break;
				case 7:
					((TextView)findViewById(R.id.tv_text1)).setText(R.string.jeep_playstate7);
					break;
				default:
					((TextView)findViewById(R.id.tv_text1)).setText(R.string.jeep_playstate1);
					break;
				}
				break;
			
			case 220:
				((TextView)findViewById(R.id.tv_text2)).setText("Title: "+value);
				break;
				
			case 221:
				((TextView)findViewById(R.id.tv_text3)).setText("Chapter: "+value);
				break;
				
			case 222:
				// The value is a count of seconds, shown as zero-padded hh:mm:ss built from /10
				// and %10 digit pairs. For example, 3725 gives hour 1, min 2, sec 5, which prints
				// as "01:02:05"; an hour count above 99 prints with more than two digits.
				int hour = value / 3600;
				int min = value % 3600 / 60;
				int sec = value % 60;
				((TextView)findViewById(R.id.tv_text4)).setText(new StringBuilder().append(hour / 10).append(hour % 10).append(":")
						.append(min / 10).append(min % 10).append(":")
						.append(sec / 10).append(sec % 10).toString());
				break;
				
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_0397_pa_toyota_cd);
		// Other code can reach the live screen through these two references until onDestroy clears
		// them.
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}
	/**
	 * Routes all six buttons to this activity's onTouch.
	 */
	private void initUI(){
		((Button)findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		((Button)findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		((Button)findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		((Button)findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		((Button)findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		((Button)findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		mLayoutMain = findViewById(R.id.layout_main);
		// The main layout consumes touches that land on it directly, so a touch outside the
		// buttons sends nothing.
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	protected void onResume() {
		super.onResume();
		// The channel is set before the display region is placed and the display is started;
		// onPause stops the display but leaves the channel unchanged.
		FFuncMain.SET_CHANNEL(13);
		changeDisplay();
		FFuncMain.startDisplay();
		addNotify();
	}
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		removeNotify();
	}
	public void addNotify() {
		// The ten indices registered here are the ones removeNotify drops, so the two lists must
		// change together.
		DataCanbus.NOTIFY_EVENTS[214].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[215].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[216].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[217].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[218].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[219].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[220].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[221].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[222].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[223].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[214].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[215].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[216].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[217].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[218].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[219].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[220].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[221].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[222].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[223].removeNotify(notifyCanbus);
	}

	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	public void changeDisplay() {
		// The region arguments are fixed constants here, while the BMW screen takes the third
		// argument from TheApp.mCX.
		FFuncMain.changeDisplay(0, 182, 765, 450);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touch mode is 1 for down, 0 for up or cancel and -1 for anything else. Unlike the BMW screen, -1
		// is still sent here.
		touchMode=getTouchMode(event.getAction());
		// cmdId is reset on every event, so a view with no mapping sends nothing.
		cmdId=0;
		switch (v.getId()) {		
			case R.id.btn_plus3:
				cmdId = 3;
				break;
			case R.id.btn_plus4:
				cmdId = 1;
				break;
			case R.id.btn_plus5:
				cmdId = 2;
				break;
			case R.id.btn_plus6:
				cmdId = 7;
				break;
			// btn_plus1 and btn_plus2 both map to code 4, but each works in only one state.
			// btn_plus1 sends it when play state DATA[219] is not 3, and btn_plus2 sends it only
			// when the state is 3.
			case R.id.btn_plus1:
				if (DataCanbus.DATA[219]!=3) {
					cmdId=4;
				}
				break;
			case R.id.btn_plus2:
				if (DataCanbus.DATA[219]==3) {
					cmdId=4;
				}
				break;
		}
		if (cmdId != 0) {
			// The payload is the button code and the touch mode. For example, pressing btn_plus6
			// sends {7, 1}, and releasing it sends {7, 0}.
			DataCanbus.PROXY.cmd(45, new int[]{ cmdId,touchMode}, null, null);
		}
		// Returning false leaves the event unconsumed, so the button still runs its own touch
		// handling.
		return false;
	}
	/**
	 * Besides returning the mode, this also writes it into the touchMode field.
	 */
	private int getTouchMode(int actionID) {
		switch (actionID) {
		case MotionEvent.ACTION_DOWN:
			touchMode=1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = 0;
			break;
		default:
			touchMode = -1;
			break;
		}
		return touchMode;
	}
}
