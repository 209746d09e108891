/*
 * Activity that shows a camera view and relays touches on its main layout to the CAN bus as
 * command 5, in coordinates scaled to an 800-unit grid. FFuncMain.IsNewPlatform() picks both the
 * layout and which camera view class is bound. onResume starts the display, listens on slot 137,
 * sends command 1 and two DataMain command 36 frames, and may switch to channel 13 as the property
 * and DATA[137] allow. onPause undoes the display and the listener, sending a mode-4 command 2
 * frame. A press held about three seconds shows DialogLZBBAImage; the screen closes via the back
 * button, the back key, or DATA[137] falling from 1 to 0.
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
import com.valdetra.module.main.DataMain;
import com.valdetra.core.HandlerUI;

/**
 * The activity itself is the touch listener only for the back button.
 */
public class ActivityZX_Mingjue_HS_CarUi extends Activity implements View.OnTouchListener {

	public static ActivityZX_Mingjue_HS_CarUi	mInst;
	private View		mLayoutMain;
	CameraTexture		mCameraTexture;
	int penneltype = 0;
	
	/**
	 * Reference point for the move threshold, reset on each press and whenever a move passes the
	 * threshold.
	 */
	int	touchX_pre;
	int	touchY_pre;
	int	touchY;
	int	touchX;
	int touchMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title and fullscreen are requested only outside portrait; requestWindowFeature must come
		// before setContentView.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_6606_mingjue_hs_all_7870);
		}else{
			setContentView(R.layout.layout_6606_mingjue_hs_all1);
		}
		
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		FFuncMain.startDisplay();
		addNotify();
		DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
		DataMain.PROXY.cmd(36, new int[]{11,2,20,0,0}, null, null);
		DataMain.PROXY.cmd(36, new int[]{11,3,0,0,0}, null, null);
		
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			if (DataCanbus.DATA[137]==0) {
				FFuncMain.SET_CHANNEL(13);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		FFuncMain.stopDisplay();
		int touchMode = 4;
		// Unlike the touch frames, this uses command 2 with mode last, sending the last grid
		// coordinates.
		DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, touchMode}, null, null);
		
		removeNotify();
	}
	
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[137].addNotify(notifyCanbus, 1);
	}
	
	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[137].removeNotify(notifyCanbus);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the hold timer from firing after the activity is gone.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}
	
	private void initUI() {
		
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Kept so the hold timer can open the dialog for the touched view.
				vLzBBaview = v;
				// Scale touch coordinates to an 800x800 grid
				touchX = (int) event.getX()*800/mLayoutMain.getWidth();
				touchY = (int) event.getY()*800/mLayoutMain.getHeight();
				// The cast truncates before scaling. On a 1024 px wide view, x = 512.7 gives 512 *
				// 800 / 1024 = 400. Both bounds are clamped; they apply when a drag goes
				// past the view edge.
				if (touchX>800) {
					touchX = 800;
				}
				if (touchY>800) {
					touchY = 800;
				}
				if (touchX<0) {
					touchX = 0;
				}
				if (touchY<0) {
					touchY = 0;
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Command 5 puts the mode first (1 down, 0 up, 2 move), then x and y as high
					// and low bytes; x = 400 goes out as 1, 144.
					DataCanbus.PROXY.cmd(5, new int[]{1, touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF}, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					// The release frame is sent twice, 20 ms apart.
					DataCanbus.PROXY.cmd(5, new int[]{0, touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF}, null, null);
					try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
					DataCanbus.PROXY.cmd(5, new int[]{0, touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF}, null, null);
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchX_pre != touchX || touchY_pre != touchY) {
						// A move of more than 20 grid units from the press point on either axis
						// stops the hold timer.
						if (Math.abs(touchX-touchX_pre)>20 || Math.abs(touchY-touchY_pre)>20) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
					DataCanbus.PROXY.cmd(5, new int[]{2, touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF}, null, null);
					break;
				default:
					break;
				}
				
				return true;
			}
		});
		View view = findViewById(R.id.btn_plus1); // 返回
		// The null check lets initUI run on a layout without this button.
		if (view!=null) {
			((Button)view).setOnTouchListener(this);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stored in the field; only a press (1) acts below.
		touchMode = getTouchMode(event.getAction());

		if(touchMode == 1){
			
			switch (v.getId()) {
			// 返回			
			case R.id.btn_plus1:
				finish();
				break;
				
			default:
				break;
			}
		}
		
		// Returning false leaves the button's own press handling in place.
		return false;
	}
	
	/**
	 * Maps down to 1, up to 0, and every other action to -1.
	 */
	private int getTouchMode(int action) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return 1;
		case MotionEvent.ACTION_UP:
			return 0;
		default:
			break;
		}
		return -1;
	}
	
	/**
	 * Last value seen for DATA[137]; same 1-to-0 close rule as the button and key paths.
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] floats, String[] strings) {
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 137:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
				if (backcar  != value) {
					if (backcar==1 && value==0) {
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
	
	int	num = 0;
	/**
	 * Runs first 1 s after a press, then reposts itself every second, so num reaches 3 about 3 s
	 * into a hold. The dialog opens once, since num climbs past 3 until the next press resets it.
	 */
	Runnable mCalTime = new Runnable() {
		public void run() {
			num++;
			Log.v("zed", " == showDialog == mCalTime num" + num );
			if (num == 3) {
				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111" );
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222" );
			}
			// Removing before reposting keeps at most one pending copy of this runnable.
			HandlerUI.getInstance().removeCallbacks(this);
			HandlerUI.getInstance().postDelayed(this, 1000);
		}
	};
	View vLzBBaview = null;
	/**
	 * true restarts the timer from zero with a 1 s delay; false only cancels it, leaving num as
	 * is.
	 */
	private void mUpdatermCalTime(boolean start) {
		if (start) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same back handling as the other screens: channel 0 unless the property is set, and every
		// key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
				FFuncMain.SET_CHANNEL(0);
			finish();
		}
		return true;
	}
}
