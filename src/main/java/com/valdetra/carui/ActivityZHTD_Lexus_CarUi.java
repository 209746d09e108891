/*
 * Shows a text status screen for the radio, disc changer, USB, AUX, phone and Bluetooth sources,
 * driven entirely by values in DataCanbus.DATA. While resumed, one listener is subscribed to
 * notification codes 136 to 162, and onPause unsubscribes it, so the screen redraws only while it
 * is in the foreground. Each notification rereads the shared DATA array instead of using the
 * callback arguments. Code 137 refreshes only the volume text. Every other code in the range
 * rebuilds the whole display from the source value in DATA[136]. The static mInst is set in
 * onCreate and cleared in onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.Callback_0450_ZHTD_BMW;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityZHTD_Lexus_CarUi extends Activity implements View.OnTouchListener{
	
	public static ActivityZHTD_Lexus_CarUi mInst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_0450_zhtd_lexus_cd);
		// Static reference for outside code; onDestroy sets it back to null.
		mInst = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		FFuncMain.SET_CHANNEL(13);
		// Subscribing on resume and unsubscribing on pause keeps one registration per visible
		// period. Updates that arrive while paused are not shown until another notification comes
		// in after resuming.
		addNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		removeNotify();
	}
	
	// 添加接口监听
	public void addNotify(){
		// The same listener is added for each code from 136 to 162, which is the range onNotify
		// handles. A new code needs an entry here, a matching removal in removeNotify, and a case
		// in onNotify.
		DataCanbus.NOTIFY_EVENTS[136].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[137].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[138].addNotify(notifyCanbus, 1);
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
		DataCanbus.NOTIFY_EVENTS[152].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[153].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[154].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[155].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[156].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[157].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[158].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[159].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[160].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[161].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[162].addNotify(notifyCanbus, 1);
	}

	// 移除接口监听
	public void removeNotify(){
		// This list must mirror addNotify exactly. Otherwise the listener stays attached after
		// pause and keeps touching this activity's views.
		DataCanbus.NOTIFY_EVENTS[136].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[137].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[138].removeNotify(notifyCanbus);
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
		DataCanbus.NOTIFY_EVENTS[152].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[153].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[154].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[155].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[156].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[157].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[158].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[159].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[160].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[161].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[162].removeNotify(notifyCanbus);
	}
	
	/**
	 * The listener takes only the update code from the callback and reads every value straight
	 * from DataCanbus.DATA.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {

		@Override
		public void onNotify(int updateCode, int[] ic, float[] fc, String[] sc) {
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
				case 137:
					// A raw volume of 99 is shown as MAX; any other value is printed as it is, so
					// 25 gives "VOL: 25".
					if(value == 99){
						((TextView)findViewById(R.id.tv_text1)).setText("VOL: MAX");
					}else{
						((TextView)findViewById(R.id.tv_text1)).setText("VOL: "+value);
					}
					break;
					
				case 136:
				case 138:
				case 139:
				case 140:
				case 141:
				case 142:
				case 143:
				case 144:
				case 145:
				case 146:
				case 147:
				case 148:
				case 149:
				case 150:
				case 151:
				case 152:
				case 153:
				case 154:
				case 155:
				case 156:
				case 157:
				case 158:
				case 159:
				case 160:
				case 161:
				case 162:
					// Any code other than 137 redraws the full status line, because a change to
					// one field can change what the whole line shows. A source value that matches
					// none of the branches below leaves the texts as they were last set, with the
					// disc icons hidden.
					int cdStatus = DataCanbus.DATA[136];
					// All six disc icons are hidden first, so only source 15 brings them back.
					findViewById(R.id.image_view1).setVisibility(View.GONE);
					findViewById(R.id.image_view2).setVisibility(View.GONE);
					findViewById(R.id.image_view3).setVisibility(View.GONE);
					findViewById(R.id.image_view4).setVisibility(View.GONE);
					findViewById(R.id.image_view5).setVisibility(View.GONE);
					findViewById(R.id.image_view6).setVisibility(View.GONE);
					int is_vol = DataCanbus.DATA[161];
					// When DATA[161] is 1, the menu string from Callback_0450_ZHTD_BMW overrides
					// every source. In that case the visibility of tv_text2 and tv_text3 is left
					// as it was.
					if(is_vol ==1){
						((TextView)findViewById(R.id.tv_text4)).setText(Callback_0450_ZHTD_BMW.MenuStr);
					}else if(cdStatus == 0 || cdStatus == 1){ //FM
						// Sources 0 and 1 both take the FM path.
						int mRadioFM = DataCanbus.DATA[138];
						// Converts the raw step to hundredths of a MHz. Raw 100 gives 9250, and
						// /100, %100/10 and %10 then print "92.50MHZ".
						mRadioFM = mRadioFM*5+8750;
						int mRadioCH = DataCanbus.DATA[139];
						((TextView)findViewById(R.id.tv_text4)).setText("FM     CH"+mRadioCH+"     "+mRadioFM/100+"."+mRadioFM%100/10+mRadioFM%10+"MHZ");
						findViewById(R.id.tv_text2).setVisibility(View.GONE);
						int mRadioST = DataCanbus.DATA[140];
						// The ST label is shown only when DATA[140] is non-zero.
						if(mRadioST == 0){
							findViewById(R.id.tv_text3).setVisibility(View.GONE);
						}else{
							findViewById(R.id.tv_text3).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.tv_text3)).setText("ST");
						}
					}else if(cdStatus == 2){ //AM
						int mRadioAM = DataCanbus.DATA[138];
						// The AM frequency is 522 plus 9 per raw step, so raw 10 gives "612KHZ".
						mRadioAM = mRadioAM*9+522;
						int mRadioCH = DataCanbus.DATA[139];
						((TextView)findViewById(R.id.tv_text4)).setText("AM     CH"+mRadioCH+"     "+mRadioAM+"KHZ");
						findViewById(R.id.tv_text2).setVisibility(View.GONE);
						findViewById(R.id.tv_text3).setVisibility(View.GONE);
					}else if(cdStatus == 15){
						findViewById(R.id.image_view1).setVisibility(View.VISIBLE);
						findViewById(R.id.image_view2).setVisibility(View.VISIBLE);
						findViewById(R.id.image_view3).setVisibility(View.VISIBLE);
						findViewById(R.id.image_view4).setVisibility(View.VISIBLE);
						findViewById(R.id.image_view5).setVisibility(View.VISIBLE);
						findViewById(R.id.image_view6).setVisibility(View.VISIBLE);
						// Slots one to six come from codes 146 to 151. A value of 1 selects the _p
						// drawable and anything else selects _n.
						int mDiscStatus1 = DataCanbus.DATA[146];
						int mDiscStatus2 = DataCanbus.DATA[147];
						int mDiscStatus3 = DataCanbus.DATA[148];
						int mDiscStatus4 = DataCanbus.DATA[149];
						int mDiscStatus5 = DataCanbus.DATA[150];
						int mDiscStatus6 = DataCanbus.DATA[151];
						((ImageView)findViewById(R.id.image_view1)).setBackgroundResource(mDiscStatus1 == 1 ? R.drawable.ic_lexus_disc_p :
							 R.drawable.ic_lexus_disc_n);
						((ImageView)findViewById(R.id.image_view2)).setBackgroundResource(mDiscStatus2 == 1 ? R.drawable.ic_lexus_disc_p :
							R.drawable.ic_lexus_disc_n);
						((ImageView)findViewById(R.id.image_view3)).setBackgroundResource(mDiscStatus3 == 1 ? R.drawable.ic_lexus_disc_p :
							R.drawable.ic_lexus_disc_n);
						((ImageView)findViewById(R.id.image_view4)).setBackgroundResource(mDiscStatus4 == 1 ? R.drawable.ic_lexus_disc_p :
							R.drawable.ic_lexus_disc_n);
						((ImageView)findViewById(R.id.image_view5)).setBackgroundResource(mDiscStatus5 == 1 ? R.drawable.ic_lexus_disc_p :
							R.drawable.ic_lexus_disc_n);
						((ImageView)findViewById(R.id.image_view6)).setBackgroundResource(mDiscStatus6 == 1 ? R.drawable.ic_lexus_disc_p :
							R.drawable.ic_lexus_disc_n);
						
						// Each two-digit field is padded with /10 and %10. Track 7 prints "07",
						// and times 3 and 5 print "03:05". Values of 100 or more print every
						// digit, so 123 prints "123".
						int humDiscNum = DataCanbus.DATA[152];
						int mCDTrack = DataCanbus.DATA[143];
						int ctTime = DataCanbus.DATA[141];
						int cdTime = DataCanbus.DATA[142];
						int mCDRepeat = DataCanbus.DATA[144];
						int mCDRandom = DataCanbus.DATA[145];
						findViewById(R.id.tv_text2).setVisibility(View.VISIBLE);
						findViewById(R.id.tv_text3).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.tv_text4)).setText("CD"+humDiscNum+"    T"+mCDTrack/10+mCDTrack%10+"    "+ctTime/10+ctTime%10+":"+cdTime/10+cdTime%10);
						if(mCDRepeat == 1){
							((TextView)findViewById(R.id.tv_text2)).setText("REPEAT");
						}else{
							((TextView)findViewById(R.id.tv_text2)).setText("");
						}
						if(mCDRandom == 1){
							((TextView)findViewById(R.id.tv_text3)).setText("RAND");
						}else{
							((TextView)findViewById(R.id.tv_text3)).setText("");
						}
					}else if(cdStatus == 16){
						// Source 16 reuses the disc track, time, repeat and random codes 141 to
						// 145, but its label has no disc number.
						int mUSBTrack = DataCanbus.DATA[143];
						int ctTime = DataCanbus.DATA[141];
						int cdTime = DataCanbus.DATA[142];
						int mUSBRepeat = DataCanbus.DATA[144];
						int mUSBRandom = DataCanbus.DATA[145];
						findViewById(R.id.tv_text2).setVisibility(View.VISIBLE);
						findViewById(R.id.tv_text3).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.tv_text4)).setText("CD    T"+mUSBTrack/10+mUSBTrack%10+"    "+ctTime/10+ctTime%10+":"+cdTime/10+cdTime%10);
						if(mUSBRepeat == 1){
							((TextView)findViewById(R.id.tv_text2)).setText("REPEAT");
						}else{
							((TextView)findViewById(R.id.tv_text2)).setText("");
						}
						if(mUSBRandom == 1){
							((TextView)findViewById(R.id.tv_text3)).setText("RAND");
						}else{
							((TextView)findViewById(R.id.tv_text3)).setText("");
						}
					}else if(cdStatus == 17){
						findViewById(R.id.tv_text2).setVisibility(View.GONE);
						findViewById(R.id.tv_text3).setVisibility(View.GONE);
						((TextView)findViewById(R.id.tv_text4)).setText("AUX");
					}else if(cdStatus == 18){
						// Source 18 reads its own codes 153 to 158, including a folder number,
						// instead of sharing the disc codes.
						int mUSBFolder = DataCanbus.DATA[158];
						int mUSBTrack = DataCanbus.DATA[155];
						int ctTime = DataCanbus.DATA[153];
						int cdTime = DataCanbus.DATA[154];
						int mUSBRepeat = DataCanbus.DATA[156];
						int mUSBRandom = DataCanbus.DATA[157];
						findViewById(R.id.tv_text2).setVisibility(View.VISIBLE);
						findViewById(R.id.tv_text3).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.tv_text4)).setText("USB  F"+mUSBFolder/10+mUSBFolder%10+"   T"+mUSBTrack/10+mUSBTrack%10+"   "+ctTime/10+ctTime%10+":"+cdTime/10+cdTime%10);
						if(mUSBRepeat == 1){
							((TextView)findViewById(R.id.tv_text2)).setText("REPEAT");
						}else{
							((TextView)findViewById(R.id.tv_text2)).setText("");
						}
						if(mUSBRandom == 1){
							((TextView)findViewById(R.id.tv_text3)).setText("RAND");
						}else{
							((TextView)findViewById(R.id.tv_text3)).setText("");
						}
					}
					else if(cdStatus == 19){
						// Phone and AUX show only a label, so both side texts are hidden.
						findViewById(R.id.tv_text2).setVisibility(View.GONE);
						findViewById(R.id.tv_text3).setVisibility(View.GONE);
						((TextView)findViewById(R.id.tv_text4)).setText("PHONE");
					}else if(cdStatus == 20){
						findViewById(R.id.tv_text2).setVisibility(View.GONE);
						findViewById(R.id.tv_text3).setVisibility(View.GONE);
						// The Bluetooth timer comes from codes 159 and 160 and uses the same
						// two-digit padding, so 4 and 9 print "04:09".
						int min1 = DataCanbus.DATA[159];
						int seconde1 = DataCanbus.DATA[160];
						((TextView)findViewById(R.id.tv_text4)).setText("BT    "+min1/10+min1%10+":"+seconde1/10+seconde1%10);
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
		// Clears the static references so they do not point at a destroyed activity.
		TheApp.displayAct = null;
	}
	
	public void changeDisplay(){
		// Passes a fixed set of four values to FFuncMain.changeDisplay.
		FFuncMain.changeDisplay(0, 182, 765, 450);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets any view using this listener carry on with its own touch handling.
		return false;
	}
	
	int touchX;
	int touchY;

	private int getTouchMode(int touchAction) {
		// Down maps to 1 and up maps to 0. Every other action, including move and cancel, keeps
		// the default of -1.
		int type = -1;
		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			type = 1;
			break;

		case MotionEvent.ACTION_UP:
			type = 0;
			break;
		}
		return type;
	}

}
