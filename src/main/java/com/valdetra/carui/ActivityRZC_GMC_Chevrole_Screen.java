/*
 * Full-screen Activity that shows a camera or video picture with vehicle climate controls, kept in
 * step with the canbus data store in both directions. onResume sends commands 2 and 6, registers
 * notifyCanbus for a fixed list of update codes, sets the display area and video channel, and
 * onPause undoes these in turn. Incoming updates read DataCanbus.DATA and swap button backgrounds
 * or set temperature and text labels. Button touches become press and release commands. Touches on
 * the main layout are sent as scaled coordinates, while mCalTime counts seconds to open a dialog.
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
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

import share.FinalShare;

public class ActivityRZC_GMC_Chevrole_Screen extends Activity implements View.OnTouchListener {
	private CameraTexture mCameraTexture;
	/**
	 * Points at the live instance from onCreate until onDestroy clears it, so other code can reach
	 * the screen while it exists.
	 */
	public static ActivityRZC_GMC_Chevrole_Screen mInst;
	/**
	 * Last touch position on the main layout after scaling, x into 0..1023 and y into 0..1000,
	 * reused by the UP branch when it sends a release.
	 */
	int touchX, touchY;
	/**
	 * Both are overwritten at the start of each button onTouch call, so they only hold the most
	 * recent event.
	 */
	int touchMode;
	int cmdId;
	View mLayoutMain;
	/**
	 * Each update code is handled on its own. The value is read from DataCanbus.DATA rather than
	 * from the arrays passed in. Two-state codes use 0 and 1, level codes use 0 to 3, and any
	 * other value leaves the view as it was.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray) {
			// Read once before the switch, so every case sees the stored value for the code that
			// fired.
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 11:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus12).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_ac_n);
					break;
				case 1:
					findViewById(R.id.btn_plus12).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_ac_p);
					break;
				default:
					break;
				}
				break;
			case 12:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus13).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_cycle_n);
					break;
				case 1:
					findViewById(R.id.btn_plus13).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_cycle_p);
					break;
				default:
					break;
				}
				break;
			case 13:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus24).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_auto_n);
					break;
				case 1:
					findViewById(R.id.btn_plus24).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_auto_p);
					break;
				default:
					break;
				}
				break;
			case 16:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus20).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_rear_n);
					break;
				case 1:
					findViewById(R.id.btn_plus20).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_rear_p);
					break;
				default:
					break;
				}
				break;
			case 18:
			case 19:
			case 20:
				// Codes 18, 19 and 20 share one branch, and all three stored values are read
				// again. A change to any one of them redraws all three mode buttons together, so
				// no button keeps a stale look.
				int up = DataCanbus.DATA[18];
				int body = DataCanbus.DATA[19];
				int foot = DataCanbus.DATA[20];

				findViewById(R.id.btn_plus14).setBackgroundResource(
						body == 1 ? R.drawable.ic_luz_yl_gmc_air_mode_body_p
								: R.drawable.ic_luz_yl_gmc_air_mode_body_n);
				findViewById(R.id.btn_plus15).setBackgroundResource(
						foot == 1 ? R.drawable.ic_luz_yl_gmc_air_mode_foot_p
								: R.drawable.ic_luz_yl_gmc_air_mode_foot_n);
				findViewById(R.id.btn_plus16).setBackgroundResource(
						up == 1 ? R.drawable.ic_luz_yl_gmc_air_mode_up_p
								: R.drawable.ic_luz_yl_gmc_air_mode_up_n);
				break;
			case 21:
				((TextView) findViewById(R.id.tv_text3)).setText("" + value);
				break;
			case 27:
				// The left temperature depends on both DATA[27] and DATA[37], so code 37 below
				// refreshes both sides as well.
				mUpdateAirTempLeft();
				break;
			case 28:
				mUpdateAirTempRight();
				break;
			case 29:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus25).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_hotleft_0);
					break;
				case 1:
					findViewById(R.id.btn_plus25).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_hotleft_1);
					break;
				case 2:
					findViewById(R.id.btn_plus25).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_hotleft_2);
					break;
				case 3:
					findViewById(R.id.btn_plus25).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_hotleft_3);
					break;
				default:
					break;
				}
				break;
			case 30:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus28).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_hotright_0);
					break;
				case 1:
					findViewById(R.id.btn_plus28).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_hotright_1);
					break;
				case 2:
					findViewById(R.id.btn_plus28).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_hotright_2);
					break;
				case 3:
					findViewById(R.id.btn_plus28).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_hotright_3);
					break;
				default:
					break;
				}
				break;
			case 31:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus26).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_blowleft_0);
					break;
				case 1:
					findViewById(R.id.btn_plus26).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_blowleft_1);
					break;
				case 2:
					findViewById(R.id.btn_plus26).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_blowleft_2);
					break;
				case 3:
					findViewById(R.id.btn_plus26).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_blowleft_3);
					break;
				default:
					break;
				}
				break;
			case 32:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus27).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_blowright_0);
					break;
				case 1:
					findViewById(R.id.btn_plus27).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_blowright_1);
					break;
				case 2:
					findViewById(R.id.btn_plus27).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_blowright_2);
					break;
				case 3:
					findViewById(R.id.btn_plus27).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_blowright_3);
					break;
				default:
					break;
				}
				break;
			// Code 37 is the unit flag that both temperature methods read, so a change to it
			// reformats the two labels.
			case 37:
				mUpdateAirTempLeft();
				mUpdateAirTempRight();
				break;
			case 62:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus11).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_sync_n);
					break;
				case 1:
					findViewById(R.id.btn_plus11).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_sync_p);
					break;
				default:
					break;
				}
				break;
			case 65:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus21).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_front_n);
					break;
				case 1:
					findViewById(R.id.btn_plus21).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_front_p);
					break;
				default:
					break;
				}
				break;
			case 93:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus34).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_backhotleft_0);
					break;
				case 1:
					findViewById(R.id.btn_plus34).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_backhotleft_1);
					break;
				case 2:
					findViewById(R.id.btn_plus34).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_backhotleft_2);
					break;
				case 3:
					findViewById(R.id.btn_plus34).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_backhotleft_3);
					break;
				default:
					break;
				}
				break;
			case 94:
				switch (value) {
				case 0:
					findViewById(R.id.btn_plus35).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_backhotright_0);
					break;
				case 1:
					findViewById(R.id.btn_plus35).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_backhotright_1);
					break;
				case 2:
					findViewById(R.id.btn_plus35).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_backhotright_2);
					break;
				case 3:
					findViewById(R.id.btn_plus35).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_backhotright_3);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Picks the layout. initUI repeats the same check to decide which camera view class the id
		// ct_sofia_dj_ats_camera is cast to, so the two choices must stay paired.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_yl_gmc_chevrolet_7870);
		} else {
			setContentView(R.layout.layout_rzc_gmc_chevrolet);
		}
		// Set before initUI so the static handle and TheApp.displayAct exist once the views are
		// wired. onDestroy clears both.
		mInst = this;
		TheApp.displayAct = this;
		// Must follow setContentView, because every findViewById inside it needs the inflated
		// layout.
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends 0 for commands 2 and 6 on every resume, and onPause sends 1 for the same two, so
		// each visible period is bracketed by a matching pair.
		DataCanbus.PROXY.cmd(2, new int[1], null, null);
		DataCanbus.PROXY.cmd(6, new int[1], null, null);
		addNotify();
		changeDisplay();
		// When the persist.lesc.video.ignore property is true the channel is left untouched. The
		// back key in onKeyDown uses the same test before it sets channel 0.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors onResume with the value 1. Display is stopped and listeners removed only after
		// these are sent.
		DataCanbus.PROXY.cmd(2, new int[] { 1 }, null, null);
		DataCanbus.PROXY.cmd(6, new int[] { 1 }, null, null);

		FFuncMain.stopDisplay();
		removeNotify();
	}

	/**
	 * Registers the same listener on each listed code. removeNotify must list exactly the same
	 * indices, or a listener stays attached after onPause.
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
	 * Index for index the same list as addNotify, called from onPause.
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
	 * Builds the left temperature label from DATA[27], choosing the format by the unit flag in
	 * DATA[37] first, then by the persist.fyt.temperature property, which defaults to 0.
	 */
	private void mUpdateAirTempLeft() {
		int temp = DataCanbus.DATA[27];
		int tempunit = DataCanbus.DATA[37];
		int Unit = SystemProperties.getInt("persist.fyt.temperature", 0);
		String tempStr;
		// Only the tv_text1 lookup is null-checked, so a layout without this label skips the
		// update.
		if (((TextView) findViewById(R.id.tv_text1)) != null) {
			// The markers 0, 30 and -1 are tested before any conversion, so these raw values show
			// LO, HI or NO whatever the unit.
			if (temp == 0) {
				((TextView) findViewById(R.id.tv_text1)).setText("LO");
			} else if (temp == 30) {
				((TextView) findViewById(R.id.tv_text1)).setText("HI");
			} else if (temp == -1) {
				((TextView) findViewById(R.id.tv_text1)).setText("NO");
			} else {
				if (tempunit == 1) {
					// Integer arithmetic throughout. For example a raw 220 gives (220-160)/5+600 =
					// 612, and 612/10 shows "61℉".
					temp=(temp-160)/5+600;
					tempStr = new StringBuilder(String.valueOf(temp / 10)).append("℉")
							.toString();
				} else {
					if (Unit == 1) {
						// Integer division truncates. A raw 220 gives 220*9/50 = 39 (not 39.6),
						// plus 32 shows "71℉".
						temp = (temp * 9 / 50 + 32);
						tempStr = new StringBuilder(String.valueOf(temp)).append("℉")
								.toString();
					} else {
						// Float division keeps one decimal, so a raw 220 shows "22.0℃".
						tempStr = new StringBuilder(String.valueOf(temp / 10.0f))
								.append("℃").toString();
					}
				}
				((TextView) findViewById(R.id.tv_text1)).setText(tempStr);
			}
		}
	}

	/**
	 * Same rules as mUpdateAirTempLeft but reads DATA[28] and writes tv_text2. The two must be
	 * changed together to keep both sides consistent.
	 */
	private void mUpdateAirTempRight() {
		int temp = DataCanbus.DATA[28];
		int tempunit = DataCanbus.DATA[37];
		int Unit = SystemProperties.getInt("persist.fyt.temperature", 0);
		String tempStr;
		if (((TextView) findViewById(R.id.tv_text2)) != null) {
			if (temp == 0) {
				((TextView) findViewById(R.id.tv_text2)).setText("LO");
			} else if (temp == 30) {
				((TextView) findViewById(R.id.tv_text2)).setText("HI");
			} else if (temp == -1) {
				((TextView) findViewById(R.id.tv_text2)).setText("NO");
			} else {
				if (tempunit == 1) {
					temp=(temp-160)/5+600;
					tempStr = new StringBuilder(String.valueOf(temp/10)).append("℉")
							.toString();
				} else {
					if (Unit == 1) {
						temp = (temp * 9 / 50 + 32);
						tempStr = new StringBuilder(String.valueOf(temp)).append("℉")
								.toString();
					} else {
						tempStr = new StringBuilder(String.valueOf(temp / 10.0f))
								.append("℃").toString();
					}
				}
				((TextView) findViewById(R.id.tv_text2)).setText(tempStr);
			}
		}
	}

	/**
	 * Seconds counted by mCalTime. The layout touch handler resets it on press and release and
	 * tests it before sending a release.
	 */
	int num = 0;

	/**
	 * Each run bumps num, then removes any pending copy of itself before posting again 1000 ms
	 * later. That keeps at most one instance queued on the HandlerUI handler. The dialog opens
	 * only when num is exactly 3, so it does not open again until num is reset to 0.
	 */
	Runnable mCalTime = new Runnable() {
		public void run() {
			num++;
			Log.v("zed", " == showDialog == mCalTime num" + num);
			if (num == 3) {
				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				// The version file is read twice. If its content contains either marker string,
				// DialogLZBBAImage is used, otherwise DialogLzBBANoIcImage, both anchored to the
				// last touched view.
				if ((FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain
						.readFile("/sys/fytver/fyt_bin_version").contains("Lt18"))) {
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
	 * Holds the view from the latest main-layout touch and is passed to the dialog. It stays null
	 * until the first touch.
	 */
	View vLzBBaview = null;

	private void mUpdatermCalTime(boolean check) {
	}

	/**
	 * Wires the camera view, then attaches this Activity as touch listener on each button id that
	 * exists in the chosen layout. The null checks let one method serve both layouts.
	 */
	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			// On the old platform the camera view is used without a null check, so that layout
			// must contain ct_sofia_dj_ats_camera. It is hidden unless FinalShare.isSofia() is
			// true.
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		// btn_plus17, btn_plus34 and btn_plus35 get this listener too, but onTouch has no case for
		// them. Their cmdId stays 0 and no command is sent.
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

		if (findViewById(R.id.btn_plus34) != null) {
			((Button) findViewById(R.id.btn_plus34)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus35) != null) {
			((Button) findViewById(R.id.btn_plus35)).setOnTouchListener(this);
		}

		// Used without a null check, so both layouts need a view with id layout_main.
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// The float position is scaled by the view size and then truncated. For example x
				// = 355 on width 710 gives 511, and y = 207.5 on height 415 gives 500.
				touchX = (int) (event.getX() * (0x3ff) / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * (1000) / mLayoutMain.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A new press restarts the counter before the press packet goes out.
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;

					// Command 0x10 carries a state byte (1 = pressed) and then x and y as high and
					// low bytes. x = 511 becomes 1, 255 and y = 500 becomes 1, 244.
					DataCanbus.PROXY
							.cmd(0x10,
									new int[] { 1, (touchX >> 8) & 0xff,
											(touchX >> 0) & 0xff, (touchY >> 8) & 0xff, touchY >> 0 & 0xff }, null,
									null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					// The release packet is sent only while num is below 2. num is reset
					// afterwards either way, ready for the next press.
					if (num < 2) {
						DataCanbus.PROXY
								.cmd(0x10,
										new int[] { 0, (touchX >> 8) & 0xff,
												(touchX >> 0) & 0xff, (touchY >> 8) & 0xff, touchY >> 0 & 0xff },
										null, null);
					}
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// The previous point moves only when the scaled position changes. A jump of
					// more than 20 units on either axis also calls mUpdatermCalTime(false).
					if (touchX_pre != touchX || touchY_pre != touchY) {
						if (Math.abs(touchX - touchX_pre) > 20 || Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
						}
						touchX_pre = touchX;
						touchY_pre = touchY;
					}

					// A pressed packet with the current coordinates is sent on every MOVE event,
					// whether or not the position changed.
					DataCanbus.PROXY
							.cmd(0x10,
									new int[] { 1, (touchX >> 8) & 0xff,
											(touchX >> 0) & 0xff, (touchY >> 8) & 0xff, touchY >> 0 & 0xff }, null,
									null);
					break;
				}
				return true;// 必须返回true表明在MOVE或UP事件中可以继续获得事件
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handles set in onCreate so they do not point at a destroyed Activity.
		mInst = null;
		TheApp.displayAct = null;
	}

	public void changeDisplay() {
		// Passes four fixed values to FFuncMain.changeDisplay. onResume calls this each time the
		// screen comes back.
		FFuncMain.changeDisplay(156, 11, 710, 415);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getAction includes pointer bits on multi-touch events, and MOVE is not handled, so only
		// plain DOWN, UP and CANCEL lead to a command.
		touchMode = event.getAction();
		cmdId = 0;
		int aircmd = 0;

		// Maps each button id to a cmdId, and marks it with aircmd when it belongs to the command
		// 10 group. Ids without a case leave cmdId at 0, and the check below then sends nothing.
		switch (v.getId()) {
		case R.id.btn_plus1:
			cmdId = 1;
			break;
		case R.id.btn_plus2:
			cmdId = 80;
			break;
		case R.id.btn_plus3:
			cmdId = 2;
			break;
		case R.id.btn_plus4:
			cmdId = 3;
			break;
		case R.id.btn_plus5:
			cmdId = 23;
			break;
		case R.id.btn_plus6:
			cmdId = 24;
			break;
		case R.id.btn_plus7:
			cmdId = 6;
			break;
		case R.id.btn_plus9:
			cmdId = 3;
			aircmd = 1;
			break;
		case R.id.btn_plus10:
			cmdId = 2;
			aircmd = 1;
			break;
		case R.id.btn_plus11:
			cmdId = 16;
			aircmd = 1;
			break;
		case R.id.btn_plus12:
			cmdId = 23;
			aircmd = 1;
			break;
		case R.id.btn_plus13:
			cmdId = 25;
			aircmd = 1;
			break;
		case R.id.btn_plus14:
			cmdId = 7;
			aircmd = 1;
			break;
		case R.id.btn_plus15:
			cmdId = 8;
			aircmd = 1;
			break;
		case R.id.btn_plus16:
			cmdId = 6;
			aircmd = 1;
			break;
		case R.id.btn_plus18:
			cmdId = 10;
			aircmd = 1;
			break;
		case R.id.btn_plus19:
			cmdId = 9;
			aircmd = 1;
			break;
		case R.id.btn_plus20:
			cmdId = 20;
			aircmd = 1;
			break;
		case R.id.btn_plus21:
			cmdId = 18;
			aircmd = 1;
			break;
		case R.id.btn_plus22:
			cmdId = 5;
			aircmd = 1;
			break;
		case R.id.btn_plus23:
			cmdId = 4;
			aircmd = 1;
			break;
		case R.id.btn_plus24:
			cmdId = 21;
			aircmd = 1;
			break;
		case R.id.btn_plus25:
			cmdId = 11;
			aircmd = 1;
			break;
		case R.id.btn_plus26:
			cmdId = 12;
			aircmd = 1;
			break;
		case R.id.btn_plus27:
			cmdId = 14;
			aircmd = 1;
			break;
		case R.id.btn_plus28:
			cmdId = 13;
			aircmd = 1;
			break;
		default:
			break;
		}

		if (touchMode != -1 && cmdId != 0) {
			// The same cmdId can appear in both groups, for example 2 for btn_plus3 and
			// btn_plus10. aircmd decides whether it goes out through command 10 or command 15. The
			// second value is 1 on press and 0 on release or cancel.
			if (aircmd == 1) {
				switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(10, new int[] { cmdId, 1 }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(10, new int[] { cmdId, 0 }, null, null);
					break;
				}
			} else {
				switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(15, new int[] { cmdId, 1 }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(15, new int[] { cmdId, 0 }, null, null);
					break;
				}
			}
		}
		// Returning false leaves the event to the button's own handling, so its pressed state and
		// any click still happen.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key returns true below, so every key is consumed here. Only the back key acts,
		// restoring channel 0 when allowed and finishing the Activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}

	/**
	 * Last position already seen during a drag. Set on ACTION_DOWN and updated in ACTION_MOVE when
	 * the scaled point changes.
	 */
	int touchX_pre, touchY_pre;

}
