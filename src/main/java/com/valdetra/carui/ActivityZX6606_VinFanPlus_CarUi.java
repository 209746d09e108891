/*
 * Full-screen activity that shows a camera texture view and forwards touches on its main layout to
 * the CAN bus as coordinates on a 0–800 grid. onResume sends command 46 with 1, may switch the
 * video channel to 13, sends three extra main-module frames on some firmware versions, and starts
 * the display; onPause sends 46 with 2, stops the display and removes notifications. Touch
 * handling shares the touch fields and the counter `num` with a one-second timer that opens a
 * dialog when a press is held. The back key resets the channel to 0 and closes the activity.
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
import com.valdetra.module.main.DataMain;
import com.valdetra.core.HandlerUI;

public class ActivityZX6606_VinFanPlus_CarUi extends Activity {
	/**
	 * Holds the live instance from onCreate until onDestroy clears it.
	 */
	public  static ActivityZX6606_VinFanPlus_CarUi mInst;
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
			int value = DataCanbus.DATA[updateCode];
		}
	};
	
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initUI repeats this platform check, so the camera view it looks up matches the layout
		// loaded here.
		if(FFuncMain.IsNewPlatform()){
			setContentView(R.layout.layout_lz_toyota_alpha_all_7870);
		}else{
			setContentView(R.layout.layout_lz_toyota_alpha_all);
		}
		mInst=this;
		TheApp.displayAct = this;
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sends 46 with 1 on resume; onPause sends the same command with 2.
		DataCanbus.PROXY.cmd(46, new int[]{1}, null, null);
		// When this property is true, the channel is not switched here and is not reset to 0 in
		// onKeyDown.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		// The three command-36 frames below go out only when the version text contains "Ls18" or
		// "Lt18".
		String version = FFuncMain.readFile("/sys/fytver/fyt_bin_version");
		if (version.contains("Ls18") || version.contains("Lt18")) {
			DataMain.PROXY.cmd(36, new int[] { 11, 1, 44, 0, 0 }, null, null);
			DataMain.PROXY.cmd(36, new int[] { 11, 2, 16, 0, 0 }, null, null);
			DataMain.PROXY.cmd(36, new int[] { 11, 3, 0, 0, 0 }, null, null);
		}
		FFuncMain.startDisplay();
		addNotify();
	}

	/**
	 * 当页面返回时要关闭用到的数据
	 */
	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(46, new int[]{2}, null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending timer tick so the dialog cannot open after the activity is gone.
		HandlerUI.getInstance().removeCallbacks(mCalTime);
		mInst=null;
		TheApp.displayAct = null;
	}
	
	public void addNotify(){
    }
    
    public void removeNotify(){
    }
    
	int touchX;
	int touchY;
	int touchX_pre;
	int touchY_pre;
	int touchX_down;
	int touchY_down;
	int touchMode;
	/**
	 * Counts one-second timer ticks since the last press.
	 */
	int num=0;
	/**
	 * Reschedules itself every 1000 ms until it is cancelled. `num` reaches 3 about three seconds
	 * after the press, and the dialog opens only on that tick, so it shows once per hold.
	 */
	Runnable mCalTime = new Runnable() {
		
		@Override
		public void run() {
			num++;
			Log.v("zed"," == showDialog == mCalTime num" + num );
			if(num==3){
				Log.v("zed"," ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);// 长按
				Log.v("zed"," ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	
	
	/**
	 * Passing true resets the count and restarts the one-second cycle. Removing callbacks first
	 * keeps only one tick pending.
	 */
	private void mUpdatermCalTime(boolean isActive) {
		if (isActive) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		}else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	View vLzBBaview=null;
	private void initUI() {
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview=v;
				// Maps view pixels onto a 0–800 grid, whatever the view size. For example, x = 512
				// in a view 1024 wide gives 400. The clamps below bound drags that leave the view.
				touchX = (int) (event.getX()*800/mLayoutMain.getWidth());
				touchY = (int) (event.getY()*800/mLayoutMain.getHeight());
				if (touchX > 800) {
					touchX = 800;
				}
				if (touchY > 800) {
					touchY = 800;
				}
				if (touchX < 0) {
					touchX = 0;
				}
				if (touchY < 0) {
					touchY = 0;
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					touchX_down = touchX;
					touchY_down = touchY;
					// Frame layout is action code (1 down, 2 move, 0 up), then the high and low
					// bytes of X and of Y. For example, X = 400 (0x190) is sent as 1 and 144.
					DataCanbus.PROXY.cmd(0x05, new int[] { 1, ( touchX >> 8 ) & 0xff, touchX & 0xff,
							( touchY >> 8 ) & 0xff, touchY & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					// A move that stays on the same grid cell sends nothing and skips the delay.
					if (touchX_pre == touchX && touchY_pre == touchY) {
						break;
					}
					// Moving more than 20 grid units from the press point cancels the long-press
					// timer. Move reports still go out.
					if (Math.abs(touchX - touchX_down) > 20 || Math.abs(touchY - touchY_down) > 20) {
						mUpdatermCalTime(false);
					}
					touchX_pre = touchX;
					touchY_pre = touchY;
					
					// Blocks the UI thread for 20 ms before each move report.
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					DataCanbus.PROXY.cmd(0x05, new int[] { 2, (touchX >> 8) & 0xff, touchX & 0xff,
							(touchY >> 8) & 0xff, touchY & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					// Release code 0 is sent twice, 20 ms apart.
					DataCanbus.PROXY.cmd(0x05, new int[] { 0, ( touchX >> 8 ) & 0xff, touchX & 0xff,
							( touchY >> 8 ) & 0xff, touchY & 0xff }, null, null);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					DataCanbus.PROXY.cmd(0x05, new int[] { 0, ( touchX >> 8 ) & 0xff, touchX & 0xff,
							( touchY >> 8 ) & 0xff, touchY & 0xff }, null, null);
					num = 0;
					break;
				}
				return true;
			}
		});
		// The close button may be missing from the layout. Releasing it finishes the activity.
		if (findViewById(R.id.btn_plus4) != null) {
			findViewById(R.id.btn_plus4).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					touchX = (int) (event.getX());
					touchY = (int) (event.getY());

					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						finish();
						break;
					}
					return true;
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so keys other than back are consumed without any action.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
			break;
		}
		return true;
	}
}
