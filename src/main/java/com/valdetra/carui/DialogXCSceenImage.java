/*
 * Shows a popup panel with four minus and plus button pairs that adjust four values read from
 * DataCanbus.DATA[106] to DATA[109], along with four text views showing those values. The first
 * two pairs step x (106) or y (107) by one and send both as command 4. The last two pairs step 108
 * or 109 by 25, clamped to 0 to 255, and send both as command 5. Clicks never change the display
 * directly; a static notify listener, registered for events 106 to 109 when the layout is built,
 * rewrites the matching text when DataCanbus reports a change. The layout is inflated once and
 * shown in the popup owned by DialogLzBBA.
 */
package com.valdetra.carui;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class DialogXCSceenImage {
	/**
	 * Set from TheApp.getInstance() rather than from an activity.
	 */
	public static Context mContext;
	/**
	 * Built once; showDialog inflates it again only while it is null.
	 */
	public static ViewGroup mLayoutMain;
	/**
	 * Buttons for the four pairs, found once in buildUI: pair 1 is x, pair 2 y, pair 3 index 108,
	 * pair 4 index 109.
	 */
	public static Button mButtonMinu1;
	public static Button mButtonPlus1;
	public static Button mButtonMinu2;
	public static Button mButtonPlus2;
	public static Button mButtonMinu3;
	public static Button mButtonPlus3;
	public static Button mButtonMinu4;
	public static Button mButtonPlus4;


	public static void buildUI() {
		mContext = TheApp.getInstance();
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		mLayoutMain = (ViewGroup) mInflater.inflate(
				R.layout.layout_imageset_xc_screenall, null);
		mButtonMinu1 = (Button) mLayoutMain.findViewById(R.id.btn_minus1);
		mButtonPlus1 = (Button) mLayoutMain.findViewById(R.id.btn_plus1);
		mButtonMinu2 = (Button) mLayoutMain.findViewById(R.id.btn_minus2);
		mButtonPlus2 = (Button) mLayoutMain.findViewById(R.id.btn_plus2);
		mButtonMinu3 = (Button) mLayoutMain.findViewById(R.id.btn_minus3);
		mButtonPlus3 = (Button) mLayoutMain.findViewById(R.id.btn_plus3);
		mButtonMinu4 = (Button) mLayoutMain.findViewById(R.id.btn_minus4);
		mButtonPlus4 = (Button) mLayoutMain.findViewById(R.id.btn_plus4);


		// initValue runs before the listeners are attached; it registers for updates and fills the
		// texts with the current values.
		initValue();
		setUIListener();
	}
	/**
	 * Maps update codes 106 to 109 onto one text view each and ignores any other code; it
	 * redisplays DATA[updateCode] and does not use the ints, floats or strings passed in.
	 */
	private static IUiNotify sNotify = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] floats,
				String[] strings) {
			switch(updateCode){
			case 106:
				((TextView)mLayoutMain.findViewById(R.id.tv_text1)).setText(DataCanbus.DATA[updateCode]+"");
				break;
			case 107:
				((TextView)mLayoutMain.findViewById(R.id.tv_text2)).setText(DataCanbus.DATA[updateCode]+"");
				break;
			case 108:
				((TextView)mLayoutMain.findViewById(R.id.tv_text3)).setText(DataCanbus.DATA[updateCode]+"");
				break;
			case 109:
				((TextView)mLayoutMain.findViewById(R.id.tv_text4)).setText(DataCanbus.DATA[updateCode]+"");
				break;
			}
		}
	};
	private static void initValue() {
		// Each of the four events gets the same listener; because buildUI runs only while the
		// layout is null, the registration happens once.
		DataCanbus.NOTIFY_EVENTS[106].addNotify(sNotify,
				1);
		DataCanbus.NOTIFY_EVENTS[107].addNotify(sNotify,
				1);
		DataCanbus.NOTIFY_EVENTS[108].addNotify(sNotify,
				1);
		DataCanbus.NOTIFY_EVENTS[109].addNotify(sNotify,
				1);		
		((TextView)mLayoutMain.findViewById(R.id.tv_text1)).setText(DataCanbus.DATA[106]+"");
		((TextView)mLayoutMain.findViewById(R.id.tv_text2)).setText(DataCanbus.DATA[107]+"");
		((TextView)mLayoutMain.findViewById(R.id.tv_text3)).setText(DataCanbus.DATA[108]+"");
		((TextView)mLayoutMain.findViewById(R.id.tv_text4)).setText(DataCanbus.DATA[109]+"");
	}

	// Position is sent as x and y, each split into low and high byte.
	private static void setUIListener() {
		mButtonMinu1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each click starts from the last value reported in DATA, not from the last value
				// sent, so two clicks before an update arrives send the same position.
				int xvalue=DataCanbus.DATA[106];
				int yvalue=DataCanbus.DATA[107];
				xvalue--;
				// Each value is split low byte first. Example: x 300 minus 1 gives 299, sent as 43
				// and 1; y 5 is sent as 5 and 0.
				DataCanbus.PROXY.cmd(4, new int[] { xvalue&0xff,xvalue>>8&0xff,yvalue&0xff,yvalue>>8&0xff}, null, null);
			}		
		});
		mButtonPlus1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int xvalue=DataCanbus.DATA[106];
				int yvalue=DataCanbus.DATA[107];
				xvalue++;
				DataCanbus.PROXY.cmd(4, new int[] { xvalue&0xff,xvalue>>8&0xff,yvalue&0xff,yvalue>>8&0xff}, null, null);
			}		
		});	
		mButtonMinu2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int xvalue=DataCanbus.DATA[106];
				int yvalue=DataCanbus.DATA[107];
				yvalue--;
				DataCanbus.PROXY.cmd(4, new int[] { xvalue&0xff,xvalue>>8&0xff,yvalue&0xff,yvalue>>8&0xff}, null, null);
			}		
		});
		mButtonPlus2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int xvalue=DataCanbus.DATA[106];
				int yvalue=DataCanbus.DATA[107];
				yvalue++;
				DataCanbus.PROXY.cmd(4, new int[] { xvalue&0xff,xvalue>>8&0xff,yvalue&0xff,yvalue>>8&0xff}, null, null);
			}		
		});
		// Pair 3 changes only index 108; index 109 is read so it can be sent back unchanged.
		mButtonMinu3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int zoominvalue=DataCanbus.DATA[108];
				int zoomoutvalue=DataCanbus.DATA[109];
				// A step of 25 clamped at 0. Example: 10 - 25 = -15 becomes 0.
				zoominvalue-=25;
				if (zoominvalue < 0){
					zoominvalue = 0;
				}
				DataCanbus.PROXY.cmd(5, new int[] { zoominvalue, zoomoutvalue}, null, null);
			}		
		});
		mButtonPlus3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int zoominvalue=DataCanbus.DATA[108];
				int zoomoutvalue=DataCanbus.DATA[109];
				// Clamped at 255. Example: 240 + 25 = 265 becomes 255.
				zoominvalue+=25;
				if (zoominvalue > 255){
					zoominvalue = 255;
				}
				DataCanbus.PROXY.cmd(5, new int[] { zoominvalue, zoomoutvalue}, null, null);
			}		
		});
		
		// Pair 4 mirrors pair 3 for index 109 and sends index 108 back unchanged.
		mButtonMinu4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int zoominvalue=DataCanbus.DATA[108];
				int zoomoutvalue=DataCanbus.DATA[109];
				zoomoutvalue-=25;
				if (zoomoutvalue < 0){
					zoomoutvalue = 0;
				}
				DataCanbus.PROXY.cmd(5, new int[] { zoominvalue, zoomoutvalue}, null, null);
			}		
		});
		mButtonPlus4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int zoominvalue=DataCanbus.DATA[108];
				int zoomoutvalue=DataCanbus.DATA[109];
				zoomoutvalue+=25;
				if (zoomoutvalue > 255){
					zoomoutvalue = 255;
				}
				DataCanbus.PROXY.cmd(5, new int[] { zoominvalue, zoomoutvalue}, null, null);
			}		
		});
		
	}

	public static void showDialog(View parent) {
		// There is no context check here, since the layout comes from the application context.
		if(mLayoutMain==null){
			buildUI();
			Log.v("zed", " ==DialogLZBBAImage buildUI == 1111111111111111111");
		}

		// The popup and its size and offsets belong to DialogLzBBA and are shared with other
		// panels; it is built only if none exists yet.
		if (DialogLzBBA.mPopupWindow == null)
			DialogLzBBA.buildDialog();
		// The animation style is set on each show, because the shared popup may carry another
		// panel's settings.
		DialogLzBBA.mPopupWindow.setAnimationStyle(R.style.style_dialogimage);
		DialogLzBBA.mPopupWindow.setWidth(DialogLzBBA.mWidth);
		DialogLzBBA.mPopupWindow.setHeight(DialogLzBBA.mHeight);
		DialogLzBBA.mPopupWindow.setContentView(mLayoutMain);
		// With centre gravity, DialogLzBBA.mX and DialogLzBBA.mY are offsets from the centre of
		// the window that parent belongs to.
		DialogLzBBA.mPopupWindow.showAtLocation(parent, Gravity.CENTER,
				DialogLzBBA.mX, DialogLzBBA.mY);
		// Called after the popup is shown, matching the order used by the other panel.
		DialogLzBBA.handleDialogDimiss();
	}
}
