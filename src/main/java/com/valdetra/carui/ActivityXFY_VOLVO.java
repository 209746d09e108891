/*
 * Full-screen video activity with on-screen buttons that send key commands through ConstATS_ZYC,
 * and a video area that forwards touches as scaled coordinates. onResume selects channel 13,
 * applies per-platform image values, sets a 1024x600 display window, and sends C_CMD_CAR_UI with
 * 1. onPause returns to channel 0 and stops the display. A single onTouch serves all buttons and
 * maps each view id to a command id. The adjust buttons and the choose button instead edit the
 * stored corner values x1, y1, x2 and y2, or toggle which corner istop selects.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.Config;
import com.valdetra.data.ConstATS_ZYC;
import com.valdetra.data.FFuncMain;
import com.valdetra.jni.ControlNative;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

import share.FinalShare;

public class ActivityXFY_VOLVO extends Activity implements View.OnTouchListener{

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	public static ActivityXFY_VOLVO mInst;
	/**
	 * Command id sent to DataCanbus.PROXY in onResume.
	 */
	public static final int C_CMD_CAR_UI = 3;
	private CameraTexture mCameraTexture;
	View btnHome;
	View fullViewContentControl;
	private Button mBtnChoose;
	private Button mBtnYAdd;
	private Button mBtnYSub;
	private Button mBtnXSub;
	private Button mBtnXAdd;
	Button mBtnHome;
	Button mBtnRight;
	Button mBtnLeft;
	Button mBtnPower;
	TextView mText;
	int x;
	int y;
	View mLayoutVideoView;
	int touchMode;
	int cmdId;
	private boolean sInit = false;
	private boolean isFront = false;
	byte[] bytes  = new byte[10];
	boolean isWc = false;
	/**
	 * Two corner points. While istop is true the adjust buttons change x1/y1, otherwise x2/y2, in
	 * steps of 2.
	 */
	int x1= 138;
	int y1 = 212;
	int x2 = 629;
	int y2 = 490;
	boolean istop = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_xfy_volvo_7870);
		}else {
			setContentView(R.layout.layout_xfy_volvo);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
		setUI();		
	}

	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		setImage();
		changeDisplay();
		FFuncMain.startDisplay();
		DataCanbus.PROXY.cmd(C_CMD_CAR_UI, new int[] { 1 }, null, null);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}
	private void setImage() {
		// Platform 4 writes three empty buffers through the native control. Platform 6 sends
		// DataMain command 36 with 13 followed by three copies of Config.getImageValue(12). Other
		// platforms send nothing.
		if (Config.mPlatform == 4) {
			ControlNative.getInstance().fyt_vehicle_write(new byte[] {}, 2);
			ControlNative.getInstance().fyt_vehicle_write(new byte[] {}, 2);
			ControlNative.getInstance().fyt_vehicle_write(new byte[] {}, 2);
		} else if (Config.mPlatform == 6) {
			DataMain.PROXY.cmd(36, 
					new int[] { 13,
							Config.getImageValue(12), 
							Config.getImageValue(12), 
							Config.getImageValue(12) }, null, null);
			
        	
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.SET_CHANNEL(0);
		FFuncMain.stopDisplay();
	}

	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView=(JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			// On the older platform the texture view is hidden when the device is not a Sofia one.
			if(!FinalShare.isSofia())
				mCameraTexture.setVisibility(View.GONE);
		}
		mBtnPower = (Button) findViewById(R.id.ats_power);
		mLayoutVideoView = findViewById(R.id.layout_xts_videoview);
		mBtnLeft = (Button) findViewById(R.id.ats_left);
		mBtnRight = (Button) findViewById(R.id.ats_right);
		mBtnHome = (Button) findViewById(R.id.ats_home);
		mBtnXAdd = (Button) findViewById(R.id.addx);
		mBtnXSub = (Button) findViewById(R.id.subx);
		mBtnYAdd = (Button) findViewById(R.id.addy);
		mBtnYSub = (Button) findViewById(R.id.suby);
		mBtnChoose = (Button) findViewById(R.id.choose);
		mText = (TextView) findViewById(R.id.show);
		fullViewContentControl = findViewById(R.id.fullscreen_content_controls);
		btnHome = findViewById(R.id.xts_home);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	private void setUI() {		
		mBtnPower.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);
		mBtnRight.setOnTouchListener(this);
		mBtnHome.setOnTouchListener(this);
		mBtnXAdd.setOnTouchListener(this);
		mBtnXSub.setOnTouchListener(this);
		mBtnYAdd.setOnTouchListener(this);
		mBtnYSub.setOnTouchListener(this);
		mBtnChoose.setOnTouchListener(this);
		btnHome.setOnTouchListener(this);
		mLayoutVideoView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// For example, a touch at (512, 300) gives x = 512*1000/1024 = 500 and y =
				// 300*1024/600 = 512. Press and move both report the pressed state 1, while
				// release and cancel report 0.
				x = (int) (event.getX() * 1000 / 1024.0f);
				y = (int) (event.getY() * 1024 / 600.0f);
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						ConstATS_ZYC.C_SET_TOUCH(1, x, y);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						ConstATS_ZYC.C_SET_TOUCH(0, x, y);
						break;
				}
				return true;
			}
		});
	}

	public void changeDisplay() {
		FFuncMain.changeDisplay(0, 0, 1024, 600);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Move maps to -1 here, so button commands go out only on press and on release or cancel.
		touchMode = getTouchMode(event.getAction());
		cmdId = 0;
		int viewId = v.getId();
		switch (viewId) {
		case R.id.ats_power:
			cmdId = 0x01;
			break;
		case R.id.ats_left:
			cmdId = 0x40;
			break;
		case R.id.ats_right:
			cmdId = 0x41;
			break;
		case R.id.ats_home:
			cmdId = 0x2b;
			break;
		case R.id.xts_home:
			cmdId = 0x2b;
			break;
		case R.id.subx:
			// Acting only on release makes one tap move the chosen corner by exactly 2.
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(istop)
					x1-=2;
				else
					x2-=2;
				changeDisplay();
			}
			break;
		case R.id.addx:
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(istop)
					x1+=2;
				else
					x2+=2;
				changeDisplay();
			}
			break;
		case R.id.suby:
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(istop)
					y1-=2;
				else
					y2-=2;
				changeDisplay();
			}
			break;
		case R.id.addy:
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(istop)
					y1+=2;
				else
					y2+=2;
				changeDisplay();
			}
			break;
		case R.id.choose:
			if(event.getAction() == MotionEvent.ACTION_UP){
				istop=!istop;
				mBtnChoose.setText(istop ? R.string.str_ats_1 : R.string.str_ats_2);
			}
			break;
		}
		Log.i("", "" + event.getAction() + "-" + cmdId);
		// The adjust and choose buttons leave cmdId at 0, so they send no command. Returning false
		// in every path lets the Button's own touch handling take the press, so later move and up
		// events still reach this listener.
		if (touchMode == -1 || cmdId == 0) {
			return false;
		}
		ConstATS_ZYC.C_SET_CMD(touchMode, cmdId);
		return false;
	}

	/**
	 * Returns 1 for press, 0 for release or cancel, and -1 for any other action.
	 */
	private int getTouchMode(int actionMode) {
		int touchMode = -1;
		switch (actionMode) {
			case MotionEvent.ACTION_DOWN:
				touchMode = 1;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchMode = 0;
				break;
		}
		return touchMode;
	}

	private static final int AUTO_HIDE_DELAY_TIMES = 3000;
	private static final boolean AUTO_HIDE = false;
}
