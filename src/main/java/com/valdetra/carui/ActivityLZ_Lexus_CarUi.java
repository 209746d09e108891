/*
 * Runs a full-screen camera display activity. It picks its layout from the platform and from the
 * screen-size system properties. Touches on the main layout are sent to the CAN bus proxy, scaled
 * to 0..255. CAN bus values 137, 138 and 139 change the backgrounds of three buttons. On resume it
 * sends command 46 with 1, switches to channel 13 unless persist.lesc.video.ignore is set, starts
 * the display and registers for notifications, and onPause undoes these steps. A held touch starts
 * a one-second timer that shows DialogLZBBAImage on its third tick.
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

public class ActivityLZ_Lexus_CarUi extends Activity {

	/**
	 * Set at the end of onCreate and cleared in onDestroy, so it points to the running instance
	 * only between those calls.
	 */
	public static ActivityLZ_Lexus_CarUi mInst;

	CameraTexture mCameraTexture;
	private View mLayoutMain;
	/**
	 * touchX and touchY hold the last touch point and are overwritten by both touch listeners.
	 */
	int touchMode, touchX, touchY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A missing property reads as 0. That fails every exact-size test below, and the aspect
		// test also requires nonzero sizes, so the default 800 layout is chosen.
		int width = SystemProperties.getInt("persist.sys.width", 0);
		int height = SystemProperties.getInt("persist.sys.height", 0);
		int allscreenon = SystemProperties.getInt("persist.sys.allscreenon", 0);
		// Both branches choose from the same set of layouts; the new platform uses the _7870
		// variants.
		if (FFuncMain.IsNewPlatform()) {

			// Orientation 1 is portrait, so the all-screen layout is used in portrait or when
			// allscreenon is 1.
			if (allscreenon != 1 && getResources().getConfiguration().orientation != 1) {
				// Matches an 8:3 screen. For example, 1280x480 gives 480*8 = 3840 = 1280*3.
				if (height * 8 == width * 3 && height != 0 && width != 0) {
					setContentView(R.layout.layout_lz_bba_all_7870);
				} else if (height == 540 && width == 1280) {
					setContentView(R.layout.layout_lz_bba_all_7870);
				} else if (height == 124 && width == 576) {
					setContentView(R.layout.layout_lz_bba_all_576_7870);
				} else if (height == 240 && width == 1280) {
					setContentView(R.layout.layout_lz_bba_all_1280_7870);
				} else if (height == 240 && width == 400) {
					setContentView(R.layout.layout_lz_bba_all_800_1_7870);
				} else if (height == 240 && width == 800) {
					setContentView(R.layout.layout_lz_bba_all_800_1_7870);
				} else {
					setContentView(R.layout.layout_lz_bba_all_800_7870);
				}
			} else {
				setContentView(R.layout.layout_lz_bba_allscreen_7870);
			}
		} else {
			if (allscreenon != 1 && getResources().getConfiguration().orientation != 1) {
				if (height * 8 == width * 3 && height != 0 && width != 0) {
					setContentView(R.layout.layout_lz_bba_all);
				} else if (height == 540 && width == 1280) {
					setContentView(R.layout.layout_lz_bba_all);
				} else if (height == 124 && width == 576) {
					setContentView(R.layout.layout_lz_bba_all_576);
				} else if (height == 240 && width == 1280) {
					setContentView(R.layout.layout_lz_bba_all_1280);
				} else if (height == 240 && width == 400) {
					setContentView(R.layout.layout_lz_bba_all_800_1);
				} else if (height == 240 && width == 800) {
					setContentView(R.layout.layout_lz_bba_all_800_1);
				} else {
					setContentView(R.layout.layout_lz_bba_all_800);
				}
			} else {
				setContentView(R.layout.layout_lz_bba_allscreen);
			}
		}

		mInst = this;
		TheApp.displayAct = this;
		// Must run after setContentView, because it looks up views in the inflated layout.
		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the same command with 0 in onPause.
		DataCanbus.PROXY.cmd(46, new int[] { 1 }, null, null);
		// onKeyDown restores channel 0 under the same property check.
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
		addNotify();

	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(46, new int[] { 0 }, null, null);
		FFuncMain.stopDisplay();// 关闭环视
		removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending dialog tick so it cannot run after the activity is destroyed.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}

	public void addNotify() {
		// Registered in onResume and removed in onPause, so updates arrive only while the activity
		// is in front.
		DataCanbus.NOTIFY_EVENTS[137].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[138].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[139].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[137].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[138].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[139].removeNotify(notifyCanbus);
	}

	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] str) {
			// Reads the current value from DataCanbus.DATA and ignores the ints argument; values
			// other than 0 and 1 leave the background unchanged.
			int value = DataCanbus.DATA[updateCode];

			switch (updateCode) {
	        case 137:
				// findViewById returns null when the chosen layout lacks the view, and then the
				// update is skipped.
				if(findViewById(R.id.btn_plus1) != null) {
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus1).setBackgroundResource(R.drawable.ic_lz_bba_belt_n);
						break;
					case 1:
						findViewById(R.id.btn_plus1).setBackgroundResource(R.drawable.ic_lz_bba_belt);
						break;
					default:
						break;
				}
			}
			break;
	        // Unlike 137, here 0 selects the plain drawable and 1 selects the _n drawable; 138
	        // works the same way.
	        case 139:
	        	if(findViewById(R.id.btn_plus2) != null) {
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus2).setBackgroundResource(R.drawable.ic_lz_bba_light);
						break;
					case 1:
						findViewById(R.id.btn_plus2).setBackgroundResource(R.drawable.ic_lz_bba_light_n);
						break;
					default:
						break;
				}
			}
	        	break;
	        case 138:
	        	if(findViewById(R.id.btn_plus3) != null) {
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus3).setBackgroundResource(R.drawable.ic_lz_bba_handbrake);
						break;
					case 1:
						findViewById(R.id.btn_plus3).setBackgroundResource(R.drawable.ic_lz_bba_handbrake_n);
						break;
					default:
						break;
				}
			}
	        	break;
			default:
				break;

			}

		}
	};

	/**
	 * Counts timer ticks since the last reset; touch-down, touch-up and mUpdatermCalTime(true) set
	 * it back to 0.
	 */
	int num = 0;
	Runnable mCalTime = new Runnable() {

		@Override
		public void run() {
			// Ticks once a second while a touch is held. The dialog opens only when num reaches
			// exactly 3, about three seconds in, and later ticks keep counting without reopening
			// it.
			num++;
			Log.v("zed", " == showDialog == mCalTime num" + num);
			if (num == 3) {
				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			// Removing before reposting keeps at most one pending tick.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	/**
	 * With true, cancels any pending tick, schedules a new one in a second and resets the count;
	 * with false, only cancels. Called on touch-down, on touch-up or cancel, and in onDestroy.
	 */
	private void mUpdatermCalTime(boolean isStart) {
		if (isStart) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	/**
	 * The last view touched on the main layout, used to anchor the dialog.
	 */
	View vLzBBaview = null;

	private void initUI() {
		if(FFuncMain.IsNewPlatform()) {
			// The same view id is cast to JCameraTextureView and kept in the shared FFuncMain
			// field on the new platform; otherwise it is cast to CameraTexture.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else
		mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);

		mLayoutMain = findViewById(R.id.layout_main);
		// For example, x = 640 on a 1280-wide layout gives 640*255/1280 = 127.5, which truncates
		// to 127. Touch-down sends the point with command 42 and starts the hold timer. Up or
		// cancel stops the timer and sends 0,0. Moves are not sent. Returning true keeps the rest
		// of the gesture coming to this listener.
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				vLzBBaview = view;

				/******************* 触屏事件 *******************/
				touchX = (int) ((event.getX() * 255 / mLayoutMain.getWidth()));
				touchY = (int) ((event.getY() * 255 / mLayoutMain.getHeight()));
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					DataCanbus.PROXY.cmd(42, new int[] { touchX, touchY }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mUpdatermCalTime(false);
					DataCanbus.PROXY.cmd(42, new int[] { 0, 0 }, null, null);
					num = 0;
					break;
				}
				/******************* 触屏事件 *******************/
				return true;
			}
		});

		// Lifting a finger on btn_plus4 closes the activity. Its raw coordinates are stored in
		// touchX and touchY but not sent.
		if(findViewById(R.id.btn_plus4) != null)	  
		findViewById(R.id.btn_plus4).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				/******************* 触屏事件 *******************/
				touchX = (int) ((event.getX() ));
				touchY = (int) ((event.getY()));
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					
					finish();
					break;
				}
				/******************* 触屏事件 *******************/
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back restores channel 0 unless the property is set, then finishes. True is returned for
		// every key, so all keys are consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}
}
