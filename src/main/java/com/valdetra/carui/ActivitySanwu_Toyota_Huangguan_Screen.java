/*
 * Full-screen activity that shows a video feed and sends touch and button input to the canbus
 * proxy. On resume it sends command 3 with 1, switches to channel 13 unless
 * persist.lesc.video.ignore is true, and starts the display. On pause it sends command 3 with 0
 * and stops the display. Touches on the main layout are scaled to 0..255 and sent as command 2.
 * Optional buttons send command 5 with their own id, 1 on press and 0 on release, and Back resets
 * the channel to 0 under the same property check before finishing.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivitySanwu_Toyota_Huangguan_Screen extends Activity implements OnTouchListener {
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static ActivitySanwu_Toyota_Huangguan_Screen mInst = null;
	View mLayoutMain;
	int touchX = 0;
	int touchY = 0;
	/**
	 * Scaled position from the previous move event, updated when a move lands on a new position.
	 */
	int touchX_pre = 0;
	int touchY_pre = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The new-platform layout must hold the camera texture view that initUI looks up under the
		// same check.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_yl_alpha_hp_screen_7870);
		} else {
			setContentView(R.layout.layout_sanwu_toyota_huanguan_screen);
		}
		
		// Both static references point at this instance until onDestroy.
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with command 3 with 0 in onPause, so the value sent follows whether the screen is
		// in the foreground.
		DataCanbus.PROXY.cmd(3, new int[]{1}, null, null);
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(3, new int[]{0}, null, null);
		FFuncMain.stopDisplay();
	}
	
	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getX is a float, so scaling runs in float and then truncates, e.g. x 400 on an
				// 800-wide view gives 400*255/800 = 127.5, sent as 127; the clamps below keep
				// drags outside the view within 0..255.
				touchX = (int) (event.getX() * 255 / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 255 / mLayoutMain.getHeight());
				if(touchX > 255) {
					touchX = 255;
				}

				if(touchY > 255) {
					touchY = 255;
				}
				if(touchX < 0) {
					touchX = 0;
				}
				if(touchY < 0) {
					touchY = 0;
				}
				Log.v("zed", "touchX = " + event.getX() + "--" + TheApp.mCX + "-----------touchY = " + event.getY() + "--" + TheApp.mCY);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(2, new int[]{touchX, touchY}, null, null);
					break;
				
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Release or cancel sends 0,0 rather than the last position.
					DataCanbus.PROXY.cmd(2, new int[]{0, 0}, null, null);
					break;
					
				case MotionEvent.ACTION_MOVE:

					if(touchX_pre!=touchX||touchY_pre!=touchY){
						touchX_pre = touchX;
						touchY_pre = touchY;
					}
					
					// Each move event is sent, even when the scaled position has not changed.
					DataCanbus.PROXY.cmd(2, new int[]{touchX, touchY}, null, null);
					break;

				default:
					break;
				}
				// Consuming the event is what lets later move and up events reach this listener
				// after the down.
				return true;
			}
		});
		// Each button is optional per layout, so a missing id is skipped instead of cast.
		if (findViewById(R.id.btn_plus1) != null) {
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus2) != null) {
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus3) != null) {
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus4) != null) {
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus5) != null) {
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus6) != null) {
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus7) != null) {
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus8) != null) {
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus9) != null) {
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus10) != null) {
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}
	
	/**
	 * Recomputed at the start of every onTouch call; they carry nothing between events that is
	 * used.
	 */
	int touchMode, cmdId;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		cmdId = 0;
		// Buttons 1 to 4 map to 8 to 11, button 5 to 17, and buttons 6 to 10 to 12 to 16.
		switch (v.getId()) {
		case R.id.btn_plus1:
			cmdId = 8;
			break;
		case R.id.btn_plus2:
			cmdId = 9;
			break;
		case R.id.btn_plus3:
			cmdId = 10;
			break;
		case R.id.btn_plus4:
			cmdId = 11;
			break;
		case R.id.btn_plus5:
			cmdId = 17;
			break;
		case R.id.btn_plus6:
			cmdId = 12;
			break;
		case R.id.btn_plus7:
			cmdId = 13;
			break;
		case R.id.btn_plus9:
			cmdId = 15;
			break;
		case R.id.btn_plus8:
			cmdId = 14;
			break;
		case R.id.btn_plus10:
			cmdId = 16;
			break;
		default:
			break;
		}
		// cmdId stays 0 for any other view, so nothing is sent; move events fall through the inner
		// switch unsent.
		if (touchMode != -1 && cmdId != 0) {
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				DataCanbus.PROXY.cmd(5, new int[]{cmdId, 1}, null, null);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				DataCanbus.PROXY.cmd(5, new int[]{cmdId, 0}, null, null);
				break;
			}
		}
		// Returning false lets the Button still process the touch itself.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		// Every key, not just Back, is reported as handled.
		return true;
	}
}
