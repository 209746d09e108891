/*
 * Full-screen camera view that forwards touches, scaled to an 800 by 480 space, through
 * ConstWC_Land.C_SET_TOUCH. onResume sets channel 13, sizes the display to TheApp.mCX by
 * TheApp.mCY at the origin, starts it and sends cmd 1009 with 0. onPause sets channel 0, stops the
 * display and sends 1009 with 1. mInst and TheApp.displayAct point at this activity from onCreate
 * until onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.valdetra.data.ConstWC_Land;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityWC_Land extends Activity{
	public static ActivityWC_Land mInst;
	private View mLayout;
	
	int x, y;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_wc_land);
		mInst = this;
		TheApp.displayAct = this;
		mLayout = findViewById(R.id.layout_xts);
		mLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scale screen coordinates to the 800x480 touch space
				if(event.getY() > 80){
					// Example: with TheApp.mCX 1024 and mCY 600, a touch at (512, 300) becomes
					// (400, 240). The cast truncates the float result.
					x = (int)(event.getX() * 800 / TheApp.mCX);
					y = (int)(event.getY() * 480 / TheApp.mCY);
				// Codes here are down 0, up or cancel 1, move 2. Any other action is dropped.
				int touchstate=getTouchMode(event.getAction());
				if(touchstate>=0) 
					ConstWC_Land.C_SET_TOUCH(x,y,touchstate);
				}
				// Always returns true, so the layout keeps receiving the whole gesture, including
				// moves and the release.
				return true;
			}
		});
	}

	private int getTouchMode(int ac) {
		switch (ac) {
			case MotionEvent.ACTION_DOWN:
				return 0;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				return 1;
			case MotionEvent.ACTION_MOVE:
				return 2;
		}
		return -1;
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        FFuncMain.SET_CHANNEL(13);
        changeDisplay();
        FFuncMain.startDisplay();
        DataCanbus.PROXY.cmd(1009, 0);
    }
    


    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	mInst = null;
    	TheApp.displayAct = null;
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.SET_CHANNEL(0);
        FFuncMain.stopDisplay();
        DataCanbus.PROXY.cmd(1009, 1);
    }

    /**
     * Uses the full TheApp.mCX by TheApp.mCY area from the origin, the same sizes the touch
     * scaling divides by.
     */
    public void changeDisplay(){
        int w = TheApp.mCX;
        int h = TheApp.mCY;
        int x = 0;
        int y = 0;
        FFuncMain.changeDisplay(x, y, w, h);
    }

}
