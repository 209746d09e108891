/*
 * Full-screen screen with a touch area and a set of buttons that talk to the canbus, with its
 * layout picked by FFuncMain.IsNewPlatform(). onResume sends command 7 with {1,0,0} and 8 with
 * {0,1}, selects channel 13, starts the display and subscribes to canbus events 312 and 313.
 * onPause sends both commands zeroed, stops the display and unsubscribes, so notifications arrive
 * only while the screen is resumed. Touches on the main layout are scaled to 0..255 and sent as
 * command 6, and each button event goes out as command 10 with a per-button code and the raw touch
 * action.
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
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityTD_LandRoverButton_CarUi extends Activity implements View.OnTouchListener
{
	public static ActivityTD_LandRoverButton_CarUi mInst;
	    CameraTexture mCameraTexture;
	    private View mLayoutMain;

	    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_td_landrover_all_7870);
		} else {
			setContentView(R.layout.layout_td_landrover_all);
		}

		// These buttons start hidden. initUI still attaches the touch listener, but a GONE view
		// gets no touches. Each id must exist in both layouts, as there is no null check here.
		findViewById(R.id.btn_plus2).setVisibility(View.GONE);
		findViewById(R.id.btn_plus4).setVisibility(View.GONE);
		findViewById(R.id.btn_plus6).setVisibility(View.GONE);
		findViewById(R.id.btn_plus9).setVisibility(View.GONE);
		findViewById(R.id.btn_plus13).setVisibility(View.GONE);
		
		mInst = this;
		TheApp.displayAct = mInst;
		
		initUI(); 
	 }
	 
	 @Override
	 protected void onResume() {
	  super.onResume();
	  
	  DataCanbus.PROXY.cmd(7, new int[] { 1,0,0 }, null, null);
	  DataCanbus.PROXY.cmd(8, new int[] { 0,1 }, null, null);
	  FFuncMain.SET_CHANNEL(13);
	  FFuncMain.startDisplay();
	  addNotify();
	 }
	 
	 @Override
	 protected void onPause() {
	  super.onPause();

	  DataCanbus.PROXY.cmd(7, new int[] { 0,0,0 }, null, null);
	  DataCanbus.PROXY.cmd(8, new int[] { 0,0 }, null, null);
	  FFuncMain.stopDisplay();
	  removeNotify();
	 }
	 
	 @Override
	 protected void onDestroy() {
		super.onDestroy();
		
		mInst = null;
		TheApp.displayAct = null;
	 }
	 
	 public void addNotify() {
		 // removeNotify must pass the same listener object, which the single notifyCanbus field
		 // provides.
		 DataCanbus.NOTIFY_EVENTS[312].addNotify(notifyCanbus, 1);
		 DataCanbus.NOTIFY_EVENTS[313].addNotify(notifyCanbus, 1);
		}
	 public void removeNotify() {
		 DataCanbus.NOTIFY_EVENTS[312].removeNotify(notifyCanbus);
		 DataCanbus.NOTIFY_EVENTS[313].removeNotify(notifyCanbus);
		}
	 private IUiNotify notifyCanbus = new IUiNotify()
		{
			@Override
			public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
				
				// The value comes from DataCanbus.DATA at the event's index, not from the ints
				// argument. Only 0 and 1 change a background; other values leave it unchanged, and
				// a missing button ends the callback.
				int value = DataCanbus.DATA[updateCode];
				
				switch (updateCode) {
				case 312:
					if (findViewById(R.id.btn_plus5) == null) return;
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus5).setBackgroundResource(R.drawable.ic_lz_landrover_radar_n);
						break;
					case 1:
						findViewById(R.id.btn_plus5).setBackgroundResource(R.drawable.ic_lz_landrover_radar_p);
						break;
					}
					break;
				case 313:
					if (findViewById(R.id.btn_plus3) == null) return;
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus3).setBackgroundResource(R.drawable.ic_lz_landrover_autopark_n);
						break;
					case 1:
						findViewById(R.id.btn_plus3).setBackgroundResource(R.drawable.ic_lz_landrover_autopark_p);
						break;
					}
					break;
				}
			}
			
		};
		
	 private void initUI() {
		 if(FFuncMain.IsNewPlatform()) {
	 			FFuncMain.mJCameraTextureView =
	 					(JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
	 		} else {
	    	mCameraTexture = (CameraTexture) this.findViewById(R.id.ct_sofia_dj_ats_camera);
	 		}
	  
	  mLayoutMain = findViewById(R.id.layout_main);
	  mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale the touch position to 0..255 with the Y axis flipped
				touchX = (int) event.getX()*255 / mLayoutMain.getWidth();
				// The (int) cast binds to getX() alone, so the coordinate is truncated before the
				// integer multiply and divide. Example: width 1024 and x=512.7 give 512*255/1024 =
				// 127; height 600 and y=150 give 63, which the flip turns into 192.
				touchY = (int) event.getY()*255 / mLayoutMain.getHeight();
				
				// MOVE events can land outside the view and give values below 0 or above 255, so
				// both axes are clamped; Y is clamped after the flip.
				if(touchX>255) touchX=255;
				if(touchX<0) touchX=0;
				touchY=255-touchY;
				if(touchY>255) touchY=255;
				if(touchY<0) touchY=0;
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Payload: mode (1 down, 2 move, 0 up or cancel), then X and Y, each as a 0
					// high byte followed by the value, which fits in one byte after clamping.
					DataCanbus.PROXY.cmd(6, new int[] {
							1,
							0, touchX,
							0, touchY }, null, null);
					break;
					case MotionEvent.ACTION_MOVE:
						DataCanbus.PROXY.cmd(6, new int[] {
								2,
								0, touchX,
								0, touchY }, null, null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						DataCanbus.PROXY.cmd(6, new int[] {
								0,
								0, touchX,
								0, touchY }, null, null);
						break;
					default:
						break;
				}
				return true;
			}
		});

	  // Each of the 13 buttons that exists in the layout routes its touches to onTouch below.
	  if (findViewById(R.id.btn_plus1) != null) ((Button) findViewById(R.id.btn_plus1)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus2) != null) ((Button) findViewById(R.id.btn_plus2)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus3) != null) ((Button) findViewById(R.id.btn_plus3)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus4) != null) ((Button) findViewById(R.id.btn_plus4)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus5) != null) ((Button) findViewById(R.id.btn_plus5)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus6) != null) ((Button) findViewById(R.id.btn_plus6)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus7) != null) ((Button) findViewById(R.id.btn_plus7)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus8) != null) ((Button) findViewById(R.id.btn_plus8)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus9) != null) ((Button) findViewById(R.id.btn_plus9)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus10) != null) ((Button) findViewById(R.id.btn_plus10)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus11) != null) ((Button) findViewById(R.id.btn_plus11)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus12) != null) ((Button) findViewById(R.id.btn_plus12)) .setOnTouchListener(this);
	  if (findViewById(R.id.btn_plus13) != null) ((Button) findViewById(R.id.btn_plus13)) .setOnTouchListener(this);
	 }
	 
	 @Override
	 public boolean onTouch(View v, MotionEvent event) {
	  // touchMode is the raw action from getAction, so down, move, up and cancel each send a
	  // command, and a tap sends one for down and one for up.
	  touchMode = event.getAction();
	  int cmdId = 0;

	  switch (v.getId()) {
	  case R.id.btn_plus1:
	   cmdId = 0x0016;
	   break;
	  // btn_plus2 and btn_plus12 send the same code, 0x000B.
	  case R.id.btn_plus2:
	   cmdId = 0x000B;
	   break;
	  case R.id.btn_plus3:
	   cmdId = 0x0010;
	   break;
	  case R.id.btn_plus4:
	   cmdId = 0x0007;
	   break;
	  case R.id.btn_plus5:
	   cmdId = 0x000F;
	   break;
	  case R.id.btn_plus6:
	   cmdId = 0x0001;
	   break;
	  case R.id.btn_plus7:
	   cmdId = 0x0011;
	   break;
	  case R.id.btn_plus9:
	   cmdId = 0x0012;
	   break;
	  case R.id.btn_plus8:
	   cmdId = 0x0017;
	   break;
	  case R.id.btn_plus10:
	   cmdId = 0x0005;
	   break;
	  case R.id.btn_plus11:
	   cmdId = 0x0006;
	   break;
	  case R.id.btn_plus12:
	   cmdId = 0x000B;
	   break;
	  case R.id.btn_plus13:
	   cmdId = 0x0018;
	   break;
	  }
	  
	  // A view with no case above keeps cmdId 0 and sends nothing. Example: releasing btn_plus5
	  // sends command 10 with {0x000F, 1}, since ACTION_UP is 1.
	  if (touchMode == -1 || cmdId == 0) return false;
		DataCanbus.PROXY.cmd(10, new int[] { cmdId, touchMode }, null, null);

		// Returning false lets the button's own handling run, which keeps the rest of the press
		// coming to this listener.
		return false;
	 }
	 /**
	  * touchX and touchY are written by the layout listener, and touchMode by the button listener.
	  */
	 int touchMode, touchX, touchY, touchX_pre, touchY_pre;
	 
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Channel 0 is restored only here, and only when persist.lesc.video.ignore is false or
			// unset; onPause leaves the channel as it is.
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false)){
				FFuncMain.SET_CHANNEL(0);
			}

			this.finish();
		}
		return true;
	}
	
}
