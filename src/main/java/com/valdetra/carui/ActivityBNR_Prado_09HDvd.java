/*
 * Shows a DVD control screen whose buttons send commands through DataCanbus.PROXY.cmd, always with
 * first argument 1 and a two-int array. onCreate picks a layout by platform and stores this
 * activity in mInst and TheApp.displayAct; onDestroy clears both. Each onResume sets the display
 * region and starts the display, and each onPause stops it. Most buttons send one command per
 * click, while the two skip buttons send a press value on touch down and a release value on touch
 * up or cancel.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

import share.FinalShare;

public class ActivityBNR_Prado_09HDvd extends Activity implements View.OnTouchListener{

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	

	
	private Button mBtnCDPrev;
	private Button mBtnCDNext;
	private Button mBtnCDSkipb;
	private Button mBtnCDSkipf;
	private Button mBtnCDPlay;
	private Button mBtnCDPause;
	private Button mBtnCDStop;
    
	private CameraTexture mCameraTexture;
    // inst
    public static ActivityBNR_Prado_09HDvd mInst;

    // ui
    View mLayoutMain;
    
    int touchMode;
	int touchX;
	int touchY;
	int cmdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI repeats this same platform check, because the camera view under this id is cast
        // to a different class in each layout.
        if (FFuncMain.IsNewPlatform())
        {
        	setContentView(R.layout.layout_bnr_09prado_dvd_7870);
        } 
        else
        {
        	setContentView(R.layout.layout_bnr_09prado_dvd);
        }
        
        // Both static references are set to null again in onDestroy, so code reading them after
        // that gets null.
        mInst = this;
        TheApp.displayAct = this;
        initUI();
    }

    // ##################onResume、onPause、onDestroy#################
    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity returns to the foreground, the display region is set before the
        // display is started.
        changeDisplay();
        FFuncMain.startDisplay();
        addNotify();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the startDisplay call in onResume.
        FFuncMain.stopDisplay();
        removeNotify();
    }

    public void addNotify() {
    }

    public void removeNotify() {
    }

    private void initUI() {
    	
    	if(FFuncMain.IsNewPlatform())
    	{
    		// On the new platform the camera view is kept in a static field of FFuncMain rather
    		// than in this activity.
    		FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
    	}
    	else
    	{
    		mCameraTexture = (CameraTexture)findViewById(R.id.ct_sofia_dj_ats_camera);
    		// On the older platform the camera view stays visible only when isSofia() is true.
    		if(!FinalShare.isSofia()){
    			mCameraTexture.setVisibility(View.GONE);
    		}
    	}
        //BtnCD
        mBtnCDPrev = (Button)findViewById(R.id.prado_dvd_prev);
        mBtnCDPrev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click sends a single array of a per-button code followed by 0, with no
				// separate release step; the play, pause, stop and next buttons follow the same
				// pattern.
				DataCanbus.PROXY.cmd(1, new int[]{73, 0}, null, null);
			}
		});
        
        mBtnCDNext = (Button)findViewById(R.id.prado_dvd_next);
        mBtnCDNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(1, new int[]{74, 0}, null, null);
			}
		});
        
        mBtnCDSkipb = (Button)findViewById(R.id.prado_dvd_skipb);
        // The skip buttons use onTouch instead of a click listener, so that both the press and the
        // release are sent.
        mBtnCDSkipb.setOnTouchListener(this);
        
        mBtnCDSkipf = (Button)findViewById(R.id.prado_dvd_skipf);
        mBtnCDSkipf.setOnTouchListener(this);
        
        mBtnCDPlay = (Button)findViewById(R.id.prado_dvd_play);
        mBtnCDPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(1, new int[]{64, 0}, null, null);
			}
		});
        
        mBtnCDPause = (Button)findViewById(R.id.prado_dvd_pause);
        mBtnCDPause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(1, new int[]{65, 0}, null, null);
			}
		});
        
        mBtnCDStop = (Button)findViewById(R.id.prado_dvd_stop);
        mBtnCDStop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DataCanbus.PROXY.cmd(1, new int[]{66, 0}, null, null);
			}
		});
     

    }

    private IUiNotify notifyCanbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
		}
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;
        TheApp.displayAct = null;
    }
    
    public void changeDisplay(){
    	// The display region starts at the origin and is 1024 wide and 450 high.
    	FFuncMain.changeDisplay(0, 0, 1024, 450);
    }

	// Skip buttons send the pressed state 1 on touch down and 0 on release
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only these actions send anything; ACTION_MOVE and other actions send no command.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			switch(v.getId()){
				case R.id.prado_dvd_skipb:
					DataCanbus.PROXY.cmd(1, new int[]{76,1}, null, null);
					break;
				case R.id.prado_dvd_skipf:
					DataCanbus.PROXY.cmd(1, new int[]{75,1}, null, null);
					break;
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			switch(v.getId()){
				case R.id.prado_dvd_skipb:
					DataCanbus.PROXY.cmd(1, new int[]{76,0}, null, null);
					break;
				case R.id.prado_dvd_skipf:
					DataCanbus.PROXY.cmd(1, new int[]{75,0}, null, null);
					break;
			}
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
}
