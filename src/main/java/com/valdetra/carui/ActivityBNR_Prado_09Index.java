/*
 * Each of the three buttons starts its own panel activity and leaves this menu open beneath it.
 * The back key finishes the menu and, unless a system property says otherwise, first switches the
 * video channel to 0.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.View;

import com.valdetra.data.FFuncMain;

/**
 * The Prado 09 menu: opens the front CD, the radio and the rear CD panels.
 */
public class ActivityBNR_Prado_09Index extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bnr_09prado_index);
		findViewById(R.id.prado_6cd).setOnClickListener(this);
		findViewById(R.id.prado_radio).setOnClickListener(this);
		findViewById(R.id.prado_rearcd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prado_6cd:
			startActivity(new Intent(this, ActivityBNR_Prado_09HCd.class));
			break;
		case R.id.prado_radio:
			startActivity(new Intent(this, ActivityBNR_Prado_09Radio.class));
			break;
		case R.id.prado_rearcd:
			startActivity(new Intent(this, ActivityBNR_Prado_09RearCd.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When persist.lesc.video.ignore is true the channel is left as it is; when it is
			// unset or false, the channel is reset.
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		// True is returned for every key, not only back, so no key press reaches the default
		// Activity handling.
		return true;
	}
}
