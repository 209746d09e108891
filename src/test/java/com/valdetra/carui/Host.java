package com.valdetra.carui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pelvoto.core.frame.camera2.MyCamera2;
import com.valdetra.carui.camera.MyCamera;
import com.valdetra.data.FFuncMain;
import com.valdetra.ms.ToolkitService;
import com.valdetra.module.MsToolkitConnection;
import com.valdetra.module.UiNotifyEvent;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.ConnectionMain;
import com.valdetra.module.main.DataMain;
import com.valdetra.module.sound.ConnectionSound;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.List;

/**
 * Plays the host's part for the start and the tests, as the head unit would: the platform
 * property, a stand-in toolkit handed to bindService, the launch through ActivityIndex.
 */
public final class Host {
	public final ToolkitService toolkit = new ToolkitService();
	private static Application sConnected;

	public ToolkitService.Module main() {
		return toolkit.module(ConnectionMain.MODULE_MAIN);
	}

	public ToolkitService.Module canbus() {
		return toolkit.module(7);
	}

	public ToolkitService.Module sound() {
		return toolkit.module(ConnectionSound.MODULE_SOUND);
	}

	/**
	 * Sets ro.fyt.realplatform, clears what an earlier run in this JVM left in the app's statics,
	 * and connects the app to a new stand-in whose canbus module holds the car id.
	 */
	public static Host connect(int carId, String platform) {
		Host host = new Host();
		MsToolkitConnection.getInstance().onServiceDisconnected(null);
		Arrays.fill(DataCanbus.DATA, 0);
		Arrays.fill(DataMain.DATA, 0);
		FFuncMain.mJCameraTextureView = null;
		FFuncMain.mCameraTexture = null;
		for (int i = 0; i < DataCanbus.NOTIFY_EVENTS.length; i++) {
			DataCanbus.NOTIFY_EVENTS[i] = new UiNotifyEvent(i);
		}
		for (int i = 0; i < DataMain.NOTIFY_EVENTS.length; i++) {
			DataMain.NOTIFY_EVENTS[i] = new UiNotifyEvent(i);
		}
		ActivityIndex.signalon = 0;
		FFuncMain.bTop = false;
		MyCamera.getInstance().shutDown();
		MyCamera2.getInstance().shutDown();
		MyCamera2.mCameraInst = null;
		// The dialogs keep their panel and popup in statics, made on an earlier run's context.
		Dialog.mPopupWindow = null;
		DialogLzBBA.mPopupWindow = null;
		DialogImage.mLayoutMain = null;
		DialogLzBBANoIcImage.mLayoutMain = null;
		DialogLZBBAImage.mLayoutMain = null;
		DialogLzPorsImage.mLayoutMain = null;
		DialogXCSceenImage.mLayoutMain = null;
		SystemProperties.set("ro.fyt.realplatform", platform);
		Application app = RuntimeEnvironment.getApplication();
		if (sConnected != app) {
			// The head unit's video inputs: camera-1 device 0, and the camera-2 devices that
			// InterfaceGetCameraId names on builds without Ls18/Lt18 (8, and 9 on platform 14).
			ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
			CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
			shadowOf(cameras).addCamera("8", ShadowCameraCharacteristics.newCameraCharacteristics());
			shadowOf(cameras).addCamera("9", ShadowCameraCharacteristics.newCameraCharacteristics());
		}
		((TheApp) app).ReadConf();
		try {
			host.canbus().push(DataCanbus.U_CAR_ID, carId);
		} catch (RemoteException e) {
			throw new AssertionError(e);
		}
		shadowOf(app).setComponentNameAndServiceForBindService(MsToolkitConnection.TOOLKIT_SERVICE,
				host.toolkit);
		if (sConnected == app) {
			// TheApp.onCreate bound once; a second connect in the same test binds again.
			MsToolkitConnection.getInstance().connect(app);
		}
		sConnected = app;
		idle();
		return host;
	}

	/** Runs what is due on the main thread, then on the app's live background loopers (camera-2). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
				shadowOf(looper).idle();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets ms pass on the main thread's clock, running what falls due (the camera starts are delayed). */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
		idle();
	}

	/** Pushes a value as the module would report it, then lets the main thread take it in. */
	public void push(ToolkitService.Module module, int code, int... ints) {
		try {
			module.push(code, ints);
		} catch (RemoteException e) {
			throw new AssertionError(e);
		}
		idle();
	}

	/** Starts ActivityIndex as the launcher would and returns the screen it asked for, or null. */
	public Intent launch() {
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// drops what an earlier launch started
		}
		ActivityIndex index = Robolectric.buildActivity(ActivityIndex.class).setup().get();
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// ActivityIndex's thread calls jump() too once it sees the link up; let it end here so it
		// cannot act during a later launch.
		try {
			index.mDisplayHandleThread.join(1000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return intent;
	}

	/**
	 * Starts the screen as Android would and brings it to the front, then gives its video view the
	 * surface a renderer would: a SurfaceTexture for a TextureView, surfaceCreated for a SurfaceView.
	 */
	public static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		idle();
		View video = controller.get().findViewById(R.id.ct_sofia_dj_ats_camera);
		if (video instanceof TextureView && video.getWidth() > 0) {
			((TextureView) video).setSurfaceTexture(new SurfaceTexture(0));
		} else if (video instanceof SurfaceView) {
			// Robolectric's holder has no surface frame; this one has the view's.
			final Rect frame = new Rect(0, 0, video.getWidth(), video.getHeight());
			SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
				@Override
				public Rect getSurfaceFrame() {
					return frame;
				}
			};
			for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) video).getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(holder);
			}
		}
		idle();
		return controller;
	}

	/** A touch at x, y of the view, as its parent hands it on; then the main thread takes what it posted. */
	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	/** A touch 5 px inside the view's corner, as the window delivers it through the screen's dispatchTouchEvent. */
	public static void touchInWindow(Activity screen, View view, int action) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 5, at[1] + 5, 0);
		screen.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	/** The last command of the given code that the app sent to the module, or null. */
	public static ToolkitService.Cmd lastCmd(ToolkitService.Module module, int code) {
		List<ToolkitService.Cmd> cmds = module.cmds;
		for (int i = cmds.size() - 1; i >= 0; i--) {
			if (cmds.get(i).code == code) {
				return cmds.get(i);
			}
		}
		return null;
	}
}
