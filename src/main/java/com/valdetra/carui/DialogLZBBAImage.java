/*
 * Builds a popup panel of image-adjustment buttons and readouts and shows it in the shared popup
 * window kept by DialogLzBBA. showDialog calls buildUI only while mLayoutMain is null. buildUI
 * inflates the layout, finds the buttons, hides one for certain car IDs, fills the readouts from
 * MyCamera, registers sNotify and attaches click listeners. Each click sends command 36 with a new
 * value computed from the last value stored in MyCamera. Reports that arrive through sNotify write
 * the new value back into MyCamera and refresh the matching text. All state is static and shared
 * between calls.
 */
package com.valdetra.carui;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.carui.camera.MyCamera;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

public class DialogLZBBAImage {
	
	public static Context mContext = null;
	
	public static ViewGroup mLayoutMain = null;
	
	public static Button mButtonMinu1 = null;
	public static Button mButtonPlus1 = null;
	public static Button mButtonMinu2 = null;
	public static Button mButtonPlus2 = null;
	public static Button mButtonMinu3 = null;
	public static Button mButtonPlus3 = null;
	public static Button mButtonMinu4 = null;
	
	/**
	 * Holds the text built from the last 0xFF timing report; it is shown in tv_text1.
	 */
	private static String strinfo=""; 
	
	public static void buildUI() {
		mContext = TheApp.getInstance();
		mLayoutMain = (ViewGroup) LayoutInflater.from(mContext).inflate(
		                R.layout.layout_imageset_lzbba, null);
		
		mButtonMinu2 = (Button) mLayoutMain.findViewById(R.id.btn_minus2);
		mButtonPlus2 = (Button) mLayoutMain.findViewById(R.id.btn_plus2);
		mButtonMinu3 = (Button) mLayoutMain.findViewById(R.id.btn_minus3);
		mButtonPlus3 = (Button) mLayoutMain.findViewById(R.id.btn_plus3);
		mButtonMinu4 = (Button) mLayoutMain.findViewById(R.id.btn_minus4);
		
		// For these car IDs the mode-4 button is set to GONE. setUIListener still attaches its
		// listener.
		switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
		case 9830855:
		case 9896391:
		case 9961927:
		case 10289607:
		case 12583367:
		case 13500871:
			mButtonMinu4.setVisibility(View.GONE);
			break;
		}
		
