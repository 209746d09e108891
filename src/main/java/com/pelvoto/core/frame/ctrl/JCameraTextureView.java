package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The texture view that the camera-2 preview of the new platforms draws into.
 */
public class JCameraTextureView extends TextureView {
	public JCameraTextureView(Context context) {
		super(context);
	}

	public JCameraTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
