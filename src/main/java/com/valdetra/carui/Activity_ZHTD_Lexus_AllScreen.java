/*
 * A full-screen activity that picks its layout from the platform, a system property and
 * DataCanbus.DATA[208]. It forwards touches on the main layout to DataCanbus.PROXY as command 2,
 * scaled to a 1920x720 space. onResume and onPause pair command 1 (1 then 0) with the display
 * start and stop and with the slot-187 listener. A one-second timer runs while a finger is held
 * without moving, and the activity closes when slot 187 leaves the value 1.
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

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class Activity_ZHTD_Lexus_AllScreen extends Activity implements
		OnTouchListener {

	public static Activity_ZHTD_Lexus_AllScreen mInst;
	
	private View vLzBBaview=null;

	int backcar = 0;

	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] updateCodeArgs,
				float[] updateCodeArgs_float, String[] updateCodeArgs_string) {
			// The slot is read for every code, but only 187 is registered, so that is the only
			// case acted on.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 187: {
				Log.v("alex", "333 U_CAR_BACKCAR_UI = "+ DataCanbus.DATA[187] );
				// The activity only closes on a change away from 1. Starting from 0, an update to
				// 1 is only stored, and a later update to 0 then calls finish().
				if (backcar != value) {
					if (backcar == 1 && value != 1) {
						finish();
					}
					backcar = value;
				}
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	
		// If the property is missing, it reads as 0, which selects the DATA[208] switch instead of
		// the all-screen layout.
		int allscreenon=SystemProperties.getInt("persist.sys.allscreenon",0);
		if (FFuncMain.IsNewPlatform()) {
			if(allscreenon==1){
				setContentView(R.layout.layout_lz_bba_allscreen_7870);
			}else{
				switch (DataCanbus.DATA[208]) {
				case 1:
				case 9:
				case 176:
					setContentView(R.layout.layout_lz_bba_all_800_7870);
					break;
				case 12:
				case 178:
					setContentView(R.layout.layout_lz_bba_all_800_1_7870);
					break;
				case 0:
				case 177:
				default:
					setContentView(R.layout.layout_lz_bba_all_7870);
					break;
				}
			}
		} else {
			if(allscreenon==1){
				setContentView(R.layout.layout_lz_bba_allscreen);
			}else{
				switch (DataCanbus.DATA[208]) {
				case 1:
				case 9:
				case 176:
					setContentView(R.layout.layout_lz_bba_all_800);
					break;
				case 12:
				case 178:
					setContentView(R.layout.layout_lz_bba_all_800_1);
					break;
				case 0:
				case 177:
				default:
					setContentView(R.layout.layout_lz_bba_all);
					break;
				}	
			}
		}
		// Both static references point to this instance until onDestroy clears them.
		mInst = this;
		TheApp.displayAct = this;
		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();

		addNotify();
		// Command 1 with {1} here is undone by command 1 with {0} in onPause, so calls to the
		// proxy stay balanced across resume and pause.
		DataCanbus.PROXY.cmd(1, new int[] { 1 }, null, null);
		// vipc onresume
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
			// Channel 13 is set only when the ignore property is false and slot 187 currently
			// holds 0.
			if (DataCanbus.DATA[187] == 0) {
				FFuncMain.SET_CHANNEL(13);
			}
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();

		FFuncMain.stopDisplay();
		// canbus onpause
		DataCanbus.PROXY.cmd(1, new int[] { 0 }, null, null);
		removeNotify();
	}

	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[187].addNotify(
				this.notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[187]
				.removeNotify(this.notifyCanbus);
	}

	int touchX, touchY;
	int touchX_pre, touchY_pre;

	int touchMode;
	int cmdId;
	View mLayoutMain;

	/**
	 * Passing true reschedules mCalTime one second out and resets the counter. Passing false only
	 * cancels it, so num keeps its value until the next reset.
	 */
	private void mUpdatermCalTime(boolean isOpen) {
		if (isOpen) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	private void initUI() {
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain=findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview=v;
				// scale touch position to a 1920x720 coordinate space
				touchX = (int) (1920.0f * event.getX() / mLayoutMain.getWidth());
				touchY = (int) (720.0f * event.getY() / mLayoutMain
						.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// The first value in the payload is the action: 1 for down, 2 for move and 0
					// for up or cancel. It is followed by X and Y as big-endian byte pairs.
					DataCanbus.PROXY.cmd(
							2,
							new int[] { 1, (touchX >> 8) & 0xFF,
									touchX & 0xFF, (touchY >> 8) & 0xFF,
									touchY & 0xFF }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchX_pre != touchX || touchY_pre != touchY) {
						// The hold timer is cancelled only by a jump of more than 20 units on
						// either axis from the last anchor point. Smaller drifts keep both the
						// timer and the anchor.
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					DataCanbus.PROXY.cmd(
							2,
							new int[] { 2, (touchX >> 8) & 0xFF,
									touchX & 0xFF, (touchY >> 8) & 0xFF,
									touchY & 0xFF }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					DataCanbus.PROXY.cmd(
							2,
							new int[] { 0, (touchX >> 8) & 0xFF,
									touchX & 0xFF, (touchY >> 8) & 0xFF,
									touchY & 0xFF }, null, null);
					num = 0;
					break;
				}
				return true;
			}
		});

		// findViewById returns null when the chosen layout has no btn_plus4, so the button setup
		// is skipped for that layout.
		if (null != findViewById(R.id.btn_plus4)) {
			findViewById(R.id.btn_plus4).setBackgroundDrawable(
					getResources()
							.getDrawable(R.drawable.bk_zhtd_lexus));
			findViewById(R.id.btn_plus4).setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					
						if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
							finish();
						}
						break;
					}
					return true;
				}
			});
		}
	}

	int num = 0;
	// counts seconds while a touch is held
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			if (num == 2) {
				if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 721346) {
					DataCanbus.PROXY.cmd(0, new int[] { 161, 0, 0, 0 }, null, null);
				}
			}

			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled here so that the self-rescheduling runnable stops running after
		// the activity is destroyed.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed by returning true, and only Back also closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

}
