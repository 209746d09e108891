/*
 * Shows a screen of buttons over a video view and turns each button press and release into a
 * two-value command sent through DataCanbus.PROXY with code 4. onCreate picks one of four layouts,
 * then initUI binds the views and setUI makes this activity the touch listener of each button, so
 * initUI must run first. onResume selects display channel 13, sets the display area and starts the
 * display. onPause selects channel 0 and stops it. mInst and TheApp.displayAct point at this
 * activity from onCreate until onDestroy clears them.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityWC_Infeinidi_G37 extends Activity implements View.OnTouchListener {
	public static final int TRANSPARENT_TYPE_COLORKEY = 0x1;
	/**
	 * Null before the first onCreate and again after onDestroy, so any reader must allow for null.
	 */
	public static ActivityWC_Infeinidi_G37 mInst;

	Button mBtnInfo;
	Button mBtnSetting;
	Button mBtnStatus;
	Button mBtnBrightAdd;
	Button mBtnBrightSub;
	Button mBtnDayNight;
	Button mBtnZoomin;
	Button mBtnZoomout;
	Button mBtnDisp;
	Button mBtnDiscAux;
	Button mBtnBack;
	Button mBtnVoice;
	View mLayoutMain;

	Button mBtnUp;
	Button mBtnDown;
	Button mBtnRight;
	Button mBtnLeft;
	Button mBtnOk;

	Button mBtnUpLeft;
	Button mBtnUpRight;
	Button mBtnDownLeft;
	Button mBtnDownRight;

	Button mBtnFmam;
	Button mBtnDest;
	Button mBtnMenu;
	Button mBtnMap;

	/**
	 * Scratch state of the latest onTouch call: touchMode holds 1, 0 or -1 from getTouchMode, and
	 * cmdId holds the command code, or 0 when the view has no mapping.
	 */
	int touchMode;
	int cmdId;
	int x, y;
	int touchX, touchY;
	private CameraTexture mCameraTexture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("zed", " TheApp.getScreenWidth() == "+TheApp.mCX +"  TheApp.getScreenHeight() = "+TheApp.mCY);
		// Two checks choose the layout: the platform, then an exact 2000 by 1200 screen. For
		// example, an old platform at 1280 by 720 gets layout_wc_infeinidi_g37.
		if (FFuncMain.IsNewPlatform()) {
			if (TheApp.mCX == 2000 && TheApp.mCY == 1200){
				setContentView(R.layout.layout_wc_infeinidi_2000g37_7870);
			} else {
				setContentView(R.layout.layout_wc_infeinidi_g37_7870);
			}
		} else {
			if (TheApp.mCX == 2000 && TheApp.mCY == 1200){
				setContentView(R.layout.layout_wc_infeinidi_2000g37);
			} else {
				setContentView(R.layout.layout_wc_infeinidi_g37);
			}
		}
		mInst = this;
		TheApp.displayAct = this;
		// setUI must come after initUI, because it calls methods on the fields that initUI fills.
		initUI();
		setUI();
	}


	@Override
	protected void onResume() {
		// 设定显示通道并重新设定显示区域。
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		this.changeDisplay();
		// 发送显示指令
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 设定显示通道
		FFuncMain.SET_CHANNEL(0);
		// 关闭显示
		FFuncMain.stopDisplay();
	}

	private void initUI() {
		// Both branches cast the same view id to different classes, so each platform's layouts
		// must declare the matching view type, or the cast throws ClassCastException. On the new
		// platform the view is stored in a static field of FFuncMain, which code outside this
		// activity can reach. On the old platform the view is kept here and hidden whenever
		// FinalShare.isSofia() returns false.
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);// 摄像头显示控件
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		mBtnBack = (Button) findViewById(R.id.wc_infeinidi_back);
		mBtnUp = (Button) findViewById(R.id.wc_infeinidi_up);
		mBtnDown = (Button) findViewById(R.id.wc_infeinidi_down);
		// onTouch switches on the view id, not on the field that holds the view, so the command
		// sent follows the id.
		mBtnRight = (Button) findViewById(R.id.wc_infeinidi_left);
		mBtnLeft = (Button) findViewById(R.id.wc_infeinidi_right);
		mBtnOk = (Button) findViewById(R.id.wc_infeinidi_ok);

		mBtnUpLeft = (Button) findViewById(R.id.wc_infeinidi_upleft);
		mBtnUpRight = (Button) findViewById(R.id.wc_infeinidi_upright);
		mBtnDownLeft = (Button) findViewById(R.id.wc_infeinidi_downleft);
		mBtnDownRight = (Button) findViewById(R.id.wc_infeinidi_downright);

		mBtnVoice = (Button) findViewById(R.id.wc_infeinidi_voice);
		mBtnFmam = (Button) findViewById(R.id.wc_infeinidi_fmam);
		mBtnDest = (Button) findViewById(R.id.wc_infeinidi_dest);
		mBtnMenu = (Button) findViewById(R.id.wc_infeinidi_menu);
		mBtnMap = (Button) findViewById(R.id.wc_infeinidi_map);
		mBtnInfo = (Button) findViewById(R.id.wc_infeinidi_info);
		mBtnSetting = (Button) findViewById(R.id.wc_infeinidi_setting);
		mBtnStatus = (Button) findViewById(R.id.wc_infeinidi_status);
		mBtnDayNight = (Button) findViewById(R.id.wc_infeinidi_daynight);
		mBtnZoomin = (Button) findViewById(R.id.wc_infeinidi_zoomin);
		mBtnZoomout = (Button) findViewById(R.id.wc_infeinidi_zoomout);
		mBtnDisp = (Button) findViewById(R.id.wc_infeinidi_disp);
		mBtnDiscAux = (Button) findViewById(R.id.wc_infeinidi_discaux);

		mBtnBrightAdd = (Button) findViewById(R.id.wc_infeinidi_brightadd);
		mBtnBrightSub = (Button) findViewById(R.id.wc_infeinidi_brightsub);

		mLayoutMain = (View) this.findViewById(R.id.layout_main);
		// 拦截主布局的触摸事件
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes any touch that no child button took, so it stops at this
				// layout.
				return true;
			}
		});

	}

	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static handles stops them from keeping a destroyed activity reachable.
		mInst = null;
		TheApp.displayAct = null;
	}

	/**
	 * If the current layout lacks any of these ids, that field is null and the call on it throws
	 * NullPointerException.
	 */
	private void setUI() {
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
		mBtnVoice.setOnTouchListener(this);
		mBtnFmam.setOnTouchListener(this);
		mBtnDest.setOnTouchListener(this);
		mBtnMenu.setOnTouchListener(this);
		mBtnMap.setOnTouchListener(this);
		mBtnInfo.setOnTouchListener(this);
		mBtnSetting.setOnTouchListener(this);
		mBtnStatus.setOnTouchListener(this);
		mBtnDayNight.setOnTouchListener(this);
		mBtnZoomin.setOnTouchListener(this);
		mBtnZoomout.setOnTouchListener(this);

		mBtnDisp.setOnTouchListener(this);
		mBtnDiscAux.setOnTouchListener(this);
		mBtnBrightAdd.setOnTouchListener(this);
		mBtnBrightSub.setOnTouchListener(this);

	}

	public void changeDisplay() {
		// 设置显示区域
		FFuncMain.changeDisplay(0, 182, 765, 450);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = this.getTouchMode(event.getAction());
		cmdId = 0;
		// Pressing the up button sends {23, 1}, and releasing it sends {23, 0}. Movement while the
		// button is held sends nothing, because ACTION_MOVE maps to -1.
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
		case R.id.wc_infeinidi_voice:
			cmdId = 63;
			break;
		case R.id.wc_infeinidi_fmam:
			cmdId = 75;
			break;
		case R.id.wc_infeinidi_dest:
			cmdId = 16;
			break;
		case R.id.wc_infeinidi_menu:
			cmdId = 47;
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
		case R.id.wc_infeinidi_daynight:
			cmdId = 49;
			break;
		case R.id.wc_infeinidi_zoomin:
			cmdId = 99;
			break;
		case R.id.wc_infeinidi_zoomout:
			cmdId = 100;
			break;

		case R.id.wc_infeinidi_disp:
			cmdId = 57;
			break;
		case R.id.wc_infeinidi_discaux:
			cmdId = 86;
			break;
		case R.id.wc_infeinidi_brightadd:
			cmdId = 97;
			break;
		case R.id.wc_infeinidi_brightsub:
			cmdId = 98;
			break;

		}
		// 0 is never used as a command code here, so it marks a view with no mapping.
		if (touchMode != -1 && cmdId != 0) {
			DataCanbus.PROXY.cmd(4, new int[] { cmdId, touchMode }, null, null);
		}
		// Returning false lets the Button's own touch handling run. A clickable button then
		// consumes the down, so its later up or cancel still reaches this listener and the release
		// is sent.
		return false;
	}

	// 按下为1，抬起为0，其他动作为-1
	private int getTouchMode(int action) {
		int mode = -1;
		// Any other value gives -1, including multi-touch pointer actions.
		if (action == MotionEvent.ACTION_DOWN) {
			mode = 1;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// A cancel counts as a release, so an interrupted press still sends a closing 0.
			mode = 0;
		}
		return mode;
	}
}
