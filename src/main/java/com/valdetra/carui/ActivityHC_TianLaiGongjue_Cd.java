/*
 * Shows a CD control screen driven over the canbus. onCreate picks a layout by orientation,
 * toolbar height and platform, and init then binds the status texts and the five transport
 * buttons. onResume selects channel 13, sends command 5 with {128, 0}, sets isFront and subscribes
 * notifyCanbus to update codes 99 to 103. onPause clears isFront and unsubscribes, so the texts
 * change only while the screen is in front. Notifications read the current value from
 * DataCanbus.DATA to refresh play state, track or time, and button presses and releases go out
 * through onTouch as command 5.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityHC_TianLaiGongjue_Cd extends Activity implements
		View.OnTouchListener {
	/**
	 * Transport buttons, all routed to onTouch, which sends one key code per button.
	 */
	private Button mBtnCDPrev;
	private Button mBtnCDNext;
	private Button mBtnCDStop;
	private Button mBtnCDPause;
	private Button mBtnCDPlay;
	/**
	 * Status texts, written only by the canbus listener while it is subscribed.
	 */
	private TextView mTvPlayState;
	private TextView mTvPlayTrack;
	private TextView mTvPlayTime;
	/**
	 * Opens the DVD screen on click.
	 */
	private Button mBtnDisc;

	/**
	 * True between onResume and onPause; being static, it is shared by all instances and readable
	 * without a reference to one.
	 */
	public static boolean isFront = false;
	public static ActivityHC_TianLaiGongjue_Cd mInst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The landscape and portrait branches below each call setContentView again and replace
		// this layout, and init must run after that final call so findViewById searches the layout
		// actually shown.
		setContentView(R.layout.layout_hc_tianlaigongjue_cd_hp);

		// Landscape: a toolbar height under 100 together with a smallest width no larger than
		// TheApp.mCY selects the full layout, anything else the small one; e.g. toolbar 80, width
		// 600 and mCY 600 give the full layout, while toolbar 120 gives the small one.
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {

			int toobarheigt = SystemProperties.getInt(
					"persist.launcher.toobar_height", 0);
			Log.v("zed", "toobarheigt   =  " + toobarheigt);
			Configuration config = this.getResources().getConfiguration();
			int screenWidth = config.smallestScreenWidthDp;
			Log.v("zed", " 111 TheApp.getScreenWidth() == " + TheApp.mCX
					+ "  TheApp.getScreenHeight() = " + TheApp.mCY
					+ "  smallestScreenWidth = " + screenWidth
					+ "  toobarheigt = " + toobarheigt);

			if (toobarheigt < 100 && screenWidth <= TheApp.mCY) {
				setContentView(R.layout.layout_hc_tianlaigongjue_cd_hp);
			} else {
				setContentView(R.layout.layout_hc_tianlaigongjue_cd_hp_small);
			}

		} else {
			// Portrait: the four listed platform values select the 9853 layout, and any other
			// value or an unset property selects the plain one.
			String plateform = SystemProperties.get("ro.fyt.platform", "");

			if ("6315".equals(plateform) || "6312".equals(plateform)
					|| "6521".equals(plateform) || "6316".equals(plateform)) {
				setContentView(R.layout.layout_hc_tianlaigongjue_cd_9853);
			} else {
				setContentView(R.layout.layout_hc_tianlaigongjue_cd);
			}

		}

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so channel 13 is selected again after Back has set it to 0.
		FFuncMain.SET_CHANNEL(13);
		DataCanbus.PROXY.cmd(5, new int[] { 128, 0 }, null, null);

		isFront = true;
		addNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isFront = false;
		// Each addNotify in onResume is matched here, so a paused screen gets no updates on its
		// views.
		removeNotify();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, so keys other than Back get no default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Unless persist.lesc.video.ignore is true, leaving resets the channel to 0 before the
			// screen closes.
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
			break;

		}
		return true;
	}

	/**
	 * One listener serves codes 99 to 103. It reads the value from DataCanbus.DATA by code, not
	 * from the passed arrays, so DATA must already hold the new value when the notification
	 * arrives. Code 99 is subscribed but changes nothing.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts,
				String[] strs) {
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 99:
				break;
			case 100:
				updateplaystate(value);
				break;
			case 101:
				// For example, value 7 shows Track:7.
				mTvPlayTrack.setText(String.format("Track:%d", value));
				break;

			case 102:
			case 103:
				// Either time code redraws the time from both slots, so a change in one refreshes
				// the whole display.
				updatecdTime();
				break;

			}

		}

	};

	/**
	 * Registers the same listener instance for all five codes with argument 1; removeNotify must
	 * later be given that same instance.
	 */
	public void addNotify() {

		DataCanbus.NOTIFY_EVENTS[99]
				.addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[100]
				.addNotify(notifyCanbus, 1);

		DataCanbus.NOTIFY_EVENTS[101].addNotify(
				notifyCanbus, 1);

		DataCanbus.NOTIFY_EVENTS[102]
				.addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[103]
				.addNotify(notifyCanbus, 1);

	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[99]
				.removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[100]
				.removeNotify(notifyCanbus);

		DataCanbus.NOTIFY_EVENTS[101]
				.removeNotify(notifyCanbus);

		DataCanbus.NOTIFY_EVENTS[102]
				.removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[103]
				.removeNotify(notifyCanbus);
	}

	/**
	 * Maps 0, 1 and 2 to the play, stop and pause texts; any other value leaves the previous text
	 * in place.
	 */
	public void updateplaystate(int value) {
		switch (value) {
		case 0:
			mTvPlayState.setText(R.string.str_tip_play);
			break;
		case 1:
			mTvPlayState.setText(R.string.str_tip_stop);
			break;
		case 2:
			mTvPlayState.setText(R.string.str_tip_pause);
			break;
		}
	}

	/**
	 * Joins slots 102 and 103 with a colon and no padding: 3 and 5 show as 3:5, and 12 and 40 as
	 * 12:40.
	 */
	public void updatecdTime() {

		int value1 = DataCanbus.DATA[102];
		int value2 = DataCanbus.DATA[103];
		mTvPlayTime.setText(String.format("%d:%d", value1, value2));

	}

	/**
	 * Needs the final layout in place; if any of these ids is missing, findViewById returns null
	 * and the listener calls below throw.
	 */
	private void init() {
		mTvPlayState = (TextView) findViewById(R.id.tx_hc_gongjue_play);
		mTvPlayTrack = (TextView) findViewById(R.id.tx_hc_gongjue_track);
		mTvPlayTime = (TextView) findViewById(R.id.tx_hc_gongjue_playtime);

		mBtnDisc = (Button) findViewById(R.id.btn_gongjue_dvd);
		mBtnDisc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A failure to start the DVD screen is only printed, and this screen stays open.
				try {
					Intent intent = new Intent();
					intent.setClass(ActivityHC_TianLaiGongjue_Cd.this,
							ActivityHC_TianLaiGongjue_DVD.class);
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		mBtnCDPrev = (Button) findViewById(R.id.btn_gongjue_prev);
		mBtnCDPlay = (Button) findViewById(R.id.btn_gongjue_play);
		mBtnCDPause = (Button) findViewById(R.id.btn_gongjue_pause);
		mBtnCDStop = (Button) findViewById(R.id.btn_gongjue_stop);
		mBtnCDNext = (Button) findViewById(R.id.btn_gongjue_next);

		// All five buttons share onTouch, which tells them apart by view id.
		mBtnCDPrev.setOnTouchListener(this);
		mBtnCDPlay.setOnTouchListener(this);
		mBtnCDPause.setOnTouchListener(this);
		mBtnCDStop.setOnTouchListener(this);
		mBtnCDNext.setOnTouchListener(this);

	}

	// press sends { key, 1 }, release sends { key, 0 }
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Keys per button: prev 5, play 1, pause 2, stop 3, next 4.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (arg0.getId()) {
			case R.id.btn_gongjue_prev:
				DataCanbus.PROXY.cmd(5, new int[] { 5, 1 }, null, null);
				break;

			case R.id.btn_gongjue_play:
				DataCanbus.PROXY.cmd(5, new int[] { 1, 1 }, null, null);
				break;

			case R.id.btn_gongjue_pause:
				DataCanbus.PROXY.cmd(5, new int[] { 2, 1 }, null, null);
				break;

			case R.id.btn_gongjue_stop:
				DataCanbus.PROXY.cmd(5, new int[] { 3, 1 }, null, null);
				break;

			case R.id.btn_gongjue_next:
				DataCanbus.PROXY.cmd(5, new int[] { 4, 1 }, null, null);
				break;

			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// ACTION_CANCEL also sends the release, so a press that is interrupted still ends with
			// a 0 for that key.
			switch (arg0.getId()) {
			case R.id.btn_gongjue_prev:
				DataCanbus.PROXY.cmd(5, new int[] { 5, 0 }, null, null);
				break;

			case R.id.btn_gongjue_play:
				DataCanbus.PROXY.cmd(5, new int[] { 1, 0 }, null, null);
				break;

			case R.id.btn_gongjue_pause:
				DataCanbus.PROXY.cmd(5, new int[] { 2, 0 }, null, null);
				break;

			case R.id.btn_gongjue_stop:
				DataCanbus.PROXY.cmd(5, new int[] { 3, 0 }, null, null);
				break;

			case R.id.btn_gongjue_next:
				DataCanbus.PROXY.cmd(5, new int[] { 4, 0 }, null, null);
				break;

			}
		}
		// Returning false passes the event on to the button's own handling, so its pressed state
		// and click behaviour still work.
		return false;
	}

}
