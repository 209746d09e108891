/*
 * Presents buttons whose touches send a command code with a press or release state through
 * ConstATS_DJ while a display is active on channel 13. onCreate picks the layout by platform,
 * records this activity in mInst and TheApp.displayAct and makes itself each button's touch
 * listener. onResume sets the channel and display area, starts the display and then sends one
 * canbus command. onPause sets channel 0 and stops the display. onTouch combines getTouchMode's
 * result with a code chosen by button id and forwards only presses and releases.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_DJ;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityDJ_ATS_HP extends Activity implements View.OnTouchListener {
	public static ActivityDJ_ATS_HP mInst;
	public static final String TAG = ActivityDJ_ATS_HP.class.getSimpleName();
	private boolean sInit = false;
	private boolean isFront = false;

	private Button mBtnVolAdd, mBtnVolSub;
	private Button mBtnPrev, mBtnFav, mBtnHome, mBtnUp, mBtnDown, mBtnNext;
	private Button mBtnRadio, mBtnMedia, mBtnPhone, mBtnBack, mBtnMenu;
	CameraTexture mCameraTexture;
	int x = 213;
	int y = 218;
	int width = 493;
	int height = 260;
	int x1 = 138;
	int y1 = 0;
	int x2 = 629;
	int y2 = 278;
	boolean istop = true;

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	int touchMode, cmdId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInst = this;
		TheApp.displayAct = this;

		// The new platform shares its camera view through the static
		// FFuncMain.mJCameraTextureView, leaving mCameraTexture null; otherwise the view is hidden
		// unless FinalShare.isSofia() is true.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_kaidilake_hp_7870);
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			setContentView(R.layout.layout_kaidilake_hp);
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		mBtnVolAdd = (Button) findViewById(R.id.voladd);
		mBtnVolSub = (Button) findViewById(R.id.volsub);
		mBtnFav = (Button) findViewById(R.id.fav);
		mBtnHome = (Button) findViewById(R.id.home);
		mBtnUp = (Button) findViewById(R.id.up);
		mBtnDown = (Button) findViewById(R.id.down);
		mBtnNext = (Button) findViewById(R.id.next);
		mBtnPrev = (Button) findViewById(R.id.prev);

		mBtnRadio = (Button) findViewById(R.id.radio);
		mBtnMedia = (Button) findViewById(R.id.media);
		mBtnPhone = (Button) findViewById(R.id.phone);
		mBtnBack = (Button) findViewById(R.id.back);
		mBtnMenu = (Button) findViewById(R.id.menu);

		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		changeDisplay();
		FFuncMain.startDisplay();

		// After the display starts, every resume also calls DataCanbus.PROXY.cmd with 19, a
		// one-element array holding 2, and null for the last two arguments.
		int Symbol = 2;
		int[] data = new int[1];
		data[0] = Symbol;
		DataCanbus.PROXY.cmd(19, data, null,
				null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.SET_CHANNEL(0);
		FFuncMain.stopDisplay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mInst = null;
		TheApp.displayAct = null;
	}

	// 设置监听
	private void setListener() {
		mBtnVolAdd.setOnTouchListener(this);
		mBtnVolSub.setOnTouchListener(this);
		mBtnFav.setOnTouchListener(this);
		mBtnHome.setOnTouchListener(this);
		mBtnPrev.setOnTouchListener(this);
		mBtnUp.setOnTouchListener(this);
		mBtnDown.setOnTouchListener(this);
		mBtnNext.setOnTouchListener(this);

		mBtnRadio.setOnTouchListener(this);
		mBtnMedia.setOnTouchListener(this);
		mBtnPhone.setOnTouchListener(this);
		mBtnBack.setOnTouchListener(this);
		mBtnMenu.setOnTouchListener(this);
		
	}

	public void changeDisplay() {
		FFuncMain.changeDisplay(213, 218,
				493, 260);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = getTouchMode(event.getAction());
		// Reset per touch so that views with no case send nothing.
		cmdId = 0;
		switch (v.getId()) {

		case R.id.fav:
			cmdId = 20;
			break;
		case R.id.home:
			cmdId = 80;
			break;
		case R.id.back:
			cmdId = 6;
			break;
		case R.id.radio:
			cmdId = 7;
			break;
		case R.id.media:
			cmdId = 97;
			break;
		case R.id.phone:
			cmdId = 27;
			break;
		case R.id.menu:
			cmdId = 8;
			break;

		case R.id.voladd:
			cmdId = 23;
			break;
		case R.id.volsub:
			cmdId = 24;
			break;

		case R.id.prev:
			cmdId = 2;
			break;
		case R.id.down:
			cmdId = 26;
			break;
		case R.id.up:
			cmdId = 25;
			break;
		case R.id.next:
			cmdId = 3;
			break;
		}
		// Only modes 1 and 0 pass: pressing home sends (1, 80), lifting or cancelling sends (0,
		// 80), and moves, which map to -1, send nothing.
		if (touchMode != -1 && cmdId != 0 && touchMode != 2) {
			ConstATS_DJ.C_SET_CMD(touchMode, cmdId);
		}
		// Not consuming the event lets the button keep its pressed-state handling.
		return false;
	}

	/**
	 * With no ACTION_MOVE case, moves map to -1; a cancel is forwarded as a release.
	 */
	private int getTouchMode(int action) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		}

		return -1;
	}
}
