/*
 * Shows a panel of fourteen touch buttons inside a shared popup window, and each button sends a
 * press/release pair of commands through DataCanbus.PROXY.cmd. showDialog calls buildUI to inflate
 * the layout when none exists yet or the activity instance has changed. buildUI inflates the
 * layout and then attaches the touch listeners. showDialog then asks Dialog to prepare its popup,
 * sizes it, sets this layout as its content and shows it. All state is held in static fields, so
 * every call reuses the same view tree until the activity instance changes.
 */
package com.valdetra.carui;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdetra.module.canbus.DataCanbus;

/**
 * Has only static members and is never instantiated in this code; callers use showDialog.
 */
public class DialogLzVWMIB2Image{
	
	/**
	 * The activity the current layout was inflated with. showDialog compares it with
	 * ActivityLZ_Touareg_AHDCarUi.mInst to decide whether to inflate again.
	 */
	public static Context mContext;
	/**
	 * Root of the inflated button panel. It is null until buildUI first runs, and it becomes the
	 * popup's content view.
	 */
	public static ViewGroup mLayoutMain;
	
	/**
	 * Inflation must come before setUIListener, because the listeners are found by id inside
	 * mLayoutMain. The null parent means no parent layout params are applied to the root; the
	 * popup's own width and height are set later in showDialog.
	 */
	public static void buildUI() {
		mContext = ActivityLZ_Touareg_AHDCarUi.mInst;
		mLayoutMain = ((ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_imageset_luz_vw_mib2, null));
		
		setUIListener();
	}
	
