/*
 * Shows a screen of navigation, volume and mode buttons over a video view and sends a
 * DataCanbus.PROXY command with code 4 for each press and each release. onCreate picks the layout
 * by platform only, then initUI binds the views and setUI attaches this activity as each button's
 * touch listener. onResume selects display channel 13, sets a fixed area and starts the display.
 * onPause selects channel 0 and stops it. mInst and TheApp.displayAct are set in onCreate and
 * cleared in onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityWC_Infeinidi_Qx50 extends Activity implements
		View.OnTouchListener {
	public static final int TRANSPARENT_TYPE_COLORKEY = 0x1;
	/**
	 * Null before onCreate and after onDestroy.
	 */
	public static ActivityWC_Infeinidi_Qx50 mInst;

	Button mBtnInfo;
	Button mBtnSetting;
	Button mBtnStatus;
	Button mBtnRadio;
	Button mBtnBlackDay;
	Button mBtnVolUp;
	Button mBtnVolDown;
	Button mBtnTurnUp;
	Button mBtnTurnDown;
	Button mBtnDiscAux;
	Button mBtnBack;
	View mLayoutMain;

	Button mBtnUp;
	Button mBtnDown;
	Button mBtnRight;
	Button mBtnLeft;
	Button mBtnOk;

	/**
	 * Overwritten on every touch: touchMode holds 1, 0 or -1, and cmdId holds the code, or 0 when
	 * there is no mapping.
	 */
	int touchMode;
	int cmdId;
	int x, y;
	int touchX, touchY;
	private CameraTexture mCameraTexture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_wc_infeinidi_qx50_7870);
		} else {
			setContentView(R.layout.layout_wc_infeinidi_qx50);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
		setUI();
	}

	@Override
	protected void onResume() {
		// 设定显示通道
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		changeDisplay();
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
		// onTouch dispatches on the view id, so the command follows the id rather than this
		// field's name.
		mBtnRight = (Button) findViewById(R.id.wc_infeinidi_left);
		mBtnLeft = (Button) findViewById(R.id.wc_infeinidi_right);

		mBtnVolUp = (Button) findViewById(R.id.wc_infeinidi_volup);
		mBtnVolDown = (Button) findViewById(R.id.wc_infeinidi_voldown);
		mBtnTurnUp = (Button) findViewById(R.id.wc_infeinidi_turnup);
		mBtnTurnDown = (Button) findViewById(R.id.wc_infeinidi_turndown);
		mBtnBlackDay = (Button) findViewById(R.id.wc_infeinidi_blackday);
		mBtnDiscAux = (Button) findViewById(R.id.wc_infeinidi_discaux);
		// This button is bound to the enter id, so it sends the enter code 0x16. The switch has no
		// case for an ok id.
		mBtnOk = (Button) findViewById(R.id.wc_infeinidi_enter);
		mBtnRadio = (Button) findViewById(R.id.wc_infeinidi_radio);
		mBtnInfo = (Button) findViewById(R.id.wc_infeinidi_info);
		mBtnSetting = (Button) findViewById(R.id.wc_infeinidi_setting);
		mBtnStatus = (Button) findViewById(R.id.wc_infeinidi_status);
		mLayoutMain = (View) this.findViewById(R.id.layout_main);
		// 拦截主布局的触摸事件
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes background touches that no button took.
				return true;
			}
		});

	}

	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	private void setUI() {
		mBtnBack.setOnTouchListener(this);
		mBtnUp.setOnTouchListener(this);
		mBtnDown.setOnTouchListener(this);
		mBtnRight.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);

		mBtnVolUp.setOnTouchListener(this);
		mBtnVolDown.setOnTouchListener(this);
		mBtnTurnUp.setOnTouchListener(this);
		mBtnTurnDown.setOnTouchListener(this);
		mBtnBlackDay.setOnTouchListener(this);
		mBtnDiscAux.setOnTouchListener(this);
		mBtnOk.setOnTouchListener(this);
		mBtnRadio.setOnTouchListener(this);
		mBtnInfo.setOnTouchListener(this);
		mBtnSetting.setOnTouchListener(this);
		// A layout that lacks any of these ids leaves that field null, and the call on it throws
		// NullPointerException.
		mBtnStatus.setOnTouchListener(this);
	}

	public void changeDisplay() {
		// 设置显示区域
		FFuncMain.changeDisplay(0, 182, 765, 450);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = this.getTouchMode(event.getAction());
		cmdId = 0;
		// Codes are written in hex. For example, up is 0x17, which is 23, so pressing up sends
		// {23, 1} and releasing it sends {23, 0}.
		switch (v.getId()) {
		case R.id.wc_infeinidi_up:
			cmdId = 0x17;
			break;
		case R.id.wc_infeinidi_down:
			cmdId = 0x18;
			break;
		case R.id.wc_infeinidi_left:
			cmdId = 0x19;
			break;
		case R.id.wc_infeinidi_right:
			cmdId = 0x1a;
			break;
		case R.id.wc_infeinidi_back:
			cmdId = 0x06;
			break;

		case R.id.wc_infeinidi_info:
			cmdId = 0x13;
			break;
		case R.id.wc_infeinidi_setting:
			cmdId = 0x14;
			break;
		case R.id.wc_infeinidi_status:
			cmdId = 0x15;
			break;

		case R.id.wc_infeinidi_discaux:
			cmdId = 0x56;
			break;
		case R.id.wc_infeinidi_radio:
			cmdId = 0x33;
			break;
		case R.id.wc_infeinidi_volup:
			cmdId = 0x45;
			break;
		case R.id.wc_infeinidi_voldown:
			cmdId = 0x46;
			break;
		case R.id.wc_infeinidi_turnup:
			cmdId = 0x57;
			break;
		case R.id.wc_infeinidi_turndown:
			cmdId = 0x58;
			break;
		case R.id.wc_infeinidi_blackday:
			cmdId = 0x31;
			break;
		case R.id.wc_infeinidi_enter:
			cmdId = 0x16;
			break;
		}
		// Both guards must pass. A MOVE event, or a view with no case in the switch, sends
		// nothing.
		if (touchMode != -1 && cmdId != 0) {
			DataCanbus.PROXY.cmd(4, new int[] { cmdId, touchMode }, null, null);
		}
		// Returning false lets the clickable Button consume the down, so its up or cancel still
		// reaches this listener and the release is sent.
		return false;
	}

	// 按下为1，抬起或取消为0，其他动作为-1
	private int getTouchMode(int action) {
		// Only DOWN, UP and CANCEL are mapped. Pointer actions include index bits in getAction(),
		// so they fall through to -1.
		int mode = -1;
		if (action == MotionEvent.ACTION_DOWN) {
			mode = 1;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mode = 0;
		}
		return mode;
	}
}
