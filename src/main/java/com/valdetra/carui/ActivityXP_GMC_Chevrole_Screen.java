/*
 * Full-screen Android activity that mirrors a camera or video display and relays touches and
 * button presses to the car over a CAN bus proxy, while showing climate state pushed back from the
 * bus. Each button press is turned into a command id and sent with a press (1) or release (0)
 * flag, and touches on the main area are scaled to a per-car coordinate range and sent as two-byte
 * X/Y values. The shared DataCanbus.DATA array holds the latest bus values; notifyCanbus is told
 * which index changed and redraws the matching button background or text. onResume subscribes to
 * twenty event indexes and starts the display, and onPause unsubscribes from the same twenty and
 * stops it, so both lists must stay in step.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

/**
 * Registers itself as the touch listener of each climate and control button; touches on the main
 * layout go to a separate anonymous listener set up in initUI.
 */
public class ActivityXP_GMC_Chevrole_Screen extends Activity implements
		OnTouchListener {
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy; it is null
	 * whenever no instance is alive.
	 */
	public static ActivityXP_GMC_Chevrole_Screen mInst = null;
	/**
	 * Command id chosen by the last button touch in onTouch; 0 means the touched view has no
	 * mapping and nothing is sent.
	 */
	int cmdId;
	/**
	 * Last scaled touch point on the main layout and the point kept for move comparison; these are
	 * only updated when the car id matches one of the four scaling cases.
	 */
	int touchX, touchX_pre;
	int touchY, touchY_pre;
	View mLayoutMain;
	/**
	 * Raw MotionEvent action of the last button touch, stored before the command is chosen.
	 */
	int touchMode;
	/**
	 * Bus listener: each call reads the new value at DATA[what] and redraws only the view tied to
	 * that index, so it must run on the UI thread to touch views.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		public void onNotify(int what, int[] ints, float[] floats, String[] strings) {
			// Read once up front; branches that need several values, such as the mode and
			// temperature ones, read DATA themselves.
			int canData = DataCanbus.DATA[what];
			switch (what) {
			// Index 10 is subscribed but triggers no redraw.
			case 10:
				break;
			case 11:
				// Two-state toggles map 0 to the _n drawable and 1 to the _p drawable; any other
				// value leaves the background unchanged.
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus12).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_ac_n);
					break;
				case 1:
					findViewById(R.id.btn_plus12).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_ac_p);
					break;
				}
				break;
			case 12:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus13).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_cycle_n);
					break;
				case 1:
					findViewById(R.id.btn_plus13).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_cycle_p);
					break;
				}
				break;
			case 13:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus24).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_auto_n);
					break;
				case 1:
					findViewById(R.id.btn_plus24).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_auto_p);
					break;
				}
				break;
			case 16:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus20).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_rear_n);
					break;
				case 1:
					findViewById(R.id.btn_plus20).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_rear_p);
					break;
				}
				break;
			case 18:
			case 19:
			// The three mode flags are drawn together, so a change in any one index rereads all
			// three. For example DATA[18]=1, DATA[19]=0, DATA[20]=1 gives btn_plus16 and
			// btn_plus15 their _p images and btn_plus14 its _n image.
			case 20: {
				int up_info = DataCanbus.DATA[18];
				int body_info = DataCanbus.DATA[19];
				int foot_info = DataCanbus.DATA[20];

				findViewById(R.id.btn_plus14).setBackgroundResource(
						(body_info == 1) ? R.drawable.ic_luz_yl_gmc_air_mode_body_p
								: R.drawable.ic_luz_yl_gmc_air_mode_body_n);
				findViewById(R.id.btn_plus15).setBackgroundResource(
						(foot_info == 1) ? R.drawable.ic_luz_yl_gmc_air_mode_foot_p
								: R.drawable.ic_luz_yl_gmc_air_mode_foot_n);
				findViewById(R.id.btn_plus16).setBackgroundResource(
						(up_info == 1) ? R.drawable.ic_luz_yl_gmc_air_mode_up_p
								: R.drawable.ic_luz_yl_gmc_air_mode_up_n);
				break;
			}
			// Shows the raw bus value as plain digits with no scaling or unit.
			case 21:
				((TextView) findViewById(R.id.tv_text3)).setText(""+ canData);
				break;
			// Index 27 is the left set point and 28 the right; each formats its own text view.
			case 27:
				mUpdateAirTempLeft();
				break;
			case 28:
				mUpdateAirTempRight();
				break;
			case 29:
				// Four-level indicators map values 0 to 3 onto the _0 to _3 drawables; values
				// outside that range keep the current image.
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus25).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotleft_0);
					break;
				case 1:
					findViewById(R.id.btn_plus25).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotleft_1);
					break;
				case 2:
					findViewById(R.id.btn_plus25).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotleft_2);
					break;
				case 3:
					findViewById(R.id.btn_plus25).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotleft_3);
					break;
				}
				break;
			case 30:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus28).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotright_0);
					break;
				case 1:
					findViewById(R.id.btn_plus28).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotright_1);
					break;
				case 2:
					findViewById(R.id.btn_plus28).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotright_2);
					break;
				case 3:
					findViewById(R.id.btn_plus28).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotright_3);
					break;
				}
				break;
			case 31:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus26).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowleft_0);
					break;
				case 1:
					findViewById(R.id.btn_plus26).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowleft_1);
					break;
				case 2:
					findViewById(R.id.btn_plus26).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowleft_2);
					break;
				case 3:
					findViewById(R.id.btn_plus26).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowleft_3);
					break;
				}
				break;
			case 32:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus27).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowright_0);
					break;
				case 1:
					findViewById(R.id.btn_plus27).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowright_1);
					break;
				case 2:
					findViewById(R.id.btn_plus27).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowright_2);
					break;
				case 3:
					findViewById(R.id.btn_plus27).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowright_3);
					break;
				}
				break;
			// Index 37 is the unit flag both temperature formatters read, so a change redraws both
			// sides.
			case 37:
				mUpdateAirTempLeft();
				mUpdateAirTempRight();
				break;
			case 62:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus11).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_sync_n);
					break;
				case 1:
					findViewById(R.id.btn_plus11).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_sync_p);
					break;
				}
				break;
			case 65:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus21).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_front_n);
					break;
				case 1:
					findViewById(R.id.btn_plus21).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_front_p);
					break;
				}
				break;
			case 93:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus34).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_backhotleft_0);
					break;
				case 1:
					findViewById(R.id.btn_plus34).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_backhotleft_1);
					break;
				case 2:
					findViewById(R.id.btn_plus34).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_backhotleft_2);
					break;
				case 3:
					findViewById(R.id.btn_plus34).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_backhotleft_3);
					break;
				}
				break;
			case 94:
				switch (canData) {
				case 0:
					findViewById(R.id.btn_plus35).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_backhotright_0);
					break;
				case 1:
					findViewById(R.id.btn_plus35).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_backhotright_1);
					break;
				case 2:
					findViewById(R.id.btn_plus35).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_backhotright_2);
					break;
				case 3:
					findViewById(R.id.btn_plus35).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_backhotright_3);
					break;
				}
				break;
			}
		}
	};
	/**
	 * Reset to 0 on touch down and up on the main layout; the release packet is only sent while it
	 * is below 2.
	 */
	int num = 0;
	Runnable mCalTime = new Runnable() {

		@Override
		public void run() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The platform check picks one of two layouts; the two do not hold the same set of
		// buttons, which is why initUI checks most of them for null.
		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_rzc_gmc_chevrolet_7870);
		} else {
			setContentView(R.layout.layout_xp_gmc_chevrolet);
		}
		
		// Both static references are published before initUI so other code can reach the activity
		// once it exists; onDestroy clears both.
		mInst = this;
		TheApp.displayAct = this;
		// Must follow setContentView because every lookup in initUI needs the inflated layout.
		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// On resume, command 3 gets 1 and command 6 gets 0; onPause sends the opposite pair, so
		// the two methods must change together.
		DataCanbus.PROXY.cmd(3, new int[] { 1 },
				null, null);
		DataCanbus.PROXY.cmd(6, new int[1],
				null, null);

		// Subscribes before the display starts so state changes arriving while the screen is
		// visible are drawn.
		addNotify();	
		// When the persist.lesc.video.ignore property is true, the channel is left as is;
		// otherwise channel 13 is selected before the display starts.
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// new int[1] holds a single 0, so this reverses the values sent in onResume.
		DataCanbus.PROXY.cmd(3, new int[1], null, null);
		DataCanbus.PROXY.cmd(6,
				new int[] { 1 }, null, null);
		
		FFuncMain.stopDisplay();
		
		// Unsubscribing here matches addNotify in onResume, so a paused activity does not receive
		// redraw calls for views it no longer shows.
		removeNotify();
	}

	/**
	 * Adds the same listener to twenty event indexes; every index added here also has to be
	 * removed in removeNotify and handled in notifyCanbus.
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
		DataCanbus.NOTIFY_EVENTS[29].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[30].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[31].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[32].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[37].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[93].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[94].addNotify(notifyCanbus, 1);

	}

	/**
	 * Removes the listener from exactly the indexes added in addNotify.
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
		DataCanbus.NOTIFY_EVENTS[29].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[30].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[31].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[32].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[37].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[93].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[94].removeNotify(notifyCanbus);

	}

	/**
	 * Formats DATA[27] into tv_text1. DATA[37] equal to 1 means the bus value is already
	 * Fahrenheit in tenths; otherwise it is Celsius in tenths and the persist.fyt.temperature
	 * property picks Celsius or Fahrenheit for display.
	 */
	private void mUpdateAirTempLeft() {
		String tempStr = "";
		int temp = DataCanbus.DATA[27];
		int tempunit = DataCanbus.DATA[37];
		int Unit = SystemProperties.getInt("persist.fyt.temperature", 0);

		// Returns early when the current layout has no left temperature view.
		if ((TextView) findViewById(R.id.tv_text1) == null)
			return;

		// The values 0, 30 and -1 are shown as the words LO, HI and NO before any unit handling,
		// so a raw reading equal to one of them is never shown as a number.
		if (temp == 0) {
			((TextView) findViewById(R.id.tv_text1)).setText("LO");
		} else if (temp == 30) {
			((TextView) findViewById(R.id.tv_text1)).setText("HI");
		} else if (temp == -1) {
			((TextView) findViewById(R.id.tv_text1)).setText("NO");
		} else {
			// Integer division drops the tenths: a value of 725 shows as 72℉.
			if (tempunit == 1) {
				tempStr = (temp / 10) + "℉";
			} else {
				if (Unit == 1) {
					// Tenths of Celsius to whole Fahrenheit in integer math: 225 gives 225*9 =
					// 2025, /50 = 40, +32 = 72℉.
					temp = temp * 9 / 50 + 32;
					tempStr = temp + "℉";
				} else {
					// Float division keeps one decimal: 225 shows as 22.5℃.
					tempStr = (temp / 10f) + "℃";
				}
			}
			((TextView) findViewById(R.id.tv_text1)).setText(tempStr);
		}
	}

	/**
	 * Same rules as the left side, applied to DATA[28] and tv_text2.
	 */
	private void mUpdateAirTempRight() {
		String tempStr = "";
		int temp = DataCanbus.DATA[28];
		int tempunit = DataCanbus.DATA[37];
		int Unit = SystemProperties.getInt("persist.fyt.temperature", 0);
		if ((TextView) findViewById(R.id.tv_text2) == null)
			return;

		if (temp == 0) {
			((TextView) findViewById(R.id.tv_text2)).setText("LO");
		} else if (temp == 30) {
			((TextView) findViewById(R.id.tv_text2)).setText("HI");
		} else if (temp == -1) {
			((TextView) findViewById(R.id.tv_text2)).setText("NO");
		} else {
			if (tempunit == 1) {
				tempStr = (temp / 10) + "℉";
			} else {
				if (Unit == 1) {
					temp = temp * 9 / 50 + 32;
					tempStr = temp + "℉";
				} else {
					tempStr = (temp / 10f) + "℃";
				}
			}
			((TextView) findViewById(R.id.tv_text2)).setText(tempStr);
		}
	}

	private void mUpdatermCalTime(boolean hideBar) {
	}

	/**
	 * Binds the camera view on the new platform, sets view visibility per car id, registers the
	 * button listener and installs the touch relay on the main layout.
	 */
	private void initUI() {
		if(FFuncMain.IsNewPlatform()) {
			// Hands the layout's camera view to FFuncMain; only the new-platform layout is
			// expected to contain it.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}

		// The car id decides which groups of buttons and sub-layouts exist on screen; ids not
		// listed keep the visibility set in the layout file.
		switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
		case 0x5C01C8:
			
			findViewById(R.id.layout_view2).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus30).setVisibility(View.GONE);
			findViewById(R.id.btn_plus7).setVisibility(View.GONE);
			findViewById(R.id.btn_plus29).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus24).setVisibility(View.GONE);
			findViewById(R.id.layout_view3).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus11).setVisibility(View.GONE);
			findViewById(R.id.layout_view4).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus25).setVisibility(View.GONE);
			findViewById(R.id.btn_plus26).setVisibility(View.GONE);
			findViewById(R.id.btn_plus27).setVisibility(View.GONE);
			findViewById(R.id.btn_plus28).setVisibility(View.GONE);
			findViewById(R.id.btn_plus34).setVisibility(View.GONE);
			findViewById(R.id.btn_plus35).setVisibility(View.GONE);
			break;
		// These two ids share one visibility set, though the touch listener scales them to
		// different ranges.
		case 0x5D01C8:
		case 0x5F01C8:
			
			findViewById(R.id.layout_view2).setVisibility(View.GONE);
			findViewById(R.id.btn_plus30).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus7).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus29).setVisibility(View.GONE);
			findViewById(R.id.btn_plus24).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_view3).setVisibility(View.GONE);
			findViewById(R.id.btn_plus11).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_view4).setVisibility(View.GONE);
			findViewById(R.id.btn_plus25).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus26).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus27).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus28).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus34).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus35).setVisibility(View.VISIBLE);
			break;
		case 0x5E01C8:
			findViewById(R.id.layout_view2).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus30).setVisibility(View.GONE);
			findViewById(R.id.btn_plus7).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus29).setVisibility(View.GONE);
			findViewById(R.id.btn_plus24).setVisibility(View.GONE);
			findViewById(R.id.layout_view3).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus11).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_view4).setVisibility(View.GONE);
			findViewById(R.id.btn_plus25).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus26).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus27).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus28).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus34).setVisibility(View.GONE);
			findViewById(R.id.btn_plus35).setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Each button is only wired when present, since the two layouts hold different sets;
		// buttons hidden by the switch above stay wired but cannot be touched while GONE.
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
		if (findViewById(R.id.btn_plus34) != null) {
			((Button) findViewById(R.id.btn_plus34)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus35) != null) {
			((Button) findViewById(R.id.btn_plus35)).setOnTouchListener(this);
		}

		// Touches on the main area are not buttons: they are scaled and forwarded as raw
		// coordinates with command 2.
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps the last view touched on the main layout in vLzBBaview.
				vLzBBaview = v;
				// Scale the touch point to the head unit's screen resolution
				switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
				// Scale is event position times the range maximum over the view size. For example
				// on a 1024-pixel-wide view, x = 512 gives 512*799/1024 = 399.5, cut to 399.
				case 0x5C01C8:
					touchX = (int) (event.getX() * 799 / mLayoutMain.getWidth());
					touchY = (int) (event.getY() * 479 / mLayoutMain
							.getHeight());
					break;
				case 0x5D01C8:
					touchX = (int) (event.getX() * 1279 / mLayoutMain
							.getWidth());
					touchY = (int) (event.getY() * 767 / mLayoutMain
							.getHeight());
					break;
				case 0x5E01C8:
					touchX = (int) (event.getX() * 1023 / mLayoutMain
							.getWidth());
					touchY = (int) (event.getY() * 1023 / mLayoutMain
							.getHeight());
					break;
				case 0x5F01C8:
					touchX = (int) (event.getX() * 799 / mLayoutMain.getWidth());
					touchY = (int) (event.getY() * 479 / mLayoutMain
							.getHeight());
					break;
				}

				// Down and move both send a pressed packet with the current point; up or cancel
				// sends a released packet.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Payload is the pressed flag then X and Y as big-endian byte pairs: X = 399
					// (0x18F) is sent as 1 and 143.
					DataCanbus.PROXY
							.cmd(2, new int[] { 1,
									(touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF,
									(touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF },
									null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					// Up and cancel send the released packet with the last scaled point rather
					// than a fresh one when the car id had no scaling case.
					if (num < 2) {
						DataCanbus.PROXY.cmd(
								2,
								new int[] { 0, (touchX >> 8) & 0xFF,
										(touchX >> 0) & 0xFF,
										(touchY >> 8) & 0xFF,
										(touchY >> 0) & 0xFF }, null, null);
					}
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// The stored previous point only moves when the new point differs; a jump of
					// more than 20 scaled units on either axis also calls mUpdatermCalTime(false).
					if (touchX_pre != touchX || touchY_pre != touchY) {
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
						}
						touchX_pre = touchX;
						touchY_pre = touchY;
					}

					DataCanbus.PROXY
							.cmd(2, new int[] { 1,
									(touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF,
									(touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF },
									null, null);
					break;
				}
				// Returning true consumes the down event, which Android needs for this view to go
				// on receiving the move and up events of the same gesture.
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Cleared after super.onDestroy so the static fields no longer point at a destroyed
		// activity.
		mInst = null;
		TheApp.displayAct = null;
	}

	/**
	 * Maps the touched button to a command id and whether it belongs to the climate group, then
	 * sends the press or release packet.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent eve) {
		touchMode = eve.getAction();
		cmdId = 0;
		boolean hasAirCmd = false;
		// Buttons with no case here, such as btn_plus17, leave cmdId at 0 and send nothing.
		switch (v.getId()) {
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
			cmdId = 8;
			break;
		case R.id.btn_plus6:
			cmdId = 9;
			break;
		case R.id.btn_plus7:
			cmdId = 5;
			break;
		// Climate buttons set hasAirCmd and go out on command 0; the rest go out on command 1,
		// both with the payload {cmdId, flag}.
		case R.id.btn_plus9:
			hasAirCmd = true;
			cmdId = 31;
			break;
		case R.id.btn_plus34:
			hasAirCmd = true;
			cmdId = 38;
			break;
		case R.id.btn_plus10:
			hasAirCmd = true;
			cmdId = 30;
			break;
		case R.id.btn_plus11:
			hasAirCmd = true;
			cmdId = 23;
			break;
		case R.id.btn_plus12:
			hasAirCmd = true;
			cmdId = 17;
			break;
		case R.id.btn_plus13:
			hasAirCmd = true;
			cmdId = 19;
			break;
		case R.id.btn_plus14:
			hasAirCmd = true;
			cmdId = 24;
			break;
		case R.id.btn_plus15:
			hasAirCmd = true;
			cmdId = 26;
			break;
		case R.id.btn_plus16:
			hasAirCmd = true;
			cmdId = 27;
			break;
		case R.id.btn_plus18:
			hasAirCmd = true;
			cmdId = 29;
			break;
		case R.id.btn_plus19:
			hasAirCmd = true;
			cmdId = 28;
			break;
		case R.id.btn_plus20:
			hasAirCmd = true;
			cmdId = 22;
			break;
		case R.id.btn_plus21:
			hasAirCmd = true;
			cmdId = 21;
			break;
		case R.id.btn_plus22:
			hasAirCmd = true;
			cmdId = 33;
			break;
		case R.id.btn_plus23:
			hasAirCmd = true;
			cmdId = 34;
			break;
		case R.id.btn_plus24:
			hasAirCmd = true;
			cmdId = 20;
			break;
		case R.id.btn_plus25:
			hasAirCmd = true;
			cmdId = 34;
			break;
		case R.id.btn_plus26:
			hasAirCmd = true;
			cmdId = 35;
			break;
		case R.id.btn_plus27:
			hasAirCmd = true;
			cmdId = 37;
			break;
		case R.id.btn_plus28:
			hasAirCmd = true;
			cmdId = 36;
			break;
		case R.id.btn_plus29:
			cmdId = 7;
			break;
		case R.id.btn_plus30:
			cmdId = 6;
			break;
		case R.id.btn_plus35:
			hasAirCmd = true;
			cmdId = 39;
			break;
		}
		// Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL send anything. Move and other actions are ignored.
		if (touchMode != -1 && cmdId != 0) {
			// The flag is 1 on down and 0 on up or cancel, so the receiver sees a full
			// press-and-release for each touch.
			if (hasAirCmd) {
				switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(0, new int[] {
							cmdId, 1 }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(0,
							new int[] { cmdId, 0 }, null, null);
					break;
				}
			} else {
				switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(1, new int[] {
							cmdId, 1 }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(1,
							new int[] { cmdId, 0 }, null, null);
					break;
				}
			}
		}
		// Returning false lets the Button's own touch handling run, so its pressed state and click
		// handling still work.
		return false;
	}

	/**
	 * Last view passed to the main-layout touch listener.
	 */
	View vLzBBaview = null;

	/**
	 * Back resets the channel unless the ignore property is set, then finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			ActivityXP_GMC_Chevrole_Screen.this.finish();
		}
		// Returns true for every key, so no key reaches the default Activity handling, including
		// Back's own default.
		return true;
	}
}
