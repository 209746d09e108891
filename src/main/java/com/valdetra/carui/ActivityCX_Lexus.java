/*
 * Shows a camera display page. It picks its layout and camera view class by platform, selects
 * channel 13 and starts the display while in the foreground, and forwards press and release
 * touches on the main layout as scaled coordinates through ConstATS_DJ.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_DJ;
import com.valdetra.data.FFuncMain;

import share.FinalShare;

public class ActivityCX_Lexus extends Activity implements View.OnTouchListener{
	
	
	public static final String TAG = "ats";
	public static ActivityCX_Lexus mInst;
	private Button mBtnHome;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	CameraTexture mCameraTexture;
	private View mLayoutMain;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(FFuncMain.IsNewPlatform()){
			// The platform check here and the one in initUI must agree, because the camera view in
			// each layout is cast to a different class.
			setContentView(R.layout.layout_lz_toyato_es_7870);
		}else{
			setContentView(R.layout.layout_lz_toyato_es);
		}
	   
		mInst = this;
		initUI();
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Channel 13 is selected only while the activity is resumed; onPause switches back to
		// channel 0 and stops the display.
		FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.SET_CHANNEL(0);
		FFuncMain.stopDisplay();
	}

	
	
	public void changeDisplay() {
			// Places the display at x=0, y=182 with the full screen width and a height of 450.
			FFuncMain.changeDisplay(0, 182,TheApp.mCX, 450);
	}
	
	private int getTouchMode(int action) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return 1;
		case MotionEvent.ACTION_MOVE:
			return 2;
		case MotionEvent.ACTION_UP:
			return 0;
		}
		return -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	int touchX,touchY;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		// Clears both static references so they do not point to a destroyed activity.
		TheApp.displayAct = null;
	}
	
	private void initUI(){
		mLayoutMain = findViewById(R.id.layout_main);
		if(FFuncMain.IsNewPlatform()){
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		}else{
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
			// On the older platform the camera view is hidden unless FinalShare.isSofia() returns
			// true.
			if(!FinalShare.isSofia())
			mCameraTexture.setVisibility(View.GONE);
		}
		
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// X is scaled to 0..1023 and y to 0..1000 over TheApp.mCY-60 pixels. For example,
				// with mCX=1024 and mCY=600, the point (512,270) is sent as (511,500).
				touchX =(int)( event.getX()*1023/TheApp.mCX);
				touchY = (int)(event.getY()*1000/(TheApp.mCY-60));
				// Only press and release are sent, as 1 and 0; moves update touchX and touchY
				// without being sent. Returning true keeps this layout receiving the rest of each
				// gesture.
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					ConstATS_DJ.C_SET_TOUCH(1, touchX, touchY);
					break;
				case MotionEvent.ACTION_UP:
					ConstATS_DJ.C_SET_TOUCH(0, touchX, touchY);
					break;
				}
				return true;
			}
		});
		
		
	}
	
	

}
