/*
 * Runs a full-screen activity that mirrors a display fed through the CAN bus proxy. It picks a
 * layout from system properties and the platform, attaches the camera view, and forwards touches
 * on the main layout to the proxy as command 3, with coordinates scaled to 1280 by 480. onResume
 * sends its commands, registers the listener, may switch the video channel and starts display, and
 * onPause undoes each step, so the two stay paired. A press held about two seconds opens an image
 * dialog through a one-second tick on the shared UI handler. The activity closes when bus data
 * index 171 falls from 1 to 0, on back, or on the optional close button.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityLZ_BBA_UI_NoIC extends Activity implements View.OnTouchListener {
	/**
	 * Set to this in onCreate and cleared in onDestroy.
	 */
	public static ActivityLZ_BBA_UI_NoIC mInst;
	/**
	 * Last touch point, in the 1280 by 480 scaled space (raw pixels for the close button), and the
	 * press point that move distance is measured from.
	 */
	int touchX, touchY, touchX_pre, touchY_pre;
	private View mLayoutMain;
	CameraTexture mCameraTexture;
	/**
	 * Last seen value of bus data index 171; it starts at 0, so the activity finishes only after a
	 * 1 and then a 0 have been seen.
	 */
	int backcar = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.v("zed", "ActivityLZ_BBA_UI_NoIC 11111 = "
				+ DataCanbus.DATA[DataCanbus.U_CAR_ID]);
		// The property defaults to 0 when unset, which selects the same layout as the default
		// branch.
		int cartype = android.os.SystemProperties.getInt("persist.sys.lzbbatype", 0);
		int height = android.os.SystemProperties.getInt("persist.sys.height", 0);
		int allscreenon = android.os.SystemProperties.getInt("persist.sys.allscreenon", 0);
		// New-platform builds use the _7870 layout variants; both switches map the same type
		// values to matching layouts.
		if(FFuncMain.IsNewPlatform()){
			// Orientation value 1 is Configuration.ORIENTATION_PORTRAIT, so portrait or the
			// all-screen property overrides the car type.
			if(allscreenon == 1 || getResources().getConfiguration().orientation == 1){
				setContentView(R.layout.layout_lz_bba_allscreen_7870);
			}else{
				// Example: type 32 picks the 576 layout and type 16 the 800_1 layout, while an
				// unlisted value such as 13 falls to the same layout as 0.
				switch (cartype) {
					case 0:
					case 2:
					case 5:
					case 7:
					case 9:
					case 10:
					case 11:
					case 21:
					case 38:
					case 39:
						setContentView(R.layout.layout_lz_bba_all_7870);
						break;
					case 1:
					case 3:
					case 16:
					case 17:
					case 19:
					case 22:
					case 36:
					case 37:
					case 40:
						setContentView(R.layout.layout_lz_bba_all_800_1_7870);
						break;
					case 4:
					case 6:
					case 8:
					case 12:
					case 18:
					case 20:
					case 33:
					case 34:
					case 35:
						setContentView(R.layout.layout_lz_bba_all_800_7870);
						break;
					case 32:
						setContentView(R.layout.layout_lz_bba_all_576_7870);
						break;
					default:
						setContentView(R.layout.layout_lz_bba_all_7870);
				}
			}
		}else{
			if(allscreenon == 1 || getResources().getConfiguration().orientation == 1){
				setContentView(R.layout.layout_lz_bba_allscreen);
			}else{
				switch (cartype) {
					case 0:
					case 2:
					case 5:
					case 7:
					case 9:
					case 10:
					case 11:
					case 21:
					case 38:
					case 39:
						setContentView(R.layout.layout_lz_bba_all);
						break;
					case 1:
					case 3:
					case 16:
					case 17:
					case 19:
					case 22:
					case 36:
					case 37:
					case 40:
						setContentView(R.layout.layout_lz_bba_all_800_1);
						break;
					case 4:
					case 6:
					case 8:
					case 12:
					case 18:
					case 20:
					case 33:
					case 34:
					case 35:
						setContentView(R.layout.layout_lz_bba_all_800);
						break;
					case 32:
						setContentView(R.layout.layout_lz_bba_all_576);
						break;
					default:
						setContentView(R.layout.layout_lz_bba_all);
				}
			}
		}

		Log.v("zed", "ActivityLZ_BBA_UI_NoIC 222222222 = "
				+ DataCanbus.DATA[DataCanbus.U_CAR_ID]);
		
		mInst = this;	
		TheApp.displayAct = this;
		// initUI uses layout_main without a null check, so every selected layout needs that id.
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Sends command 2 with {0, 0} and command 6 with {0}; onPause sends the same commands with
		// 1 in the first slot.
		DataCanbus.PROXY.cmd(2, new int[2],
				null, null);
		DataCanbus.PROXY.cmd(6, new int[1],
				null, null);
		
		
		// Registered here and removed in onPause, so the listener reacts only while the activity
		// is in the foreground.
		addNotify();
		Log.v("zed", "222 persist.lesc.video.ignore = "+android.os.SystemProperties.getBoolean("persist.lesc.video.ignore", false));
		Log.v("zed", "222 "+"U_CAR_BACKCAR_UI"+" = "+DataCanbus.DATA[171]);
		// When the ignore property is false and index 171 is 0, the video channel is switched to
		// 13; otherwise the current channel is left as is.
		if(!android.os.SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
			if(DataCanbus.DATA[171] == 0){
				FFuncMain.SET_CHANNEL(13);
			}
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(2, new int[] {1, 0},
				null, null);
		DataCanbus.PROXY.cmd(6, new int[] {1},
				null, null);
		
		FFuncMain.stopDisplay();
	
		removeNotify();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Stops the hold tick, which otherwise keeps reposting itself every second on the shared
		// handler.
		HandlerUI.getInstance().removeCallbacks(mCalTime);
		mInst = null;	
		TheApp.displayAct = null;
	}

	// 添加注册事件
	public void addNotify() {
		// Each index is registered with second argument 1; the listener acts only on 171, so
		// events for 102, 104 and 99 pass through without effect.
		DataCanbus.NOTIFY_EVENTS[102].addNotify(
				this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[104].addNotify(
				this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[99].addNotify(
				this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[171].addNotify(this.notifyCanbus,
				1);

	}

	// 解除注册事件
	public void removeNotify() {
		// Removes the same four indexes that addNotify registers, so no registration outlives
		// onPause.
		DataCanbus.NOTIFY_EVENTS[102].removeNotify(
				this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[104]
				.removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[99]
				.removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[171].removeNotify(this.notifyCanbus);
		
	}

	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int canbus, int[] ints, float[] flts, String[] strings) {
			// Reads the current value from the shared DATA array rather than from the ints
			// argument.
			int value = DataCanbus.DATA[canbus];
			switch (canbus) {
			case 171:
				Log.v("zed", "333 "+"U_CAR_BACKCAR_UI"+" = "+DataCanbus.DATA[171]);
				// Example: 0 then 1 stores 1 without closing, 1 then 0 finishes the activity, and
				// a repeat of the same value is ignored.
				if(backcar != value){
					if(backcar == 1 && value == 0){
						finish();
					}
					backcar = value;
				}
				break;
			}
		}
	};

	/**
	 * Counts one-second ticks since the last press; it is reset to 0 on press and on release.
	 */
	int num = 0;
	Runnable mCalTime = new Runnable() {
		public void run() {
			num++;
			// Fires only on the second tick, about two seconds after the press, so one hold opens
			// the dialog once while the count keeps rising until release.
			if (num == 2) {
				DialogLzBBANoIcImage.showDialog(vLzBBaview);
			}
			// Removing before posting keeps at most one pending tick on the handler.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	/**
	 * true restarts the tick one second from now and zeroes the count; false cancels any pending
	 * tick.
	 */
	private void mUpdatermCalTime(boolean up) {
		if (up) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	/**
	 * View of the most recent touch on the main layout, passed to the dialog when the hold fires.
	 */
	View vLzBBaview = null;

	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		// The same view id is cast to a different type per platform; the new-platform view goes
		// into the static FFuncMain field instead of this activity.
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView=(JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
	
		
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
						
				vLzBBaview = v;
				// Scales to a fixed 1280 by 480 space whatever the view size: x 512 on a 1024-wide
				// view gives 640, sent as bytes 2 and 128, and y 200 on a 400-high view gives 240,
				// sent as 0 and 240.
				touchX = (int) (event.getX() * 1280 / (float) mLayoutMain
						.getWidth());
				touchY = (int) (event.getY() * 480 / (float) mLayoutMain
						.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// The command 3 payload is the action, then x high and low byte, then y high
					// and low byte; the action is 1 for press, 0 for release or cancel, and 2 for
					// move.
					DataCanbus.PROXY.cmd(3,
							new int[] { 1, (touchX >> 8) & 0xFF,
									touchX >> 0 & 0xFF, (touchY >> 8) & 0xFF,
									touchY >> 0 & 0xFF }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					DataCanbus.PROXY.cmd(3, new int[] {
							0, (touchX >> 8) & 0xFF, touchX >> 0 & 0xFF,
							(touchY >> 8) & 0xFF, touchY >> 0 & 0xFF },
							null, null);
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchX_pre != touchX || touchY_pre != touchY) {
						// A move of more than 20 scaled units from the press point stops the tick,
						// so dragging does not open the dialog; move codes are still sent.
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					DataCanbus.PROXY.cmd(3, new int[] { 2,
							(touchX >> 8) & 0xFF, touchX >> 0 & 0xFF,
							(touchY >> 8) & 0xFF, touchY >> 0 & 0xFF }, null, null);
					break;
				}

				// Returns true to keep receiving the move and release events of this gesture.
				return true;
			}
		});

			// The close button is looked up with a null check, since the chosen layout may lack
			// it.
			if (findViewById(R.id.btn_plus4) != null) {
				findViewById(R.id.btn_plus4).setOnTouchListener(
						new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								touchX = (int) (event.getX());
								touchY = (int) (event.getY());
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									break;
								case MotionEvent.ACTION_UP:
									// Unlike back, this path finishes without resetting the
									// channel, and does nothing when the ignore property is true.
									if(!android.os.SystemProperties.getBoolean("persist.lesc.video.ignore", false))
										finish();
									break;
								}

								return true;
							}
						});
			}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				break;
			case KeyEvent.KEYCODE_BACK:
				Log.v("zed", "111 persist.lesc.video.ignore = "+android.os.SystemProperties.getBoolean("persist.lesc.video.ignore", false));
				Log.v("zed", "111 "+"U_CAR_BACKCAR_UI"+" = "+DataCanbus.DATA[171]);
				// The channel reset needs both conditions, but finish runs on every back press.
				if(!android.os.SystemProperties.getBoolean("persist.lesc.video.ignore", false))
					if(DataCanbus.DATA[171] == 0){
						FFuncMain.SET_CHANNEL(0);
					}
				finish();
				break;
		}
		// Returns true for every key, so all key presses are consumed here; home is matched but
		// does nothing.
		return true;
	}
}
