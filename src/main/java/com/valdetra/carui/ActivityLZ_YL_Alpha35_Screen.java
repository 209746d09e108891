/*
 * Full-screen activity that shows the camera view and sends touches and button presses to the car
 * bus. onCreate picks one of four layouts by car ID and platform and publishes the instance in
 * mInst and TheApp.displayAct. Touches on the main layout are scaled to 0..255 and sent as command
 * 42, and a press held about three seconds opens DialogLZBBAImage. Fifteen optional buttons share
 * this activity's onTouch, which maps each to a code sent with command 40; btn_plus15 closes the
 * screen instead. Resume and pause send paired command 46 values and start or stop the display.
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
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityLZ_YL_Alpha35_Screen extends Activity implements View.OnTouchListener{
	public static ActivityLZ_YL_Alpha35_Screen mInst;
	private CameraTexture mCameraTexture;
	View mLayoutMain;
	/**
	 * touchMode and cmdId are rewritten on every event in onTouch.
	 */
	int touchX,touchY,touchMode,cmdId;
	int touchX_pre,touchY_pre;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// Only this car ID selects the haites layouts; any other ID falls to the yl layouts.
		if(DataCanbus.DATA[DataCanbus.U_CAR_ID]==5505479){
			if(FFuncMain.IsNewPlatform()){
				setContentView(R.layout.layout_lz_haites_alpha_hp_screen_7870);
			}else{
				setContentView(R.layout.layout_lz_haites_alpha_hp_screen);
			}
		}else{
			if(FFuncMain.IsNewPlatform()){
				setContentView(R.layout.layout_lz_yl_alpha_hp_screen_7870);
			}else{
				setContentView(R.layout.layout_lz_yl_alpha_hp_screen);
			}
		}
		mInst = this;
		TheApp.displayAct = this;
		
		initUI();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Paired with {0} in onPause.
		DataCanbus.PROXY.cmd(46, new int[]{1}, null, null);
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
			// Switched whenever the property is unset, whatever DATA[98] holds.
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		DataCanbus.PROXY.cmd(46, new int[]{0}, null, null);
		FFuncMain.stopDisplay();
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();	
		// The self-reposting timer would keep running on HandlerUI after destruction without this.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}

	int num = 0;
	// counts seconds of a held touch; shows the dialog after a long press
	Runnable mCalTime = new Runnable(){
		@Override
		public void run() {
			num ++;
			Log.v("uidebug", " == showDialog == mCalTime num" + num);
			// First run is posted 1000 ms after the press and each run reposts 1000 ms later, so
			// num reaches 3 about three seconds in.
			if(num==3){
				Log.v("uidebug", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("uidebug", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	
	private void mUpdatermCalTime(boolean isStart){
		if(isStart){
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		}else{
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	

	/**
	 * Last view touched on the main layout, passed to the dialog when the long press fires.
	 */
	View vLzBBaview = null;
	private void initUI() {
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// scale the touch point to a 0..255 range
				touchX = (int) (event.getX()*255 / mLayoutMain.getWidth());
				touchY = (int) (event.getY()*255 / mLayoutMain.getHeight());
				// A drag can leave the view, giving values past the edges; the clamps keep each
				// value within one byte.
				if (touchX > 255) {
					touchX = 255;
				}
				if (touchY > 255) {
					touchY = 255;
				}
				if (touchX < 0) {
					touchX = 0;
				}
				if (touchY < 0) {
					touchY = 0;
				}
				Log.v("uidebug", "touchX = " + event.getX() + "--" + TheApp.mCX + 
						"-----------touchY = " + event.getY() + "--" + TheApp.mCY);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Unlike a release, down and move send the scaled point itself with no flag.
					DataCanbus.PROXY.cmd(42, new int[]{  touchX, touchY}, null, null);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mUpdatermCalTime(false);
					// A release is signalled by {0, 0}, not by the last point.
					DataCanbus.PROXY.cmd(42, new int[]{0, 0 }, null, null);
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					if(touchX_pre!=touchX||touchY_pre!=touchY){
						// Threshold is 20 units on the 0..255 scale; crossing it stops the
						// long-press timer and re-anchors.
						if(Math.abs(touchX-touchX_pre)>20||Math.abs(touchY-touchY_pre)>20){
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					DataCanbus.PROXY.cmd(42, new int[]{  touchX, touchY }, null, null);
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Each button is optional in the layout; those present all route to onTouch below.
		if (findViewById(R.id.btn_plus1)!= null) {
			((Button)findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus2)!= null) {
			((Button)findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus3)!= null) {
			((Button)findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus4)!= null) {
			((Button)findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus5)!= null) {
			((Button)findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus6)!= null) {
			((Button)findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus7)!= null) {
			((Button)findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus8)!= null) {
			((Button)findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus9)!= null) {
			((Button)findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus10)!= null) {
			((Button)findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus11)!= null) {
			((Button)findViewById(R.id.btn_plus11)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus12)!= null) {
			((Button)findViewById(R.id.btn_plus12)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus13)!= null) {
			((Button)findViewById(R.id.btn_plus13)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus14)!= null) {
			((Button)findViewById(R.id.btn_plus14)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus15)!= null) {
			((Button)findViewById(R.id.btn_plus15)).setOnTouchListener(this);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		// Starts at 0 so any unmapped view, including btn_plus15, sends nothing.
		cmdId = 0;
		switch (v.getId()) {
		case R.id.btn_plus1:
			cmdId = 12;
			break;
		case R.id.btn_plus2:
			cmdId = 5;
			break;
		case R.id.btn_plus3:
			cmdId = 4;
			break;
		case R.id.btn_plus4:
			cmdId = 1;
			break;
		case R.id.btn_plus5:
			cmdId = 7;
			break;
		case R.id.btn_plus6:
			cmdId = 2;
			break;
		case R.id.btn_plus7:
			cmdId = 3;
			break;
		// Codes follow no order: btn_plus9 maps to 15 while btn_plus8 maps to 19.
		case R.id.btn_plus9:
			cmdId = 15;
			break;
		case R.id.btn_plus8:
			cmdId = 19;
			break;
		case R.id.btn_plus10:
			cmdId = 16;
			break;
		case R.id.btn_plus11:
			cmdId = 11;
			break;
		case R.id.btn_plus12:
			cmdId = 10;
			break;
		case R.id.btn_plus13:
			cmdId = 18;
			break;
		case R.id.btn_plus14:
			cmdId = 17;
			break;
		case R.id.btn_plus15:
			// Only the release closes the screen; cmdId stays 0, so no bus command is sent.
			if (touchMode == MotionEvent.ACTION_UP) {
				finish();
			}
			break;
			
		}
		
		if (touchMode != -1 && cmdId != 0) {
			// Down sends the button's code and up or cancel sends 0 whichever button it was; move
			// sends nothing.
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				// Example: pressing btn_plus4 sends {41, 1}; its release sends {41, 0}.
				DataCanbus.PROXY.cmd(40, new int[]{41, cmdId}, null, null);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				DataCanbus.PROXY.cmd(40, new int[]{41, 0}, null, null);
				break;
	
			default:
				break;
			}
		}
				
		// Returning false lets the Button's own touch handling run as well.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	    	if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
			// Channel 0 is restored regardless of DATA[98], unless the property is set.
			FFuncMain.SET_CHANNEL(0);
	    	}
	    	finish();
	    	break;
	    }
	    
		// Every key is consumed, not only back.
		return true;
	}
	
	
}
