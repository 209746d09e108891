package com.valdetra.carui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valdetra.ms.ToolkitService;
import com.valdetra.view.LineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * What the first half of the screens do, each through ActivityIndex from the car id, with
 * the values pushed to the stand-in toolkit and the commands the app sent to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScreensFirstHalfTest {
	private static void tap(View view) {
		Host.touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		Host.touch(view, MotionEvent.ACTION_UP, 5, 5);
	}

	private static int[] last(ToolkitService.Module module, int code) {
		ToolkitService.Cmd cmd = Host.lastCmd(module, code);
		return cmd == null ? null : cmd.ints;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Activity open(Host host, String screen) throws Exception {
		android.content.Intent intent = host.launch();
		assertEquals("com.valdetra.carui." + screen, intent.getComponent().getClassName());
		return Host.open(intent).get();
	}

	/** A touch on the video goes to the canbus as the car's coordinates, 0..255 of the view. */
	@Test
	public void touchPadSendsCoordinates() throws Exception {
		Host host = Host.connect(16253383, "");
		Activity screen = open(host, "ActivityLZ_Lexus_CarUi");
		View video = screen.findViewById(R.id.layout_main);
		Host.touch(video, MotionEvent.ACTION_DOWN, video.getWidth() / 2f, video.getHeight() / 4f);
		assertArrayEquals(new int[] {127, 63}, last(host.canbus(), 42));
		Host.touch(video, MotionEvent.ACTION_UP, video.getWidth() / 2f, video.getHeight() / 4f);
		assertArrayEquals(new int[] {0, 0}, last(host.canbus(), 42));
		// A cancelled touch, and a lift after a hold that opened the picture dialog, release too.
		Host.touch(video, MotionEvent.ACTION_DOWN, video.getWidth() / 2f, video.getHeight() / 4f);
		Host.touch(video, MotionEvent.ACTION_CANCEL, video.getWidth() / 2f, video.getHeight() / 4f);
		assertArrayEquals(new int[] {0, 0}, last(host.canbus(), 42));
		Host.touch(video, MotionEvent.ACTION_DOWN, video.getWidth() / 2f, video.getHeight() / 4f);
		Host.idle(3500);
		Host.touch(video, MotionEvent.ACTION_UP, video.getWidth() / 2f, video.getHeight() / 4f);
		assertArrayEquals(new int[] {0, 0}, last(host.canbus(), 42));
	}

	/** A key button sends its key on press and key 0 on release. */
	@Test
	public void keyButtonSendsPressAndRelease() throws Exception {
		Host host = Host.connect(11207111, "");
		Activity screen = open(host, "ActivityLZ_Handa_24CRV_CarUi");
		View button = screen.findViewById(R.id.btn_plus1);
		Host.touch(button, MotionEvent.ACTION_DOWN, 5, 5);
		assertArrayEquals(new int[] {0xB1, 7}, last(host.canbus(), 0));
		Host.touch(button, MotionEvent.ACTION_UP, 5, 5);
		assertArrayEquals(new int[] {0xB1, 0}, last(host.canbus(), 0));
		Host.touch(button, MotionEvent.ACTION_DOWN, 5, 5);
		Host.touch(button, MotionEvent.ACTION_CANCEL, 5, 5);
		assertArrayEquals(new int[] {0xB1, 0}, last(host.canbus(), 0));
	}

	/** Pushed A/C values show on the climate panel, and its buttons send air keys. */
	@Test
	public void climatePanelShowsAndSends() throws Exception {
		Host host = Host.connect(317, "");
		RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port");
		Activity screen = open(host, "ActivityATS_ZYC_New");
		host.push(host.canbus(), 11, 1);
		host.push(host.canbus(), 21, 0);
		host.push(host.canbus(), 27, 45);
		host.push(host.canbus(), 28, -3);
		assertEquals(R.drawable.ic_ats_air_ac_new_p,
				shadowOf(screen.findViewById(R.id.ats_air_ac).getBackground()).getCreatedFromResId());
		assertEquals("off", text(screen, R.id.tx_ats_airvol_value));
		assertEquals("22.5\u2103", text(screen, R.id.tx_ats_airtemp_value_left));
		assertEquals("Hi", text(screen, R.id.tx_ats_airtemp_value_right));
		Host.touch(screen.findViewById(R.id.ats_air_ac), MotionEvent.ACTION_DOWN, 5, 5);
		assertArrayEquals(new int[] {2, 1}, last(host.canbus(), 2));
		Host.touch(screen.findViewById(R.id.ats_air_ac), MotionEvent.ACTION_UP, 5, 5);
		assertArrayEquals(new int[] {2, 0}, last(host.canbus(), 2));
		Host.touch(screen.findViewById(R.id.ats_air_front), MotionEvent.ACTION_DOWN, 5, 5);
		assertArrayEquals(new int[] {5, 1}, last(host.canbus(), 2));
	}

	/** Pushed disc state, track and time show on the CD panel; transport keys and the disc button work. */
	@Test
	public void mediaPanelShowsAndSends() throws Exception {
		Host host = Host.connect(65988, "");
		Activity screen = open(host, "ActivityHC_TianLaiGongjue_Cd");
		host.push(host.canbus(), 100, 2);
		host.push(host.canbus(), 101, 7);
		host.push(host.canbus(), 102, 3);
		host.push(host.canbus(), 103, 5);
		assertEquals(screen.getString(R.string.str_tip_pause), text(screen, R.id.tx_hc_gongjue_play));
		assertEquals("Track:7", text(screen, R.id.tx_hc_gongjue_track));
		assertEquals("3:5", text(screen, R.id.tx_hc_gongjue_playtime));
		View next = screen.findViewById(R.id.btn_gongjue_next);
		Host.touch(next, MotionEvent.ACTION_DOWN, 5, 5);
		assertArrayEquals(new int[] {4, 1}, last(host.canbus(), 5));
		Host.touch(next, MotionEvent.ACTION_UP, 5, 5);
		assertArrayEquals(new int[] {4, 0}, last(host.canbus(), 5));
		Host.touch(next, MotionEvent.ACTION_DOWN, 5, 5);
		Host.touch(next, MotionEvent.ACTION_CANCEL, 5, 5);
		assertArrayEquals(new int[] {4, 0}, last(host.canbus(), 5));
		screen.findViewById(R.id.btn_gongjue_dvd).performClick();
		assertEquals(ActivityHC_TianLaiGongjue_DVD.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// Prado 09: disc 1 while disc 2 plays is selected, not opened as the DVD screen.
		host = Host.connect(7668151, "");
		host.push(host.canbus(), 107, 2);
		screen = Host.open(new android.content.Intent(screen, ActivityBNR_Prado_09HCd.class)).get();
		screen.findViewById(R.id.btn_prado_cd1).performClick();
		assertArrayEquals(new int[] {23, 1}, last(host.canbus(), 1));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	/** The display-area screen moves its corner and LineView draws the rectangle it computes. */
	@Test
	public void displayAreaIsDrawn() throws Exception {
		Host host = Host.connect(50, "");
		Activity screen = open(host, "ActivityKaiDiLaKe_AY");
		tap(screen.findViewById(R.id.addx));
		tap(screen.findViewById(R.id.choose));
		tap(screen.findViewById(R.id.suby));
		final Rect drawn = new Rect();
		((LineView) screen.findViewById(R.id.rec)).draw(new Canvas() {
			@Override
			public void drawRect(Rect r, Paint paint) {
				drawn.set(r);
			}
		});
		// x1 209 after the step, y2 468; both y values drawn 182 higher.
		assertEquals(new Rect(209, 28, 692, 286), drawn);
		assertEquals("x:209 y :210 width:483, height:258", text(screen, R.id.show));
		assertEquals(screen.getString(R.string.str_ats_2), text(screen, R.id.choose));
	}

	/** A tap-to-close screen sends its enter command and channel, then the tap, and closes. */
	@Test
	public void tapToCloseSendsAndCloses() throws Exception {
		Host host = Host.connect(65978, "");
		Activity screen = open(host, "ActivityKSW_AUDI_Q5");
		assertArrayEquals(new int[] {18, 2}, last(host.canbus(), 1));
		assertArrayEquals(new int[] {0}, last(host.main(), 0));
		View main = screen.findViewById(R.id.layout_main);
		Host.touch(main, MotionEvent.ACTION_DOWN, 600, 300);
		assertFalse(screen.isFinishing());
		Host.touch(main, MotionEvent.ACTION_UP, 600, 300);
		assertArrayEquals(new int[] {2, 88, 1, 44}, last(host.canbus(), 2));
		assertTrue(screen.isFinishing());
	}

	/** DJ_ATS hides the number row on both platforms; KaiDiLaKe_AY, on the same layout, keeps it and its keys. */
	@Test
	public void numberRowHidesOnlyWhereTheScreenHidesIt() throws Exception {
		Host host = Host.connect(50, "");
		View btn5 = open(host, "ActivityKaiDiLaKe_AY").findViewById(R.id.btn5);
		assertTrue(btn5.isShown());
		Host.touch(btn5, MotionEvent.ACTION_DOWN, 5, 5);
		assertArrayEquals(new int[] {1, 21}, last(host.canbus(), 65536));
		for (String platform : new String[] {"", "6318"}) {
			host = Host.connect(348, platform);
			RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port");
			Activity screen = open(host, "ActivityDJ_ATS");
			for (int id : new int[] {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5}) {
				assertFalse(platform, screen.findViewById(id).isShown());
			}
		}
	}

	/** BaoShiJie's control button hides and shows the key bar, and the bar hides after 5 s untouched. */
	@Test
	public void keyBarTogglesAndHidesByItself() throws Exception {
		Activity screen = open(Host.connect(239, ""), "ActivityBaoShiJie");
		View key = screen.findViewById(R.id.btn_tuner);
		assertTrue(key.isShown());
		tapInWindow(screen, R.id.btn_control);
		Host.idle(400);
		assertFalse(key.isShown());
		tapInWindow(screen, R.id.btn_control);
		Host.idle(400);
		assertTrue(key.isShown());
		assertTrue(screen.findViewById(R.id.btn_control).isShown());
		Host.idle(4000);
		assertTrue(key.isShown());
		Host.idle(1000);
		assertFalse(key.isShown());
	}

	/** BMW_BG turns to the video channel when the car's aux input comes on, only while it is shown. */
	@Test
	public void auxInputTurnsToTheVideoOnlyWhileShown() throws Exception {
		Host host = Host.connect(386, "");
		ActivityController<Activity> screen = Host.open(host.launch());
		host.main().cmds.clear();
		host.push(host.canbus(), 17, 1);
		assertArrayEquals(new int[] {13}, last(host.main(), 0));
		host.push(host.canbus(), 17, 0);
		screen.pause();
		host.main().cmds.clear();
		host.push(host.canbus(), 17, 1);
		assertNull(last(host.main(), 0));
	}

	private static void tapInWindow(Activity screen, int id) {
		Host.touchInWindow(screen, screen.findViewById(id), MotionEvent.ACTION_DOWN);
		Host.touchInWindow(screen, screen.findViewById(id), MotionEvent.ACTION_UP);
	}
}
