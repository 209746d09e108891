package com.valdetra.carui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.valdetra.carui.camera.MyCamera;
import com.valdetra.ms.ToolkitService;
import com.pelvoto.core.frame.camera2.MyCamera2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: runs the app as the head unit would for the car id given with -Dcar (and
 * -Dplatform for ro.fyt.realplatform), pushes the main-module values of -Dpush ("69:1,2;68:2,1"),
 * lets a second pass (the camera starts are delayed), prints the screen that ActivityIndex started,
 * the camera state and the commands the app sent, and writes a PNG of the screen to target/. Left
 * out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CarUiStart {
	@Test
	public void start() throws Exception {
		Host host = Host.connect(Integer.parseInt(System.getProperty("car", "4915655")),
				System.getProperty("platform", ""));
		Intent intent = host.launch();
		if (intent == null) {
			System.out.println("screen: none (ActivityIndex started nothing for this car id)");
			return;
		}
		Activity screen = Host.open(intent).get();
		for (String push : System.getProperty("push", "").split(";")) {
			if (push.contains(":")) {
				String[] parts = push.split(":");
				String[] values = parts[1].split(",");
				int[] ints = new int[values.length];
				for (int i = 0; i < values.length; i++) {
					ints[i] = Integer.parseInt(values[i].trim());
				}
				host.push(host.main(), Integer.parseInt(parts[0].trim()), ints);
			}
		}
		Host.idle(1000);
		System.out.println("screen: " + screen.getClass().getName());
		System.out.println("camera: camera-1 " + (MyCamera.getInstance().isCameraOpen() ? "open" : "closed")
				+ ", camera-2 " + (MyCamera2.getInstance().isCameraOpen() ? "open" : "closed"));
		print("main", host.main());
		print("canbus", host.canbus());
		print("sound", host.sound());
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A TextureView draws only with hardware; in software its area (the car's video) stays clear.
		Bitmap shot = bitmap;
		bitmap = Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(shot, 0, 0, null);
		String png = "target/" + screen.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("png: " + png);
	}

	private static void print(String name, ToolkitService.Module module) {
		System.out.println(name + " commands: " + module.cmds);
	}
}
