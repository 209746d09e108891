/*
 * Full-screen activity that shows a camera surface and forwards the screen's touches and button
 * presses to DataCanbus.PROXY. onCreate picks a layout from the persist.fyt.lzgmtype property and
 * the platform test, and then initUI attaches the touch listeners. The main layout's listener
 * scales each touch to 800x480 and sends press, move and release frames with command 1, while each
 * mapped button sends its code with command 0. onResume and onPause send 0 or 1 to commands 2 and
 * 6 and start or stop the display. A repeating one-second runnable counts how long a touch is held
 * and opens an image dialog on its third tick.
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

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

import share.FinalShare;

public class ActivityLZ_GMC_Chevrole_RightScreen extends Activity implements View.OnTouchListener {
    private CameraTexture mCameraTexture;
    /**
     * touchMode holds the action of the latest button event and cmdId holds the code mapped to
     * that button; onTouch overwrites both on every call.
     */
    int touchMode, cmdId;

    /**
     * touchX and touchY hold the current touch in 800x480 units; the _pre values hold the
     * reference point for the hold timer, set on press and moved only when the finger strays past
     * the threshold.
     */
    int touchX, touchX_pre;
    int touchY, touchY_pre;
    View mLayoutMain;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Values 0 to 3 pick the matching right-screen type, 4 picks the all-screen layout, and
        // any other value picks the plain hp layout; both branches map the values the same way and
        // differ only by the _7870 suffix.
        int nType = SystemProperties.getInt("persist.fyt.lzgmtype", 0);

		// initUI repeats this same platform test, because it casts the camera view to a different
		// type on each branch.
		if( FFuncMain.IsNewPlatform() == true )
		{
			switch(nType){
				case 0:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_right_type0_7870);
					break;
				case 1:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_right_type1_7870);
					break;
				case 2:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_right_type2_7870);
					break;
				case 3:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_right_type3_7870);
					break;
				case 4:
					setContentView(R.layout.layout_lz_ford_screen_all_7870);
					break;
				default:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_7870);
					break;
			}
		}
		else
		{
			switch(nType){
				case 0:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_right_type0);
					break;
				case 1:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_right_type1);
					break;
				case 2:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_right_type2);
					break;
				case 3:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp_right_type3);
					break;
				case 4:
					setContentView(R.layout.layout_lz_ford_screen_all);
					break;
				default:
					setContentView(R.layout.layout_lz_gmc_chevrolet_hp);
					break;
			}
		}

        // Both static references stay set until onDestroy clears them.
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }

    protected void onResume() {
        super.onResume();
        // Commands 2 and 6 get 0 here and 1 in onPause, so the two pairs bracket the time this
        // screen is in front.
        DataCanbus.PROXY.cmd(2, new int[]{0}, null, null);
        DataCanbus.PROXY.cmd(6, new int[]{0}, null, null);
        changeDisplay();
        // Channel 13 is selected unless persist.lesc.video.ignore is true; the back key sets
        // channel 0 under the same test.
        if( SystemProperties.getBoolean("persist.lesc.video.ignore",false) == false )
			FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
    }

    protected void onPause() {
        super.onPause();
        DataCanbus.PROXY.cmd(2, new int[]{1}, null, null);
        DataCanbus.PROXY.cmd(6, new int[]{1}, null, null);
		// Pausing leaves the channel as it is; only the back key sets it back.
		FFuncMain.stopDisplay();
    }
    /**
     * Tick count of mCalTime since the last press; it is reset on press, on release and whenever
     * the timer is restarted.
     */
    int num = 0;

    /**
     * With true it removes any pending tick before posting a new one a second out, so repeated
     * presses never queue two ticks; with false it only removes the tick.
     */
    private void mUpdatermCalTime(boolean isOpen) {
        if (isOpen) {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
            num = 0;
        } else {
            HandlerUI.getInstance().removeCallbacks(mCalTime);
        }
    }
    // Counts seconds of a held touch; after 3 seconds the dialog is shown
    Runnable mCalTime = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself every second, so num keeps rising past 3 while the touch
            // is held, but the dialog opens only when num equals exactly 3. For example, a press
            // at t=0 gives ticks at 1, 2 and 3 s, opens the dialog at 3 s, and then keeps ticking
            // until release.
            num++;
            Log.v("zed", " == showDialog == mCalTime num" + num);
            if (num == 3) {
                Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
                // A version file containing Ls18 or Lt18 selects DialogLZBBAImage and any other
                // content selects DialogLzBBANoIcImage; both receive the view that was last
                // touched.
                if(FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")){
                    DialogLZBBAImage.showDialog(vLzBBaview);
                }else{
                    DialogLzBBANoIcImage.showDialog(vLzBBaview);
                }
                Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
            }
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
        }
    };

    /**
     * The main layout's listener sets this on every event, so it stays null until the first touch.
     */
    View vLzBBaview = null;

    private void initUI() {
		if( FFuncMain.IsNewPlatform() == true  )
		{
			// On this branch the view goes into a static field of FFuncMain, and mCameraTexture
			// stays null.
			FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
		}
		else
		{
			mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
			// On the old platform the camera view is hidden unless FinalShare.isSofia() is true.
			if(!FinalShare.isSofia()){
				mCameraTexture.setVisibility(View.GONE);
			}
		}

        // The layout variants contain different sets of buttons, so each id is null-checked and
        // missing buttons are skipped.
        if (findViewById(R.id.btn_plus1) != null)
            ((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus2) != null)
            ((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus3) != null)
            ((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus4) != null)
            ((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus5) != null)
            ((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus6) != null)
            ((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus7) != null)
            ((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus8) != null)
            ((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus9) != null)
            ((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus10) != null)
            ((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus11) != null)
            ((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus12) != null)
            ((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus13) != null)
            ((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus14) != null)
            ((Button) findViewById(R.id.btn_plus14)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus15) != null)
            ((Button) findViewById(R.id.btn_plus15)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus16) != null)
            ((Button) findViewById(R.id.btn_plus16)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus17) != null)
            ((Button) findViewById(R.id.btn_plus17)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus18) != null)
            ((Button) findViewById(R.id.btn_plus18)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus19) != null)
            ((Button) findViewById(R.id.btn_plus19)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus20) != null)
            ((Button) findViewById(R.id.btn_plus20)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus21) != null)
            ((Button) findViewById(R.id.btn_plus21)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus22) != null)
            ((Button) findViewById(R.id.btn_plus22)).setOnTouchListener(this);
        if (findViewById(R.id.btn_plus23) != null)
            ((Button) findViewById(R.id.btn_plus23)).setOnTouchListener(this);
        // layout_main is not checked for null, so every layout variant must contain it.
        mLayoutMain = findViewById(R.id.layout_main);
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                vLzBBaview = v;
                // Scale the touch point to the 800x480 panel coordinate space
                touchX = (int) (event.getX() * 800 / mLayoutMain.getWidth());
                // For example, a layout 1024 wide touched at x=896 gives 896*800/1024 = 700.
                touchY = (int) (event.getY() * 480 / mLayoutMain.getHeight());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        num = 0;
                        mUpdatermCalTime(true);
                        // The press point becomes the reference for the 20-unit move threshold.
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        // Each frame is [action, x high byte, x low byte, y high byte, y low
                        // byte], with action 1 for press, 2 for move and 0 for release; x=700 is
                        // sent as 2 and 188, because 2*256+188 = 700.
                        DataCanbus.PROXY.cmd(1, new int[]{
                                1, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF
                        }, null, null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!(touchX_pre == touchX && touchY_pre == touchY)) {
                            // Moving more than 20 units from the press point cancels the hold timer.
                            if (Math.abs(touchX - touchX_pre) > 20 || Math.abs(touchY - touchY_pre) > 20) {
                                mUpdatermCalTime(false);
                                touchX_pre = touchX;
                                touchY_pre = touchY;
                            }
                        }
                        // A move frame is sent for every move event, even when the scaled point
                        // has not changed.
                        DataCanbus.PROXY.cmd(1, new int[]{
                                2, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF
                        }, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing or cancelling stops the hold timer, so a short tap never
                        // reaches the third tick.
                        mUpdatermCalTime(false);
                        DataCanbus.PROXY.cmd(1, new int[]{
                                0, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF
                        }, null, null);
                        num = 0;
                        break;
                }
                // Returning true consumes the event, so the layout keeps receiving the move and up
                // events of the same gesture.
                return true;
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps ticks from running, and the dialog from opening, after the
        // activity is gone.
        mUpdatermCalTime(false);
        mInst = null;
        TheApp.displayAct = null;
    }
    public void changeDisplay() {
        // Passes four fixed values to FFuncMain.changeDisplay; onResume calls this before starting
        // the display.
        FFuncMain.changeDisplay(156, 11, 710, 415);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchMode = event.getAction();
        cmdId = 0;
        // The codes do not follow button order; for example btn_plus1 sends 3 and btn_plus4 sends
        // 1.
        switch (v.getId()) {
            case R.id.btn_plus1:
                cmdId = 3;
                break;
            case R.id.btn_plus2:
                cmdId = 2;
                break;
            case R.id.btn_plus3:
                cmdId = 4;
                break;
            case R.id.btn_plus4:
                cmdId = 1;
                break;
            case R.id.btn_plus5:
                cmdId = 8;
                break;
            case R.id.btn_plus6:
                cmdId = 9;
                break;
            case R.id.btn_plus7:
                cmdId = 11;
                break;
            case R.id.btn_plus9:
                cmdId = 6;
                break;
            case R.id.btn_plus8:
                cmdId = 5;
                break;
            case R.id.btn_plus10:
                cmdId = 10;
                break;
            case R.id.btn_plus11:
                cmdId = 7;
                break;
            case R.id.btn_plus12:
                cmdId = 14;
                break;
            case R.id.btn_plus14:
                cmdId = 12;
                break;
            case R.id.btn_plus15:
                cmdId = 13;
                break;
            case R.id.btn_plus17:
                cmdId = 16;
                break;
            case R.id.btn_plus18:
                cmdId = 18;
                break;
            case R.id.btn_plus19:
                cmdId = 19;
                break;
            case R.id.btn_plus20:
                cmdId = 20;
                break;
            case R.id.btn_plus21:
                cmdId = 21;
                break;
            case R.id.btn_plus22:
                cmdId = 22;
                break;
            case R.id.btn_plus23:
                cmdId = 17;
                break;
            default:
                break;
        }
        // Only down, up and cancel send anything: down sends the button's code, up or cancel
        // sends 0. Buttons with no mapped code, such as btn_plus13 and btn_plus16, send nothing.
        if (touchMode != -1 && cmdId != 0) {
            switch (touchMode) {
                case MotionEvent.ACTION_DOWN:
                    // A press sends the frame [2, code] with command 0, and a release or cancel
                    // sends [2, 0]; move events fall through the switch and send nothing.
                    DataCanbus.PROXY.cmd(0, new int[]{2,
                            cmdId
                    }, null, null);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    DataCanbus.PROXY.cmd(0, new int[]{2,
                            0
                    }, null, null);
                    break;
            }
        }
        // Returning false leaves the event to the Button's own touch handling, so its pressed
        // state and clicks still work.
        return false;
    }

    @Override
	public boolean onKeyDown(int keyCode , KeyEvent event)
	{
		// Back sets channel 0 (unless the ignore property is true) before finishing.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			if( SystemProperties.getBoolean("persist.lesc.video.ignore",false) == false )
				FFuncMain.SET_CHANNEL(0);
			finish();
		}
        // Every key, not only back, is consumed here and never reaches the default handling.
        return true;
	}

    /**
     * Points to the live instance from onCreate until onDestroy, and is null otherwise.
     */
    public static ActivityLZ_GMC_Chevrole_RightScreen mInst;
}
