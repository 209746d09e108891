/*
 * Shows a screen that asks for cmd 1 with {18, 2} and switches to channel 0 each time it comes to
 * the front. On the first finger release it sends the release point as cmd 2 and closes. mInst and
 * TheApp.displayAct point at the instance from onCreate until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityKSW_AUDI_Q5 extends Activity {

	private View mLayoutMain;
	private Button mBtnAll;
	int touchX, touchY, touchMode;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	public static ActivityKSW_AUDI_Q5 mInst;
	private boolean sInit = false;
	private boolean isFront = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mInst = this;
		TheApp.displayAct = this;
		setContentView(R.layout.layout_ksw_audi_q5);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, not only the first, so returning to the screen sends the request
		// again.
		DataCanbus.PROXY.cmd(1, new int[] { 18, 2 }, null, null);

		FFuncMain.SET_CHANNEL(0);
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

	private void initUI() {
		
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				touchX = (int) event.getX();
				touchY = (int) event.getY();
			
				// Only the release acts; down and move are still consumed by the true return
				// below, so the UP event reaches this listener.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					
					// Four bytes: x high, x low, y high, y low. Example: x 300 and y 200 give 1,
					// 44, 0, 200.
					DataCanbus.PROXY.cmd(2, new int[] { 
						(touchX >> 8) & 0xff, touchX & 0xff, (touchY >> 8) & 0xff, touchY & 0xff }, null,
						null);
					finish();
					break;
				}
				return true;
			}
		});

	}

}
