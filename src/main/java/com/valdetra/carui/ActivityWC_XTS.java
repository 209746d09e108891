/*
 * Shows a camera view in a fixed 765x450 window and turns touches on it and on a row of buttons
 * into commands through ConstATS_ZYC. onResume selects channel 13, sends the platform-specific
 * image settings from setImage, places the window with changeDisplay and starts the display.
 * onPause returns to channel 0 and stops the display, and on platform 8 it also finishes the
 * activity. Button touches go through the shared onTouch, which turns the action into a press mode
 * and the button into a command id; the video area has its own listener that sends scaled
 * coordinates.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.Config;
import com.valdetra.data.ConstATS_ZYC;
import com.valdetra.data.FFuncMain;
import com.valdetra.jni.ControlNative;
import com.valdetra.module.main.DataMain;

public class ActivityWC_XTS extends Activity implements View.OnTouchListener {


    /**
     * Static handle to the current instance, set in onCreate and cleared to null in onDestroy.
     */
    public static ActivityWC_XTS mInst;
    private static final boolean AUTO_HIDE = false;
    private static final int AUTO_HIDE_DELAY_TIMES = 3000;
    public static final int TRANSPARENT_TYPE_COLORKEY = 1;
    private boolean sInit = false;
    private boolean isFront = false;
    byte[] bytes = new byte[10];
    boolean isWc = false;
    /**
     * Corner coordinates stepped by the +/- buttons; istop chooses whether x1/y1 or x2/y2 changes.
     */
    int x1 = 0x8a;
    int y1 = 0xd4;
    int x2 = 0x275;
    int y2 = 0x1ea;
    boolean istop = true;

    View mLayoutVideoView;
    Button mBtnLeft;
    Button mBtnRight;
    Button mBtnHome;
    Button mBtnPower;
    int x;
    int y;
    private Button mBtnXAdd;
    private Button mBtnXSub;
    private Button mBtnYAdd;
    private Button mBtnYSub;
    private Button mBtnChoose;
    TextView mText;
    private CameraTexture mCameraTexture;

    View fullViewContentControl;

    View btnHome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_wc_xts_7870);
        } else {
            setContentView(R.layout.layout_wc_xts);
        }
        mInst = this;
        TheApp.displayAct = this;
        initUI();

        setUI();

    }

    @Override
    protected void onResume() {
        // When not in portrait, the fullscreen control row is hidden before the activity resumes;
        // the null check covers layouts that lack that view.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            if(null != fullViewContentControl)
                fullViewContentControl.setVisibility(View.GONE);
        }
        super.onResume();
        FFuncMain.SET_CHANNEL(13);
        setImage();
        changeDisplay();
        FFuncMain.startDisplay();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void setImage() {
        // Platform 4 writes through ControlNative three times; platform 6 sends command 36 with 13
        // and the value of Config.getImageValue(12) three times; other platforms send nothing.
        if (Config.mPlatform == 4) {
            ControlNative.getInstance().fyt_vehicle_write(new byte[]{}, 2);

            ControlNative.getInstance().fyt_vehicle_write(new byte[]{}, 2);

            ControlNative.getInstance().fyt_vehicle_write(new byte[]{}, 2);
        } else if (Config.mPlatform == 6) {
            DataMain.PROXY.cmd(36, new int[]{13, Config.getImageValue(12),
                            Config.getImageValue(12), Config.getImageValue(12)},
                    null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        FFuncMain.SET_CHANNEL(0);
        // On platform 8 the activity does not outlive a pause, so the next launch goes through
        // onCreate again.
        if (DataMain.mConf_PlatForm == 8) {
            finish();
        }
        FFuncMain.stopDisplay();
    }

    /**
     * Must run before setUI, which attaches listeners to each view found here; an id absent from
     * the layout leaves a null field, and setUI would then throw.
     */
    private void initUI() {
        if (FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        } else {
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);

        }

        mBtnPower = (Button) findViewById(R.id.ats_power);

        mLayoutVideoView = findViewById(R.id.layout_xts_videoview);
        mBtnLeft = (Button) findViewById(R.id.ats_left);
        mBtnRight = (Button) findViewById(R.id.ats_right);
        mBtnHome = (Button) findViewById(R.id.ats_home);
        mBtnXAdd = (Button) findViewById(R.id.addx);
        mBtnXSub = (Button) findViewById(R.id.subx);
        mBtnYAdd = (Button) findViewById(R.id.addy);
        mBtnYSub = (Button) findViewById(R.id.suby);
        mBtnChoose = (Button) findViewById(R.id.choose);
        mText = (TextView) findViewById(R.id.show);
        fullViewContentControl = findViewById(R.id.fullscreen_content_controls);

        btnHome = findViewById(R.id.xts_home);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;
        TheApp.displayAct = null;
    }

    private void setUI() {
        // All buttons share this activity's onTouch, which tells them apart by view id.
        mBtnPower.setOnTouchListener(this);
        mBtnLeft.setOnTouchListener(this);
        mBtnRight.setOnTouchListener(this);
        mBtnHome.setOnTouchListener(this);

        mBtnXAdd.setOnTouchListener(this);
        mBtnXSub.setOnTouchListener(this);
        mBtnYAdd.setOnTouchListener(this);
        mBtnYSub.setOnTouchListener(this);
        mBtnChoose.setOnTouchListener(this);

        btnHome.setOnTouchListener(this);

        mLayoutVideoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scale the touch position from the 765x450 view to the device's touch range
                x = (int) (event.getX() * 1000 / 765);
                // No clamping is done; the centre of the window, (382.5, 225), maps to (500, 512).
                y = (int) (event.getY() * 1024 / 450);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    // Down and every move send press state 1 with the current point; up and cancel
                    // send 0, so the receiver also gets the release position.
                    case MotionEvent.ACTION_MOVE:
                        ConstATS_ZYC.C_SET_TOUCH(1, x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ConstATS_ZYC.C_SET_TOUCH(0, x, y);
                        break;
                    default:
                        break;
                }
                // Consumes every event so the video area keeps getting the move and up events of
                // the gesture.
                return true;

            }

        });
    }

    public void changeDisplay() {
        // Places the video with fixed arguments 0, 0xb6, 765 and 450; the 765x450 size matches the
        // divisors used when scaling video touches.
        FFuncMain.changeDisplay(0, 0xb6, 765, 450);
    }

    /**
     * Both are recomputed on each button event; cmdId 0 means the touched view sends no command.
     */
    int touchMode;
    int cmdId;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        touchMode = getTouchMode(event.getAction());

        cmdId = 0;
        switch (v.getId()) {
            case R.id.choose:
                // The selector and the +/- buttons act only on release, so a tap changes the state
                // once; they leave cmdId at 0 and send nothing to ConstATS_ZYC.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    istop = !istop;
                    mBtnChoose.setText(istop ? R.string.str_ats_1 : R.string.str_ats_2);
                }
                break;
            case R.id.subx:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Each release moves the chosen corner by 2 units and then calls
                    // changeDisplay.
                    if (istop)
                        x1 -= 2;
                    else
                        x2 -= 2;
                    changeDisplay();
                }
                break;
            case R.id.addx:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (istop)
                        x1 += 2;
                    else
                        x2 += 2;

                    changeDisplay();
                }
                break;
            case R.id.suby:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (istop)
                        y1 -= 2;
                    else
                        y2 -= 2;
                    changeDisplay();
                }
                break;
            case R.id.addy:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (istop)
                        y1 += 2;
                    else
                        y2 += 2;
                    changeDisplay();
                }
                break;
            case R.id.ats_power:
                cmdId = 1;
                break;
            case R.id.ats_left:
                cmdId = 64;
                break;
            // Both home buttons send the same command, 43.
            case R.id.ats_home:
                cmdId = 43;
                break;
            case R.id.xts_home:
                cmdId = 43;
                break;
            case R.id.ats_right:
                cmdId = 65;
                break;
            default:
                break;
        }
        // Only down, up and cancel yield a mode, so moves over a button send nothing; a press
        // sends the id with 1 and the release sends it with 0.
        if (touchMode != -1 && cmdId != 0) {
            ConstATS_ZYC.C_SET_CMD(touchMode, cmdId);
        }
        // Returning false lets the button run its own touch handling after the command is sent.
        return false;
    }

    /**
     * Cancel counts as release here, so an interrupted press still sends mode 0; any other action
     * gives -1.
     */
    private int getTouchMode(int nAction) {
        int result = -1;
        switch (nAction) {
            case MotionEvent.ACTION_DOWN:
                result = 1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                result = 0;
                break;
        }
        return result;
    }
}
