/*
 * Shows a seven-button screen over a video view and sends a DataCanbus.PROXY command with code 4
 * for each button press and each release. The layout depends only on the platform check, with no
 * screen-size test. The setup order is onCreate, then initUI, then setUI. onResume selects display
 * channel 13, sets a fixed area and starts the display. onPause selects channel 0 and stops it.
 * mInst and TheApp.displayAct are set in onCreate and cleared in onDestroy.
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

public class ActivityWC_Infeinidi_Q50L extends Activity implements
		View.OnTouchListener {
	public static final int TRANSPARENT_TYPE_COLORKEY = 0x1;
	/**
	 * Null before onCreate and after onDestroy.
	 */
	public static ActivityWC_Infeinidi_Q50L mInst;


	View mLayoutMain;
	Button mBtnPower;
	Button mBtnMedia;
	Button mBtnRadio;
	Button mBtnLeft;
	Button mBtnRight;
	Button mBtnRollLeft;
	Button mBtnRollRight;

	int touchMode;
	int cmdId;
	int x, y;
	int touchX, touchY;
	private CameraTexture mCameraTexture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_wc_infeinidi_q50l_7870);
		} else {
			setContentView(R.layout.layout_wc_infeinidi_q50l);
		}
		mInst = this;
		TheApp.displayAct = this;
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
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);// 摄像头显示控件
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		mBtnPower = (Button) findViewById(R.id.wc_infeinidi_power);
		mBtnMedia = (Button) findViewById(R.id.wc_infeinidi_media);
		mBtnRadio = (Button) findViewById(R.id.wc_infeinidi_radio);
		mBtnLeft = (Button) findViewById(R.id.wc_infeinidi_prev);
		mBtnRight = (Button) findViewById(R.id.wc_infeinidi_next);
		mBtnRollLeft = (Button) findViewById(R.id.wc_infeinidi_roll_left);
		mBtnRollRight = (Button) findViewById(R.id.wc_infeinidi_roll_right);
		mLayoutMain = (View) this.findViewById(R.id.layout_main);
		// 拦截主布局的触摸事件
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes touches on the background that no button took.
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
		mBtnPower.setOnTouchListener(this);
		mBtnMedia.setOnTouchListener(this);
		mBtnRadio.setOnTouchListener(this);
		// Each button shares the one onTouch below, which tells them apart by view id. A missing
		// id would make its field null and throw here.
		mBtnRight.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);
		mBtnRollRight.setOnTouchListener(this);
		mBtnRollLeft.setOnTouchListener(this);

	}

	public void changeDisplay() {
		// 设置显示区域
		FFuncMain.changeDisplay(0, 182, 765, 450);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = this.getTouchMode(event.getAction());
		cmdId = 0;
		// For example, a radio press sends {0x33, 1} and its release sends {0x33, 0}. A view with
		// no case here leaves cmdId at 0.
		switch (v.getId()) {
		case R.id.wc_infeinidi_media:
			cmdId = 0x24;
			break;
		case R.id.wc_infeinidi_radio:
			cmdId = 0x33;
			break;
		case R.id.wc_infeinidi_power:
			cmdId = 0x01;
			break;
		case R.id.wc_infeinidi_prev:
			cmdId = 0x4d;
			break;
		case R.id.wc_infeinidi_next:
			cmdId = 0x4e;
			break;
		case R.id.wc_infeinidi_roll_left:
			cmdId = 0x58;
			break;
		case R.id.wc_infeinidi_roll_right:
			cmdId = 0x57;
			break;
		}
		// Sends {cmdId, 1} on down and {cmdId, 0} on up or cancel. Other actions send nothing.
		if (touchMode != -1 && cmdId != 0) {
			DataCanbus.PROXY.cmd(4, new int[] { cmdId, touchMode }, null, null);
		}
		// Returning false lets the clickable Button consume the down, so its up or cancel still
		// reaches this listener.
		return false;
	}

	// 按下为1，抬起为0，其他动作为-1
	private int getTouchMode(int action) {
		// ACTION_MOVE gives -1, so holding a button sends only the one press command until it is
		// released.
		int mode = -1;
		if (action == MotionEvent.ACTION_DOWN) {
			mode = 1;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mode = 0;
		}
		return mode;
	}
}
