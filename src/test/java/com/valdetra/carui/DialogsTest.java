/*
 * Opens the picture, tuning, key and screen-adjust dialogs through a long press on a screen's
 * layout_main view, then checks what their controls send to the main and canbus modules and what
 * they keep in TheApp.mSp. Each test connects a Host for a car id, opens the screen ActivityIndex
 * asks for (or a named one), and calls hold to show the popup. The local touch dispatches a single
 * MotionEvent without running the looper, so idle decides when posted work and the hold timer run.
 * Dialog, DialogLzBBA and the layout statics are reached directly, and Host.connect clears them
 * between tests.
 */
package com.valdetra.carui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdetra.data.FFuncMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The image and key dialogs, each opened as a user opens it: a finger held on the video of a
 * screen that shows it, until the screen's hold timer fires.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	@Test
	public void pictureBarsAndModesAreSentKeptAndSentAgainWhenTheSignalReturns() throws Exception {
		Host host = Host.connect(9568710, "");
		// Car 9568710 shows its popup after a two-second hold; its panel is DialogLzBBANoIcImage's
		// layout.
		hold(Host.open(host.launch()).get(), 2);
		View panel = Dialog.mPopupWindow.getContentView();
		assertSame(DialogLzBBANoIcImage.mLayoutMain, panel);

		dragToEnd((SeekBar) panel.findViewById(R.id.imageBright));
		// The bright bar ends at progress 20, and 20 × 14 / 20 gives the 14 sent. Colour and
		// contrast go out as 70 each, which is 10 × 140 / 20. Moving a bar also switches the kept
		// mode to Image_User.
		assertArrayEquals(new int[] { 5, 14, 70, 70 }, Host.lastCmd(host.main(), 36).ints);
		assertEquals(20, TheApp.mSp.getInt(FFuncMain.mKeyBright, 0));
		assertEquals(FFuncMain.Image_User, TheApp.mSp.getInt(FFuncMain.mKeyImage, -1));
		assertTrue(((RadioButton) panel.findViewById(R.id.imageUser)).isChecked());

		panel.findViewById(R.id.imageColorful).performClick();
		// The mode's bar values and its command are checked only after 500 ms of looper time.
		idle(500);
		assertEquals(12, ((SeekBar) panel.findViewById(R.id.imageBright)).getProgress());
		assertEquals(9, ((SeekBar) panel.findViewById(R.id.imageColor)).getProgress());
		// Colorful keeps brightness 12, colour 9 and contrast 11. 12 × 14 / 20 = 8.4 goes out as
		// 8, 9 × 7 = 63 and 11 × 7 = 77.
		assertArrayEquals(new int[] { 5, 8, 63, 77 }, Host.lastCmd(host.main(), 36).ints);
		assertEquals(FFuncMain.Image_Colorful, TheApp.mSp.getInt(FFuncMain.mKeyImage, -1));

		panel.findViewById(R.id.image_left).performClick();
		assertArrayEquals(new int[] { 0x0D, 0 }, Host.lastCmd(host.canbus(), 0).ints);
		panel.findViewById(R.id.image_right).performClick();
		assertArrayEquals(new int[] { 0x0D, 1 }, Host.lastCmd(host.canbus(), 0).ints);

		// The car's video signal goes off and on again: ActivityIndex restores the kept picture.
		host.push(host.main(), 69, 0, 2);
		// Clearing the commands means lastCmd can only find a code 36 sent after the signal
		// returns, not the one the Colorful click sent.
		host.main().cmds.clear();
		host.push(host.main(), 69, 1, 2);
		assertArrayEquals(new int[] { 5, 8, 63, 77 }, Host.lastCmd(host.main(), 36).ints);
	}

	@Test
	public void pictureDialogOfTheWyScreenRestoresTheUserValues() throws Exception {
		Host host = Host.connect(1900990, "");
		// This screen needs a three-second hold, and its panel is DialogImage's layout.
		hold(Host.open(host.launch()).get(), 3);
		View panel = Dialog.mPopupWindow.getContentView();
		assertSame(DialogImage.mLayoutMain, panel);
		assertEquals("Bright:", ((TextView) panel.findViewById(R.id.textBright)).getText().toString());

		dragToEnd((SeekBar) panel.findViewById(R.id.imageContrast));
		// Contrast at progress 20 goes out as 20 × 140 / 20 = 140, while brightness and colour
		// keep the 7 and 70 sent before.
		assertArrayEquals(new int[] { 5, 7, 70, 140 }, Host.lastCmd(host.main(), 36).ints);
		panel.findViewById(R.id.imageSoft).performClick();
		idle(500);
		assertArrayEquals(new int[] { 5, 5, 56, 70 }, Host.lastCmd(host.main(), 36).ints);
		assertEquals(FFuncMain.Image_Soft, TheApp.mSp.getInt(FFuncMain.mKeyImage, -1));
		panel.findViewById(R.id.imageUser).performClick();
		idle(500);
		assertEquals(20, ((SeekBar) panel.findViewById(R.id.imageContrast)).getProgress());
		// Going back to User restores the contrast progress of 20 kept from the drag and sends the
		// same four ints as after it.
		assertArrayEquals(new int[] { 5, 7, 70, 140 }, Host.lastCmd(host.main(), 36).ints);
	}

	@Test
	public void tuningPanelShowsEvent174AndSendsItsSteps() throws Exception {
		Host host = Host.connect(721352, "");
		hold(Host.open(host.launch()).get(), 3);
		View panel = DialogLzBBA.mPopupWindow.getContentView();
		assertSame(DialogLZBBAImage.mLayoutMain, panel);

		// The first two pushes of event 174 report a value for field 2 (26) and field 3 (1). The
		// 0xFF push carries the timing list whose first value, 1280, tv_text1 shows as hactive.
		host.push(host.main(), 174, 0, 2, 26);
		host.push(host.main(), 174, 0, 3, 1);
		host.push(host.main(), 174, 0, 0xFF, 1280, 720, 0, 1650, 750, 40, 5, 220, 20, 110, 5);
		// Field 2 is shown in hex, and 26 is 0x1a.
		assertEquals("0x1a", ((TextView) panel.findViewById(R.id.tv_text2)).getText().toString());
		assertEquals("1", ((TextView) panel.findViewById(R.id.tv_text3)).getText().toString());
		assertTrue(((TextView) panel.findViewById(R.id.tv_text1)).getText().toString().startsWith("hactive = 1280"));

		panel.findViewById(R.id.btn_plus2).performClick();
		// Each step starts from the last reported value, not the last one sent. Plus gives 27 and
		// then minus gives 25, both counted from 26.
		assertArrayEquals(new int[] { 11, 2, 27, 0, 0 }, Host.lastCmd(host.main(), 36).ints);
		panel.findViewById(R.id.btn_minus2).performClick();
		assertArrayEquals(new int[] { 11, 2, 25, 0, 0 }, Host.lastCmd(host.main(), 36).ints);
		panel.findViewById(R.id.btn_plus3).performClick();
		assertArrayEquals(new int[] { 11, 3, 0, 0, 0 }, Host.lastCmd(host.main(), 36).ints);
		panel.findViewById(R.id.btn_minus4).performClick();
		assertArrayEquals(new int[] { 11, -1, -1, 0, 0 }, Host.lastCmd(host.main(), 36).ints);
		// With 127 reported, plus still sends 127, and with 0 reported, minus still sends 0. Field
		// 2 therefore stays within 0 to 127.
		host.push(host.main(), 174, 0, 2, 127);
		panel.findViewById(R.id.btn_plus2).performClick();
		assertArrayEquals(new int[] { 11, 2, 127, 0, 0 }, Host.lastCmd(host.main(), 36).ints);
		host.push(host.main(), 174, 0, 2, 0);
		panel.findViewById(R.id.btn_minus2).performClick();
		assertArrayEquals(new int[] { 11, 2, 0, 0, 0 }, Host.lastCmd(host.main(), 36).ints);
	}

	@Test
	public void keyPanelSendsEachKeyWhileHeldAndShowsItPressed() throws Exception {
		Host host = Host.connect(9830855, "");
		hold(Host.open(host.launch()).get(), 2);
		View panel = Dialog.mPopupWindow.getContentView();
		assertSame(DialogLzPorsImage.mLayoutMain, panel);

		int[] buttons = { R.id.btn_plus1, R.id.btn_plus2, R.id.btn_plus3, R.id.btn_plus4, R.id.btn_plus5,
				R.id.btn_plus6, R.id.btn_plus7, R.id.btn_plus8, R.id.btn_plus9, R.id.btn_plus10,
				R.id.btn_plus11, R.id.btn_plus12, R.id.btn_plus13, R.id.btn_plus14, R.id.btn_plus15 };
		// keys[i] is the key code that buttons[i] must send, matched by position.
		int[] keys = { 20, 22, 3, 1, 2, 5, 6, 23, 9, 8, 14, 12, 13, 17, 18 };
		for (int i = 0; i < buttons.length; i++) {
			View key = panel.findViewById(buttons[i]);
			// Pressing sends canbus code 1 with the key and 1, and releasing sends it with 0. The
			// background's resource name must switch from the _n form to the _p form while the key
			// is held and back again afterwards.
			touch(key, MotionEvent.ACTION_DOWN, 1, 1);
			assertArrayEquals(new int[] { keys[i], 1 }, Host.lastCmd(host.canbus(), 1).ints);
			String pressed = key.getResources().getResourceEntryName(shadowOf(key.getBackground()).getCreatedFromResId());
			assertTrue(pressed, pressed.endsWith("_p"));
			touch(key, MotionEvent.ACTION_UP, 1, 1);
			assertArrayEquals(new int[] { keys[i], 0 }, Host.lastCmd(host.canbus(), 1).ints);
			assertEquals(pressed.replaceAll("_p$", "_n"),
					key.getResources().getResourceEntryName(shadowOf(key.getBackground()).getCreatedFromResId()));
		}
	}

	@Test
	public void screenAdjusterShowsPositionAndZoomAndSendsSteps() throws Exception {
		Host host = Host.connect(2, "");
		// Car id 2 starts no screen through ActivityIndex here, so ActivityXC_Screen_All is opened
		// directly.
		hold(Host.open(new Intent(RuntimeEnvironment.getApplication(), ActivityXC_Screen_All.class)).get(), 3);
		View panel = DialogLzBBA.mPopupWindow.getContentView();
		assertSame(DialogXCSceenImage.mLayoutMain, panel);

		// Canbus codes 106 to 109 report 300, 200, 100 and 50, and tv_text1 to tv_text4 show them.
		host.push(host.canbus(), 106, 300);
		host.push(host.canbus(), 107, 200);
		host.push(host.canbus(), 108, 100);
		host.push(host.canbus(), 109, 50);
		assertEquals("300", ((TextView) panel.findViewById(R.id.tv_text1)).getText().toString());
		assertEquals("50", ((TextView) panel.findViewById(R.id.tv_text4)).getText().toString());

		panel.findViewById(R.id.btn_plus1).performClick();
		assertArrayEquals(new int[] { 45, 1, 200, 0 }, Host.lastCmd(host.canbus(), 4).ints);
		panel.findViewById(R.id.btn_minus2).performClick();
		// Minus2 sends 199, one below the 200 that code 107 reported.
		assertArrayEquals(new int[] { 44, 1, 199, 0 }, Host.lastCmd(host.canbus(), 4).ints);
		panel.findViewById(R.id.btn_plus3).performClick();
		// The zoom pair goes out as canbus code 5 and moves in steps of 25: plus3 gives 100 + 25 =
		// 125, and minus4 gives 50 − 25 = 25.
		assertArrayEquals(new int[] { 125, 50 }, Host.lastCmd(host.canbus(), 5).ints);
		panel.findViewById(R.id.btn_minus4).performClick();
		assertArrayEquals(new int[] { 100, 25 }, Host.lastCmd(host.canbus(), 5).ints);
		host.push(host.canbus(), 108, 240);
		host.push(host.canbus(), 109, 10);
		panel.findViewById(R.id.btn_plus3).performClick();
		// From 240, plus3 stops at 255, and from 10, minus4 stops at 0, so each zoom value stays
		// within 0 to 255.
		assertArrayEquals(new int[] { 255, 10 }, Host.lastCmd(host.canbus(), 5).ints);
		panel.findViewById(R.id.btn_minus4).performClick();
		assertArrayEquals(new int[] { 240, 0 }, Host.lastCmd(host.canbus(), 5).ints);
	}

	@Test
	public void popupClosesWhenTappedOutsideAndAfterItsTimeout() throws Exception {
		Host host = Host.connect(9961927, "");
		Activity screen = Host.open(host.launch()).get();
		hold(screen, 2);
		PopupWindow popup = DialogLzBBA.mPopupWindow;
		assertTrue(popup.isShowing());
		// A down event at −5, −5 of the popup's root falls outside its content, and that dismisses
		// it.
		touch(popup.getContentView().getRootView(), MotionEvent.ACTION_DOWN, -5, -5);
		assertFalse(popup.isShowing());

		// The up event ends the first press, so the next hold starts a new timer.
		touch(screen.findViewById(R.id.layout_main), MotionEvent.ACTION_UP, 10, 10);
		hold(screen, 2);
		assertTrue(popup.isShowing());
		// The popup is still showing 499 s after the hold and is gone one second later, so its
		// timeout falls within that last second.
		idle(499 * 1000);
		assertTrue(popup.isShowing());
		idle(1000);
		assertFalse(popup.isShowing());
	}

	/** A drag, however slow, and a cancelled touch stop the hold timer: the popup stays closed. */
	@Test
	public void popupStaysClosedAfterASlowDragOrACancel() throws Exception {
		Host host = Host.connect(9961927, "");
		View video = Host.open(host.launch()).get().findViewById(R.id.layout_main);
		touch(video, MotionEvent.ACTION_DOWN, 100, 100);
		// Forty moves of 5 px are sent with no clock time between them. The hold still ends, so
		// the distance moved stops the timer, not the speed.
		for (int x = 105; x <= 300; x += 5) {
			touch(video, MotionEvent.ACTION_MOVE, x, 100);
		}
		// 3100 ms passes the three-second hold that this screen's timer would need.
		idle(3100);
		// The popup may never have been made in this test, so a null mPopupWindow also counts as
		// closed.
		assertTrue(DialogLzBBA.mPopupWindow == null || !DialogLzBBA.mPopupWindow.isShowing());
		touch(video, MotionEvent.ACTION_UP, 300, 100);
		touch(video, MotionEvent.ACTION_DOWN, 100, 100);
		touch(video, MotionEvent.ACTION_CANCEL, 100, 100);
		idle(3100);
		assertTrue(DialogLzBBA.mPopupWindow == null || !DialogLzBBA.mPopupWindow.isShowing());
	}

	@Test
	public void recoverImageScalesEachKeptModeAsTheDialogsDo() {
		Host host = Host.connect(9568710, "");
		// sent is indexed by the mode itself, so the loop relies on Image_User being 0 and
		// Image_Colorful 3. For User, the kept 7, 13 and 4 give 7 × 14 / 20 = 4.9 sent as 4, then
		// 13 × 7 = 91 and 4 × 7 = 28.
		int[][] sent = { { 5, 4, 91, 28 }, { 5, 7, 70, 70 }, { 5, 5, 56, 70 }, { 5, 8, 63, 77 } };
		TheApp.mSp.edit().putInt(FFuncMain.mKeyBright, 7).putInt(FFuncMain.mKeyColor, 13)
				.putInt(FFuncMain.mKeyContrast, 4).commit();
		for (int mode = FFuncMain.Image_User; mode <= FFuncMain.Image_Colorful; mode++) {
			TheApp.mSp.edit().putInt(FFuncMain.mKeyImage, mode).commit();
			FFuncMain.recoverImage();
			assertArrayEquals(sent[mode], Host.lastCmd(host.main(), 36).ints);
		}
	}

	/** Holds a finger on the upper middle of the screen's video (above the button rows). */
	private static void hold(Activity screen, int seconds) {
		View video = screen.findViewById(R.id.layout_main);
		touch(video, MotionEvent.ACTION_DOWN, video.getWidth() / 2f, video.getHeight() / 4f);
		// The extra 100 ms lets the timer set at the down event fall due within this idle.
		idle(seconds * 1000 + 100);
	}

	/** Drags the bar's thumb from its middle to its right end. */
	private static void dragToEnd(SeekBar bar) {
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth(), bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f);
		// Runs the tasks that are due now, so the bar's change listener and the command it sends
		// are done before the test asserts.
		idle(0);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void idle(long millis) {
		// Only the main looper's clock moves, so background loopers are not run here as Host.idle
		// would run them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
