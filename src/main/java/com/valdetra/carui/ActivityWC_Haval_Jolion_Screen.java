/*
 * Shows a full-screen camera texture view and forwards touches on it to the canbus proxy as
 * coordinates scaled to a 3840 by 2160 grid. On resume it sends commands 11 and 12, switches the
 * display channel to 13 unless the system property is set, registers for update code 192 and
 * starts the display. onPause sends the opposite values, unregisters and stops the display. While
 * registered, a change of DataCanbus.DATA[192] from 1 to 0 closes the activity. The static mInst
 * and TheApp.displayAct point at this instance from onCreate until onDestroy.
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

public class ActivityWC_Haval_Jolion_Screen extends Activity implements View.OnTouchListener {
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	public static ActivityWC_Haval_Jolion_Screen mInst;
	int touchX;
	int touchY;
	int touchX_pre;
	int touchY_pre;

	//倒车适配
	int backcar = 0;
	/**
	 * Handles only update code 192. backcar keeps the last value seen, and only a change from 1 to
	 * 0 calls finish(). Because backcar starts at 0, the first value 1 is stored without closing
	 * anything.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] intValues, float[] floatValues, String[] strValues) {
			switch (updateCode) {
				case 192:
					int value = DataCanbus.DATA[updateCode];
					Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[192]);
					if (backcar != value) {
						if (backcar == 1 && value == 0) {
							finish();
						}
						backcar = value;
					}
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
    		setContentView(R.layout.layout_0320_wc_haval_screen_7870);
    	}else {
    		setContentView(R.layout.layout_0320_wc_haval_screen);
    	}
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }

    @Override
	protected void onResume() {
		super.onResume();

		// Commands 11 and 12 go out with 1 and 0 here, and onPause sends the same commands with 0
		// and 1.
		DataCanbus.PROXY.cmd(11, new int[]{1}, null, null);
		DataCanbus.PROXY.cmd(12, new int[]{0}, null, null);

        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
        // Registration is undone in onPause, so the 192 listener only runs between resume and
        // pause.
        addNotify();

		Log.v("zed", "222 persist.lesc.video.ignore = " + SystemProperties.getBoolean("persist.lesc.video.ignore", false));
		Log.v("zed", "222 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[192]);
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[192] == 0) {
			FFuncMain.SET_CHANNEL(13);
		}

		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();

		DataCanbus.PROXY.cmd(11, new int[]{0}, null, null);
		DataCanbus.PROXY.cmd(12, new int[]{1}, null, null);

		removeNotify();

		FFuncMain.stopDisplay();
	}

	/**
	 * addNotify and removeNotify must stay paired, because the same listener object is added and
	 * removed.
	 */
	public void addNotify(){
		DataCanbus.NOTIFY_EVENTS[192].addNotify(notifyCanbus, 1);
	}
	public void removeNotify(){
		DataCanbus.NOTIFY_EVENTS[192].removeNotify(notifyCanbus);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}


	/**
	 * Counts the ticks of mCalTime. mUpdatermCalTime(true) resets it and schedules the first tick
	 * 1000 ms later, and false cancels the ticks.
	 */
	int num = 0;
	private void mUpdatermCalTime(boolean mOn){
		if(mOn){
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num=0;
		}else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	Runnable mCalTime =new Runnable() {

		@Override
		public void run() {
			// The runnable posts itself again every second, so num keeps rising and the dialog
			// opens only once, on the second tick, about two seconds after the start.
			num++;
			if(num==2){
				DialogLzBBANoIcImage.showDialog(vLzBBaview);
			}
			// Removing before posting keeps at most one copy of the runnable queued.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	View vLzBBaview=null;

	/**
	 * 初始化UI
	 */
	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) this.findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scales view pixels to the 3840 by 2160 grid. For example, a view 1280 wide
				// touched at x = 640 gives 640*3840/1280 = 1920. The x and y positions are cut to
				// int before the multiply.
				touchX = ((int) event.getX()*3840)/mLayoutMain.getWidth();
				touchY = ((int) event.getY()*2160)/mLayoutMain.getHeight();

				// A drag that leaves the view can give coordinates outside the view, so both axes
				// are clamped to 0..3840 and 0..2160.
				if (touchX > 3840) {
					touchX = 3840;
				}
				if (touchX < 0) {
					touchX = 0;
				}
				if (touchY > 2160) {
					touchY = 2160;
				}
				if (touchY < 0) {
					touchY = 0;
				}
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchX_pre = touchX;
						touchY_pre = touchY;
						// Each coordinate is split into a high byte and a low byte. For example, x
						// = 1920 (0x780) is sent as 7 and 128. The first value is 1 for down and
						// move and 0 for up or cancel.
						DataCanbus.PROXY.cmd(10, new int[]{1, ((touchX >> 8) & 0xff), (touchX & 0xff), ((touchY >> 8) & 0xff), (touchY & 0xff)},
								null, null);

						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						DataCanbus.PROXY.cmd(10, new int[]{0, ((touchX >> 8) & 0xff), (touchX & 0xff), ((touchY >> 8) & 0xff), (touchY & 0xff)},
								null, null);
						break;
					case MotionEvent.ACTION_MOVE:
						// A move is sent only if the scaled point changed, and the last sent point
						// is kept for the next comparison.
						if(touchX_pre==touchX && touchY_pre==touchY){
						}else{
							DataCanbus.PROXY.cmd(10, new int[]{1, ((touchX >> 8) & 0xff), (touchX & 0xff), ((touchY >> 8) & 0xff), (touchY & 0xff)},
									null, null);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}

						break;
					default:
						break;
				}
				// Returning true for ACTION_DOWN is needed for the view to receive the later MOVE
				// and UP events of the same gesture.
				return true;
			}
		});
	}

	/**
	 * Returns true for every key, so the activity consumes all key presses. Back sets channel 0
	 * only under the same condition as onResume, then closes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("zed", "111 persist.lesc.video.ignore = " + SystemProperties.getBoolean("persist.lesc.video.ignore", false));
			Log.v("zed", "111 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[192]);
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[192] == 0) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}


}
