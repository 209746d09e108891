/*
 * Shows a full-screen car display in the full-screen layout and forwards every touch on its main
 * layout to the CAN bus. Each event carries the screen size from TheApp.mCX and TheApp.mCY, a
 * pressed flag and the touch position, each split into high and low bytes. onResume and onPause
 * switch display and bus state on and off, choosing channel 13 while DATA[117] is 1; back restores
 * channel 0 and finishes.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityWY_TD_LandRover_Haman_CarUi extends Activity {
	/**
	 * Static handle to the live instance, cleared in onDestroy together with TheApp.displayAct.
	 */
	public static ActivityWY_TD_LandRover_Haman_CarUi mInst;

	private View mLayoutMain;

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	int splitscreenon = 0;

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
		setContentView(R.layout.layout_0443_wy_mzd_allsceen);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataCanbus.PROXY.cmd(1, new int[] { 1 },
				null, null);
		FFuncMain.startDisplay();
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
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// screen size, pressed flag (1 down/move, 0 up), touch position
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// For a touch at 500, 400 the position bytes are 1, 244, 1, 144.
					DataCanbus.PROXY.cmd(5, new int[] {
							TheApp.mCX >> 8 & 0xff,
							TheApp.mCX & 0xff,
							TheApp.mCY >> 8 & 0xff,
							TheApp.mCY & 0xff, 0x01,
							touchX >> 8 & 0xff, touchX & 0xff,
							touchY >> 8 & 0xff, touchY & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					DataCanbus.PROXY.cmd(5, new int[] {
							TheApp.mCX >> 8 & 0xff,
							TheApp.mCX & 0xff,
							TheApp.mCY >> 8 & 0xff,
							TheApp.mCY & 0xff, 0x01,
							touchX >> 8 & 0xff, touchX & 0xff,
							touchY >> 8 & 0xff, touchY & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(5, new int[] {
							TheApp.mCX >> 8 & 0xff,
							TheApp.mCX & 0xff,
							TheApp.mCY >> 8 & 0xff,
							TheApp.mCY & 0xff, 0x00,
							touchX >> 8 & 0xff, touchX & 0xff,
							touchY >> 8 & 0xff, touchY & 0xff }, null, null);
					break;
				}
				// Every event is consumed, including actions with no case, so the layout's own
				// onTouchEvent never runs.
				return true;
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (DataCanbus.DATA[117] == 1) {
				FFuncMain.SET_CHANNEL(0);
			}

			finish();
			return true;
		}

		// Keys other than back are also consumed, so none of them reach the default handling.
		return true;
	}

}
