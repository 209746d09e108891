/*
 * Shows a BMW control panel over a camera view and sends each of its sixteen buttons to the canbus
 * as command 10, made of a key code and a press state. On the new platform the 7870 layout is
 * used. Otherwise the ro.fyt.platform property picks layout_rzc_bmw_all for four listed IDs and
 * layout_rzc_bmw_all_7731 for any other. Resume sets channel 13, places the display region and
 * starts it; pause sets channel 0 and stops the display, so any way of leaving releases the
 * channel. mInst and TheApp.displayAct reference this instance until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityRZC_BMW_All extends Activity implements View.OnTouchListener{
    public static final int TRANSPARENT_TYPE_COLORKEY = 1;
    Button mBtnPower;
    Button mBtnEject;
    Button mBtnMode;
    Button mBtnBand;
    Button mBtnPrev;
    Button mBtnNext;
    Button mBtnNum1;
    Button mBtnNum2;
    Button mBtnNum3;
    Button mBtnNum4;
    Button mBtnNum5;
    Button mBtnNum6;
    Button mBtnNum7;
    Button mBtnNum8;
    Button mBtnRollLeft;
	Button mBtnRollRight;
    private CameraTexture mCameraTexture;
    View mLayoutMain;

	int touchX;
	int touchY;
	int touchMode;
	int cmdId;

	public static ActivityRZC_BMW_All mInst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_rzc_bmw_all_7870);
        } else {
            // A missing property yields an empty string, which matches no listed ID and selects
            // the 7731 layout.
            String platformId = SystemProperties.get("ro.fyt.platform","");
            if("6315".equals(platformId) || "6312".equals(platformId)||"6521".equals(platformId)||"6316".equals(platformId)){
                setContentView(R.layout.layout_rzc_bmw_all);
            }else{
                setContentView(R.layout.layout_rzc_bmw_all_7731);
            }
        }

		mInst=this;
		TheApp.displayAct=this;
        initUI();
    }
    @Override
    protected void onResume() {
        super.onResume();
        FFuncMain.SET_CHANNEL(13);
        changeDisplay();
        FFuncMain.startDisplay();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Channel 0 is restored on every pause, whichever way the screen is left.
        FFuncMain.SET_CHANNEL(0);
        FFuncMain.stopDisplay();
    }
    
    private void initUI(){
    	if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView=(JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			// On the old platform the camera view stays visible only when FinalShare.isSofia() is
			// true.
			if (!FinalShare.isSofia()) {
				mCameraTexture.setVisibility(View.GONE);
			}
		}


        ((Button)findViewById(R.id.rzc_bmw_button_1)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_2)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_3)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_4)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_5)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_6)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_7)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_8)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_power)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_eject)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_mode)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_band)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_prev)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_next)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_rollleft)).setOnTouchListener(this);
        ((Button)findViewById(R.id.rzc_bmw_button_rollright)).setOnTouchListener(this);
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
		mInst=null;
		TheApp.displayAct=null;
	}

    public void changeDisplay(){
        // The width of the display region comes from TheApp.mCX instead of a constant.
        FFuncMain.changeDisplay(0, 182, TheApp.mCX, 450);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode=getTouchMode(event.getAction());
		// The reset means a touch on an unmapped view sends no command.
		cmdId=0;
		switch (v.getId()) {
			// Number buttons 1 to 8 use codes 0x81 to 0x88. The others run mode 0x89, eject 0x8a,
			// band 0x8b, power 0x8c, prev 0x8d, next 0x8e, then roll left 0x8f and roll right
			// 0x90.
			case R.id.rzc_bmw_button_power:
				cmdId = 0x8c;
				break;
			case R.id.rzc_bmw_button_eject:
				cmdId = 0x8a;
				break;
			case R.id.rzc_bmw_button_mode:
				cmdId = 0x89;
				break;
			case R.id.rzc_bmw_button_band:
				cmdId = 0x8b;
				break;
			case R.id.rzc_bmw_button_prev:
				cmdId = 0x8d;
				break;
			case R.id.rzc_bmw_button_next:
				cmdId = 0x8e;
				break;
			case R.id.rzc_bmw_button_rollleft:
				cmdId = 0x8f;
				break;
			case R.id.rzc_bmw_button_rollright:
				cmdId = 0x90;
				break;
            case R.id.rzc_bmw_button_1:
                cmdId = 0x81;
				break;
            case R.id.rzc_bmw_button_2:
                cmdId = 0x82;
                break;
            case R.id.rzc_bmw_button_3:
                cmdId = 0x83;
                break;
            case R.id.rzc_bmw_button_4:
                cmdId = 0x84;
                break;
            case R.id.rzc_bmw_button_5:
                cmdId = 0x85;
                break;
            case R.id.rzc_bmw_button_6:
                cmdId = 0x86;
                break;
            case R.id.rzc_bmw_button_7:
                cmdId = 0x87;
                break;
            case R.id.rzc_bmw_button_8:
                cmdId = 0x88;
                break;
        }
		// Events other than down, move, up and cancel map to -1 and are never sent. Each move
		// resends the press with mode 1.
		if (touchMode==1||touchMode==0) {
			if (cmdId!=0) {
				// For example, a press on button 3 sends {0x83, 1}, then {0x83, 1} again on each
				// move, and {0x83, 0} on release.
				DataCanbus.PROXY.cmd(10, new int[]{ cmdId,touchMode}, null, null);
			}
		}
		// Returning false lets the button keep handling the touch itself.
		return false;
	}
	/**
	 * Down and move both give 1. Besides returning the mode, this also writes it into the
	 * touchMode field.
	 */
	private int getTouchMode(int actionID) {
		switch (actionID) {
		case MotionEvent.ACTION_DOWN:
			touchMode=1;
			break;
		case MotionEvent.ACTION_MOVE:
			touchMode =1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = 0;
			break;
		default:
			touchMode = -1;
			break;
		}
		return touchMode;
	}
}
