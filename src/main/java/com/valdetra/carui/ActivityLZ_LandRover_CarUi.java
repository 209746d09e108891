/*
 * Shows a full-screen vehicle screen with a camera view, forwards touches on it to the CAN bus as
 * scaled coordinates, and forwards the overlay buttons as press and release codes. onCreate picks
 * one of four layouts from the platform check and the persist.sys.penneltype property, and stores
 * that property in penneltype, which later gates every CAN update. onResume and onPause send
 * matching command pairs, start and stop the display, and register and unregister the same
 * listener on four notify events. A timer started by a press on the main layout opens an image
 * dialog after about three seconds unless the finger lifts or drifts away. mInst and
 * TheApp.displayAct point at the live instance from onCreate until onDestroy.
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
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityLZ_LandRover_CarUi extends Activity implements OnTouchListener {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags are set only outside portrait. requestWindowFeature has to run before
		// setContentView, which Android rejects once content has been set.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if(FFuncMain.IsNewPlatform()) {
			// penneltype 11 selects the second layout variant here and also turns off all
			// CAN-driven view changes in notifyCanbus, so the two uses must stay in step.
			penneltype = SystemProperties.getInt("persist.sys.penneltype", 0);
			if (penneltype == 11) {
				setContentView(R.layout.layout_lz_landrover_all2_7870);
			} else {
				setContentView(R.layout.layout_lz_landrover_all_7870);
			}
		} else {
			penneltype = SystemProperties.getInt("persist.sys.penneltype", 0);
			if (penneltype == 11) {
				setContentView(R.layout.layout_lz_landrover_all2);
			} else {
				setContentView(R.layout.layout_lz_landrover_all);
			}
		}
		// The static handle and TheApp.displayAct are cleared again in onDestroy, so they are
		// non-null only while this instance exists.
		mInst = ActivityLZ_LandRover_CarUi.this;
		TheApp.displayAct = this;
		
		initUI();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// new int[1] is {0}, so resume sends command 2 with {1, 0} and command 6 with {0}. onPause
		// sends the reverse: {0, 0} and {1}.
		DataCanbus.PROXY.cmd(2, new int[] {1, 0}, null, null);
		DataCanbus.PROXY.cmd(6, new int[1], null, null);
		
		// When persist.lesc.video.ignore is true, the channel is left unchanged on resume and on
		// the back key alike.
		if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
			FFuncMain.SET_CHANNEL(13);
		}
		FFuncMain.startDisplay();
		// Registration runs on every resume and removeNotify runs on every pause, so the listener
		// is attached only while the activity is in the foreground.
		addNotify();
	}
	@Override
	protected void onPause() {
		super.onPause();
		DataCanbus.PROXY.cmd(2, new int[2], null, null);
		DataCanbus.PROXY.cmd(6, new int[]{1}, null, null);
		FFuncMain.stopDisplay();
		removeNotify();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing false removes any pending mCalTime, so the timer cannot fire and open a dialog
		// after the activity has been destroyed.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	/**
	 * Registers notifyCanbus on events 117 to 120, the four codes handled in its switch. The
	 * second argument is passed through to addNotify as it stands.
	 */
	public void addNotify() {
		DataCanbus.NOTIFY_EVENTS[117].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[118].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[119].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[120].addNotify(notifyCanbus, 1);
	}

	public void removeNotify() {
		DataCanbus.NOTIFY_EVENTS[117].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[118].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[119].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[120].removeNotify(notifyCanbus);
	}

	/**
	 * Read once in onCreate. The default 0 takes the first layout and keeps CAN updates active.
	 */
	int penneltype = 0;
	private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts,
				String[] strs) {
			// The int and array arguments are not used. The value is read from DataCanbus.DATA at
			// the index of the update code.
			int value = DataCanbus.DATA[updateCode];
			// With penneltype 11, every update is ignored and the views keep their layout
			// defaults.
			if (penneltype != 11) {
			switch (updateCode) {
			case 117:
				// A value of 11 leaves the screen as it is. Any other value first resets the
				// background and shows all thirteen buttons, then hides five of them. For example,
				// value 4 hides 3, 4, 7, 9 and 12. Values above 10 match no case, so all thirteen
				// stay visible.
				if (value != 11) {
					findViewById(R.id.layout_view1).setBackgroundResource(
							R.drawable.ic_lz_landrover_screen_bk);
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
			// For events 118, 119 and 120, a value of exactly 1 selects the _p image on buttons 3,
			// 5 and 7. Any other value, 0 included, selects the _n image.
			case 118:
				if (value == 1) {
					findViewById(R.id.btn_plus3).setBackgroundResource(
							R.drawable.ic_lz_landrover_autopark_p);
				} else {
					findViewById(R.id.btn_plus3).setBackgroundResource(
							R.drawable.ic_lz_landrover_autopark_n);
				}
				break;
			case 119:
				if (value == 1) {
					findViewById(R.id.btn_plus5).setBackgroundResource(
							R.drawable.ic_lz_landrover_radar_p);
				} else {
					findViewById(R.id.btn_plus5).setBackgroundResource(
							R.drawable.ic_lz_landrover_radar_n);
				}
				break;
			case 120:
				if (value == 1) {
					findViewById(R.id.btn_plus7).setBackgroundResource(
							R.drawable.ic_lz_landrover_camera_p);
				} else {
					findViewById(R.id.btn_plus7).setBackgroundResource(
							R.drawable.ic_lz_landrover_camera_n);
				}
				break;
			}
			}
		}
	};
	
    /**
     * Static handle to the current instance, set in onCreate and cleared in onDestroy.
     */
    public static ActivityLZ_LandRover_CarUi mInst = null;

    /**
     * The last scaled point, in the 800x480 space, seen on a press or move. The move branch
     * compares against it.
     */
    int touchX_pre;
    int touchY_pre;
    /**
     * The scaled point at the last press. Drift from it cancels the long-press timer.
     */
    int touchX_down;
    int touchY_down;
    int touchX;
    int touchY;
    
    /**
     * Counts ticks of mCalTime since the last press. ACTION_DOWN, mUpdatermCalTime(true) and the
     * release path all reset it to 0.
     */
    int num = 0;
	/**
	 * Runs on the HandlerUI handler once a second. The first run after a press makes num 1, so num
	 * reaches 3 on the third tick, about three seconds after the press. Only then is the dialog
	 * shown with the last touched view. The runnable keeps reposting itself until
	 * mUpdatermCalTime(false) removes it.
	 */
	Runnable mCalTime = new Runnable() {
		public void run() {
			num++;
			Log.v("carui", " == showDialog == mCalTime num" + num);
			if (num == 3) {
				Log.v("carui", " ==DialogLZBBAImage showDialog == 1111111111111111111");
				DialogLZBBAImage.showDialog(vLzBBaview);
				Log.v("carui", " ==DialogLZBBAImage showDialog == 2222222222222222222");
			}
			// Removing before posting keeps at most one pending copy of the runnable in the queue.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};
	/**
	 * Set to the touched view on every touch of the main layout, so the dialog gets the view of
	 * the most recent touch.
	 */
	View vLzBBaview = null;

    /**
     * With true, any pending run is replaced by one due in 1000 ms and the tick count restarts.
     * With false, the pending run is only removed and num is left as it is.
     */
    private void mUpdatermCalTime(boolean mSwitch) {
		if (mSwitch) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}
	private void initUI() {
		// On the new platform the camera view goes into the static FFuncMain field. Otherwise it
		// is kept in mCameraTexture on this activity.
		if(FFuncMain.IsNewPlatform())
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		else
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);

		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vLzBBaview = v;

                // map the touch point to an 800x480 coordinate space
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The portrait scale uses a fixed 768x478 source. For example, x 384 becomes
                    // 384*800/768 = 400, and y 239 becomes 239*480/478 = 240.
                    touchX = ((int) event.getX()) * 800
                            / (768);
                    touchY = ((int) event.getY()) * 480
                            / (478);
                } else {
                    // The landscape scale uses the layout's current size, and y is shifted up by
                    // 15 px before scaling. On a 1024-wide layout, x 512 becomes 400. A touch
                    // inside the top 15 px goes negative and is clamped to 0.
                    touchX = ((int) event.getX()) * 800
                            / (mLayoutMain.getWidth());
                    touchY = ((int) (event.getY() - 15)) * 480
                            / (mLayoutMain.getHeight());
                }

                // Both bounds are clamped. The 800x480 range is what gets split into high
                // and low bytes below; for example touchX 800 gives bytes 3 and 32 (3*256+32).
                if (touchX > 800) touchX = 800;
                // For example, touchY 480 splits into the bytes 1 and 224 (1*256+224).
                if (touchY > 480) touchY = 480;
                if (touchX < 0) touchX = 0;
                if (touchY < 0) touchY = 0;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // This reset is repeated inside mUpdatermCalTime(true), so the dialog
                        // count starts from zero on every press.
                        num = 0;
                        mUpdatermCalTime(true);
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        touchX_down = touchX;
                        touchY_down = touchY;

                        // Press frames use 1 as the first byte, releases use 0 and moves use 2.
                        // Each is followed by X high, X low, Y high and Y low.
                        DataCanbus.PROXY.cmd(1, new int[] {
                                1,
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // A cancel is sent as a release, so the receiver always gets a closing frame
                    // after a press.
                    case MotionEvent.ACTION_UP:
                        mUpdatermCalTime(false);
                        DataCanbus.PROXY.cmd(1, new int[] {
                                0,
                                (touchX >> 8) & 0xff,
                                touchX & 0xff,
                                (touchY >> 8) & 0xff,
                                touchY & 0xff}, null, null);

                        num = 0;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // An identical point sends nothing and leaves the stored previous point
                        // unchanged.
                        if (touchX_pre == touchX && touchY_pre == touchY) {
                            break;
                        }

                        // A drift of more than 20 units from the press point cancels the long-press
                        // timer. A drift above 10 units only sends a move.
                        if (Math.abs(touchX - touchX_down) > 20
                                || Math.abs(touchY - touchY_down) > 20) {
                            mUpdatermCalTime(false);
                        }
                        if (Math.abs(touchX - touchX_pre) > 10
                                || Math.abs(touchY - touchY_pre) > 10) {
                            DataCanbus.PROXY.cmd(1, new int[] {
                                    2,
                                    (touchX >> 8) & 0xff,
                                    touchX & 0xff,
                                    (touchY >> 8) & 0xff,
                                    touchY & 0xff}, null, null);
                        }
                        // The previous point advances on every move, so the move threshold is
                        // measured from the last move event, not from the last point that was
                        // sent.
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        break;
                    }
                }
                // Returning true claims the whole gesture, so this listener keeps receiving the
                // move and up events after the press.
                return true;
			}
		});

		// Each row holds one id, and only column 0 is read. The -1 and null checks skip an entry
		// whose button is absent from the chosen layout.
		final int[][] BTN = { {
					R.id.btn_plus1
		}, {
					R.id.btn_plus2
		}, {
					R.id.btn_plus3
		}, {
					R.id.btn_plus4
		}, {
					R.id.btn_plus5
		}, {
					R.id.btn_plus6
		}, {
				R.id.btn_plus7
		}, {
				R.id.btn_plus8
		}, {
				R.id.btn_plus9
		}, {
				R.id.btn_plus10
		}, {
				R.id.btn_plus11
		}, {
				R.id.btn_plus12
		}, {
				R.id.btn_plus13
		} };
		if (BTN[0][0] != -1 && findViewById(BTN[0][0]) != null) {
			((Button) findViewById(BTN[0][0])).setOnTouchListener(this);
		}
		if (BTN[1][0] != -1 && findViewById(BTN[1][0]) != null) {
			((Button) findViewById(BTN[1][0])).setOnTouchListener(this);
		}
		if (BTN[2][0] != -1 && findViewById(BTN[2][0]) != null) {
			((Button) findViewById(BTN[2][0])).setOnTouchListener(this);
		}
		if (BTN[3][0] != -1 && findViewById(BTN[3][0]) != null) {
			((Button) findViewById(BTN[3][0])).setOnTouchListener(this);
		}
		if (BTN[4][0] != -1 && findViewById(BTN[4][0]) != null) {
			((Button) findViewById(BTN[4][0])).setOnTouchListener(this);
		}
		if (BTN[5][0] != -1 && findViewById(BTN[5][0]) != null) {
			((Button) findViewById(BTN[5][0])).setOnTouchListener(this);
		}
		if (BTN[6][0] != -1 && findViewById(BTN[6][0]) != null) {
			((Button) findViewById(BTN[6][0])).setOnTouchListener(this);
		}
		if (BTN[7][0] != -1 && findViewById(BTN[7][0]) != null) {
			((Button) findViewById(BTN[7][0])).setOnTouchListener(this);
		}
		if (BTN[8][0] != -1 && findViewById(BTN[8][0]) != null) {
			((Button) findViewById(BTN[8][0])).setOnTouchListener(this);
		}
		if (BTN[9][0] != -1 && findViewById(BTN[9][0]) != null) {
			((Button) findViewById(BTN[9][0])).setOnTouchListener(this);
		}
		if (BTN[10][0] != -1 && findViewById(BTN[10][0]) != null) {
			((Button) findViewById(BTN[10][0])).setOnTouchListener(this);
		}
		if (BTN[11][0] != -1 && findViewById(BTN[11][0]) != null) {
			((Button) findViewById(BTN[11][0])).setOnTouchListener(this);
		}
		if (BTN[12][0] != -1 && findViewById(BTN[12][0]) != null) {
			((Button) findViewById(BTN[12][0])).setOnTouchListener(this);
		}
	}
	/**
	 * Holds the raw action of the last button event. Only the current call reads it.
	 */
	int touchMode;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		touchMode = event.getAction();
		int buttonID = 0;
		// Maps each overlay button to the code sent with command 3. An id not listed here leaves
		// buttonID at 0, and nothing is sent.
		switch (view.getId()) {
		case R.id.btn_plus1:
			buttonID = 12;
			break;
		case R.id.btn_plus2:
			buttonID = 85;
			break;
			case R.id.btn_plus3:
			buttonID = 84;
			break;
		case R.id.btn_plus4:
			buttonID = 90;
			break;
		case R.id.btn_plus5:
			buttonID = 86;
			break;
		case R.id.btn_plus6:
			buttonID = 24;
			break;
		case R.id.btn_plus7:
			buttonID = 88;
			break;
		case R.id.btn_plus9:
			buttonID = 89;
			break;
		case R.id.btn_plus8:
			buttonID = 82;
			break;
		case R.id.btn_plus10:
			buttonID = 23;
			break;
			case R.id.btn_plus11:
			buttonID = 7;
			break;
		case R.id.btn_plus12:
			buttonID = 83;
			break;
		case R.id.btn_plus13:
			buttonID = 87;
			break;
		}
		if (touchMode != -1 && buttonID != 0) {
			// Only down (value 1) and up or cancel (value 0) are forwarded; moves send nothing.
			switch (touchMode) {
			case MotionEvent.ACTION_DOWN:
				DataCanbus.PROXY.cmd(3, new int[]{buttonID,1}, null, null);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				DataCanbus.PROXY.cmd(3, new int[]{buttonID,0}, null, null);
				break;
			}
		}
		// Returning false lets the button's own touch handling run after the code has been sent.
		return false;
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the channel to 0, unless ignored, and closes the activity. Because the
		// method returns true for every key, all other keys are consumed without any action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
				FFuncMain.SET_CHANNEL(0);
			}
			finish();
		}
		return true;
	}
}
