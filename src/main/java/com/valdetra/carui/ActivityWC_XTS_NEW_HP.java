/*
 * Shows the video source full screen and relays every touch on it, scaled, to
 * ConstATS_ZYC.C_SET_TOUCH; it has no control buttons and registers no CAN bus notifications.
 * Channel 13 and the display are switched on in onResume and off again in onPause, and on platform
 * configuration 8 pausing also finishes the activity.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.valdetra.data.ConstATS_ZYC;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.main.DataMain;

public class ActivityWC_XTS_NEW_HP extends Activity implements View.OnTouchListener{
    public static ActivityWC_XTS_NEW_HP mInst;
    View mLayoutVideoView;
    int x;
    int y;
    int touchMode,cmdId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wc_xts_9853_hp);
        // mInst and TheApp.displayAct point at this activity until onDestroy clears them.
        mInst=this;
        TheApp.displayAct=this;
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FFuncMain.SET_CHANNEL(13);
        FFuncMain.startDisplay();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.SET_CHANNEL(0);
        FFuncMain.stopDisplay();
        if(DataMain.mConf_PlatForm==8){
            finish();
        }
    }

    private void initUI() {

        mLayoutVideoView = findViewById(R.id.layout_xts_videoview);
        mLayoutVideoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // scale view coordinates to the touch range of the video source
                x = (int) (event.getX()*1000/1024f);
                // With the line above, a touch at (512, 270) becomes (500, 512); dividing by a
                // float keeps the fraction until the int cast truncates it.
                y= (int) (event.getY()*1024/540f);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        ConstATS_ZYC.C_SET_TOUCH(1, x,y);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ConstATS_ZYC.C_SET_TOUCH(0, x,y);
                        break;
                    default:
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
        TheApp.displayAct=null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Computes the mode and clears cmdId but sends nothing; returning false leaves the event
        // to the view.
        touchMode=getTouchMode(event.getAction());
        cmdId=0;
        return false;

    }
    private int getTouchMode(int touchMode) {
        if (touchMode == MotionEvent.ACTION_DOWN)
            return 1;
        // Unlike the video listener, this maps CANCEL to -1, the same as MOVE.
        if (touchMode == MotionEvent.ACTION_UP)
            return 0;
        return -1;
    }
}
