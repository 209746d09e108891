/*
 * Drives the pelvoto module clients and 786 callbacks straight from the test, with no screen
 * loading them, using Host's ToolkitService. Each client has its DATA and register callback reset
 * and is then handed host.toolkit through onConnected. Values pushed on a module then reach the
 * client's DATA and the listeners added through mUiNotifyEvent or DataMain.NOTIFY_EVENTS, which
 * record into seen through notify. Raw module.push does not run the looper, so such tests call
 * Host.idle before checking.
 */
package com.valdetra.carui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.view.View;

import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.module.main.Amp;
import com.pelvoto.core.ipc.module.main.Bt;
import com.pelvoto.core.ipc.module.main.RecordServer;
import com.pelvoto.core.ipc.module.unicar.UniCar;
import com.pelvoto.core.ipc786.module.Main786;
import com.pelvoto.core.ipc786.module.cb.Bt786_CB;
import com.pelvoto.core.ipc786.module.cb.Main786_CB;
import com.valdetra.core.HandlerUI;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.main.DataMain;
import com.valdetra.ms.ToolkitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * pelvoto's module clients and 786 callbacks, loaded by no screen: each is handed the stand-in
 * toolkit (or called) as a framework that loads it would.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkClientsTest {
	private final List<String> seen = new ArrayList<String>();
	private final IUiNotify notify = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
			// Records each notification as code=first int, or code=- when it carries no ints.
			seen.add(updateCode + "=" + (ints == null ? "-" : ints[0]));
		}
	};

	/**
	 * Clears state left by earlier tests so Amp registers with its own codes. The module is asked
	 * for before onConnected, so anything pushed on it beforehand is already held there.
	 */
	private ToolkitService.Module connectAmp(Host host) {
		Arrays.fill(Amp.DATA, 0);
		Amp.getInstance().setRegisterModuleCallBack(null);
		ToolkitService.Module amp = host.toolkit.module(15);
		Amp.getInstance().onConnected(host.toolkit);
		return amp;
	}

	@Test
	public void clientOnTheToolkitRegistersTakesValuesAndSendsCommands() throws Exception {
		Host host = Host.connect(0, "");
		host.toolkit.module(15).push(110, 4);
		ToolkitService.Module amp = connectAmp(host);
		Host.idle();
		// Code 110 was pushed before Amp connected, yet it reaches DATA. Registration hands the
		// client the values the module already holds.
		assertEquals("the value held at register time", 4, Amp.DATA[110]);

		Amp.mUiNotifyEvent.addNotify(111, notify, 0);
		host.push(amp, 111, 6);
		assertEquals(6, Amp.DATA[111]);
		assertEquals("[111=6]", seen.toString());

		// Commands that go through PROXY are recorded on the module with their code and their
		// ints.
		Amp.PROXY.cmd(3, 1, 2);
		assertArrayEquals(new int[] { 1, 2 }, Host.lastCmd(amp, 3).ints);
	}

	@Test
	public void changeOnlyCodesStaySilentOnRepeatsUnlessMoreCame() {
		Host host = Host.connect(0, "");
		ToolkitService.Module amp = connectAmp(host);
		Amp.mUiNotifyEvent.addNotify(100, notify, 0);
		Amp.mUiNotifyEvent.addNotify(105, notify, 0);
		host.push(amp, 100, 5);
		host.push(amp, 100, 5);
		host.push(amp, 105, 5);
		host.push(amp, 105, 5);
		// A repeated 5 on code 100 notifies once, while code 105 notifies every time.
		assertEquals("[100=5, 105=5, 105=5]", seen.toString());

		seen.clear();
		Arrays.fill(RecordServer.DATA, 0);
		RecordServer.getInstance().setRegisterModuleCallBack(null);
		RecordServer.getInstance().onConnected(host.toolkit);
		RecordServer.mUiNotifyEvent.addNotify(2, notify, 0);
		host.push(host.main(), 2, 7);
		host.push(host.main(), 2, 7);
		try {
			// The third push repeats 7 but also carries a string. Only one of the two bare 7s is
			// heard, and this push is notified again, which gives the two entries.
			host.main().push(2, new int[] { 7 }, null, new String[] { "file" });
		} catch (android.os.RemoteException e) {
			throw new AssertionError(e);
		}
		Host.idle();
		assertEquals("[2=7, 2=7]", seen.toString());
	}

	@Test
	public void registerCallBackReplacesTheClientsOwnCodes() throws Exception {
		Host host = Host.connect(0, "");
		Arrays.fill(UniCar.DATA, 0);
		UniCar.getInstance().setRegisterModuleCallBack(new IRegisterModuleCallBack() {
			@Override
			public void register(IModuleCallback callback) {
				// Only code 3 is registered, so code 4 never reaches DATA.
				UniCar.PROXY.register(callback, 3, 1);
			}
		});
		UniCar.getInstance().onConnected(host.toolkit);
		// Clearing the callback afterwards keeps it from affecting a later connect.
		UniCar.getInstance().setRegisterModuleCallBack(null);
		host.push(host.main(), 3, 8);
		host.push(host.main(), 4, 9);
		assertEquals(8, UniCar.DATA[3]);
		assertEquals(0, UniCar.DATA[4]);

		// An update from a binder thread reaches DATA and the listeners on the main thread.
		final List<Thread> threads = new ArrayList<Thread>();
		UniCar.mUiNotifyEvent.addNotify(3, new IUiNotify() {
			@Override
			public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
				threads.add(Thread.currentThread());
			}
		}, 0);
		Thread binder = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					host.main().push(3, 9);
				} catch (android.os.RemoteException e) {
					throw new AssertionError(e);
				}
			}
		});
		binder.start();
		binder.join();
		// Right after the thread ends, DATA still holds 8. The update is posted to the main looper
		// and lands only at Host.idle.
		assertEquals(8, UniCar.DATA[3]);
		Host.idle();
		assertEquals(9, UniCar.DATA[3]);
		assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), threads);
	}

	@Test
	public void handlerUiReleasesTheViewItIsHanded() {
		Host.connect(0, "");
		View view = new View(RuntimeEnvironment.getApplication());
		view.setPressed(true);
		HandlerUI.getInstance().handleRefresh(view);
		// handleRefresh acts through the main looper, so the view is still pressed until the idle.
		Host.idle();
		assertFalse(view.isPressed());
	}

	@Test
	public void callbacks786RouteTheirCodes() throws Exception {
		Host.connect(0, "");
		Arrays.fill(Main786.DATA, 0);
		Arrays.fill(Bt.DATA, 0);
		DataMain.NOTIFY_EVENTS[40].addNotify(notify);
		Main786_CB.getInstance().update(40, new int[] { 2 }, null, null);
		Main786_CB.getInstance().update(5, new int[] { 3 }, null, null);
		Host.idle();
		assertEquals("main codes reach DataMain's listeners", "[40=2]", seen.toString());
		assertEquals(2, DataMain.DATA[40]);
		// The 786 callback routes code 40 into DataMain, while code 5 stays in Main786.DATA only.
		assertEquals("786's own codes stay out of Main.DATA", 0, DataMain.DATA[5]);
		assertEquals(3, Main786.DATA[5]);

		seen.clear();
		Bt.mUiNotifyEvent.addNotify(13, notify, 0);
		Bt786_CB.getInstance().update(1, new int[] { 2 }, null, null);
		Bt786_CB.getInstance().update(1, new int[] { 3 }, null, null);
		Bt786_CB.getInstance().update(13, null, null, new String[] { "name" });
		Bt786_CB.getInstance().update(13, null, null, new String[] { "name", "number" });
		Host.idle();
		assertEquals(3, Bt.DATA[1]);
		assertEquals("the phone state before the last change", 2, Bt.sLastPhoneState);
		// Only one of the two code-13 updates reaches the listener, and it carries no ints.
		assertEquals("[13=-]", seen.toString());
	}
}
