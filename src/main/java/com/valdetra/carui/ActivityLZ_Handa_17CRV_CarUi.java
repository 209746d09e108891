/*
 * Shows a full-screen vehicle panel that relays touches over DataCanbus.PROXY.cmd. Touches on the
 * main layout become coordinates scaled to 800x480, and touches on the buttons become key codes.
 * onCreate picks a layout from the platform check and the car id, publishes the instance in mInst
 * and TheApp.displayAct, then initUI wires the listeners. onResume sends {0xB5, 1}, subscribes to
 * event 98 and starts display, and onPause undoes these. The activity closes when event 98 changes
 * from 1 to 0, or on the back key.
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
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityLZ_Handa_17CRV_CarUi extends Activity implements OnTouchListener {
	/**
	 * Static handle to the live instance, cleared in onDestroy.
	 */
	public static ActivityLZ_Handa_17CRV_CarUi mInst = null;

	private View mLayoutMain;

	int penneltype = 0;

	int touchX;
	int touchY;
	int touchMode;

	/**
	 * Last DATA[98] value seen by the listener; because it starts at 0, a close needs a 1 to be
	 * seen first.
	 */
	int backcar = 0;

	/**
	 * Set only on the old platform; the new platform stores this view in
	 * FFuncMain.mJCameraTextureView.
	 */
	CameraTexture mCameraTexture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature must precede setContentView, so full-screen setup comes before the
		// layout is chosen.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if(FFuncMain.IsNewPlatform()){
			// A car id equal to this value picks the right-variant layout on either platform.
			if(DataCanbus.DATA[DataCanbus.U_CAR_ID] == 0x00fd01c7){
				setContentView(R.layout.layout_6606_honda_17crv_right_all_7870);
			}
			else{
				setContentView(R.layout.layout_6606_honda_17crv_all_7870);
			}
		}else{
			if(DataCanbus.DATA[DataCanbus.U_CAR_ID] == 0x00fd01c7){
				setContentView(R.layout.layout_6606_honda_17crv_right_all);
			}
			else{
				setContentView(R.layout.layout_6606_honda_17crv_all);
			}
		}
		
		mInst = this;
		TheApp.displayAct = this;

		initUI();
	}

	protected void onResume() {
		super.onResume();

		DataCanbus.PROXY.cmd(0, new int[]{ 0xB5, 1 }, null, null);

		 addNotify();
		// Channel 13 is chosen only when the property is false or absent and DATA[98] is 0.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			if (DataCanbus.DATA[98] == 0) {
				FFuncMain.SET_CHANNEL(13);
			}
		}
		FFuncMain.startDisplay();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		DataCanbus.PROXY.cmd(0, new int[]{ 0xB5, 0 }, null, null);
		removeNotify();
	}

	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int eventID, int[] int_vals, float[] float_vals, String[] str_vals) {
			final int val = DataCanbus.DATA[eventID];
			switch (eventID) {
				case 98:
					Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[98]);
					// A change from 0 to 1 only records 1, and a later change from 1 to 0 finishes
					// the activity; a change to 0 from any other value is just recorded.
					if (backcar != val) {
						if (backcar == 1 && val == 0) {
							ActivityLZ_Handa_17CRV_CarUi.this.finish();
						}						
						backcar = val;
					}
					break;
			}
		}
	};

	public void addNotify() {

		// removeNotify must get this same listener object to undo the subscription.
		DataCanbus.NOTIFY_EVENTS[98].addNotify(this.notifyCanbus, 1);

	}

	public void removeNotify() {

		DataCanbus.NOTIFY_EVENTS[98].removeNotify(this.notifyCanbus);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	View vLzBBaview = null;

	private void initUI() {
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);	
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;

				// Scale the touch point to an 800x480 screen
				 touchX = (int) event.getX()*800/mLayoutMain.getWidth();
				// The float is cast to int before scaling: x = 640 on a 1280-wide layout gives 640
				// * 800 / 1280 = 400.
				touchY = (int) event.getY()*480/mLayoutMain.getHeight();
				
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

				// Sends {action, x high, x low, y high, y low}, with action 1 for down, 2 for move
				// and 0 for up or cancel; x = 400 goes out as 1, 144.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						DataCanbus.PROXY.cmd(1, new int[]{1, (touchX >> 8) & 0xFF, touchX & 0xFF, (touchY >> 8) & 0xFF, touchY & 0xFF }, null, null);
						break;
					case MotionEvent.ACTION_MOVE:
						DataCanbus.PROXY.cmd(1, new int[]{2, (touchX >> 8) & 0xFF, touchX & 0xFF, (touchY >> 8) & 0xFF, touchY & 0xFF }, null, null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						DataCanbus.PROXY.cmd(1, new int[]{0, (touchX >> 8) & 0xFF, touchX & 0xFF, (touchY >> 8) & 0xFF, touchY & 0xFF }, null, null);

						break;

				}
				// Returning true claims the gesture so move and up events keep arriving.
				return true;
			}
		});
		
		// plus1 - plus8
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
	}

	/**
	 * Sends {0xB1, key} on press and {0xB1, 0} on release or cancel, and nothing on move;
	 * returning false keeps the button's own pressed-state handling. An unlisted id leaves key 0,
	 * so its press sends the same command as a release.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {// KEY

		touchMode = event.getAction();// 可以得到多種動作
		int key =0;
		switch (v.getId()) {
			case R.id.btn_plus1:
				key=7;
				break;
			case R.id.btn_plus2:
				key=9;
				break;
			case R.id.btn_plus3:
				key=11;
				break;
			case R.id.btn_plus4:
				key=6;
				break;
			case R.id.btn_plus5:
				key=10;
				break;
			case R.id.btn_plus6:
				key=1;
				break;
			case R.id.btn_plus7:
				key=3;
				break;
			case R.id.btn_plus8:
				key=2;
				break;
		}
		if (touchMode == MotionEvent.ACTION_DOWN) {
			DataCanbus.PROXY.cmd(0, new int[]{0xB1, key}, null, null);
		} else 	if (touchMode == MotionEvent.ACTION_UP || touchMode == MotionEvent.ACTION_CANCEL) {
			DataCanbus.PROXY.cmd(0, new int[]{0xB1, 0}, null, null);
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Uses the same conditions as onResume but resets to channel 0 before finishing;
				// true is returned for every key, so all keys are consumed.
				if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
					if (DataCanbus.DATA[98] == 0) {
						FFuncMain.SET_CHANNEL(0);
					}
				}

				ActivityLZ_Handa_17CRV_CarUi.this.finish();
			default:
				break;
		}
		return true;
	}
}
