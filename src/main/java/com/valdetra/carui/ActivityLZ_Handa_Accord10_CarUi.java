/*
 * Shows a full-screen display screen that forwards touches and button presses to the car bus as
 * numeric commands. onCreate picks one of two layouts by platform, and initUI then binds the
 * matching texture view and the touch listeners. onResume sends command 181 with 1, subscribes to
 * bus slot 98, may switch the video channel to 13 and starts the display. onPause stops the
 * display, sends 181 with 0 and unsubscribes. A change of slot 98 from 1 to 0 closes the screen,
 * and the back key switches the channel to 0 under the same condition used on resume.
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

public class ActivityLZ_Handa_Accord10_CarUi extends Activity implements View.OnTouchListener{
	CameraTexture mCameraTexture;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static ActivityLZ_Handa_Accord10_CarUi mInst;
	int touchX;
	int touchY;
	int touchMode;
	private View mLayoutMain;
	int penneltype = 0;
	/**
	 * Last seen value of slot 98. It starts at 0, so a first notification of 0 changes nothing.
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify() {
		public void onNotify(int updateCode, int[] ints, float[] flts,
				String[] strs) {
			// The value is read from the shared DataCanbus.DATA array, not from the ints argument.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
				case 98:
					Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[98]);
                    if (backcar != value) {
						// Only a 1 to 0 change finishes the activity. For example, 0 to 1 just
						// records 1, and a later 1 to 0 closes it, while 2 to 0 only updates the
						// field.
						if ((backcar == 1) && (value == 0)) {
							finish();
						}
						backcar = value;
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why this block comes
		// first. In portrait the title bar and fullscreen flags are left unchanged.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// initUI repeats this same platform test to decide which view type the camera id is cast
		// to, so the two branches must stay in step.
		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_6606_honda_accord_all_7870);
		}else {
			setContentView(R.layout.layout_6606_honda_accord_all);
		}
		mInst = this;
        TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the 181/0 command in onPause, so the flag is 1 only while the screen is in
		// the foreground.
		DataCanbus.PROXY.cmd(0, new int[]{181, 1}, null, null);
		addNotify();
		// The channel is set to 13 only when the property is false and slot 98 is 0. The back key
		// checks the same condition before setting channel 0.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[98] == 0) {
			FFuncMain.SET_CHANNEL(13);
		}
        FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
        FFuncMain.stopDisplay();
		DataCanbus.PROXY.cmd(0, new int[]{181, 0},null, null);
		removeNotify();
	}

	public void addNotify() {
		// Listens to slot 98 only. It is registered in onResume and removed in onPause, so
		// notifications arrive only while the screen is resumed.
		DataCanbus.NOTIFY_EVENTS[98]
				.addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[98]
				.removeNotify(notifyCanbus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
        TheApp.displayAct = null;
	}

	View vLzBBaview = null;

	private void initUI() {
		if(FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) this
					.findViewById(R.id.ct_sofia_dj_ats_camera);
		}else {
			mCameraTexture = (CameraTexture) this.findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = this.findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// Scale touch position to an 800x480 coordinate space
				touchX = (int) event.getX() * 800 / mLayoutMain.getWidth();
				touchY = (int) event.getY() * 480 / mLayoutMain.getHeight();
				// Drag events can report positions outside the view, so both axes are clamped to
				// 0..800 and 0..480.
				if (touchX > 800)
					touchX = 800;
				if (touchY > 480)
					touchY = 480;
				if (touchX < 0)
					touchX = 0;
				if (touchY < 0)
					touchY = 0;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						// The payload is a state byte (1 for press), then x and y each as a high
						// byte and a low byte. For example, x=400 sends 1,144 and y=480 sends
						// 1,224.
						DataCanbus.PROXY.cmd(
								1,
								new int[] { 1, (touchX >> 8) & 0xFF,
										touchX & 0xFF, (touchY >> 8) & 0xFF,
										touchY & 0xFF }, null, null);
						break;
					// A cancel is reported the same way as a release, with state 0.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						DataCanbus.PROXY.cmd(
								1,
								new int[] { 0, (touchX >> 8) & 0xFF,
										touchX & 0xFF, (touchY >> 8) & 0xFF,
										touchY & 0xFF }, null, null);
						break;
					case MotionEvent.ACTION_MOVE:

						// Moves use state 2 with the same coordinate layout.
						DataCanbus.PROXY.cmd(
								1,
								new int[] { 2, (touchX >> 8) & 0xFF,
										touchX & 0xFF, (touchY >> 8) & 0xFF,
										touchY & 0xFF }, null, null);
						break;
					default:
						break;
				}
				// Returning true consumes the down event, so later move and up events for the
				// gesture keep coming to this listener.
				return true;
			}
		});
		// Each button may be missing from the chosen layout, and only the ones present get this
		// activity as their touch listener.
		if (findViewById(R.id.btn_plus1) != null) {
			Button button = (Button)findViewById(R.id.btn_plus1);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus2) != null) {
			Button button = (Button)findViewById(R.id.btn_plus2);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus3) != null) {
			Button button = (Button)findViewById(R.id.btn_plus3);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus4) != null) {
			Button button = (Button)findViewById(R.id.btn_plus4);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus5) != null) {
			Button button = (Button)findViewById(R.id.btn_plus5);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus6) != null) {
			Button button = (Button)findViewById(R.id.btn_plus6);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus7) != null) {
			Button button = (Button)findViewById(R.id.btn_plus7);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus8) != null) {
			Button button = (Button)findViewById(R.id.btn_plus8);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus9) != null) {
			Button button = (Button)findViewById(R.id.btn_plus9);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus10) != null) {
			Button button = (Button)findViewById(R.id.btn_plus10);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus11) != null) {
			Button button = (Button)findViewById(R.id.btn_plus11);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus12) != null) {
			Button button = (Button)findViewById(R.id.btn_plus12);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus13) != null) {
			Button button = (Button)findViewById(R.id.btn_plus13);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus14) != null) {
			Button button = (Button)findViewById(R.id.btn_plus14);
			button.setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus15) != null) {
			Button button = (Button)findViewById(R.id.btn_plus15);
			button.setOnTouchListener(this);
		}
	}
	/**
	 * Maps the touched button's id to its bus code. The codes do not follow button order; for
	 * example, btn_plus8 sends 14 and btn_plus9 sends 15.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		int cmd = 0;
		switch (v.getId()) {
			case R.id.btn_plus1:
				cmd = 6;
				break;
			case R.id.btn_plus2:
				cmd = 11;
				break;
			case R.id.btn_plus3:
				cmd = 13;
				break;
			case R.id.btn_plus4:
				cmd = 12;
				break;
			case R.id.btn_plus5:
				cmd = 18;
				break;
			case R.id.btn_plus6:
				cmd = 19;
				break;
			case R.id.btn_plus7:
				cmd = 20;
				break;
			case R.id.btn_plus9:
				cmd = 15;
				break;
			case R.id.btn_plus8:
				cmd = 14;
				break;
			case R.id.btn_plus10:
				cmd = 16;
				break;
			case R.id.btn_plus11:
				cmd = 4;
				break;
			case R.id.btn_plus12:
				cmd = 5;
				break;
			case R.id.btn_plus13:
				cmd = 1;
				break;
			case R.id.btn_plus14:
				cmd = 3;
				break;
			case R.id.btn_plus15:
				cmd = 2;
				break;
		}
		// Press sends the button's code and release or cancel sends 0. Ids not listed send code 0.
		if(touchMode == MotionEvent.ACTION_DOWN){
			DataCanbus.PROXY.cmd(0,  new int[]{177, cmd}, null, null);
		}else if(touchMode == MotionEvent.ACTION_UP || touchMode == MotionEvent.ACTION_CANCEL){
			DataCanbus.PROXY.cmd(0,  new int[]{177, 0}, null, null);
		}

		// Returning false lets the button's own touch handling, such as its pressed state, still
		// run.
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down event returns true and is consumed, not only the back key.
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
