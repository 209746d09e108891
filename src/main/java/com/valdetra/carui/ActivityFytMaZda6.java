/*
 * Shows a fixed layout and selects channel 13 on every resume. The channel is set back to 0 only
 * when Back is released, not when the screen pauses.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valdetra.data.FFuncMain;

public class ActivityFytMaZda6 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fyt_mazida);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			FFuncMain.SET_CHANNEL(0);
		}
		// Passing Back on to super keeps the default handling, which closes the activity after the
		// channel has been reset.
		return super.onKeyUp(keyCode, event);			
	}	
}
