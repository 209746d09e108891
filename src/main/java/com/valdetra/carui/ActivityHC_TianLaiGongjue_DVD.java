/*
 * Shows a DVD screen that pairs a video area with the same canbus-driven transport buttons and
 * status texts as the CD screen. onCreate picks a layout by orientation, toolbar height and
 * platform, records itself in mInst and TheApp.displayAct, and initUI binds the video view and
 * controls. onResume sets the display area, starts the display, selects channel 13, sends command
 * 5 with {128, 0} and subscribes to update codes 99 to 103. onPause stops the display and
 * unsubscribes, and onDestroy clears both static references. Notifications refresh play state,
 * track and time from DataCanbus.DATA, and button touches go out as command 5 press and release
 * pairs.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityHC_TianLaiGongjue_DVD extends Activity implements
		View.OnTouchListener {
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	/**
	 * Transport buttons, all routed to onTouch, which sends one key code per button.
	 */
	private Button mBtnCDPrev;
	private Button mBtnCDNext;
	private Button mBtnCDStop;
	private Button mBtnCDPause;
	private Button mBtnCDPlay;
	private TextView mTvPlayState;
	private TextView mTvPlayTrack;
	private TextView mTvPlayTime;
	private Button mBtnDisc;
	View mLayoutMain;

	// 输出的播放器
	private CameraTexture mCameraTexture;
	/**
	 * Set in onCreate and set to null in onDestroy, so readers must allow for null.
	 */
	public static ActivityHC_TianLaiGongjue_DVD mInst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the same size test as the CD screen, but each outcome has a 7870 variant that is
		// chosen when FFuncMain.IsNewPlatform() is true.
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
                if(FFuncMain.IsNewPlatform()){
                    setContentView(R.layout.layout_hc_tianlaigongjue_dvd_hp_7870);
                }else{
                    setContentView(R.layout.layout_hc_tianlaigongjue_dvd_hp);
                }
			} else {
                if(FFuncMain.IsNewPlatform()){
                    setContentView(R.layout.layout_hc_tianlaigongjue_dvd_hp_small_7870);
                }else{
                    setContentView(R.layout.layout_hc_tianlaigongjue_dvd_hp_small);
                }
			}

		} else {
			// In portrait a new platform always gets the 9853_7870 layout without reading
			// ro.fyt.platform; otherwise the four listed values select the 9853 layout and any
			// other value the plain one.
			if (FFuncMain.IsNewPlatform()) {
				setContentView(R.layout.layout_hc_tianlaigongjue_dvd_9853_7870);
			} else {
				String plateform = SystemProperties.get("ro.fyt.platform", "");
				if ("6315".equals(plateform) || "6312".equals(plateform)
						|| "6521".equals(plateform) || "6316".equals(plateform)) {
					setContentView(R.layout.layout_hc_tianlaigongjue_dvd_9853);
				} else {
					setContentView(R.layout.layout_hc_tianlaigongjue_dvd);
				}
			}

		}
		// Set before initUI; both references remain through onPause and are cleared only in
		// onDestroy.
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// changeDisplay runs before startDisplay, so the display starts with the values set there;
		// channel and command then follow as on the CD screen.
		changeDisplay();
		FFuncMain.startDisplay();
		FFuncMain.SET_CHANNEL(13);
		DataCanbus.PROXY.cmd(5, new int[] { 128, 0 }, null, null);

		addNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Every pause stops the display and every resume starts it again, so the two calls stay
		// paired.
		FFuncMain.stopDisplay();
		removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both static references so they do not keep a destroyed screen reachable.
		mInst = null;
		TheApp.displayAct = null;
	}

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
	 * Joins slots 102 and 103 with a colon and no padding; e.g. 3 and 5 show as 3:5.
	 */
	public void updatecdTime() {

		int value1 = DataCanbus.DATA[102];
		int value2 = DataCanbus.DATA[103];
		mTvPlayTime.setText(String.format("%d:%d", value1, value2));

	}

	/**
	 * Reads the value from DataCanbus.DATA by code, not from the passed arrays. Code 99 is
	 * subscribed but changes nothing, and codes 102 and 103 each redraw the whole time.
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
				mTvPlayTrack.setText(String.format("Track:%d", value));
				break;

			case 102:
			case 103:
				updatecdTime();
				break;

			}

		}

	};

	// 摄像头支持
	private void initUI() {
		// The same IsNewPlatform test picks both the layout and this cast, so the view type
		// matches the layout. On a new platform the view goes to FFuncMain as a JCameraTextureView
		// and mCameraTexture stays null; otherwise it is kept as a CameraTexture and hidden unless
		// FinalShare.isSofia() is true.
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) this
					.findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (FinalShare.isSofia()) {
			} else {
				mCameraTexture.setVisibility(View.GONE);
			}
		}

		mTvPlayState = (TextView) findViewById(R.id.tx_hc_gongjue_play);
		mTvPlayTrack = (TextView) findViewById(R.id.tx_hc_gongjue_track);
		mTvPlayTime = (TextView) findViewById(R.id.tx_hc_gongjue_playtime);

		// Layouts lacking any of these ids make findViewById return null, and the listener calls
		// below then throw.
		mBtnCDPrev = (Button) findViewById(R.id.btn_gongjue_prev);
		mBtnCDPlay = (Button) findViewById(R.id.btn_gongjue_play);
		mBtnCDPause = (Button) findViewById(R.id.btn_gongjue_pause);
		mBtnCDStop = (Button) findViewById(R.id.btn_gongjue_stop);
		mBtnCDNext = (Button) findViewById(R.id.btn_gongjue_next);

		mBtnCDPrev.setOnTouchListener(this);
		mBtnCDPlay.setOnTouchListener(this);
		mBtnCDPause.setOnTouchListener(this);
		mBtnCDStop.setOnTouchListener(this);
		mBtnCDNext.setOnTouchListener(this);
	}

	/**
	 * 渲染器屏幕大小
	 */
	public void changeDisplay() {
		// Passes the fixed values 0, 0, 1024 and 450 on every resume, whichever layout onCreate
		// chose.
		FFuncMain.changeDisplay(0, 0, 1024, 450);
	}

	int touchMode;
	int cmdId;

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
