/*
 * While shown, selects channel 13 and sends DataCanbus command 0 with 4 on resume. On pause it
 * sends command 0 with 128.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityE000ATS extends Activity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_e000_ats);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		DataCanbus.PROXY.cmd(0, 4);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(0, 128);
	}
}
