package com.pelvoto.core.frame.camera2;

import android.media.ImageReader;

/**
 * Told by MyCamera2 when the device opens and when its image readers have a frame.
 */
public interface MyCamera2Interface {
	void onOpened();

	void onImageAvailable(ImageReader imageReader);

	void onImageAvailableExtra(ImageReader imageReader);
}
