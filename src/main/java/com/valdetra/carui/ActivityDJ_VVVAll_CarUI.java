/*
 * Full-screen activity that shows a camera texture view, chosen by platform, and forwards touches
 * on the main layout to DataCanbus.PROXY as command 9, with a pressed flag and X and Y each split
 * into low and high bytes. onResume sends command 8 with 0, registers for DATA[0x98] changes, may
 * switch to channel 0xd and starts the display. onPause sends command 8 with 1 and undoes the
 * rest. The activity finishes when DATA[0x98] drops from 1 to 0, on the back key, or when
 * btn_plus4 is released. While a finger stays down, a one-second repeating timer counts ticks and
 * shows a dialog on the second tick.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityDJ_VVVAll_CarUI extends Activity implements android.view.View.OnTouchListener
{
	/**
	 * Set only on the old platform; on the new platform the view goes into
	 * FFuncMain.mJCameraTextureView instead.
	 */
	CameraTexture mCameraTexture;
	private View mLayoutMain;

	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other code
	 * sees null once the activity is gone.
	 */
	public static ActivityDJ_VVVAll_CarUI mInst;

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (FFuncMain.IsNewPlatform()){
			setContentView(R.layout.layout_lz_bba_allscreen_7870);
		}
		else{
			setContentView(R.layout.layout_lz_bba_allscreen);
		}

		mInst = this;
		TheApp.displayAct = this;

		initUI();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Command 8 takes 0 here and 1 in onPause, so the two lifecycle calls form a matched pair.
		DataCanbus.PROXY.cmd(8, new int[] { 0 }, null,
				null);
		addNotify();
		
		Log.v("zed", "222 persist.lesc.video.ignore = "+SystemProperties.getBoolean("persist.lesc.video.ignore", false));
		Log.v("zed", "222 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[0x98]);
		// The switch to channel 0xd is skipped when the ignore property is true or DATA[0x98] is
		// already nonzero.
		if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[0x98] == 0)
			FFuncMain.SET_CHANNEL(0xd);
		
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		DataCanbus.PROXY.cmd(8, new int[] { 1 }, null,
				null);
		FFuncMain.stopDisplay();
		removeNotify();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels any pending tick; mCalTime reposts itself every second and would keep running
		// after the activity is destroyed.
		mUpdatermCalTime(false);
		mInst = null;
		TheApp.displayAct = null;
	}

	public void addNotify()
	{
		DataCanbus.NOTIFY_EVENTS[0x98].addNotify(notifyCanbus, 1);
	}

	public void removeNotify()
	{
		DataCanbus.NOTIFY_EVENTS[0x98].removeNotify(notifyCanbus);
	}

	/**
	 * Last seen DATA[0x98] value, starting at 0. Trace: 0 to 1 only records it, 1 to 0 finishes,
	 * and 1 to 2 only records it.
	 */
	int backcar = 0;
	private IUiNotify notifyCanbus = new IUiNotify()
	{

		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray,
				String[] strArray)
		{
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode)
			{
			case 0x98:
				Log.v("zed", "333 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[0x98]);
				if (backcar != value) {
					if (backcar == 1 && value == 0){
						finish();
					}
					backcar = value;
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Counts one-second ticks since the last press. It is reset on down, on up or cancel, and when
	 * the timer starts.
	 */
	int num = 0;

	Runnable mCalTime = new Runnable()
	{

		@Override
		public void run()
		{
			num++;
			if (num == 2)
			{
				// Fires once per press: the first tick makes num 1, the second makes it 2 and
				// shows the dialog, and later ticks go past 2.
				DialogLzBBANoIcImage.showDialog(vLzBBaview);
			}

			// Removing before reposting keeps at most one pending copy of the runnable.
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	View vLzBBaview = null;

	private void mUpdatermCalTime(boolean isStart)
	{
		if (isStart)
		{
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
		}
		else
		{
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	private void initUI()
	{
		mLayoutMain = findViewById(R.id.layout_main);
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		
		mLayoutMain.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				vLzBBaview = v;
				// scale touch position to the 1280x768 coordinate space
				touchX = (int) (event.getX() * 1279 / mLayoutMain.getWidth());
				// Example: a 768-pixel-high layout touched at y 384 gives 384 * 767 / 768 = 383.5,
				// which the cast truncates to 383.
				touchY = (int) (event.getY() * 767 / mLayoutMain.getHeight());

				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					num = 0;
					mUpdatermCalTime(true);
					touchX_pre = touchX;
					touchY_pre = touchY;
					// Down sends {1, low X, high X, low Y, high Y}. For touchX 639 (0x27F), the X
					// bytes are 127 and 2.
					DataCanbus.PROXY.cmd(9, new int[] { 1,
							(touchX >> 0) & 0xff, (touchX >> 8) & 0xff,
							(touchY >> 0) & 0xff, (touchY >> 8) & 0xff }, null,
							null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mUpdatermCalTime(false);
					DataCanbus.PROXY
							.cmd(9, new int[] { 0, (touchX >> 0) & 0xff,
									(touchX >> 8) & 0xff,
									(touchY >> 0) & 0xff,
									(touchY >> 8) & 0xff }, null, null);
					num = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchX_pre != touchX || touchY_pre != touchY)
					{
						// Moving more than 20 scaled units from the press point cancels the
						// long-press timer, so num stops counting. The move itself is still sent
						// as pressed.
						if (Math.abs(touchX - touchX_pre) > 20
								|| Math.abs(touchY - touchY_pre) > 20)
						{
							mUpdatermCalTime(false);
							touchX_pre = touchX;
							touchY_pre = touchY;
						}
					}
					// Every move is sent with the pressed flag, whether or not the timer was
					// cancelled above.
					DataCanbus.PROXY
							.cmd(9,
									new int[] { 1, (touchX >> 0) & 0xff,
											(touchX >> 8) & 0xff,
											(touchY >> 0) & 0xff,
											(touchY >> 8) & 0xff }, null, null);
					break;
				}

				// Returning true consumes the down event, which keeps the later move and up events
				// coming to this listener.
				return true;
			}
		});


		if (findViewById(R.id.btn_plus4) != null)
			findViewById(R.id.btn_plus4).setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					touchX = (int) (event.getX());
					touchY = (int) (event.getY());
					
					switch (event.getAction())
					{
					case MotionEvent.ACTION_UP:
						if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false))
							finish();
						break;
					}
					return true;
				}
			});
	}

	/**
	 * Shared by the listeners. touchX_pre and touchY_pre hold the press anchor that moves are
	 * measured against.
	 */
	int touchX, touchY;
	int touchX_pre, touchY_pre;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("zed", "111 persist.lesc.video.ignore = "+SystemProperties.getBoolean("persist.lesc.video.ignore", false));
			Log.v("zed", "111 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[0x98]);
			// Returns to channel 0 under the same condition that onResume used to select 0xd.
			if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[0x98] == 0)
				FFuncMain.SET_CHANNEL(0x0);
			
			finish();
		}
		// Returns true for every key, so no key reaches the default handling; back closes the
		// activity only through the explicit finish.
		return true;
	}
}
