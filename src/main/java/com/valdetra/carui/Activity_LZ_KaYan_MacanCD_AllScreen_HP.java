/*
 * A full-screen activity that shows a camera view and forwards touches on the main layout to the
 * canbus as coordinates scaled to 800×480. It also opens an image dialog after a long press, and
 * it closes itself when canbus value 98 falls from 1 to 0. onResume sends the canbus and DataMain
 * setup commands, registers the value-98 listener and starts the display, and onPause undoes these
 * steps. The touch listener and the mCalTime runnable share the touch fields, the num counter and
 * vLzBBaview, and the runnable runs through HandlerUI.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;
import com.valdetra.core.HandlerUI;

public class Activity_LZ_KaYan_MacanCD_AllScreen_HP extends Activity implements View.OnTouchListener {
	/**
	 * The running instance, set in onCreate and cleared in onDestroy.
	 */
	public static Activity_LZ_KaYan_MacanCD_AllScreen_HP mInst;
	private CameraTexture mCameraTexture;
	View mLayoutMain;
	private View vLzBBaview=null;
	/**
	 * The last value of DataCanbus.DATA[98] seen by notifyCanbus; it starts at 0, so a first
	 * notify of 0 does nothing.
	 */
	int backcar=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout is chosen by platform, and initUI casts the camera view to the type that
		// matches it.
		if(FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_lz_toyato_es_7870);	
		}else {
			setContentView(R.layout.layout_lz_toyato_es);	
		}
		mInst=this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.v("zed"," Dialog.onConfigurationChanged == 111111111  = "+getWindow().getDecorView());
	};
	@Override
	protected void onResume() {
		super.onResume();
		// onResume sends cmd 3 with {1,1}, and onPause sends {0,0}.
		DataCanbus.PROXY.cmd(3, new int[]{1,1 },null, null);
		addNotify();
		// Channel 13 is set only when the ignore property is false and DATA[98] is 0; the back key
		// applies the same test before setting channel 0.
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false)){
			if(DataCanbus.DATA[98]==0){
				FFuncMain.SET_CHANNEL(13);
			}
		}
		// On Ls18 or Lt18 builds without persist.lesc.set8918hand, a first cmd 36 is always sent;
		// the three car IDs listed first send nothing more, and every other ID sends two further
		// commands whose values depend on the 8918L customer platform.
		if((FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18")|| FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) && !SystemProperties.getBoolean("persist.lesc.set8918hand",false)) {
			DataMain.PROXY.cmd(36, new int[]{11,1,44,0,0}, null, null);
			switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]){
				case 1900998:
				case 6422967:
				case 12517831:
					{
						break;
					}
				case 10289607:
				{
					if(SystemProperties.get("sys.lesc.customer_platform").equals("8918L")){
						DataMain.PROXY.cmd(36, new int[]{11,2,3,0,0}, null, null);
					}else{
						DataMain.PROXY.cmd(36, new int[]{11,2,17,0,0}, null, null);
					}
					DataMain.PROXY.cmd(36, new int[]{11,3,0,0,0}, null, null);
					break;
				}
				default:{
					if(SystemProperties.get("sys.lesc.customer_platform").equals("8918L")){
						DataMain.PROXY.cmd(36, new int[]{11,2,6,0,0}, null, null);
					}else{
						DataMain.PROXY.cmd(36, new int[]{11,2,28,0,0}, null, null);
					}
					DataMain.PROXY.cmd(36, new int[]{11,3,1,0,0}, null, null);
				}
			}
		}
		// The display region is set before startDisplay.
		changeDisplay();
		FFuncMain.startDisplay();
	};

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(3, new int[]{0,0 },null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	};

	public void addNotify(){
		// The listener is added in onResume and removed in onPause, so it reacts only while the
		// activity is in the foreground.
		DataCanbus.NOTIFY_EVENTS[98]
				.addNotify(this.notifyCanbus,
						1);
	}
	public void removeNotify(){
		DataCanbus.NOTIFY_EVENTS[98]
				.removeNotify(this.notifyCanbus);
	}
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] newVal, float[] newVal2,
				String[] vals) {
			int data = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			case 98:
				Log.v("zed","333 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[98]);
				// Trace: with backcar at 0, a notify of 1 stores 1, and a later notify of 0
				// finishes the activity; a repeated value is ignored.
				if(backcar!=data){
					if(backcar==1&&data==0){
						finish();
					}
					backcar=data;
				}
				break;
			}
		}
	};
	private void initUI(){
		if(FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview=v;
				// The view coordinates are scaled to an 800×480 space; for example, x 800 on a
				// view 1600 wide gives 400, which is sent as the bytes 1 and 144 (1*256+144).
				touchX = (int) (event.getX() * 800f / mLayoutMain.getWidth());
				touchY = (int) (event.getY() * 480f / mLayoutMain.getHeight());

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A press resets num and starts the one-second long-press timer.
					num=0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					DataCanbus.PROXY.cmd(2,
							new int[]{
									1,
									touchX >> 8 & 0xFF,
									touchX >> 0 & 0xFF,
									touchY >> 8 & 0xFF,
									touchY >> 0 & 0xFF
									},
							null, null);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Release or cancel stops the timer and sends state 0 at the last coordinates.
					mUpdatermCalTime(false);
					DataCanbus.PROXY.cmd(2,
							new int[]{
									0,
									touchX >> 8 & 0xFF,
									touchX >> 0 & 0xFF,
									touchY >> 8 & 0xFF,
									touchY >> 0 & 0xFF
									},
							null, null);
					num=0;
					break;
				case MotionEvent.ACTION_MOVE:
					if(touchX_pre != touchX || touchY_pre != touchY){
						// A move of more than 20 units from the press point cancels the long-press
						// timer, but num keeps its count.
						if(Math.abs(touchX - touchX_pre)>20 || Math.abs(touchY - touchY_pre)>20) {
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					// Every move sends state 1, even when the point is unchanged.
					DataCanbus.PROXY.cmd(2,
							new int[]{
									1,
									touchX >> 8 & 0xFF,
									touchX >> 0 & 0xFF,
									touchY >> 8 & 0xFF,
									touchY >> 0 & 0xFF
									},
							null, null);
					break;
				}
				// Returning true consumes the gesture, so MOVE and UP events keep arriving after
				// DOWN.
				return true;
			}
		});
	}
	int cmdId;
	int touchMode;
	int touchX , touchY;
	int touchX_pre , touchY_pre;
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ){
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
				if(DataCanbus.DATA[98]==0){
					FFuncMain.SET_CHANNEL(0);
				}
			}
			finish();
		}
		// Every key is consumed, not only back.
		return true;
	}
	int num=0;
	// Long press: after two ticks show the image dialog for the current car type
	Runnable mCalTime=new Runnable() {
		@Override
		public void run() {
			// The first run comes 1000 ms after a press and sets num to 1; the second, at about 2
			// s, sets num to 2 and shows the dialog once; later ticks keep counting without
			// showing it again.
			num++;
			if(num==2){
				switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
					case 9830855:
					case 9896391:
					case 12583367:
						DialogLzPorsImage.showDialog(vLzBBaview);
						break;
					default:{
						DialogLZBBAImage.showDialog(vLzBBaview);
						break;
					}
				}
			}
			// Removing before posting keeps at most one pending copy of the runnable.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	private void mUpdatermCalTime(boolean isAdd){
		if(isAdd){
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num=0;
		}else{
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so it cannot show a dialog after the activity is destroyed.
		mUpdatermCalTime(false);
		mInst=null;
		TheApp.displayAct=null;
	}

	public void changeDisplay(){
       FFuncMain.changeDisplay(156,11,710,415);
	}

}
