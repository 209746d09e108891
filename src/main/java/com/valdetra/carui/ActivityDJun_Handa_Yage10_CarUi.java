/*
 * Activity that shows a camera texture view, chosen by platform, and turns presses on up to 21
 * buttons, btn_plus1 to btn_plus21, into DataCanbus.PROXY command 2 packets of {button code, 1} on
 * down and {button code, 0} on up or cancel. onResume registers for DATA[0x63] changes, switches
 * to channel 0xd unless the ignore property is set, and starts the display. onPause stops the
 * display and unregisters. The activity finishes when DATA[0x63] drops from 1 to 0, or on the back
 * key, which may also return to channel 0. The title bar is removed and full screen set only when
 * the orientation is not portrait.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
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

public class ActivityDJun_Handa_Yage10_CarUi extends Activity implements View.OnTouchListener
{
	CameraTexture mCameraTexture;

	int penneltype = 0;
	/**
	 * Last seen DATA[0x63] value, starting at 0, so only a recorded 1 followed by a 0 closes the
	 * activity.
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify()
	{
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray,
				String[] strArray)
		{
			// The value is read from the shared DATA table, not from intArray.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode)
			{
			case 0x63:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[0x63]);
				if (backcar != value) {
					if (backcar == 1 && value == 0){
						finish();
					}
					backcar = value;
				}
				break;	
			default:
				break;
			}
		}
	};
	public static ActivityDJun_Handa_Yage10_CarUi mInst;

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		// requestWindowFeature must run before setContentView. In portrait the title bar and the
		// non-full-screen window are kept.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// The new platform gets its own layout. Both layouts are expected to share the view ids
		// looked up in initUI.
		if (FFuncMain.IsNewPlatform()){
			setContentView(R.layout.layout_0456_daojun_honda_yage10_7870);
		}
		else{
			setContentView(R.layout.layout_0456_daojun_honda_yage10);
		}
		
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		addNotify();
		
		// Unlike the back key, this does not check DATA[0x63] before switching to 0xd.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
			FFuncMain.SET_CHANNEL(0xd);
		
		
		// Paired with stopDisplay in onPause, so the display runs only while the activity is in
		// the foreground.
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		FFuncMain.stopDisplay();
		removeNotify();
	}
	

	public void addNotify()
	{
		// Registering in onResume and removing in onPause keeps notifications from reaching a
		// paused activity.
		DataCanbus.NOTIFY_EVENTS[0x63].addNotify(notifyCanbus, 1);
	}

	public void removeNotify()
	{
		DataCanbus.NOTIFY_EVENTS[0x63].removeNotify(notifyCanbus);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	View vLzBBaview = null;
	private void initUI()
	{
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		// Each button is optional: ids missing from the layout are skipped, and all buttons
		// present share this activity as their listener.
		if (findViewById(R.id.btn_plus1) != null)
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus2) != null)
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus3) != null)
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus4) != null)
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus5) != null)
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus6) != null)
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus7) != null)
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus8) != null)
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus9) != null)
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus10) != null)
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus11) != null)
			((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus12) != null)
			((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus13) != null)
			((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus14) != null)
			((Button) findViewById(R.id.btn_plus14)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus15) != null)
			((Button) findViewById(R.id.btn_plus15)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus16) != null)
			((Button) findViewById(R.id.btn_plus16)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus17) != null)
			((Button) findViewById(R.id.btn_plus17)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus18) != null)
			((Button) findViewById(R.id.btn_plus18)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus19) != null)
			((Button) findViewById(R.id.btn_plus19)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus20) != null)
			((Button) findViewById(R.id.btn_plus20)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
		if (findViewById(R.id.btn_plus21) != null)
			((Button) findViewById(R.id.btn_plus21)).setOnTouchListener(ActivityDJun_Handa_Yage10_CarUi.this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Stored in a field and read again only in the send condition below.
		touchMode = getTouchMode(event.getAction());
		
		// Stays 0 for any view outside the switch, which blocks the send.
		int cmdCode = 0;

		// Codes do not follow id order. For example, btn_plus2 sends 11, btn_plus17 sends 97, and
		// btn_plus21 sends 25.
		switch (v.getId())
		{
		case R.id.btn_plus1:
			cmdCode = 1;
			break;
		case R.id.btn_plus2:
			cmdCode = 11;
			break;
		case R.id.btn_plus3:
			cmdCode = 3;
			break;
		case R.id.btn_plus4:
			cmdCode = 2;
			break;
		case R.id.btn_plus5:
			cmdCode = 10;
			break;
		case R.id.btn_plus6:
			cmdCode = 24;
			break;
		case R.id.btn_plus7:
			cmdCode = 23;
			break;
		case R.id.btn_plus8:
			cmdCode = 33;
			break;
		case R.id.btn_plus9:
			cmdCode = 34;
			break;
		case R.id.btn_plus10:
			cmdCode = 35;
			break;
		case R.id.btn_plus11:
			cmdCode = 36;
			break;
		case R.id.btn_plus12:
			cmdCode = 37;
			break;
		case R.id.btn_plus13:
			cmdCode = 38;
			break;
		case R.id.btn_plus14:
			cmdCode = 6;
			break;
		case R.id.btn_plus15:
			cmdCode = 27;
			break;
		case R.id.btn_plus16:
			cmdCode = 9;
			break;
		case R.id.btn_plus17:
			cmdCode = 97;
			break;
		case R.id.btn_plus18:
			cmdCode = 7;
			break;
		case R.id.btn_plus19:
			cmdCode = 8;
			break;
		case R.id.btn_plus20:
			cmdCode = 26;
			break;
		case R.id.btn_plus21:
			cmdCode = 25;
			break;
		}

		// Only down (1) and up or cancel (0) are sent. Move maps to -1 and is dropped. For
		// example, tapping btn_plus4 sends {2, 1} and then {2, 0}.
		if (touchMode != -1 && cmdCode != 0)
		DataCanbus.PROXY.cmd(2, new int[] {
				cmdCode, touchMode }, null,
				null);

		// Returning false lets the button's own touch handling run, so it still shows its pressed
		// state and keeps receiving the events that follow.
		return false;
	}

	/**
	 * Maps ACTION_DOWN to 1, ACTION_UP and ACTION_CANCEL to 0, and every other action to -1.
	 */
	private int getTouchMode(int action)
	{
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			return 1;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		}

		return -1;
	}

	int touchMode;
	int touchX, touchY;
	int touchX_pre, touchY_pre;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns to channel 0 only when the ignore property is false and DATA[0x63] is 0; the
			// activity finishes either way.
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[0x63] == 0) // backcar ui
				FFuncMain.SET_CHANNEL(0x0);
			
			finish();
		}
		// Every key is reported as handled, so keys other than back are swallowed without any
		// action.
		return true;
	}
}
