package com.valdetra.carui;

import com.valdetra.data.FFuncMain;

/**
 * The Nissan 08 Teana's own screen: like its LZ siblings, the video full screen as a touch pad whose
 * touches go to the CAN bus as 800x480 coordinates.
 */
public class Activity_LZ_Nissan_08Teana extends Activity_LZ_Infinit_08QX56 {
	@Override
	protected int getLayoutId() {
		return FFuncMain.IsNewPlatform() ? R.layout.layout_lz_nissan_08teana_7870 : R.layout.layout_lz_nissan_08teana;
	}
}
