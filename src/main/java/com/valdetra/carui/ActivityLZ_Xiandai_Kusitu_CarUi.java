/*
 * Shows a full-screen camera screen and forwards touches on it, plus five button presses, to the
 * canbus proxy as commands. CAN bus updates redraw two two-digit number displays and a separator
 * image, and the screen finishes when update 98 falls from 1 to 0. onResume sends {181, 1},
 * switches the video channel if allowed, starts the display and registers the listener. onPause
 * undoes each of these steps, so the listener only runs while the screen is in the foreground. The
 * back key can reset the channel before finishing.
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

public class ActivityLZ_Xiandai_Kusitu_CarUi extends Activity implements View.OnTouchListener{
	
	/**
	 * Static handle to the live instance. It is set in onCreate and cleared in onDestroy, so other
	 * code sees null once the activity is destroyed.
	 */
	public static ActivityLZ_Xiandai_Kusitu_CarUi mInst;
	
	private View mLayoutMain;
	
	/**
	 * Touch position, scaled to 800x480 and clamped, is shared by the main-layout listener.
	 * touchMode holds the action of the last button touch.
	 */
	int touchX, touchY, touchMode;
	
	int penneltype = 0;
	/*倒车*/
	int backcar = 0;
	
	CameraTexture mCameraTexture;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is why the window setup comes
		// first. Portrait orientation keeps the title and the non-fullscreen window.
		if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		// The layout is chosen per platform. initUI casts the camera view to a different type for
		// each layout, so these two branches must stay in step.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_xiandai_kusitu_7870);
		}else {
			setContentView(R.layout.layout_lz_xiandai_kusitu);
		}
		
        mInst = this;
        TheApp.displayAct = this;
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Paired with the {181, 0} command in onPause.
		DataCanbus.PROXY.cmd(0, new int[]{181, 1}, null, null);
		addNotify();
		
		// The channel is switched only when the persist property is false or unset and DATA[98] is
		// 0. onKeyDown uses the same condition to set channel 0.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			if (DataCanbus.DATA[98] == 0) {
				FFuncMain.SET_CHANNEL(13);
			}
		}
		FFuncMain.startDisplay();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		FFuncMain.stopDisplay();
		
		DataCanbus.PROXY.cmd(0, new int[]{181, 0}, null, null);
		removeNotify();
		
	}
	
	public void addNotify() {
		// Four update codes are registered here. removeNotify must remove the same four, or the
		// anonymous listener would keep a reference to this activity after it pauses.
		DataCanbus.NOTIFY_EVENTS[98].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[107].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[108].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[109].addNotify(this.notifyCanbus, 1);

	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[98].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[107].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[108].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[109].removeNotify(this.notifyCanbus);
	}
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}
	
    private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray) {
			// The value is read from the shared DATA table by update code, not from the callback
			// arrays, which are ignored.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 98: // 倒车
				Log.v("zed", "333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[98]);
				// Only a change is acted on. A repeat of the same value does nothing. Only the
				// change 1 to 0 closes the screen; 0 to 1 just records the value.
				if (backcar !=  value) {
					if ( backcar == 1 && value == 0) {
						finish();
					}
					backcar = value;
				}	
				break;
			case 107:
				// Code 107 drives a two-digit display: value / 10 picks the left image and value %
				// 10 the right. For 47, layout_view1 gets n4 and layout_view2 gets n7. Values of
				// 100 or more, or negative tens, hit default for the left digit and leave its old
				// image.
				if (findViewById(R.id.layout_view1) != null) {
					/*时间*/
					switch ((value / 10)) {
					case 0:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n0);
						break;
					case 1:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n1);
						break;
					case 2:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n2);
						break;
					case 3:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n3);
						break;
					case 4:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n4);
						break;
					case 5:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n5);
						break;
					case 6:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n6);
						break;
					case  7:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n7);
						break;	
					case 8:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n8);
						break;	
					case 9:
						findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_6606_mazd_time_n9);
						break;
					default:
						break;
					}
				}
				if (findViewById(R.id.layout_view2) != null) {
					
					/*时间*/
					switch ((value % 10)) {
					case 0:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n0);
						break;
					case 1:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n1);
						break;
					case 2:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n2);
						break;
					case 3:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n3);
						break;
					case 4:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n4);
						break;
					case 5:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n5);
						break;
					case 6:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n6);
						break;
					case 7:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n7);
						break;
					case 8:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n8);
						break;
					case 9:
						findViewById(R.id.layout_view2).setBackgroundResource(R.drawable.ic_6606_mazd_time_n9);
						break;
		
					default:
						break;
					}
				}
				break;
				
			case 108:
				// Same digit split as code 107, applied to layout_view4 (tens) and layout_view5
				// (units).
				if (findViewById(R.id.layout_view4) != null) {
					switch ((value / 10)) {
					case 0:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n0);
						break;
					case 1:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n1);
						break;
					case 2:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n2);
						break;
					case 3:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n3);
						break;
					case 4:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n4);
						break;
					case 5:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n5);
						break;
					case 6:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n6);
						break;
					case  7:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n7);
						break;	
					case 8:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n8);
						break;	
					case 9:
						findViewById(R.id.layout_view4).setBackgroundResource(R.drawable.ic_6606_mazd_time_n9);
						break;
					default:
						break;
					}
				}
				if (findViewById(R.id.layout_view5) != null) {		
					/*时间*/
					switch ((value % 10)) {
					case 0:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n0);
						break;
					case 1:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n1);
						break;
					case 2:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n2);
						break;
					case 3:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n3);
						break;
					case 4:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n4);
						break;
					case 5:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n5);
						break;
					case 6:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n6);
						break;
					case 7:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n7);
						break;
					case 8:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n8);
						break;
					case 9:
						findViewById(R.id.layout_view5).setBackgroundResource(R.drawable.ic_6606_mazd_time_n9);
						break;
		
					default:
						break;
					}
				}
				break;
			case 109:
				if (findViewById(R.id.layout_view3) != null) {
					// Parity picks the image: even values show the blank drawable, odd values the
					// dot, so alternating updates make it blink.
					if (value % 2 == 0) {
						findViewById(R.id.layout_view3).setBackgroundResource(R.drawable.ic_dashboard_car_null);
					}else {
						findViewById(R.id.layout_view3).setBackgroundResource(R.drawable.ic_6606_mazd_time_dian);
					}
				}					
				break;
			default:
				break;
			}
			
		}
	};


    private void initUI() {
    	// On the new platform the camera view is stored in a static field of FFuncMain for other
    	// code to use. Otherwise it stays in mCameraTexture.
    	if (FFuncMain.IsNewPlatform()) {
    		FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		}else {
			mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
		}
    	
    	
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				vLzBBaview = v;

				// Scale the touch point to an 800x480 coordinate space
				touchX = (int) event.getX() * 800 / mLayoutMain.getWidth();
				touchY = (int) event.getY() * 480 / mLayoutMain.getHeight();
				if (touchX > 800) {
					touchX = 800;
				}
				if (touchY > 480) {
					touchY = 480;
				}
				if (touchX < 0) {
					touchX = 0;
				}
				if (touchY < 0) {
					touchY = 0;
				}

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					// The first element is the action (1 down, 0 up or cancel, 2 move). Each
					// coordinate follows as high byte then low byte: 400 becomes 1 (400>>8) and
					// 144 (400&0xff).
					DataCanbus.PROXY.cmd(1,
							new int[] { 1, touchX >> 8 & 0xff, touchX & 0xff,
									touchY >> 8 & 0xff, touchY & 0xff }, null,
							null);

					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(1, new int[] { 0,
							touchX >> 8 & 0xff, touchX & 0xff,
							touchY >> 8 & 0xff, touchY & 0xff }, null, null);
					break;
				case MotionEvent.ACTION_MOVE:

					DataCanbus.PROXY.cmd(1, new int[] { 2,
							touchX >> 8 & 0xff, touchX & 0xff,
							touchY >> 8 & 0xff, touchY & 0xff }, null, null);

					break;
				default:
					break;
				}

				// Returning true consumes the event, so the layout keeps getting MOVE and UP
				// events after DOWN.
				return true;
			}
		});
		
		// Each button is optional in the layout and gets the activity's onTouch only if its id is
		// found.
		if( findViewById(R.id.btn_plus1) != null ){
			((Button)findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
		if( findViewById(R.id.btn_plus2) != null ){
			((Button)findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		}
		if( findViewById(R.id.btn_plus3) != null ){
			((Button)findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		}
		if( findViewById(R.id.btn_plus4) != null ){
			((Button)findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		}
		if( findViewById(R.id.btn_plus5) != null ){
			((Button)findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		}
	}
    
	/**
	 * Holds the view from the most recent touch on the main layout.
	 */
	View vLzBBaview = null;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		touchMode = event.getAction();
		
		int volDir = 0;
		// btn_plus1 sends the DataMain command on every touch event, whatever the action, before
		// the code-177 handling. btn_plus1 and btn_plus5 share direction 7.
		switch( v.getId() ){
			case R.id.btn_plus1:DataMain.PROXY.cmd(25, new int[]{3}, null, null);volDir = 7;break;
			case R.id.btn_plus2:volDir = 2;break;
			case R.id.btn_plus3:volDir = 1;break;
			case R.id.btn_plus4:volDir = 3;break;
			case R.id.btn_plus5:volDir = 7;break;
		}
		
		// Buttons not listed leave volDir at 0 and send nothing. A press sends {177, dir} on DOWN
		// and {177, 0} on UP or CANCEL, while MOVE sends nothing.
		if( volDir != 0 ){
			if( touchMode == MotionEvent.ACTION_DOWN ){
				DataCanbus.PROXY.cmd(0, new int[]{177, volDir}, null, null);
			}else if( touchMode == MotionEvent.ACTION_UP || touchMode == MotionEvent.ACTION_CANCEL ){
				DataCanbus.PROXY.cmd(0, new int[]{177, 0}, null, null);
			}
		}
		// Returning false lets the Button keep its own press handling after the command is sent.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the back key has an action, but true is returned for every key, so all key-down
		// events stop here.
		switch( keyCode ){
		case KeyEvent.KEYCODE_BACK:
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				if (DataCanbus.DATA[98] == 0) {
					FFuncMain.SET_CHANNEL(0);
				}
			}
			finish();
			break;
		}
		return true;
	}
}
