/*
 * Shows a camera picture in a fixed area of the screen and turns presses on sixteen on-screen
 * buttons into commands sent through DataCanbus.PROXY. onCreate picks a layout by platform, initUI
 * looks up the camera view and the buttons, and setUI sends every button's touches to this
 * activity's onTouch. onResume sets channel 13, sets the display region and starts the display;
 * onPause sets channel 0 and stops it. Each tap sends a button's code twice: once with 1 on press
 * and once with 0 on release or cancel.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityWC_Infeinidi_Qx60 extends Activity implements View.OnTouchListener{
	int touchX, touchY;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	/**
	 * Static handle to the running instance. It is set in onCreate and set back to null in
	 * onDestroy, together with TheApp.displayAct.
	 */
	public static ActivityWC_Infeinidi_Qx60 mInst;
	
	private CameraTexture mCameraTexture;
	View mLayoutMain;
	Button mBtnUp;
	Button mBtnDown;
	Button mBtnLeft;
	Button mBtnRight;
	Button mBtnOk;
	Button mBtnUpLeft;
	Button mBtnUpRight;
	Button mBtnDownLeft;
	Button mBtnDownRight;
	Button mBtnBack;
	Button mBtnDest;
	Button mBtnRoute;
	Button mBtnMap;
	Button mBtnInfo;
	Button mBtnSetting;
	Button mBtnStatus;

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// New platforms always get the 7870 layout. Otherwise the ro.fyt.platform property
		// chooses: one of the four listed values gives the base layout, and any other value,
		// including an unset property, gives the _other layout.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_wc_infeinidi_qx60_7870);
		}else {
			String num = SystemProperties.get("ro.fyt.platform", "");
			if ("6315".equals(num) || "6312".equals(num) || "6521".equals(num) || "6316".equals(num))
				setContentView(R.layout.layout_wc_infeinidi_qx60);
			else
				setContentView(R.layout.layout_wc_infeinidi_qx60_other);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
		setUI();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        // Channel 13 is set before the display region and the start call. onPause undoes this in
        // reverse, with channel 0 and stopDisplay.
        FFuncMain.SET_CHANNEL(13);
        changeDisplay();
        FFuncMain.startDisplay();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        FFuncMain.SET_CHANNEL(0);
        FFuncMain.stopDisplay();
	}
	
	private void initUI(){
		
		// On new platforms the camera view is stored in the shared static
		// FFuncMain.mJCameraTextureView. Otherwise it is kept here and hidden unless
		// FinalShare.isSofia() is true.
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia()) mCameraTexture.setVisibility(View.GONE);
		}
		
		mBtnBack = (Button)findViewById(R.id.wc_infeinidi_back);
		mBtnUp = (Button)findViewById(R.id.wc_infeinidi_up);
		mBtnDown = (Button)findViewById(R.id.wc_infeinidi_down);
		mBtnRight= (Button)findViewById(R.id.wc_infeinidi_left);
		mBtnLeft = (Button)findViewById(R.id.wc_infeinidi_right);
		mBtnOk = (Button)findViewById(R.id.wc_infeinidi_ok);
		mBtnUpLeft = (Button)findViewById(R.id.wc_infeinidi_upleft);
		mBtnUpRight = (Button)findViewById(R.id.wc_infeinidi_upright);
		mBtnDownLeft = (Button)findViewById(R.id.wc_infeinidi_downleft);
		mBtnDownRight = (Button)findViewById(R.id.wc_infeinidi_downright);
		mBtnDest = (Button)findViewById(R.id.wc_infeinidi_dest);
		mBtnRoute = (Button)findViewById(R.id.wc_infeinidi_route);
		mBtnMap = (Button)findViewById(R.id.wc_infeinidi_map);
		mBtnInfo = (Button)findViewById(R.id.wc_infeinidi_info);
		mBtnSetting = (Button)findViewById(R.id.wc_infeinidi_setting);
		mBtnStatus = (Button)findViewById(R.id.wc_infeinidi_status);
		
		mLayoutMain = findViewById(R.id.layout_main);
		// Swallow touches on the background so they don't reach the views below
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}
	
	/**
	 * Registers this activity as the touch listener on all sixteen buttons, so onTouch sees every
	 * press and release and tells the buttons apart by view id.
	 */
	private void setUI(){
		mBtnBack.setOnTouchListener(this);
		mBtnUp.setOnTouchListener(this);
		mBtnDown.setOnTouchListener(this);
		mBtnRight.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);
		mBtnOk.setOnTouchListener(this);
		mBtnUpLeft.setOnTouchListener(this);
		mBtnUpRight.setOnTouchListener(this);
		mBtnDownLeft.setOnTouchListener(this);
		mBtnDownRight.setOnTouchListener(this);
		mBtnDest.setOnTouchListener(this);
		mBtnRoute.setOnTouchListener(this);
		mBtnMap.setOnTouchListener(this);
		mBtnInfo.setOnTouchListener(this);
		mBtnSetting.setOnTouchListener(this);
		mBtnStatus.setOnTouchListener(this);
	}
	
	/**
	 * Fixed region handed to FFuncMain.changeDisplay as x, y, width, height: a 765 by 450 area
	 * placed at x 0, y 182.
	 */
	public void changeDisplay(){
	    int w = 765;
	    int h = 450;
	    int x = 0;
	    int y = 182;
	    FFuncMain.changeDisplay(x, y, w, h);
	}

	/**
	 * Fields shared by every onTouch call and overwritten at its start, so they only hold the
	 * values of the latest event.
	 */
	int cmdId;
	int touchMode;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// MOVE and other actions map to -1 and send nothing.
		touchMode = getTouchMode(event.getAction());
		cmdId = 0;
		// Maps the touched view's id to a command code. A view not listed here keeps cmdId 0 and
		// sends nothing.
		switch (v.getId()) {
		case R.id.wc_infeinidi_up:
			cmdId = 23;
			break;
			
		case R.id.wc_infeinidi_down:
			cmdId = 24;
			break;
			
		case R.id.wc_infeinidi_left:
			cmdId = 25;
			break;
			
		case R.id.wc_infeinidi_right:
			cmdId = 26;
			break;
			
		case R.id.wc_infeinidi_ok:
			cmdId = 22;
			break;
			
		case R.id.wc_infeinidi_upleft:
			cmdId = 27;
			break;
			
		case R.id.wc_infeinidi_upright:
			cmdId = 28;
			break;
			
		case R.id.wc_infeinidi_downleft:
			cmdId = 29;
			break;
			
		case R.id.wc_infeinidi_downright:
			cmdId = 30;
			break;
		
		case R.id.wc_infeinidi_back:
			cmdId = 6;
			break;
			
		case R.id.wc_infeinidi_dest:
			cmdId = 16;
			break;
			
		case R.id.wc_infeinidi_map:
			cmdId = 18;
			break;
			
		case R.id.wc_infeinidi_info:
			cmdId = 19;
			break;

		case R.id.wc_infeinidi_setting:
			cmdId = 20;
			break;
			
		case R.id.wc_infeinidi_status:
			cmdId = 21;
			break;
			
		case R.id.wc_infeinidi_route:
			cmdId = 17;
			break;
			
		default:
			break;
		}
		
		// Sends only when the action is a press, release or cancel and the view matched. For
		// example, pressing the up button sends cmd 4 with {23, 1}, and lifting it sends {23, 0}.
		if(touchMode != -1 && cmdId != 0){
			DataCanbus.PROXY.cmd(
					4, 
					new int[] { cmdId, touchMode }, null, null);
		}
		
		// Returning false leaves the event unconsumed, so the button still gets its normal touch
		// handling, such as its pressed state.
		return false;
	}

	// Pressed -> 1, released -> 0, anything else is ignored
	private int getTouchMode(int ac) {
		switch (ac) {
			case MotionEvent.ACTION_DOWN:
				return 1;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				return 0;
		}
		return -1;
	}
}