		initValue();
		setUIListener();
		
	}
	
	private static void initValue() {
		// Event index 174 equals 0xAE, the only event sNotify handles, so readouts start updating
		// once the panel has been built.
		DataMain.NOTIFY_EVENTS[174].addNotify(sNotify);
		
		TextView tv2 = (TextView) mLayoutMain.findViewById(R.id.tv_text2);
				// The value is shown as hex with a 0x prefix, e.g. 45 gives "0x2d". tv_text3 shows
				// hex without the prefix.
				tv2.setText("0x" + Integer.toHexString(MyCamera.NewValue0x33));
				 
		TextView tv3 = (TextView) mLayoutMain.findViewById(R.id.tv_text3);
				tv3.setText(""+Integer.toHexString(MyCamera.NewValue8033));
	}
	
	private static IUiNotify sNotify = new IUiNotify() {
		
		@Override
		public void onNotify(int what, int[] ints, float[] floats, String[] strings) {
			
			switch (what) {
				case 0xAE:
					// ints[1] selects which value is being reported and ints[2] carries it, so at
					// least three entries are needed before either is read.
					if(ints.length > 2){
						switch (ints[1]) {
							case 1:
								MyCamera.NewValue0x31 = ints[2];
								Log.v("zed", " == DialogLZBBAImage refresh NewValue0x31 == "+MyCamera.NewValue0x31);
								break;
								
							case 2:
								MyCamera.NewValue0x33 = ints[2];
								Log.v("zed", " == DialogLZBBAImage refresh NewValue0x33 == "+MyCamera.NewValue0x33);
								
								// Views are looked up on each report, which relies on mLayoutMain
								// already being inflated.
								TextView tv2 = (TextView) mLayoutMain.findViewById(R.id.tv_text2);
								tv2.setText("0x" + Integer.toHexString(MyCamera.NewValue0x33));
								
								break;
								
							case 3:
								MyCamera.NewValue8033 = ints[2];
								Log.v("zed", " == DialogLZBBAImage refresh NewValue8033 == "+MyCamera.NewValue8033);
								
								TextView tv3 = (TextView) mLayoutMain.findViewById(R.id.tv_text3);
								tv3.setText(""+Integer.toHexString(MyCamera.NewValue8033));
								
								break;
								
							// This case reads eleven values from ints[2] through ints[12] into one
							// labelled string.
							case 0xFF:
								strinfo =  "hactive = " + ints[2] + " - vactive = " + ints[3] + 
										" - sync_polarity = " + ints[4] + " - htotal = " + ints[5] + 
										" - vtotal = " + ints[6] + " - hsa = " + ints[7] + 
										" - vsa = " + ints[8] + " - hbp = " + ints[9] + 
										" - vbp = " + ints[10] + " - hfp = " + ints[11] + 
										" - vfp = " + ints[12];
								
								((TextView) mLayoutMain.findViewById(R.id.tv_text1)).setText(strinfo);
								
								break;
								
							default:
								break;
						}
					}
					break;
					
				default:
					break;
			}
			
		}
	};

	static void handleMode2Prev() {
		
		// The value starts from the last one reported back, not from a local counter. Two clicks
		// before a report arrives therefore send the same value.
		int step = MyCamera.NewValue0x33;
		// The value is clamped at 0: a stored 5 sends 4, and a stored 0 sends 0.
		if (step > 0) {
			step--;
		}
		// The payload is {11, index, value, 0, 0}. Index 2 is the same index that case 2 of
		// sNotify stores into NewValue0x33.
		DataMain.PROXY.cmd(36,
				new int[] { 11, 2, step, 0, 0 }, null, null);
		
	}
	
	static void handleMode2Next() {
		
		int step = MyCamera.NewValue0x33;
		// The value is clamped at 127: a stored 126 sends 127, and a stored 127 sends 127 again.
		if (step < 127) {
			step++;
		}
		DataMain.PROXY.cmd(36,
				new int[] { 11, 2, step, 0, 0 }, null, null);
		
	}
	
	// Mode 3 only has the values 0 and 1 and wraps around
	static void handleMode3Prev() {
		
		int step = MyCamera.NewValue8033;
		// Trace of the wrap: 1 becomes 0, and 0 becomes -1, which is reset to 1.
		step--;
		
		if (step < 0) {
			step = 1;
		}
		DataMain.PROXY.cmd(36,
				new int[] { 11, 3, step, 0, 0 }, null, null);
		
	}
	
	static void handleMode3Next() {
		
		int step =MyCamera.NewValue8033;
		// Trace of the wrap: 0 becomes 1, and 1 becomes 2, which is reset to 0.
		step++;
		
		if (step > 1) {
			step = 0;
		}
		DataMain.PROXY.cmd(36,
				new int[] { 11, 3, step, 0, 0 }, null, null);
		
	}
	
	static void handleMode4Prev() {
		// Unlike the other handlers, no stored value is read; -1 is sent in both the index and the
		// value slots.
		DataMain.PROXY.cmd(36,
				new int[] { 11, -1, -1, 0, 0 }, null, null);
		
	}
	

	private static void setUIListener() {
		mButtonMinu2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The property is written only while it reads false, so it is set once and then
				// left. All five buttons do this before sending their command.
				if (!SystemProperties.getBoolean("persist.lesc.set8918hand",
						false)) {
					SystemProperties.set("persist.lesc.set8918hand", "true");
				}
				handleMode2Prev();
			}
		});
		
		mButtonPlus2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SystemProperties.getBoolean("persist.lesc.set8918hand",
						false)) {
					SystemProperties.set("persist.lesc.set8918hand", "true");
				}
				handleMode2Next();
			}
		});
		
		mButtonMinu3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SystemProperties.getBoolean("persist.lesc.set8918hand",
						false)) {
					SystemProperties.set("persist.lesc.set8918hand", "true");
				}
				handleMode3Prev();
			}
		});
		
		mButtonPlus3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SystemProperties.getBoolean("persist.lesc.set8918hand",
						false)) {
					SystemProperties.set("persist.lesc.set8918hand", "true");
				}
				handleMode3Next();
			}
		});
		
		mButtonMinu4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SystemProperties.getBoolean("persist.lesc.set8918hand",
						false)) {
					SystemProperties.set("persist.lesc.set8918hand", "true");
				}
				handleMode4Prev();
			}
		});
	}

	@SuppressWarnings("deprecation")
	public static void showDialog(View anchor ){
		// The layout, listeners and notify registration are created only on the first show and are
		// reused afterwards.
		if (mLayoutMain == null) {
			buildUI();
			Log.v("zed", " ==DialogLZBBAImage buildUI == 1111111111111111111");
		}
		
		// The shared window is created lazily. This panel then replaces its content view on each
		// show.
		if (DialogLzBBA.mPopupWindow == null) {
			DialogLzBBA.buildDialog();
		}
		DialogLzBBA.mPopupWindow.setAnimationStyle(R.style.style_dialogimage);
		DialogLzBBA.mPopupWindow.setWidth(DialogLzBBA.mWidth);
		DialogLzBBA.mPopupWindow.setHeight(DialogLzBBA.mHeight);
		DialogLzBBA.mPopupWindow.setContentView(mLayoutMain);		
		// The window is centred on the anchor's window, shifted by the offsets mX and mY.
		DialogLzBBA.mPopupWindow.showAtLocation(anchor, Gravity.CENTER, DialogLzBBA.mX, DialogLzBBA.mY);

		// Each show restarts the automatic dismiss countdown.
		DialogLzBBA.handleDialogDimiss();
	}
	
}
