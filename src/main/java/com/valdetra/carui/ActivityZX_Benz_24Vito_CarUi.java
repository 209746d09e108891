/*
 * Shows a full-screen vehicle display screen with a camera view, forwards touches and button
 * presses to the canbus proxy, and redraws labels and panels from canbus notifications. The layout
 * is chosen by platform in onCreate, and initUI binds the matching camera view and touch handlers.
 * onResume sends start commands, registers notifyCanbus on the canbus slots and starts the
 * display; onPause reverses these steps. Touches on the main layout are scaled to a 1920x720 space
 * and sent as command 0x02. Button presses are sent as command 38 with a per-button code.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;
import com.valdetra.core.HandlerUI;

/**
 * Implements View.OnTouchListener so the twelve optional buttons can share one handler, the
 * onTouch method below, while the main layout uses its own anonymous listener.
 */
public class ActivityZX_Benz_24Vito_CarUi extends Activity implements View.OnTouchListener {
	private View mLayoutMain;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy; it is null
	 * whenever no instance has been created or the last one was destroyed.
	 */
	public static ActivityZX_Benz_24Vito_CarUi mInst;

	CameraTexture mCameraTexture;

	int penneltype = 0;
	/**
	 * Last seen value of canbus slot 137, starting at 0; it lets the listener react to a change of
	 * that value rather than to its level.
	 */
	int backcar = 0;
	/**
	 * Called for each registered slot with its index in what; the new value is read back from
	 * DataCanbus.DATA rather than from the callback arrays.
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int what, int[] ints, float[] flts, String[] strs) {
			int value = DataCanbus.DATA[what];
			switch (what) {
			case 10:
			case 13:
			case 21:
				// Slots 10, 13 and 21 all feed the same four labels, so any one change re-reads
				// all three values and redraws everything together.
				int power = DataCanbus.DATA[10];
				int auto = DataCanbus.DATA[13];
				int winlev = DataCanbus.DATA[21];
				// Power off takes priority over auto mode; for example power=1, auto=0, winlev=3
				// shows "3", "3" and two empty labels, while auto=1 would show "AUTO" in the last
				// two.
				if (power == 0) {
					((TextView) findViewById(R.id.tv_text1)).setText("OFF");
					((TextView) findViewById(R.id.tv_text2)).setText("OFF");
					((TextView) findViewById(R.id.tv_text3)).setText("");
					((TextView) findViewById(R.id.tv_text4)).setText("");
					break;
				}
				if (auto == 1) {
					((TextView) findViewById(R.id.tv_text1)).setText(""
							+ winlev);
					((TextView) findViewById(R.id.tv_text2)).setText(""
							+ winlev);
					((TextView) findViewById(R.id.tv_text3)).setText("AUTO");
					((TextView) findViewById(R.id.tv_text4)).setText("AUTO");
					break;
				}
				((TextView) findViewById(R.id.tv_text1)).setText(""
						+ winlev);
				((TextView) findViewById(R.id.tv_text2)).setText(""
						+ winlev);
				((TextView) findViewById(R.id.tv_text3)).setText("");
				((TextView) findViewById(R.id.tv_text4)).setText("");
				break;
			case 18: // mode_up
				// The button may be absent from the layout picked in onCreate, so it is checked
				// before use; a value other than 0 or 1 leaves the button and panel as they are.
				if(findViewById(R.id.btn_plus10)!=null){
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus10).setBackgroundResource(
								R.drawable.ic_benz_24vito_temp_mode_up_n);
						findViewById(R.id.layout_view1).setVisibility(View.GONE);
						break;
					case 1:
						findViewById(R.id.btn_plus10).setBackgroundResource(
								R.drawable.ic_benz_24vito_temp_mode_up_p);
						findViewById(R.id.layout_view1).setVisibility(View.VISIBLE);
						break;
	
					default:
						break;
					}
				}
				break;
			case 19: // mode_body
				if(findViewById(R.id.btn_plus11)!=null){
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus11).setBackgroundResource(
								R.drawable.ic_benz_24vito_temp_mode_body_n);
						findViewById(R.id.layout_view2).setVisibility(View.GONE);
						break;
					case 1:
						findViewById(R.id.btn_plus11).setBackgroundResource(
								R.drawable.ic_benz_24vito_temp_mode_body_p);
						findViewById(R.id.layout_view2).setVisibility(View.VISIBLE);
						break;
	
					default:
						break;
					}
				}
				break;
			case 20: // mode_foot
				if(findViewById(R.id.btn_plus12)!=null){
					switch (value) {
					case 0:
						findViewById(R.id.btn_plus12).setBackgroundResource(
								R.drawable.ic_benz_24vito_temp_mode_foot_n);
						findViewById(R.id.layout_view3).setVisibility(View.GONE);
						break;
					case 1:
						findViewById(R.id.btn_plus12).setBackgroundResource(
								R.drawable.ic_benz_24vito_temp_mode_foot_p);
						findViewById(R.id.layout_view3).setVisibility(View.VISIBLE);
						break;
	
					default:
						break;
					}
				}
				break;
			// Slots 22 to 24 each toggle one panel: 0 hides it, 1 shows it, and any other value
			// changes nothing.
			case 22:
				switch (value) {
				case 0:
					findViewById(R.id.layout_view4).setVisibility(View.GONE);
					break;
				case 1:
					findViewById(R.id.layout_view4).setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				break;
			case 23:
				switch (value) {
				case 0:
					findViewById(R.id.layout_view5).setVisibility(View.GONE);
					break;
				case 1:
					findViewById(R.id.layout_view5).setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				break;
			case 24:
				switch (value) {
				case 0:
					findViewById(R.id.layout_view6).setVisibility(View.GONE);
					break;
				case 1:
					findViewById(R.id.layout_view6).setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				break;

			case 137:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[137]);
				// Only a change from 1 to 0 closes the screen, but any change is recorded; for
				// example 0→1 only stores 1, a later 1→0 calls finish, and 2→0 does not.
				if (backcar != value) {
					if (backcar == 1 && value == 0) {
						finish();
					}
					backcar = value;
				}
				break;
			}
		}
	};
	/**
	 * Shared counter: mCalTime increments it once per tick, mUpdatermCalTime resets it on start,
	 * and the main-layout touch handler reads it on release and resets it to 0.
	 */
	int num = 0;

