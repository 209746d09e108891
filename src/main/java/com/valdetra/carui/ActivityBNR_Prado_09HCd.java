/*
 * Drives a six-slot disc changer screen from CAN bus data held in the shared DataCanbus.DATA
 * array. The notifyCanbus listener is registered for codes 100 to 123 in onResume and removed in
 * onPause. On each update it redraws the slot labels, the highlighted current disc, the state
 * text, the track counter, the time label and the repeat and random icons. Buttons and touch
 * handlers send fixed two-int commands through DataCanbus.PROXY.cmd. A slot tap opens
 * ActivityBNR_Prado_09HDvd only when that slot is loaded, holds a DVD and is the current disc;
 * otherwise it sends a select command.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityBNR_Prado_09HCd extends Activity implements
		View.OnTouchListener {
	/**
	 * Public and static; set true in onResume and false in onPause.
	 */
	public static boolean isFront = false;
	public static ActivityBNR_Prado_09HCd mInst;
	private Button mBtnCDScan, mBtnCDRpt, mBtnCDRandom, mBtnPower, mBtnDisc,
			mBtnCDPrev, mBtnCDNext;
	private Button mBtnCD1, mBtnCD2, mBtnCD3, mBtnCD4, mBtnCD5, mBtnCD6;
	private Button mBtnCDSkipf, mBtnCDSkipb, mBtnCDPlay, mBtnCDPause,
			mBtnCDStop;
	private TextView mTvCd1, mTvCd2, mTvCd3, mTvCd4, mTvCd5, mTvCd6,
			mTvCdTitleNum, mTvCdTrack, mTvCdTime;

	/**
	 * One listener serves all 24 registered codes. It branches on updateCode and reads values from
	 * DataCanbus.DATA, not from the intValue, floatValue or strValue arguments.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] intValue,
				float[] floatValue, String[] strValue) {

			// Read for every code, but only the 106 and 107 branches use it; the other branches
			// read the array slots they need themselves.
			int value = DataCanbus.DATA[updateCode];

			switch (updateCode) {

			// Codes 100-105 are the per-slot loaded flags and 108-113 the per-slot media types. A
			// change to either redraws the same slot, because its label depends on both.
			case 100:
			case 108:
				mUpdateCd1State();
				break;

			case 101:
			case 109:
				mUpdateCd2State();
				break;

			case 102:
			case 110:
				mUpdateCd3State();
				break;

			case 103:
			case 111:
				mUpdateCd4State();
				break;

			case 104:
			case 112:
				mUpdateCd5State();
				break;

			case 105:
			case 113:
				mUpdateCd6State();
				break;

			case 106:
				// Values not listed here, such as 6 to 14, leave the previous text in place.
				switch (value) {
				case 0:
					mTvCdTitleNum.setText("Idle");
					break;
				case 1:
					mTvCdTitleNum.setText("Load");
					break;
				case 2:
					mTvCdTitleNum.setText("Wait");
					break;
				case 3:
					mTvCdTitleNum.setText("Reading");
					break;
				case 4:
					mTvCdTitleNum.setText("Playing");
					break;
				case 5:
					mTvCdTitleNum.setText("Eject");
					break;
				case 0x0F:
					mTvCdTitleNum.setText("Error");
					break;
				default:
					break;
				}
				break;

			case 107:
				// The current disc number, 1 to 6, picks which slot label is highlighted.
				updateDiscNum(value);
				break;

			case 114:
				mUpdateCdRpt();
				break;

			case 115:
				mUpdateCdRandom();
				break;
				
			case 116:
			case 117:
				// Both counters are re-read whichever code arrived, so the label always pairs the
				// latest values. For example, current 3 and total 12 shows Track: 3/12.
				int curnum = DataCanbus.DATA[117];
				int totalnum = DataCanbus.DATA[116];
				mTvCdTrack.setText(String.format("Track: %d/%d", curnum,totalnum));
				break;
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
				// A change to any of the six time fields redraws the whole label.
				updatecdTime();
				break;

			default:
				break;
			}

		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform string chooses between two layouts, and both must define every view id that
		// init looks up.
		String platform = SystemProperties.get("ro.fyt.platform", "");

		// These platforms use their own layout variant
		if ("6315".equals(platform) || "6312".equals(platform)
				|| "6521".equals(platform) || "6316".equals(platform)) {
			setContentView(R.layout.layout_dj_08prado_cd_9853);
		} else {
			setContentView(R.layout.layout_dj_08prado_cd);
		}
		// init must come after setContentView. Before a layout is set, findViewById returns null
		// and the listener calls in init would throw.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so coming back from the DVD screen
		// sends both the channel and the {48, 0x04} command again.
		FFuncMain.SET_CHANNEL(0x0D);
		DataCanbus.PROXY.cmd(1, new int[] { 48, 0x04 }, null, null);
		isFront = true;
		// Paired with removeNotify in onPause, so updates reach the views only while this screen
		// is in the foreground.
		addNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isFront = false;
		removeNotify();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unless this property is true, leaving by Back also switches the channel to 0x00
			// before the Activity finishes.
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore",
					false)) {
				FFuncMain.SET_CHANNEL(0x00);
			}
			finish();
		}
		// Returns true for every key, so all keys, not only Back, are consumed here and skip the
		// default Activity handling.
		return true;
	}

	/**
	 * Registers the shared listener for every code from 100 to 123. removeNotify must list the
	 * same codes, or a leftover registration keeps calling onNotify after the screen pauses.
	 */
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[100].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[101].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[102].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[103].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[104].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[105].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[108].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[109].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[110].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[111].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[112].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[113].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[106].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[107].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[114].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[115].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[117].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[116].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[123].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[122].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[121].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[120].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[119].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[118].addNotify(notifyCanbus, 1);
	}

	/**
	 * Mirrors addNotify code for code.
	 */
	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[100].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[101].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[102].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[103].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[104].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[105].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[108].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[109].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[110].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[111].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[112].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[113].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[106].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[107].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[114].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[115].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[117].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[116].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[123].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[122].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[121].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[120].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[119].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[118].removeNotify(notifyCanbus);
	}

	/**
	 * A flag of 1 at index 100 shows CD for type 0 or DVD for type 1 at index 108; any other type
	 * keeps the old text. Any flag other than 1 shows the jeep_playstate1 string. For example,
	 * flag 1 with type 1 gives DVD.
	 */
	private void mUpdateCd1State() {
		int value = DataCanbus.DATA[100];
		int type = DataCanbus.DATA[108];
		if (value == 1) {
			switch (type) {
			case 0:
				mTvCd1.setText("CD");
				break;
			case 1:
				mTvCd1.setText("DVD");
				break;
			default:
				break;
			}
		} else {
			mTvCd1.setText(R.string.jeep_playstate1);
		}
	}

	/**
	 * Same rule as slot 1, using index 101 for the flag and 109 for the type.
	 */
	private void mUpdateCd2State() {
		int value = DataCanbus.DATA[101];
		int type = DataCanbus.DATA[109];
		if (value == 1) {
			switch (type) {
			case 0:
				mTvCd2.setText("CD");
				break;
			case 1:
				mTvCd2.setText("DVD");
				break;
			default:
				break;
			}
		} else {
			mTvCd2.setText(R.string.jeep_playstate1);
		}
	}

	/**
	 * Same rule as slot 1, using indexes 102 and 110.
	 */
	private void mUpdateCd3State() {
		int value = DataCanbus.DATA[102];
		int type = DataCanbus.DATA[110];
		if (value == 1) {
			switch (type) {
			case 0:
				mTvCd3.setText("CD");
				break;
			case 1:
				mTvCd3.setText("DVD");
				break;
			default:
				break;
			}
		} else {
			mTvCd3.setText(R.string.jeep_playstate1);
		}
	}

	/**
	 * Same rule as slot 1, using indexes 103 and 111.
	 */
	private void mUpdateCd4State() {
		int value = DataCanbus.DATA[103];
		int type = DataCanbus.DATA[111];
		if (value == 1) {
			switch (type) {
			case 0:
				mTvCd4.setText("CD");
				break;
			case 1:
				mTvCd4.setText("DVD");
				break;
			default:
				break;
			}
		} else {
			mTvCd4.setText(R.string.jeep_playstate1);
		}
	}

	/**
	 * Same rule as slot 1, using indexes 104 and 112.
	 */
	private void mUpdateCd5State() {
		int value = DataCanbus.DATA[104];
		int type = DataCanbus.DATA[112];
		if (value == 1) {
			switch (type) {
			case 0:
				mTvCd5.setText("CD");
				break;
			case 1:
				mTvCd5.setText("DVD");
				break;
			default:
				break;
			}
		} else {
			mTvCd5.setText(R.string.jeep_playstate1);
		}
	}

	/**
	 * Same rule as slot 1, using indexes 105 and 113.
	 */
	private void mUpdateCd6State() {
		int value = DataCanbus.DATA[105];
		int type = DataCanbus.DATA[113];
		if (value == 1) {
			switch (type) {
			case 0:
				mTvCd6.setText("CD");
				break;
			case 1:
				mTvCd6.setText("DVD");
				break;
			default:
				break;
			}
		} else {
			mTvCd6.setText(R.string.jeep_playstate1);
		}
	}

	/**
	 * States 0, 1 and 2 pick the rpt_n, rptall_n and rpt1_n drawables for the same view as
	 * mBtnCDRpt. Any other value keeps the current icon.
	 */
	private void mUpdateCdRpt() {
		int state = DataCanbus.DATA[114];

		switch (state) {
		case 0:
			findViewById(R.id.prado_cd_rpt).setBackgroundResource(
					R.drawable.ic_lexus_cd_rpt_n);
			break;
		case 1:
			findViewById(R.id.prado_cd_rpt).setBackgroundResource(
					R.drawable.ic_lexus_cd_rptall_n);
			break;
		case 2:
			findViewById(R.id.prado_cd_rpt).setBackgroundResource(
					R.drawable.ic_lexus_cd_rpt1_n);
			break;
		default:
			break;
		}
	}

	/**
	 * Only 0 shows the _n drawable; any nonzero state shows _p.
	 */
	private void mUpdateCdRandom() {
		int state = DataCanbus.DATA[115];
		if (state == 0) {
			findViewById(R.id.prado_cd_random).setBackgroundResource(
					R.drawable.ic_lexus_cd_random_n);
		} else {
			findViewById(R.id.prado_cd_random).setBackgroundResource(
					R.drawable.ic_lexus_cd_random_p);
		}
	}

	/**
	 * Indexes run downward from 123, the current hour, to 118, the total seconds. Fields are
	 * printed without padding, so 0 h 4 min 7 s of 1 h 2 min 30 s shows as 0:4:7/1:2:30.
	 */
	public void updatecdTime() {
		int curHour = DataCanbus.DATA[123];
		int curMin = DataCanbus.DATA[122];
		int curSec = DataCanbus.DATA[121];
		int totalHour = DataCanbus.DATA[120];
		int totalMin = DataCanbus.DATA[119];
		int totalSec = DataCanbus.DATA[118];

		mTvCdTime.setText(String.format("%d:%d:%d/%d:%d:%d", curHour, curMin,
				curSec, totalHour, totalMin, totalSec));
	}

	/**
	 * Every label is first reset to opaque white (ARGB 0xFFFFFFFF), then the current disc turns
	 * opaque red. For value 3, only mTvCd3 ends up red; a value outside 1 to 6 leaves all six
	 * white.
	 */
	public void updateDiscNum(int value) {
		mTvCd1.setTextColor(0xFFFFFFFF);
		mTvCd2.setTextColor(0xFFFFFFFF);
		mTvCd3.setTextColor(0xFFFFFFFF);
		mTvCd4.setTextColor(0xFFFFFFFF);
		mTvCd5.setTextColor(0xFFFFFFFF);
		mTvCd6.setTextColor(0xFFFFFFFF);
		switch (value) {
		case 1:
			mTvCd1.setTextColor(0xFFFF0000);
			break;
		case 2:
			mTvCd2.setTextColor(0xFFFF0000);
			break;
		case 3:
			mTvCd3.setTextColor(0xFFFF0000);
			break;
		case 4:
			mTvCd4.setTextColor(0xFFFF0000);
			break;
		case 5:
			mTvCd5.setTextColor(0xFFFF0000);
			break;
		case 6:
			mTvCd6.setTextColor(0xFFFF0000);
			break;

		default:
			break;
		}
	}

	/**
	 * Binds views from whichever layout onCreate chose. Any id missing from that layout yields
	 * null, and the next setOnClickListener call throws.
	 */
	private void init() {
		mTvCd1 = (TextView) findViewById(R.id.dj_prado_cd1);
		mTvCd2 = (TextView) findViewById(R.id.dj_prado_cd2);
		mTvCd3 = (TextView) findViewById(R.id.dj_prado_cd3);
		mTvCd4 = (TextView) findViewById(R.id.dj_prado_cd4);
		mTvCd5 = (TextView) findViewById(R.id.dj_prado_cd5);
		mTvCd6 = (TextView) findViewById(R.id.dj_prado_cd6);

		mTvCdTitleNum = (TextView) findViewById(R.id.dj_prado_cd_titlenum);
		mTvCdTrack = (TextView) findViewById(R.id.dj_prado_cd_track);
		mTvCdTime = (TextView) findViewById(R.id.dj_prado_cd_time);

		mBtnCDScan = (Button) findViewById(R.id.prado_cd_scan);
		// Each of these buttons sends one fixed command on click and reads nothing back. The
		// screen changes only when a later update arrives through notifyCanbus.
		mBtnCDScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 26, 0 },
								null, null);
			}
		});

		mBtnCDRpt = (Button) findViewById(R.id.prado_cd_rpt);
		mBtnCDRpt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 17, 0 },
								null, null);
			}
		});

		mBtnCDRandom = (Button) findViewById(R.id.prado_cd_random);
		mBtnCDRandom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 16, 0 },
								null, null);
			}
		});

		mBtnPower = (Button) findViewById(R.id.prado_cd_power);
		mBtnPower.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 22, 0 },
								null, null);
			}
		});

		mBtnDisc = (Button) findViewById(R.id.prado_cd_disc);
		mBtnDisc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 21, 0 },
								null, null);
			}
		});

		mBtnCDPrev = (Button) findViewById(R.id.prado_cd_prev);
		mBtnCDPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 20, 0 },
								null, null);
			}
		});

		mBtnCDNext = (Button) findViewById(R.id.prado_cd_next);
		mBtnCDNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 19, 0 },
								null, null);
			}
		});

		// The skip buttons use onTouch rather than click listeners, so press and release can be
		// sent as separate commands.
		mBtnCDSkipb = (Button) findViewById(R.id.prado_cd_skipb);
		mBtnCDSkipb.setOnTouchListener(this);

		mBtnCDSkipf = (Button) findViewById(R.id.prado_cd_skipf);
		mBtnCDSkipf.setOnTouchListener(this);

		mBtnCD1 = (Button) findViewById(R.id.btn_prado_cd1);
		mBtnCD1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Like discs 2-6, this opens the DVD screen only when the slot is loaded, holds a
				// DVD and is the current disc; otherwise it selects the disc.
				if ((DataCanbus.DATA[100] == 1)
						&& (DataCanbus.DATA[108] == 1)
						&& DataCanbus.DATA[107] == 1) {
					// A failed startActivity is only logged, and the user stays on this screen.
					try {
						Intent intent = new Intent();
						intent.setClass(ActivityBNR_Prado_09HCd.this,
								ActivityBNR_Prado_09HDvd.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// The second value is the 1-based slot number, the same numbering that
					// DATA[107] is compared against above.
					DataCanbus.PROXY
							.cmd(1,
									new int[] {
											23,
											1 }, null, null);
				}
			}
		});

		// Discs 2-6: open the DVD screen if that DVD disc is loaded and
		// current, otherwise select the disc
		mBtnCD2 = (Button) findViewById(R.id.btn_prado_cd2);
		mBtnCD2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ((DataCanbus.DATA[101] == 1)
						&& (DataCanbus.DATA[109] == 1)
						&& DataCanbus.DATA[107] == 2) {
					try {
						Intent intent = new Intent();
						intent.setClass(ActivityBNR_Prado_09HCd.this,
								ActivityBNR_Prado_09HDvd.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DataCanbus.PROXY
							.cmd(1,
									new int[] {
											23,
											2 }, null, null);
				}
			}
		});

		mBtnCD3 = (Button) findViewById(R.id.btn_prado_cd3);
		mBtnCD3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ((DataCanbus.DATA[102] == 1)
						&& (DataCanbus.DATA[110] == 1)
						&& DataCanbus.DATA[107] == 3) {
					try {
						Intent intent = new Intent();
						intent.setClass(ActivityBNR_Prado_09HCd.this,
								ActivityBNR_Prado_09HDvd.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DataCanbus.PROXY
							.cmd(1,
									new int[] {
											23,
											3 }, null, null);
				}
			}
		});

		mBtnCD4 = (Button) findViewById(R.id.btn_prado_cd4);
		mBtnCD4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ((DataCanbus.DATA[103] == 1)
						&& (DataCanbus.DATA[111] == 1)
						&& DataCanbus.DATA[107] == 4) {
					try {
						Intent intent = new Intent();
						intent.setClass(ActivityBNR_Prado_09HCd.this,
								ActivityBNR_Prado_09HDvd.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DataCanbus.PROXY
							.cmd(1,
									new int[] {
											23,
											4 }, null, null);
				}
			}
		});

		mBtnCD5 = (Button) findViewById(R.id.btn_prado_cd5);
		mBtnCD5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if ((DataCanbus.DATA[104] == 1)
						&& (DataCanbus.DATA[112] == 1)
						&& DataCanbus.DATA[107] == 5) {
					try {
						Intent intent = new Intent();
						intent.setClass(ActivityBNR_Prado_09HCd.this,
								ActivityBNR_Prado_09HDvd.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DataCanbus.PROXY
							.cmd(1,
									new int[] {
											23,
											5 }, null, null);
				}
			}
		});

		mBtnCD6 = (Button) findViewById(R.id.btn_prado_cd6);
		mBtnCD6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if ((DataCanbus.DATA[105] == 1)
						&& (DataCanbus.DATA[113] == 1)
						&& DataCanbus.DATA[107] == 6) {
					try {
						Intent intent = new Intent();
						intent.setClass(ActivityBNR_Prado_09HCd.this,
								ActivityBNR_Prado_09HDvd.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DataCanbus.PROXY
							.cmd(1,
									new int[] {
											23,
											6 }, null, null);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Skip buttons send 1 on press and 0 on release
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the two skip buttons have this listener, so no other view ids reach this
			// switch.
			switch (v.getId()) {
			case R.id.prado_cd_skipf:
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 24, 1 },
								null, null);
				break;

			case R.id.prado_cd_skipb:
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 25, 1 },
								null, null);
				break;

			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// ACTION_CANCEL is treated like ACTION_UP, so a gesture cancelled partway still sends
			// the 0 and the skip does not stay held.
			switch (v.getId()) {
			case R.id.prado_cd_skipf:
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 24, 0 },
								null, null);
				break;

			case R.id.prado_cd_skipb:
				DataCanbus.PROXY
						.cmd(1,
								new int[] { 25, 0 },
								null, null);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the Button still does its normal
		// pressed-state handling. Other actions, such as ACTION_MOVE, send nothing.
		return false;
	}
}
