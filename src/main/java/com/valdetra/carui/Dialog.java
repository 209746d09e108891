/*
 * Sizes and creates one shared popup window, picking its width, height and equalizer height from
 * the screen width in TheApp.mCX and the car ID in DataCanbus, and its context from that ID.
 * buildDialog must run before the handler or any caller uses mPopupWindow, since both read that
 * static field. A main-looper handler dismisses the popup when a delayed message arrives.
 */
package com.valdetra.carui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.PopupWindow;

import com.valdetra.module.canbus.DataCanbus;

public class Dialog {
	public static PopupWindow mPopupWindow;
	public static final int msg_dimiss_dialog = 10;
	public static int mX = 0;
	public static int mY = 0;
	public static int mWidth = 420;
	public static int mHeight = 310;
	public static int mHeightEQ = 370;

	public static void buildDialog() {
		// Wider screens get larger sizes, and for three IDs the popup spans the full screen width,
		// so mCX 2400 gives 2400 by 156. Narrower screens get the defaults back.
		if (TheApp.mCX > 800) {
			mWidth = 548;
			switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
				case 9568710:
				case 9765319:
				case 2490823:
				case 2425287:
				case 2359751:
					mHeight = 478;
					break;
				case 9830855:
				case 9896391:
				case 12583367:
					mWidth = TheApp.mCX;
					if (TheApp.mCX == 2400) {
						mHeight = 156;
					} else {
						mHeight = 125;
					}
					break;
				default:
					mHeight = 408;
					break;
			}
			mHeightEQ = 408;
		} else {
			mWidth = 420;
			mHeight = 310;
			mHeightEQ = 370;
		}
		// For the listed IDs, the popup is bound to that activity's static instance instead of the
		// application instance.
		Context context = TheApp.getInstance();
		switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
			case 12583367:
			case 9896391:
			case 9830855:
				context = Activity_LZ_KaYan_MacanCD_AllScreen_HP.mInst;
				break;
			case 10027463:
				context = ActivityLZ_Benz_GLC_Screen.mInst;
				break;
			default:
				break;
		}
		mPopupWindow = new PopupWindow(context);
		set();
	}

	private static void set() {
		mPopupWindow.setFocusable(true);
		// Color 0 is fully transparent.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case msg_dimiss_dialog:
					removeMessages(msg_dimiss_dialog);
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
					break;
			}
		}
	};

	// Restarts the delayed auto-dismiss of the popup
	public static void handleDialogDimiss() {
		handler.removeMessages(msg_dimiss_dialog);
		// 500 * 1000 ms is 500 seconds. Removing the old message first keeps only one dismiss
		// pending.
		handler.sendEmptyMessageDelayed(msg_dimiss_dialog, 500 * 1000);
	}

	public void removeDimiss() {
		handler.removeMessages(msg_dimiss_dialog);
	}

	public static int getColor() {
		return 10;
	}

	public static int getBright() {
		return 10;
	}

	public static int getContrast() {
		return 10;
	}
}