	// Each button sends {key, 1} on press and {key, 0} on release.
	private static void setUIListener() {
		//+1
		((Button) mLayoutMain.findViewById(R.id.btn_plus1)).setOnTouchListener(new View.OnTouchListener() {
			// Returning true consumes every event, including moves, so the Button's own touch
			// handling never runs. That is why the pressed look is drawn here by swapping
			// backgrounds rather than by the Button's state. For this button, a press sends {10,
			// 1} with command 3 and both trailing arguments null.
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_CANCEL is handled like ACTION_UP. Any other action sends nothing and
				// leaves the background as it was.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus1);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_volup_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{10, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					v = mLayoutMain.findViewById(R.id.btn_plus1);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_volup_n);
					
					// With CANCEL handled here too, a gesture that the system takes away still
					// ends with the 0 value after the earlier 1.
					DataCanbus.PROXY.cmd(3, new int[]{10, 0}, null, null);
					break;
				}
				return true;
			}
		});
		//+2
		((Button) mLayoutMain.findViewById(R.id.btn_plus2)).setOnTouchListener(new View.OnTouchListener() {
			// Same pattern as the button above, with key 11 and the voldown backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus2);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_voldown_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{11, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:{
					v = mLayoutMain.findViewById(R.id.btn_plus2);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_voldown_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{11, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+3
		((Button) mLayoutMain.findViewById(R.id.btn_plus3)).setOnTouchListener(new View.OnTouchListener() {
			// Key 1 with the radio backgrounds. The key values are not in button order: buttons 3
			// to 6 send 1 to 4, and button 1 sends 10.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus3);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_radio_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{1, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus3);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_radio_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{1, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+4
		((Button) mLayoutMain.findViewById(R.id.btn_plus4)).setOnTouchListener(new View.OnTouchListener() {
			// Key 2 with the media backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus4);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_media_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{2, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus4);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_media_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{2, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+5
		((Button) mLayoutMain.findViewById(R.id.btn_plus5)).setOnTouchListener(new View.OnTouchListener() {
			// Key 3 with the phone backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus5);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_phone_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{3, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus5);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_phone_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{3, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+6
		((Button) mLayoutMain.findViewById(R.id.btn_plus6)).setOnTouchListener(new View.OnTouchListener() {
			// Key 4 with the voice backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus6);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_voice_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{4, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus6);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_voice_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{4, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+7
		((Button) mLayoutMain.findViewById(R.id.btn_plus7)).setOnTouchListener(new View.OnTouchListener() {
			// Key 15 with the home backgrounds; this is the largest key sent from this panel.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus7);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_home_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{15, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus7);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_home_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{15, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+8
		((Button) mLayoutMain.findViewById(R.id.btn_plus8)).setOnTouchListener(new View.OnTouchListener() {
			// Key 9 with the mute backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus8);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_mute_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{9, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus8);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_mute_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{9, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+9
		((Button) mLayoutMain.findViewById(R.id.btn_plus9)).setOnTouchListener(new View.OnTouchListener() {
			// Key 7 with the car backgrounds. No button sends 8.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus9);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_car_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{7, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus9);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_car_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{7, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+10
		((Button) mLayoutMain.findViewById(R.id.btn_plus10)).setOnTouchListener(new View.OnTouchListener() {
			// Key 5 with the navi backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus10);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_navi_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{5, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus10);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_navi_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{5, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+11
		((Button) mLayoutMain.findViewById(R.id.btn_plus11)).setOnTouchListener(new View.OnTouchListener() {
			// Key 6 with the traffic backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus11);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_traffic_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{6, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus11);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_traffic_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{6, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+12
		((Button) mLayoutMain.findViewById(R.id.btn_plus12)).setOnTouchListener(new View.OnTouchListener() {
			// Key 12 with the enter backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus12);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_enter_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{12, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus12);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_enter_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{12, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+13
		((Button) mLayoutMain.findViewById(R.id.btn_plus13)).setOnTouchListener(new View.OnTouchListener() {
			// Key 14 with the turnup backgrounds; this button and the next swap the order, so
			// button 13 sends 14 and button 14 sends 13.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus13);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_turnup_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{14, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus13);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_turnup_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{14, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		//+14
		((Button) mLayoutMain.findViewById(R.id.btn_plus14)).setOnTouchListener(new View.OnTouchListener() {
			// Key 13 with the turndown backgrounds.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v = mLayoutMain.findViewById(R.id.btn_plus14);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_turndown_p);
					
					DataCanbus.PROXY.cmd(3, new int[]{13, 1}, null, null);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					v = mLayoutMain.findViewById(R.id.btn_plus14);
					v.setBackgroundResource(R.drawable.ic_lz_touareg_turndown_n);
					
					DataCanbus.PROXY.cmd(3, new int[]{13, 0}, null, null);
					break;
				}
				}
				return true;
			}
		});
		
	}
	

	/**
	 * v is only used as the anchor for showAtLocation, which takes its window from that view. Each
	 * call rebuilds or reuses the panel, prepares the shared popup, and shows it.
	 */
	public static void showDialog(View v) {
		// The layout is inflated once per activity instance and kept in a static field. Later calls
		// reuse the same view tree and its listeners while that activity is current.
		if (mLayoutMain == null || (ActivityLZ_Touareg_AHDCarUi.mInst != null && mContext != ActivityLZ_Touareg_AHDCarUi.mInst)) {
			buildUI();
		}
		// These logging branches only report state and do not change what happens next.
		if (mLayoutMain == null) {
			Log.v("zed", "mLayoutMain == null 1111111111");
		}else {
			Log.v("zed", " mLayoutMain == " + mLayoutMain);
		}
		
		// Must run before any use of Dialog.mPopupWindow below, since it prepares the popup that
		// the next lines configure.
		Dialog.buildDialog();
		if (Dialog.mPopupWindow == null) {
			Log.v("zed", "Dialog.mPopupWindow == null 1111111111");
		}else {
			Log.v("zed", " Dialog.mPopupWindow == " + Dialog.mPopupWindow);
		}
		if (v == null) {
			Log.v("zed", "v == null 1111111111");
		}else {
			Log.v("zed", " v == " + v);
		}
		
		// Width and height are set before the content and before showing, so the popup is laid out
		// at Dialog's size and not at the layout's own size.
		Dialog.mPopupWindow.setWidth(Dialog.mWidth);
		Dialog.mPopupWindow.setHeight(Dialog.mHeight);
		// Replaces any content the shared popup held before with this panel.
		Dialog.mPopupWindow.setContentView(mLayoutMain);
		// Bottom-center gravity places the popup against the bottom edge of the anchor's window,
		// and Dialog.mX and Dialog.mY are offsets from that point.
		Dialog.mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Dialog.mX, Dialog.mY);
		
		Dialog.handleDialogDimiss();
	}
}
