/*
 * Shows a control screen whose buttons each send one numeric command code through ConstATS_CHEKU
 * while a display is active on channel 13. onCreate picks one of two layouts by platform, records
 * this activity in the static mInst and TheApp.displayAct, and makes itself the touch listener of
 * every button. onResume sets channel 13, sets the display area and starts the display, and
 * onPause sets channel 0 and stops it. Each touch goes through onTouch, which turns the action
 * into a mode with getTouchMode and the button id into a code, then sends the code on press and 0
 * on release.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_CHEKU;
import com.valdetra.data.FFuncMain;

import share.FinalShare;

public class ActivityCheKu_ATS_HP extends Activity implements View.OnTouchListener {
	/**
	 * Holds the live instance from onCreate until onDestroy clears it, so it is null before
	 * creation and after destruction.
	 */
	public static ActivityCheKu_ATS_HP mInst;
	public static final String TAG = ActivityCheKu_ATS_HP.class.getSimpleName();
	private boolean sInit = false;
	private boolean isFront = false;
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
    
    
	private Button mBtnVolAdd,mBtnVolSub,mBtnVolMute,mBtnFav;
	private Button mBtnEnter,mBtnLeft,mBtnRight,mBtnPrev,mBtnUp,mBtnDown,mBtnNext;
	private Button mBtnRadio,mBtnMedia,mBtnPhone,mBtnBack,mBtnMenu;
	private Button mBtnNum1,mBtnNum2,mBtnNum3,mBtnNum4,mBtnNum5;
	
    int touchMode,cmdId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInst = this;
		TheApp.displayAct = this;
		
		// On the new platform the camera view goes into the shared static
		// FFuncMain.mJCameraTextureView and mCameraTexture stays null; otherwise the view is kept
		// in mCameraTexture and hidden unless FinalShare.isSofia() is true.
		if(FFuncMain.IsNewPlatform())
		{
			setContentView(R.layout.layout_cheku_ats_hp_7870);
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		else
		{
			setContentView(R.layout.layout_cheku_ats_hp);
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia())
			{
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		mBtnVolAdd = (Button) findViewById(R.id.voladd);
		mBtnVolSub = (Button) findViewById(R.id.volsub);
		mBtnVolMute = (Button) findViewById(R.id.volmute);
		mBtnFav = (Button) findViewById(R.id.fav);
		
		mBtnEnter = (Button) findViewById(R.id.enter);
		mBtnLeft = (Button) findViewById(R.id.left);
		mBtnRight = (Button) findViewById(R.id.right);
		mBtnUp = (Button) findViewById(R.id.up);
		mBtnDown = (Button) findViewById(R.id.down);
		mBtnNext = (Button) findViewById(R.id.next);
		mBtnPrev = (Button) findViewById(R.id.prev);
		
		mBtnRadio = (Button) findViewById(R.id.radio);
		mBtnMedia = (Button) findViewById(R.id.media);
		mBtnPhone = (Button) findViewById(R.id.phone);
		mBtnBack = (Button) findViewById(R.id.back);
		mBtnMenu = (Button) findViewById(R.id.menu);
		
		mBtnNum1 = (Button) findViewById(R.id.num1);
		mBtnNum2= (Button) findViewById(R.id.num2);
		mBtnNum3 = (Button) findViewById(R.id.num3);
		mBtnNum4 = (Button) findViewById(R.id.num4);
		mBtnNum5 = (Button) findViewById(R.id.num5);
		// Must run after every findViewById above, because setListener calls a method on each
		// button field.
		setListener();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The channel is set and the display area sized before startDisplay; onPause reverses this
		// with channel 0 and stopDisplay.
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
	
	//设置监听
	private void setListener() {
		mBtnVolAdd.setOnTouchListener(this);
		mBtnVolSub.setOnTouchListener(this);
		mBtnVolMute.setOnTouchListener(this);
		mBtnFav.setOnTouchListener(this);

		mBtnEnter.setOnTouchListener(this);
		mBtnLeft.setOnTouchListener(this);
		mBtnRight.setOnTouchListener(this);
		mBtnPrev.setOnTouchListener(this);
		mBtnUp.setOnTouchListener(this);
		mBtnDown.setOnTouchListener(this);
		mBtnNext.setOnTouchListener(this);

		mBtnRadio.setOnTouchListener(this);
		mBtnMedia.setOnTouchListener(this);
		mBtnPhone.setOnTouchListener(this);
		mBtnBack.setOnTouchListener(this);
		mBtnMenu.setOnTouchListener(this);
		
		mBtnNum1.setOnTouchListener(this);
		mBtnNum2.setOnTouchListener(this);
		mBtnNum3.setOnTouchListener(this);
		mBtnNum4.setOnTouchListener(this);
		mBtnNum5.setOnTouchListener(this);
	}
    

    public void changeDisplay()
    {
    	// Called on every resume with the fixed values 213, 218, 493, 260.
    	FFuncMain.changeDisplay(213, 218, 493, 260);
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = getTouchMode(event.getAction());
		// Reset on each touch so a view with no matching case leaves cmdId at 0 and nothing is
		// sent.
		cmdId = 0;
		 
		switch (v.getId()) {
		 
		case R.id.fav:
			cmdId = 191;
			break;
		case R.id.back:
			cmdId = 196;
			break;
		case R.id.radio:
			cmdId = 193;
			break;
		case R.id.media:
			cmdId = 194;
			break;
		case R.id.phone:
			cmdId = 192;
			break;
		case R.id.menu:
			cmdId = 195;
			break;
		 
		case R.id.enter:
			cmdId = 182;
			break;
		case R.id.left:
			cmdId = 180;
			break;
		case R.id.right:
			cmdId = 181;
			break;
		
		case R.id.voladd:
			cmdId = 176;
			break;
		case R.id.volsub:
			cmdId = 177;
			break;
		case R.id.volmute:
			cmdId = 178;
			break;
		
		case R.id.num1:
			cmdId = 185;
			break;
		case R.id.num2:
			cmdId = 186;
			break;
		case R.id.num3:
			cmdId = 187;
			break;
		case R.id.num4:
			cmdId = 188;
			break;
		case R.id.num5:
			cmdId = 189;
			break;
		
		case R.id.prev:
			cmdId = 179;
			break;
		case R.id.down:
			cmdId = 190;
			break;
		case R.id.up:
			cmdId = 184;
			break;
		case R.id.next:
			cmdId = 183;
			break;
		}
		// For example, touching voladd gives mode 1 and C_SET_CMD(176), and lifting or cancelling
		// gives mode 0 and C_SET_CMD(0). A move (mode 2) matches neither branch, so dragging sends
		// nothing.
		if(touchMode!=-1 && cmdId!=0){
			if (touchMode == 1) {	// 1.按下
				 
				ConstATS_CHEKU.C_SET_CMD(cmdId);
			}
			if (touchMode == 0) {	// 0.松开
				 
				ConstATS_CHEKU.C_SET_CMD(0);
			}
		}
		
		// Returning false leaves the event unconsumed, so the button still handles the touch
		// itself, for example to show its pressed state.
		return false;
	}
	/**
	 * getAction() is compared as is, so secondary-pointer events such as ACTION_POINTER_DOWN match
	 * no case and give -1.
	 */
	private int getTouchMode(int action) {;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		case MotionEvent.ACTION_MOVE:
			 
			return 2;
			 
		}
		 
		// Any other action gives -1 and sends nothing.
		return -1;
	}

}
