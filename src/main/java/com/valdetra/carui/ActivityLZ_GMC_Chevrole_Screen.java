/*
 * Shows a full-screen view whose layout is chosen from the CAN bus car id, the platform and a
 * system property, and forwards touches to the CAN bus proxy. Touches on the main layout are
 * scaled to an 800x480 space and sent as command 1 with an action byte and four coordinate bytes.
 * Button presses are sent as command 0 with the button's code, and holding a finger on the main
 * layout for about three seconds opens a dialog. onResume and onPause send commands 2 and 6 and
 * start or stop the display, and mInst and TheApp.displayAct point at this instance from onCreate
 * until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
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

public class ActivityLZ_GMC_Chevrole_Screen extends Activity    implements View.OnTouchListener{ 
	/**
	 * Static handle to the live instance; null before onCreate and after onDestroy.
	 */
	public static ActivityLZ_GMC_Chevrole_Screen mInst = null;
	private CameraTexture mCameraTexture;
	
	/**
	 * Press point in scaled coordinates; it moves along with the finger once the finger strays
	 * more than 20 units from it.
	 */
	int touchX_pre;
	int touchY_pre;
    int touchX;
    int touchY;
	View mLayoutMain;
	
	 /**
	  * Written at the start of each button onTouch call and read only within that call.
	  */
	 int cmdId;
	 int touchMode;
	 
	 /**
	  * Number of timer ticks since the press; reset on DOWN, on UP or CANCEL, and when the timer
	  * is restarted.
	  */
	 int num = 0;
	 // Ticks once a second while the finger is held; at the third tick the dialog is shown
	 Runnable mCalTime = new Runnable() {
			@Override
			public void run() {
				// With a press at t=0 the ticks land at 1000, 2000 and 3000 ms, so num reaches 3
				// about three seconds in; later ticks give 4, 5 and so on, so the dialog opens
				// once per press.
				num++;
				Log.v("zed"," == showDialog == mCalTime num" + num );
				if ( num == 3  ){
					Log.v("zed"," ==DialogLZBBAImage showDialog == 1111111111111111111");
					 // The version file is read twice, and the text "Ls18" or "Lt18" picks which
					 // dialog class opens; both get the view that last took a touch.
					 if ( FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") 
					    		|| FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
					    	DialogLZBBAImage.showDialog(vLzBBaview);
					}else{
						DialogLzBBANoIcImage.showDialog(vLzBBaview);
					}
					Log.v("zed"," ==DialogLZBBAImage showDialog == 2222222222222222222");
				}
				// The tick reschedules itself and keeps running past 3 until the finger lifts,
				// moves too far, the gesture is cancelled, the activity is destroyed, or a new
				// press restarts it.
				HandlerUI.getInstance().removeCallbacks(mCalTime);
				HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			}
		};
		 /**
		  * Set on every touch of the main layout, so it stays null until the first touch.
		  */
		 View vLzBBaview = null;
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Log.v("zed"," TheApp.getScreenWidth() == " + TheApp.mCX + "  TheApp.getScreenHeight() = " + TheApp.mCY );
		
		// Defaults to 0 when the property is unset.
		final int type = SystemProperties.getInt("persist.fyt.lzgmtype", 0);
		// Both branches make the same choices; the new-platform branch uses the _7870 layouts.
		if ( FFuncMain.IsNewPlatform() ){
			// This car id always gets the all-screen layout; otherwise types 0 to 3 pick a variant
			// and type 4 reuses the all-screen layout.
			if( DataCanbus.DATA[DataCanbus.U_CAR_ID] == 0x5301C7 ) {
				setContentView(R.layout.layout_lz_ford_screen_all_7870);
			}else{
				switch (type) {
				case 0:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_type0_7870);
					break;
				case 1:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_type1_7870);
					break;
				case 2:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_type2_7870);
					break;
				case 3:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_type3_7870);
					break;
				case 4:
					setContentView(R.layout.layout_lz_ford_screen_all_7870);
					break;
				default:
					break;
				}
			}
		}else{
			if( DataCanbus.DATA[DataCanbus.U_CAR_ID] == 0x5301C7 ) {
				setContentView(R.layout.layout_lz_ford_screen_all);
			}else{
				switch (type) {
				case 0:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_type0);
					break;
				case 1:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_type1);
					break;
				case 2:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_type2);
					break;
				case 3:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_type3);
					break;
				case 4:
					setContentView(R.layout.layout_lz_ford_screen_all);
					break;
				default:
					break;
				}
			}
		}
		
		// Set after the layout exists and before initUI wires the listeners.
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// new int[1] holds a single 0, while onPause sends the same two commands with 1.
		DataCanbus.PROXY.cmd(2, new int[1],null, null);	
		DataCanbus.PROXY.cmd(6, new int[1],null, null);	
		changeDisplay();
		// Channel 13 is selected unless the ignore property is true; the back key sets channel 0
		// under the same condition.
		if( !SystemProperties.getBoolean("persist.lesc.video.ignore", false) ){
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(2, new int[]{ 1 },
				null, null);
		DataCanbus.PROXY.cmd(6, new int[]{ 1 },
				null, null);
		FFuncMain.stopDisplay();
	}
	
    /**
     * true cancels any pending tick, posts a fresh one a second later and resets num; false only
     * cancels. Removing first keeps at most one tick pending.
     */
    private void mUpdatermCalTime(boolean flag){
    	if (flag) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		}else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
    }
	
	private void initUI() {
		if ( FFuncMain.IsNewPlatform() ){
			// On the new platform the camera view is stored in a static field on FFuncMain;
			// otherwise it is kept here and hidden unless FinalShare.isSofia() is true.
			FFuncMain.mJCameraTextureView = ((JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera));
		}else{
			mCameraTexture = ((CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera));
			if ( !FinalShare.isSofia() ) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		
		// Each layout variant may lack some of these buttons, hence the null checks; every button
		// found routes to this class's onTouch.
		if (findViewById(R.id.btn_plus1) != null) {
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus2) != null) {
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus3) != null) {
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus4) != null) {
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus5) != null) {
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus6) != null) {
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus7) != null) {
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus8) != null) {
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus9) != null) {
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus10) != null) {
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus11) != null) {
			((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus12) != null) {
			((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus13) != null) {
			((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus14) != null) {
			((Button) findViewById(R.id.btn_plus14)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus15) != null) {
			((Button) findViewById(R.id.btn_plus15)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus16) != null) {
			((Button) findViewById(R.id.btn_plus16)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus17) != null) {
			((Button) findViewById(R.id.btn_plus17)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus18) != null) {
			((Button) findViewById(R.id.btn_plus18)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus19) != null) {
			((Button) findViewById(R.id.btn_plus19)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus20) != null) {
			((Button) findViewById(R.id.btn_plus20)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus21) != null) {
			((Button) findViewById(R.id.btn_plus21)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus22) != null) {
			((Button) findViewById(R.id.btn_plus22)).setOnTouchListener(this);
		}
		
		if (findViewById(R.id.btn_plus23) != null) {
			((Button) findViewById(R.id.btn_plus23)).setOnTouchListener(this);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// Scale touch position to an 800x480 coordinate space
				touchX = (int) ((event.getX() * 800) / mLayoutMain.getWidth());
	            touchY = (int) ((event.getY() * 480) / mLayoutMain.getHeight());
				switch ( event.getAction() ) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
				 // The first byte is 0 for release, 1 for press and 2 for move, followed by the
				 // high and low bytes of X and then of Y; touchX 400 becomes 0x01, 0x90.
				 DataCanbus.PROXY.cmd(1,
						 new int[] { 0, touchX >> 8 & 0xFF, touchX >> 0 & 0xFF, touchY >> 8 & 0xFF, touchY >> 0 & 0xFF },
						 null,
						 null);
				 num = 0;
				 break;
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					// Saved as the reference point for the 20-unit move test.
					touchX_pre = touchX;
	                touchY_pre = touchY;
					DataCanbus.PROXY.cmd(1,
							new int[]{ 1,  touchX >> 8 & 0xFF, touchX>>0 & 0xFF, touchY>>8 & 0xFF, touchY>>0 & 0xFF},
							null,
							null);
					break;
				case MotionEvent.ACTION_MOVE:
					// From a press point of (400,240), a move to (425,240) gives dx 25 > 20, which
					// stops the timer and makes (425,240) the new reference; the move is sent
					// either way.
					if ( touchX_pre != touchX || touchY_pre != touchY ) {
						// Moving more than 20 units from the press point cancels the timer.
						if ( Math.abs( touchX - touchX_pre ) > 20 || Math.abs( touchY - touchY_pre) > 20 ) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					DataCanbus.PROXY.cmd(1,
							new int[]{ 2,  touchX >> 8 & 0xFF, touchX>>0 & 0xFF, touchY>>8 & 0xFF, touchY>>0 & 0xFF},
							null,
							null);
					break;
				default:
					break;
				}
				// Consuming the event keeps MOVE and UP coming to this listener.
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending tick so it cannot open a dialog after the activity is gone.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}

	public void changeDisplay() {
		// The same fixed values are passed on every onResume.
		FFuncMain.changeDisplay(156,  11, 710, 415);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		cmdId = 0;
		// Button numbers and codes do not match one to one, for example btn_plus1 sends 3 and
		// btn_plus4 sends 1.
		switch ( v.getId() ) {
		case R.id.btn_plus1:
			cmdId = 3;
			break;
		case R.id.btn_plus2:
			cmdId = 2;
			break;
		case R.id.btn_plus3:
			cmdId = 4;
			break;
		case R.id.btn_plus4:
			cmdId = 1;
			break;
			
		case R.id.btn_plus5:
			cmdId = 8;
			break;
		case R.id.btn_plus6:
			cmdId = 9;
			break;
		case R.id.btn_plus7:
			cmdId = 11;
			break;
		case R.id.btn_plus9:
			cmdId = 6;
			break;
		case R.id.btn_plus8:
			cmdId = 5;
			break;
		case R.id.btn_plus10:
			cmdId = 10;
			break;
			
		case R.id.btn_plus11:
			cmdId = 7;
			break;
		case R.id.btn_plus12:
			cmdId = 14;
			break;
		case R.id.btn_plus13:
			cmdId = 15;
			break;
		case R.id.btn_plus14:
			cmdId = 12;
			break;
		case R.id.btn_plus15:
			cmdId = 13;
			break;
		case R.id.btn_plus17:
			cmdId = 16;
			break;
		case R.id.btn_plus18:
			cmdId = 18;
			break;
		case R.id.btn_plus19:
			cmdId = 19;
			break;
		case R.id.btn_plus20:
			cmdId = 20;
			break;
		case R.id.btn_plus21:
			cmdId = 21;
			break;
		case R.id.btn_plus22:
			cmdId = 22;
			break;
		case R.id.btn_plus23:
			cmdId = 17;
			break;
		default:
			break;
		}
		// Only DOWN, UP and CANCEL send anything. btn_plus16 has no case here, so it keeps cmdId 0 and
		// sends nothing.
		if ( touchMode != -1 && cmdId != 0) {
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				// A release sends code 0 whichever button was held, so only the pressed code
				// identifies the button.
				DataCanbus.PROXY.cmd(0, new int[]{2,cmdId}, null, null);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				DataCanbus.PROXY.cmd(0, new int[]{2,0}, null, null);
				break;
			default:
				break;
			}
		}
		// Returning false leaves the Button's own touch handling, such as pressed state and
		// clicks, in place.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true and is consumed, but only BACK acts: it resets the channel unless
		// that is ignored, then finishes.
		if ( keyCode == KeyEvent.KEYCODE_BACK ){
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		
		return true;
	}
	
	
}
