/*
 * Full-screen activity that relays touches on its main layout to the CAN bus proxy. It closes
 * itself on certain touches, on the back key, or when DataCanbus.DATA[137] changes. On resume it
 * sends command 1 with {1} and listens on notify slot 137. Unless the persist.lesc.video.ignore
 * property is true, it also switches FFuncMain to channel 13 while DATA[137] is 0. On pause it
 * sends one last touch frame with mode 4 and stops listening. Every touch frame is command 2 with
 * five ints: x high byte, x low byte, y high byte, y low byte, then a mode.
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

import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityZX_MZD_CarUi extends Activity {

	public static final int		TRANSPARENT_TYPE_COLORKEY = 0x1;
	
	/**
	 * Points to the live instance from onCreate until onDestroy clears it, as does
	 * TheApp.displayAct.
	 */
	public static ActivityZX_MZD_CarUi	mInst;
	private boolean		sInit = false;
	private Button		mBtnAll;
	private boolean 	isFront = false;
	private View		mLayoutMain;
	
	
	/**
	 * Last touch position in raw view pixels, truncated to int; onPause reuses it, so it is 0,0 if
	 * the screen was never touched.
	 */
	int	touchY;
	int	touchX;
	int touchMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mInst = this;
		TheApp.displayAct = this;
		
		setContentView(R.layout.layout_zx_mzd_all);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		DataCanbus.PROXY.cmd(1, new int[]{1}, null, null);
		
		addNotify();
		Log.v("zed", "222 persist.lesc.video.ignore = " + SystemProperties.getBoolean("persist.lesc.video.ignore", false));
		Log.v("zed", "222 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
		// When DATA[137] is nonzero, or the property is true, the channel is left unchanged.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			if (DataCanbus.DATA[137]==0) {
				FFuncMain.SET_CHANNEL(13);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Mode 4 is the same value the touch handler sends just before finish().
		int touchMode = 4;
		// The shift binds before the mask, so touchX = 1000 is sent as 3 then 232 (3*256+232).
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
		mInst = null;
		TheApp.displayAct = null;
	}
	
	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		// Returning true consumes every event, so the listener gets the whole gesture, including
		// the later move, up and cancel events.
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				
				// In portrait, any action, even a move, sends mode 4 and closes the screen.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 4}, null, null);
					
					finish();
				} else {
				
					// For this car id the close zone is every x up to 200 px, and only ACTION_DOWN
					// there closes; other actions in that strip send nothing.
					if (DataCanbus.DATA[DataCanbus.U_CAR_ID]==0x201C0) {
						
						if(touchX <= 200){
							
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 4}, null, null);
								
								finish();
								break;
								
							default:
								break;
							}
						}else{
							
							// Outside a close zone the modes are 1 for down, 0 for up or cancel,
							// and 2 for move.
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 1}, null, null);
								break;
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_CANCEL:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 0}, null, null);
								break;
							case MotionEvent.ACTION_MOVE:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 2}, null, null);
								break;
							default:
								break;
							}
						}
					} else if (DataCanbus.DATA[DataCanbus.U_CAR_ID]==0x301C0) {
						
						// The close zone is the top-right 50x50 corner, and it only exists when
						// the screen is at least 1280 wide; with mCX = 1280 that is x >= 1230 and
						// y <= 50.
						if(touchX >= TheApp.mCX-50 && touchY <= 50 && TheApp.mCX >= 1280 ){
							
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 4}, null, null);
								
								finish();
								break;
							default:
								break;
							}
						}else{
							
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 1}, null, null);
								break;
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_CANCEL:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 0}, null, null);
								break;
							case MotionEvent.ACTION_MOVE:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 2}, null, null);
								break;
							default:
								break;
							}
						}
					} else {	
						
						// Here the close zone is the rightmost 200 px; with mCX = 1280 that is x
						// >= 1080. Below 1280 wide there is no close zone, and every touch is
						// forwarded.
						if(touchX >= TheApp.mCX-200 && TheApp.mCX >= 1280 ){
							
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 4}, null, null);
								
								finish();
								break;
							default:
								break;
							}
						}else{
							
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 1}, null, null);
								break;
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_CANCEL:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 0}, null, null);
								break;
							case MotionEvent.ACTION_MOVE:
								DataCanbus.PROXY.cmd(2, new int[]{touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF,touchY & 0xFF, 2}, null, null);
								break;
							default:
								break;
							}
						}
					}
				}
				
				return true;
			}
		});
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows every key, not only back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
				FFuncMain.SET_CHANNEL(0);
			finish();
		}
		return true;
	}

    /**
     * Last value seen for DATA[137], starting at 0.
     */
    int backcar = 0;
    private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] floats, String[] strings) {
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
		    case 137:
			Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[137]);
			// Only a change from 1 to 0 closes the screen; a change from 0 to 1 is just recorded,
			// and a change from 2 to 0 does not close.
			if (backcar  != value) {
			    if (backcar==1 && value==0) {
				finish();
			    }
			    backcar = value;
			}
		    break;
			}
		}
	};
}
