/*
 * Full-screen activity that shows the camera view and forwards touches on its main layout to the
 * car bus. onCreate picks a layout by platform and the persist.sys.allscreenon property, then
 * publishes the instance in mInst and TheApp.displayAct. onResume sends start commands, subscribes
 * to DATA[98] updates, may switch the video channel and starts the display; onPause undoes each of
 * these. Each touch is sent as command 3 with an action flag and 16-bit coordinates, and a press
 * held about two seconds opens a dialog. The activity closes when DATA[98] drops from 1 to 0, on
 * back, or on release of btn_plus4.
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

public class ActivityLZ_Volvo_UI_Screen extends Activity implements View.OnTouchListener{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity exists.
	 */
	public static ActivityLZ_Volvo_UI_Screen mInst;
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	int touchX,touchY;
	int touchX_pre,touchY_pre;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// Only the value 1 selects an allscreen layout; an unset property reads as 0 and selects
		// an 800 layout.
		int allscreenon=SystemProperties.getInt("persist.sys.allscreenon", 0);
		if(FFuncMain.IsNewPlatform()){
			if(allscreenon==1){
				setContentView(R.layout.layout_lz_bba_allscreen_7870);
			}else{
				setContentView(R.layout.layout_lz_bba_all_800_7870);
			}
		}else{
			if(allscreenon==1){
				setContentView(R.layout.layout_lz_bba_allscreen);
			}else{
				setContentView(R.layout.layout_lz_bba_all_800);
			}
		}
		mInst = this;
		TheApp.displayAct = this;
		
		initUI();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause: {181, 1} here and {181, 0} there, and command 6 gets {0} here and
		// {1} there.
		DataCanbus.PROXY.cmd(0, new int[]{181, 1}, null, null);
		DataCanbus.PROXY.cmd(6, new int[1], null, null);
		// Subscribed only between onResume and onPause, so reverse changes while paused are not
		// seen.
		addNotify();
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
			// only switch the video channel when not in reverse
			if(DataCanbus.DATA[98] == 0){
				FFuncMain.SET_CHANNEL(13);
			}
		}
		FFuncMain.startDisplay();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(0, new int[]{181, 0}, null, null);
		DataCanbus.PROXY.cmd(6, new int[]{1}, null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();	
		// HandlerUI outlives the activity and mCalTime reposts itself, so it must be removed here
		// or it keeps firing.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
		
	/**
	 * Last seen DATA[98]; starting at 0 means 0 to 1 is only recorded, and the later 1 to 0 calls
	 * finish().
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify() {
		
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 98:
				Log.v("uidebug", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[98]);
				// close the screen once reversing ends
				if (backcar != value) {
					if(backcar == 1 && value == 0){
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
	
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[98].addNotify(this.notifyCanbus, 1);
	}
		
	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[98].removeNotify(this.notifyCanbus);
	}

	int num = 0;
	// counts seconds of a held touch; shows the dialog after a long press
	Runnable mCalTime = new Runnable(){
		@Override
		public void run() {
			num ++;
			// Fires on the second tick, about two seconds after the press; later ticks keep
			// counting but never equal 2 again.
			if(num==2){
				DialogLzBBANoIcImage.showDialog(vLzBBaview);
			}
			// Removing before reposting keeps at most one pending copy on the shared handler.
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

	View vLzBBaview = null;
	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);	
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// scale the touch point to the 1280x480 car screen
				touchX = (int) (event.getX()*1280.0F / mLayoutMain.getWidth());
				touchY = (int) (event.getY()*480.0F / mLayoutMain.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Payload is flag 1, X high byte, X low byte, Y high byte, Y low byte; touchX
					// 640 (0x280) sends 2 then 128.
					DataCanbus.PROXY.cmd(3, new int[]{1, (touchX>>8) & 0xff, (touchX>>0) & 0xff, (touchY>>8) & 0xff, (touchY>>0) & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					// Flag 0 marks the release, carrying the last scaled point.
					DataCanbus.PROXY.cmd(3, new int[]{0, (touchX>>8) & 0xff, (touchX>>0) & 0xff, (touchY>>8) & 0xff, (touchY>>0) & 0xff }, null, null);
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// The anchor moves only after a jump past 20, so small drifts keep being
					// measured from the press point; the timer is not restarted until the next
					// down.
					if(touchX_pre!=touchX||touchY_pre!=touchY){
						// Moving more than 20 scaled units from the press point on either axis stops
						// the counter, freezing num.
						if(Math.abs(touchX-touchX_pre)>20||Math.abs(touchY-touchY_pre)>20){
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					// Every move is sent with flag 2, whether or not it passed the threshold.
					DataCanbus.PROXY.cmd(3, new int[]{2, (touchX>>8) & 0xff, (touchX>>0) & 0xff, (touchY>>8) & 0xff, (touchY>>0) & 0xff }, null, null);
					break;
				default:
					break;
				}
				// Returning true claims the gesture so move and up events keep arriving.
				return true;
			}
		});
		
		if (findViewById(R.id.btn_plus4)!= null) {
			findViewById(R.id.btn_plus4).setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Overwrites the shared touch fields with raw, unscaled button coordinates.
					touchX = (int) (event.getX());
					touchY = (int) (event.getY());
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// With the property set, releasing this button does nothing.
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
		switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	    	if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
	    		// Channel 0 is restored only when DATA[98] reads 0.
	    		if(DataCanbus.DATA[98] == 0){
	    			FFuncMain.SET_CHANNEL(0);
	    		}
	    	}
	    	finish();
	    	break;
	    }
	    
		// Every key is consumed, not only back.
		return true;
	}
	
}
