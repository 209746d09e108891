/*
 * Shows a layout (full screen unless in portrait) and forwards every touch on its main view to the
 * CAN bus proxy as command 2. Each touch sends a phase value followed by the coordinates split
 * into bytes. On each resume it sends command 1 and selects channel 13. While it exists, the
 * activity is published in the static mInst and in TheApp.displayAct, and onDestroy clears both.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityZHTD_BMW_CarUi extends Activity {
	
	private View mLayoutMain;
	
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	public static ActivityZHTD_BMW_CarUi mInst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置为全屏显示
		int orientation = getResources().getConfiguration().orientation;
		// The window feature must be requested before setContentView runs below, because Android
		// rejects requestWindowFeature once content has been added.
		if(orientation != Configuration.ORIENTATION_PORTRAIT){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Both static references are set before the layout loads and are nulled in onDestroy, so
		// other code sees null once the activity is gone.
		mInst = this;
		TheApp.displayAct = this;
		setContentView(R.layout.layout_ksw_audi_q5);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
		FFuncMain.SET_CHANNEL(13);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}
	
	private void initUI(){
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each coordinate is sent as a high byte then a low byte; for example touchX 300
				// becomes 1 and 44.
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The first element is the phase the code sends: 1 on down, 2 on move, 0 on up
					// or cancel.
					DataCanbus.PROXY.cmd(2,
							new int[] { 1,
									(touchX >> 8) & 0xff, touchX & 0xff,
									(touchY >> 8) & 0xff, touchY & 0xff }, null,
							null);
					break;
				case MotionEvent.ACTION_MOVE:

					// Move packets go out only for these three car ids; for any other id a move is
					// ignored.
					if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 328130
							|| DataCanbus.DATA[DataCanbus.U_CAR_ID] == 262594
							|| DataCanbus.DATA[DataCanbus.U_CAR_ID] == 655810) {
						DataCanbus.PROXY.cmd(2,
								new int[] { 2,
										(touchX >> 8) & 0xff, touchX & 0xff,
										(touchY >> 8) & 0xff, touchY & 0xff },
								null, null);
						break;
					}

					break;
					
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					
					DataCanbus.PROXY.cmd(2, new int[] { 0,
									(touchX >> 8) & 0xff, touchX & 0xff,
									(touchY >> 8) & 0xff, touchY & 0xff }, null, null);
					// Only a real up, not a cancel, closes the screen, and only for this one car
					// id; the release packet above is sent first in every case.
					if (event.getAction() == MotionEvent.ACTION_UP
							&& DataCanbus.DATA[DataCanbus.U_CAR_ID] == 393666) {
						finish();
					}
					break;
				}
				// Returning true consumes the down event, so this view keeps receiving the move
				// and up events of the same gesture.
				return true;
			}
		});
	}
	int touchMode;
	/**
	 * Holds the last touch coordinates, overwritten on every event before the packet is built.
	 */
	int touchX;
	int touchY;
	
}
