/*
 * Shows a full-screen layout that closes on the first touch: onResume sends command 1 with {1} and
 * sets video channel 0, and a press on the main layout sends command 2 with raw pixel coordinates
 * and then finishes. mInst and TheApp.displayAct point to the instance from onCreate until
 * onDestroy.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityLZ_BMW_CarUi extends Activity {
    public static ActivityLZ_BMW_CarUi mInst;
    int touchX,touchY,touchMode;
    public static final int TRANSPARENT_TYPE_COLORKEY=1;
    private boolean sInit=false;
    private boolean isFront=false;
    private Button mBtnAll;
    private View  mLayoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mInst=this;
        TheApp.displayAct=this;
        setContentView(R.layout.layout_ksw_audi_q5);

        initUI();
    }
    @Override
    protected void onResume() {
        super.onResume();

        DataCanbus.PROXY.cmd(1, new int[] { 1 },
                null, null);
        FFuncMain.SET_CHANNEL(0);

    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst=null;
        TheApp.displayAct=null;
    }

    private void initUI(){

        mLayoutMain= findViewById(R.id.layout_main);

        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                // Coordinates are raw view pixels, not scaled; for example, x 300 is sent as bytes
                // 1 and 44.
                touchX = (int)event.getX();
                touchY = (int)event.getY();
                // Only the press is handled; moves and releases that arrive before the activity
                // closes are consumed and ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The payload is x high and low byte, y high and low byte, then a fixed
                        // trailing 4.
                        DataCanbus.PROXY.cmd(2,
                                new int[] {
                                        (touchX>>8)&0xFF,
                                        touchX     &0xFF,
                                        (touchY>>8)&0xFF,
                                        touchY     &0xFF,
                                        4
                                }, null, null);
                        // Closes after the first press, so one tap both forwards the touch and
                        // leaves the screen.
                        finish();
                }

                return true;
            }
        });




    }

}
