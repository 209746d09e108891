/*
 * Shows a screen of values read from DataCanbus.DATA and refreshes its views whenever a subscribed
 * notify event fires. onResume sends command 10 with argument 1, subscribes notifyCanbus to event
 * 0x75 and to 0x78 through 0xa3, and sets channel 13. onPause sends argument 0, unsubscribes and
 * cancels both blink runnables, so the two methods must stay paired. onNotify sends a few codes to
 * single views, codes 124 to 130 to mUpdaterDisctime, and every other code to updadateAllInfo,
 * which redraws the main text area from many DATA slots. Two runnables on HandlerUI repost
 * themselves to blink a text line and a row of indicator images once per second until cancelled.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.Callback_0443_WY_BBA_All;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityWY_Lexus_low_CarUi extends Activity {
	/**
	 * Static reference to the running instance, set in onCreate and reset to null in onDestroy, so
	 * readers get null once the activity is destroyed.
	 */
	public static ActivityWY_Lexus_low_CarUi mInst;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInst = this;
		TheApp.displayAct = this;
		setContentView(R.layout.layout_0443_wy_lexus_carui);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Sends command 10 with the single argument 1 through the proxy; onPause sends the same
		// command with 0, so each resume is matched by one pause call.
		DataCanbus.PROXY.cmd(10, new int[]{1}, null, null);
		// Listeners are added on every resume and removed on every pause, so notifyCanbus only
		// receives events while the screen is in the foreground.
		addNotify();
		// Channel 13 is set on each resume and reset to 0 only by the back key in onKeyDown.
		FFuncMain.SET_CHANNEL(13);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors the command sent in onResume, with argument 0 instead of 1.
		DataCanbus.PROXY.cmd(10, new int[]{0}, null, null);
		removeNotify();		
		// Both runnables repost themselves every second, so they must be removed here or they
		// would keep running on HandlerUI after the screen leaves the foreground.
		HandlerUI.getInstance().removeCallbacks(mShowTurnLeftLight);
		HandlerUI.getInstance().removeCallbacks(mShowDisctime);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both static references so they no longer point at the destroyed activity.
		mInst = null;
		TheApp.displayAct = null;
	}
	/**
	 * One listener is shared by every subscribed event; it takes the current value for the code
	 * from DataCanbus.DATA rather than from the arrays passed in.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray) {
			// info is the stored value for the code that fired; each branch below maps it to one
			// view state.
			int info = DataCanbus.DATA[updateCode];
			
			// Codes 133 to 136 and 123 each drive a single view, 124 to 130 drive the indicator
			// row, and every other subscribed code triggers a full redraw.
			switch (updateCode) {
			case 134:
				// Values 0 to 3 map to empty text, two labels and a dash placeholder; any other
				// value leaves tv_text3 as it was.
				switch (info) {
				case 0:
					((TextView) findViewById(R.id.tv_text3)).setText("");
					break;
				case 1:
					((TextView) findViewById(R.id.tv_text3)).setText("A SCAN");
					break;
				case 2:
					((TextView) findViewById(R.id.tv_text3)).setText("SCAN");
					break;
				case 3:
					((TextView) findViewById(R.id.tv_text3)).setText("----");
					break;
				}
				break;
			case 135:
				// Same 0 to 3 mapping as code 134, applied to tv_text4; other values leave it
				// unchanged.
				switch (info) {
				case 0:
					((TextView) findViewById(R.id.tv_text4)).setText("");
					break;
				case 1:
					((TextView) findViewById(R.id.tv_text4)).setText("S RPT");
					break;
				case 2:
					((TextView) findViewById(R.id.tv_text4)).setText("RPT");
					break;
				case 3:
					((TextView) findViewById(R.id.tv_text4)).setText("----");
					break;
				}
				break;
			case 136:
				// Same 0 to 3 mapping again, applied to tv_text5.
				switch (info) {
				case 0:
					((TextView) findViewById(R.id.tv_text5)).setText("");
					break;
				case 1:
					((TextView) findViewById(R.id.tv_text5)).setText("A RAND");
					break;
				case 2:
					((TextView) findViewById(R.id.tv_text5)).setText("RAND");
					break;
				case 3:
					((TextView) findViewById(R.id.tv_text5)).setText("----");
					break;
				}
				break;
			case 133:
				// Values 0 to 5 pick one of six backgrounds for layout_view8; 1 to 5 map to
				// ic_camry_sens_level_0 through _4, an offset of one, so value 3 shows level_2.
				// Other values keep the current background.
				switch (info) {
				case 0:
					findViewById(R.id.layout_view8).setBackgroundResource(R.drawable.ic_dashboard_car_null);
					break;
				case 1:
					findViewById(R.id.layout_view8).setBackgroundResource(R.drawable.ic_camry_sens_level_0);
					break;
				case 2:
					findViewById(R.id.layout_view8).setBackgroundResource(R.drawable.ic_camry_sens_level_1);
					break;
				case 3:
					findViewById(R.id.layout_view8).setBackgroundResource(R.drawable.ic_camry_sens_level_2);
					break;
				case 4:
					findViewById(R.id.layout_view8).setBackgroundResource(R.drawable.ic_camry_sens_level_3);
					break;
				case 5:
					findViewById(R.id.layout_view8).setBackgroundResource(R.drawable.ic_camry_sens_level_4);
					break;
				}
				break;
			case 131:
				// Only the value 1 selects the first drawable; every other value, not just 0,
				// falls to the else branch.
				if(info == 1){
					findViewById(R.id.layout_view7).setBackgroundResource(R.drawable.ic_pa_ford_car_bt_p);
				}else{
					findViewById(R.id.layout_view7).setBackgroundResource(R.drawable.ic_dashboard_car_null);
				}
				break;
			case 132:
				// Same rule as code 131: exactly 1 selects ic_sbd_phone_p, anything else selects
				// ic_sbd_phone.
				if(info == 1){
					findViewById(R.id.layout_view10).setBackgroundResource(R.drawable.ic_sbd_phone_p);
				}else{
					findViewById(R.id.layout_view10).setBackgroundResource(R.drawable.ic_sbd_phone);
				}
				break;
			case 123:
				// Only 0 and 128 are handled: 128 shows ASL, 0 clears the text, and any other
				// value keeps the last text.
				switch (info) {
				case 0:
					((TextView) findViewById(R.id.tv_text13)).setText("");
					break;
				case 128:
					((TextView) findViewById(R.id.tv_text13)).setText("ASL");
					break;
				}
				break;
			// All seven slot codes share one handler, which rechecks all seven DATA values, so a
			// change to any single slot re-evaluates the whole row.
			case 124:
			case 125:
			case 126:
			case 127:
			case 128:
			case 129:
			case 130:
				mUpdaterDisctime();
				break;
			// Every other subscribed code, including 0x75, 0x78 to 0x7a and 137 to 163, triggers a
			// full redraw of the text area.
			default:
				updadateAllInfo();
				break;
			}
		}
	};

	/**
	 * Subscribes the same listener to 0x75 and to each code from 0x78 to 0xa3, 45 codes in all,
	 * each with second argument 1; removeNotify must list exactly the same codes.
	 */
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[0x75].addNotify(this.notifyCanbus, 1);

		DataCanbus.NOTIFY_EVENTS[0x78].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x79].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x7a].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x7b].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x7c].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x7d].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x7e].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x7f].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x80].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x81].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x82].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x83].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x84].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x85].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x86].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x87].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x88].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x89].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x8a].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x8b].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x8c].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x8d].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x8e].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x8f].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x90].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x91].addNotify(this.notifyCanbus, 1);
		
		DataCanbus.NOTIFY_EVENTS[0x92].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x93].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x94].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x95].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x96].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x97].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x98].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x99].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x9a].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x9b].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x9c].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x9d].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x9e].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x9f].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0xa0].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0xa1].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0xa2].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0xa3].addNotify(this.notifyCanbus, 1);
	}

	/**
	 * Must name the same 45 codes as addNotify, so that every subscription made on resume is
	 * undone on pause.
	 */
	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[0x75].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x78].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x79].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x7a].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x7b].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x7c].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x7d].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x7e].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x7f].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x80].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x81].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x82].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x83].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x84].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x85].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x86].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x87].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x88].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x89].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x8a].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x8b].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x8c].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x8d].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x8e].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x8f].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x90].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x91].removeNotify(this.notifyCanbus);
		
		DataCanbus.NOTIFY_EVENTS[0x92].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x93].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x94].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x95].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x96].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x97].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x98].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x99].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x9a].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x9b].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x9c].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x9d].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x9e].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x9f].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0xa0].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0xa1].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0xa2].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0xa3].removeNotify(this.notifyCanbus);
	}
	/**
	 * Rebuilds the main text area from DATA. It first hides tv_text6 to tv_text12 and tv_text14,
	 * refreshes the volume line and cancels the text blink. DATA[0x79] then picks the layout: 0
	 * for a per-source line chosen by DATA[0x78], 1 for volume, 2 for mute, 3 for the tone list
	 * and 15 for a message. Only the views that layout needs are shown again; any other value of
	 * DATA[0x79] leaves them all hidden.
	 */
	private void updadateAllInfo() {
		((TextView) findViewById(R.id.tv_text6)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_text7)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_text8)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_text9)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_text10)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_text11)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_text12)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_text14)).setVisibility(View.GONE);
		// Anything above 0x3f shows MAX; for example, 64 gives Vol: MAX and 20 gives Vol: 20.
		if (DataCanbus.DATA[0x89] > 0x3f) {
			((TextView) findViewById(R.id.tv_text2)).setText("Vol: MAX");
		}else {
			((TextView) findViewById(R.id.tv_text2)).setText("Vol: "+DataCanbus.DATA[0x89]);
		}
		// The text blink is cancelled on every redraw and only case 15 restarts it, so each event
		// arriving in that layout pushes the next toggle one second further away.
		mUpdaterTurnleftLight(0);
		switch (DataCanbus.DATA[0x79]) {
		case 0:
			// DATA[0x78] picks the source; a value outside 0 to 6 leaves tv_text12 hidden and
			// tv_text1 unchanged.
			switch (DataCanbus.DATA[0x78]) {
			case 0:
				((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_text12)).setText("POWER OFF");
				break;
			case 1:
				String strRadio = "";
				// A preset number of 0 is left out; for example, DATA[0x95] = 3 adds the prefix
				// CH3 followed by two spaces.
				if (DataCanbus.DATA[0x95] != 0) {
					strRadio += "CH" + DataCanbus.DATA[0x95] + "  ";
				}
				// Bands 1 and 2 read DATA[0x96] in hundredths: 8750 gives 87.50 MHz, and 9005
				// gives 90.05 because the zero pad keeps two decimals. Band 16 prints the raw
				// number in KHz. Any other band leaves tv_text1 unchanged and shows only the
				// prefix.
				if (DataCanbus.DATA[0x7a] == 1) {
					((TextView) findViewById(R.id.tv_text1)).setText("FM1");
					strRadio += DataCanbus.DATA[0x96] / 100 + "."
							+ (DataCanbus.DATA[0x96] % 100 < 10 ? "0" : "")
							+ DataCanbus.DATA[0x96] % 100 + " MHz";
				} else if (DataCanbus.DATA[0x7a] == 2) {
					((TextView) findViewById(R.id.tv_text1)).setText("FM2");
					strRadio += DataCanbus.DATA[0x96] / 100 + "."
							+ (DataCanbus.DATA[0x96] % 100 < 10 ? "0" : "")
							+ DataCanbus.DATA[0x96] % 100 + " MHz";
				} else if (DataCanbus.DATA[0x7a] == 16) {
					((TextView) findViewById(R.id.tv_text1)).setText("AM");
					strRadio += DataCanbus.DATA[0x96] + " KHz";
				}
				((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_text12)).setText(strRadio);
				
				((TextView) findViewById(R.id.tv_text14)).setVisibility(View.VISIBLE);
				// Only the value 1 shows ST; any other value clears the text while keeping the
				// view visible.
				if (DataCanbus.DATA[0x97] == 1) {
					((TextView) findViewById(R.id.tv_text14)).setText("ST");
				} else {
					((TextView) findViewById(R.id.tv_text14)).setText("");
				}
				break;
			case 2:
				((TextView) findViewById(R.id.tv_text1)).setText("CD");
				// Builds the disc, track and time parts. DATA[0x98] = 2, track 5, 3 minutes and 7
				// seconds give DISC2  TRK 5  3:07. A track or minute value above 0xf0 prints
				// dashes, and seconds above 59 replace the colon part with --, giving for example
				// 3--.
				String sqrcd = "DISC";
				sqrcd += DataCanbus.DATA[0x98] + "  ";
				if (DataCanbus.DATA[0x99] > 0xf0) {
					sqrcd += "TRK -  ";
				} else {
					sqrcd += "TRK " + DataCanbus.DATA[0x99] + "  ";
				}
				// min and sec are declared here and reused by the BTAV and USB cases, because all
				// cases share the switch's scope.
				int min = DataCanbus.DATA[0x9a];
				int sec = DataCanbus.DATA[0x9b];
				if (min > 0xf0) {
					sqrcd += "--";
				} else {
					sqrcd += "" + min;
				}
				if (sec > 59) {
					sqrcd += "--";
				} else {
					// Splitting sec into tens and units pads it to two digits, so 7 shows as 07.
					sqrcd += ":" + (sec / 10) + "" + (sec % 10);
				}
				((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_text12)).setText(sqrcd);
				break;
			case 3:
				((TextView) findViewById(R.id.tv_text1)).setText("AUX");
				((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_text12)).setText("AUX");
				break;
			case 4:
				((TextView) findViewById(R.id.tv_text1)).setText("BTAV");
				// Same track and time rules as the CD case, read from DATA[0x9c] to DATA[0x9e],
				// with no disc number.
				String sqrbtav = "BTAV  ";
				if (DataCanbus.DATA[0x9c] > 0xf0) {
					sqrbtav += "TRK -  ";
				} else {
					sqrbtav += "TRK " + DataCanbus.DATA[0x9c] + "  ";
				}
				min = DataCanbus.DATA[0x9d];
				sec = DataCanbus.DATA[0x9e];
				if (min > 0xf0) {
					sqrbtav += "--";
				} else {
					sqrbtav += "" + min;
				}
				if (sec > 59) {
					sqrbtav += "--";
				} else {
					sqrbtav += ":" + (sec / 10) + "" + (sec % 10);
				}
				((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_text12)).setText(sqrbtav);
				break;
			case 5:
				((TextView) findViewById(R.id.tv_text1)).setText("USB");
				// Adds a file number from DATA[0x9f] ahead of the track, with the same above-0xf0
				// dash rule; the time comes from DATA[0xa1] and DATA[0xa2].
				String sqrusb = "";
				if (DataCanbus.DATA[0x9f] > 0xf0) {
					sqrusb += "File-  ";
				} else {
					sqrusb += "File" + DataCanbus.DATA[0x9f] + "  ";
				}
				if (DataCanbus.DATA[0xa0] > 0xf0) {
					sqrusb += "TRK -  ";
				} else {
					sqrusb += "TRK " + DataCanbus.DATA[0xa0] + "  ";
				}
				min = DataCanbus.DATA[0xa1];
				sec = DataCanbus.DATA[0xa2];
				if (min > 0xf0) {
					sqrusb += "--";
				} else {
					sqrusb += "" + min;
				}
				if (sec > 59) {
					sqrusb += "--";
				} else {
					sqrusb += ":" + (sec / 10) + "" + (sec % 10);
				}
				((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_text12)).setText(sqrusb);
				break;
			case 6:
				((TextView) findViewById(R.id.tv_text1)).setText("BT");
				((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_text12)).setText("PHONE");
				break;
			default:
				break;
			}
			break;
		// Repeats the volume in tv_text12 with the same above-0x3f MAX rule used for tv_text2.
		case 1:
			((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
			if (DataCanbus.DATA[0x89] > 0x3f) {
				((TextView) findViewById(R.id.tv_text12)).setText("Vol: MAX");
			}else {
				((TextView) findViewById(R.id.tv_text12)).setText("Vol: "+DataCanbus.DATA[0x89]);
			}
			((TextView) findViewById(R.id.tv_text1)).setText("MENU");
			break;
		// Forces tv_text2 to Vol: 0, overriding the value written at the top of this method.
		case 2:
			((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_text12)).setText("MUTE");
			((TextView) findViewById(R.id.tv_text2)).setText("Vol: 0");
			((TextView) findViewById(R.id.tv_text1)).setText("MENU");
			break;
		// Shows six tone rows and resets them all to white, so a row highlighted earlier does not
		// stay yellow.
		case 3:
			((TextView) findViewById(R.id.tv_text6)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_text7)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_text8)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_text9)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_text10)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_text11)).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.tv_text6)).setTextColor(Color.WHITE);
			((TextView) findViewById(R.id.tv_text7)).setTextColor(Color.WHITE);
			((TextView) findViewById(R.id.tv_text8)).setTextColor(Color.WHITE);
			((TextView) findViewById(R.id.tv_text9)).setTextColor(Color.WHITE);
			((TextView) findViewById(R.id.tv_text10)).setTextColor(Color.WHITE);
			((TextView) findViewById(R.id.tv_text11)).setTextColor(Color.WHITE);	
				// A DATA[0x8b] value from 1 to 6 turns the matching row yellow; any other value
				// leaves all six rows white.
				switch (DataCanbus.DATA[0x8b]) {
				case 1:
					((TextView) findViewById(R.id.tv_text6)).setTextColor(Color.YELLOW);
					break;
				case 2:
					((TextView) findViewById(R.id.tv_text7)).setTextColor(Color.YELLOW);
					break;
				case 3:
					((TextView) findViewById(R.id.tv_text8)).setTextColor(Color.YELLOW);
					break;
				case 4:
					((TextView) findViewById(R.id.tv_text9)).setTextColor(Color.YELLOW);
					break;
				case 5:
					((TextView) findViewById(R.id.tv_text10)).setTextColor(Color.YELLOW);
					break;
				case 6:
					((TextView) findViewById(R.id.tv_text11)).setTextColor(Color.YELLOW);
					break;
				}
				// All five level values are centred on 16; the rows below print their signed
				// distance from it.
				int bass = DataCanbus.DATA[0x8c];
				int mid = DataCanbus.DATA[0x8d];
				int treb = DataCanbus.DATA[0x8e];
				int fad = DataCanbus.DATA[0x8f];
				int bal = DataCanbus.DATA[0x90];
				int asl = DataCanbus.DATA[0x91];
				// BAS, MID and TRE show the distance from 16, signed and capped at 5: 19 gives +3,
				// 13 gives -3, 25 gives +5 and 16 gives 0.
				if(bass > 16) {
					bass = bass - 16 > 5 ? 5:(bass - 16); 
					((TextView) findViewById(R.id.tv_text6)).setText("BAS                 +"+bass);
				}else if(bass < 16) {
					bass = 16 - bass > 5 ? 5:(16 - bass); 
					((TextView) findViewById(R.id.tv_text6)).setText("BAS                 -"+bass);
				}else {
					((TextView) findViewById(R.id.tv_text6)).setText("BAS                 "+0);
				}
				if(mid > 16) {
					mid = mid - 16 > 5 ? 5:(mid - 16); 
					((TextView) findViewById(R.id.tv_text7)).setText("MID                 +"+mid);
				}else if(mid < 16) {
					mid = 16 - mid > 5 ? 5:(16 - mid); 
					((TextView) findViewById(R.id.tv_text7)).setText("MID                 -"+mid);
				}else {
					((TextView) findViewById(R.id.tv_text7)).setText("MID                 "+0);
				}
				if(treb > 16) {
					treb = treb - 16 > 5 ? 5:(treb - 16); 
					((TextView) findViewById(R.id.tv_text8)).setText("TRE                 +"+treb);
				}else if(treb < 16) {
					treb = 16 - treb > 5 ? 5:(16 - treb); 
					((TextView) findViewById(R.id.tv_text8)).setText("TRE                 -"+treb);
				}else {
					((TextView) findViewById(R.id.tv_text8)).setText("TRE                 "+0);
				}
				// FAD and BAL are not capped. A raw 20 gives R4 for FAD but L4 for BAL, and a raw
				// 12 gives F4 and R4.
				if(fad > 16) {
					fad = fad - 16; 
					((TextView) findViewById(R.id.tv_text9)).setText("FAD                 R"+fad);
				}else if(fad < 16) {
					fad = 16 - fad; 
					((TextView) findViewById(R.id.tv_text9)).setText("FAD                 F"+fad);
				}else {
					((TextView) findViewById(R.id.tv_text9)).setText("FAD                 "+0);
				}
				if(bal > 16) {
					bal = bal - 16; 
					((TextView) findViewById(R.id.tv_text10)).setText("BAL                 L"+bal);
				}else if(bal < 16) {
					bal = 16 - bal; 
					((TextView) findViewById(R.id.tv_text10)).setText("BAL                 R"+bal);
				}else {
					((TextView) findViewById(R.id.tv_text10)).setText("BAL                 "+0);
				}
				// Only the value 1 shows ON; every other value shows OFF.
				if (asl == 1) {
					((TextView) findViewById(R.id.tv_text11)).setText("ASL                 ON");
				}else {
					((TextView) findViewById(R.id.tv_text11)).setText("ASL                 OFF");
				}
			break;
		case 15:
			((TextView) findViewById(R.id.tv_text12)).setVisibility(View.VISIBLE);
			// When DATA[0x93] is 1, the string in D0FCarUIStr1 is blinked by mShowTurnLeftLight,
			// first after one second, and tv_text12 keeps its previous text until then; otherwise
			// the string is shown steadily.
			if (DataCanbus.DATA[0x93] == 1) {
				mUpdaterTurnleftLight(1);
			}else {
				((TextView) findViewById(R.id.tv_text12)).setText(Callback_0443_WY_BBA_All.D0FCarUIStr1);
			}
			((TextView) findViewById(R.id.tv_text1)).setText("MENU");
			break;
		default:
			break;
		}
	}
	/**
	 * Phase of the text blink; it is toggled only by mShowTurnLeftLight and persists across
	 * restarts.
	 */
	int num = 0;
	/**
	 * Any argument other than 1 only cancels the blink. For 1, cancelling first means repeated
	 * calls never queue two copies, and the first toggle then runs one second later.
	 */
	private void mUpdaterTurnleftLight(int update) {
		if (update == 1) {
			HandlerUI.getInstance().removeCallbacks(mShowTurnLeftLight);
			HandlerUI.getInstance().postDelayed(mShowTurnLeftLight, 1000L);
		}else {
			HandlerUI.getInstance().removeCallbacks(mShowTurnLeftLight);
		}
	}
	
	/**
	 * Each run flips num between 1 and 0, showing the string on 1 and blank text on 0, so the text
	 * is on for one second and off for the next. It keeps reposting until
	 * mUpdaterTurnleftLight(0), onPause or the next redraw removes it.
	 */
	Runnable mShowTurnLeftLight = new Runnable() {
		@Override
		public void run() {
			num++;
			if (num > 1) {
				num = 0;
			}
			((TextView) findViewById(R.id.tv_text12)).setText(num==1?Callback_0443_WY_BBA_All.D0FCarUIStr1:"");
			// Removing before reposting keeps at most one pending copy on the handler.
			HandlerUI.getInstance().removeCallbacks(mShowTurnLeftLight);
			HandlerUI.getInstance().postDelayed(mShowTurnLeftLight, 1000L);
		}
	};
	/**
	 * Phase of the indicator blink, flipped by mShowDisctime.
	 */
	int numdisc = 0;
	/**
	 * If any of slots 124 to 130 equals 1, the blink runnable is started after one second and
	 * draws all seven indicators from then on. Otherwise it is cancelled and steady images are
	 * drawn: 0 gives gray and 3 gives the kelu drawable. Values other than 0, 1 and 3 leave an
	 * indicator's background as it was.
	 */
	private void mUpdaterDisctime() {
		if (DataCanbus.DATA[124] == 1 || DataCanbus.DATA[125] == 1
				|| DataCanbus.DATA[126] == 1 || DataCanbus.DATA[127] == 1
				|| DataCanbus.DATA[128] == 1 || DataCanbus.DATA[129] == 1
				|| DataCanbus.DATA[130] == 1) {
			// Cancelling before posting means a burst of slot events still leaves only one pending
			// runnable.
			HandlerUI.getInstance().removeCallbacks(mShowDisctime);
			HandlerUI.getInstance().postDelayed(mShowDisctime, 1000L);
		}else {
			HandlerUI.getInstance().removeCallbacks(mShowDisctime);
			// Slot 124 uses the discin drawables on layout_view9; slots 125 to 130 map in order to
			// layout_view1 through layout_view6.
			if (DataCanbus.DATA[124] == 0) {
				findViewById(R.id.layout_view9).setBackgroundResource(R.drawable.ic_sbd_discin_gray);
			}else if (DataCanbus.DATA[124] == 3) {
				findViewById(R.id.layout_view9).setBackgroundResource(R.drawable.ic_sbd_discin_kelu);
			}
			if (DataCanbus.DATA[125] == 0) {
				findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[125] == 3) {
				findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[126] == 0) {
				findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[126] == 3) {
				findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[127] == 0) {
				findViewById(R.id.layout_view3).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[127] == 3) {
				findViewById(R.id.layout_view3).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[128] == 0) {
				findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[128] == 3) {
				findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[129] == 0) {
				findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[129] == 3) {
				findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[130] == 0) {
				findViewById(R.id.layout_view6).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[130] == 3) {
				findViewById(R.id.layout_view6).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
		}
	}
	// Blinks the indicators of slots in state 1, once per second
	Runnable mShowDisctime = new Runnable() {
		@Override
		public void run() {
			// numdisc alternates between 1 and 0, so slots in state 1 swap between the kelu and
			// gray drawables each second while states 0 and 3 stay steady. For example, with
			// DATA[125] = 1, layout_view1 shows kelu on runs where numdisc becomes 1 and gray on
			// the others.
			numdisc++;
			if (numdisc > 1) {
				numdisc = 0;
			}
			if (DataCanbus.DATA[124] == 1) {
				findViewById(R.id.layout_view9).setBackgroundResource(numdisc==1?R.drawable.ic_sbd_discin_kelu:R.drawable.ic_sbd_discin_gray);
			}else if (DataCanbus.DATA[124] == 0) {
				findViewById(R.id.layout_view9).setBackgroundResource(R.drawable.ic_sbd_discin_gray);
			}else if (DataCanbus.DATA[124] == 3) {
				findViewById(R.id.layout_view9).setBackgroundResource(R.drawable.ic_sbd_discin_kelu);
			}
			if (DataCanbus.DATA[125] == 1) {
				findViewById(R.id.layout_view1).setBackgroundResource(numdisc==1?R.drawable.ic_sbd_kelu:R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[125] == 0) {
				findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[125] == 3) {
				findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[126] == 1) {
				findViewById(R.id.layout_view2).setBackgroundResource(numdisc==1?R.drawable.ic_sbd_kelu:R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[126] == 0) {
				findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[126] == 3) {
				findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[127] == 1) {
				findViewById(R.id.layout_view3).setBackgroundResource(numdisc==1?R.drawable.ic_sbd_kelu:R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[127] == 0) {
				findViewById(R.id.layout_view3).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[127] == 3) {
				findViewById(R.id.layout_view3).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[128] == 1) {
				findViewById(R.id.layout_view4).setBackgroundResource(numdisc==1?R.drawable.ic_sbd_kelu:R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[128] == 0) {
				findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[128] == 3) {
				findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[129] == 1) {
				findViewById(R.id.layout_view5).setBackgroundResource(numdisc==1?R.drawable.ic_sbd_kelu:R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[129] == 0) {
				findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[129] == 3) {
				findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			if (DataCanbus.DATA[130] == 1) {
				findViewById(R.id.layout_view6).setBackgroundResource(numdisc==1?R.drawable.ic_sbd_kelu:R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[130] == 0) {
				findViewById(R.id.layout_view6).setBackgroundResource(R.drawable.ic_sbd_gray);
			}else if (DataCanbus.DATA[130] == 3) {
				findViewById(R.id.layout_view6).setBackgroundResource(R.drawable.ic_sbd_kelu);
			}
			// It reposts whatever the slot values are; only mUpdaterDisctime finding no slot at 1,
			// or onPause, stops it.
			HandlerUI.getInstance().removeCallbacks(mShowDisctime);
			HandlerUI.getInstance().postDelayed(mShowDisctime, 1000L);
		}
	};
	/**
	 * Returns true for every key, so all key-down events are consumed here. Only BACK acts: it
	 * resets the channel to 0 and then finishes the activity.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			FFuncMain.SET_CHANNEL(0);
			finish();
			break;
		}
		return true;
	}
}
