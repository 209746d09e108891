/*
 * Shows a touch pass-through screen over a camera view. Touches on the main layout are scaled and
 * sent through ConstATS_DJ.C_SET_TOUCH, and the home buttons send command 0x50 with a touch mode.
 * Nearly every step branches on DataCanbus.DATA[U_CAR_ID] and on screen orientation. onResume
 * selects channel 13, starts the display and sends start commands. onPause sets channel 0, stops
 * the display and sends command 20 with {1}; car id 1114460 keeps its channel unchanged in both.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_DJ;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityDJ_XTS extends Activity implements View.OnTouchListener {
	public static final String TAG = "ats";
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	CameraTexture mCameraTexture = null;
	public static ActivityDJ_XTS mInst = null;
	private View mLayoutMain;
	private Button mBtnHome;

	int touchMode = 0;
	int cmdId = 0;
	int touchX = 0;
	int touchY = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		if (FFuncMain.IsNewPlatform()) {
			// A non-portrait orientation selects the landscape "hp" layout.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
				setContentView(R.layout.layout_ats_dj_hp_7870);
			else
				setContentView(R.layout.layout_ats_dj_7870);
		} else {
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
				setContentView(R.layout.layout_ats_dj_hp);
			else
				setContentView(R.layout.layout_ats_dj);
		}
		mInst = this;
		TheApp.displayAct = this;
		// The home button is looked up only in portrait with a screen at least 1080 wide;
		// otherwise mBtnHome stays null.
		if(TheApp.mCX >= 1080){
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				mBtnHome = (Button) findViewById(R.id.home);
				mBtnHome.setOnTouchListener(this);
			}
		}
		// ats_home is hidden by default and shown only for car id 328028 in landscape. The null
		// check covers layouts that lack it.
		if (findViewById(R.id.ats_home) != null) {
			findViewById(R.id.ats_home).setVisibility(View.GONE);
			if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 328028
					&& getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				findViewById(R.id.ats_home).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.ats_home)).setOnTouchListener(this);
			}
		}
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (DataCanbus.DATA[DataCanbus.U_CAR_ID] != 1114460) {
			FFuncMain.SET_CHANNEL(13);
		}

		FFuncMain.startDisplay();
		// Car id 7209399 gets command 0 with {1, 1, 0}, and all others get command 19 with {2}.
		// Every car then gets command 20 with new int[1], which is {0}.
		if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 7209399) {
			DataCanbus.PROXY.cmd(0, new int[] {
					1, 1, 0 }, null, null);
		} else {
			DataCanbus.PROXY.cmd(19, new int[] { 0x2 }, null, null);
		}
		DataCanbus.PROXY.cmd(20, new int[1], null, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (DataCanbus.DATA[DataCanbus.U_CAR_ID] != 1114460) {
			FFuncMain.SET_CHANNEL(0);
		}

		FFuncMain.stopDisplay();
		DataCanbus.PROXY.cmd(20, new int[] { 0x1 }, null, null);
	}

	public void changeDisplay() {
		// Sets a region that starts at y 182, spans the full TheApp.mCX width and is 450 high.
		FFuncMain.changeDisplay(0, 182, TheApp.mCX, 450);
	}

	/**
	 * DOWN maps to 1, MOVE to 2, UP and CANCEL to 0. Any other action gives -1 and
	 * nothing is sent.
	 */
	private int getTouchMode(int action) {
		int touchMode = -1;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			touchMode = 2;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = 0;
			break;
		}
		return touchMode;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both home ids map to command 0x50, and any other view leaves cmdId at 0, so nothing is
		// sent. For example, DOWN on home sends C_SET_CMD(1, 0x50), a drag sends (2, 0x50) and UP
		// sends (0, 0x50).
		touchMode = getTouchMode(event.getAction());
		cmdId = 0;
		switch (v.getId()) {
		case R.id.ats_home:
		case R.id.home:
			cmdId = 0x50;
			break;
		}
		if (touchMode != -1 && cmdId != 0) {
			ConstATS_DJ.C_SET_CMD(touchMode, cmdId);
		}
		// Returning false lets the button keep its own touch handling.
		return false;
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
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia())
				mCameraTexture.setVisibility(View.GONE);
		}

		// Scale touch coordinates to the range the canbus expects
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Cars 1048924 and 1114460 scale to 0..4095, other cars except 7209399 scale to
				// 0..1023, and 7209399 sends no touches at all. Example: with mCX 1024, an x of
				// 512 becomes 512*4095/1024 = 2047.5, which truncates to 2047. In landscape with
				// mCY 600, a y of 270 becomes 270*1023/540 = 511.5, which truncates to 511.
				if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 1048924 || DataCanbus.DATA[DataCanbus.U_CAR_ID] == 1114460) {
					touchX = (int) (((float) event.getX()) * 4095 / TheApp.mCX);
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						if (TheApp.mCX == 1080) {
							touchY = (int) (((float) event.getY()) * 4095 / 645);
						} else {
							touchY = (int) (((float) event.getY()) * 4095 / 450);
						}
					} else {
						touchY = (int) (((float) event.getY()) * 4095 / (TheApp.mCY - 60));
					}

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						// DOWN and MOVE both report state 1, so a drag streams positions. UP and
						// CANCEL report state 0 with the last position.
						ConstATS_DJ.C_SET_TOUCH(1, touchX, touchY);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						ConstATS_DJ.C_SET_TOUCH(0, touchX, touchY);
						break;
					}
				} else if (DataCanbus.DATA[DataCanbus.U_CAR_ID] != 7209399) {
					touchX = (int) (((float) event.getX()) * 1023 / TheApp.mCX);
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						if (TheApp.mCX == 1080) {
							touchY = (int) (((float) event.getY()) * 1023 / 645);
						} else {
							touchY = (int) (((float) event.getY()) * 1023 / 450);
						}
					} else {
						touchY = (int) (((float) event.getY()) * 1023 / (TheApp.mCY - 60));
					}

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						ConstATS_DJ.C_SET_TOUCH(1, touchX, touchY);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						ConstATS_DJ.C_SET_TOUCH(0, touchX, touchY);
						break;
					}
				}
				// Returning true consumes ACTION_DOWN, so the layout keeps receiving the MOVE and
				// UP events of the gesture, even for cars that send nothing.
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only car id 328028 in landscape keeps the screen open on Back and forwards it as a 0x50
		// press and release, the same as the home button. Every other key, car or orientation
		// finishes the activity. Returning true keeps every key from its default handling.
		if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 328028) {
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					ConstATS_DJ.C_SET_CMD(1, 0x50);
					ConstATS_DJ.C_SET_CMD(0, 0x50);
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
		return true;
	}
}
