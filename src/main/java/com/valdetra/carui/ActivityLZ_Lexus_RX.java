/*
 * Runs a camera display activity whose layout depends on the platform. It sends touches to the CAN
 * bus proxy and closes itself when CAN bus value 164 falls from 1 to 0. On resume it sends command
 * 41 with 1, registers for 164, switches to channel 13 unless persist.lesc.video.ignore is set and
 * starts the display; onPause sends 41 with 0, stops the display and unregisters. mInst and
 * TheApp.displayAct point to the live instance between onCreate and onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityLZ_Lexus_RX extends Activity implements View.OnTouchListener{

	public static ActivityLZ_Lexus_RX mInst;
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	int touchX, touchY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_toyato_es_7870);
		} else
		setContentView(R.layout.layout_lz_toyato_es);

		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the same command with 0 in onPause.
		DataCanbus.PROXY.cmd(41, new int[]{1},null, null);
		addNotify();
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();// 打开环视
	}
	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(41, new int[]{0},null, null);
		FFuncMain.stopDisplay();// 关闭环视
		removeNotify();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[164].addNotify(notifyCanbus, 1);
	}
	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[164].removeNotify(notifyCanbus);
	}
	/**
	 * Last value seen for 164. It starts at 0, so a first 0 does nothing.
	 */
	int backcar= 0;
	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] str) {
			int value = DataCanbus.DATA[updateCode];

			switch (updateCode) {
			case 164:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[164]);
				// Only a change from 1 to 0 finishes. For example, the sequence 1, 1, 0 stores 1,
				// ignores the repeated 1, then finishes on 0.
				if( backcar != value){
					if (backcar == 1 && value == 0) {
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}
	
	private void initUI() {
		mLayoutMain = findViewById(R.id.layout_main);
		if(FFuncMain.IsNewPlatform()) {
			// The same view id is cast to JCameraTextureView and stored in the shared FFuncMain
			// field on the new platform; otherwise it is cast to CameraTexture.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else
		mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		// Touches are scaled to 0..255 of the layout size. Down sends the point, up or cancel sends 0,0, and
		// moves are not forwarded.
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				/******************* 触屏事件 *******************/
				touchX = (int) ((event.getX() * 255 / mLayoutMain.getWidth()));
				touchY = (int) ((event.getY() * 255 / mLayoutMain.getHeight()));
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(42, new int[]{ touchX, touchY}, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(42, new int[]{0,0}, null, null);
					break;
				}
				/******************* 触屏事件 *******************/
				return true;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back restores channel 0 unless the property is set, then finishes. True is returned for
		// every key, so all keys are consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}
	
}
