/*
 * Keeps one shared PopupWindow with its size and position, plus a main-thread timer that dismisses
 * it. buildDialog creates the window, using an activity context for certain car IDs and the
 * application context otherwise, and makes it focusable with a transparent background. Callers set
 * the content and show the window, then call handleDialogDimiss to restart the timeout.
 */
package com.valdetra.carui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.PopupWindow;

import com.valdetra.module.canbus.DataCanbus;

public class DialogLzBBA {
	
	/**
	 * The handler is bound to the main looper, so the dismiss runs on the UI thread even when the
	 * timer was started from another thread.
	 */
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
	
	public static PopupWindow mPopupWindow;
	
	public static int mX = 0;
	public static int mY = 0;
	public static int mWidth = 420;
	public static int mHeight = 310;
	
	public static void buildDialog(){
		
		if (TheApp.mCX > 800){
			mWidth = 420;
			mHeight = 320;
		}else{
			mWidth = 420;
			mHeight = 320;
		}
		
		
		Context context = TheApp.getInstance();
		// For these car IDs the window is built on that activity's instance instead of the
		// application context.
		switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
			case 9830855:
			case 9896391:
			case 9961927:
			case 10289607:
			case 12583367:
			case 13500871:
					context = Activity_LZ_KaYan_MacanCD_AllScreen_HP.mInst;
				break;
			default:
				break;
		}
		mPopupWindow = new PopupWindow(context);
		set();	
		
	}
	
	
	private static void set(){
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));	
	}
	
	public static final int msg_dimiss_dialog = 10;
	
	public static void handleDialogDimiss() {
		handler.removeMessages(msg_dimiss_dialog);
		// The countdown is 500000 ms, about 8.3 minutes. Removing the pending message first makes
		// each call restart the countdown rather than queue a second dismiss.
		handler.sendEmptyMessageDelayed(msg_dimiss_dialog, 500000);
	}
	
	public void removeDimiss() {
		handler.removeMessages(msg_dimiss_dialog);
	}
	
}
