/*
 * A full-screen activity that shows a video display and sends the user's touches and button
 * presses out as DataCanbus commands. onCreate picks one of two layouts by platform, and initUI
 * attaches touch listeners to the seven buttons and to the main layout. The display and the notify
 * listener are active only between onResume and onPause: onResume sends cmd(1, {1}), starts the
 * display and registers notifyCanbus, and onPause undoes all three. While registered, notifyCanbus
 * changes the background of four buttons from DataCanbus.DATA values.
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
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityWY_BenzS_CarUi extends Activity implements View.OnTouchListener{

public static final int TRANSPARENT_TYPE_COLORKEY = 1;
   
	/**
	 * Points at the live instance from onCreate until onDestroy clears it, and is null otherwise.
	 */
	public static ActivityWY_BenzS_CarUi mInst;
	
	int cmdId;
	/**
	 * The last action seen on a button touch, which the mCalTime runnable also reads.
	 */
	int touchMode;
	int touchX;
	int touchY;
	
	private View mLayoutMain;
	
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray) {
			// The value is read from the shared DATA array at updateCode, not from intArray. A
			// value of 0 sets the normal drawable and 1 sets the pressed one; any other value
			// leaves the background as it is. Index 0x75 is registered but has no case here, so
			// its updates change nothing.
			int data = DataCanbus.DATA[updateCode];
            switch (updateCode) {
            
			case 0x00A7:
				switch (data) {
				case 0:
					findViewById(R.id.btn_plus4).setBackgroundResource(R.drawable.ic_luz_kayan_hp_press1_n);
					break;

				case 1:
					findViewById(R.id.btn_plus4).setBackgroundResource(R.drawable.ic_wy_benzs_press_p);
					break;
				}
				break;
			case 0x00A8:
				switch (data) {
				case 0:
					findViewById(R.id.btn_plus1).setBackgroundResource(R.drawable.ic_luz_kayan_hp_press1_n);
					break;

				case 1:
					findViewById(R.id.btn_plus1).setBackgroundResource(R.drawable.ic_wy_benzs_press_p);
					break;
				}
				break;
			case 0x00A9:
				switch (data) {
				case 0:
					findViewById(R.id.btn_plus2).setBackgroundResource(R.drawable.ic_luz_kayan_hp_press1_n);
					break;

				case 1:
					findViewById(R.id.btn_plus2).setBackgroundResource(R.drawable.ic_wy_benzs_press_p);
					break;
				}
				break;
			case 0x00AA:
				switch (data) {
				case 0:
					findViewById(R.id.btn_plus5).setBackgroundResource(R.drawable.ic_luz_kayan_hp_press1_n);
					break;

				case 1:
					findViewById(R.id.btn_plus5).setBackgroundResource(R.drawable.ic_wy_benzs_press_p);
					break;
				}
				break;
			
			
            }
		}
};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mInst = this;
		TheApp.displayAct = this;
		
		// Only the new-platform layout is expected to hold the camera view that initUI looks up.
		if (FFuncMain.IsNewPlatform() == true) {
			setContentView(R.layout.layout_0444_wy_benzs_old_7870);
		}else{
			setContentView(R.layout.layout_0444_wy_benzs_old);
		}
		initUI();
	}

	protected void onResume() {
		super.onResume();
		
		// This cmd(1, {1}) is paired with cmd(1, {0}) in onPause.
		DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
		FFuncMain.startDisplay();		
		addNotify();
		
		// The channel becomes 0x0D only when DATA[0x75] is 1, the property is false or missing,
		// and DATA[0xAD] is 0. onKeyDown repeats this test before it sets channel 0x00.
		if(DataCanbus.DATA[0x0075] == 1 && !SystemProperties.getBoolean("persist.lesc.video.ignore", false) 
				&& DataCanbus.DATA[0x00AD] == 0){	
			FFuncMain.SET_CHANNEL(0x0D);
		}
	}

	protected void onPause() {
		super.onPause();
		
		FFuncMain.stopDisplay();		
		DataCanbus.PROXY.cmd(1, new int[]{0}, null, null);
		removeNotify();
	}

	protected void onDestroy() {
		super.onDestroy();
		mInst = null;		
		TheApp.displayAct = null;
	}
	
	public void addNotify() {
		// Every index added here must also be removed in removeNotify, or notifyCanbus stays
		// registered after onPause and keeps touching this activity's views.
		DataCanbus.NOTIFY_EVENTS[0x75].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x00A7].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x00A8].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x00A9].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[0x00AA].addNotify(notifyCanbus, 1);
		
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[0x75].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x00A7].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x00A8].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x00A9].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[0x00AA].removeNotify(notifyCanbus);
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		
		touchMode = event.getAction();
		// cmdId is reset on each event, so btn_plus4 and any other view leave it at 0 and send
		// nothing. The command numbers do not follow the button numbers: plus5 sends 4, plus6
		// sends 8 and plus7 sends 7.
		cmdId = 0;
		
		switch (v.getId()) {
		
		case R.id.btn_plus1:
			cmdId = 	1;
			break;
		
		case R.id.btn_plus2:
			cmdId = 	2;
			break;
			
		case R.id.btn_plus3:
			cmdId =		3;
			break;
			
		case R.id.btn_plus5:
			cmdId = 	4;
			break;
			
			
		case R.id.btn_plus6:
			cmdId = 	8;
			break;
			
		case R.id.btn_plus7:
			cmdId =		7;
			break;
		}
		
		
		
		if(touchMode == -1 || cmdId == 0){
			
		}else{
			// Only down, up and cancel send a command. Move sends nothing.
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				// For example, pressing and releasing btn_plus3 sends {3, 1} and then {3, 0}.
				DataCanbus.PROXY.cmd(0x0D, new int[]{cmdId,1} , null, null);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				
				DataCanbus.PROXY.cmd(0x0D, new int[]{cmdId,0}, null, null);
				
				break;
			}
		}
		// Returning false lets the Button carry on with its own handling of the event.
		return false;
	}
	
	
	private void mUpdatermCalTime(boolean isUpdate) {
		if (isUpdate) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			
			num = 0;			
			flag = false;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	
	private void mSetCurClear() {
		flag = true;
		DataCanbus.PROXY.cmd(2, new int[]{1}, null, null);
	}
	
	/**
	 * Reposts itself every 1000 ms until removed. The action runs once, on the third tick (about 3
	 * s), because num keeps rising past 3.
	 */
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			if (num == 3) {
				if(touchMode == MotionEvent.ACTION_UP){
					mSetCurClear();
				}else if(touchMode == MotionEvent.ACTION_MOVE){
					DialogImage.showDialog(vLzBBaview);
				}
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	
	int num = 0;
	boolean flag = false;	
	/**
	 * Holds the last view touched on the main layout, which mCalTime passes to DialogImage.
	 */
	View vLzBBaview = null;
	private void initUI() {
		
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
		
		if (FFuncMain.IsNewPlatform() == true) {
			// The camera view is stored in a static field of FFuncMain rather than in this
			// activity.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				vLzBBaview = v;
				
				// The coordinates are relative to mLayoutMain and are truncated to int.
				touchX = (int) (event.getX());
				touchY = (int) (event.getY());
				
				
				// layout size, pressed state and touch point, each value sent as high byte then low byte
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each value is sent as two bytes, so anything above 65535 loses its upper
					// bits. For example, a width of 1280 gives 5 and 0, and touchX 300 gives 1 and
					// 44. The fifth element is 1 for down and move and 0 for up. ACTION_CANCEL
					// reaches default and sends nothing.
					DataCanbus.PROXY.cmd(0x05, new int[]{
							(mLayoutMain.getWidth() >> 8) & 0xff, 
							(mLayoutMain.getWidth()) & 0xff,
							(mLayoutMain.getHeight() >> 8) & 0xff,
							(mLayoutMain.getHeight()) & 0xff,
							1,
							(touchX>>8) & 0xff, touchX&0xff, 
							(touchY>>8) & 0xff, touchY&0xff
					}, null, null);
					
					break;
					
				case MotionEvent.ACTION_MOVE:					
					DataCanbus.PROXY.cmd(0x05, new int[]{
							(mLayoutMain.getWidth() >> 8) & 0xff, 
							(mLayoutMain.getWidth()) & 0xff,
							(mLayoutMain.getHeight() >> 8) & 0xff,
							(mLayoutMain.getHeight()) & 0xff,
							1,
							(touchX>>8) & 0xff, touchX&0xff, 
							(touchY>>8) & 0xff, touchY&0xff
					}, null, null);
					
					break;
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(0x05, new int[]{
							(mLayoutMain.getWidth() >> 8) & 0xff, 
							(mLayoutMain.getWidth()) & 0xff,
							(mLayoutMain.getHeight() >> 8) & 0xff,
							(mLayoutMain.getHeight()) & 0xff,
							0,
							(touchX>>8) & 0xff, touchX&0xff, 
							(touchY>>8) & 0xff, touchY&0xff
					}, null, null);
					
					break;

				default:
					break;
				}

				// Returning true consumes ACTION_DOWN, so this view goes on receiving the MOVE and
				// UP events of the same gesture.
				return true;
			}
			
		});
	}
	
	/**
	 * Returns true for every key code, so all keys are consumed. Only the back key does anything.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	    if (keyCode == KeyEvent.KEYCODE_BACK){
			if(DataCanbus.DATA[0x0075] == 1 && !SystemProperties.getBoolean("persist.lesc.video.ignore", false) 
					&& DataCanbus.DATA[0x00AD] == 0){	
				FFuncMain.SET_CHANNEL(0x00);
			}
			finish();
		}
		return true;		
	}
	
}
