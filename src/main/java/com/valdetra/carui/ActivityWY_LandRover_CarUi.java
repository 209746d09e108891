/*
 * Shows a camera view overlaid with up to thirteen buttons, and relays touches and button presses
 * over the canbus proxy while restyling the buttons from canbus data. onCreate picks one of four
 * layouts from the platform and the persist.sys.penneltype property, then initUI binds the camera
 * view and touch listeners. onResume sends two proxy commands, may switch the channel, starts the
 * display and registers notifyCanbus; onPause undoes each step. mInst and TheApp.displayAct point
 * at the live instance from onCreate until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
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

public class ActivityWY_LandRover_CarUi extends Activity implements View.OnTouchListener {
	/*
	 * car layout
	 */
	public static ActivityWY_LandRover_CarUi mInst;
    /**
     * Assigned only on the old platform; on the new platform the same view goes to
     * FFuncMain.mJCameraTextureView instead.
     */
    CameraTexture mCameraTexture;
    
	/**
	 * Overwritten on every event on the main layout, so it only holds the last event's position.
	 */
	int touchX;
	int touchY;
	int touchX_pre;
	int touchY_pre;
	/**
	 * Action of the latest button touch, written by onTouch before it builds its command.
	 */
	int touchMode;
	private View mLayoutMain;
	/**
	 * Read from persist.sys.penneltype, default 0; 0x0b selects the "all2" layouts and turns
	 * notifyCanbus into a no-op.
	 */
	int penneltype = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this block has to stay above
		// the layout choice; portrait keeps its title bar and is not full screen.
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if(FFuncMain.IsNewPlatform()){
			penneltype = SystemProperties.getInt("persist.sys.penneltype", 0);
			if(penneltype == 0x0b) {
				setContentView(R.layout.layout_lz_landrover_all2_7870);
			} else {
				setContentView(R.layout.layout_lz_landrover_all_7870);
			}
		}else{
			penneltype = SystemProperties.getInt("persist.sys.penneltype", 0);
			if(penneltype == 0x0b) {
				setContentView(R.layout.layout_lz_landrover_all2);
			} else {
				setContentView(R.layout.layout_lz_landrover_all);
			}
		}
		// Published only after the layout is set, and initUI runs after setContentView because it
		// looks views up by id.
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Sends command 2 with {1, 0} and command 6 with {0}; onPause sends the opposite values
		// {0, 0} and {1}.
		DataCanbus.PROXY.cmd(2, new int[] { 1, 0 }, null, null);
		DataCanbus.PROXY.cmd(6, new int[1], null, null);
		// When persist.lesc.video.ignore is true the channel is left as it is; onKeyDown checks
		// the same property before switching to channel 0.
		boolean ignore = SystemProperties.getBoolean("persist.lesc.video.ignore",false);
		if(!ignore){
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
		
		// Paired with removeNotify in onPause, so canbus updates only reach the views while the
		// activity is resumed.
		addNotify();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// new int[2] is {0, 0} and { 1 } differs from the {0} sent on resume.
		DataCanbus.PROXY.cmd(2, new int[2], null, null);
		DataCanbus.PROXY.cmd(6, new int[] { 1 }, null, null);
		FFuncMain.stopDisplay();

		removeNotify();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}
	
	/**
	 * Registers the one listener for codes 166, 172 and 171; removeNotify must drop the same three
	 * codes or callbacks would arrive after pause.
	 */
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[166].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[172].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[171].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[166].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[172].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[171].removeNotify(notifyCanbus);
	}

	/**
	 * Dispatches on updateCode and ignores the callback arrays, reading the current value from
	 * DataCanbus.DATA instead.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		
		@SuppressWarnings("deprecation")
		@Override
		public void onNotify(int updateCode, int[] ints, float[] floats, String[] strs) {
			int value = DataCanbus.DATA[updateCode];
			// With penneltype 0x0b no update changes the views.
			if(penneltype != 0x0b) {
				switch (updateCode) {
					case 166:
					{
						// A value of 0x0b leaves the buttons as they already are.
						if (value == 0x0b) {

						} else {
						//init view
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
							
						// Each known value hides five buttons; 4 and 9 are hidden for 0x00 through
						// 0x07, where bit 0 hides 6 instead of 7, bit 1 hides 2 instead of 3, and
						// bit 2 hides 12 instead of 13. Example: 0x05 (bits 0 and 2) hides 3, 4,
						// 6, 9 and 12.
						switch (value) {
							case 0x00:
							findViewById(R.id.btn_plus3).setVisibility(View.GONE);		// AUTOPARK
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus7).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus13).setVisibility(View.GONE);
								break;
							case 0x01:
							findViewById(R.id.btn_plus3).setVisibility(View.GONE);		// AUTOPARK
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus6).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus13).setVisibility(View.GONE);
								break;
							case 0x02:
							findViewById(R.id.btn_plus2).setVisibility(View.GONE);
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus7).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus13).setVisibility(View.GONE);
								break;
							case 0x03:
							findViewById(R.id.btn_plus2).setVisibility(View.GONE);
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus6).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus13).setVisibility(View.GONE);
								break;
							case 0x04:
							findViewById(R.id.btn_plus3).setVisibility(View.GONE);		// AUTOPARK
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus7).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus12).setVisibility(View.GONE);
								break;
							case 0x05:
							findViewById(R.id.btn_plus3).setVisibility(View.GONE);		// AUTOPARK
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus6).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus12).setVisibility(View.GONE);
								break;
							case 0x06:
							findViewById(R.id.btn_plus2).setVisibility(View.GONE);
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus7).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus12).setVisibility(View.GONE);
								break;
							case 0x07:
							findViewById(R.id.btn_plus2).setVisibility(View.GONE);
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus6).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus12).setVisibility(View.GONE);
								break;
							case 0x08:
							findViewById(R.id.btn_plus2).setVisibility(View.GONE);
							findViewById(R.id.btn_plus3).setVisibility(View.GONE);		// AUTOPARK
							findViewById(R.id.btn_plus7).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus13).setVisibility(View.GONE);
								break;
							case 0x09:
							findViewById(R.id.btn_plus2).setVisibility(View.GONE);
							findViewById(R.id.btn_plus3).setVisibility(View.GONE);		// AUTOPARK
							findViewById(R.id.btn_plus7).setVisibility(View.GONE);
							findViewById(R.id.btn_plus9).setVisibility(View.GONE);
							findViewById(R.id.btn_plus12).setVisibility(View.GONE);
								break;
							case 0x0a:
							findViewById(R.id.btn_plus2).setVisibility(View.GONE);
							findViewById(R.id.btn_plus4).setVisibility(View.GONE);
							findViewById(R.id.btn_plus6).setVisibility(View.GONE);
							findViewById(R.id.btn_plus8).setVisibility(View.GONE);
							findViewById(R.id.btn_plus12).setVisibility(View.GONE);
								break;
							default:
								break;
						}	
					  }
					}

					break;
				    // Only 0x01 picks the pressed radar drawable; any other value restores the
				    // normal one.
				    case 171:
					if (value == 0x01) {
						findViewById(R.id.btn_plus5).setBackgroundResource(R.drawable.ic_lz_landrover_radar_p);
					} else {
						findViewById(R.id.btn_plus5).setBackgroundResource(R.drawable.ic_lz_landrover_radar_n);
					}
						break;
					// Same rule for btn_plus3, with 0x01 selecting the pressed autopark drawable.
					case 172: 
						if (value == 0x01) {
							findViewById(R.id.btn_plus3).setBackgroundResource(R.drawable.ic_lz_landrover_autopark_p);
					} else {
							findViewById(R.id.btn_plus3).setBackgroundResource(R.drawable.ic_lz_landrover_autopark_n);
					}
							break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Runs once from onCreate; the camera view id is the same in every layout but is cast to a
	 * different class per platform, so the layout and platform must match.
	 */
	private void initUI() {
		
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
		    mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		
		mLayoutMain = findViewById(R.id.layout_main);
		// Every down, move and up event sends command 5 with nine ints: width, height, action, x
		// and y, each split into high and low bytes. Example: width 1024 and x 300 become 0x04,
		// 0x00 and 0x01, 0x2C; only the low 16 bits survive. Down and move send action 1, up sends
		// 0, and other actions send nothing. Returning true claims the gesture so the layout keeps
		// receiving the later move and up events.
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					DataCanbus.PROXY.cmd(5, 
							new int[] { 
							mLayoutMain.getWidth() >> 8 & 0x0FF,
							mLayoutMain.getWidth() & 0x0FF, 
							mLayoutMain.getHeight() >> 8 & 0x0FF,
							mLayoutMain.getHeight() & 0x0FF, 
							0x01, // action
							touchX >> 8 & 0x0FF, // x-hight
							touchX & 0x0FF, // x-low
							touchY >> 8 & 0x0FF, // y-hight
							touchY & 0x0FF  // y-low
							}, 
							null, null);
					break;
				case MotionEvent.ACTION_MOVE:
					DataCanbus.PROXY.cmd(5, 
							new int[] { 
							mLayoutMain.getWidth() >> 8 & 0x0FF,
							mLayoutMain.getWidth() & 0x0FF, 
							mLayoutMain.getHeight() >> 8 & 0x0FF,
							mLayoutMain.getHeight() & 0x0FF, 
							0x01, // action
							touchX >> 8 & 0x0FF, // x-hight
							touchX & 0x0FF, // x-low
							touchY >> 8 & 0x0FF, // y-hight
							touchY & 0x0FF  // y-low
							}, 
							null, null);
					break;
				case MotionEvent.ACTION_UP:
					DataCanbus.PROXY.cmd(5, 
							new int[] { 
							mLayoutMain.getWidth() >> 8 & 0x0FF,
							mLayoutMain.getWidth() & 0x0FF, 
							mLayoutMain.getHeight() >> 8 & 0x0FF,
							mLayoutMain.getHeight() & 0x0FF, 
							0x00,	// action
							touchX >> 8 & 0x0FF, // x-hight
							touchX & 0x0FF, // x-low
							touchY >> 8 & 0x0FF, // y-hight
							touchY & 0x0FF  // y-low
							}, 
							null, null);
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Each lookup is null-checked so a layout without a given button is simply skipped; all
		// buttons share this activity's onTouch.
		if (findViewById(R.id.btn_plus1) != null) {
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus2) != null) {
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus3) != null) {
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		}

		if (findViewById(R.id.btn_plus4) != null) {
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		}

		if (findViewById(R.id.btn_plus5) != null) {
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus6) != null) {
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus7) != null) {
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus8) != null) {
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus9) != null) {
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus10) != null) {
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus11) != null) {
			((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus12) != null) {
			((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
		}
		if (findViewById(R.id.btn_plus13) != null) {
			((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);
		}
	}

	/**
	 * Maps the touched button to a fixed code and sends command 12 with {code, 1} on press and
	 * {code, 0} on release or cancel; moves send nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = event.getAction();
		// Constant 1.0, so the cast below always sends 1 on press.
		float pressure = 1.0f;
		int id = v.getId();
		int what = 0;
		switch (id) {
			case R.id.btn_plus1:
				what = 41;
				break;
			case R.id.btn_plus2:
				what = 40;
				break;
			//Autopark
			case R.id.btn_plus3:
				what = 38;
				break;
			case R.id.btn_plus4:
				what = 43;
				break;
			//Radar
			case R.id.btn_plus5:
				what = 37;
				break;
			case R.id.btn_plus6:
				what = 2;
				break;
			case R.id.btn_plus7:
				what = 32;
				break;
			case R.id.btn_plus8:
				what = 44;
				break;
			case R.id.btn_plus9:
				what = 39;
				break;
			case R.id.btn_plus10:
				what = 10;
				break;
			case R.id.btn_plus11:
				what = 5;
				break;
			case R.id.btn_plus12:
				what = 11;
				break;
			case R.id.btn_plus13:
				what = 42;
				break;

			default:
				break;
		}
		// A view not listed above keeps what at 0, so no command is sent for it.
		if (touchMode != -1 && what != 0) {
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				DataCanbus.PROXY.cmd(12, new int[] { what, (int) pressure }, null, null);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				DataCanbus.PROXY.cmd(12, new int[] { what, 0 }, null, null);
				break;
			default:
				break;
			}
		}
		// Returning false leaves the button's own touch handling, such as its pressed state,
		// running as usual.
		return false;
	}
	
	/**
	 * Back switches to channel 0 unless persist.lesc.video.ignore is set, then closes the
	 * activity; onPause then stops the display and removes the listeners.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			boolean ignore = SystemProperties.getBoolean("persist.lesc.video.ignore",false);
			if(!ignore){
			    FFuncMain.SET_CHANNEL(0);
		    }
			finish();
			break;
		}
		// True is returned for every key code, so no key, handled or not, reaches the default
		// Activity handling.
		return true;
	}
}
