/*
 * Full-screen camera view whose only touch action is a long press. Holding the main layout for
 * about two seconds calls DialogLzBBANoIcImage.showDialog with the touched view. A press starts a
 * one-second repeating tick on HandlerUI, and release, cancel or onDestroy removes it. onResume
 * sets channel 13 and starts the display, while onPause only stops the display. The back key sets
 * channel 0 before finishing, unless persist.lesc.video.ignore is true.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.core.HandlerUI;

public class ActivityWC_Lexus_NX_CarUi extends Activity implements View.OnTouchListener {
	
	CameraTexture mCameraTexture;
	public static ActivityWC_Lexus_NX_CarUi mInst;
	int touchX, touchY;
	private View mLayoutMain;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);   
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(FFuncMain.IsNewPlatform()){
			setContentView(R.layout.layout_lz_toyato_es_7870);
		}else {
			setContentView(R.layout.layout_lz_toyato_es);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

    @Override
    protected void onResume() {
        super.onResume();
        FFuncMain.SET_CHANNEL(13);
        FFuncMain.startDisplay();
    }
    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
			return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending tick so the runnable does not run after the activity is gone.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}
	
	
	int num=0;
	/**
	 * With true, clears any queued tick before posting a new one a second later, so repeated
	 * presses never stack two timers, and resets the count. With false, it only removes the tick.
	 */
	private void mUpdatermCalTime(boolean on){
		if(on){
		    	HandlerUI.getInstance().removeCallbacks(mCalTime);
				HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		    	num=0;
		}else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
    
    // Ticks once a second while pressed; shows the dialog after a long press
    Runnable mCalTime = new Runnable() {
		
		@Override
		public void run() {
			 // Reschedules itself each time. The first tick sets num to 1, and the second, two
			 // seconds after the press, shows the dialog. Later ticks keep counting past 2, so the
			 // dialog shows only once per press.
			 num++;
	         if(num==2){
	        	 DialogLzBBANoIcImage.showDialog(vLzBBaview);
	         }
			 HandlerUI.getInstance().removeCallbacks(mCalTime);
			 HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	
	private void initUI(){
		mLayoutMain = findViewById(R.id.layout_main);
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Remembers the touched view for the dialog and records the touch position in
				// touchX and touchY.
				vLzBBaview = v;
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mUpdatermCalTime(true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					num=0;
					break;
				}
				// Returning true on the down event keeps the up or cancel coming to this listener,
				// and that event is what stops the timer.
				return true;
			}
		});
	}
	
	
	View vLzBBaview=null;
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key acts here. Every other key reaches this method and is swallowed with
		// no effect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) FFuncMain.SET_CHANNEL(0);
			finish();

		}
		// Returning true for all keys means none of them reach the default Activity handling.
		return true;
	}
}
