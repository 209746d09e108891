package com.valdetra.carui;

import com.valdetra.data.FFuncMain;

/**
 * The Honda 06 Civic's own screen: the Teana's touch pad on the Civic's layout.
 */
public class Activity_LZ_Honda_06Civic extends Activity_LZ_Nissan_08Teana {
	@Override
	protected int getLayoutId() {
		return FFuncMain.IsNewPlatform() ? R.layout.layout_lz_honda_06civic_7870 : R.layout.layout_lz_honda_06civic;
	}
}
