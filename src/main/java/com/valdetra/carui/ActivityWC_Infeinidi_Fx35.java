/*
 * Shows a camera texture view with on-screen buttons and sends each button's press and release to
 * the canbus proxy as command 4, carrying a button code and a state. onCreate picks a layout by
 * platform and orientation, binds the buttons and makes this activity their touch listener.
 * onResume selects channel 13, sets the display region and starts the display, and onPause goes
 * back to channel 0 and stops it. mInst and TheApp.displayAct refer to this instance until
 * onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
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

public class ActivityWC_Infeinidi_Fx35 extends Activity implements View.OnTouchListener {
    
    View mLayoutMain; 
    
    Button mBtnBack;
    Button mBtnMedia;
    Button mBtnRadio;
    Button mBtnMap;
    Button mBtnStatus;
    Button mBtnInfo;
    Button mBtnSetting;
    Button mBtnRoute;
    Button mBtnDest;
    Button mBtnUp;
    Button mBtnDown;
    Button mBtnLeft;
    Button mBtnRight;
    Button mBtnUpRight;
    Button mBtnUpLeft;
    Button mBtnDownRight;
    Button mBtnDownLeft;
    Button mBtnOk;
    
    /**
     * Both are overwritten on every onTouch call and carry nothing from one event to the next.
     */
    int touchMode, cmdId;
    int touchX;
    int touchY;
    int x;
    int y;

	private CameraTexture mCameraTexture;
    
    public static ActivityWC_Infeinidi_Fx35 mInst;
    
    public static final int TRANSPARENT_TYPE_COLORKEY = 1 ;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The new platform always uses the 7870 layout. Otherwise, in portrait, only the listed
    	// ro.fyt.platform values get the standard layout, and any other value, including a missing
    	// property, gets the _other layout. Landscape always uses the standard layout.
    	if (FFuncMain.IsNewPlatform()) {
    		setContentView(R.layout.layout_wc_infeinidi_fx35_7870);
    	} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
        	String platform = SystemProperties.get("ro.fyt.platform" , "");
        	if ("6315".equals(platform) || "6312".equals(platform) || "6521".equals(platform) || "6316".equals(platform)) {
        		setContentView(R.layout.layout_wc_infeinidi_fx35);
			}else {
				setContentView(R.layout.layout_wc_infeinidi_fx35_other);
			}
    	} else {
    		setContentView(R.layout.layout_wc_infeinidi_fx35);
    	}
        mInst = this;
        TheApp.displayAct = this;
        initUI();
        setUI();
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
		FFuncMain.SET_CHANNEL(0);
		FFuncMain.stopDisplay();
    }
    
    /**
     * 初始化UI
     */
    private void initUI(){
    	// On the new platform the view is stored in the shared static
    	// FFuncMain.mJCameraTextureView. Otherwise it is kept locally and hidden when
    	// FinalShare.isSofia() is false.
    	if (FFuncMain.IsNewPlatform()) {	
    		FFuncMain.mJCameraTextureView = (JCameraTextureView) this.findViewById(R.id.ct_sofia_dj_ats_camera);
    	} else {
        	mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
    		
        	if(!FinalShare.isSofia()){
        		mCameraTexture.setVisibility(View.GONE);
        	}
    	}
    	
    	mBtnBack = (Button) findViewById(R.id.wc_infeinidi_back);
    	mBtnUp = (Button) findViewById(R.id.wc_infeinidi_up);
    	mBtnDown = (Button) findViewById(R.id.wc_infeinidi_down);
    	mBtnRight = (Button) findViewById(R.id.wc_infeinidi_left);
    	mBtnLeft = (Button) findViewById(R.id.wc_infeinidi_right);
    	mBtnMedia = (Button) findViewById(R.id.wc_infeinidi_media);
    	mBtnOk = (Button) findViewById(R.id.wc_infeinidi_ok);
    	mBtnUpLeft = (Button) findViewById(R.id.wc_infeinidi_upleft);
    	mBtnUpRight = (Button) findViewById(R.id.wc_infeinidi_upright);
    	mBtnDownLeft = (Button) findViewById(R.id.wc_infeinidi_downleft);
    	mBtnDownRight = (Button) findViewById(R.id.wc_infeinidi_downright);
    	mBtnRadio = (Button) findViewById(R.id.wc_infeinidi_radio);
    	mBtnDest = (Button) findViewById(R.id.wc_infeinidi_dest);
    	mBtnRoute = (Button) findViewById(R.id.wc_infeinidi_route);
    	mBtnMap = (Button) findViewById(R.id.wc_infeinidi_map);
    	mBtnInfo = (Button) findViewById(R.id.wc_infeinidi_info);
    	mBtnSetting = (Button) findViewById(R.id.wc_infeinidi_setting);
    	mBtnStatus = (Button) findViewById(R.id.wc_infeinidi_status);
    	
    	mLayoutMain = findViewById(R.id.layout_main);
    	// Touches that start on the background are consumed here, and nothing is sent for them.
    	mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
    
    /**
     * Must run after initUI, because it uses the bound button fields. It attaches this activity as
     * the listener for every button field.
     */
    private void setUI(){
    mBtnBack.setOnTouchListener(this);
    mBtnUp.setOnTouchListener(this);
    mBtnDown.setOnTouchListener(this);
    mBtnRight.setOnTouchListener(this);
    mBtnLeft.setOnTouchListener(this);
    mBtnOk.setOnTouchListener(this);
    mBtnUpLeft.setOnTouchListener(this);
    mBtnUpRight.setOnTouchListener(this);
    mBtnDownLeft.setOnTouchListener(this);
    mBtnDownRight.setOnTouchListener(this);
    mBtnDest.setOnTouchListener(this);
    mBtnRoute.setOnTouchListener(this);
    mBtnMap.setOnTouchListener(this);
    mBtnInfo.setOnTouchListener(this);
    mBtnSetting.setOnTouchListener(this);
    mBtnStatus.setOnTouchListener(this);
    mBtnMedia.setOnTouchListener(this);
    mBtnRadio.setOnTouchListener(this);
    }
    
    /**
     * Passes a fixed region to FFuncMain.changeDisplay. onResume calls it after setting the
     * channel and before startDisplay.
     */
    public void changeDisplay(){
    	FFuncMain.changeDisplay(0 ,182,765,450);
    }
    
   	@Override
	public boolean onTouch(View v, MotionEvent event) {
   		touchMode = getTouchMode(event.getAction());
   		// The reset matters because cmdId is a field. Without it, a view with no case would reuse
   		// the previous button's code.
   		cmdId = 0;
	        // Maps the touched view's id to a button code. For example, pressing ok sends cmd(4,
	        // {0x16, 1}) and releasing it sends cmd(4, {0x16, 0}).
	        switch (v.getId()) {
				case R.id.wc_infeinidi_up:
					cmdId = 0x17;
					break;
				case R.id.wc_infeinidi_down:
					cmdId = 0x18;
					break;
				case R.id.wc_infeinidi_left:
					cmdId = 0x19;
					break;
				case R.id.wc_infeinidi_right:
					cmdId = 0x1A;
					break;
				case R.id.wc_infeinidi_ok:
					cmdId = 0x16;
					break;
				case R.id.wc_infeinidi_upleft:
					cmdId = 0x1B;
					break;
				case R.id.wc_infeinidi_upright:
					cmdId = 0x1C;
					break;
				case R.id.wc_infeinidi_downleft:
					cmdId = 0x1D;
					break;
				case R.id.wc_infeinidi_downright:
					cmdId = 0x1E;
					break;
				case R.id.wc_infeinidi_back:
					cmdId = 0x06;
					break;
				case R.id.wc_infeinidi_dest:
					cmdId = 0x10;
					break;
				case R.id.wc_infeinidi_map:
					cmdId = 0x12;
					break;
				case R.id.wc_infeinidi_info:
					cmdId = 0x13;
					break;
				case R.id.wc_infeinidi_setting:
					cmdId = 0x14;
					break;
				case R.id.wc_infeinidi_status:
					cmdId = 0x15;
					break;
				case R.id.wc_infeinidi_media:
					cmdId = 0x24;
					break;
				case R.id.wc_infeinidi_radio:
					cmdId = 0x33;
					break;
				case R.id.wc_infeinidi_route:
					cmdId = 0x11;
					break;
	        }
	        
	        // Only press and release are sent. Other actions give -1, and unmapped views leave cmdId
	        // at 0, so nothing goes out for them.
	        if(touchMode != -1 && cmdId != 0) {
	        	DataCanbus.PROXY.cmd(4, new int[]{cmdId, touchMode}, null, null);
	        }
		// Returning false lets the button's own touch handling run as well, so its pressed state
		// still shows.
		return false;
	}

    /**
     * ACTION_DOWN maps to 1, ACTION_UP and ACTION_CANCEL to 0, and everything else to -1.
     */
    private int getTouchMode(int action){
    	int mode=-1;
    	switch (action) {
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = 0;
			break;

		default:
			break;
		}
    	return mode;
    }
}
