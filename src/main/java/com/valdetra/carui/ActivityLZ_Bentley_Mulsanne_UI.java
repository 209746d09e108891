/*
 * Shows a full-screen camera texture view and forwards the user's touches to the canbus proxy as
 * commands. Raw touches on the main layout go out as command 2, with a press flag and scaled
 * coordinates. Presses on up to 34 buttons go out as command 3, with a per-button code. onCreate
 * picks the layout by platform, publishes the instance through mInst and TheApp.displayAct, then
 * wires the listeners in initUI. onResume selects channel 13, starts the display and sends command
 * 0 {1,1,0}; onPause sends command 0 with three zeros and stops the display.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityLZ_Bentley_Mulsanne_UI extends Activity implements OnTouchListener{
	/**
	 * Static handle to the live instance, set in onCreate and set back to null in onDestroy, so
	 * code that reads it must check for null.
	 */
	public static ActivityLZ_Bentley_Mulsanne_UI mInst;
	private View mLayoutMain;
	CameraTexture mCameraTexture;	
	/**
	 * Scratch state shared by the touch handlers: touchMode and cmdId are rewritten on every
	 * button event, and touchX and touchY on every event on the main layout.
	 */
	int touchMode,cmdId,touchX,touchY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI casts the camera view id to a different class based on this same platform test,
		// so the layout chosen here and the cast made there must stay in step.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_0453_lz_bentley_mulsanne_7870);
		} else {
			setContentView(R.layout.layout_0453_lz_bentley_mulsanne);
		}
		mInst = this;
		TheApp.displayAct = ActivityLZ_Bentley_Mulsanne_UI.this;
		// initUI must run after setContentView, because findViewById only finds views once the
		// layout is inflated.
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// The channel and display are switched on at every resume, not only at creation, so the
		// view comes back after any pause.
		FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
		DataCanbus.PROXY.cmd(0, new int[]{1,1,0}, null, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// new int[3] is {0,0,0}, the counterpart of the {1,1,0} sent on resume.
		DataCanbus.PROXY.cmd(0, new int[3], null, null);
		FFuncMain.stopDisplay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}
	
	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		if (FFuncMain.IsNewPlatform()) {
			// On the new platform the camera view is kept in a static field of FFuncMain rather
			// than in this activity.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			// On the old platform the camera view is hidden unless FinalShare.isSofia() returns
			// true.
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		mLayoutMain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale the touch position to an 800x480 grid
				touchX = (int)(event.getX()*800/mLayoutMain.getWidth());
				touchY = (int)(event.getY()*480/mLayoutMain.getHeight());
				// The action is compared without masking, so a second finger's pointer-down or
				// pointer-up carries another value, matches no case and sends nothing.
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// Each coordinate is split into a high byte and a low byte. Example: a touch
					// at x=600 on a 1200-pixel-wide layout gives 600*800/1200=400, sent as 1 and
					// 144 (256+144).
					DataCanbus.PROXY.cmd(2, new int[]{1, touchX >> 8 & 0xFF, touchX >> 0 & 0xFF, touchY >> 8 & 0xFF, touchY >> 0 & 0xFF},null, null);
					break;					
				case MotionEvent.ACTION_MOVE:
				// Moves, the release and a cancel all carry flag 0; only ACTION_DOWN carries 1.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(2, new int[]{0, touchX >> 8 & 0xFF, touchX >> 0 & 0xFF, touchY >> 8 & 0xFF, touchY >> 0 & 0xFF},null, null);
					break;
				}
				// Returning true consumes the event, so this layout keeps receiving the MOVE and
				// UP events of the same gesture.
				return true;
			}
		});

		// Each button is attached only if the current layout contains it, so a layout without some
		// of these ids still loads. All the buttons share this activity's onTouch.
		if (null != findViewById(R.id.btn_plus1))
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus2))
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus3))
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus4))
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus5))
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus6))
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus7))
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus8))
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus9))
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus10))
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus11))
			((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus12))
			((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus13))
			((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus14))
			((Button) findViewById(R.id.btn_plus14)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus15))
			((Button) findViewById(R.id.btn_plus15)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus16))
			((Button) findViewById(R.id.btn_plus16)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus17))
			((Button) findViewById(R.id.btn_plus17)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus18))
			((Button) findViewById(R.id.btn_plus18)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus19))
			((Button) findViewById(R.id.btn_plus19)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus20))
			((Button) findViewById(R.id.btn_plus20)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus21))
			((Button) findViewById(R.id.btn_plus21)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus22))
			((Button) findViewById(R.id.btn_plus22)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus23))
			((Button) findViewById(R.id.btn_plus23)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus24))
			((Button) findViewById(R.id.btn_plus24)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus25))
			((Button) findViewById(R.id.btn_plus25)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus26))
			((Button) findViewById(R.id.btn_plus26)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus27))
			((Button) findViewById(R.id.btn_plus27)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus28))
			((Button) findViewById(R.id.btn_plus28)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus29))
			((Button) findViewById(R.id.btn_plus29)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus30))
			((Button) findViewById(R.id.btn_plus30)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus31))
			((Button) findViewById(R.id.btn_plus31)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus32))
			((Button) findViewById(R.id.btn_plus32)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus33))
			((Button) findViewById(R.id.btn_plus33)).setOnTouchListener(this);
		if (null != findViewById(R.id.btn_plus34))
			((Button) findViewById(R.id.btn_plus34)).setOnTouchListener(this);

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		// cmdId is reset to 0 for each event, so a view with no matching case sends nothing.
		cmdId = 0;
		switch (v.getId()) {
			// Button numbers do not map to codes in order. For example, btn_plus2 sends 8 and
			// btn_plus34 sends 17; only the code goes out.
			case R.id.btn_plus1:
				cmdId = 1;
				break;
			case R.id.btn_plus2:
				cmdId = 8;
				break;
			case R.id.btn_plus3:
				cmdId = 5;
				break;
			case R.id.btn_plus4:
				cmdId = 9;
				break;
			case R.id.btn_plus5:
				cmdId = 6;
				break;
			case R.id.btn_plus6:
				cmdId = 10;
				break;
			case R.id.btn_plus7:
				cmdId = 7;
				break;
			case R.id.btn_plus9:
				cmdId = 24;
				break;
			case R.id.btn_plus8:
				cmdId = 4;
				break;
			case R.id.btn_plus34:
				cmdId = 17;
				break;
			case R.id.btn_plus10:
				cmdId = 22;
				break;
			case R.id.btn_plus11:
				cmdId = 25;
				break;
			case R.id.btn_plus12:
				cmdId = 23;
				break;
			case R.id.btn_plus13:
				cmdId = 33;
				break;
			case R.id.btn_plus14:
				cmdId = 26;
				break;
			case R.id.btn_plus15:
				cmdId = 27;
				break;
			case R.id.btn_plus16:
				cmdId = 32;
				break;
			case R.id.btn_plus17:
				cmdId = 12;
				break;
			case R.id.btn_plus18:
				cmdId = 28;
				break;
			case R.id.btn_plus19:
				cmdId = 31;
				break;
			case R.id.btn_plus20:
				cmdId = 30;
				break;
			case R.id.btn_plus21:
				cmdId = 29;
				break;
			case R.id.btn_plus22:
				cmdId = 34;
				break;
			case R.id.btn_plus23:
				cmdId = 35;
				break;
			case R.id.btn_plus24:
				cmdId = 36;
				break;
			case R.id.btn_plus25:
				cmdId = 37;
				break;
			case R.id.btn_plus26:
				cmdId = 38;
				break;
			case R.id.btn_plus27:
				cmdId = 39;
				break;
			case R.id.btn_plus28:
				cmdId = 15;
				break;
			case R.id.btn_plus29:
				cmdId = 16;
				break;
			case R.id.btn_plus30:
				cmdId = 3;
				break;
			case R.id.btn_plus31:
				cmdId = 2;
				break;
			case R.id.btn_plus32:
				cmdId = 14;
				break;
			case R.id.btn_plus33:
				cmdId = 13;
				break;
		}
		// Only press (1) and release or cancel (0) are sent; MOVE sends nothing for buttons.
		if (touchMode != -1 && cmdId != 0) {
			switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					// Command 3 carries the button code followed by 1 for a press. For example,
					// pressing btn_plus3 sends {5,1} and releasing it sends {5,0}.
					DataCanbus.PROXY.cmd(3, new int[]{cmdId,1},null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(3, new int[]{cmdId,0},null, null);
					break;
			}
		}
		// Returning false leaves the event unconsumed, so the button's own pressed state and click
		// handling still run.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to channel 0 unless persist.lesc.video.ignore is true, then closes the
		// activity; onPause then sends the all-zero command 0.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		// true is returned for every key code, so all keys are consumed here and none reach the
		// default Activity handling.
		return true;
	}
}
