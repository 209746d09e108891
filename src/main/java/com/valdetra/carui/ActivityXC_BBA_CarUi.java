/*
 * Shows a full-screen camera view for the car screen and sends touches on the main layout to the
 * canbus proxy as scaled coordinates. onResume sends command 0, may switch the video channel, and
 * starts the display. onPause sends commands 0 and 6 and stops the display. onDestroy sends 6 and
 * cancels the hold timer. The touch listener and the mCalTime runnable share num and vLzBBaview: a
 * press starts a one-second tick, and a press held within 20 units for three ticks opens
 * DialogLZBBAImage on the touched view.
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

public class ActivityXC_BBA_CarUi extends Activity{

	/**
	 * Set in onCreate and cleared in onDestroy, together with TheApp.displayAct, so both point at
	 * the live instance only.
	 */
	public static ActivityXC_BBA_CarUi mInst;
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	int touchX;
	/**
	 * The touchX_pre and touchY_pre fields hold the reference point for the 20-unit movement
	 * threshold. The point is reset on press and whenever that threshold is crossed.
	 */
	int touchX_pre;
	int touchY;
	int touchY_pre;
	/**
	 * Sent as the action byte of the up/cancel packet. Press uses 1 and move uses 2.
	 */
	int touchMode;
	private IUiNotify notifyCanbus = new IUiNotify() {

		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray) {
			switch (updateCode) {
			default:
				int origValue1 = DataCanbus.DATA[updateCode];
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
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_ford_screen_all_7870);
		} else {
			setContentView(R.layout.layout_lz_ford_screen_all);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataCanbus.PROXY.cmd(0, new int[] {}, null,
				null);
		// When persist.lesc.video.ignore is true, the channel is left unchanged. The back key and
		// the close button use the same check.
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
			FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
		addNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(0, new int[] { 1, 0 },
				null, null);
		DataCanbus.PROXY.cmd(6,
				new int[1], null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DataCanbus.PROXY.cmd(6,
				new int[] {}, null, null);
		mInst = null;
		TheApp.displayAct = null;
		// mCalTime re-posts itself every second on the shared HandlerUI, so without this call it
		// would keep running after the activity is gone.
		mUpdatermCalTime(false);
	}

	public void addNotify() {
	}

	public void removeNotify() {
	}
	int num = 0;
	// Ticks once per second while a touch is held; after three ticks the image dialog is shown
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			// The dialog fires only when num equals 3. Later ticks keep counting past 3, so one
			// press opens the dialog only once.
			num++;
			Log.v("", " == showDialog == mCalTime num"+num);
			if(num == 3){
				Log.v("", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			// Removing before posting keeps at most one pending copy of the runnable on the
			// handler.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	View vLzBBaview = null;
	/**
	 * true cancels any pending tick, posts a new one a second later and zeroes the counter. false
	 * only cancels.
	 */
	private void mUpdatermCalTime(boolean isCalTime){
		if(isCalTime){
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		}else{
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// The cast applies to getX before the multiply, so the arithmetic is integer. For
				// example, x=512 on a 1024-wide layout gives 512*1023/1024 = 511. The clamps below
				// cover events reported outside the view.
				touchX = (int) event.getX() * 1023 / mLayoutMain.getWidth();
				touchY = (int) event.getY() * 1000 / mLayoutMain.getHeight();
				if(touchX>1023)
					touchX = 1023;
				if(touchY>1000)
					touchY = 1000;
				if(touchX<0)
					touchX = 0;
				if(touchY<0)
					touchY = 0;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Packet layout is the action, then the X high byte, X low byte, Y high byte
					// and Y low byte. For example, touchX 600 sends 0x02 and 0x58.
					DataCanbus.PROXY.cmd(1,
							new int[] { 1, (touchX >> 8) & 0xFF, touchX & 0xFF, (touchY >> 8) & 0xFF, touchY & 0xFF }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					
					// Jitter of 20 units or less keeps the hold timer running. A larger jump on
					// either axis cancels it and moves the reference point.
					if(touchX_pre!= touchX || touchY_pre != touchY){
						if(Math.abs(touchX-touchX_pre)>20 || Math.abs(touchY - touchY_pre) > 20){
							mUpdatermCalTime(false);
							touchX_pre=touchX;
							touchY_pre=touchY;
						}
					}
					DataCanbus.PROXY.cmd(1,
							new int[] { 2, (touchX >> 8) & 0xFF, touchX & 0xFF, (touchY >> 8) & 0xFF, touchY & 0xFF }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					DataCanbus.PROXY.cmd(1,
							new int[] {
									touchMode,
									(touchX >> 8) & 0xFF,
									touchX & 0xFF,
									(touchY >> 8) & 0xFF,
									touchY & 0xFF, }, null, null);
					num = 0;
					break;
				}
				return true;
			}
		});
		// The close button may be absent from the chosen layout. It finishes on release only when
		// the ignore property is false.
		if (findViewById(R.id.btn_plus4) != null) {
			findViewById(R.id.btn_plus4).setOnTouchListener(
					new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							touchX = (int) event.getX();
							touchY = (int) event.getY();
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		// Returning true consumes every key, not just back.
		return true;
	}
}
