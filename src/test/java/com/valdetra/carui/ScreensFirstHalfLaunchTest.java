package com.valdetra.carui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The first half of the screens (Activity6606_Mazd_CarUi … ActivityLZ_YL_GMC_Chevrole_Screen):
 * each opens from its car id through ActivityIndex, or by name where no id reaches it, on the
 * default platform and on "6318", finds its views, and is left (pause, destroy) as Android does.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScreensFirstHalfLaunchTest {
	/** Car id, the screen ActivityIndex starts for it in landscape; a second id where it picks another layout. */
	private static final Object[][] BY_ID = {
		{655808, "Activity6606_Mazd_CarUi"}, {2228672, "Activity6606_Mazd_CarUi"},
		{786880, "Activity6606_VF3_CarUi"}, {317, "ActivityATS_ZYC_New_HP"},
		{5702087, "ActivityBG_Vinfast_VF3_Screen"}, {386, "ActivityBMW_BG"},
		{7668151, "ActivityBNR_Prado_09Index"}, {239, "ActivityBaoShiJie"}, {1049005, "ActivityCX_Lexus"},
		{442, "ActivityCheKu_ATS_HP"}, {348, "ActivityDJ_ATS_HP"}, {15991239, "ActivityDJ_Dodge_jcuv_Screen"},
		{655708, "ActivityDJ_LZ_XTS"}, {2162713, "ActivityDJ_ParkAvenue"}, {1442231, "ActivityDJ_Prado_08HCd"},
		{131420, "ActivityDJ_XTS"}, {57344, "ActivityE000ATS"}, {131254, "ActivityFytMaZda6"},
		{65988, "ActivityHC_TianLaiGongjue_Cd"}, {983486, "ActivityHXCX_ChuanqiGS8_CarUi"},
		{65978, "ActivityKSW_AUDI_Q5"}, {50, "ActivityKaiDiLaKe_AY"}, {1114567, "ActivityLZ_Alpha_CarUi"},
		{721352, "ActivityLZ_BBA_CarUi"}, {9568710, "ActivityLZ_BBA_UI_NoIC"}, {448, "ActivityLZ_BMW_CarUi"},
		{8585669, "ActivityLZ_Bentley_Mulsanne_UI"}, {5374407, "ActivityLZ_Benz_24Vito_UI"},
		{10027463, "ActivityLZ_Benz_GLC_Screen"}, {2621893, "ActivityLZ_Binli_Tianyue"},
		{5439943, "ActivityLZ_Cadillac_CT5_Screen"}, {7995845, "ActivityLZ_Ferrari_F12"},
		{9503174, "ActivityLZ_Ford_CarUi"}, {1507783, "ActivityLZ_GMC_Chevrole_RightScreen"},
		{11928006, "ActivityLZ_GMC_Chevrole_Screen"}, {11010503, "ActivityLZ_Handa_17CRV_CarUi"},
		{11207111, "ActivityLZ_Handa_24CRV_CarUi"}, {10944967, "ActivityLZ_Handa_24URV_CarUi"},
		{11076039, "ActivityLZ_Handa_Accord10_8s_CarUi"}, {11141575, "ActivityLZ_Handa_Accord10_CarUi"},
		{9175493, "ActivityLZ_LandRover_CarUi"}, {16253383, "ActivityLZ_Lexus_CarUi"},
		{4915655, "ActivityLZ_Lexus_RX"}, {2359751, "ActivityLZ_MZD_Screen"}, {9175494, "ActivityLZ_Touareg_CarUi"},
		{15008199, "ActivityLZ_Volvo_UI_Screen"}, {4587975, "ActivityLZ_YL_Alpha35_Screen"},
		{5505479, "ActivityLZ_YL_Alpha35_Screen"}, {15729095, "ActivityLZ_YL_GMC_14Chevrole_4inchScreen"},
		{15860167, "ActivityLZ_YL_GMC_14Chevrole_8inchScreen"},
	};
	/** The same, with the head unit in portrait. */
	private static final Object[][] BY_ID_PORTRAIT = {
		{317, "ActivityATS_ZYC_New"}, {348, "ActivityDJ_ATS"}, {9437639, "ActivityLZ_YL_GMC_Chevrole_Screen"},
	};
	/** Screens no car id reaches, started by name with the car id of the screens that lead to them. */
	private static final Object[][] BY_NAME = {
		{0, "ActivityATS_ZYC"}, {7668151, "ActivityBNR_Prado_09HCd"}, {7668151, "ActivityBNR_Prado_09HDvd"},
		{7668151, "ActivityBNR_Prado_09Radio"}, {7668151, "ActivityBNR_Prado_09RearCd"}, {0, "ActivityDJ_ATS_Test"},
		{1442231, "ActivityDJ_Prado_08HDvd"}, {0, "ActivityDJ_VVVAll_CarUI"}, {0, "ActivityDJun_Handa_Yage10_CarUi"},
		{65988, "ActivityHC_TianLaiGongjue_DVD"}, {0, "ActivityLZ_Xiandai_Kusitu_CarUi"},
	};

	@ParameterizedRobolectricTestRunner.Parameters(name = "{1} {0} platform \"{2}\" {3}")
	public static List<Object[]> cases() {
		List<Object[]> cases = new ArrayList<Object[]>();
		for (String platform : new String[] {"", "6318"}) {
			for (Object[] c : BY_ID) {
				cases.add(new Object[] {c[0], c[1], platform, "land"});
			}
			for (Object[] c : BY_ID_PORTRAIT) {
				cases.add(new Object[] {c[0], c[1], platform, "port"});
			}
			for (Object[] c : BY_NAME) {
				cases.add(new Object[] {c[0], c[1], platform, "by name"});
			}
		}
		return cases;
	}

	private final int carId;
	private final String screen;
	private final String platform;
	private final String how;

	public ScreensFirstHalfLaunchTest(int carId, String screen, String platform, String how) {
		this.carId = carId;
		this.screen = "com.valdetra.carui." + screen;
		this.platform = platform;
		this.how = how;
	}

	@Test
	public void opensAndLeaves() throws Exception {
		Host host = Host.connect(carId, platform);
		Intent intent;
		if (how.equals("by name")) {
			intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
		} else {
			if (how.equals("port")) {
				RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port");
			}
			intent = host.launch();
			assertNotNull("ActivityIndex started nothing", intent);
			assertEquals(screen, intent.getComponent().getClassName());
		}
		// onCreate finds and wires the screen's views; a missing one or a wrong class throws here.
		ActivityController<Activity> screenCtl = Host.open(intent);
		assertFalse(screenCtl.get().isFinishing());
		screenCtl.pause().stop().destroy();
		Host.idle();
		// Leaving a screen must leave the app for the next one (its dialogs, recoverImage()).
		assertNotNull(TheApp.getInstance());
	}
}
