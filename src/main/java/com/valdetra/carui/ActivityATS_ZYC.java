/*
 * Activity that shows a camera picture and turns touches into ConstATS_ZYC key commands, sending
 * mode 1 while a finger is down or moving and 0 on release. There are two touch paths. A listener
 * on the main layout maps one horizontal strip to five keys with ids 80 to 84. The activity
 * itself, as touch listener of the buttons, maps each named button to a fixed command id. Four
 * add/sub buttons change x1, y1, x2 or y2 by 2 on release, with the choose button selecting the
 * pair, and changeDisplay pushes the display region to FFuncMain.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.ConstATS_ZYC;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.main.DataMain;
import com.valdetra.view.LineView;

public class ActivityATS_ZYC extends Activity implements View.OnTouchListener{
    Button mBtnNum1,mBtnNum2,mBtnNum3,mBtnNum4,mBtnNum5,mBtnPower,mBtnPrev,mBtnNext,mBtnTone,mBtnBack,mBtnMedia,mBtnHome,mBtnRadio,mBtnMenu,mBtnFav,mBtnLeft,mBtnRight;
    TextView mText;
    public static final int TRANSPARENT_TYPE_COLORKEY = 1;
    private boolean sInit = false;
    private boolean isFront = false;
    int touchMode,touchX,touchY;
    private Button mBtnXSub;
    private Button mBtnYSub;
    private Button mBtnXAdd;
    private Button mBtnYAdd;
    private Button mBtnChoose;
    /**
     * These values are changed in steps of 2 by the add/sub buttons. istop decides whether the
     * x1/y1 pair or the x2/y2 pair changes.
     */
    int x1=138,y1=212;
    int x2 = 629,y2 = 490;

    /**
     * Shared by both touch paths. The layout listener keeps a strip key id here between press and
     * lift, so a lift outside the strip can still release it. The button handler resets it to 0 on
     * every event.
     */
    int cmdId;
    public static ActivityATS_ZYC mInst = null;
    private CameraTexture mCameraTexture;
    View mLayoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_ats_7870);
        } else {
            setContentView(R.layout.layout_ats);
        }
        mInst = this;
        TheApp.displayAct = this;
        initUI();
        setUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The channel and the display region are set before the display starts, and onPause
        // switches back to channel 0.
        FFuncMain.SET_CHANNEL(13);
        changeDisplay();
        FFuncMain.startDisplay();
    }
    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.SET_CHANNEL(0);
        FFuncMain.stopDisplay();
        // On platform 8 the activity also closes when it leaves the foreground, so the next launch
        // creates it again.
        if(DataMain.mConf_PlatForm == 8)
            finish();
    }

    private void initUI() {
        if (FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        } else {
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        rec = (LineView) findViewById(R.id.rec);
        mBtnPower = (Button) findViewById(R.id.ats_power);
        mBtnPrev = (Button) findViewById(R.id.ats_prev);
        mBtnNext = (Button) findViewById(R.id.ats_next);
        mBtnTone = (Button) findViewById(R.id.ats_tone);
        mBtnBack = (Button) findViewById(R.id.ats_back);
        mBtnNum1 = (Button) findViewById(R.id.ats_btn1);
        mBtnNum2 = (Button) findViewById(R.id.ats_btn2);
        mBtnNum3 = (Button) findViewById(R.id.ats_btn3);
        mBtnNum4 = (Button) findViewById(R.id.ats_btn4);
        mBtnNum5 = (Button) findViewById(R.id.ats_btn5);
        mBtnLeft = (Button) findViewById(R.id.ats_left);
        mBtnRight = (Button) findViewById(R.id.ats_right);
        mBtnMedia = (Button) findViewById(R.id.ats_media);
        mBtnHome = (Button) findViewById(R.id.ats_home);
        mBtnMenu = (Button) findViewById(R.id.ats_menu);
        mBtnRadio = (Button) findViewById(R.id.ats_radio);
        mBtnFav = (Button) findViewById(R.id.ats_fav);
        mBtnXAdd = (Button) findViewById(R.id.addx);
        mBtnXSub = (Button) findViewById(R.id.subx);
        mBtnYAdd = (Button) findViewById(R.id.addy);
        mBtnYSub = (Button) findViewById(R.id.suby);
        mBtnChoose = (Button) findViewById(R.id.choose);
        mText = (TextView) findViewById(R.id.show);
        mLayoutMain = findViewById(R.id.layout_main);
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Only the strip of five 96px wide keys is handled; a lift outside releases a held key
                if (touchX<=138||touchX>=618||touchY<=230||touchY>=300){
                    if (getTouchMode(event.getAction())==0 && cmdId>=80 && cmdId<=84){
                        ConstATS_ZYC.C_SET_CMD(0,cmdId);
                        cmdId = 0;
                    }
                    return true;
                }
                // Each key is 96 px wide, starting after x 138. For example, x 300 gives
                // (300-138)/96 = 1, so id 81. x 617, the largest accepted value, gives 4, so id
                // 84.
                cmdId = (touchX-138)/96+80;
                // 前按下   1  后按下   0
                ConstATS_ZYC.C_SET_CMD(getTouchMode(event.getAction()),cmdId);
                // Clearing the id after a release keeps a later lift outside the strip from
                // sending a second release.
                if (getTouchMode(event.getAction())==0){
                    cmdId = 0;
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
    /**
     * Routes every button's touches to onTouch below, which is the only place button command ids
     * are sent.
     */
    private void setUI() {
        mBtnPower.setOnTouchListener(this);
        mBtnPrev.setOnTouchListener(this);
        mBtnNext.setOnTouchListener(this);
        mBtnTone.setOnTouchListener(this);
        mBtnBack.setOnTouchListener(this);
        mBtnNum1.setOnTouchListener(this);
        mBtnNum2.setOnTouchListener(this);
        mBtnNum3.setOnTouchListener(this);
        mBtnNum4.setOnTouchListener(this);
        mBtnNum5.setOnTouchListener(this);
        mBtnLeft.setOnTouchListener(this);
        mBtnRight.setOnTouchListener(this);
        mBtnMedia.setOnTouchListener(this);
        mBtnHome.setOnTouchListener(this);
        mBtnRadio.setOnTouchListener(this);
        mBtnMedia.setOnTouchListener(this);
        mBtnMenu.setOnTouchListener(this);
        mBtnRadio.setOnTouchListener(this);
        mBtnFav.setOnTouchListener(this);
        mBtnXAdd.setOnTouchListener(this);
        mBtnXSub.setOnTouchListener(this);
        mBtnYAdd.setOnTouchListener(this);
        mBtnYSub.setOnTouchListener(this);
        mBtnChoose.setOnTouchListener(this);
    }
LineView rec;

    /**
     * true while the add/sub buttons edit x1/y1, false while they edit x2/y2. The choose button
     * flips it and swaps its label on release.
     */
    boolean istop = true;
    /**
     * Of the four adjustable values, only x1 is passed here. The other three arguments are fixed
     * numbers.
     */
    public void changeDisplay() {
        FFuncMain.changeDisplay(x1, 212, 480, 248);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchMode = getTouchMode(event.getAction());
        cmdId = 0;
        switch (v.getId()) {
            case R.id.choose:
                if (event.getAction()==MotionEvent.ACTION_UP){
                    istop = !istop;
                    mBtnChoose.setText(istop?R.string.str_ats_1:R.string.str_ats_2);
                }
                break;
            case R.id.addx:
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if (istop){
                        x1+=2;
                    }else {
                        x2+=2;
                    }
                    changeDisplay();
                }
                break;
            case R.id.addy:
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if (istop){
                        y1+=2;
                    }else {
                        y2+=2;
                    }

                    changeDisplay();
                }
                break;
            case R.id.subx:
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if (istop){
                        x1-=2;
                    }else {
                        x2-=2;
                    }
                    changeDisplay();
                }
                break;
            case R.id.suby:
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if (istop){
                        y1-=2;
                    }else {
                        y2-=2;
                    }
                    changeDisplay();
                }
                break;
            case R.id.ats_power:
                cmdId = 1;
                break;
            case R.id.ats_prev:
                cmdId = 2;
                break;
            case R.id.ats_next:
                cmdId = 3;
                break;
            case R.id.ats_fav:
                cmdId = 5;
                break;
            case R.id.ats_back:
                cmdId = 6;
                break;
            case R.id.ats_tone:
                cmdId = 22;
                break;
            case R.id.ats_home:
                cmdId = 43;
                break;
            case R.id.ats_media:
                cmdId = 36;
                break;
            case R.id.ats_radio:
                cmdId = 50;
                break;
            case R.id.ats_menu:
                cmdId = 47;
                break;
            case R.id.ats_left:
                cmdId = 52;
                break;
            case R.id.ats_right:
                cmdId = 51;
                break;
        }
        // 前按下   1  后按下   0
        if (touchMode != -1 && cmdId!= 0) {
            ConstATS_ZYC.C_SET_CMD(touchMode, cmdId);
        }
        // Returning false lets the button handle the event as well, so its own pressed state and
        // click handling still run.
        return false;
    }
    /**
     * Down and move both map to 1, so a held finger repeats the press. Up and cancel map to 0.
     * Anything else maps to -1.
     */
    private int getTouchMode(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return 1;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return 0;
        }
        return -1;
    }
}
