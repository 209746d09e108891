/*
 * Shows a full-screen camera display for the car and relays touches on it to the canbus proxy as
 * scaled coordinates. onCreate picks a layout from the platform, the orientation and two system
 * properties. onResume sends two proxy commands, subscribes to canbus slot 0x75, may switch to
 * channel 13 and starts the display; onPause sends the same commands with their first value
 * flipped, stops the display and unsubscribes. A one-second repeating runnable on the shared UI
 * handler times each press: from the second tick moves go out with mode 2, and at the tenth a
 * dialog is shown. The activity finishes when slot 0x75 drops from 1 to 0, on Back, or on release
 * of the optional plus4 button.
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

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityLZ_MZD_Screen extends Activity implements OnTouchListener{
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy;
     * TheApp.displayAct follows the same lifecycle.
     */
    public static ActivityLZ_MZD_Screen mInst;
    private View mLayoutMain;
    CameraTexture mCameraTexture;
    /**
     * Last touch position on the main layout, scaled to a 1280x480 grid before it is sent.
     */
    int touchX,touchY;
    /**
     * Anchor for the drift check, set on DOWN and moved only when drift passes 20 units.
     */
    int touchX_pre,touchY_pre;
    /**
     * Last seen value of slot 0x75. It starts at 0, so a first report of 0 finishes nothing.
     */
    int backcar = 0;
    private IUiNotify notifyCanbus = new IUiNotify() {
        
        @Override
        public void onNotify(int updateCode, int[] ints, float[] floats, String[] strings) {
            // Reads the current value from DataCanbus.DATA rather than from the ints argument.
            int value = DataCanbus.DATA[updateCode];
            switch (updateCode) {
            case 0x75:  //backcar display
                Log.v("zed", "333 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[0x75]);
                if (backcar != value) {
                    // Only a 1 to 0 change finishes the screen. For example 0 then 1 just records
                    // 1, 1 then 0 finishes, and 2 then 0 only records 0.
                    if (1 == backcar && 0 == value) {
                    	ActivityLZ_MZD_Screen.this.finish();
                    }
                    backcar = value;
                }
                break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // In landscape without allscreenon, cartype 0, 1 or 2 picks the 800 layout and any other
        // value the full-screen one.
        int cartype = SystemProperties.getInt("persist.sys.lzmazdtype", 0);
        int allscreenon = SystemProperties.getInt("persist.sys.allscreenon", 0); // normal=0, allscreen=1
        if (FFuncMain.IsNewPlatform()) {
        	// Portrait orientation or allscreenon set to 1 forces the full-screen layout whatever
        	// cartype holds.
        	if(allscreenon == 1 || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        		setContentView(R.layout.layout_lz_mzd_allscreen_7870);
        	}
        	else {
	        	switch (cartype) {
				case 0:
				case 1:
				case 2:
					setContentView(R.layout.layout_lz_bba_all_800_7870);
					break;

				default:
					setContentView(R.layout.layout_lz_mzd_allscreen_7870);
					break;
				}
        	}
        }
        else {
        	if(allscreenon == 1 || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        		setContentView(R.layout.layout_lz_bba_allscreen);
        	}
        	else {
	        	switch (cartype) {
				case 0:
				case 1:
				case 2:
					setContentView(R.layout.layout_lz_bba_all_800);
					break;

				default:
					setContentView(R.layout.layout_lz_bba_allscreen);
					break;
				}
        	}
        }

        // Published after setContentView, so the instance handle only ever points at an activity
        // with its layout set.
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, which sends the same two commands with first value 1 instead of 0.
        DataCanbus.PROXY.cmd(0x02, new int[]{0,0}, null, null);
        DataCanbus.PROXY.cmd(0x06, new int[]{0}, null, null);
        addNotify();
        Log.v("zed", "222 persist.lesc.video.ignore = "+SystemProperties.getBoolean("persist.lesc.video.ignore", false));
        Log.v("zed", "222 U_CAR_BACKCAR_UI = "+DataCanbus.DATA[0x75]);
        // Channel 13 is chosen only when the ignore property is false and slot 0x75 reads 0; the
        // backcar field is not updated here.
        if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
        	if (DataCanbus.DATA[0x75] == 0) {
        		FFuncMain.SET_CHANNEL(13);
        	}
        }
        FFuncMain.startDisplay();

    }

    @Override
    protected void onPause() {
        super.onPause();
        DataCanbus.PROXY.cmd(0x02, new int[]{1,0}, null, null);
        DataCanbus.PROXY.cmd(0x06, new int[]{1}, null, null);
        FFuncMain.stopDisplay();

        // Unsubscribing here means slot changes while paused can no longer finish the activity.
        removeNotify();
    }

    public void addNotify() {
        DataCanbus.NOTIFY_EVENTS[0x75].addNotify(notifyCanbus, 1);
    }

    public void removeNotify() {
        DataCanbus.NOTIFY_EVENTS[0x75].removeNotify(notifyCanbus);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending tick so the runnable stops reposting itself once the activity is
        // gone.
        mUpdatermCalTime(false);
        mInst = null;
        TheApp.displayAct = null;
    }
    
    /**
     * View last touched, handed to the dialog on the tenth tick.
     */
    View vLzBBaview = null;
    /**
     * Becomes 1 on the second tick of a press; while 1, moves are sent with mode 2.
     */
    int longpressflag = 0;
    int num = 0;
    /**
     * Each run adds one to num and reposts itself a second later. Removing callbacks first keeps
     * at most one post pending. Ticks go on past 10, but the dialog opens only when num equals 10,
     * so once per press.
     */
    Runnable mCalTime = new Runnable()
    {

        @Override
        public void run() {
            num++;
            if(num==10){
                DialogLzBBANoIcImage.showDialog(vLzBBaview);
            }
            if(num==2){
                longpressflag = 1;
            }
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
        }
        
    };

    /**
     * With true, cancels any pending tick, resets num and posts the first tick one second later.
     * With false, only cancels, leaving num and longpressflag as they are.
     */
    private void mUpdatermCalTime(boolean re)
    {
        if(re){
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
            num = 0;
        }
        else{
            HandlerUI.getInstance().removeCallbacks(mCalTime);
        }
    }

    private void initUI() {
        mLayoutMain = findViewById(R.id.layout_main);
        if (FFuncMain.IsNewPlatform()) {
            // On the new platform the texture view is stored in FFuncMain's static field;
            // otherwise it stays in this activity.
            FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        else {
            mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        mLayoutMain.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vLzBBaview = v;
                // Scales by view size: on an 800x480 view a touch at 400,240 becomes 640,240. The
                // float product is truncated by the int cast.
                touchX = (int) (event.getX()*1280 / mLayoutMain.getWidth());
                touchY = (int) (event.getY()*480 / mLayoutMain.getHeight());
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longpressflag=0;
                    num=0;
                    mUpdatermCalTime(true);
                    touchX_pre=touchX;
                    touchY_pre=touchY;
                    // Payload is mode, X high byte, X low byte, Y high byte, Y low byte; X 640
                    // gives 2 and 128, Y 240 gives 0 and 240.
                    DataCanbus.PROXY.cmd(0x03, new int[]{1,(touchX >> 8)&0xFF,(touchX >> 0)&0xFF,
                            (touchY >> 8)&0xFF,(touchY >> 0)&0xFF}, null, null);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release sends mode 0 with the last scaled position and stops the timer.
                    longpressflag=0;
                    mUpdatermCalTime(false);
                    DataCanbus.PROXY.cmd(0x03, new int[]{0,(touchX >> 8)&0xFF,(touchX >> 0)&0xFF,
                            (touchY >> 8)&0xFF,(touchY >> 0)&0xFF}, null, null);
                    num = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // With anchor X 100, a move to 115 keeps the timer running; a move to 125
                    // stops it and makes 125 the new anchor. The timer is not restarted
                    // afterwards, so mode 2 comes only if it was already reached.
                    if ((touchX_pre!=touchX)||(touchY_pre!=touchY)) {
                        // Moving more than 20 scaled units from the press point stops the long-press
                        // count. Smaller drift keeps it running.
                        if(Math.abs(touchX - touchX_pre)>20||Math.abs(touchY - touchY_pre)>20)
                        {
                            mUpdatermCalTime(false);
                            touchX_pre = touchX;
                            touchY_pre = touchY;
                        }
                    }
                    if(longpressflag==1){
                        DataCanbus.PROXY.cmd(0x03, new int[]{2,(touchX >> 8)&0xFF,(touchX >> 0)&0xFF,
                            (touchY >> 8)&0xFF,(touchY >> 0)&0xFF}, null, null);
                    }
                    else{
                        DataCanbus.PROXY.cmd(0x03, new int[]{1,(touchX >> 8)&0xFF,(touchX >> 0)&0xFF,
                            (touchY >> 8)&0xFF,(touchY >> 0)&0xFF}, null, null);
                    }
                    break;
                }
                // Consuming every event keeps MOVE and UP arriving at this listener.
                return true;
            }
        });


        // optional plus4 button: closes the screen on release
        if (findViewById(R.id.btn_plus4) != null) {
            findViewById(R.id.btn_plus4).setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touchX = (int)event.getX();
                    touchY = (int)event.getY();
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release closes the screen only while the ignore property is false;
                        // otherwise the button does nothing.
                        if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
                            ActivityLZ_MZD_Screen.this.finish();
                        }
                        break;

                    default:
                        break;
                    }
                    return true;
                }
            });
        }

    }

 
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        switch (keyCode) {  
        // Back restores channel 0 unless the ignore property is set, then always finishes.
        case KeyEvent.KEYCODE_BACK:
        	if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
        		FFuncMain.SET_CHANNEL(0);
        	}
            finish();
        	break;
        }  
        // Returning true for every key consumes all key presses, not only Back.
        return true;  
    } 

}
