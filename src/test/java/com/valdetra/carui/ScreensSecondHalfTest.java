/*
 * Checks the second half of the car screens. One test opens every screen from each car id that
 * ActivityIndex maps to it, on the default platform and on "6318", including the choices that
 * depend on orientation or a system property and the screens opened only by name, and tears each
 * one down. The other tests push canbus values through Host.push, or push directly and then call
 * Host.idle, and read the last command the app sent for a module and code through Host.lastCmd.
 * Each Host.connect sets the car the next screen runs against. Qualifier and property changes made
 * inside a test are set back in order, because later launches in the same test depend on them.
 */
package com.valdetra.carui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdetra.ms.ToolkitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The car screens ActivityOD_DFTianlong_CarUi … Activity_ZHTD_Lexus_AllScreen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScreensSecondHalfTest {
	/** Each screen (without "Activity") with every car id ActivityIndex maps to it. */
	private static final Object[][] BY_ID = {
			{"SRX_AY", new int[] {381}},
			{"WC_Land", new int[] {411, 65947, 262196}},
			{"ZHTD_BMW_CarUi", new int[] {450, 65986, 131522, 197058, 262594, 393666, 524738, 655810, 328130}},
			{"WC_XTS_NEW_HP", new int[] {65853, 196925, 393533, 459069, 131389, 262461, 327997}},
			{"ZX_MZD_CarUi", new int[] {65984, 131520, 197056, 262592}},
			{"XFY_VOLVO", new int[] {131497}},
			{"ZX_Handa_24CRV_CarUi", new int[] {328128}},
			{"RZC_Audi_A4L_CarUi", new int[] {393589, 524661, 4915251}},
			{"ZX_Handa_17CRV_CarUi", new int[] {393664, 721344}},
			{"WC_ProtonS70_CarUi", new int[] {459198, 524734, 1180094, 1245630, 5439932, 5767612}},
			{"ZX_Handa_Accord10_8s_CarUi", new int[] {459200}},
			{"ZHTD_AudiA3_All", new int[] {459202}},
			{"WC_New_Junyue", new int[] {524605}},
			{"WY_TD_LandRover_Bose_CarUi", new int[] {524732}},
			{"ZX_Handa_Accord10_CarUi", new int[] {524736}},
			{"WY_TD_LandRover_Haman_CarUi", new int[] {590268}},
			{"ZX_Chuanqi_GS7_CarUi", new int[] {590272}},
			{"ZHTD_Lexus_CarUi", new int[] {590274}},
			{"WC_Dodge_JCUV", new int[] {721268, 1442164}},
			{"WC_Lexus_NX_CarUi", new int[] {852388}},
			{"ZX_Benz_24Vito_CarUi", new int[] {852416, 917952}},
			{"WC_MZD_ATZ_DVD", new int[] {983483}},
			{"ZX_Ford_CarUi", new int[] {983488, 1180096, 1245632, 1311168, 1376704, 1442240, 1704384, 1769920, 1835456,
					1900992, 1966528, 2032064, 2097600, 2163136}},
			{"ZX_Mingjue_HS_CarUi", new int[] {1049024}},
			{"PA_Peep_RearSpeaker", new int[] {1376630, 1442166, 1507702, 1573238, 1638774, 1704310, 1835382, 1900918,
					2097526, 2163062, 2621814, 2687350, 2752886, 2818422, 5177718, 5243254, 5308790, 5374326, 5439862}},
			{"_RZC_Benz_24Vito_Screen", new int[] {1507601, 6291911, 6488519, 61}},
			{"WC_Infeinidi_Qx50", new int[] {1507771}},
			{"WY_BBA_CarUi", new int[] {1900990, 1966526, 2359742, 2425278, 2490814, 2556350, 2818492, 6488508,
					7668155}},
			{"_LZ_KaYan_MacanCD_HP", new int[] {1900998, 6422967, 12517831}},
			{"WY_MAZD_CarUi", new int[] {2032062, 7733691}},
			{"WY_Lexus_low_CarUi", new int[] {2097598, 6095292}},
			{"WC_Haval_Jolion_Screen", new int[] {2163008, 2490688}},
			{"WY_BenzS_CarUi", new int[] {2228670, 6947260}},
			{"WY_LandRover_CarUi", new int[] {2294206, 7078332}},
			{"ZX6606_VinFanPlus_CarUi", new int[] {2949575}},
			{"RZC_20RAM_CarUi", new int[] {3277173}},
			{"_RZC_Toyota_05ReiZ", new int[] {3407984, 4653168, 4718704, 4784240, 4849776, 8781936}},
			{"RZC_BMW_All", new int[] {3670067, 3735603, 3801139, 3866675, 4128819, 4390963}},
			{"WC_Infeinidi_Fx35", new int[] {4063675, 6095291}},
			{"WC_Infeinidi_Qx60", new int[] {4260283}},
			{"Sanwu_Ford_CarUi", new int[] {4522438, 4587974, 4653510, 4719046, 4784582, 4850118, 4915654, 4981190,
					5046726, 5112262, 5177798, 5243334, 5308870, 5374406, 5439942, 5505478, 5571014, 5636550, 5702086,
					5767622, 5833158, 5898694, 5964230, 6029766, 6095302, 6160838, 6226374, 6291910, 6357446, 6422982,
					6488518, 6554054}},
			{"WC_Infeinidi_G37", new int[] {4587963}},
			{"PA_Toyota_CD", new int[] {5177741, 5243277, 5308813, 5374349, 5439885, 5505421, 5570957, 5636493, 5833101,
					5898637, 5964173, 6029709, 6095245, 6160781, 6226317, 6291853, 6357389, 6422925, 6488461, 6553997,
					6619533, 6685069, 6750605, 6816141}},
			{"WC_Infeinidi_Q50L", new int[] {5308859, 8651195}},
			{"_HC_Tianlai_GongJue", new int[] {6095287}},
			{"_LZ_KaYan_MacanCD", new int[] {6291895}},
			{"XC_BBA_CarUi", new int[] {6554055}},
			{"WC_Nissan_Cedric", new int[] {7143867}},
			{"_LZ_KaYan_MacanCD_AllScreen_HP", new int[] {9830855, 9896391, 9961927, 10289607, 12583367, 13500871}},
			{"RZC_GMC_Chevrole_Screen", new int[] {10158141}},
			{"OD_DFTianlong_CarUi", new int[] {11403718}},
			{"TD_LandRoverButton_CarUi", new int[] {12124614, 12190150, 12386758, 12452294, 12648902, 12714438,
					12779974}},
			{"TD_LandRover_CarUi", new int[] {12255686, 12321222, 12517830, 12583366, 12845510, 12911046, 12976582}},
			{"_LZ_Nissan_08Teana", new int[] {14746054, 15925702, 15598021}},
			{"_LZ_Honda_06Civic", new int[] {15794629}},
			{"_LZ_Infinit_08QX56", new int[] {15794630}},
			{"TD_YL_Lexus_GX_Screen", new int[] {16318919, 16384455}},
	};
	/** Screens that no id reaches on this head unit (or only with the Ls18/Lt18 version file). */
	private static final Object[][] BY_NAME = {{"RZC_QiruiJietuX70_Dvr", 0}, {"Sanwu_Toyota_Huangguan_Screen", 0},
			{"WC_XTS", 0}, {"XC_Screen_All", 0}, {"XP_GMC_Chevrole_Screen", 0}, {"_RZC_VW_MQB_Screen", 0},
			{"_ZHTD_Lexus_AllScreen", 0}, {"_ZHTD_AllScreen", 450}, {"_ZHTD_Landrover_AllScreen", 328130}};

	/**
	 * A wrong mapping fails on the first bad id, with the id and platform in the message from
	 * launch.
	 */
	@Test
	public void everyScreenOpensFromItsCarIdOnBothPlatforms() throws Exception {
		// The whole id pass runs again on "6318", so that platform's mapping is checked for every
		// id too.
		for (String platform : new String[] {"", "6318"}) {
			for (Object[] row : BY_ID) {
				for (int id : (int[]) row[1]) {
					launch(id, platform, (String) row[0]);
				}
			}
			// With this property set to "true", id 1900998 opens _LZ_KaYan_MacanCD_AllScreen_HP
			// instead of the _LZ_KaYan_MacanCD_HP that BY_ID expects. The property goes back to
			// "false" straight after, so the second platform pass sees the default mapping.
			SystemProperties.set("persist.lesc.video.ignore", "true");
			launch(1900998, platform, "_LZ_KaYan_MacanCD_AllScreen_HP");
			SystemProperties.set("persist.lesc.video.ignore", "false");
			// In portrait, 131389 and 65853 open WC_XTS_NEW and WC_XTS_NEW2, while in landscape
			// BY_ID expects WC_XTS_NEW_HP for both ids.
			RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port-mdpi");
			launch(131389, platform, "WC_XTS_NEW");
			launch(65853, platform, "WC_XTS_NEW2");
			// Landscape is set back so the by-name screens and the next platform's id pass run
			// under the class's own qualifiers.
			RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land-mdpi");
			for (Object[] row : BY_NAME) {
				// Only the side effect of connect is used here. It sets the car id that the screen
				// opened next runs with. _ZHTD_AllScreen and _ZHTD_Landrover_AllScreen take ids
				// that BY_ID maps to ZHTD_BMW_CarUi and ZHX... ZHTD_BMW_CarUi.
				Host.connect((Integer) row[1], platform);
				close(Host.open(new Intent(RuntimeEnvironment.getApplication(),
						Class.forName("com.valdetra.carui.Activity" + row[0]))), (String) row[0]);
			}
		}
	}

	/**
	 * Each call connects anew, so one id's state does not carry into the next launch.
	 */
	private static void launch(int id, String platform, String screen) throws Exception {
		Intent intent = Host.connect(id, platform).launch();
		// launch() returns the intent that ActivityIndex started, so the class name it carries is
		// the mapping under test.
		assertEquals(id + " on '" + platform + "'", "com.valdetra.carui.Activity" + screen,
				intent.getComponent().getClassName());
		close(Host.open(intent), screen + " " + id + " on '" + platform + "'");
	}

	/** Leaves the screen as the user would; the app must stay usable for the next one. */
	private static void close(ActivityController<Activity> controller, String what) {
		// A screen that finished itself during onCreate would fail here rather than pass unseen.
		assertFalse(what, controller.get().isFinishing());
		// The calls run in the order Android uses when a screen is left; destroy comes last, after
		// pause and stop.
		controller.pause().stop().destroy();
		// Runs whatever the teardown posted, so the TheApp check sees the state after that work is
		// done.
		Host.idle();
		assertNotNull(what + " left TheApp.getInstance() null", TheApp.getInstance());
	}

	/**
	 * The expected arrays hold a press flag, then x and y as two values each. With a 1280x720
	 * window, x 640 scales to 127 on 0..255, and y 360, flipped, gives 128.
	 */
	@Test
	public void touchPadSendsTheTouchAsTheCarsCoordinates() throws Exception {
		Host host = Host.connect(12255686, "");
		Activity screen = Host.open(host.launch()).get();
		Host.touch(screen.findViewById(R.id.layout_main), MotionEvent.ACTION_DOWN, 640, 360);
		assertArrayEquals(new int[] {1, 0, 127, 0, 128}, Host.lastCmd(host.canbus(), 6).ints);
		Host.touch(screen.findViewById(R.id.layout_main), MotionEvent.ACTION_UP, 1280, 0);
		// x 1280 reaches 255, and y 0 flips to 255.
		assertArrayEquals(new int[] {0, 0, 255, 0, 255}, Host.lastCmd(host.canbus(), 6).ints);
		// Below the pad the flipped Y stays at 0; a cancelled touch is released like a lift.
		Host.touch(screen.findViewById(R.id.layout_main), MotionEvent.ACTION_DOWN, 0, 900);
		// y 900 lies beyond 720 on this window, so the flipped value stays at 0.
		assertArrayEquals(new int[] {1, 0, 0, 0, 0}, Host.lastCmd(host.canbus(), 6).ints);
		Host.touch(screen.findViewById(R.id.layout_main), MotionEvent.ACTION_CANCEL, 0, 0);
		// A cancel sends the release flag 0 and the cancel's own point: y 0 flips to 255.
		assertArrayEquals(new int[] {0, 0, 0, 0, 255}, Host.lastCmd(host.canbus(), 6).ints);

		// RZC_20RAM scales to 1280 wide: x 1200 of 1280 goes out as 1200 (0x04, 0xB0).
		host = Host.connect(3277173, "");
		View pad = Host.open(host.launch()).get().findViewById(R.id.layout_main);
		// 15/16 of a 1280-wide pad is 1200, which goes out as 4 and 176 (4*256 + 176 = 1200).
		Host.touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() * 15 / 16f, 0);
		assertArrayEquals(new int[] {2, 4, 176, 0, 0, 0, 0}, Host.lastCmd(host.canbus(), 3).ints);

		// ProtonS70 sends the press and the drag with the point, (x - 25) of 3840 by y of 2160.
		host = Host.connect(459198, "");
		pad = Host.open(host.launch()).get().findViewById(R.id.layout_main);
		// x 665 - 25 = 640, times 3 (1280 to 3840) is 1920 = 7*256 + 128. y 360 times 3 (720 to
		// 2160) is 1080 = 4*256 + 56.
		Host.touch(pad, MotionEvent.ACTION_DOWN, 665, 360);
		assertArrayEquals(new int[] {1, 7, 128, 4, 56}, Host.lastCmd(host.canbus(), 4).ints);
		// On a move, (345 - 25) * 3 = 960 = 3*256 + 192, and y 0 stays 0. The first value, 1, is
		// the same as for the press.
		Host.touch(pad, MotionEvent.ACTION_MOVE, 345, 0);
		assertArrayEquals(new int[] {1, 3, 192, 0, 0}, Host.lastCmd(host.canbus(), 4).ints);
		// The XC screens too: XC_Screen_All low byte first of 800x480, XC_BBA of 1023x1000.
		host = Host.connect(0, "");
		pad = Host.open(new Intent(RuntimeEnvironment.getApplication(), ActivityXC_Screen_All.class)).get()
				.findViewById(R.id.layout_main);
		// The corner maps to 800x480. 800 = 3*256 + 32 and 480 = 1*256 + 224, each sent low byte
		// first. The leading 1 marks the press and the leading 2 the move.
		Host.touch(pad, MotionEvent.ACTION_DOWN, 1280, 720);
		assertArrayEquals(new int[] {1, 32, 3, 224, 1}, Host.lastCmd(host.canbus(), 3).ints);
		Host.touch(pad, MotionEvent.ACTION_MOVE, 0, 0);
		assertArrayEquals(new int[] {2, 0, 0, 0, 0}, Host.lastCmd(host.canbus(), 3).ints);
		host = Host.connect(6554055, "");
		pad = Host.open(host.launch()).get().findViewById(R.id.layout_main);
		// The corner maps to 1023x1000, high byte first: 1023 = 3*256 + 255 and 1000 = 3*256 +
		// 232.
		Host.touch(pad, MotionEvent.ACTION_DOWN, 1280, 720);
		assertArrayEquals(new int[] {1, 3, 255, 3, 232}, Host.lastCmd(host.canbus(), 1).ints);
		Host.touch(pad, MotionEvent.ACTION_MOVE, 0, 0);
		assertArrayEquals(new int[] {2, 0, 0, 0, 0}, Host.lastCmd(host.canbus(), 1).ints);
	}

	@Test
	public void keyButtonSendsItsPressAndRelease() throws Exception {
		Host host = Host.connect(4587963, "");
		Activity screen = Host.open(host.launch()).get();
		Host.touch(screen.findViewById(R.id.wc_infeinidi_ok), MotionEvent.ACTION_DOWN, 1, 1);
		assertArrayEquals(new int[] {22, 1}, Host.lastCmd(host.canbus(), 4).ints);
		Host.touch(screen.findViewById(R.id.wc_infeinidi_ok), MotionEvent.ACTION_UP, 1, 1);
		assertArrayEquals(new int[] {22, 0}, Host.lastCmd(host.canbus(), 4).ints);
		// After a cancel the last command is the release {22, 0}, the same as after a lift.
		Host.touch(screen.findViewById(R.id.wc_infeinidi_ok), MotionEvent.ACTION_DOWN, 1, 1);
		Host.touch(screen.findViewById(R.id.wc_infeinidi_ok), MotionEvent.ACTION_CANCEL, 1, 1);
		assertArrayEquals("a cancelled press is released", new int[] {22, 0}, Host.lastCmd(host.canbus(), 4).ints);

		// XC_Screen_All is opened by name because no car id reaches it. Its button sends a single
		// value, 48, on code 2.
		host = Host.connect(0, "");
		screen = Host.open(new Intent(RuntimeEnvironment.getApplication(), ActivityXC_Screen_All.class)).get();
		Host.touch(screen.findViewById(R.id.btn_plus8), MotionEvent.ACTION_DOWN, 1, 1);
		assertArrayEquals(new int[] {48}, Host.lastCmd(host.canbus(), 2).ints);
	}

	/** Back leaves the channel to the reverse camera while reversing; the DVR screen's close button closes it. */
	@Test
	public void screensCloseAsTheirKeysSay() throws Exception {
		Host host = Host.connect(2163008, "");
		Activity screen = Host.open(host.launch()).get();
		// Value 1 on field 192 puts the screen in the reversing state described in the test's
		// javadoc.
		host.push(host.canbus(), 192, 1);
		// Counting the main module's commands before Back shows that the finishing screen sends no
		// channel command of its own.
		int sent = host.main().cmds.size();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(screen.isFinishing());
		assertEquals(sent, host.main().cmds.size());

		// The DVR screen is opened by name with car id 0. A press on btn_plus4 is enough to finish
		// it.
		Host.connect(0, "");
		screen = Host.open(new Intent(RuntimeEnvironment.getApplication(), ActivityRZC_QiruiJietuX70_Dvr.class)).get();
		Host.touch(screen.findViewById(R.id.btn_plus4), MotionEvent.ACTION_DOWN, 1, 1);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void climatePanelShowsTheCarsValuesAndSendsItsButtons() throws Exception {
		Host host = Host.connect(10158141, "");
		Activity screen = Host.open(host.launch()).get();
		host.push(host.canbus(), 11, 1);
		// 220 shows as "22.0℃", which reads as tenths of a degree, and 30 on the right side shows
		// as "HI".
		host.push(host.canbus(), 27, 220);
		host.push(host.canbus(), 28, 30);
		assertEquals(R.drawable.ic_luz_yl_gmc_air_ac_p, background(screen, R.id.btn_plus12));
		assertEquals("22.0℃", text(screen, R.id.tv_text1));
		assertEquals("HI", text(screen, R.id.tv_text2));
		Host.touch(screen.findViewById(R.id.btn_plus12), MotionEvent.ACTION_DOWN, 1, 1);
		assertArrayEquals(new int[] {23, 1}, Host.lastCmd(host.canbus(), 10).ints);
		Host.touch(screen.findViewById(R.id.btn_plus12), MotionEvent.ACTION_UP, 1, 1);
		assertArrayEquals(new int[] {23, 0}, Host.lastCmd(host.canbus(), 10).ints);
	}

	@Test
	public void mediaPanelShowsTheDiscAndSendsItsKeys() throws Exception {
		Host host = Host.connect(5177741, "");
		Activity screen = Host.open(host.launch()).get();
		host.push(host.canbus(), 219, 3);
		// 3725 seconds is 1 h 2 min 5 s, shown as "01:02:05". State 3 shows the jeep_playstate2
		// text.
		host.push(host.canbus(), 222, 3725);
		assertEquals(screen.getString(R.string.jeep_playstate2), text(screen, R.id.tv_text1));
		assertEquals("01:02:05", text(screen, R.id.tv_text4));
		// While playing (state 3) play/pause is the second button.
		Host.touch(screen.findViewById(R.id.btn_plus2), MotionEvent.ACTION_DOWN, 1, 1);
		assertArrayEquals(new int[] {4, 1}, Host.lastCmd(host.canbus(), 45).ints);
	}

	@Test
	public void mediaPanelsShowTheStringsTheirCarsCallbackKeeps() throws Exception {
		Host host = Host.connect(2097598, "");
		Activity screen = Host.open(host.launch()).get();
		// Pushing directly lets the push carry a string array. Host.idle then lets the main looper
		// run before the texts are read.
		host.canbus().push(0x79, new int[] {15}, null, new String[] {"AUDIO SETUP"});
		Host.idle();
		assertEquals("MENU", text(screen, R.id.tv_text1));
		assertEquals("AUDIO SETUP", text(screen, R.id.tv_text12));
		// The frequency is pushed before the three mode values. 10105 shows as "101.05 MHz",
		// hundredths of a MHz, once they are in.
		host.push(host.canbus(), 0x96, 10105);
		host.push(host.canbus(), 0x7a, 1);
		host.push(host.canbus(), 0x79, 0);
		host.push(host.canbus(), 0x78, 1);
		assertEquals("101.05 MHz", text(screen, R.id.tv_text12));

		// A second car shows the pushed string in its own text field, tv_text4, from code 161.
		host = Host.connect(590274, "");
		screen = Host.open(host.launch()).get();
		host.canbus().push(161, new int[] {1}, null, new String[] {"SOUND MENU"});
		Host.idle();
		assertEquals("SOUND MENU", text(screen, R.id.tv_text4));
	}

	@Test
	public void rearSpeakerPanelShowsTheTrackAndSendsItsCommands() throws Exception {
		Host host = Host.connect(1376630, "");
		Activity screen = Host.open(host.launch()).get();
		host.push(host.canbus(), 182, 1);
		host.push(host.canbus(), 185, 1);
		host.push(host.canbus(), 188, 4);
		host.push(host.canbus(), 190, 3);
		host.push(host.canbus(), 191, 12);
		// Track 3 of 12 shows as "3/12", and the values on 185 and 188 show as one and four
		// minutes.
		assertEquals("3/12", text(screen, R.id.tv_text1));
		assertEquals("00:01:00", text(screen, R.id.tv_text2));
		assertEquals("00:04:00", text(screen, R.id.tv_text3));
		assertEquals(60, ((ProgressBar) screen.findViewById(R.id.pa_jeep_seekbar1)).getProgress());
		assertEquals(R.drawable.ic_pa_jeep_carcd_button_p, background(screen, R.id.btn_plus4));
		// Shuffle is on, so its button turns it off.
		Host.touch(screen.findViewById(R.id.btn_plus4), MotionEvent.ACTION_DOWN, 1, 1);
		// Shuffle is on here, so a press on its button sends 0 at once, on the press, with no
		// release needed.
		assertArrayEquals(new int[] {15, 0}, Host.lastCmd(host.canbus(), 5).ints);
		// A short press of next sends the next-track code on release.
		Host.touch(screen.findViewById(R.id.btn_plus9), MotionEvent.ACTION_DOWN, 1, 1);
		Host.touch(screen.findViewById(R.id.btn_plus9), MotionEvent.ACTION_UP, 1, 1);
		assertArrayEquals(new int[] {4, 0}, Host.lastCmd(host.canbus(), 5).ints);
	}

	@Test
	public void displayAreaScreenDrawsTheRectangleItComputes() throws Exception {
		Host host = Host.connect(381, "");
		Activity screen = Host.open(host.launch()).get();
		View rec = screen.findViewById(R.id.rec);
		// Before any step the area is x 225..706 and y 212..474.
		assertEquals(new Rect(225, 212, 706, 474), drawn(rec));
		// Only the lift is sent, which is enough for each of these buttons to act, as the changed
		// rectangle shows.
		Host.touch(screen.findViewById(R.id.addx), MotionEvent.ACTION_UP, 1, 1);
		Host.touch(screen.findViewById(R.id.choose), MotionEvent.ACTION_UP, 1, 1);
		Host.touch(screen.findViewById(R.id.suby), MotionEvent.ACTION_UP, 1, 1);
		// addx moved x1 from 225 to 227, and suby then moved the other corner's y from 474 to 472.
		// The text's width is 706 - 227 = 479 and its height is 472 - 212 = 260.
		assertEquals(new Rect(227, 212, 706, 472), drawn(rec));
		assertEquals("x:227 y :212 width:479, height:260", text(screen, R.id.show));
	}

	/**
	 * A touch in the middle of the screen reaches the video's touch area, which the listener
	 * scales: WC_Land to 800x480 ({x, y, 0} on code 1), the XTS and Volvo screens from their
	 * view size ({1, x, y} on code 1); the buttons keep their own touches.
	 */
	@Test
	public void touchInTheMiddleOfTheVideoSendsTheCarsCoordinate() throws Exception {
		for (String platform : new String[] {"", "6318"}) {
			// 411 is WC_Land, and the middle of its 800x480 space is 400, 240.
			assertArrayEquals(new int[] {400, 240, 0}, touchMiddle(411, platform, null));
			assertArrayEquals(new int[] {1, 836, 819}, touchMiddle(0, platform, "WC_XTS"));
			assertArrayEquals(new int[] {1, 625, 614}, touchMiddle(131497, platform, null));
			// In landscape 65853 opens WC_XTS_NEW_HP. In portrait, below, the same id opens
			// WC_XTS_NEW2, so the coordinates differ.
			assertArrayEquals(new int[] {1, 625, 682}, touchMiddle(65853, platform, null));
			RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port-mdpi");
			assertArrayEquals(new int[] {1, 470, 1456}, touchMiddle(131389, platform, null));
			assertArrayEquals(new int[] {1, 468, 1456}, touchMiddle(65853, platform, null));
			RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land-mdpi");
		}
		// A press on a button in the window reaches the button's own command on code 0 and leaves
		// the video's code 1 unsent.
		Host host = Host.connect(131497, "");
		Activity screen = Host.open(host.launch()).get();
		Host.touchInWindow(screen, screen.findViewById(R.id.ats_home), MotionEvent.ACTION_DOWN);
		assertArrayEquals(new int[] {1, 0x2b}, Host.lastCmd(host.canbus(), 0).ints);
		assertNull(Host.lastCmd(host.canbus(), 1));
	}

	/**
	 * Returns null when nothing went out on code 1. A null screen name launches through
	 * ActivityIndex; any other name opens that class directly.
	 */
	private static int[] touchMiddle(int id, String platform, String screen) throws Exception {
		Host host = Host.connect(id, platform);
		Intent intent = screen == null ? host.launch()
				: new Intent(RuntimeEnvironment.getApplication(), Class.forName("com.valdetra.carui.Activity" + screen));
		// android.R.id.content is the activity's content frame. A touch there goes down the view
		// tree and reaches whichever child takes it, as a real touch would.
		View root = Host.open(intent).get().findViewById(android.R.id.content);
		Host.touch(root, MotionEvent.ACTION_DOWN, root.getWidth() / 2f, root.getHeight() / 2f);
		ToolkitService.Cmd cmd = Host.lastCmd(host.canbus(), 1);
		return cmd == null ? null : cmd.ints;
	}

	/** SRX_AY's screen takes the press, so the release reaches its listener too. */
	@Test
	public void displayAreaScreenSendsTheTouchAndItsRelease() throws Exception {
		// The point goes out unscaled with 17 on press and 0 on release, both on code 65540.
		Host host = Host.connect(381, "");
		View root = Host.open(host.launch()).get().findViewById(android.R.id.content);
		Host.touch(root, MotionEvent.ACTION_DOWN, 300, 200);
		assertArrayEquals(new int[] {17, 300, 200}, Host.lastCmd(host.canbus(), 65540).ints);
		Host.touch(root, MotionEvent.ACTION_UP, 310, 210);
		assertArrayEquals(new int[] {0, 310, 210}, Host.lastCmd(host.canbus(), 65540).ints);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the drawable resource id that the view's background was built from, as Robolectric's
	 * shadow records it.
	 */
	private static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static Rect drawn(View view) {
		// A one-element array lets the anonymous Canvas store a result, because a local captured
		// by an inner class must be effectively final.
		final Rect[] rect = new Rect[1];
		view.draw(new Canvas() {
			@Override
			public void drawRect(Rect r, Paint paint) {
				// The rectangle is copied, so a later change to r cannot alter what the test
				// compares. Each drawRect call overwrites the stored value, so only the last one
				// remains.
				rect[0] = new Rect(r);
			}
		});
		// Null when the view never called drawRect(Rect, Paint).
		return rect[0];
	}
}
