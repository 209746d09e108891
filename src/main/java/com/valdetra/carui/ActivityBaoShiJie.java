/*
 * Runs a full-screen display page whose touches and button presses are forwarded as coordinates
 * and command codes through ConstBaoShiJie_AY. The layout is built once, on the first resume, by a
 * runnable posted to TheApp.sHandler. Every resume then posts mAddNotify, which sets mode 1,
 * starts the display and subscribes mNotifyMain to event 12. Every pause posts mRemoveNotify,
 * which undoes that. When event 12 reports DATA[12] equal to 1, the display is switched to full
 * 800x480 and the controls are hidden; any other value shows them again. A bottom control bar
 * slides in and out, and it hides itself after five seconds without a touch.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.data.ConstBaoShiJie_AY;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.main.DataMain;

public class ActivityBaoShiJie extends Activity implements View.OnTouchListener {

    private static final String TAG = ActivityBaoShiJie.class.getSimpleName();
    /**
     * Per-instance guard, so each new instance of this activity builds its layout on its first
     * resume.
     */
    private boolean sInit = false;
    /**
     * Set true in mAddNotify and false in mRemoveNotify, and reported by isDisplay, so it follows
     * the posted runnables rather than the lifecycle calls themselves.
     */
    private boolean isFront = false;

    /**
     * Full display size used while DATA[12] is 1, and the fixed range that onTouchEvent scales
     * touch coordinates into.
     */
    private static int WIDTH = 800;
    private static int HEIGHT = 480;

    View mLayoutBottom;
    Button mBack;
    Button mBtnControl;
    Button mBtnTuner;
    Button mBtnMedia;
    Button mBtnCall;
    Button mBtnPhone;
    Button mBtnHangUp;
    Button mBtnNavi;
    Button mBtnMap;
    Button mBtnSource;
    Button mBtnLeft;
    Button mBtnVolUp;
    Button mBtnVolDown;
    Button mBtnSound;
    Button mBtnRight;
    Button mBtnEnter;
    Button mBtnInfo;
    Button mBtnCar;
    Button mBtnUp;
    Button mBtnDown;
    Button mBtnBack;
    Button mBtnOption;
    TextView mTextRemind;

    Animation mAnimInBottom;
    Animation mAnimOutBottom;
    /**
     * True between the start and end callbacks of either bar animation, so toggles and auto-hides
     * are ignored while the bar is moving.
     */
    boolean mIsOnBottomAnim;

    private static final int MSG_UI_OUT_ANIM = 0;

    /**
     * Static handle set in onCreate and never cleared, giving other code access to the latest
     * instance.
     */
    public static ActivityBaoShiJie mInst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        mInst = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout runnable is posted before mAddNotify on the same handler, so on the first
        // resume the views exist before animOut and the event-12 handler touch them.
        if (!sInit) {
            TheApp.getInstance();
            TheApp.sHandler.post(mBuildUI);
            sInit = true;
        }
        TheApp.getInstance();
        TheApp.sHandler.post(mAddNotify);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TheApp.getInstance();
        TheApp.sHandler.post(mRemoveNotify);
    }

    public boolean isDisplay(){
        return isFront;
    }

    public void showDisplay(int x, int y, int w, int h){
        FFuncMain.changeDisplay(x, y, w, h);
    }

    /**
     * Inflates the layout, looks up every control, and then wires the touch listeners and the
     * slide animations; setOsdState and the bar methods depend on these fields being set first.
     */
    Runnable mBuildUI = new Runnable() {

        @Override
        public void run() {
            setContentView(R.layout.layout_baoshijie);

            mLayoutBottom = findViewById(R.id.layout_bottom);
            mBack = (Button) findViewById(R.id.back);
            mBtnControl = (Button) findViewById(R.id.btn_control);
            mBtnTuner = (Button) findViewById(R.id.btn_tuner);
            mBtnMedia = (Button) findViewById(R.id.btn_media);
            mBtnCall = (Button) findViewById(R.id.btn_call);
            mBtnPhone = (Button) findViewById(R.id.btn_phone);
            mBtnHangUp = (Button) findViewById(R.id.btn_hangup);
            mBtnNavi = (Button) findViewById(R.id.btn_navi);
            mBtnMap = (Button) findViewById(R.id.btn_map);
            mBtnSource = (Button) findViewById(R.id.btn_source);
            mBtnLeft = (Button) findViewById(R.id.btn_left);
            mBtnVolUp = (Button) findViewById(R.id.btn_vol_up);
            mBtnVolDown = (Button) findViewById(R.id.btn_vol_down);
            mBtnSound = (Button) findViewById(R.id.btn_sound);
            mBtnRight = (Button) findViewById(R.id.btn_right);
            mBtnEnter = (Button) findViewById(R.id.btn_enter);
            mBtnInfo = (Button) findViewById(R.id.btn_info);
            mBtnCar = (Button) findViewById(R.id.btn_car);
            mBtnUp = (Button) findViewById(R.id.btn_up);
            mBtnDown = (Button) findViewById(R.id.btn_down);
            mBtnBack = (Button) findViewById(R.id.btn_back);
            mBtnOption = (Button) findViewById(R.id.btn_option);
            mTextRemind = (TextView) findViewById(R.id.text_bsj_remind);

            setListener();
            setAnim();

        }
    };

    Runnable mAddNotify = new Runnable() {

        @Override
        public void run() {
            // Mode 1 is sent on entry and mode 2 in mRemoveNotify; isFront is set alongside so
            // isDisplay matches the mode last sent.
            ConstBaoShiJie_AY.C_SET_MODE(1);
            isFront = true;
            // Arms the five-second auto-hide timer, so a bar left open at the last pause slides
            // away soon after returning.
            animOut();
            FFuncMain.startDisplay();
            // Registers mNotifyMain for event 12 with argument 1; mRemoveNotify removes the same
            // listener on pause, so callbacks only arrive between resume and pause.
            DataMain.NOTIFY_EVENTS[12].addNotify(mNotifyMain, 1);
        }
    };

    Runnable mRemoveNotify = new Runnable() {

        @Override
        public void run() {
            isFront = false;
            ConstBaoShiJie_AY.C_SET_MODE(2);
            FFuncMain.stopDisplay();
            DataMain.NOTIFY_EVENTS[12].removeNotify(mNotifyMain);
        }
    };

    private IUiNotify mNotifyMain = new IUiNotify() {

        // Only update code 12 is handled; other codes fall through the switch without effect.
        @Override
        public void onNotify(int updateCode, int[] ints, float[] floats, String[] Strings) {
            switch (updateCode) {
            case 12:
                int reverse = DataMain.DATA[12];
                Log.v("carback", "倒车状态：" + reverse);
                // A value of 1 gives the display the fixed full area (0,0,800,480) and shows only
                // the reminder text; any other value uses the screen size TheApp.mCX by TheApp.mCY
                // and restores the back button, the control button and the bottom bar.
                if (reverse == 1) {
                    showDisplay(0, 0, WIDTH, HEIGHT);
                    setOsdState(false);
                } else {
                    showDisplay(0, 0, TheApp.mCX, TheApp.mCY);
                    setOsdState(true);
                }

                break;
            }
        }

    };

    /**
     * Carries the delayed auto-hide message queued by animOut; when it fires, the bar is animated
     * out only if it is still visible.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_UI_OUT_ANIM:
                // Drops any duplicate copy still queued, so one expiry produces one hide.
                this.removeMessages(MSG_UI_OUT_ANIM);
                if (isOSDShow()) {
                    hideOSDAnim();
                }
                break;

            default:
                break;
            }
        }
    };

    private void setOsdState(boolean bool) {
        if (bool) {
            mTextRemind.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            mBtnControl.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.VISIBLE);
        } else {
            mTextRemind.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
            mBtnControl.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    private void setAnim() {
        mAnimInBottom = AnimationUtils.loadAnimation(ActivityBaoShiJie.this, R.anim.bottom_in);
        mAnimOutBottom = AnimationUtils.loadAnimation(ActivityBaoShiJie.this, R.anim.bottom_out);
        // The bar becomes VISIBLE only when the in-animation ends and GONE only when the
        // out-animation ends, so isOSDShow reflects the finished state, not the direction of the
        // animation in progress.
        mAnimInBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                mIsOnBottomAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mIsOnBottomAnim = false;
                mLayoutBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
        });

        mAnimOutBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                mIsOnBottomAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mIsOnBottomAnim = false;
                mLayoutBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
        });
    }

    public boolean isOSDShow() {
        return mLayoutBottom.getVisibility() == View.VISIBLE;
    }

    public boolean isOnAnim() {
        return mIsOnBottomAnim;
    }

    public void showOSDAnim() {
        mLayoutBottom.startAnimation(mAnimInBottom);
    }

    public void hideOSDAnim() {
        mLayoutBottom.startAnimation(mAnimOutBottom);
    }

    private void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the whole task to the background instead of finishing the activity, so
                // onPause runs but onDestroy does not.
                moveTaskToBack(true);
            }
        });
        mBtnControl.setOnTouchListener(this);
        mBtnTuner.setOnTouchListener(this);
        mBtnMedia.setOnTouchListener(this);
        mBtnCall.setOnTouchListener(this);
        mBtnPhone.setOnTouchListener(this);
        mBtnHangUp.setOnTouchListener(this);
        mBtnNavi.setOnTouchListener(this);
        mBtnMap.setOnTouchListener(this);
        mBtnSource.setOnTouchListener(this);
        mBtnLeft.setOnTouchListener(this);
        mBtnVolUp.setOnTouchListener(this);
        mBtnVolDown.setOnTouchListener(this);
        mBtnSound.setOnTouchListener(this);
        mBtnRight.setOnTouchListener(this);
        mBtnEnter.setOnTouchListener(this);
        mBtnInfo.setOnTouchListener(this);
        mBtnCar.setOnTouchListener(this);
        mBtnUp.setOnTouchListener(this);
        mBtnDown.setOnTouchListener(this);
        mBtnBack.setOnTouchListener(this);
        mBtnOption.setOnTouchListener(this);
    }

    /**
     * Reached only for touches no child view consumed, such as touches on the empty display area.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isOnAnim()) {
            // A touch more than 210 pixels above the bottom edge, for example y less than 390 when
            // TheApp.mCY is 600, closes an open bar unless it is already animating.
            if (isOSDShow() && ((event.getY() < TheApp.mCY - 210))) {
                hideOSDAnim();
            }
        }
        // Scales screen coordinates into the 800x480 range. For example, with TheApp.mCX at 1024,
        // x=512 is sent as 512*800/1024=400.
        ConstBaoShiJie_AY.C_SET_TOUCH(getTouchMode(event.getAction()), (int) (event.getX() * 800 / TheApp.mCX), (int) (event.getY() * 480 / TheApp.mCY));
        return super.onTouchEvent(event);
    }

    /**
     * Every touch, whether or not a child consumes it, restarts the five-second auto-hide
     * countdown before normal dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        animOut();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps DOWN to 1, UP to 2 and MOVE to 3; every other action, such as CANCEL, is sent as 0.
     */
    private int getTouchMode(int action) {
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            return 1;
        case MotionEvent.ACTION_MOVE:
            return 3;
        case MotionEvent.ACTION_UP:
            return 2;
        }
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 19 is the fallback code for any id not listed below, and it is also the code for the
        // tuner and back buttons.
        int cmd = 19;
        switch (v.getId()) {
        case R.id.btn_control:
            // The control button only toggles the bar, on release and only while no bar animation
            // is running; it sends no command code.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!isOnAnim()) {
                    if (isOSDShow()) {
                        hideOSDAnim();
                    } else {
                        showOSDAnim();
                    }
                }
            }
            return false;
        case R.id.btn_tuner:
            cmd = 19;
            break;
        case R.id.btn_media:
            cmd = 85;
            break;
        case R.id.btn_call:
            cmd = 90;
            break;
        case R.id.btn_phone:
            cmd = 89;
            break;
        case R.id.btn_hangup:
            cmd = 91;
            break;
        case R.id.btn_navi:
            cmd = 80;
            break;
        case R.id.btn_map:
            cmd = 81;
            break;
        case R.id.btn_source:
            cmd = 11;
            break;
        case R.id.btn_left:
            cmd = 16;
            break;
        case R.id.btn_vol_up:
            cmd = 12;
            break;
        case R.id.btn_vol_down:
            cmd = 13;
            break;
        case R.id.btn_sound:
            cmd = 93;
            break;
        case R.id.btn_right:
            cmd = 17;
            break;
        case R.id.btn_enter:
            cmd = 18;
            break;
        case R.id.btn_info:
            cmd = 94;
            break;
        case R.id.btn_car:
            cmd = 95;
            break;
        case R.id.btn_up:
            cmd = 14;
            break;
        case R.id.btn_down:
            cmd = 15;
            break;
        case R.id.btn_back:
            cmd = 19;
            break;
        case R.id.btn_option:
            cmd = 96;
            break;
        }
        // Sent on every touch event of a listed button, so one press sends its code at least
        // twice: with mode 1 on down and mode 2 on up, plus mode 3 for each move.
        ConstBaoShiJie_AY.C_SET_CMD(getTouchMode(event.getAction()), cmd);
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    public void animOut() {
        handler.removeMessages(MSG_UI_OUT_ANIM);
        // The delay restarts from each call, so the bar hides five seconds after the last touch or
        // resume.
        handler.sendEmptyMessageDelayed(MSG_UI_OUT_ANIM, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
