/*
 * Shows a full-screen climate and camera screen. It mirrors CAN bus air-conditioning state onto
 * button backgrounds and text, and turns touches into DataCanbus.PROXY commands. onCreate inflates
 * one of two layouts and wires the listeners in initUI. onResume sends start commands, registers
 * notifyCanbus for a fixed set of event indices and starts the display, and onPause undoes these
 * steps. notifyCanbus reads each value from DataCanbus.DATA at its event index. Button touches go
 * out as command 0 with a group byte and an id, and touches on the main layout go out as command 1
 * with scaled coordinates.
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

public class ActivityLZ_YL_GMC_Chevrole_Screen extends Activity implements
		OnTouchListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity exists;
	 * other code can use it to reach the live screen.
	 */
	public static ActivityLZ_YL_GMC_Chevrole_Screen mInst;
	private CameraTexture mCameraTexture;
	View mLayoutMain;
	/**
	 * Touch state shared between the two touch listeners. touchMode and cmdId are overwritten on
	 * every button touch and hold nothing between events.
	 */
	int touchX, touchY, touchX_pre, touchY_pre, touchMode, cmdId;
	/**
	 * Runs for every event index registered in addNotify. Each case reads the current value from
	 * DataCanbus.DATA rather than from the callback arguments, so a redraw always shows the latest
	 * stored state. An index without a case, such as 10, reaches this method but changes nothing.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int what, int[] ints, float[] flts, String[] strs) {
			// Read once before the switch; the multi-field cases below read their other indices
			// themselves.
			int value = DataCanbus.DATA[what];
			switch (what) {
			case 11:// AC
				// Only 0 and 1 change the icon; any other value leaves the previous background in
				// place. The same holds for every two-state case below.
				switch (value) {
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
			case 12:// CYCLE
				switch (value) {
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

			case 16:// AIR REAR
				switch (value) {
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
			// Shown as a raw decimal number with no scaling; for example, a stored 5 displays as
			// "5".
			case 21:
				((TextView) (findViewById(R.id.tv_text3)))
						.setText("" + value);
				break;
			// Index 37 is the same slot that both temperature helpers read as the unit flag
			// (0x25), so a unit change redraws both sides.
			case 37:
				mUpdateAirTempLeft();
				mUpdateAirTempRight();
				break;
			case 29:
				// Bit 3 selects which of two icons the value drives. With the bit set, btn_plus25
				// is reset to level 0 and 16 minus the value picks the btn_plus26 level: 15 gives
				// 1, 14 gives 2 and 13 gives 3. Any other value with bit 3 set, such as 8, leaves
				// btn_plus26 unchanged.
				if ((value & (1 << 3)) != 0) {
					findViewById(R.id.btn_plus25).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotleft_0);

					switch (16 - value) {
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
				} else {
					findViewById(R.id.btn_plus26).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowleft_0);
					switch (value) {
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
				}
				break;
			case 30:
				// Same encoding as index 29 for the other side: bit 3 set drives btn_plus27
				// through 16 minus the value, with 15, 14 and 13 giving levels 1, 2 and 3. Bit
				// clear drives btn_plus28 with 0 to 3.
				if ((value & (1 << 3)) != 0) {
					findViewById(R.id.btn_plus28).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_hotright_0);

					switch (16 - value) {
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
				} else {
					findViewById(R.id.btn_plus27).setBackgroundResource(
							R.drawable.ic_luz_yl_gmc_air_blowright_0);
					switch (value) {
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
				}
				break;
			// Index 27 equals 0x1B, the slot mUpdateAirTempLeft reads, so only the left text needs
			// a redraw.
			case 27:
				mUpdateAirTempLeft();
				break;
			// Index 28 equals 0x1C, the slot mUpdateAirTempRight reads.
			case 28:
				mUpdateAirTempRight();
				break;
			// The three flags are independent, so a change to any one of them redraws all three
			// buttons from the stored values. Each button is lit only when its flag is exactly 1.
			case 18:
			case 19:
			case 20:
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
				}
				break;

			case 65:// FRONT
				switch (value) {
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
			case 62:// SYNC
				switch (value) {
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
			// Values 0 to 3 pick one of four level icons; anything else keeps the current icon.
			// Index 94 below follows the same rule for btn_plus35.
			case 93:// BACK_HOT_LEFT
				switch (value) {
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
			case 94:// BACK_HOT_RIGHT
				switch (value) {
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
	 * Counts mCalTime ticks. The main-layout listener resets it to 0 on every press and release
	 * and reads it to decide whether a release packet is sent.
	 */
	int num = 0;
	/**
	 * Each run increments num and reposts itself one second later. The remove call before
	 * postDelayed keeps at most one pending copy on the HandlerUI queue. When num reaches exactly
	 * 3, a dialog is shown for vLzBBaview. The dialog class depends on whether a version file read
	 * through FFuncMain.readFile contains either of two markers.
	 */
	Runnable mCalTime = new Runnable() {
		public void run() {
			num++;
			Log.v("zed", " == showDialog == mCalTime num" + num);
			if (num == 3) {
				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains(
						"Ls18")
						|| FFuncMain.readFile("/sys/fytver/fyt_bin_version")
								.contains("Lt18")) {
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
	 * The view last touched on the main layout, stored by its listener so mCalTime can pass it to
	 * the dialog.
	 */
	View vLzBBaview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FFuncMain.IsNewPlatform() picks one of two layouts. Both must define every id that
		// onNotify, onResume and initUI look up without a null check, such as layout_main and
		// tv_text3.
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_yl_gmc_chevrolet_7870);
		} else {
			setContentView(R.layout.layout_lz_yl_gmc_chevrolet);
		}
		mInst = this;
		TheApp.displayAct = this;
		// Must come after setContentView, because initUI finds its views in the inflated layout.
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The persistent property selects which control set is visible. Type 0 shows the two
		// layout groups and btn_plus2 and btn_plus7, and hides btn_plus29 to btn_plus33. Type 1
		// shows the reverse set. Any other value leaves visibility as inflated.
		switch (SystemProperties.getInt("persist.fyt.lzgmtype", 0)) {
		case 0:
			findViewById(R.id.layout_view1).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_view2).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus2).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus7).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus29).setVisibility(View.GONE);
			findViewById(R.id.btn_plus30).setVisibility(View.GONE);
			findViewById(R.id.btn_plus31).setVisibility(View.GONE);
			findViewById(R.id.btn_plus32).setVisibility(View.GONE);
			findViewById(R.id.btn_plus33).setVisibility(View.GONE);
			break;
		case 1:
			findViewById(R.id.layout_view1).setVisibility(View.GONE);
			findViewById(R.id.layout_view2).setVisibility(View.GONE);
			findViewById(R.id.btn_plus2).setVisibility(View.GONE);
			findViewById(R.id.btn_plus7).setVisibility(View.GONE);
			findViewById(R.id.btn_plus29).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus30).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus31).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus32).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_plus33).setVisibility(View.VISIBLE);
			break;
		}
		// Commands 2 and 6 are sent here with a zero argument, and onPause sends them again with
		// 1.
		DataCanbus.PROXY.cmd(2, new int[1], null, null);
		DataCanbus.PROXY.cmd(6, new int[1], null, null);
		// Registration happens on every resume and is paired with removeNotify in onPause, so the
		// callback is never held twice.
		addNotify();
		changeDisplay();
		// The channel switch to 13 is skipped when the ignore property is true; onKeyDown applies
		// the same check when it switches back to 0.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sends the same two commands as onResume with argument 1 instead of 0.
		DataCanbus.PROXY.cmd(2, new int[] { 1 }, null, null);
		DataCanbus.PROXY.cmd(6, new int[] { 1 }, null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	}

	/**
	 * Registers the shared callback for 18 event indices. The list must match removeNotify
	 * exactly, or an index would keep calling into this activity after pause. Any index added here
	 * also needs a case in onNotify to have an effect.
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
		DataCanbus.NOTIFY_EVENTS[37].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[93].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[94].addNotify(notifyCanbus, 1);
	}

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
		DataCanbus.NOTIFY_EVENTS[37].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[93].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[94].removeNotify(notifyCanbus);
	}

	/**
	 * Formats the left setpoint from DATA[0x1B]; the reserved values -2, -3 and -1 show "LO", "HI"
	 * and "NO". A raw value of 1 to 16 is a step added to 15 degrees: 7 gives "22.0℃", or with the
	 * Fahrenheit setting ((7+15)*9)/5+32 = 71 gives "71℉". Other values are in half degrees: with
	 * unit flag 0, 44 gives "22.0℃", or (44*9)/10+32 = 71 gives "71℉". With a non-zero flag, 142
	 * gives "71.0℉" regardless of the setting.
	 */
	private void mUpdateAirTempLeft() {
		int temp = DataCanbus.DATA[0x1B];
		int tempunit = DataCanbus.DATA[0x25];
		String tempStr;
		int Unit = SystemProperties.getInt("persist.fyt.temperature", 0);
		// The lookup repeats for each use; when the layout lacks tv_text1 nothing is written.
		if (((TextView) (findViewById(R.id.tv_text1))) != null) {
			if (temp == -2) {
				((TextView) (findViewById(R.id.tv_text1))).setText("LO");
			} else if (temp == -3) {
				((TextView) (findViewById(R.id.tv_text1))).setText("HI");
			} else if (temp == -1) {
				((TextView) (findViewById(R.id.tv_text1))).setText("NO");
			} else {
				if (temp >= 1 && temp <= 16) {
					if (Unit == 1) {
						// Integer division truncates, so Fahrenheit results are whole numbers: a
						// step of 8 gives 23*9 = 207, then 207/5 = 41, then 73.
						temp = ((temp + 15) * 9) / 5 + 32;
						tempStr = temp + "℉";
					} else {
						temp = temp + 15;
						// The float division by 1 only makes the text end in ".0", matching the
						// half-degree branch.
						tempStr = ((float) temp / 1) + "℃";
					}
				} else {
					if (tempunit == 0) {
						if (Unit == 1) {
							temp = ((temp * 9) / 10) + 32;
							tempStr = temp + "℉";
						} else {
							tempStr = ((float) temp / 2) + "℃";
						}
					} else {
						tempStr = ((float) temp / 2) + "℉";
					}
				}
				((TextView) (findViewById(R.id.tv_text1))).setText(tempStr);
			}
		}
	}

	/**
	 * Same decoding as mUpdateAirTempLeft, applied to DATA[0x1C] and written to tv_text2. Both
	 * methods share the unit slot 0x25 and the temperature property, so a change to the formula
	 * must be made in both.
	 */
	private void mUpdateAirTempRight() {
		int temp = DataCanbus.DATA[0x1C];
		int tempunit = DataCanbus.DATA[0x25];
		String tempStr;
		int Unit = SystemProperties.getInt("persist.fyt.temperature", 0);
		if (((TextView) (findViewById(R.id.tv_text2))) != null) {
			if (temp == -2) {
				((TextView) (findViewById(R.id.tv_text2))).setText("LO");
			} else if (temp == -3) {
				((TextView) (findViewById(R.id.tv_text2))).setText("HI");
			} else if (temp == -1) {
				((TextView) (findViewById(R.id.tv_text2))).setText("NO");
			} else {
				if (temp >= 1 && temp <= 16) {
					if (Unit == 1) {
						temp = ((temp + 15) * 9) / 5 + 32;
						tempStr = temp + "℉";
					} else {
						temp = temp + 15;
						tempStr = ((float) temp / 1) + "℃";
					}
				} else {
					if (tempunit == 0) {
						if (Unit == 1) {
							temp = ((temp * 9) / 10) + 32;
							tempStr = temp + "℉";
						} else {
							tempStr = ((float) temp / 2) + "℃";
						}
					} else {
						tempStr = ((float) temp / 2) + "℉";
					}
				}
				((TextView) (findViewById(R.id.tv_text2))).setText(tempStr);
			}
		}
	}

	private void mUpdatermCalTime(boolean run) {
	}

	/**
	 * Attaches this activity as the touch listener of btn_plus1 to btn_plus35 when they exist; the
	 * null checks let either layout leave some of them out. layout_main has no such check, so both
	 * layouts must contain it.
	 */
	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			// On the new platform the camera view is stored in the static
			// FFuncMain.mJCameraTextureView. Otherwise it is kept locally and hidden unless
			// FinalShare.isSofia() returns true.
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}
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
		mLayoutMain = findViewById(R.id.layout_main);
		// Returning true consumes the whole gesture, so MOVE, UP and CANCEL keep arriving here
		// after DOWN.
		mLayoutMain.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// scale touch position to an 800x480 coordinate space
				touchX = (int)(event.getX()* 800 / mLayoutMain.getWidth());
				touchY = (int)(event.getY()* 480 / mLayoutMain.getHeight());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Command 1 carries an action byte (1 for press, 2 for move, 0 for release),
					// then X and Y each split into a high and a low byte. For example, X = 700 is
					// sent as 2 and 188, because 2*256 + 188 = 700.
					DataCanbus.PROXY
							.cmd(1,
									new int[] {
											1,
											(touchX >> 8) & 255,
											(touchX >> 0) & 255,
											(touchY >> 8) & 255,
											(touchY >> 0) & 255,
									}, null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					// The previous position only tracks the last distinct point. A jump of more
					// than 20 units on either axis also triggers mUpdatermCalTime(false). A move
					// packet is sent even when the position has not changed.
					if (touchX_pre != touchX || touchY_pre != touchY) {
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20) {
							mUpdatermCalTime(false);
						}
						touchX_pre = touchX;
						touchY_pre = touchY;
					}
					DataCanbus.PROXY
							.cmd(1,
									new int[] {
											2,
											(touchX >> 8) & 255,
											(touchX >> 0) & 255,
											(touchY >> 8) & 255,
											(touchY >> 0) & 255,
									}, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					// The release packet is suppressed once mCalTime has ticked twice or more
					// since the press. num is then reset so the next gesture starts from zero.
					if (num < 2) {
						DataCanbus.PROXY
								.cmd(1,
										new int[] {
												0,
												(touchX >> 8) & 255,
												(touchX >> 0) & 255,
												(touchY >> 8) & 255,
												(touchY >> 0) & 255,
										}, null, null);
					}
					num = 0;
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Clears both static references so nothing outside keeps the destroyed activity alive.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	/**
	 * Passes the same fixed numbers to FFuncMain.changeDisplay on every resume, whichever layout
	 * was inflated.
	 */
	public void changeDisplay() {
		int width = 710;
		int height = 415;
		FFuncMain.changeDisplay(156, 11, width, height);
	}

	/**
	 * cmd picks the group byte: 1 sends group 1 and 0 sends group 2. DOWN sends the button's cmdId
	 * and UP or CANCEL sends 0 as the release. MOVE sends nothing. The same cmdId can appear in both groups,
	 * for example btn_plus2 and btn_plus9 both use 1, so the group byte is what tells them apart.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// cmd and cmdId are reset on every event, so an id with no case below, such as btn_plus17,
		// keeps cmdId 0 and the guard further down sends nothing.
		int cmd = 0;
		touchMode = event.getAction();
		cmdId = 0;
		switch (v.getId()) {
		case R.id.btn_plus1:
			cmdId = 2;
			cmd = 0;
			break;
		case R.id.btn_plus2:
			cmdId = 1;
			cmd = 0;
			break;
		case R.id.btn_plus3:
			cmdId = 8;
			cmd = 0;
			break;
		case R.id.btn_plus4:
			cmdId = 9;
			cmd = 0;
			break;
		case R.id.btn_plus5:
			cmdId = 3;
			cmd = 0;
			break;
		case R.id.btn_plus6:
			cmdId = 4;
			cmd = 0;
			break;
		case R.id.btn_plus7:
			cmdId = 11;
			cmd = 0;
			break;

		case R.id.btn_plus8:
			cmdId = 12;
			cmd = 0;
			break;
		case R.id.btn_plus9:
			cmd = 1;
			cmdId = 1;
			break;

		case R.id.btn_plus10:
			cmd = 1;
			cmdId = 2;
			break;
		case R.id.btn_plus11:
			cmd = 1;
			cmdId = 8;
			break;
		case R.id.btn_plus12:
			cmd = 1;
			cmdId = 9;
			break;
		case R.id.btn_plus13:
			cmd = 1;
			cmdId = 10;
			break;
		case R.id.btn_plus14:
			cmd = 1;
			cmdId = 14;
			break;
		case R.id.btn_plus15:
			cmd = 1;
			cmdId = 15;
			break;
		case R.id.btn_plus16:
			cmd = 1;
			cmdId = 16;
			break;
		case R.id.btn_plus18:
			cmd = 1;
			cmdId = 5;
			break;
		case R.id.btn_plus19:
			cmd = 1;
			cmdId = 6;
			break;
		case R.id.btn_plus20:
			cmd = 1;
			cmdId = 13;
			break;
		case R.id.btn_plus21:
			cmd = 1;
			cmdId = 12;
			break;
		case R.id.btn_plus22:
			cmd = 1;
			cmdId = 3;
			break;
		case R.id.btn_plus23:
			cmd = 1;
			cmdId = 4;
			break;
		case R.id.btn_plus24:
			cmd = 1;
			cmdId = 11;
			break;
		case R.id.btn_plus25:
			cmd = 1;
			cmdId = 30;
			break;
		case R.id.btn_plus26:
			cmd = 1;
			cmdId = 31;
			break;
		case R.id.btn_plus27:
			cmd = 1;
			cmdId = 34;
			break;
		case R.id.btn_plus28:
			cmd = 1;
			cmdId = 33;
			break;
		case R.id.btn_plus29:
			cmd = 0;
			cmdId = 1;
			break;
		case R.id.btn_plus30:
			cmd = 0;
			cmdId = 5;
			break;
		case R.id.btn_plus31:
			cmd = 0;
			cmdId = 6;
			break;
		case R.id.btn_plus32:
			cmd = 0;
			cmdId = 10;
			break;
		case R.id.btn_plus33:
			cmd = 0;
			cmdId = 7;
			break;
		case R.id.btn_plus34:
			cmd = 1;
			cmdId = 32;
			break;
		case R.id.btn_plus35:
			cmd = 1;
			cmdId = 35;
			break;
		}
		if (touchMode != -1) {
			if (cmdId != 0) {
				if (cmd == 1) {
					switch (touchMode) {
					case MotionEvent.ACTION_DOWN:
						DataCanbus.PROXY.cmd(0, new int[] { 1, cmdId }, null,
								null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						DataCanbus.PROXY.cmd(0, new int[] { 1, 0 }, null, null);
						break;
					}
				} else {
					switch (touchMode) {
					case MotionEvent.ACTION_DOWN:
						DataCanbus.PROXY.cmd(0, new int[] { 2, cmdId }, null,
								null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						DataCanbus.PROXY.cmd(0, new int[] { 2, 0 }, null, null);
						break;
					default:
						break;
					}
				}
			}
		}
		// Returning false lets the Button's own touch handling run as well, so pressed-state
		// drawing still happens.
		return false;
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Back undoes the channel switch made in onResume under the same property check, then
		// closes the screen. Every key returns true and is consumed, so keys other than Back have
		// no effect here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}
}
