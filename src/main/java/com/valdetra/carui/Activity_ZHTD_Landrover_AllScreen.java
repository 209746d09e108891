/*
 * Full-screen activity that shows a camera or video view and turns touches on it, and on a set of
 * overlay buttons, into canbus commands. onCreate picks a layout from the platform and the
 * persist.sys.penneltype property, then initUI wires the touch listeners. onResume sends cmd 1
 * with 1, switches the video channel unless ignored, starts the display and registers for notify
 * codes 166 and 167; onPause undoes each of these. Code 166 picks which of the thirteen buttons
 * are shown and 167 swaps the btn_plus5 background. Touches on the main layout are scaled to a
 * 1920x720 grid and sent as cmd 2, and holding one for about two seconds opens an image dialog
 * through a one-second repeating runnable.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class Activity_ZHTD_Landrover_AllScreen extends Activity implements View.OnTouchListener {
	/**
	 * Points at the live instance from onCreate until onDestroy clears it.
	 */
	public static Activity_ZHTD_Landrover_AllScreen mInst;

	private CameraTexture mCameraTexture;
	View mLayoutMain;
	/**
	 * Last action seen by the button onTouch handler.
	 */
	int touchMode;
	/**
	 * Touch position on the main layout, scaled to a 1920x720 grid.
	 */
	int touchX;
	int touchY;
	/**
	 * Reference point for the long-press move threshold; reset on press and after each large move.
	 */
	int touchX_pre;
	int touchY_pre;
	/**
	 * The view last touched on the main layout, handed to the dialog when the long press fires.
	 */
	private View vLzBBaview = null;
	/**
	 * Read in onCreate; 11 selects the alternate layouts and makes the notify handler ignore every
	 * update.
	 */
	int penneltype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both branches read the same property; only the layout resources differ between the
		// platforms.
		if (FFuncMain.IsNewPlatform()) {
			penneltype = SystemProperties.getInt("persist.sys.penneltype", 0);// 取得属性的值
			if(penneltype == 11){
				setContentView(R.layout.layout_lz_landrover_all2_7870);
			} else {
				setContentView(R.layout.layout_lz_landrover_all_7870);
			}
		} else {
			penneltype = SystemProperties.getInt("persist.sys.penneltype", 0);// 取得属性的值
			if(penneltype == 11){
				setContentView(R.layout.layout_lz_landrover_all2);
			} else {
				setContentView(R.layout.layout_lz_landrover_all);
			}
		}

		// Set after setContentView and before initUI; onDestroy clears both references.
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the cmd 1 value 0 sent in onPause.
		DataCanbus.PROXY.cmd(1, new int[] { 1 }, null, null);
		// When persist.lesc.video.ignore is true the channel is left alone; onKeyDown checks the
		// same property.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
		// Registered here and removed in onPause, so updates arrive only while the activity is
		// resumed.
		this.addNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(1, new int[] { 0 }, null, null);
		FFuncMain.stopDisplay();
		this.removeNotify();
	}

	public void addNotify() {
		// Both codes feed the same listener, which tells them apart by updateCode.
		DataCanbus.NOTIFY_EVENTS[166].addNotify(this.notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[167].addNotify(this.notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[166].removeNotify(this.notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[167].removeNotify(this.notifyCanbus);
	}

	/**
	 * Reads the value from DataCanbus.DATA at the update code rather than from the passed arrays.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
			int value = DataCanbus.DATA[updateCode] ;
			if(penneltype != 11){
				switch (updateCode) {
					case 166:
						// Value 11 leaves the buttons untouched; values 0 to 10 first show all
						// thirteen and then hide five, and any other value leaves all thirteen
						// shown. For example, value 4 hides 3, 4, 7, 9 and 12, leaving 1, 2, 5, 6,
						// 8, 10, 11 and 13 visible.
						if(value != 11){
							findViewById(R.id.layout_view1).setBackgroundResource(R.drawable.ic_lz_landrover_screen_bk);
							findViewById(R.id.btn_plus1).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus2).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus3).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus4).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus5).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus6).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus7).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus8).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus9).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus10).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus11).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus12).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_plus13).setVisibility(View.VISIBLE);
							switch (value) {
								case 0:
									findViewById(R.id.btn_plus3).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus7).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus13).setVisibility(View.GONE);
									break;
								case 1:
									findViewById(R.id.btn_plus3).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus6).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus13).setVisibility(View.GONE);
									break;
								case 2:
									findViewById(R.id.btn_plus2).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus7).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus13).setVisibility(View.GONE);
									break;
								case 3:
									findViewById(R.id.btn_plus2).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus6).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus13).setVisibility(View.GONE);
									break;
								case 4:
									findViewById(R.id.btn_plus3).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus7).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus12).setVisibility(View.GONE);
									break;
								case 5:
									findViewById(R.id.btn_plus3).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus6).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus12).setVisibility(View.GONE);
									break;
								case 6:
									findViewById(R.id.btn_plus2).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus7).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus12).setVisibility(View.GONE);
									break;
								case 7:
									findViewById(R.id.btn_plus2).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus6).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus12).setVisibility(View.GONE);
									break;
								case 8:
									findViewById(R.id.btn_plus2).setVisibility(View.GONE);
									findViewById(R.id.btn_plus3).setVisibility(View.GONE);
									findViewById(R.id.btn_plus7).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus13).setVisibility(View.GONE);
									break;
								case 9:
									findViewById(R.id.btn_plus2).setVisibility(View.GONE);
									findViewById(R.id.btn_plus3).setVisibility(View.GONE);
									findViewById(R.id.btn_plus7).setVisibility(View.GONE);
									findViewById(R.id.btn_plus9).setVisibility(View.GONE);
									findViewById(R.id.btn_plus12).setVisibility(View.GONE);
									break;
								case 10:
									findViewById(R.id.btn_plus2).setVisibility(View.GONE);
									findViewById(R.id.btn_plus4).setVisibility(View.GONE);
									findViewById(R.id.btn_plus6).setVisibility(View.GONE);
									findViewById(R.id.btn_plus8).setVisibility(View.GONE);
									findViewById(R.id.btn_plus12).setVisibility(View.GONE);
									break;
							}
						}
						break;
					case 167:
						// Value 1 selects the _p drawable; any other value selects the _n one.
						if(value == 1){
							findViewById(R.id.btn_plus5).setBackgroundResource(R.drawable.ic_lz_landrover_radar_p);
						} else {
							findViewById(R.id.btn_plus5).setBackgroundResource(R.drawable.ic_lz_landrover_radar_n);
						}
						break;
				}
			}
		}
	};

	/**
	 * Counts one-second ticks since the last press on the main layout.
	 */
	int num = 0;
	/**
	 * Reposts itself every second while armed; the dialog opens only when num reaches 2, about two
	 * seconds after the press, and only once per press, since num keeps climbing past 2.
	 */
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			if(num == 2){
				DialogLZBBAImage.showDialog(vLzBBaview);
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	/**
	 * True restarts the timer with num at zero, and false cancels it; removing before posting
	 * keeps at most one copy pending.
	 */
	private void mUpdatermCalTime(boolean isshow) {
		if (isshow) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	private void initUI() {
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			this.mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}

		this.mLayoutMain = findViewById(R.id.layout_main);
		this.mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;
				// Example: on a layout 1280 wide, a touch at x 640 gives 640*1920/1280 = 960; on
				// one 480 high, y 240 gives 360.
				touchX = (int)((event.getX()*1920.0f)/mLayoutMain.getWidth());
				touchY = (int)((event.getY()*720.0f)/mLayoutMain.getHeight());
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						num = 0;
						mUpdatermCalTime(true);
						touchX_pre = touchX;
						touchY_pre = touchY;
						// Payload is an action flag (1 press, 0 release or cancel, 2 move), then X
						// high byte, X low byte, Y high byte, Y low byte; x 960 sends 3 and 192,
						// since 960 = 3*256 + 192.
						DataCanbus.PROXY.cmd(2,
								new int[] {1, touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF, touchY & 0xFF}, null, null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mUpdatermCalTime(false);
						DataCanbus.PROXY.cmd(2,
								new int[] {0, touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF, touchY & 0xFF}, null, null);
						num = 0;
						break;
					case MotionEvent.ACTION_MOVE:
						if(touchX_pre != touchX || touchY_pre != touchY){
							// A move of more than 20 units on either axis from the press point
							// cancels the long-press timer; smaller jitter keeps it running.
							if(Math.abs(touchX-touchX_pre)>20 || Math.abs(touchY-touchY_pre)>20 ){
								mUpdatermCalTime(false);
								// Later moves are measured from this new point, and the timer
								// stays cancelled until the next press.
								touchX_pre = touchX;
								touchY_pre = touchY;
							}
						}
						// Move coordinates go out only for these three car ids; other cars get
						// just the press and the release.
						if(DataCanbus.DATA[DataCanbus.U_CAR_ID] == 328130 || DataCanbus.DATA[DataCanbus.U_CAR_ID] == 262594 || DataCanbus.DATA[DataCanbus.U_CAR_ID] == 655810){
							DataCanbus.PROXY.cmd(2,
									new int[] {2, touchX >> 8 & 0xFF, touchX & 0xFF, touchY >> 8 & 0xFF, touchY & 0xFF}, null, null);
						}
						break;
				}
				// Consuming the event keeps move and up events coming to this listener for the
				// rest of the gesture.
				return true;
			}
		});

		// Each button is wired only if the chosen layout contains it; the activity itself is the
		// listener.
		if(findViewById(R.id.btn_plus1) != null){
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus2) != null){
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus3) != null){
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus4) != null){
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus5) != null){
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus6) != null){
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus7) != null){
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus8) != null){
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus9) != null){
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus10) != null){
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus11) != null){
			((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus12) != null){
			((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus13) != null){
			((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);
		}

	}
	int cmdId;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Maps the touched button to a command code from 82 to 94; a view not listed here leaves
		// it at 0.
		touchMode = event.getAction();
		int cmdId = 0;
		switch (v.getId()) {
			case R.id.btn_plus1:
				cmdId = 82;
				break;
			case R.id.btn_plus2:
				cmdId = 88;
				break;
			case R.id.btn_plus3:
				cmdId = 83;
				break;
			case R.id.btn_plus4:
				cmdId = 91;
				break;
			case R.id.btn_plus5:
				cmdId = 84;
				break;
			case R.id.btn_plus6:
				cmdId = 85;
				break;
			case R.id.btn_plus7:
				cmdId = 92;
				break;
			case R.id.btn_plus9:
				cmdId = 94;
				break;
			case R.id.btn_plus8:
				cmdId = 86;
				break;
			case R.id.btn_plus10:
				cmdId = 87;
				break;
			case R.id.btn_plus11:
				cmdId = 90;
				break;
			case R.id.btn_plus12:
				cmdId = 93;
				break;
			case R.id.btn_plus13:
				cmdId = 89;
				break;
		}
		// An action of -1 or an unmapped view sends nothing.
		if(touchMode == 0xffffffff || cmdId == 0){

		}else{
			switch (touchMode) {
				case MotionEvent.ACTION_DOWN:
					// Press sends 1 and release or cancel sends 0 for the same cmdId; moves and
					// other actions send nothing.
					DataCanbus.PROXY.cmd(0, new int[] { 192, cmdId, 0x00000001, 0 }, null,null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					DataCanbus.PROXY.cmd(0, new int[] { 192, cmdId, 0, 0 }, null, null);
					break;
			}
		}
		// Not consuming the event lets the button's own touch handling still run.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The runnable reposts itself on the shared HandlerUI, so it must be cancelled here or it
		// keeps running after the activity is gone.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				} else {
					FFuncMain.SET_CHANNEL(0);
				}
				finish();
				break;
		}
		return true;
	}
}
