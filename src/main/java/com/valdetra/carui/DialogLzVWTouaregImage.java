/*
 * Shows a panel of fourteen touch keys in a popup window owned by the class Dialog, and forwards
 * each key press and release to DataCanbus.PROXY.cmd with command 0. Each key's listener also
 * swaps the key's background between a pressed and a normal drawable. showDialog inflates the
 * layout through buildUI only when needed, then has Dialog build its popup, sizes it from Dialog's
 * static width, height and offsets, and shows it. The layout and the context it came from live in
 * static fields, so every call to showDialog reuses them until the activity instance changes.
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
 * Holds one layout shared by every showing of one activity. It is inflated on first use and kept in
 * static fields, so the touch listeners are set once per activity.
 */
public class DialogLzVWTouaregImage {
	/**
	 * The activity instance the layout was inflated from; showDialog compares it by reference with
	 * ActivityLZ_Touareg_AHDCarUi.mInst to decide whether to inflate again.
	 */
	public static Context mContext;
	/**
	 * Null until the first buildUI; after that it is handed to the popup as content on every show.
	 */
	public static ViewGroup mLayoutMain;

	/**
	 * Reads the activity instance at call time, so the new layout and mContext always refer to the
	 * same activity.
	 */
	public static void buildUI() {
		mContext = ActivityLZ_Touareg_AHDCarUi.mInst;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// Inflated with no parent, so the root's own layout size is not applied here; the popup's
		// width and height, set on every show, decide the size instead.
		mLayoutMain = (ViewGroup)mInflater.inflate(R.layout.layout_imageset_luz_touareg, null);
		// Listeners are attached right after inflation, so each newly inflated layout gets its own
		// full set.
		setUIListener();
	}

	// Each key sends { key code, 1 } when pressed and { key code, 0 } when released.
	private static void setUIListener() {
		((Button)mLayoutMain.findViewById(R.id.btn_plus1)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 2 for btn_plus1.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only down, up and cancel are acted on, cancel as up; moves and every other action are ignored.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus1)).setBackgroundResource(R.drawable.ic_lz_touareg_volup_p);
						// Sent on every ACTION_DOWN; the key stays reported as pressed until an up
						// or cancel sends the matching 0.
						DataCanbus.PROXY.cmd(0, new int[] { 2 , 1}, null, null);
						// Without this break, a press would fall into the release case and send {
						// 2, 0 } at once.
						break;

