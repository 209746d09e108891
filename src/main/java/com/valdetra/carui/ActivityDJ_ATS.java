/*
 * Shows a control screen whose buttons send a numeric command code, together with the touch state,
 * through ConstATS_DJ while a display runs on channel 13. onCreate chooses a layout by platform,
 * records this activity in mInst and TheApp.displayAct, hides the number panel and makes itself
 * the touch listener of the buttons. onResume and onPause start and stop the display around
 * channel 13 and channel 0. onTouch maps the action with getTouchMode and the button id with a
 * switch, then passes both values on, so the receiver sees press, release and move for the same
 * code.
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
import com.valdetra.data.ConstATS_DJ;
import com.valdetra.data.FFuncMain;

import share.FinalShare;

public class ActivityDJ_ATS extends Activity implements View.OnTouchListener {
	public static ActivityDJ_ATS mInst;
	public static final String TAG = ActivityDJ_ATS.class.getSimpleName();
	private boolean sInit = false;
	private boolean isFront = false;
	private Button mBtnVolAdd, mBtnVolSub;
	private Button mBtnPrev, mBtnFav, mBtnHome, mBtnUp, mBtnDown, mBtnNext;
	private Button mBtn1, mBtn2, mBtn3, mBtn4, mBtn5, mBtnRadio, mBtnMedia,
			mBtnPhone, mBtnBack, mBtnMenu;
	View layoutNum,mLayoutMain;
	int touchMode, cmdId;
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInst = this;
		TheApp.displayAct = this;
		// On the new platform the camera view is stored in the static
		// FFuncMain.mJCameraTextureView and mCameraTexture stays null; otherwise it is kept
		// locally and hidden unless FinalShare.isSofia() is true.
		if(FFuncMain.IsNewPlatform())
		{
			setContentView(R.layout.layout_kaidilake_7870);
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		else
		{
			setContentView(R.layout.layout_kaidilake);
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		
		mBtnVolAdd = (Button) findViewById(R.id.voladd);
		mBtnVolSub = (Button) findViewById(R.id.volsub);

		mBtnPrev = (Button) findViewById(R.id.prev);
		mBtnFav = (Button) findViewById(R.id.fav);
		mBtnHome = (Button) findViewById(R.id.home);
		mBtnUp = (Button) findViewById(R.id.up);
		mBtnDown = (Button) findViewById(R.id.down);
		mBtnNext = (Button) findViewById(R.id.next);

		layoutNum = findViewById(R.id.layout_num);
		// The number panel starts hidden, while its buttons are still looked up and given
		// listeners.
		layoutNum.setVisibility(View.GONE);
		mBtn1 = (Button) findViewById(R.id.btn1);
		mBtn2 = (Button) findViewById(R.id.btn2);
		mBtn3 = (Button) findViewById(R.id.btn3);
		mBtn4 = (Button) findViewById(R.id.btn4);
		mBtn5 = (Button) findViewById(R.id.btn5);

		mBtnRadio = (Button) findViewById(R.id.radio);
		mBtnMedia = (Button) findViewById(R.id.media);
		mBtnPhone = (Button) findViewById(R.id.phone);
		mBtnBack = (Button) findViewById(R.id.back);
		mBtnMenu = (Button) findViewById(R.id.menu);

		// Runs last, because it dereferences every button field found above.
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The channel and display area are set before startDisplay, and onPause undoes both.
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

		mBtnPrev.setOnTouchListener(this);
		mBtnFav.setOnTouchListener(this);
		mBtnHome.setOnTouchListener(this);
		mBtnUp.setOnTouchListener(this);
		mBtnDown.setOnTouchListener(this);
		mBtnNext.setOnTouchListener(this);

		mBtn1.setOnTouchListener(this);
		mBtn2.setOnTouchListener(this);
		mBtn3.setOnTouchListener(this);
		mBtn4.setOnTouchListener(this);
		mBtn5.setOnTouchListener(this);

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
		// Logs every touch on a listened button, including moves and touches on buttons with no
		// code.
		Log.d("ats", "onTouch ----- touchMode:" + touchMode);
		// Reset on each call so a view without a case keeps cmdId at 0 and is not forwarded.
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
		
		// Down (1), up or cancel (0) and move (2) are all forwarded, so a drag repeats the held code. Other
		// actions give -1 and send nothing.
		if (touchMode != -1 && cmdId != 0) {
			// For example, pressing next sends (1, 3), and lifting or a cancel sends (0, 3), so
			// the release carries the code as well.
			ConstATS_DJ.C_SET_CMD(touchMode, cmdId);
		}
		// False leaves the event unconsumed, so the button keeps its own touch handling.
		return false;
	}

	private int getTouchMode(int actionMode) {
		switch (actionMode) {
		case MotionEvent.ACTION_DOWN:
			return 1;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;

		case MotionEvent.ACTION_MOVE:
			return 2;
		}
		// Secondary-pointer actions such as ACTION_POINTER_DOWN end up here, and onTouch drops
		// them.
		return -1;
	}

}
