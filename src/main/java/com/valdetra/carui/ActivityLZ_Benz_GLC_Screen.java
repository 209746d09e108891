/*
 * Shows a camera or video area for a car screen and relays touches to the car bus through
 * DataCanbus.PROXY.cmd. Touches on the main layout are scaled and sent as command 8 with an action
 * byte and X and Y coordinates. Holding a finger down for about three seconds opens an image
 * dialog through the self-reposting mCalTime runnable. Eight optional buttons send press and
 * release codes on command 2. onResume sets the display area, selects the video channel unless a
 * system property says not to, and starts the display; onPause sends the opposite values on the
 * same command pair and stops the display.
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
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

import share.FinalShare;

public class ActivityLZ_Benz_GLC_Screen extends Activity implements View.OnTouchListener {
	public static ActivityLZ_Benz_GLC_Screen mInst;
	View mLayoutMain ;
	int num=0;
	int cmdId = 0;
	private CameraTexture mCameraTexture;
	int touchMode;
	int touchX ;
	int touchY ;
	int touchX_pre ;
	int touchY_pre ;
	
	
	// Counts seconds while the finger stays down; after 3 seconds the image dialog is shown
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			// Each run increments num and reposts itself one second later, so the chain keeps
			// ticking until mUpdatermCalTime(false) removes it. Because num keeps rising past 3,
			// the dialog opens only once per hold: the down handler sets num to 0, the first tick
			// makes it 1, and the third tick, about three seconds in, makes it 3.
			num++;
			Log.v("zed", " == showDialog == mCalTime num"+num);
			if(num==3){
				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				
				// Which dialog opens depends on whether the text read from the version file
				// contains either marker. Both dialogs get the view that last received a layout
				// touch.
				if(FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")
						||FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")
						){
					DialogLZBBAImage.showDialog(vLzBBaview);
				}else{
					DialogLzBBANoIcImage.showDialog(vLzBBaview);
				}
				Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			// Removing the runnable before reposting it keeps a single pending copy, even if a
			// tick was queued twice.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	/**
	 * Set by the main layout's touch listener and passed to the hold dialog.
	 */
	View vLzBBaview = null;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Window features must be requested before setContentView, so this check comes first. Only
		// non-portrait layouts go fullscreen without a title.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_benz_glc_sceen_7870);
		}else{
			setContentView(R.layout.layout_lz_benz_glc_sceen);
		}
	
		// These static handles let other code reach the live screen, and onDestroy clears both.
		mInst = this;
		TheApp.displayAct = this;
		
	    initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Resume sends 0 to CAN commands 3 and 6, and pause sends 1 to the same pair.
		int RdsStrenth = 0x00;
		 DataCanbus.PROXY.cmd(3, new int[]{RdsStrenth}, null, null);

		 int RdsAFEnable = 0x00;
		 DataCanbus.PROXY.cmd(6, new int[]{RdsAFEnable}, null, null);
		
		
		changeDisplay();
		
		// When the persist.lesc.video.ignore property is true, the channel is left as it is, but
		// the display still starts.
		boolean hiswitch = SystemProperties.getBoolean(
				"persist.lesc.video.ignore", false);

		if (!hiswitch) {
			FFuncMain.SET_CHANNEL(0x0D);
		}
		FFuncMain.startDisplay();

	}

	@Override
	protected void onPause() {
		super.onPause();
		
		int RdsStrenth = 0x01;
		 DataCanbus.PROXY.cmd(3, new int[]{RdsStrenth}, null, null);

		 int RdsAFEnable = 0x01;
		 DataCanbus.PROXY.cmd(6, new int[]{RdsAFEnable}, null, null);
		
		FFuncMain.stopDisplay();
	}

	/**
	 * Passing true restarts the tick one second out and resets num. Passing false only cancels the
	 * tick and leaves num unchanged.
	 */
	private void mUpdatermCalTime(boolean on) {
		if (on) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	private void initUI(){
		if (FFuncMain.IsNewPlatform()) {
			// The new-platform camera view is handed to FFuncMain through a static field instead
			// of being kept here.
			FFuncMain.mJCameraTextureView=(JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
			if(!FinalShare.isSofia()){mCameraTexture.setVisibility(View.GONE);}
		}
		// Each button is optional, so a layout that lacks one simply skips it.
		if(findViewById(R.id.btn_plus1) != null)
			((Button)findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus2) != null)
			((Button)findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus3) != null)
			((Button)findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus4) != null)
			((Button)findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus5) != null)
			((Button)findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus6) != null)
			((Button)findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus7) != null)
			((Button)findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		if(findViewById(R.id.btn_plus8) != null)
			((Button)findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		mLayoutMain = findViewById(R.id.layout_main);
			mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					vLzBBaview = v;
					// Touch points are scaled to a 1280 by 480 grid whatever the view size. On a
					// 640 by 240 view, the point (320, 120) becomes (640, 240) and is sent as the
					// bytes 0x02, 0x80, 0x00, 0xF0.
					touchX = (int)(event.getX() * 1280 / mLayoutMain.getWidth());
					touchY = (int)(event.getY() * 480 / mLayoutMain.getHeight());
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						num = 0;
						mUpdatermCalTime(true);
						touchX_pre = touchX;
						touchY_pre = touchY;
						// Command 8 carries an action byte (1 for down, 0 for up or cancel, 2 for
						// move), followed by X and Y as big-endian 16-bit values.
						DataCanbus.PROXY.cmd(8, new int[] { 0x01 ,(touchX >> 8) & 0xff ,(touchX >> 0) & 0xff,(touchY >> 8) & 0xff, (touchY >> 0) & 0xff }, null, null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mUpdatermCalTime(false);
						DataCanbus.PROXY.cmd(8, new int[] { 0x00, (touchX >> 8) & 0xff , (touchX >> 0) & 0xff,(touchY >> 8) & 0xff, (touchY >> 0) & 0xff}, null, null);
						num = 0;
						break;
					case MotionEvent.ACTION_MOVE:
						// The reference point moves only when the threshold is passed, and the
						// timer is not restarted until the next down, so a drag cancels the dialog
						// for the rest of that touch.
						if (touchX_pre != touchX || touchY_pre != touchY) {
							// Moving more than 20 units from the down point stops the hold timer.
							if (Math.abs(touchX - touchX_pre) > 20 || Math.abs(touchY - touchY_pre) > 20) {
								mUpdatermCalTime(false);
								touchX_pre = touchX;
								touchY_pre = touchY;
							}
						}
						// Every move event is forwarded, whether or not it crossed the threshold.
						DataCanbus.PROXY.cmd(8, new int[] { 0x02, (touchX >> 8) & 0xff, (touchX >> 0) & 0xff,(touchY >> 8) & 0xff, (touchY >> 0) & 0xff }, null, null);
						break;
					}
			    // Returning true keeps the layout receiving the move and up events for this
			    // gesture.
			    return true;
		        }
			});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the tick here keeps the self-posting runnable from running after the activity
		// is gone.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}
	public void changeDisplay(){
		// These four fixed values go to FFuncMain.changeDisplay on every resume.
		int[] h = new int[]{156,11,710,415};
		FFuncMain.changeDisplay(h[0], h[1], h[2], h[3]);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		boolean airkey = false;
		cmdId = 0;
		switch(v.getId()){
		case R.id.btn_plus1:
			cmdId = 1;
			break;
		case R.id.btn_plus2:
			cmdId = 2;
			break;
		case R.id.btn_plus3:
			cmdId = 3;
			break;
		case R.id.btn_plus4:
			cmdId = 4;
			break;
		case R.id.btn_plus5:
			cmdId = 5;
			break;
		case R.id.btn_plus6:
			cmdId = 6;
			break;
		case R.id.btn_plus7:
			cmdId = 7;
			break;
		case R.id.btn_plus8:
			// The eighth button sends 14 with a leading 0 instead of 1, unlike the other seven.
			cmdId = 14;
			airkey = true;
			break;

		}
		
		// On command 2, down sends [flag, cmdId] and up or cancel sends [flag, 0]; moves send
		// nothing. Views other than the eight buttons leave cmdId at 0 and send nothing.
		if(touchMode != -1 && cmdId != 0){
			if(airkey){
				switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(2, new int[] {0, cmdId }, null, null);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(2, new int[] {0, 0 }, null, null);
					break;
				}
			}else{
				switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(2, new int[] {1,cmdId }, null, null);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(2, new int[] {1, 0 }, null, null);
					break;
				}
			}
		}
		// Returning false lets the button run its own touch handling after the command is sent.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the channel to 0x00 unless the ignore property is set, then closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean hiswitch = SystemProperties.getBoolean("persist.lesc.video.ignore",false);
			if (!hiswitch) {
				FFuncMain.SET_CHANNEL(0x00);
			}
			finish();
		}
		// Every key is reported as handled, not only back.
		return true;
	}

}
