/*
 * A radio screen for a CAN-bus head unit that mirrors the tuner state held in DataCanbus.DATA and
 * sends tuner commands through DataCanbus.PROXY.cmd. While the activity is in the foreground,
 * notifyCanbus is registered for a fixed set of event slots and repaints the band label, main
 * frequency, six preset frequencies, the highlighted preset and the ST/SCAN labels. Touches on the
 * buttons send one command each. The six preset buttons instead run a press-length timer on
 * HandlerUI: a release before the third one-second tick sends the recall command {0x20, n}, while
 * holding through that tick sends the store command {0x21, n}.
 */
package com.valdetra.carui;

import android.app.Activity;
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
import com.valdetra.core.HandlerUI;

/**
 * Registers itself as the touch listener for every button in init, so onTouch is the single
 * dispatch point for all user input.
 */
public class ActivityBNR_Prado_09Radio extends Activity implements View.OnTouchListener{
    int unit=0;
	public static  boolean isFront=false;
	public static ActivityBNR_Prado_09Radio mInst;
	/**
	 * Runs for every event slot registered in addNotify, and repaints only the views that depend
	 * on the slot that changed.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intValues,float[] floatValues, String[] strValues) {
			// Takes the current value from the shared DataCanbus.DATA array by slot number and
			// ignores intValues, so later code sees the same state that other readers of DATA see.
			int value = DataCanbus.DATA[updateCode];
			
			switch (updateCode) {
			// Only values 1, 2 and 16 have their own labels; any other value falls back to the FM1
			// and Mhz labels.
			case 126:
				switch (value) {
				case 1:
					unit=0;
					((TextView) findViewById(R.id.dj_prado_radio_band)).setText("FM1");
					((TextView) findViewById(R.id.dj_prado_radio_unit)).setText("Mhz");
					break;
				case 2:
					unit=0;
					((TextView) findViewById(R.id.dj_prado_radio_band)).setText("FM2");
					((TextView) findViewById(R.id.dj_prado_radio_unit)).setText("Mhz");
				
					break;
				case 16:
					unit=1;
					((TextView) findViewById(R.id.dj_prado_radio_band)).setText("AM");
					((TextView) findViewById(R.id.dj_prado_radio_unit)).setText("Khz");
					break;
				default:
					unit=0;
					((TextView) findViewById(R.id.dj_prado_radio_band)).setText("FM1");
					((TextView) findViewById(R.id.dj_prado_radio_unit)).setText("Mhz");
					break;
				}
				// Every frequency display is repainted here because its format depends on
				// DATA[126]: value 16 prints whole Khz and any other value prints a decimal Mhz
				// string.
				mUpdateRadioFreq();
				mUpdateRadioFreq1();
				mUpdateRadioFreq2();
				mUpdateRadioFreq3();
				mUpdateRadioFreq4();
				mUpdateRadioFreq5();
				mUpdateRadioFreq6();
				break;
			// Slots 130 to 136 each feed one display: 130 feeds the main frequency and 131 to 136
			// feed presets one to six.
			case 130:
				mUpdateRadioFreq();
				break;
			case 131:
				mUpdateRadioFreq1();
				break;
			case 132:
				mUpdateRadioFreq2();
				break;
			case 133:
				mUpdateRadioFreq3();
				break;
			case 134:
				mUpdateRadioFreq4();
				break;
			case 135:
				mUpdateRadioFreq5();
				break;
			case 136:
				mUpdateRadioFreq6();
				break;
			case 129:
				mUpdateRadioChnanel();
				break;
			case 127:
				switch (value) {
				case 1:
					((TextView) findViewById(R.id.tx_prado_radio_st)).setText("ST On");
					break;
				default:
					((TextView) findViewById(R.id.tx_prado_radio_st)).setText("ST Off");
					break;
				}
				break;
			case 128:
				
				switch (value) {
				case 1:
					((TextView) findViewById(R.id.tx_prado_radio_scan)).setText("SCAN On");
					break;
				default:

					((TextView) findViewById(R.id.tx_prado_radio_scan)).setText("SCAN Off");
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
	        setContentView(R.layout.layout_bnr_09prado_radio);
	        init();
	    }
	   
	    @Override
	    protected void onResume() {
	        super.onResume();
		// Sets the channel to 13 on every resume, and the back key sets it to 0 on leaving.
		FFuncMain.SET_CHANNEL(13);
			// If DATA[152] is not 1, sends the same command the FM1 button sends.
			if (DataCanbus.DATA[152] !=1) {
				DataCanbus.PROXY.cmd(1,new int[]{48,1},null, null);
			}
		    	isFront=true;
	    	// Listeners are added here and removed in onPause, so the views are only updated while
	    	// the screen is visible; a change made while paused appears only when its slot
	    	// notifies again.
	    	addNotify();
	    }
	   
	    @Override
	    protected void onPause(){
	    	super.onPause();
	    	isFront=false;
	    	// Must mirror addNotify slot for slot, or notifyCanbus stays registered and keeps
	    	// touching views after the activity leaves the screen.
	    	removeNotify();
	    }
	    @Override
	    protected void onDestroy(){
	    	super.onDestroy();
	    	// Cancels a pending preset timer so mCalTime does not keep reposting itself after the
	    	// activity is gone.
	    	mUpdatermCalTime(false);
	    }
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK:
	    		// When the system property is true, the channel is left unchanged and the activity
	    		// only finishes.
	    		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
	    			FFuncMain.SET_CHANNEL(0);
	    		}
	    		this.finish();
	    		break;
	    	default:
	    		break;
	    	}
	    	// Returns true for every key code, so no key, not even one this switch does not
	    	// handle, reaches the default Activity handling.
	    	return true;
	    }
		/**
		 * The slot numbers here must match the cases in onNotify and the slots read by the update
		 * methods.
		 */
		public void addNotify() {
			DataCanbus.NOTIFY_EVENTS[152].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[126].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[127].addNotify(this.notifyCanbus, 1);
			DataCanbus.NOTIFY_EVENTS[128].addNotify(this.notifyCanbus, 1);
			DataCanbus.NOTIFY_EVENTS[129].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[130].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[131].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[132].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[133].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[134].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[135].addNotify(this.notifyCanbus,1);
			DataCanbus.NOTIFY_EVENTS[136].addNotify(this.notifyCanbus,1);
			
		}
		public void removeNotify() {
			DataCanbus.NOTIFY_EVENTS[152].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[126].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[127].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[128].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[129].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[130].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[131].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[132].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[133].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[134].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[135].removeNotify(this.notifyCanbus);
			DataCanbus.NOTIFY_EVENTS[136].removeNotify(this.notifyCanbus);
			
		}
		/**
		 * Preset one reads DATA[131]. With DATA[126] = 16 and a value of 999 the text is "999
		 * Khz". For any other band, 8750 becomes 8750/100 = 87, (8750%100)/10 = 5 and 8750%10 = 0,
		 * giving "87.50 Mhz". Presets two to six repeat this with slots 132 to 136.
		 */
		private void mUpdateRadioFreq1() {
			int freq = DataCanbus.DATA[131];
			int type = DataCanbus.DATA[126];
			switch (type) {
			case 16:
				((TextView) findViewById(R.id.tx_prado_radio_freq1)).setText(freq+ " Khz");
				break;
			default:
				((TextView) findViewById(R.id.tx_prado_radio_freq1)).setText((freq / 100) + "." + ((freq % 100) / 10 ) + "" + (freq % 10) + " Mhz");
				break;
			}
		}
		private void mUpdateRadioFreq2() {
			int freq = DataCanbus.DATA[132];
			int type = DataCanbus.DATA[126];
			switch (type) {
			case 16:
				((TextView) findViewById(R.id.tx_prado_radio_freq2)).setText(freq+ " Khz");
				break;
			default:
				((TextView) findViewById(R.id.tx_prado_radio_freq2)).setText((freq / 100) + "." + ((freq % 100) / 10 ) + "" + (freq % 10) + " Mhz");
				break;
			}
		}
		private void mUpdateRadioFreq3() {
			int freq = DataCanbus.DATA[133];
			int type = DataCanbus.DATA[126];
			switch (type) {
			case 16:
				((TextView) findViewById(R.id.tx_prado_radio_freq3)).setText(freq+ " Khz");
				break;
			default:
				((TextView) findViewById(R.id.tx_prado_radio_freq3)).setText((freq / 100) + "." + ((freq % 100) / 10 ) + "" + (freq % 10) + " Mhz");
				break;
			}
		}
		private void mUpdateRadioFreq4() {
			int freq = DataCanbus.DATA[134];
			int type = DataCanbus.DATA[126];
			switch (type) {
			case 16:
				((TextView) findViewById(R.id.tx_prado_radio_freq4)).setText(freq+ " Khz");
				break;
			default:
				((TextView) findViewById(R.id.tx_prado_radio_freq4)).setText((freq / 100) + "." + ((freq % 100) / 10 ) + "" + (freq % 10) + " Mhz");
				break;
			}
		}
		private void mUpdateRadioFreq5() {
			int freq = DataCanbus.DATA[135];
			int type = DataCanbus.DATA[126];
			switch (type) {
			case 16:
				((TextView) findViewById(R.id.tx_prado_radio_freq5)).setText(freq+ " Khz");
				break;
			default:
				((TextView) findViewById(R.id.tx_prado_radio_freq5)).setText((freq / 100) + "." + ((freq % 100) / 10 ) + "" + (freq % 10) + " Mhz");
				break;
			}
		}
		private void mUpdateRadioFreq6() {
			int freq = DataCanbus.DATA[136];
			int type = DataCanbus.DATA[126];
			switch (type) {
			case 16:
				((TextView) findViewById(R.id.tx_prado_radio_freq6)).setText(freq+ " Khz");
				break;
			default:
				((TextView) findViewById(R.id.tx_prado_radio_freq6)).setText((freq / 100) + "." + ((freq % 100) / 10 ) + "" + (freq % 10) + " Mhz");
				break;
			}
		}
		int num=0;
		int curnum=0;
		/**
		 * Paints all six presets white first and then only the preset matching DATA[129] red, so
		 * at most one is highlighted. Values outside 1 to 6 leave all of them white.
		 */
		private void mUpdateRadioChnanel() {
			// This local num hides the field num used by the press timer, so a highlight update
			// does not change the timer count.
			int num = DataCanbus.DATA[129];
			((TextView) findViewById(R.id.tx_prado_radio_freq1)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.tx_prado_radio_freq2)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.tx_prado_radio_freq3)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.tx_prado_radio_freq4)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.tx_prado_radio_freq5)).setTextColor(0xFFFFFFFF);
			((TextView) findViewById(R.id.tx_prado_radio_freq6)).setTextColor(0xFFFFFFFF);
			switch (num) {
			case 1:
				((TextView) findViewById(R.id.tx_prado_radio_freq1)).setTextColor(0xFFFF0000);
				
				break;
			case 2:
				((TextView) findViewById(R.id.tx_prado_radio_freq2)).setTextColor(0xFFFF0000);
				break;
			case 3:
				((TextView) findViewById(R.id.tx_prado_radio_freq3)).setTextColor(0xFFFF0000);
				break;
			case 4:
				((TextView) findViewById(R.id.tx_prado_radio_freq4)).setTextColor(0xFFFF0000);
				break;
			case 5:
				((TextView) findViewById(R.id.tx_prado_radio_freq5)).setTextColor(0xFFFF0000);
				break;
			case 6:
				((TextView) findViewById(R.id.tx_prado_radio_freq6)).setTextColor(0xFFFF0000);
				break;
			default:
				break;
			}
		}
		/**
		 * Uses the same number formatting as the presets but adds no unit, because the separate
		 * unit label set in onNotify shows Khz or Mhz.
		 */
		private void mUpdateRadioFreq() {
			int freq = DataCanbus.DATA[130];
			int type = DataCanbus.DATA[126];
			switch (type) {
			case 16:
				((TextView) findViewById(R.id.dj_prado_radio_freq)).setText(""+ freq);
				break;
			default:
				((TextView) findViewById(R.id.dj_prado_radio_freq)).setText((freq / 100) + "." + ((freq % 100) / 10 ) + "" + (freq % 10) + "");
				break;
			}
		}
		
		/**
		 * Only touch listeners are attached, so every button's action depends on the press phases
		 * handled in onTouch.
		 */
		private void init() {
			((Button) findViewById(R.id.prado_radio_prev)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_skib)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_skif)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_next)).setOnTouchListener(this);
			
			((Button) findViewById(R.id.prado_radio_freq1)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_freq2)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_freq3)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_freq4)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_freq5)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_freq6)).setOnTouchListener(this);
			
			((Button) findViewById(R.id.prado_radio_scan)).setOnTouchListener(this);
			
			((Button) findViewById(R.id.prado_radio_fm1)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_fm2)).setOnTouchListener(this);
			((Button) findViewById(R.id.prado_radio_am)).setOnTouchListener(this);
		}
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// Non-preset buttons send their command once on press and ignore the release. Preset
			// buttons only record which preset is held and start the timer.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.prado_radio_prev:
					DataCanbus.PROXY.cmd(1,new int[]{0x26, 0},null, null);
					break;
				case R.id.prado_radio_skib:
					DataCanbus.PROXY.cmd(1,new int[]{0x23, 0},null, null);
					break;
				case R.id.prado_radio_skif:
					DataCanbus.PROXY.cmd(1,new int[]{0x22, 0},null, null);
					break;
				case R.id.prado_radio_next:
					DataCanbus.PROXY.cmd(1,new int[]{0x25, 0},null, null);
					break;
					
				case R.id.prado_radio_scan:
					DataCanbus.PROXY.cmd(1,new int[]{0x24, 0},null, null);
					break;
					
				// The three band buttons send command 48 with 1, 2 or 3 as the second value.
				case R.id.prado_radio_fm1:
					DataCanbus.PROXY.cmd(1,new int[]{48,1},null, null);
					break;
				case R.id.prado_radio_fm2:
					DataCanbus.PROXY.cmd(1,new int[]{48,2},null, null);
					break;
				case R.id.prado_radio_am:
					DataCanbus.PROXY.cmd(1,new int[]{48,3},null, null);
					break;
				// curnum marks the held preset for mCalTime. It is cleared on release so a tick
				// that is already queued cannot store that preset.
				case R.id.prado_radio_freq1:
					curnum=1;
					mUpdatermCalTime(true);
					break;
				case R.id.prado_radio_freq2:
					curnum=2;
					mUpdatermCalTime(true);
					break;
				case R.id.prado_radio_freq3:
					curnum=3;
					mUpdatermCalTime(true);
					break;
				case R.id.prado_radio_freq4:
					curnum=4;
					mUpdatermCalTime(true);
					break;
				case R.id.prado_radio_freq5:
					curnum=5;
					mUpdatermCalTime(true);
					break;
				case R.id.prado_radio_freq6:
					curnum=6;
					mUpdatermCalTime(true);
					break;
				}
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
				// On a cancelled gesture the timer stops and no command is sent. curnum keeps its
				// value until a later press or release on a preset resets it.
				mUpdatermCalTime(false);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				// Only preset buttons act on release. Stopping the timer first ensures no store
				// can fire after the choice between recall and store has been made.
				switch (v.getId()) {
				case R.id.prado_radio_freq1:
					mUpdatermCalTime(false);
					curnum=0;
					num=0;
					// flag is true only if mSetCurFrq ran during this press, so a long press sends
					// the store command alone and a short press sends the recall command alone.
					if(!flag)
					DataCanbus.PROXY.cmd(1, new int[]{0x20, 1}, null, null);
					break;
				case R.id.prado_radio_freq2:
					mUpdatermCalTime(false);
					curnum=0;
					num=0;
					if(!flag)
					DataCanbus.PROXY.cmd(1, new int[]{0x20, 2}, null, null);
					break;
				case R.id.prado_radio_freq3:
					mUpdatermCalTime(false);
					curnum=0;
					num=0;
					if(!flag)
					DataCanbus.PROXY.cmd(1, new int[]{0x20, 3}, null, null);
					break;
				case R.id.prado_radio_freq4:
					mUpdatermCalTime(false);
					curnum=0;
					num=0;
					if(!flag)
					DataCanbus.PROXY.cmd(1, new int[]{0x20, 4}, null, null);
					break;
				case R.id.prado_radio_freq5:
					mUpdatermCalTime(false);
					curnum=0;
					num=0;
					if(!flag)
					DataCanbus.PROXY.cmd(1, new int[]{0x20, 5}, null, null);
					break;
				case R.id.prado_radio_freq6:
					mUpdatermCalTime(false);
					curnum=0;
					num=0;
					if(!flag)
					DataCanbus.PROXY.cmd(1, new int[]{0x20, 6}, null, null);
					break;
				}
				
			}
			// Returning false lets the Button keep its own touch handling, such as the pressed
			// state, after this listener runs.
			return false;
		}
		
		// Ticks once a second while a preset button is held; on the third tick the preset is stored
		Runnable mCalTime = new Runnable() {
	        @Override
	        public void run() {
	        	// Counts up by one each tick. The store fires only when the count equals exactly
	        	// 3, so it runs once per press however long the button is held.
	        	num++;
	        	if(num==3&&curnum!=0)
	        		mSetCurFrq(curnum);
	            // Removing before reposting keeps at most one pending mCalTime on the handler. The
	            // loop ends only when mUpdatermCalTime(false) removes it.
	            HandlerUI.getInstance().removeCallbacks(mCalTime);
	            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
	        }
	    };
	    /**
	     * true restarts the timer from zero and clears flag for a new press. false only cancels
	     * the pending tick and leaves num and flag for the release code to use.
	     */
	    private void mUpdatermCalTime(boolean b) {
			if (b) {
				HandlerUI.getInstance().removeCallbacks(mCalTime);
				HandlerUI.getInstance().postDelayed(mCalTime, 1000);
				// Resetting num here means the first tick after a press sets it to 1, so the store
				// fires about three seconds after the press.
				num=0;
				flag=false;//预存
			} else {
				HandlerUI.getInstance().removeCallbacks(mCalTime);
			}
		}
	    boolean flag=false;
	    /**
	     * Sets flag before sending so the release that follows knows the press became a store and
	     * skips the recall command.
	     */
	    private void mSetCurFrq(int index) {
	    	flag=true;//预存
			
	    	DataCanbus.PROXY.cmd(1, new int[]{0x21, index}, null, null);
		}
}
