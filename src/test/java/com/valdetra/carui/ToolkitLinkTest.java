/*
 * Checks the link between the app and the toolkit service through Host, which joins the service
 * with a car id and exposes the canbus and main modules. Each test pushes values into a module the
 * way the car or the MCU would, then reads what the app keeps in DataCanbus or DataMain, which
 * notifies it fires, and which commands it sends back. The launch tests follow the intent that
 * ActivityIndex produces for the car id, open that screen, and check the commands it sends on open
 * and on the back key. Notifies only fire after Host.idle() runs the main looper, so each check is
 * placed before or after that call on purpose.
 */
package com.valdetra.carui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valdetra.module.IUiNotify;
import com.valdetra.module.MsToolkitConnection;
import com.valdetra.module.canbus.Callback_0450_ZHTD_BMW;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: TheApp binds the toolkit, the canbus, main and sound modules are joined, and
 * ActivityIndex starts the screen of the car id.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitLinkTest {
	@Test
	public void launcherStartsTheScreenOfTheCarId() throws Exception {
		Host host = Host.connect(4915655, "");
		assertEquals(4915655, DataCanbus.DATA[DataCanbus.U_CAR_ID]);
		Intent intent = host.launch();
		assertEquals(ActivityLZ_Lexus_RX.class.getName(), intent.getComponent().getClassName());
		assertNull("the launcher's thread starts no second screen",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ActivityLZ_Lexus_RX screen = Host.<ActivityLZ_Lexus_RX>open(intent).get();
		assertNotNull(screen.findViewById(R.id.layout_main));
		// Opening the screen leaves canbus code 41 set to 1 and main code 0 set to 13; the back
		// key then sets main code 0 to 0.
		assertArrayEquals(new int[] { 1 }, Host.lastCmd(host.canbus(), 41).ints);
		assertArrayEquals(new int[] { 13 }, Host.lastCmd(host.main(), 0).ints);
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertArrayEquals(new int[] { 0 }, Host.lastCmd(host.main(), 0).ints);
	}

	/** The link comes up after the launcher opened: its thread starts the screen once the id is in. */
	@Test
	public void launcherStartsTheScreenWhenTheLinkComesUpLate() throws Exception {
		Host.connect(4915655, "");
		// The disconnect zeroes the car id, so ActivityIndex starts with no id and has to wait for
		// the reconnect.
		MsToolkitConnection.getInstance().onServiceDisconnected(null);
		Application app = RuntimeEnvironment.getApplication();
		ActivityIndex index = Robolectric.buildActivity(ActivityIndex.class).setup().get();
		Host.idle(100);
		MsToolkitConnection.getInstance().connect(app);
		Host.idle();
		// The wait of up to one second lets the display thread finish starting the screen before
		// the started activity is read.
		index.mDisplayHandleThread.join(1000);
		assertEquals(ActivityLZ_Lexus_RX.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void canbusValuesLandInDataBeforeTheMainThreadIsTold() {
		final Host host = Host.connect(590274, "");
		final List<String> seen = new ArrayList<String>();
		DataCanbus.NOTIFY_EVENTS[161].addNotify(new IUiNotify() {
			@Override
			public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
				assertTrue(Looper.myLooper() == Looper.getMainLooper());
				seen.add(updateCode + "=" + DataCanbus.DATA[updateCode] + " " + Callback_0450_ZHTD_BMW.MenuStr);
			}
		});
		try {
			// The push calls the update on this thread, so DATA already holds the value here,
			// while the notify is only posted to the main looper.
			host.canbus().push(161, new int[] { 1 }, null, new String[] { "MENU 1" });
		} catch (android.os.RemoteException e) {
			throw new AssertionError(e);
		}
		assertEquals(1, DataCanbus.DATA[161]);
		assertTrue(seen.isEmpty());
		Host.idle();
		assertEquals("[161=1 MENU 1]", seen.toString());
	}

	@Test
	public void addNotifyAnswersAtOnceOnlyWhenAsked() {
		Host host = Host.connect(590274, "");
		host.push(host.canbus(), 140, 7);
		final List<Integer> seen = new ArrayList<Integer>();
		IUiNotify notify = new IUiNotify() {
			@Override
			public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
				seen.add(ints[0]);
			}
		};
		// Without the second argument the value 7 the module already keeps is not replayed;
		// passing 1 asks for it at once.
		DataCanbus.NOTIFY_EVENTS[140].addNotify(notify);
		assertTrue(seen.isEmpty());
		DataCanbus.NOTIFY_EVENTS[140].addNotify(notify, 1);
		assertEquals("[7]", seen.toString());
		host.push(host.canbus(), 140, 8);
		assertEquals("[7, 8]", seen.toString());
		DataCanbus.NOTIFY_EVENTS[140].removeNotify(notify);
		// The notify was removed before this push, so 9 never reaches the list.
		host.push(host.canbus(), 140, 9);
		assertEquals("[7, 8]", seen.toString());
	}

	@Test
	public void mainCodesReachDataMainAndDisconnectDropsCommands() {
		Host host = Host.connect(4915655, "");
		host.push(host.main(), 65, 1);
		assertEquals(1, DataMain.DATA[65]);
		host.push(host.main(), 199, 5);
		assertEquals("codes the app does not register stay out", 0, DataMain.DATA[199]);
		host.push(host.main(), 174, 5, 2);
		assertEquals("an event 174 too short for the camera fields is still kept", 5, DataMain.DATA[174]);

		// After the disconnect the car id reads 0, and SET_CHANNEL adds nothing to the module's
		// commands.
		MsToolkitConnection.getInstance().onServiceDisconnected(null);
		assertEquals(0, DataCanbus.DATA[DataCanbus.U_CAR_ID]);
		int sent = host.main().cmds.size();
		com.valdetra.data.FFuncMain.SET_CHANNEL(3);
		assertEquals(sent, host.main().cmds.size());
	}
}
