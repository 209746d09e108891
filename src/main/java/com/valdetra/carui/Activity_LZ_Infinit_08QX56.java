package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

/**
 * Full-screen camera view whose whole layout acts as a touch pad, sending touches to the CAN bus
 * as scaled coordinates.
 */
public class Activity_LZ_Infinit_08QX56 extends Activity implements View.OnTouchListener {
	public static Activity_LZ_Infinit_08QX56 mInst;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	
	
	private CameraTexture mCameraTexture;
	
    View mLayoutMain;
    int touchX, touchY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        
		mInst = this;
        TheApp.displayAct = this;

		initUI();
	}

	/**
	 * The _7870 layout, with the camera-2 video view, on the new platforms. The LZ Teana and Civic
	 * screens are this one on their own layouts.
	 */
	protected int getLayoutId() {
        if(FFuncMain.IsNewPlatform()){
        	return R.layout.layout_lz_ford_screen_all_7870;
        }else{
        	return R.layout.layout_lz_ford_screen_all;
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
        FFuncMain.SET_CHANNEL(13);
        FFuncMain.startDisplay();
	}
	
    @Override
    protected void onPause() {
        // The channel is not reset on pause; only the back key sets it to 0.
        super.onPause();
        FFuncMain.stopDisplay();
    }

	private void initUI() {
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView= (JCameraTextureView)this.findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture=(CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
			if(!FinalShare.isSofia()){
				mCameraTexture.setVisibility(View.GONE);
			}
		}
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale the touch point to an 800x480 coordinate space
				touchX = (int)(event.getX( )*800f/mLayoutMain.getWidth());
				touchY = (int)(event.getY( )*480f/mLayoutMain.getHeight());
				// Example: a 1024-pixel-wide layout touched at x=512 gives 400, sent as the bytes
				// 0x01, 0x90 (high, then low). Only DOWN (1) and UP or CANCEL (0) are sent, never
				// MOVE. Returning true keeps the rest of the gesture coming to this listener.
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						DataCanbus.PROXY.cmd(6, new int[]{(touchX>>8)&0xFF, touchX&0xFF, (touchY>>8)&0xFF, touchY&0xFF, 1}, null, null);
					break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						DataCanbus.PROXY.cmd(6, new int[]{(touchX>>8)&0xFF, touchX&0xFF, (touchY>>8)&0xFF, touchY&0xFF, 0}, null, null);
					break;
				}
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
        TheApp.displayAct = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed here, not only back. Back leaves the channel set when
        // persist.lesc.video.ignore is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	boolean isSync = SystemProperties.getBoolean("persist.lesc.video.ignore", false);
            if(!isSync)
                FFuncMain.SET_CHANNEL(0);
            finish();
        }
        return true;
    }

}
