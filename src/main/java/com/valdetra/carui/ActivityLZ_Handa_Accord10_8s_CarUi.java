/*
 * Full-screen screen that shows a camera view and relays the user's touches to the canbus proxy.
 * Presses on the main layout go out as points scaled to an 800x480 grid, and presses on the
 * optional buttons go out as fixed codes. onResume sends {181,1}, listens on slot 98, may switch
 * to video channel 13 and starts the display, and onPause undoes these in reverse order. A drop of
 * slot 98 from 1 to 0, or the back key, closes the screen. mInst and TheApp.displayAct point at
 * the live instance from onCreate to onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityLZ_Handa_Accord10_8s_CarUi extends Activity implements
		View.OnTouchListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static ActivityLZ_Handa_Accord10_8s_CarUi mInst;
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	/**
	 * backcar starts at 0, so the first 1 seen is only recorded, and a later drop back to 0 is
	 * what closes the screen.
	 */
	int penneltype = 0, backcar = 0;
	int touchX, touchY,touchMode;

	private IUiNotify notifyCanbus = new IUiNotify() {
		public void onNotify(int updateCode, int[] ints, float[] floats,
				String[] strings) {

			// Reads the shared DATA array for the updated slot instead of the ints argument.
			int value = DataCanbus.DATA[updateCode];

			switch (updateCode) {
			case 98:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[98]);
				if (backcar != value) {
					// Only a 1 to 0 change calls finish: 0 to 1 stores 1, then 1 to 0 finishes.
					// Any other change just updates backcar.
					if (backcar == 1 && value == 0) {
						finish();
					}
					backcar = value;
				}
				break;
			default:
				break;
			}

		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} 
		// initUI repeats this platform check to pick the camera view class, so both checks must
		// agree with the layout that was loaded.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_6606_honda_accord_8s_all_7870);
		}else{
			setContentView(R.layout.layout_6606_honda_accord_8s_all);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is paired with {181,0} in onPause, so the flag is on only while the screen is
		// resumed.
		DataCanbus.PROXY.cmd(0, new int[] { 181, 1 },
				null, null);
		// The listener runs only between resume and pause, so slot 98 changes made while paused
		// leave backcar at its old value.
		addNotify();
		// Channel 13 is set only when the property is false or unset and slot 98 is 0. The back
		// key restores channel 0 under the same test.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[98] == 0) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This reverses onResume: it stops the display, turns flag 181 off, then unregisters the
		// listener.
		FFuncMain.stopDisplay();
		DataCanbus.PROXY.cmd(0, new int[] { 181, 0 },
				null, null);
		removeNotify();
	}
	
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[98]
				.addNotify(this.notifyCanbus,
						1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[98]
				.removeNotify(this.notifyCanbus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	View vLzBBaview = null;
	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			// On the new platform the view goes into FFuncMain's static field and mCameraTexture
			// stays null.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// Scale the touch point to 800x480 coordinates
				touchX = (int) event.getX() * 800 / mLayoutMain.getWidth();
				touchY = (int) event.getY() * 480 / mLayoutMain.getHeight();
				// Y uses the same scaling, so y=300 on a 600-high layout gives 240.
				if (touchX > 800) {
					touchX = 800;
				}
				if (touchY > 480) {
					touchY = 480;
				}
				if (touchX < 0) {
					touchX = 0;
				}
				if (touchY < 0) {
					touchY = 0;
				}
				// The first value is the action code (1 for down, 2 for move, 0 for up or cancel),
				// followed by high and low bytes. For x=400 these are 1 and 144.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(
							1,
							new int[] { 1, (touchX >> 8) & 0xFF,
									touchX & 0xFF, (touchY >> 8) & 0xFF,
									touchY & 0xFF }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					DataCanbus.PROXY.cmd(
							1,
							new int[] { 2, (touchX >> 8) & 0xFF,
									touchX & 0xFF, (touchY >> 8) & 0xFF,
									touchY & 0xFF }, null, null);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(
							1,
							new int[] { 0, (touchX >> 8) & 0xFF,
									touchX & 0xFF, (touchY >> 8) & 0xFF,
									touchY & 0xFF }, null, null);
					break;
				default:
					break;
				}
				// Returning true keeps the move and up events of the gesture coming to this
				// listener.
				return true;
			}
		});

		// Buttons are optional in the layouts, and only those present get this activity as their
		// touch listener.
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
		if (findViewById(R.id.btn_plus11) != null) {
			((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
			
		}
		if (findViewById(R.id.btn_plus12) != null) {
			((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
			
		}
		if (findViewById(R.id.btn_plus13) != null) {
			((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);
			
		}
		if (findViewById(R.id.btn_plus14) != null) {
			((Button) findViewById(R.id.btn_plus14)).setOnTouchListener(this);
			
		}
		if (findViewById(R.id.btn_plus15) != null) {
			((Button) findViewById(R.id.btn_plus15)).setOnTouchListener(this);
			
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		int Valu = 0;
		// Button ids map to fixed codes. Note that plus8 gives 7 and plus9 gives 6.
		switch (v.getId()) {
		case R.id.btn_plus1:
			Valu = 10;
			break;
		case R.id.btn_plus2:
			Valu = 11;
			break;
		case R.id.btn_plus3:
			Valu = 9;
			break;
		case R.id.btn_plus4:
			Valu = 17;
			break;
		case R.id.btn_plus5:
			Valu = 18;
			break;
		case R.id.btn_plus6:
			Valu = 19;
			break;
		case R.id.btn_plus7:
			Valu = 20;
			break;
		case R.id.btn_plus9:
			Valu = 6;
			break;
		case R.id.btn_plus8:
			Valu = 7;
			break;
		case R.id.btn_plus10:
			Valu = 14;
			break;
		case R.id.btn_plus11:
			Valu = 4;
			break;
		case R.id.btn_plus12:
			Valu = 5;
			break;
		case R.id.btn_plus13:
			Valu = 1;
			break;
		case R.id.btn_plus14:
			Valu = 3;
			break;
		case R.id.btn_plus15:
			Valu = 2;
			break;
		default:
			break;
		}
		// The code goes out on press and 0 on release or cancel. Any other action sends nothing,
		// and an unmapped id sends 0.
		if (touchMode==MotionEvent.ACTION_DOWN) {
			DataCanbus.PROXY
			.cmd(0, new int[]{177,Valu}, null, null);
		}else if (touchMode==MotionEvent.ACTION_UP || touchMode==MotionEvent.ACTION_CANCEL) {
			DataCanbus.PROXY
			.cmd(0, new int[]{177,0}, null, null);
			
		}
		// Returning false lets the button's own touch handling still run after the command is
		// sent.
		return false;
	}
	/**
	 * Returns true for every key code, so all keys are consumed here, not only back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("zed", "111 persist.lesc.video.ignore = " + SystemProperties.getBoolean("persist.lesc.video.ignore", false));
			Log.v("zed", "111 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[98]);
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[98] == 0) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}
}
