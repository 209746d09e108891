/*
 * Shows the camera surface for the car screen and forwards touches on the main layout to
 * ConstATS_DJ as coordinates scaled toward 0..1023. onResume selects channel 13 and starts the
 * display, and onPause returns to channel 0 and stops it. onTouch maps the home button to command
 * 0x50, sent with mode 1, 0 or 2 for press, release or move. The static mInst and
 * TheApp.displayAct refer to this instance from onCreate until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_DJ;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityZHTD_AudiA3_All extends Activity implements View.OnTouchListener{

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	public static final String TAG = "";
	public static ActivityZHTD_AudiA3_All mInst;
	
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	int cmdId;
	int touchMode;
	int touchX;
	int touchY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_zthd_audi_a3_all_7870);
		}else {
			setContentView(R.layout.layout_zthd_audi_a3_all);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.SET_CHANNEL(0);
		FFuncMain.stopDisplay();
	}

	public void changeDisplay() {
		// Display window starting at y 182, full screen width and 450 high.
		FFuncMain.changeDisplay(0, 182, TheApp.mCX, 450);
	}
	/**
	 * Unlike the XFY variant, move maps to 2, so a held home button reports move events too.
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
			case MotionEvent.ACTION_MOVE:
				touchMode = 2;
				break;
		}
		return touchMode;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = getTouchMode(event.getAction());
		cmdId = 0;
		int viewId = v.getId();
		switch (viewId) {
		case R.id.home:
			cmdId = 0x50;
			break;
		}
		if (touchMode == -1 || cmdId == 0) {
			return false;
		}
		ConstATS_DJ.C_SET_CMD(touchMode, cmdId);
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	@SuppressWarnings("deprecation")
	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if(!FinalShare.isSofia())
				mCameraTexture.setVisibility(View.GONE);
		}
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are not forwarded for this canbus id
				if(DataCanbus.DATA[DataCanbus.U_CAR_ID]!=7209399)
				{
					// X is scaled by the screen width. Y is scaled by the screen height minus 60
					// in landscape, and by a fixed height in portrait: 645 when the width is 1080,
					// otherwise 450. For example, portrait at width 1080 with y=322 gives
					// 322*1023/645 = 510. Values are not clamped, and move events are not
					// forwarded.
					touchX = (int) (event.getX() * 1023 / TheApp.mCX);
					
					if (ActivityZHTD_AudiA3_All.this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
						touchY = (int) (event.getY() * 1023 / (TheApp.mCY-60));
					} else {
						if (TheApp.mCX == 1080) {
							touchY = (int) (event.getY() * 1023 / 645);
						} else {
							touchY = (int) (event.getY() * 1023 / 450);
						}
						
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						ConstATS_DJ.C_SET_TOUCH(1, touchX, touchY);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						ConstATS_DJ.C_SET_TOUCH(0, touchX, touchY);
						break;
					}
				}
				// Returning true even when the car id skips forwarding keeps the layout receiving
				// the rest of the gesture.
				return true;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returning true consumes every key, not just back.
		return true;
	}
}
