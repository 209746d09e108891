/*
 * Shows a camera or video feed in one of four layouts, forwards touches on it to the CAN bus, and
 * closes itself when a reversing signal clears. The layout is chosen from the split-screen
 * property and IsNewPlatform. onResume and onPause send the on and off commands, start and stop
 * the display, and add and remove the two notify listeners. Touches in the top-left 100 by 100
 * corner close the screen on a short press or send a clear command after a three-second hold.
 * Touches elsewhere are sent as packed coordinates and, if held three seconds, open a picture
 * dialog. The shared mCalTime timer, num and touchMode tie these paths together.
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

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityWY_BBA_CarUi  extends Activity {
    public static ActivityWY_BBA_CarUi mInst;
    int touchX,touchY,touchMode;
    private View mLayoutMain;
    int splitscreenon=0;
    public final static int TRANSPARENT_TYPE_COLORKEY = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInst=this;
        TheApp.displayAct=this;
        // With split screen off the full layouts are used; with it on the 800 layouts are used,
        // each with a variant for the new platform.
        splitscreenon = SystemProperties.getInt("persist.sys.splitscreenon", 0);
        if(splitscreenon==0){
            if(FFuncMain.IsNewPlatform()){
                setContentView(R.layout.layout_lz_toyato_es_7870);
            }else{
                setContentView(R.layout.layout_lz_toyato_es);
            }
        }else{
            if(FFuncMain.IsNewPlatform()){
                setContentView(R.layout.layout_lz_bba_all_800_7870);
            }else{
                setContentView(R.layout.layout_lz_bba_all_800);
            }
        }
        initUI();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with cmd(1, {0}) in onPause.
        DataCanbus.PROXY.cmd(1, new  int []{1}, null, null);
        FFuncMain.startDisplay();
        addNotify();
        // Channel 13 is selected only when the ignore property is false, slot 117 is 1 and slot
        // 173 is 0. The same three conditions guard the reset to channel 0 on close.
        if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false)){
            if(DataCanbus.DATA[117]==1){
                if(DataCanbus.DATA[173]==0){
                    FFuncMain.SET_CHANNEL(13);
                }
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.stopDisplay();
        DataCanbus.PROXY.cmd(1, new  int []{0}, null, null);
        removeNotify();
    }
    public void addNotify() {
        DataCanbus.NOTIFY_EVENTS[117].addNotify(this.notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[173].addNotify(this.notifyCanbus, 1);
    }
    public void removeNotify() {
        DataCanbus.NOTIFY_EVENTS[117].removeNotify(this.notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[173].removeNotify(this.notifyCanbus);
    }
    /**
     * Last seen value of slot 173; it starts at 0, so the first 1 is only recorded.
     */
    int backcar=0;
    private IUiNotify notifyCanbus  = new IUiNotify() {
        @Override
        public void onNotify(int event, int[] ints, float[] flts, String[] strs) {
            int value=DataCanbus.DATA[event];
            switch (event) {
                case 173:
                    Log.v("CarUi","333 U_CAR_BACKCAR_UI = " + DataCanbus.DATA[173]);
                    // close once reversing ends
                    if(backcar!=value){
                        // Only a change from 1 to 0 finishes the activity; for example, the values
                        // 0, 1, 0 close the screen on the third.
                        if(backcar==1&&value==0){
                            finish();
                        }
                        backcar=value;
                    }
                    break;
            }
        }
    };
    int num=0;
    /**
     * This ticks once a second after a DOWN, in the corner (touchMode 1) or on the video (touchMode
     * 2). num equals 3 only once, so the long-press
     * action runs once per hold, and the runnable keeps rescheduling itself until it is removed.
     */
    Runnable mCalTime=new Runnable() {
        @Override
        public void run() {
            num++;
            if(num==3){
                if(touchMode==1){
                    mSetCurClear();
                }else if(touchMode==2){
                    DialogImage.showDialog(vLzBBaview);
                }
            }
            // Removing before posting keeps at most one tick queued.
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
        }
    };

    /**
     * Passing true restarts the tick from zero one second out and resets num and flag. Passing
     * false only cancels the pending tick and leaves num for the UP handler to read.
     */
    private void mUpdatermCalTime(boolean isRemove){
        if(isRemove){
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1000);
            num=0;
            flag=false;
        }else{
            HandlerUI.getInstance().removeCallbacks(mCalTime);
        }
    }
    boolean flag=false;
    /**
     * Marks that the long-press action ran and sends proxy command 2 with 1.
     */
    private void mSetCurClear(){
        flag=true;
        DataCanbus.PROXY.cmd(2, new  int []{1}, null, null);
    }
    View vLzBBaview=null;
    /**
     * On the new platform the camera texture view from the layout is stored in FFuncMain's shared
     * mJCameraTextureView field.
     */
    private void initUI() {
        if(FFuncMain.IsNewPlatform()){
            FFuncMain.mJCameraTextureView=(JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        mLayoutMain = findViewById(R.id.layout_main);
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Remembered for the picture dialog that mCalTime may open later.
                vLzBBaview=v;
                touchX=(int) event.getX();
                touchY=(int) event.getY();
                // top-left corner: short press closes, holding 3 seconds sends the clear command;
                // a touch pressed outside it is released there as on the video
                if(touchX<100&&touchY<100&&(event.getAction()==MotionEvent.ACTION_DOWN||touchMode==1)){
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mUpdatermCalTime(true);
                            touchMode=1;
                            break;
                        case MotionEvent.ACTION_UP:
                            mUpdatermCalTime(false);
                            // num stays below 3 if the touch is released before the third tick,
                            // about three seconds in; that counts as a short press and closes the
                            // screen. A longer hold has already sent the clear command and keeps
                            // the screen open.
                            if(num<3){
                                if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false)&&DataCanbus.DATA[117]==1&&DataCanbus.DATA[173]==0){
                                    FFuncMain.SET_CHANNEL(0);
                                }
                                finish();
                            }
                            num=0;
                            touchMode=0;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // Cancel only stops the timer; touchMode stays 1, so later events near
                            // the corner still take this branch.
                            mUpdatermCalTime(false);
                            break;
                    }
                }else{
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The payload is width, height, pressed flag, x and y, with each
                            // 16-bit value split into high byte then low byte. For example, a
                            // width of 1024 gives 4, 0 and an x of 300 gives 1, 44. Coordinates
                            // are raw view pixels.
                            // Held for three ticks, the picture dialog opens.
                            mUpdatermCalTime(true);
                            touchMode=2;
                            DataCanbus.PROXY.cmd(5, new int[]{(mLayoutMain.getWidth()>>8)&0xff,
                                    mLayoutMain.getWidth()&0xff,(mLayoutMain.getHeight()>>8)&0xff,mLayoutMain.getHeight()&0xff,1,touchX>>8&0xff,touchX&0xff,touchY>>8&0xff,touchY&0xff}, null, null);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mUpdatermCalTime(false);
                            DataCanbus.PROXY.cmd(5, new int[]{(mLayoutMain.getWidth()>>8)&0xff,
                                    mLayoutMain.getWidth()&0xff,(mLayoutMain.getHeight()>>8)&0xff,mLayoutMain.getHeight()&0xff,0,touchX>>8&0xff,touchX&0xff,touchY>>8&0xff,touchY&0xff}, null, null);
                            break;
                        // Move sends the pressed flag but does not restart the timer, so a hold
                        // that moves still reaches the dialog after three ticks.
                        case MotionEvent.ACTION_MOVE:
                            DataCanbus.PROXY.cmd(5, new int[]{(mLayoutMain.getWidth()>>8)&0xff,
                                    mLayoutMain.getWidth()&0xff,(mLayoutMain.getHeight()>>8)&0xff,mLayoutMain.getHeight()&0xff,1,touchX>>8&0xff,touchX&0xff,touchY>>8&0xff,touchY&0xff}, null, null);
                            break;
                    }
                }
                return true;
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending tick, since mCalTime otherwise keeps reposting itself every second
        // after the activity is gone.
        mUpdatermCalTime(false);
        mInst = null;
        TheApp.displayAct=null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!SystemProperties.getBoolean("persist.lesc.video.ignore",false)){
                if(DataCanbus.DATA[117]==1){
                    if(DataCanbus.DATA[173]==0){
                        FFuncMain.SET_CHANNEL(0);
                    }
                }
            }
            finish();
        }
        // Returning true consumes every key, not only Back, so no key reaches the default
        // handling.
        return true;
    }
}
