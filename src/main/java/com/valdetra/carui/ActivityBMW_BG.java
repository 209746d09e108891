/*
 * Shows car video in a 980x480 display region while the activity is in front, and hides the system
 * UI after 5 seconds. onResume enters the car video setting, selects channel 13, starts the
 * display and registers a listener for event 17. onPause undoes each of these steps. While
 * registered, the listener selects channel 13 again whenever event 17 arrives with
 * DataCanbus.DATA[17] equal to 1. isDisplay reports whether the activity is between onResume and
 * onPause.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.valdetra.data.ConstBMW_BG;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityBMW_BG extends Activity {
	private boolean isFront = false;

	public static ActivityBMW_BG mInst;
	public static final String TAG = ActivityBMW_BG.class.getSimpleName();
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	View rootView;

	IUiNotify notifyAuxstate = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intValues,
				float[] floatValues, String[] strValues) {
			if (updateCode == 17 && DataCanbus.DATA[17]==1) {
				FFuncMain.SET_CHANNEL(13);
			}
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bmw_bg);

		mInst = this;
		initUI();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super is never called and true is always returned, so no child view receives touches.
		// Each lifted finger only shows the system UI again.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			showSystemUI();
			// hide the system UI again after 5 seconds
            TheApp.sHandler.removeCallbacks(hide);
            TheApp.sHandler.postDelayed(hide, 5000);
        }
		return true;
	}
	
	private void initUI() {
		rootView = this.findViewById(R.id.root);
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		ConstBMW_BG.C_SETTING_ENTER_CARVIDEO(1);
		isFront = true;
		FFuncMain.SET_CHANNEL(13);
		FFuncMain.changeDisplay(0, 0, 980, 480);

		FFuncMain.startDisplay();
		// hide the system UI after 5 seconds
        TheApp.sHandler.postDelayed(hide, 5000);
		addNotify();
	}
	
	private void addNotify() {
		// Runs on every resume; onPause removes the listener again.
		DataCanbus.NOTIFY_EVENTS[17].addNotify(notifyAuxstate, 1);		
	}

	@Override
	protected void onPause() {
		super.onPause();
		ConstBMW_BG.C_SETTING_ENTER_CARVIDEO(0);
		isFront = false;
		// Cancelling here stops a queued hide from running after the activity has left the front.
		TheApp.sHandler.removeCallbacks(hide);
		FFuncMain.stopDisplay();
		DataCanbus.NOTIFY_EVENTS[17].removeNotify(notifyAuxstate);
	}

	Runnable hide = new Runnable() {
        @Override
        public void run() {
        	hideSystemUI();
        }
    };
	
	private void showSystemUI() {
        // Setting only LAYOUT_FULLSCREEN clears the FULLSCREEN flag that hideSystemUI sets, so the
        // status bar reappears while the layout stays full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
	}

	public boolean isDisplay() {
		return isFront;
	}
}
