/*
 * Shows a DVD control screen with an optional camera view and drives playback by sending key
 * commands through DataCanbus.PROXY. onCreate picks the layout, publishes the instance in mInst
 * and TheApp.displayAct, and wires the buttons in initUI. onResume switches to channel 13, sends a
 * press and release of key 7, sets the display region, starts the display and registers for canbus
 * events. onPause undoes the last two steps. Prev, Next, Play, Pause and Stop send a press (value
 * 1) and then a release (value 0) 100 ms later. The skip buttons hold the key for as long as the
 * finger stays down.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

import share.FinalShare;

public class ActivityDJ_Prado_08HDvd extends Activity implements View.OnTouchListener {

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	private CameraTexture mCameraTexture = null;
	/**
	 * Set in onCreate and cleared in onDestroy, so other code can reach the live screen through
	 * this static while it exists.
	 */
	public static ActivityDJ_Prado_08HDvd mInst = null;
	View mLayoutMain = null;
	int touchMode = 0;
	int cmdId = 0;
	int touchX = 0;
	int touchY = 0;

	private Button mBtnCDStop;
	private Button mBtnCDScan;
	private Button mBtnCDRpt;
	private Button mBtnCDRandom;
	private Button mBtnCDPause;
	private Button mBtnCDPlay;
	private Button mBtnCDNext;
	private Button mBtnCDPrev;
	private Button mBtnCDSkipf;
	private Button mBtnCDSkipb;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// initUI casts the same camera view id to a different class depending on this same
		// platform check, so the layout chosen here and that cast must stay in step.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_dj_08prado_dvd_7870);
		} else {
			setContentView(R.layout.layout_dj_08prado_dvd);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on the first start, so coming back to this screen selects
		// channel 13 again.
		FFuncMain.SET_CHANNEL(13);
		// Key press, then key release after 100 ms
		DataCanbus.PROXY.cmd(1, new int[] { 7, 1 },
				null, null);
		HandlerUI.getInstance().postDelayed(new Runnable() {

			@Override
			public void run() {
				DataCanbus.PROXY.cmd(1, new int[] { 7,
						0 }, null, null);
			}
		}, 100);
		// The 0,0,1024,450 region is set before startDisplay runs.
		changeDisplay();
		FFuncMain.startDisplay();
		// Paired with removeNotify in onPause, so events 110, 111 and 123 reach notifyCanbus only
		// while the screen is in the foreground.
		addNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		removeNotify();
	}

	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[110].addNotify(this.notifyCanbus,
				1);
		DataCanbus.NOTIFY_EVENTS[111].addNotify(this.notifyCanbus,
				1);
		DataCanbus.NOTIFY_EVENTS[123].addNotify(this.notifyCanbus,
				1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[110].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[111].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[123].removeNotify(this.notifyCanbus);
	}

	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			// On the new platform the camera view is kept in the shared static
			// FFuncMain.mJCameraTextureView instead of this activity's field.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			// On hardware where FinalShare.isSofia() is false, the old camera view is hidden.
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		mBtnCDPrev = (Button) findViewById(R.id.prado_dvd_prev);
		// Sends command 1 with {9, 1}, then posts {9, 0} on the UI handler 100 ms later. The
		// delayed release is not cancelled, so it is still sent if the screen pauses in between.
		mBtnCDPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(1, new int[] { 9, 1 },
						null, null);
				HandlerUI.getInstance().postDelayed(new Runnable() {

					@Override
					public void run() {
						DataCanbus.PROXY.cmd(1, new int[] {
								9, 0 }, null, null);
					}
				}, 100);
			}
		});
		mBtnCDNext = (Button) findViewById(R.id.prado_dvd_next);
		mBtnCDNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(1, new int[] { 8, 1 },
						null, null);
				HandlerUI.getInstance().postDelayed(new Runnable() {

					@Override
					public void run() {
						DataCanbus.PROXY.cmd(1, new int[] {
								8, 0 }, null, null);
					}
				}, 100);
			}
		});
		mBtnCDSkipb = (Button) findViewById(R.id.prado_dvd_skipb);
		// The skip buttons use onTouch rather than a click listener, so the key stays pressed for
		// as long as the button is held.
		mBtnCDSkipb.setOnTouchListener(this);
		mBtnCDSkipf = (Button) findViewById(R.id.prado_dvd_skipf);
		mBtnCDSkipf.setOnTouchListener(this);
		mBtnCDPlay = (Button) findViewById(R.id.prado_dvd_play);
		// The transport buttons use command 3 with key codes 16 to 18, while prev and next use
		// command 1.
		mBtnCDPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(3, new int[] { 17, 1 },
						null, null);
				HandlerUI.getInstance().postDelayed(new Runnable() {

					@Override
					public void run() {
						DataCanbus.PROXY.cmd(3, new int[] {
								17, 0 }, null, null);
					}
				}, 100);
			}
		});
		mBtnCDPause = (Button) findViewById(R.id.prado_dvd_pause);
		mBtnCDPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(3, new int[] { 16, 1 },
						null, null);
				HandlerUI.getInstance().postDelayed(new Runnable() {

					@Override
					public void run() {
						DataCanbus.PROXY.cmd(3, new int[] {
								16, 0 }, null, null);
					}
				}, 100);
			}
		});
		mBtnCDStop = (Button) findViewById(R.id.prado_dvd_stop);
		mBtnCDStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(3, new int[] { 18, 1 },
						null, null);
				HandlerUI.getInstance().postDelayed(new Runnable() {

					@Override
					public void run() {
						DataCanbus.PROXY.cmd(3, new int[] {
								18, 0 }, null, null);
					}
				}, 100);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	/**
	 * Receives the update code for events 110, 111 and 123 and reads the matching DataCanbus.DATA
	 * entry.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray,
				String[] valueArray) {
			int value = DataCanbus.DATA[updateCode];
		}
	};

	public void changeDisplay() {
		FFuncMain.changeDisplay(0, 0, 1024, 450);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only DOWN, UP and CANCEL send anything, so MOVE events are ignored while the button is held.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.prado_dvd_skipf:
				DataCanbus.PROXY.cmd(3, new int[] { 14,
						1 }, null, null);
				break;

			case R.id.prado_dvd_skipb:
				DataCanbus.PROXY.cmd(3, new int[] { 15,
						1 }, null, null);
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			switch (v.getId()) {
			case R.id.prado_dvd_skipf:
				DataCanbus.PROXY.cmd(3, new int[] { 14,
						0 }, null, null);
				break;

			case R.id.prado_dvd_skipb:
				DataCanbus.PROXY.cmd(3, new int[] { 15,
						0 }, null, null);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the button still shows its pressed state
		// and handles the touch normally.
		return false;
	}
}
