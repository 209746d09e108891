/*
 * Full-screen activity that shows a camera view and forwards touches on it, plus presses on up to
 * fifteen buttons, to the canbus proxy as byte-split commands. onResume subscribes to canbus slot
 * 137, may switch the channel to 13 and starts the display; onPause stops it, sends a final
 * command and unsubscribes, so the subscription lives only between resume and pause. A repeating
 * one-second timer on the shared UI handler starts on a touch-down on the main layout and shows an
 * image dialog on its third tick, unless the finger lifts or moves more than 20 units first. The
 * activity closes itself when slot 137 drops from 1 to 0, or when Back is pressed.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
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

public class ActivityZX_Handa_Accord10_CarUi extends Activity implements OnTouchListener {
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	int touchX;
	int touchY;
	int touchMode;
	/**
	 * Static handle to the live instance: set in onCreate and cleared in onDestroy, so it is null
	 * outside that span.
	 */
	public static ActivityZX_Handa_Accord10_CarUi mInst;
	int penneltype=0;
	/**
	 * Last value seen in slot 137. It starts at 0, so finish only follows a 1 that was seen
	 * earlier.
	 */
	int backcar=0;
	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int type, int[] intArray, float[] floatArray, String[] strArray) {
			// The value is read from the shared DATA table by slot, not from intArray.
			int value = DataCanbus.DATA[type];
			switch(type) {
			
				case 137:
					Log.v("zed","333 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[137]);
					if(backcar!=value){
						// Only the 1 to 0 edge closes the screen; 0 to 1 or 1 to 2 just records
						// the new value.
						if((backcar==1)&&(value==0)){
							ActivityZX_Handa_Accord10_CarUi.this.finish();
						}
						backcar=value;
					}
					break;
				
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Configuration.ORIENTATION_PORTRAIT is 1, so the title bar and status bar are hidden only
		// when not in portrait. requestWindowFeature must run before setContentView.
		if(getResources().getConfiguration().orientation != 1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		}
		
		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_6606_honda_accord_all_7870);
		} else {
			setContentView(R.layout.layout_6606_honda_accord_all);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
		addNotify();
		Log.v("zed", "222 persist.lesc.video.ignore = "+SystemProperties.getBoolean("persist.lesc.video.ignore", false));
Log.v("zed", "222 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[137]);
// The channel switch is skipped when the property is true or slot 137 is nonzero; startDisplay
// runs in every case.
if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
		if((DataCanbus.DATA[137]==0)){
			FFuncMain.SET_CHANNEL(13);
		}
}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		// Each coordinate is sent as high byte then low byte, followed by 4; e.g. touchX 400 gives
		// 0x01, 0x90. The values are whatever the last touch left, or 0 if there was none.
		DataCanbus.PROXY.cmd(2, new int[]{(this.touchX >> 8) & 0xFF,
				(this.touchX >> 0) & 0xFF, (this.touchY >> 8) & 0xFF,
				(this.touchY >> 0) & 0xFF, 4}, null, null);
		removeNotify();
				
		
	}
	
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[137].addNotify(this.notifyCanbus, 1);
	}
	
	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[137].removeNotify(this.notifyCanbus);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
		// The timer reposts itself on a shared handler, so without this removal it would keep
		// ticking after the activity is gone.
		HandlerUI.getInstance().removeCallbacks(mCalTime);
	}
	
	
	/**
	 * Tick counter for mCalTime, reset on each touch-down and touch-up.
	 */
	int num=0;
	Runnable mCalTime = new Runnable() {

		@Override
		public void run() {
			num++;
			Log.v("zed"," == showDialog == mCalTime num"+num);
			// Only the third tick shows the dialog; e.g. down at 0 s gives ticks at 1, 2 and 3 s.
			// Later ticks keep running but do not show it again.
			if(num==3){
				Log.v("zed"," ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("zed"," ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			
			// Removing before posting keeps at most one pending copy of the timer.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			int cmdTime = 1000;
			// 定时,在time间隔后,再更新数据
			HandlerUI.getInstance().postDelayed(mCalTime, cmdTime);
		}
	};
	
	/**
	 * true restarts the one-second timer and zeroes the counter; false only cancels it.
	 */
	private void mUpdatermCalTime(boolean bool){
		
		if(bool==true){
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			int cmdTime = 1000;
			// 定时,在time间隔后,再更新数据
			HandlerUI.getInstance().postDelayed(mCalTime, cmdTime);
			num=0;
		}else{
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			
				
		}
	}
	int touchX_pre,touchY_pre;
	View vLzBBaview = null;
	private void initUI() {
		if(FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// The dialog on the third tick uses whichever view took the latest touch.
				vLzBBaview = view;
				// Scale the touch to an 800-unit grid on both axes; e.g. x 512 on a 1024-wide
				// layout gives 512*800/1024 = 400. Both ends are capped.
				touchX = (int)event.getX()*800/mLayoutMain.getWidth();
				touchY = (int)event.getY()*800/mLayoutMain.getHeight();
				if (touchX < 0) {
					touchX = 0;
				}
				if (touchY < 0) {
					touchY = 0;
				}
				if (touchX > 800) {
					touchX = 800;
				}
				if (touchY > 800) {
					touchY = 800;
				}

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					num=0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// The first value marks the phase, with 1 for down, 0 for up or cancel and 2
					// for move, followed by x and y as high and low bytes.
					DataCanbus.PROXY.cmd(5, new int[] { 1,
							(touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF,
							(touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF }, null, null);
					
					
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					DataCanbus.PROXY.cmd(5, new int[] { 0,
							(touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF,
							(touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF }, null, null);
					num=0;
					break;
				case MotionEvent.ACTION_MOVE:
					if(touchX_pre!=touchX||touchY_pre!=touchY){
					
						// A move of more than 20 grid units on either axis cancels the hold timer
						// and makes the new point the reference. The timer is not restarted until
						// the next down.
						if(Math.abs(touchX-touchX_pre)>20 ||Math.abs(touchY-touchY_pre)>20){
						mUpdatermCalTime(false);
						touchX_pre = touchX;
						touchY_pre = touchY;
						}
					}
					// Move commands are sent on every move event, whether or not the point
					// changed.
					DataCanbus.PROXY.cmd(5, new int[] { 2,
							(touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF,
							(touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF }, null, null);
					
					break;
				}
				// Returning true consumes every event, so the layout receives the full down, move
				// and up sequence.
				return true;
			
			}
		});
		
		// The null checks let layouts that lack some of these buttons still load.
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

		if (findViewById(R.id.btn_plus9) != null) {
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus10) != null) {
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus11) != null) {
			((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus12) != null) {
			((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus13) != null) {
			((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus14) != null) {
			((Button) findViewById(R.id.btn_plus14)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus15) != null) {
			((Button) findViewById(R.id.btn_plus15)).setOnTouchListener(this);
		}		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down maps to 1, up or cancel to 0, and every other action to -1.
		touchMode = this.getTouchMode(event.getAction());
		int id = 0;
		switch (v.getId()) {
		case R.id.btn_plus1:
			id =6;
			break;
		case R.id.btn_plus2:
			id =11;
			break;
		case R.id.btn_plus3:
			id =13;
			break;
		case R.id.btn_plus4:
			id =12;
			break;
		case R.id.btn_plus5:
			id =18;
			break;
		case R.id.btn_plus6:
			id =19;
			break;
		case R.id.btn_plus7:
			id =20;
			break;
		case R.id.btn_plus9:
			id =15;
			break;
			
			
			
		case R.id.btn_plus8:
			id =14;
			break;
			
		case R.id.btn_plus10:
			id =16;
			break;
		case R.id.btn_plus11:
			id =4;
			break;
		case R.id.btn_plus12:
			id =5;
			break;
		case R.id.btn_plus13:
			id =1;
			break;
		case R.id.btn_plus14:
			id =3;
			break;
		case R.id.btn_plus15:
			id =2;
			break;
			
		default:
			break;
		}
		// Moves (mode -1) and views outside the table (id 0) send nothing. Button 13, for example,
		// sends {1, 1} on press and {0, 1} on release.
		if (touchMode != -1 && id != 0) {
			DataCanbus.PROXY.cmd(6, new int[] {
					touchMode, id }, null, null);
		}
		// Returning false leaves the event to the button's own handling.
		return false;
	}

	private int getTouchMode(int event) {
		int mode = -1;
		switch (event) {
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = 0;
			break;
		}
		return mode;
	}
	
	
	
	/**
	 * Returns true for every key code, so no key reaches the default handling, not only Back.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) { 
        // 监控/拦截/屏蔽返回键 
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK) { 
			Log.v("zed", "111 persist.lesc.video.ignore = "+SystemProperties.getBoolean("persist.lesc.video.ignore", false));
Log.v("zed", "111 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[137]);
// The same property and slot 137 test as in onResume decides whether channel 0 is set before
// finishing.
if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
        	if((DataCanbus.DATA[137]==0)){
			FFuncMain.SET_CHANNEL(0);
        	}
}
			ActivityZX_Handa_Accord10_CarUi.this.finish();
		}
        return true; 
}
	
}
