/*
 * Shows a full-screen camera picture and turns the user's touches into DataCanbus commands. The
 * layout and the camera view type are both chosen by FFuncMain.IsNewPlatform(), so onCreate and
 * initUI must agree. onResume and onPause send mirrored commands 1 and 6, start and stop the
 * display, and add and remove the code-98 listener, which finishes the activity when that value
 * drops from 1 to 0. Touches on the main layout are scaled to an 800x480 grid and sent as command
 * 3, and holding for about three seconds opens DialogXCSceenImage. The numbered buttons send
 * command 2 with a per-button value while pressed.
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
import com.valdetra.core.HandlerUI;

public class ActivityXC_Screen_All extends Activity implements OnTouchListener {
	/**
	 * Static handle to this activity, set in onCreate and reset to null in onDestroy, alongside
	 * TheApp.displayAct.
	 */
	public static ActivityXC_Screen_All mInst;
	/**
	 * Assigned only on the old platform; on the new platform the camera view is stored in
	 * FFuncMain.mJCameraTextureView instead.
	 */
	private CameraTexture mCameraTexture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing the title must come before setContentView, since Android rejects
		// requestWindowFeature once content has been added; portrait keeps the default window
		// decorations.
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// The layout picked here must match the cast in initUI, which reads the same view id as a
		// JCameraTextureView or a CameraTexture depending on this same flag.
		if (FFuncMain.IsNewPlatform())
			setContentView(R.layout.layout_xc_screen_all_7870);
		else
			setContentView(R.layout.layout_xc_screen_all);
		mInst = this;
		TheApp.displayAct = this;
		this.initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Command 1 goes out with an empty payload and command 6 with a single 0; onPause sends
		// the two the other way round.
		DataCanbus.PROXY.cmd(1, new int[] {},
				null, null);
		DataCanbus.PROXY.cmd(6, new int[1], null, null);
		addNotify();
		 // When the persist.lesc.video.ignore property is true, the video channel is left alone
		 // here and on the back key; otherwise channel 13 is selected on resume and channel 0 on
		 // back.
		 boolean igore =
		 SystemProperties.getBoolean("persist.lesc.video.ignore", false);
		 if(!igore){
		 FFuncMain.SET_CHANNEL(13);
		 }
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(1, new int[1],
				null, null);
		DataCanbus.PROXY.cmd(6, new int[] {}, null,
				null);
		// stopDisplay pairs with startDisplay in onResume, and removing the listener stops code-98
		// updates from reaching a paused screen.
		FFuncMain.stopDisplay();
		removeNotify();
	}

	/**
	 * Last seen value of DATA[98]; it starts at 0, so only a value that has first become 1 can
	 * trigger finish.
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray) {
			// Reads the shared DataCanbus.DATA table rather than the arrays passed to the
			// callback.
			int enValue = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 98:
				Log.v("", "" + DataCanbus.DATA[98]);
				// Only a change from exactly 1 to 0 closes the screen; e.g. values 0, 1, 0 finish
				// on the last 0, while 2 then 0 just records 0.
				if (backcar != enValue) {
					if (backcar == 1 && enValue == 0) {
						finish();
					}
					backcar = enValue;
				}
				break;
			}
		}
	};

	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[98].addNotify(
				notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[98]
				.removeNotify(notifyCanbus);
	}

	/**
	 * Seconds counted by mCalTime since the current press began; reset on down and on up.
	 */
	int num = 0;
	// Counts seconds while pressed; after three the image dialog opens
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			Log.v("", " == showDialog == mCalTime num" + num);
			if (num == 3) {
				Log.v("", " ==DialogXCSceenImage showDialog == 1111111111111111111");
				DialogXCSceenImage.showDialog(vLzBBaview);
			}
			// Reposting every second keeps the count going past 3, so the dialog opens once per
			// press; only mUpdatermCalTime(false) stops the loop.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	/**
	 * The layout view from the latest touch, passed to DialogXCSceenImage.showDialog.
	 */
	View vLzBBaview = null;

	/**
	 * true restarts the one-second tick from zero and drops any pending tick; false cancels it. It
	 * is started on down and stopped on a large move, on up or cancel, and in onDestroy.
	 */
	private void mUpdatermCalTime(boolean bo) {
		if (bo) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	View mLayoutMain;
	/**
	 * Touch position on the 800x480 grid, plus the position at down or at the last move of more
	 * than 20 units.
	 */
	int touchX;
	int touchY;
	int touchX_pre;
	int touchY_pre;

	private void initUI() {
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		// Each lookup is null-checked, so a layout without that button skips it instead of
		// throwing.
		if(findViewById(R.id.btn_plus1)!=null)
		((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus2)!=null)
		((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus3)!=null)
		((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus4)!=null)
		((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus5)!=null)
		((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus6)!=null)
		((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus7)!=null)
		((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus8)!=null)
		((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus9)!=null)
		((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus10)!=null)
		((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus11)!=null)
		((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus12)!=null)
		((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus13)!=null)
		((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus14)!=null)
		((Button) findViewById(R.id.btn_plus14)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus15)!=null)
		((Button) findViewById(R.id.btn_plus15)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus16)!=null)
		((Button) findViewById(R.id.btn_plus16)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus17)!=null)
		((Button) findViewById(R.id.btn_plus17)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus18)!=null)
		((Button) findViewById(R.id.btn_plus18)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus19)!=null)
		((Button) findViewById(R.id.btn_plus19)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus20)!=null)
		((Button) findViewById(R.id.btn_plus20)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus21)!=null)
		((Button) findViewById(R.id.btn_plus21)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus22)!=null)
		((Button) findViewById(R.id.btn_plus22)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus23)!=null)
		((Button) findViewById(R.id.btn_plus23)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus24)!=null)
		((Button) findViewById(R.id.btn_plus24)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus25)!=null)
		((Button) findViewById(R.id.btn_plus25)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus26)!=null)
		((Button) findViewById(R.id.btn_plus26)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus27)!=null)
		((Button) findViewById(R.id.btn_plus27)).setOnTouchListener(this);

		mLayoutMain = findViewById(R.id.layout_main);
		// Returning true below consumes ACTION_DOWN, which Android requires before it delivers the
		// later MOVE and UP events of the gesture to this listener.
		mLayoutMain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// Scales the raw pixel position to 800x480 whatever the view size: on a 1024x600
				// view, a touch at (512, 300) becomes (400, 240).
				touchX = (int) (event.getX() * 800 / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 480 / mLayoutMain.getHeight());

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Command 3 carries an action flag (1 down, 2 move, 0 up), then X low byte, X
					// high byte, Y low byte and Y high byte; for (400, 240) that is 144, 1, 240,
					// 0.
					DataCanbus.PROXY.cmd(3,
							new int[] {1, (touchX >> 0) & 0xFF, (touchX >> 8) & 0xFF, (touchY >> 0) & 0xFF, (touchY >> 8) & 0xFF}, null, null);
					break;

				case MotionEvent.ACTION_MOVE:
					// A move of more than 20 grid units on either axis cancels the hold timer and
					// moves the reference point; e.g. going from x 100 to 125 cancels it, going to
					// 115 does not, so small jitter still lets the dialog open.
					if (touchX_pre != touchX || touchY_pre != touchY) {
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}

					// Every move event is sent, whether or not it passed the threshold.
					DataCanbus.PROXY.cmd(3,
							new int[] {2, (touchX >> 0) & 0xFF, (touchX >> 8) & 0xFF, (touchY >> 0) & 0xFF, (touchY >> 8) & 0xFF}, null, null);
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					DataCanbus.PROXY.cmd(3,
							new int[] {
									0,
									(touchX >> 0) & 0xFF,
									(touchX >> 8) & 0xFF,
									(touchY >> 0) & 0xFF,
									(touchY >> 8) & 0xFF
								}, null, null);
					num = 0;
					break;
				}
				return true;
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the repeating tick, so mCalTime does not keep running on the UI handler after
		// the screen is destroyed.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}

	/**
	 * Scratch values for the button onTouch, meaningful only during one call.
	 */
	int touchMode;
	int cmdId;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		cmdId = 0;
		// Maps each numbered button to its command value; ids not listed leave cmdId at 0, and
		// nothing is sent.
		switch (v.getId()) {
		case R.id.btn_plus1:
			cmdId = 5;
			break;
		case R.id.btn_plus2:
			cmdId = 7;
			break;
		case R.id.btn_plus3:
			cmdId = 8;
			break;
		case R.id.btn_plus4:
			cmdId = 6;
			break;
		case R.id.btn_plus5:
			cmdId = 9;
			break;
		case R.id.btn_plus6:
			cmdId = 10;
			break;
		case R.id.btn_plus7:
			cmdId = 11;
			break;
		case R.id.btn_plus9:
			cmdId = 1;
			break;
		case R.id.btn_plus8:
			cmdId = 48;

			break;
		case R.id.btn_plus10:
			cmdId = 2;

			break;
		case R.id.btn_plus11:
			cmdId = 3;

			break;
		case R.id.btn_plus12:
			cmdId = 4;

			break;
		case R.id.btn_plus13:
			cmdId = 32;

			break;
		case R.id.btn_plus14:
			cmdId = 33;

			break;
		case R.id.btn_plus15:
			cmdId = 34;

			break;
		case R.id.btn_plus16:
			cmdId = 35;

			break;
		case R.id.btn_plus17:
			cmdId = 36;

			break;
		case R.id.btn_plus18:
			cmdId = 37;

			break;
		case R.id.btn_plus19:
			cmdId = 17;

			break;
		case R.id.btn_plus20:
			cmdId = 15;

			break;
		case R.id.btn_plus21:
			cmdId = 16;

			break;
		case R.id.btn_plus22:
			cmdId = 13;

			break;
		case R.id.btn_plus23:
			cmdId = 12;

			break;
		case R.id.btn_plus24:
			cmdId = 14;

			break;
		case R.id.btn_plus25:
			cmdId = 18;

			break;
		case R.id.btn_plus26:
			cmdId = 20;

			break;
		case R.id.btn_plus27:
			cmdId = 19;

			break;
		}
		// A press sends command 2 with the button's value, and release or cancel sends it with 0,
		// e.g. btn_plus9 gives {1} then {0}; move events send nothing.
		if (touchMode != -1 && cmdId != 0) {
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				DataCanbus.PROXY.cmd(2, new int[] {
						cmdId
					}, null, null);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				DataCanbus.PROXY.cmd(2, new int[1],
						null, null);
				break;

			}
		}
		// Returning false leaves the event unconsumed, so the Button's own press handling still
		// runs.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean igore = SystemProperties.getBoolean(
					"persist.lesc.video.ignore", false);
			if (!igore) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		// Returns true for every key, so no key reaches the default Activity handling; back closes
		// the screen itself through finish().
		return true;
	}
}