	/**
	 * Reschedules itself on HandlerUI every 1000 ms; on the 30th tick it shows the dialog for the
	 * last touched view, and it keeps ticking afterwards. Removing pending callbacks before
	 * posting keeps at most one copy queued.
	 */
	Runnable mCalTime = new Runnable() {
		@Override
		public void run() {
			num++;
			Log.v("zed", " == showDialog == mCalTime num"+num);
			if (num == 30) {

				Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");

				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	/**
	 * Set to the main layout on every touch, so it stays null until the first touch arrives.
	 */
	View vLzBBaview =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initUI repeats this platform check to pick the camera view type, so the two checks must
		// stay in agreement with the layout that was loaded.
		if(FFuncMain.IsNewPlatform()){
			setContentView(R.layout.layout_6606_benz_24vito_all_7870);
		}else{
			setContentView(R.layout.layout_6606_benz_24vito_all);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Commands sent on each resume; command 35 is sent again with 0 in onPause unless the
		// fourcamera2 property is set.
		DataCanbus.PROXY.cmd(1,
				new int[] { 1 }, null, null);
		DataCanbus.PROXY.cmd(35,
				new int[] { 1 }, null, null);
		addNotify();
		// The channel is switched only when the property is unset or false and slot 137 currently
		// holds 0.
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
			if (DataCanbus.DATA[137] == 0) {
				FFuncMain.SET_CHANNEL(13);
			}
		}
		FFuncMain.startDisplay();
		// The version file is read twice, and the two extra commands are sent only when its text
		// contains "Ls18" or "Lt18".
		if(FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")){
			
			DataMain.PROXY.cmd(36, new int[]{11, 2, 29, 0, 0}, null, null);
			DataMain.PROXY.cmd(36, new int[]{11, 3, 0, 0, 0}, null, null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Mirrors onResume: the display is stopped and the listener unregistered, so no
		// notification reaches this screen while it is paused.
		FFuncMain.stopDisplay();
		removeNotify();
		if (!SystemProperties.getBoolean("persist.lsec.fourcamera2.show", false)) {
			DataCanbus.PROXY.cmd(35, new int[] { 0x00 },
					null, null);
		}
	}

	/**
	 * Registers the same listener on twelve slots. The slot list must match removeNotify exactly;
	 * slots 27 and 28 have no case in the listener, so their notifications change nothing.
	 */
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[10].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[18].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[19].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[20].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[22].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[23].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[24].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[27].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[28].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[21].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[13].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[137].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[10].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[18].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[19].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[20].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[22].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[23].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[24].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[27].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[28].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[21].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[13].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[137].removeNotify(notifyCanbus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	/**
	 * Passing true restarts the one-second timer from zero ticks; passing false cancels any
	 * pending tick.
	 */
	private void mUpdatermCalTime(boolean start) {
		if (start) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	private void initUI() {
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Kept for the dialog that mCalTime shows.
				vLzBBaview = v;
				// Scale the touch point to a 1920x720 coordinate space
				touchX = ((int) event.getX() * 1920)
						/ mLayoutMain.getWidth();
				touchY = ((int) event.getY() * 720)
						/ mLayoutMain.getHeight();

				// The clamp holds each value inside its range. For example, on a 1280-pixel-wide
				// view, x = 640 gives 640*1920/1280 = 960. A touch dragged past the right edge
				// would give more than 1920 and is held at 1920.
				if (touchX > 1920) {
					touchX = 1920;
				}
				if (touchY > 720) {
					touchY = 720;
				}
				if (touchX < 0) {
					touchX = 0;
				}
				if (touchY < 0) {
					touchY = 0;
				}
				// Each sent command carries five bytes: x high, x low, y high, y low, then an
				// action flag of 1 for down, 0 for release and 2 for move. For example x=960,
				// y=360 sends 0x03, 0xC0, 0x01, 0x68.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The starting point is stored so that the first move can be compared against
					// it.
					touchX_pre = touchX;
					touchY_pre = touchY;
					DataCanbus.PROXY.cmd(0x02, new int[] { touchX >> 8
							& 0xff, touchX & 0xff, touchY >> 8 & 0xff,
							touchY & 0xff, 0x01 }, null, null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A release is sent only while num is below 2, and then twice with a 20 ms
					// pause; num is reset to 0 on every release.
					if (num < 2) {
						DataCanbus.PROXY.cmd(0x02, new int[] { touchX >> 8
								& 0xff, touchX & 0xff, touchY >> 8 & 0xff,
								touchY & 0xff, 0x00 }, null, null);
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						DataCanbus.PROXY.cmd(0x02, new int[] { touchX >> 8
								& 0xff, touchX & 0xff, touchY >> 8 & 0xff,
								touchY & 0xff, 0x00 }, null, null);
					}
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// Moves that land on the same scaled point as the last one sent are dropped;
					// otherwise the handler pauses 20 ms, sends, and records the new point.
					if (touchX_pre == touchX && touchY_pre == touchY)
						break;
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					DataCanbus.PROXY.cmd(0x02, new int[] { touchX >> 8
							& 0xff, touchX & 0xff, touchY >> 8 & 0xff,
							touchY & 0xff, 0x02 }, null, null);
					touchX_pre = touchX;
					touchY_pre = touchY;
					break;
				}

				// Returning true consumes the down event, which keeps the move and up events of
				// the gesture coming to this listener.
				return true;
			}
		});
		// Each button is bound only if the loaded layout contains it; all of them share this
		// activity's onTouch.
		if(findViewById(R.id.btn_plus1)!=null){
			((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus2)!=null){
			((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus3)!=null){
			((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus4)!=null){
			((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus5)!=null){
			((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus6)!=null){
			((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus7)!=null){
			((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus8)!=null){
			((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus9)!=null){
			((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus10)!=null){
			((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus11)!=null){
			((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
		}
		if(findViewById(R.id.btn_plus12)!=null){
			((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
		}
	}

	int touchMode;
	int touchX;
	int touchY;
	int touchX_pre;
	int touchY_pre;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Computed before the id lookup; for example a press on btn_plus3 sends command 38 with
		// {10, 1}, and its release sends {10, 0}.
		touchMode = getTouchMode(event.getAction());
		int id = 0;
		switch (v.getId()) {
		case R.id.btn_plus1:
			id = 3;
			break;
		case R.id.btn_plus2:
			id = 4;
			break;
		case R.id.btn_plus3:
			id = 10;
			break;
		case R.id.btn_plus4:
			id = 11;
			break;
		case R.id.btn_plus5:
			id = 1;
			break;
		case R.id.btn_plus6:
			id = 2;
			break;
		case R.id.btn_plus7:
			id = 8;
			break;
		case R.id.btn_plus9:
			id = 0;
			break;
		case R.id.btn_plus8:
			id = 9;
			break;
		case R.id.btn_plus10:
			id = 5;
			break;
		case R.id.btn_plus11:
			id = 6;
			break;
		case R.id.btn_plus12:
			id = 7;
			break;
		}
		// An id of 0 means no command is sent. Only presses (1) and releases (0, also on cancel)
		// are forwarded; every other action maps to -1 and is dropped.
		if (touchMode != -1 && id != 0) {
			DataCanbus.PROXY.cmd(38, new int[] { id,
					touchMode }, null, null);
		}
		// Returning false leaves the event to the button's own touch handling as well.
		return false;
	}

	private int getTouchMode(int action) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return 1;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 0;
		default:
			return -1;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and every key returns true, so no key event is passed on to the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return true;
	}
}