					// A cancel, for example when a parent takes over the gesture, must still
					// release the key, or the command would stay at 1.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus1)).setBackgroundResource(R.drawable.ic_lz_touareg_volup_n);
						DataCanbus.PROXY.cmd(0, new int[] { 2, 0}, null, null);
				}
				// Returning true claims the gesture, so the later up or cancel is delivered to
				// this listener; returning false would lose the release, leaving the pressed
				// drawable shown and no 0 sent.
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus2)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 3 for btn_plus2; same press and release handling as the first key.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus2)).setBackgroundResource(R.drawable.ic_lz_touareg_voldown_p);
						DataCanbus.PROXY.cmd(0, new int[] { 3, 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus2)).setBackgroundResource(R.drawable.ic_lz_touareg_voldown_n);
						DataCanbus.PROXY.cmd(0, new int[] { 3, 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus3)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 4 for btn_plus3.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus3)).setBackgroundResource(R.drawable.ic_lz_touareg_radio_p);
						DataCanbus.PROXY.cmd(0, new int[] { 4 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus3)).setBackgroundResource(R.drawable.ic_lz_touareg_radio_n);
						DataCanbus.PROXY.cmd(0, new int[] { 4 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus4)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 5 for btn_plus4.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus4)).setBackgroundResource(R.drawable.ic_lz_touareg_media_p);
						DataCanbus.PROXY.cmd(0, new int[] { 5 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus4)).setBackgroundResource(R.drawable.ic_lz_touareg_media_n);
						DataCanbus.PROXY.cmd(0, new int[] { 5 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus5)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 6 for btn_plus5.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus5)).setBackgroundResource(R.drawable.ic_lz_touareg_phone_p);
						DataCanbus.PROXY.cmd(0, new int[] { 6 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus5)).setBackgroundResource(R.drawable.ic_lz_touareg_phone_n);
						DataCanbus.PROXY.cmd(0, new int[] { 6 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus6)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 7 for btn_plus6.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus6)).setBackgroundResource(R.drawable.ic_lz_touareg_climate_p);
						DataCanbus.PROXY.cmd(0, new int[] { 7 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus6)).setBackgroundResource(R.drawable.ic_lz_touareg_climate_n);
						DataCanbus.PROXY.cmd(0, new int[] { 7 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus7)).setOnTouchListener(new View.OnTouchListener() {
			
			// The codes stop following the button numbers here: btn_plus7 sends 1, btn_plus8 12,
			// btn_plus9 9, btn_plus10 8, btn_plus11 10, btn_plus12 11, then btn_plus13 and
			// btn_plus14 send 13 and 14.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus7)).setBackgroundResource(R.drawable.ic_lz_touareg_power_p);
						DataCanbus.PROXY.cmd(0, new int[] { 1 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus7)).setBackgroundResource(R.drawable.ic_lz_touareg_power_n);
						DataCanbus.PROXY.cmd(0, new int[] { 1 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus8)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 12 for btn_plus8.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus8)).setBackgroundResource(R.drawable.ic_lz_touareg_enter_p);
						DataCanbus.PROXY.cmd(0, new int[] { 12 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus8)).setBackgroundResource(R.drawable.ic_lz_touareg_enter_n);
						DataCanbus.PROXY.cmd(0, new int[] { 12 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus9)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 9 for btn_plus9.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus9)).setBackgroundResource(R.drawable.ic_lz_touareg_car_p);
						DataCanbus.PROXY.cmd(0, new int[] { 9 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus9)).setBackgroundResource(R.drawable.ic_lz_touareg_car_n);
						DataCanbus.PROXY.cmd(0, new int[] { 9 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus10)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 8 for btn_plus10.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus10)).setBackgroundResource(R.drawable.ic_lz_touareg_navi_p);
						DataCanbus.PROXY.cmd(0, new int[] { 8 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus10)).setBackgroundResource(R.drawable.ic_lz_touareg_navi_n);
						DataCanbus.PROXY.cmd(0, new int[] { 8 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus11)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 10 for btn_plus11.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus11)).setBackgroundResource(R.drawable.ic_lz_touareg_traffic_p);
						DataCanbus.PROXY.cmd(0, new int[] { 10 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus11)).setBackgroundResource(R.drawable.ic_lz_touareg_traffic_n);
						DataCanbus.PROXY.cmd(0, new int[] { 10 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus12)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 11 for btn_plus12.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus12)).setBackgroundResource(R.drawable.ic_lz_touareg_setup_p);
						DataCanbus.PROXY.cmd(0, new int[] { 11 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus12)).setBackgroundResource(R.drawable.ic_lz_touareg_setup_n);
						DataCanbus.PROXY.cmd(0, new int[] { 11 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus13)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 13 for btn_plus13.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus13)).setBackgroundResource(R.drawable.ic_lz_touareg_turnup_p);
						DataCanbus.PROXY.cmd(0, new int[] { 13 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus13)).setBackgroundResource(R.drawable.ic_lz_touareg_turnup_n);
						DataCanbus.PROXY.cmd(0, new int[] { 13 , 0}, null, null);
				}
				return true;
			}
		});
		
		((Button)mLayoutMain.findViewById(R.id.btn_plus14)).setOnTouchListener(new View.OnTouchListener() {
			
			// Key code 14 for btn_plus14.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						((Button)mLayoutMain.findViewById(R.id.btn_plus14)).setBackgroundResource(R.drawable.ic_lz_touareg_turndown_p);
						DataCanbus.PROXY.cmd(0, new int[] { 14 , 1}, null, null);
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						((Button)mLayoutMain.findViewById(R.id.btn_plus14)).setBackgroundResource(R.drawable.ic_lz_touareg_turndown_n);
						DataCanbus.PROXY.cmd(0, new int[] { 14 , 0}, null, null);
				}
				return true;
			}
		});
	}


	/**
	 * Builds the layout on the first call and for each new activity; later calls reuse the same
	 * view and listeners.
	 */
	public static void showDialog(View parent) {
		// Inflates again when there is no layout yet, or when a current activity instance exists
		// and is not the one used before. Example: after the activity is recreated, mInst is a new
		// object and the panel is rebuilt; if mInst is null, the old layout is kept.
		if (mLayoutMain == null || (ActivityLZ_Touareg_AHDCarUi.mInst != null && mContext != ActivityLZ_Touareg_AHDCarUi.mInst))
			buildUI();
		// These checks only write logs and change nothing.
		if (mLayoutMain == null)
			Log.v("zed", "mLayoutMain == null 1111111111");
		else
			Log.v("zed", " mLayoutMain == " + mLayoutMain);

		// Called on every show, unlike the layout.
		Dialog.buildDialog();
		// Logging only; the popup is used below whatever this branch reports.
		if (Dialog.mPopupWindow == null)
			Log.v("zed", "Dialog.mPopupWindow == null 1111111111");
		else {
			Log.v("zed", " Dialog.mPopupWindow == " + Dialog.mPopupWindow);
		}
		if(parent == null)
			Log.v("zed", "v == null 1111111111");
		else
			Log.v("zed", " v == " + parent);
		// Width and height come from Dialog's static fields and are applied again on each show, so
		// a change there takes effect on the next showing.
		Dialog.mPopupWindow.setWidth(Dialog.mWidth);
		Dialog.mPopupWindow.setHeight(Dialog.mHeight);
		Dialog.mPopupWindow.setContentView(mLayoutMain);
		// With bottom and horizontal-centre gravity, Dialog.mX and Dialog.mY are offsets from the
		// bottom centre of the window that parent belongs to.
		Dialog.mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Dialog.mX, Dialog.mY);
		// Called after the popup is shown, so it acts on the window as it is being displayed.
		Dialog.handleDialogDimiss();
	}
}
