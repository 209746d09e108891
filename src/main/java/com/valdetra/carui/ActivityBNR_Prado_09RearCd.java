/*
 * Activity screen for a rear CD player whose display is fed from the shared canbus data array. On
 * resume it selects channel 13, sends the command {48, 0x10} through the proxy and subscribes one
 * IUiNotify to events 139 to 151. On pause it drops the same subscriptions. Each notification
 * reads DATA at its update code and redraws the play state, the repeat and random icons, the track
 * text or the time text. Button touches send commands through DataCanbus.PROXY. The disc button
 * opens ActivityBNR_Prado_09HDvd only when DATA[139] and DATA[140] are both 1.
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

public class ActivityBNR_Prado_09RearCd extends Activity implements View.OnTouchListener {
	/**
	 * True only between onResume and onPause, so other code can tell whether this screen is in
	 * front.
	 */
	public static boolean isFront = false;
	public static ActivityBNR_Prado_09RearCd mInst;
	private Button mBtnDisc;
	private TextView mTvPlayState, mTvPlayTrack, mTvPlayTime;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_bnr_09prado_rearcd);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		DataCanbus.PROXY.cmd(1, new int[] { 48, 0x10 },
				null, null);
		// Set before subscribing so the flag is already true when the first notification arrives.
		isFront = true;
		// Paired with removeNotify in onPause, so the listener only updates views while the screen
		// is visible.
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
			// When the property is true, the current channel is kept on back; otherwise the
			// channel is reset to 0 before the activity finishes.
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			this.finish();
		}
		// Returning true for every key, not just back, consumes all key presses, so none reach the
		// default Activity handling.
		return true;
	}

	public void addNotify() {
		// Events 139 to 151 are the same range that onNotify and the disc button read from
		// DataCanbus.DATA.
		DataCanbus.NOTIFY_EVENTS[139].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[140].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[141].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[142].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[143].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[144].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[145].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[146].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[147].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[148].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[149].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[150].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[151].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[139].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[140].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[141].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[142].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[143].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[144].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[145].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[146].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[147].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[148].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[149].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[150].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[151].removeNotify(notifyCanbus);
	}

	// 数据通知GUI刷新
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
			int value;
			// Read for every code, though only the play state case uses it; the other cases read
			// their own slots directly.
			value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 141:
				updateplaystate(value);
				break;
			case 142:
				mUpdateCdRpt();
				break;
			case 143:
				mUpdateCdRandom();
				break;
			case 144:
			// Both slots are read on either change, so the text always shows the latest pair; for
			// example DATA[145]=3 and DATA[144]=12 give "Track: 3/12".
			case 145: {
				int curnum = DataCanbus.DATA[145];
				int totalnum = DataCanbus.DATA[144];
				mTvPlayTrack.setText(String.format("Track: %d/%d", curnum, totalnum));
			}
				break;
			case 146:
			case 147:
			case 148:
			case 149:
			case 150:
			case 151:
				// Any one of the six time slots changing redraws the whole time string from all
				// six.
				updatecdTime();
				break;
			default:
				break;
			}
		}
	};

	// 刷新repeat
	private void mUpdateCdRpt() {
		int state = DataCanbus.DATA[142];
		// A value outside 0 to 2 leaves the icon as it was.
		switch (state) {
		case 0:// repeat off
			findViewById(R.id.prado_cd_rpt).setBackgroundResource(R.drawable.ic_lexus_cd_rpt_n);
			break;
		case 1:// repeat all on
			findViewById(R.id.prado_cd_rpt).setBackgroundResource(R.drawable.ic_lexus_cd_rptall_n);
			break;
		case 2:// repeat1 on
			findViewById(R.id.prado_cd_rpt).setBackgroundResource(R.drawable.ic_lexus_cd_rpt1_n);
			break;
		default:
			break;
		}
	}

	// 刷新Random
	private void mUpdateCdRandom() {
		int state = DataCanbus.DATA[143];
		// Any nonzero state shows the pressed random icon.
		findViewById(R.id.prado_cd_random).setBackgroundResource(
				(state == 0 ? R.drawable.ic_lexus_cd_random_n : R.drawable.ic_lexus_cd_random_p));
	}

	// 刷新CD播放状态
	public void updateplaystate(int value) {
		// Values 8 to 14 and any other unlisted value leave the previous text in place.
		switch (value) {
			case 0:
				mTvPlayState.setText("Idle");
				break;
			case 1:
				mTvPlayState.setText("Load");
				break;
			case 2:
				mTvPlayState.setText("Wait");
				break;
			case 3:
				mTvPlayState.setText("Reading");
				break;
			case 4:
				mTvPlayState.setText("Playing");
				break;
			case 5:
				mTvPlayState.setText("Eject");
				break;
			case 6:
				mTvPlayState.setText("Pause");
				break;
			case 7:
				mTvPlayState.setText("Stop");
				break;
			case 15:
				mTvPlayState.setText("Error");
				break;
			default:
				break;
		}
	}

	// 刷新cd时间
	public void updatecdTime() {
		int cdtotalmin = DataCanbus.DATA[147];
		int cdtotalsec = DataCanbus.DATA[146];
		int cdplaymin = DataCanbus.DATA[149];
		int cdplaysec = DataCanbus.DATA[148];
		int cdcurtrackmin = DataCanbus.DATA[151];
		int cdcurtracksec = DataCanbus.DATA[150];
		// Each pair keeps seconds in the lower slot, and %d adds no zero padding, so track 1:05,
		// play 12:30 and total 45:07 print as "1:5:12:30/45:7".
		mTvPlayTime.setText(String.format("%d:%d:%d:%d/%d:%d", cdcurtrackmin, cdcurtracksec, cdplaymin,
		cdplaysec, cdtotalmin, cdtotalsec));

	}

	// 初始化
	private void init() {
		// 视频/DVD
		mTvPlayState = (TextView) findViewById(R.id.tx_hc_gongjue_play);
		mTvPlayTrack = (TextView) findViewById(R.id.tx_hc_gongjue_track);
		mTvPlayTime = (TextView) findViewById(R.id.tx_hc_gongjue_playtime);
		mBtnDisc = (Button) findViewById(R.id.btn_gongjue_dvd);
		mBtnDisc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags must be 1; otherwise the click does nothing.
				if (DataCanbus.DATA[139] == 1 &&
						DataCanbus.DATA[140] == 1) {
					Intent intent = new Intent();
					intent.setClass(ActivityBNR_Prado_09RearCd.this, ActivityBNR_Prado_09HDvd.class);
					try {
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		((Button) findViewById(R.id.btn_prev)).setOnTouchListener(this);
		((Button) findViewById(R.id.btn_skipb)).setOnTouchListener(this);
		((Button) findViewById(R.id.btn_skipf)).setOnTouchListener(this);
		((Button) findViewById(R.id.btn_next)).setOnTouchListener(this);

		((Button) findViewById(R.id.prado_cd_rpt)).setOnTouchListener(this);
		((Button) findViewById(R.id.prado_cd_random)).setOnTouchListener(this);
		((Button) findViewById(R.id.prado_cd_scan)).setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On press, each button sends its command once; the two skip buttons send 1 as the second
		// value to start the skip.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
				case R.id.btn_prev:// 上一首
					DataCanbus.PROXY.cmd(1, new int[] { 0x14, 0 },
							null, null);
					break;
				case R.id.btn_skipb:
					DataCanbus.PROXY.cmd(1, new int[] { 0x19, 1 },
							null, null);
					break;
				case R.id.btn_skipf:
					DataCanbus.PROXY.cmd(1, new int[] { 0x18, 1 },
							null, null);
					break;
				case R.id.btn_next:
					DataCanbus.PROXY.cmd(1, new int[] { 0x13, 0 },
							null, null);
					break;
				case R.id.prado_cd_rpt:
					DataCanbus.PROXY.cmd(1, new int[] { 0x11, 0 },
							null, null);
					break;
				case R.id.prado_cd_random:
					DataCanbus.PROXY.cmd(1, new int[] { 0x10, 0 },
							null, null);
					break;
				case R.id.prado_cd_scan:
					DataCanbus.PROXY.cmd(1, new int[] { 0x1A, 0 },
							null, null);
					break;
				default:
					break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// On release or cancel, only the skip buttons send their code again with 0, so a held
			// skip stops when the finger lifts or the gesture is cancelled.
			switch (v.getId()) {
				case R.id.btn_skipb:
					DataCanbus.PROXY.cmd(1, new int[] { 0x19, 0 },
							null, null);
					break;
				case R.id.btn_skipf:
					DataCanbus.PROXY.cmd(1, new int[] { 0x18, 0 },
							null, null);
					break;
				default:
					break;
			}
		}
		// Returning false leaves the touch unconsumed, so the button's own press and click
		// handling still runs.
		return false;
	}
}
