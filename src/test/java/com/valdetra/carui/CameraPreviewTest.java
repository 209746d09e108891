package com.valdetra.carui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.os.SystemProperties;
import android.view.View;

import com.pelvoto.core.frame.camera2.MyCamera2;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.carui.camera.MyCamera;
import com.valdetra.data.FFuncMain;
import com.valdetra.ms.ToolkitService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera preview following the car's video signal: camera-2 into the screen's
 * JCameraTextureView on the new platforms, camera-1 into CameraTexture's holder on the others, and
 * the display commands each screen sends on resume and pause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = CameraPreviewTest.ShadowFirmware.class,
		instrumentedPackages = "com.valdetra.data")
public class CameraPreviewTest {
	/** The board's firmware version file (/sys/fytver/fyt_bin_version), absent unless a test sets it. */
	@Implements(FFuncMain.class)
	public static class ShadowFirmware {
		static String version = "";

		@Implementation
		protected static String readFile(String path) {
			return version;
		}
	}

	@Before
	public void noFirmwareFile() {
		ShadowFirmware.version = "";
	}

	/** The camera-2 device MyCamera2 holds, or null. */
	private static CameraDevice camera2() {
		return ReflectionHelpers.getField(MyCamera2.getInstance(), "mCameraDevice");
	}

	/** The camera-1 device MyCamera holds, or null. */
	private static Camera camera1() {
		return ReflectionHelpers.getField(MyCamera.getInstance(), "mCamera");
	}

	private static void assertCmd(ToolkitService.Module module, int code, int... ints) {
		assertArrayEquals(ints, Host.lastCmd(module, code).ints);
	}

	@Test
	public void newPlatformSignalOpensCamera2IntoTextureViewAndOffShutsIt() throws Exception {
		Host host = Host.connect(4915655, "6318");
		Host.open(host.launch());
		host.push(host.main(), 69, 1, 2);
		// InterfaceGetCameraId gives 9 on platform 14 without Ls18/Lt18 and a listed video IC.
		assertEquals("9", camera2().getId());
		assertNotNull(ReflectionHelpers.getField(MyCamera2.getInstance(), "mCaptureSession"));
		assertEquals(View.VISIBLE, FFuncMain.mJCameraTextureView.getVisibility());

		host.push(host.main(), 69, 0, 2);
		assertNull(camera2());
		assertEquals(View.GONE, FFuncMain.mJCameraTextureView.getVisibility());
	}

	@Test
	public void oldPlatformChannelReadyOpensCamera1IntoHolderAndSignalOffShutsIt() throws Exception {
		Host host = Host.connect(4915655, "");
		Activity screen = Host.open(host.launch()).get();
		host.push(host.main(), 69, 1, 2);
		host.push(host.main(), 68, 2, 1);
		Host.idle(100);
		Camera camera = camera1();
		CameraTexture video = screen.findViewById(R.id.ct_sofia_dj_ats_camera);
		assertSame(video.getSurfaceHolder(), shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());

		host.push(host.main(), 69, 0, 2);
		assertTrue(shadowOf(camera).isReleased());
		assertNull(camera1());
	}

	@Test
	public void screenSendsDisplayCommandsOnResumeAndPause() throws Exception {
		Host host = Host.connect(7143867, "");
		ActivityController<Activity> screen = Host.open(host.launch());
		assertEquals("[0 [13], 44 [2, 0, 765, 182, 450], 22 [2, 2]]", host.main().cmds.toString());
		host.main().cmds.clear();
		screen.pause();
		assertEquals("[0 [0], 22 [2, 0]]", host.main().cmds.toString());
	}

	@Test
	public void signalOnRestoresSavedPictureModeForBbaCars() throws Exception {
		Host host = Host.connect(9568710, "");
		TheApp.getInstance().saveIntValue(FFuncMain.mKeyImage, FFuncMain.Image_Colorful);
		Host.open(host.launch());
		// CameraTexture keeps the last signal in a static; recoverImage runs on a change to 1.
		host.push(host.main(), 69, 0, 2);
		host.push(host.main(), 69, 1, 2);
		// Colorful: brightness 12, colour 9, contrast 11, scaled by 14/20 and 140/20.
		assertCmd(host.main(), 36, 5, 8, 63, 77);
	}

	/** ActivityIndex.isNeedShutDown: a signal while the screen is not on top starts nothing. */
	@Test
	public void newPlatformStartsNothingWhileScreenIsNotOnTop() throws Exception {
		Host host = Host.connect(4915655, "6318");
		ActivityController<Activity> screen = Host.open(host.launch());
		screen.pause();
		assertEquals(View.GONE, FFuncMain.mJCameraTextureView.getVisibility());
		host.push(host.main(), 69, 1, 2);
		assertNull(camera2());
		assertEquals(View.GONE, FFuncMain.mJCameraTextureView.getVisibility());
	}

	@Test
	public void cameraIdIsDevice8WithAListedFrontVideoIc() throws Exception {
		SystemProperties.set("sys.fyt.front_video_ic", "TP2850");
		Host host = Host.connect(4915655, "6318");
		Host.open(host.launch());
		host.push(host.main(), 69, 1, 2);
		assertEquals("8", camera2().getId());
	}

	/** CameraTexture.isNeedShutDown: most platforms wait for the video channel; 8, 11, 12, 13, 15 do not. */
	@Test
	public void oldPlatformWaitsForSignalAndVideoChannelExceptOnPlatform8() throws Exception {
		Host host = Host.connect(4915655, "");
		Host.open(host.launch());
		host.push(host.main(), 68, 2, 1);
		Host.idle(100);
		assertNull(camera1());
		host.push(host.main(), 68, 1, 1);
		host.push(host.main(), 69, 1, 2);
		Host.idle(100);
		assertNull(camera1());

		host = Host.connect(4915655, "6521");
		Host.open(host.launch());
		host.push(host.main(), 69, 1, 2);
		Host.idle(100);
		assertNotNull(camera1());
	}

	/** Ls18 firmware: channel 11, the size of main 173 goes to the canbus first, and stopDisplay shuts camera-1. */
	@Test
	public void ls18FirmwareOpensAtReportedSizeAndStopDisplayShutsCamera1() throws Exception {
		ShadowFirmware.version = "Ls18";
		Host host = Host.connect(4915655, "");
		ActivityController<Activity> screen = Host.open(host.launch());
		assertCmd(host.main(), 22, 11, 11);
		host.push(host.main(), 69, 1, 11);
		host.push(host.main(), 68, 2, 1);
		Host.idle(100);
		assertNull(camera1());
		host.push(host.main(), 173, 1280, 720, 11);
		Host.idle(100);
		assertCmd(host.canbus(), 45, 1280, 720);
		Camera camera = camera1();
		assertEquals(1280, camera.getParameters().getPreviewSize().width);
		assertEquals(720, camera.getParameters().getPreviewSize().height);

		screen.pause();
		assertCmd(host.main(), 22, 11, 0);
		assertTrue(shadowOf(camera).isReleased());

		// The video view of a closed screen no longer acts on the camera events: only the new
		// screen's view sends the size.
		screen.stop().destroy();
		Host.open(host.launch());
		host.push(host.main(), 68, 2, 1);
		host.canbus().cmds.clear();
		host.push(host.main(), 173, 1280, 720, 11);
		assertEquals("[45 [1280, 720]]", host.canbus().cmds.toString());
	}
}
