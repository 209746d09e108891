/*
 * Shows a full-screen view whose layout is picked by FFuncMain.IsNewPlatform(), and ties its
 * lifetime to the canbus: onResume sends command 4 with {1, 1} and starts the display, and onPause
 * sends {1, 0} and stops it. The instance is published in mInst and TheApp.displayAct from
 * onCreate until onDestroy. Touch-downs on the main layout are scaled to 1280x720 and sent as
 * command 5. btn_plus4 and the back key close the screen.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityRZC_QiruiJietuX70_Dvr extends Activity implements View.OnTouchListener{
	public static ActivityRZC_QiruiJietuX70_Dvr mInst;
	private CameraTexture mCameraTexture;
	View mLayoutMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_ford_screen_all_7870);
		} else {
			setContentView(R.layout.layout_lz_ford_screen_all);
		}

		// Both references stay set until onDestroy clears them, so other code can reach this
		// screen while it exists.
		mInst = this;
		TheApp.displayAct = mInst;
		
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		DataCanbus.PROXY.cmd(4, new int[] {1, 1}, null, null);
		
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();

		DataCanbus.PROXY.cmd(4, new int[] {1, 0}, null, null);
		
		FFuncMain.stopDisplay();
	}
	
    private void initUI() {
    	 if(FFuncMain.IsNewPlatform()) {
 			FFuncMain.mJCameraTextureView =
 					(JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
 		} else {
    	mCameraTexture = (CameraTexture) this.findViewById(R.id.ct_sofia_dj_ats_camera);
    	// On the older layout the camera view is hidden unless FinalShare.isSofia() is true; on
    	// the new platform the view is stored in FFuncMain.mJCameraTextureView instead of this
    	// class.
    	if(!FinalShare.isSofia())
    		mCameraTexture.setVisibility(View.GONE);
 		}

    	if (findViewById(R.id.btn_plus4) != null)
    		findViewById(R.id.btn_plus4).setOnTouchListener(this);

    	mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale the touch position to a 1280x720 coordinate space
				touchX = (int) (event.getX() * 1280 / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 720 / mLayoutMain.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only ACTION_DOWN is sent: a 0 byte, then X and Y as high and low bytes. For
					// example, with a 1024-pixel-wide layout a tap at x=512 scales to 640 and goes
					// out as 2, 128.
					DataCanbus.PROXY.cmd(5, new int[] {
							0,
							(touchX >> 8) & 0xff, (touchX >> 0) & 0xff,
							(touchY >> 8) & 0xff, (touchY >> 0) & 0xff }, null, null);
					break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						break;
					default:
						break;
				}
				// Returning true claims the gesture, so the later MOVE and UP events still reach
				// this listener even though they send nothing.
				return true;
			}
		});
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();

		mInst = null;
		TheApp.displayAct = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only btn_plus4 acts, and it finishes on the first event of the press (ACTION_DOWN)
		// rather than on release.
		touchMode = event.getAction();
		cmdId = 0;

		switch (v.getId()) {
		case R.id.btn_plus4:
			this.finish();
			break;
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		
		// Every key is consumed, and only back acts.
		return true;
	}
	
	int touchMode, touchX, touchY, cmdId, touchX_pre, touchY_pre;
	
}
