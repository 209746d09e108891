/*
 * Full-screen activity that shows a video channel under a touch overlay and a set of buttons for a
 * vehicle's climate and other functions, all sent to the canbus through DataCanbus.PROXY.cmd.
 * onCreate picks one of two layouts by platform, and initUI wires every button present to onTouch,
 * which sends a press code on down and a zero code on up or cancel. Touches on the main layout are
 * scaled to an 800x480 space and sent as coordinates. onResume sets button visibility by car id,
 * sends setup commands, registers notifyCanbus and starts the display; onPause undoes these, so
 * the two must stay paired. notifyCanbus redraws button backgrounds and temperature texts from
 * DataCanbus.DATA.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

import share.FinalShare;

public class ActivityLZ_YL_GMC_14Chevrole_4inchScreen extends Activity implements OnTouchListener {
	/**
	 * Set to the running instance in onCreate and cleared in onDestroy, so other code can reach
	 * the activity while it exists; TheApp.displayAct follows the same lifetime.
	 */
	public static ActivityLZ_YL_GMC_14Chevrole_4inchScreen mInst;
	
	/* 记录触屏模式 */
	int touchMode;
	View mLayoutMain;// 定义布局变量
	/**
	 * Last touch on the main layout, already scaled to the 800x480 space that is sent to the
	 * canbus.
	 */
	int touchX, touchY;
	/**
	 * Previous scaled touch point, updated on down and on each move that changes position.
	 */
	int touchX_pre, touchY_pre;
	/**
	 * Command code chosen by onTouch for the touched view; 0 means nothing is sent.
	 */
	int cmdId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this must
		// stay ahead of the layout choice.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initUI repeats this platform test to decide which camera view type to cast the shared id
		// to.
		if(FFuncMain.IsNewPlatform()){
			setContentView(R.layout.layout_lz_yl_gmc_14chevrolet_8inchscreen_7870);
		} else {
			setContentView(R.layout.layout_lz_yl_gmc_14chevrolet_4inchscreen);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The car id picks which button set is visible: for 15729095, buttons 25 to 28 replace 24
		// and 11, and for 15794631 it is the reverse; any other id leaves the layout as inflated.
		switch(DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
		case 15729095:
			findViewById(R.id.btn_plus24).setVisibility(View.GONE);
			findViewById(R.id.btn_plus11).setVisibility(View.GONE);
			findViewById(R.id.btn_plus25).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus26).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus27).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus28).setVisibility(View.VISIBLE);
			break;
		case 15794631:
			findViewById(R.id.btn_plus24).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus11).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus25).setVisibility(View.GONE);
			findViewById(R.id.btn_plus26).setVisibility(View.GONE);
			findViewById(R.id.btn_plus27).setVisibility(View.GONE);
			findViewById(R.id.btn_plus28).setVisibility(View.GONE);
			break;
		}
		// Sends commands 2 and 6 with argument 0 here; onPause sends the same two with 1, so they
		// bracket the time the screen is in front.
		DataCanbus.PROXY.cmd(
				2, new int[] { 0 }, null,
				null);
		DataCanbus.PROXY.cmd(
				6, new int[] { 0 }, null,
				null);
		// Listeners are registered on each resume and removed on each pause, so notifyCanbus only
		// redraws while the screen is visible.
		addNotify();
		changeDisplay();
        // When persist.lesc.video.ignore is true, the channel switch is skipped; onKeyDown tests
        // the same property before resetting the channel to 0.
        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
        	FFuncMain.SET_CHANNEL(13);
        }        
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(
				2, new int[] { 1 }, null,
				null);
		DataCanbus.PROXY.cmd(
				6, new int[] { 1 }, null,
				null);
		// The display is stopped before the listeners are removed, the reverse of the order used
		// in onResume.
		FFuncMain.stopDisplay();
		removeNotify();
	}
	
	/**
	 * Subscribes notifyCanbus to each update code handled in onNotify, passing the same second
	 * argument 1 each time. Any code added to the switch below must also be added here and in
	 * removeNotify.
	 */
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[10].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[11].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[12].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[13].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[62].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[65].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[16].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[18].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[19].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[20].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[21].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[27].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[28].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[37].addNotify(notifyCanbus, 1);
	}

	/**
	 * Must list the same codes as addNotify so that no listener is left on an event after pause.
	 */
	public void removeNotify() {	
		DataCanbus.NOTIFY_EVENTS[10].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[11].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[12].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[13].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[62].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[65].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[16].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[18].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[19].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[20].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[21].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[27].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[28].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[37].removeNotify(notifyCanbus);
	}

	/**
	 * Each callback reads the current value from DataCanbus.DATA by update code, ignores the ints,
	 * flts and strs arguments, and redraws one control.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts,
				String[] strs) {			
			int value = DataCanbus.DATA[updateCode];			
			switch (updateCode) {
				// Code 10 is subscribed but changes nothing on screen.
				case 10:
					break;
				case 11:
					// Value 0 shows the normal image and 1 the pressed one; any other value leaves
					// the background as it was. The toggles below follow the same rule.
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus12).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_ac_n);
						break;
					case 1:
						findViewById(R.id.btn_plus12).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_ac_p);
						break;
					default:
						break;
					}
					break;
				case 12:
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus13).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_cycle_n);
						break;
					case 1:
						findViewById(R.id.btn_plus13).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_cycle_p);
						break;
					default:
						break;
					}
					break;
				case 13:
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus24).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_auto_n);
						break;
					case 1:
						findViewById(R.id.btn_plus24).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_auto_p);
						break;
					default:
						break;
					}
					break;
				case 16:
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus20).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_rear_n);
						break;
					case 1:
						findViewById(R.id.btn_plus20).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_rear_p);
						break;
					default:
						break;
					}
					break;
				case 18:
				case 19:
				case 20:
					{
						// Codes 18, 19 and 20 are three flags that together pick one mode button:
						// up is bit 2, body bit 1 and foot bit 0, and each bit is set only when
						// its flag is exactly 1.
						int mode = 0;
						int up = DataCanbus.DATA[18];
						int body = DataCanbus.DATA[19];
						int foot = DataCanbus.DATA[20];
						
						if (up == 1) {
							mode |= 1 << 2;
						} else {
							mode &= ~(1 << 2);
						}
						
						if (body == 1) {
							mode |= 1 << 1;
						} else {
							mode &= ~(1 << 1);
						}
						
						if (foot == 1) {
							mode |= 1 << 0;
						} else {
							mode &= ~(1 << 0);
						}
						
						// All four mode buttons are reset to normal first, so that only the one
						// matched below is highlighted.
						findViewById(R.id.btn_plus14).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_body_n);
						findViewById(R.id.btn_plus15).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_foot_n);
						findViewById(R.id.btn_plus16).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_bodyfoot_n);
						findViewById(R.id.btn_plus17).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_upfoot_n);
						
						// Body with foot gives 2|1 = 3 for the body-foot button, and up with foot
						// gives 4|1 = 5 for the up-foot button; 0, 4, 6 and 7 match no case and
						// leave all four buttons normal.
						switch (mode) {
						case 1:
							findViewById(R.id.btn_plus15).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_foot_p);
							break;
						case 2:
							findViewById(R.id.btn_plus14).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_body_p);
							break;
						case 3:
							findViewById(R.id.btn_plus16).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_bodyfoot_p);
							break;
						case 5:
							findViewById(R.id.btn_plus17).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_upfoot_p);
							break;
						}											
					}
					break;
				// The raw value is shown with no scaling or unit.
				case 21:
					((TextView) (findViewById(R.id.tv_text3))).setText(""+value);
					break;
				case 27:	
					mUpdateAirTempLeft();
					break;
				case 28:
					mUpdateAirTempRight();
					break;
				// Code 37 is the reported unit that both temperature texts depend on, so a change
				// to it redraws both sides.
				case 37:	
					mUpdateAirTempLeft();
					mUpdateAirTempRight();
					break;
				case 62:
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus11).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_sync_n);
						break;
					case 1:
						findViewById(R.id.btn_plus11).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_sync_p);
						break;
					default:
						break;
					}
					break;
				case 65:
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus21).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_front_n);
						break;
					case 1:
						findViewById(R.id.btn_plus21).setBackgroundResource(
								R.drawable.ic_luz_yl_gmc_air_front_p);
						break;
					default:
						break;
					}
					break;
			}
		}
	};
	
	/**
	 * Turns the left raw temperature into text for tv_text1. It uses DATA[37] as the reported unit
	 * and the persist.fyt.temperature property, where 1 selects Fahrenheit, as the display unit;
	 * -2, -3 and -1 show LO, HI and NO.
	 */
	private void mUpdateAirTempLeft() {
		int temp = DataCanbus.DATA[27];
		int tempunit = DataCanbus.DATA[37];
		int unit = SystemProperties.getInt("persist.fyt.temperature", 0);
		
		// If the current layout has no tv_text1, nothing is drawn.
		if ((TextView) (findViewById(R.id.tv_text1)) != null) {
			if (temp == -2) {
				((TextView) (findViewById(R.id.tv_text1))).setText("LO");
			} else if (temp == -3) {
				((TextView) (findViewById(R.id.tv_text1))).setText("HI");
			} else if (temp == -1) {
				((TextView) (findViewById(R.id.tv_text1))).setText("NO");
			} else {
				String tempStr;
								
				// Values 1 to 16 count steps above 15. For example, 7 shows 15+7 as "22.0℃", or,
				// with the property set to 1, 32 + 9*(7+15)/5 = 32 + 198/5 = 71 in integer math as
				// "71℉".
				if (temp >= 1 && temp <= 16) {
					if (unit == 1) {
						temp = 32 + (9 * (temp + 15)) / 5; 
						tempStr = temp + "\u2109";
					} else {
						temp = 15 + temp;
						tempStr = ((float)temp / 1) + "\u2103";
					}
				} else {
					// Other values are in half degrees. With DATA[37] at 0, 44 shows 44/2 as
					// "22.0℃", or 32 + 9*44/10 = 32 + 39 as "71℉". With any other DATA[37], the
					// halved value is labelled Fahrenheit, so 144 gives "72.0℉".
					if (tempunit == 0) {
						if (unit == 1) {
							temp = 32 + (9 * temp) / 10;
							tempStr = temp + "\u2109";
						} else {
							tempStr = ((float) temp / 2) + "\u2103";
						}
					} else {
						tempStr = ((float) temp / 2) + "\u2109";
					}
				}
				((TextView) (findViewById(R.id.tv_text1))).setText(tempStr);
			}
		}
	}
	
	/**
	 * Same conversion as mUpdateAirTempLeft, applied to DATA[28] and drawn into tv_text2; a change
	 * to one should be made to both.
	 */
	private void mUpdateAirTempRight() {
		int temp = DataCanbus.DATA[28];
		int tempunit = DataCanbus.DATA[37];
		int unit = SystemProperties.getInt("persist.fyt.temperature", 0);
		
		if ((TextView) (findViewById(R.id.tv_text2)) != null) {
			if (temp == -2) {
				((TextView) (findViewById(R.id.tv_text2))).setText("LO");
			} else if (temp == -3) {
				((TextView) (findViewById(R.id.tv_text2))).setText("HI");
			} else if (temp == -1) {
				((TextView) (findViewById(R.id.tv_text2))).setText("NO");
			} else {
				String tempStr;
								
				if (temp >= 1 && temp <= 16) {
					if (unit == 1) {
						temp = 32 + (9 * (temp + 15)) / 5; 
						tempStr = temp + "\u2109";
					} else {
						temp = 15 + temp;
						tempStr = ((float)temp / 1) + "\u2103";
					}
				} else {
					if (tempunit == 0) {
						if (unit == 1) {
							temp = 32 + (9 * temp) / 10;
							tempStr = temp + "\u2109";
						} else {
							tempStr = ((float) temp / 2) + "\u2103";
						}
					} else {
						tempStr = ((float) temp / 2) + "\u2109";
					}
				}
				((TextView) (findViewById(R.id.tv_text2))).setText(tempStr);
			}
		}
	}
	
	/**
	 * Called with true on each press of the main layout, and with false on moves of more than 20
	 * units, on release and on destroy.
	 */
	private void mUpdatermCalTime(boolean check){
	}

	/**
	 * Camera view kept only on the old platform; on the new one the view is stored in
	 * FFuncMain.mJCameraTextureView instead.
	 */
	private CameraTexture mCameraTexture;

	private void initUI() {
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			// On the old platform the camera view is hidden unless FinalShare.isSofia() is true.
			if(!FinalShare.isSofia()){
				mCameraTexture.setVisibility(View.GONE);
			}
		}	
		// Each button is looked up and wired only if the current layout has it, so either layout
		// may leave some out; all of them share onTouch below.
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
		if (findViewById(R.id.btn_plus24) != null) {
			((Button) findViewById(R.id.btn_plus24)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus25) != null) {
			((Button) findViewById(R.id.btn_plus25)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus26) != null) {
			((Button) findViewById(R.id.btn_plus26)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus27) != null) {
			((Button) findViewById(R.id.btn_plus27)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus28) != null) {
			((Button) findViewById(R.id.btn_plus28)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus29) != null) {
			((Button) findViewById(R.id.btn_plus29)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus30) != null) {
			((Button) findViewById(R.id.btn_plus30)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus31) != null) {
			((Button) findViewById(R.id.btn_plus31)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus32) != null) {
			((Button) findViewById(R.id.btn_plus32)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus33) != null) {
			((Button) findViewById(R.id.btn_plus33)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus34) != null) {
			((Button) findViewById(R.id.btn_plus34)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus35) != null) {
			((Button) findViewById(R.id.btn_plus35)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus36) != null) {
			((Button) findViewById(R.id.btn_plus36)).setOnTouchListener(this);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		// The main layout forwards raw touches to the canbus as command 1. The first value is an
		// action byte (1 down, 2 move, 0 up or cancel), followed by x and y, each as a high and a
		// low byte.
		mLayoutMain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Kept as the anchor view passed to the dialogs shown by mCalTime.
				vLzBBaview = v;
				// Scale touch position to an 800x480 coordinate space
				touchX = (int) (event.getX() * 800 / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 480 / mLayoutMain.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// num counts mCalTime ticks and restarts from 0 at each press.
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// For example, x 512 on a 1024-wide layout gives 512*800/1024 = 400, which is
					// 0x190 and is sent as bytes 1 and 144.
					DataCanbus.PROXY.cmd(
							1,
							new int[] { 1, (touchX >> 8) & 0xFF,
									(touchX >> 0) & 0xFF,
									(touchY >> 8) & 0xFF,
									(touchY >> 0) & 0xFF }, null,
							null);
					break;
				case MotionEvent.ACTION_MOVE:
					// The previous point is updated only when the position changes; a jump of more
					// than 20 units on either axis also calls mUpdatermCalTime(false).
					if (touchX_pre != touchX || touchY_pre != touchY) {
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
						}
						touchX_pre = touchX;
						touchY_pre = touchY;
					}
	
					// Every move event is sent, even when the scaled point has not changed.
					DataCanbus.PROXY.cmd(
							1,
							new int[] { 2, (touchX >> 8) & 0xFF,
									(touchX >> 0) & 0xFF,
									(touchY >> 8) & 0xFF,
									(touchY >> 0) & 0xFF }, null,
							null);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mUpdatermCalTime(false);
					// The release is sent only while num is below 2, that is, before mCalTime has
					// counted two ticks since the press.
					if (num < 2) {
						DataCanbus.PROXY.cmd(
								1,
								new int[] { 0, (touchX >> 8) & 0xFF,
										(touchX >> 0) & 0xFF,
										(touchY >> 8) & 0xFF,
										(touchY >> 0) & 0xFF }, null,
								null);
					}
					num = 0;
					break;
				}
				// Returning true on down keeps the rest of the gesture, including moves and up,
				// coming to this listener.
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handles so that nothing refers to the destroyed activity.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}

	/**
	 * Passes the same four fixed values to FFuncMain.changeDisplay on every resume.
	 */
	public void changeDisplay() {
		FFuncMain.changeDisplay(156,11, 710, 415);
	}

	/**
	 * Maps each button to a group and a command: air buttons use group 1 and the rest use group 2,
	 * and several ids share a command. btn_plus2 maps to 0, so it sends nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		cmdId = 0;
		boolean air = false;
		switch (v.getId()) {
		case R.id.btn_plus1:
			cmdId = 2;
			break;
		case R.id.btn_plus2:
			cmdId = 0;
			break;
		case R.id.btn_plus3:
			cmdId = 15;
			break;
		case R.id.btn_plus4:
			cmdId = 8;
			break;
		case R.id.btn_plus5:
			cmdId = 9;
			break;
		case R.id.btn_plus6:
			cmdId = 1;
			break;
		case R.id.btn_plus7:
			cmdId = 10;
			break;
		// btn_plus25 to btn_plus28 send the same commands as btn_plus9, btn_plus10, btn_plus22 and
		// btn_plus23, so either button set shown by onResume drives the same functions.
		case R.id.btn_plus9:
		case R.id.btn_plus25:
			air = true;
			cmdId = 1;
			break;
		case R.id.btn_plus8:
			cmdId = 12;
			break;
		case R.id.btn_plus34:
			cmdId = 21;
			break;
		case R.id.btn_plus10:
		case R.id.btn_plus26:
            air = true;
			cmdId = 2;			
			break;
		case R.id.btn_plus11:
			air = true;
			cmdId = 8;
			break;
		case R.id.btn_plus12:
			air = true;
			cmdId = 9;
			break;
		case R.id.btn_plus13:
			air = true;
			cmdId = 10;
			break;
		case R.id.btn_plus14:
			air = true;
			cmdId = 14;
			break;
		case R.id.btn_plus15:
			air = true;
			cmdId = 15;
			break;
		case R.id.btn_plus16:
			air = true;
			cmdId = 17;
			break;
		case R.id.btn_plus17:
			air = true;
			cmdId = 18;
			break;
		case R.id.btn_plus18:
			air = true;
			cmdId = 5;
			break;
		case R.id.btn_plus19:
			air = true;
			cmdId = 6;
			break;
		case R.id.btn_plus20:
			air = true;
			cmdId = 13;
			break;		
		case R.id.btn_plus21:
			air = true;
			cmdId = 12;
			break;
		case R.id.btn_plus22:	
		case R.id.btn_plus27:
			air = true;
			cmdId = 3;		
			break;
		case R.id.btn_plus23:	
		case R.id.btn_plus28:
			air = true;
			cmdId = 4;			
			break;
		case R.id.btn_plus24:
			air = true;
			cmdId = 11;
			break;
		case R.id.btn_plus29:
			cmdId = 16;
			break;
		case R.id.btn_plus30:
			cmdId = 17;
			break;
		case R.id.btn_plus31:
			cmdId = 18;
			break;
		case R.id.btn_plus32:
			cmdId = 19;
			break;
		case R.id.btn_plus33:
			cmdId = 20;
			break;
		case R.id.btn_plus35:
			cmdId = 22;
			break;
		// btn_plus36 falls through into default but keeps cmdId 22, the same as btn_plus35.
		case R.id.btn_plus36:
			cmdId = 22;
		default:
			break;
		}
		// A cmdId of 0 means the view sends nothing. Moves are dropped, so only press (group,
		// cmdId) and release (group, 0) are sent; CANCEL also sends the release.
		if(touchMode == MotionEvent.ACTION_MOVE || cmdId == 0)return false;
		// A press sends {1, cmdId} and a release or cancel sends {1, 0}, both as command 0; for
		// example, btn_plus12 sends {1, 9} and then {1, 0}.
		if(air) {
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				DataCanbus.PROXY.cmd(
						0,
						new int[] { 1, cmdId }, null, null);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				DataCanbus.PROXY.cmd(
						0,
						new int[] { 1, 0 }, null, null);
				break;
			}
		} else {
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				DataCanbus.PROXY.cmd(
						0,
						new int[] { 2, cmdId }, null, null);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				DataCanbus.PROXY.cmd(
						0,
						new int[] { 2, 0 }, null, null);
				break;
			}
		}
		
		// Returning false lets the button handle the event too, so its own pressed state and click
		// handling still run.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the channel to 0, unless the ignore property is set, and then finishes;
		// onPause then stops the display and removes the listeners.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
	        	FFuncMain.SET_CHANNEL(0);
	        }
			finish();
		}
		// Returns true for every key, so no key press, back or otherwise, reaches the default
		// handling.
		return true;
	}

	/**
	 * Tick counter for mCalTime; it is reset by press and release on the main layout and read by
	 * the release check.
	 */
	int num = 0;
	/**
	 * Each run adds one to num, shows a dialog on the third run, and posts itself again after 1000
	 * ms. Removing pending copies first keeps only one run scheduled at a time.
	 */
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			Log.v("zed", " == showDialog == mCalTime num" + num);
			if(num == 3){
				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				// The dialog shown depends on whether the version file contains Ls18 or Lt18.
				if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
					DialogLZBBAImage.showDialog(vLzBBaview);
				} else {
					DialogLzBBANoIcImage.showDialog(vLzBBaview);
				}
				Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	/**
	 * Set by the main layout's touch listener and null until the first touch.
	 */
	View vLzBBaview = null;
}
