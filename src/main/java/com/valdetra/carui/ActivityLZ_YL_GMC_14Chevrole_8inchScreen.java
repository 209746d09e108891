/*
 * Full-screen activity that shows a CAN-bus climate panel over a camera view, redraws it from
 * DataCanbus.DATA, and sends touches and button presses back to the bus. onResume sets button
 * visibility by car ID, sends commands 2 and 6 with 0, subscribes notifyCanbus to fourteen notify
 * events, and starts the display. onPause sends the same two commands with 1, stops the display
 * and unsubscribes the same fourteen events, so the two lists must stay in step. Touches on the
 * main layout are scaled to 800x480 and sent as command 1 with a press, move or release code.
 * Buttons send command 0 with a group byte and a button id.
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
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

import share.FinalShare;

/**
 * The activity registers itself as the touch listener for every button found in initUI, so its
 * onTouch below handles all of them by view id.
 */
public class ActivityLZ_YL_GMC_14Chevrole_8inchScreen extends Activity implements View.OnTouchListener{

    /**
     * Static pointer to the live instance, set in onCreate and cleared in onDestroy; it is null
     * whenever the activity is not alive.
     */
    public static ActivityLZ_YL_GMC_14Chevrole_8inchScreen mInst;
    View mLayoutMain;
    /**
     * Fields rather than locals: onTouch overwrites both on every button event, so they only hold
     * the values from the latest event.
     */
    int touchMode, cmdId;
    /**
     * Current and previous touch position in 800x480 space, written by the main-layout touch
     * handler; the previous pair drives the move-distance check.
     */
    int touchX,touchY,touchX_pre,touchY_pre;

    private CameraTexture mCameraTexture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title bar must be turned off before setContentView below, because Android rejects
        // window feature requests once content has been set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The two layouts have to contain the same view ids, because initUI, onResume and
        // notifyCanbus look the ids up without knowing which layout was loaded.
        if(FFuncMain.IsNewPlatform()){
            setContentView(R.layout.layout_lz_yl_gmc_14chevrolet_8inchscreen_7870);
        }else{
            setContentView(R.layout.layout_lz_yl_gmc_14chevrolet_8inchscreen);
        }
        // Both static references are set before initUI so they point to this instance as soon as
        // the views exist.
        mInst = this;
        TheApp.displayAct = this;

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these two car IDs change which buttons are shown; for any other ID the visibility
        // stays as the loaded layout declares it.
        switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
            case 15860167:
                findViewById(R.id.btn_plus24).setVisibility(View.GONE);
                findViewById(R.id.btn_plus11).setVisibility(View.GONE);

                findViewById(R.id.btn_plus25).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_plus26).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_plus27).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_plus28).setVisibility(View.VISIBLE);
                break;
            case 15925703:
                findViewById(R.id.btn_plus24).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_plus11).setVisibility(View.VISIBLE);

                findViewById(R.id.btn_plus25).setVisibility(View.GONE);
                findViewById(R.id.btn_plus26).setVisibility(View.GONE);
                findViewById(R.id.btn_plus27).setVisibility(View.GONE);
                findViewById(R.id.btn_plus28).setVisibility(View.GONE);
                break;
        }
        // new int[1] sends a single 0; onPause sends the same two commands with 1.
        DataCanbus.PROXY.cmd(2, new int[1], null, null);
        DataCanbus.PROXY.cmd(6, new int[1], null, null);
        // Subscribe before changeDisplay and channel switching so that DATA changes arriving from
        // here on reach the panel.
        addNotify();
        changeDisplay();
        // The channel is switched to 13 unless the ignore property is true; onKeyDown undoes this
        // with channel 0 under the same check.
        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
            FFuncMain.SET_CHANNEL(13);
        }

        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume in reverse: the commands go out with 1, the display stops, and the
        // listeners are removed so notifyCanbus does not touch views while paused.
        DataCanbus.PROXY.cmd(2, new int[]{1}, null, null);
        DataCanbus.PROXY.cmd(6, new int[]{1}, null, null);
        FFuncMain.stopDisplay();
        removeNotify();
    }

    /**
     * Registers notifyCanbus on fourteen event slots; the second argument is 1 for each of them.
     */
    public void addNotify(){
        DataCanbus.NOTIFY_EVENTS[10].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[11].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[12].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[13].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[62].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[65].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[16].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[18].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[19].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[20].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[21].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[27].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[28].addNotify(notifyCanbus, 1);
        DataCanbus.NOTIFY_EVENTS[37].addNotify(notifyCanbus, 1);
    }

    /**
     * Must list the same slots as addNotify, otherwise a listener would stay registered after
     * onPause and keep updating this activity.
     */
    public void removeNotify(){
        DataCanbus.NOTIFY_EVENTS[10].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[11].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[12].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[13].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[62].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[65].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[16].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[18].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[19].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[20].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[21].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[27].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[28].removeNotify(notifyCanbus);
        DataCanbus.NOTIFY_EVENTS[37].removeNotify(notifyCanbus);
    }

    /**
     * Each callback reads the current value from DataCanbus.DATA at the update code rather than
     * from the passed arrays. Values 0 and 1 pick the normal (_n) or pressed (_p) drawable, and
     * any other value leaves the background as it was.
     */
    private IUiNotify notifyCanbus = new IUiNotify() {

        @Override
        public void onNotify(int updateCode, int[] iArr, float[] fArr,
                String[] strArr) {
            int value = DataCanbus.DATA[updateCode];
            switch (updateCode) {
                case 11:
                    switch (value) {
                        case 0:
                            findViewById(R.id.btn_plus12).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_ac_n);
                            break;
                        case 1:
                            findViewById(R.id.btn_plus12).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_ac_p);
                            break;
                    }
                    break;
                case 13:
                    switch (value) {
                        case 0:
                            findViewById(R.id.btn_plus24).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_auto_n);
                            break;
                        case 1:
                            findViewById(R.id.btn_plus24).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_auto_p);
                            break;
                    }
                    break;
                case 12:
                    switch (value) {
                        case 0:
                            findViewById(R.id.btn_plus13).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_cycle_n);
                            break;
                        case 1:
                            findViewById(R.id.btn_plus13).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_cycle_p);
                            break;
                    }
                    break;
                // The three mode flags come from three separate slots, so a change to any one of
                // them rebuilds the combined state from all three.
                case 18:
                case 19:
                case 20:
                    value = DataCanbus.DATA[18];
                    int val2 = DataCanbus.DATA[19];
                    int val3 = DataCanbus.DATA[20];
                    // bit2 = up, bit1 = body, bit0 = foot
                    int i = 0;
                    if (value == 1) {
                        i |= 1 << 2;
                    } else {
                        i &= ~(1 << 2);
                    }
                    if (val2 == 1) {
                        i |= 1 << 1;
                    } else {
                        i &= ~(1 << 1);
                    }
                    if (val3 == 1) {
                        i |= 1 << 0;
                    } else {
                        i &= ~(1 << 0);
                    }
                    // All four mode buttons are first reset to normal so that only one can look
                    // pressed; masks 0, 4, 6 and 7 have no case and leave all four normal.
                    findViewById(R.id.btn_plus14).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_body_n);
                    findViewById(R.id.btn_plus15).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_foot_n);
                    findViewById(R.id.btn_plus16).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_bodyfoot_n);
                    findViewById(R.id.btn_plus17).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_upfoot_n);
                    switch (i) {
                        case 1:findViewById(R.id.btn_plus15).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_foot_p);break;
                        case 2:findViewById(R.id.btn_plus14).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_body_p);break;
                        case 3:findViewById(R.id.btn_plus16).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_bodyfoot_p);break;
                        case 5:findViewById(R.id.btn_plus17).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_mode_upfoot_p);break;
                    }
                    break;
                case 16:
                    switch (value) {
                        case 0:
                            findViewById(R.id.btn_plus20).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_rear_n);
                            break;
                        case 1:
                            findViewById(R.id.btn_plus20).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_rear_p);
                            break;
                    }
                    break;
                case 21:
                    // The raw DATA value is shown without scaling or a unit.
                    TextView tv = (TextView) findViewById(R.id.tv_text3);
                    tv.setText("" + value);
                    break;
                case 65:
                    switch (value) {
                        case 0:
                            findViewById(R.id.btn_plus21).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_front_n);
                            break;
                        case 1:
                            findViewById(R.id.btn_plus21).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_front_p);
                            break;
                    }
                    break;
                case 62:
                    switch (value) {
                        case 0:
                            findViewById(R.id.btn_plus11).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_sync_n);
                            break;
                        case 1:
                            findViewById(R.id.btn_plus11).setBackgroundResource(R.drawable.ic_luz_yl_gmc_air_sync_p);
                            break;
                    }
                    break;
                // A unit change on slot 37 affects both sides, so both temperatures are redrawn;
                // slots 27 and 28 each redraw only their own side.
                case 37:
                    mUpdateAirTempLeft();
                    mUpdateAirTempRight();
                    break;
                case 27:
                    mUpdateAirTempLeft();
                    break;
                case 28:
                    mUpdateAirTempRight();
                    break;
            }
        }
    };

    /**
     * Count of ticks of mCalTime; the touch handler resets it to 0 on press and release, and a
     * release only sends its command while num is below 2.
     */
    int num = 0;
    /**
     * Each run counts one tick and then reposts itself one second later. removeCallbacks comes
     * first so that at most one copy stays queued. On the third tick it shows a dialog for the
     * last touched view.
     */
    Runnable mCalTime = new Runnable() {
        @Override
        public void run() {
            num++;
            Log.v("zed", " == showDialog == mCalTime num" + num);
            if (num == 3) {
                Log.v("zed", " ==DialogLZBBAImage showDialog == 1111111111111111111");
                // DialogLzBBANoIcImage is used unless the version file contains either substring,
                // in which case DialogLZBBAImage is used.
                if(!((FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18"))||(FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")))){
                    DialogLzBBANoIcImage.showDialog(vLzBBaview);
                }else{
                    DialogLZBBAImage.showDialog(vLzBBaview);
                }
                Log.v("zed", " ==DialogLZBBAImage showDialog == 2222222222222222222");
            }
            HandlerUI.getInstance().removeCallbacks(mCalTime);
            HandlerUI.getInstance().postDelayed(mCalTime, 1 * 1000);
        }
    };
    private void mUpdatermCalTime(boolean create) {
    }

    /**
     * Last view touched on the main layout, set by its touch handler and handed to the dialog in
     * mCalTime; it stays null until the first touch.
     */
    View vLzBBaview = null;
    /**
     * Fills tv_text1 from DATA[27], with DATA[37] choosing how the value is read and the
     * persist.fyt.temperature property choosing Celsius (0) or Fahrenheit (1). Values -2, -3 and
     * -1 show LO, HI and NO. Nothing happens if the layout has no tv_text1.
     */
    private void mUpdateAirTempLeft(){
        int temp = DataCanbus.DATA[27];
        int tempunit =  DataCanbus.DATA[37];
        int Unit = SystemProperties.getInt("persist.fyt.temperature",0);
        if(findViewById(R.id.tv_text1) != null){
            if (temp == -2) {
                ((TextView) findViewById(R.id.tv_text1)).setText("LO");
            } else if ( temp == -3) {
                ((TextView) findViewById(R.id.tv_text1)).setText("HI");
            } else if ( temp == -1) {
                ((TextView) findViewById(R.id.tv_text1)).setText("NO");
            } else {
                String tempStr ;
                // 1 to 16 are treated as steps above 15 degrees Celsius, e.g. 5 gives "20.0℃", or
                // 9*(15+5)/5+32 = 68 giving "68℉".
                if ( (temp >= 1) && (temp <=16)) {
                    if(Unit == 1){
                        temp = 9 * ( 15 + temp ) / 5 + 32 ;
                        tempStr = temp+"\u2109";
                    } else {
                        temp = temp + 15 ;
                        tempStr =(temp/1.0f)+"\u2103";
                    }
                } else {
                    // Any other value, including 0, is read as half degrees. With DATA[37]=0, 44
                    // gives "22.0℃", or in Fahrenheit 9*44/10+32 = 71 giving "71℉", because
                    // integer division drops the fraction. With any other DATA[37], 144 gives
                    // "72.0℉".
                    if (tempunit == 0) {
                        if(Unit == 1){
                            temp = 9 * temp / 10 + 32;
                            tempStr = temp+"\u2109";
                        }else {
                            tempStr = (temp / 2.0f) + "\u2103";
                        }
                    } else {
                        tempStr = (temp / 2.0f) + "\u2109";
                    }
                }
                ((TextView) findViewById(R.id.tv_text1)).setText(tempStr);
            }
        }
    }

    /**
     * Same conversion as mUpdateAirTempLeft, but reads DATA[28] and fills tv_text2; a change to
     * one method's rules has to be repeated in the other.
     */
    private void mUpdateAirTempRight(){
        int temp = DataCanbus.DATA[28];
        int tempunit =  DataCanbus.DATA[37];
        int Unit = SystemProperties.getInt("persist.fyt.temperature",0);
        if(findViewById(R.id.tv_text2) != null){
            if (temp == -2) {
                ((TextView) findViewById(R.id.tv_text2)).setText("LO");
            } else if ( temp == -3) {
                ((TextView) findViewById(R.id.tv_text2)).setText("HI");
            } else if ( temp == -1) {
                ((TextView) findViewById(R.id.tv_text2)).setText("NO");
            } else {
                String tempStr ;
                if ( (temp >= 1) && (temp <=16)) {
                    if(Unit == 1){
                        temp = 9 * ( 15 + temp ) / 5 + 32 ;
                        tempStr = temp+"\u2109";
                    } else {
                        temp = temp + 15 ;
                        tempStr =(temp/1.0f)+"\u2103";
                    }
                } else {
                    if (tempunit == 0) {
                        if(Unit == 1){
                            temp = 9*temp/10+32;
                            tempStr = temp+"\u2109";
                        }else{
                            tempStr =(temp/2.0f)+"\u2103";
                        }
                    } else {
                        tempStr =(temp/2.0f)+"\u2109";
                    }
                }
                ((TextView) findViewById(R.id.tv_text2)).setText(tempStr);
            }
        }
    }

    /**
     * Hooks up the camera view and all touch listeners. It runs once from onCreate, after
     * setContentView, because every lookup here depends on the loaded layout.
     */
    private void initUI(){

        // On the new platform the camera view is stored in the static FFuncMain field. Otherwise
        // it is kept locally and hidden when FinalShare.isSofia() is false.
        if(FFuncMain.IsNewPlatform()){
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        }else{
            mCameraTexture=(CameraTexture) this.findViewById(R.id.ct_sofia_dj_ats_camera);
            if(!FinalShare.isSofia()){
                mCameraTexture.setVisibility(View.GONE);
            }
        }


        // Each button is null-checked because either layout may leave some of btn_plus1 to
        // btn_plus28 out.
        if (findViewById(R.id.btn_plus1) != null)
            ((Button) findViewById(R.id.btn_plus1)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus2) != null)
            ((Button) findViewById(R.id.btn_plus2)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus3) != null)
            ((Button) findViewById(R.id.btn_plus3)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus4) != null)
            ((Button) findViewById(R.id.btn_plus4)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus5) != null)
            ((Button) findViewById(R.id.btn_plus5)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus6) != null)
            ((Button) findViewById(R.id.btn_plus6)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus7) != null)
            ((Button) findViewById(R.id.btn_plus7)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus8) != null)
            ((Button) findViewById(R.id.btn_plus8)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus9) != null)
            ((Button) findViewById(R.id.btn_plus9)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus10) != null)
            ((Button) findViewById(R.id.btn_plus10)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus11) != null)
            ((Button) findViewById(R.id.btn_plus11)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus12) != null)
            ((Button) findViewById(R.id.btn_plus12)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus13) != null)
            ((Button) findViewById(R.id.btn_plus13)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus14) != null)
            ((Button) findViewById(R.id.btn_plus14)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus15) != null)
            ((Button) findViewById(R.id.btn_plus15)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus16) != null)
            ((Button) findViewById(R.id.btn_plus16)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus17) != null)
            ((Button) findViewById(R.id.btn_plus17)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus18) != null)
            ((Button) findViewById(R.id.btn_plus18)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus19) != null)
            ((Button) findViewById(R.id.btn_plus19)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus20) != null)
            ((Button) findViewById(R.id.btn_plus20)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus21) != null)
            ((Button) findViewById(R.id.btn_plus21)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus22) != null)
            ((Button) findViewById(R.id.btn_plus22)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus23) != null)
            ((Button) findViewById(R.id.btn_plus23)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus24) != null)
            ((Button) findViewById(R.id.btn_plus24)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus25) != null)
            ((Button) findViewById(R.id.btn_plus25)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus26) != null)
            ((Button) findViewById(R.id.btn_plus26)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus27) != null)
            ((Button) findViewById(R.id.btn_plus27)).setOnTouchListener(this);

        if (findViewById(R.id.btn_plus28) != null)
            ((Button) findViewById(R.id.btn_plus28)).setOnTouchListener(this);

        mLayoutMain = findViewById(R.id.layout_main);
        // Returns true for every event so the layout keeps receiving the whole gesture. Each event
        // sends command 1 with a code byte (1 press, 2 move, 0 release) followed by X high, X low,
        // Y high and Y low.
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vLzBBaview = v;
                // scale touch position to 800x480 coordinates
                touchX = (int) (event.getX() * 800f / mLayoutMain.getWidth());
                touchY = (int) (event.getY() * 480f / mLayoutMain.getHeight());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mUpdatermCalTime(false);
                        // The release is sent only if mCalTime has ticked fewer than two times
                        // since the press.
                        if (num < 2) {
                            DataCanbus.PROXY.cmd(1,
                                    new int[]{0, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF}, null, null);
                        }
                        num = 0;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        num = 0;
                        // The previous position is stored at press time so the first move has a
                        // point to compare against.
                        mUpdatermCalTime(true);
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        DataCanbus.PROXY.cmd(1,
                                new int[]{1, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF}, null, null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The previous point is updated only when the position changes, so the
                        // 20-unit check compares each event with the last distinct position, not
                        // with the press point.
                        if (touchX_pre != touchX || touchY_pre != touchY) {
                            if (Math.abs(touchX - touchX_pre) > 20 || Math.abs(touchY - touchY_pre) > 20) {
                                mUpdatermCalTime(false);
                            }
                            touchX_pre = touchX;
                            touchY_pre = touchY;
                        }
                        DataCanbus.PROXY.cmd(1,
                                new int[]{2, (touchX >> 8) & 0xFF, (touchX >> 0) & 0xFF, (touchY >> 8) & 0xFF, (touchY >> 0) & 0xFF}, null, null);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both static references so nothing keeps this finished activity reachable through
        // them.
        mInst = null;
        TheApp.displayAct = null;
    }

    /**
     * Passes four fixed values to FFuncMain.changeDisplay; onResume calls it each time the screen
     * comes back to the front.
     */
    public void changeDisplay(){
        FFuncMain.changeDisplay(156, 11, 710, 415);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchMode = event.getAction();
        boolean isAir = false;
        cmdId = 0;
        switch(v.getId()){
            case R.id.btn_plus1:
                cmdId = 2;
                break;
            case R.id.btn_plus2:
                cmdId = 0;
                break;
            case R.id.btn_plus3:
                cmdId = 15;
                break;
            case R.id.btn_plus4:
                cmdId = 8;
                break;
            case R.id.btn_plus5:
                cmdId = 9;
                break;
            case R.id.btn_plus6:
                cmdId = 1;
                break;
            case R.id.btn_plus7:
                cmdId = 10;
                break;
            case R.id.btn_plus8:
                cmdId = 12;
                break;
            case R.id.btn_plus9:
            // The later buttons reuse the ids of earlier ones (25 as 9, 26 as 10, 27 as 22, 28 as
            // 23), so the buttons onResume swaps by car ID send the same commands.
            case R.id.btn_plus25:
                isAir = true;
                cmdId = 1;
                break;
            case R.id.btn_plus10:
            case R.id.btn_plus26:
                isAir = true;
                cmdId = 2;
                break;
            case R.id.btn_plus11:
                isAir = true;
                cmdId = 8;
                break;
            case R.id.btn_plus12:
                isAir = true;
                cmdId = 9;
                break;
            case R.id.btn_plus13:
                isAir = true;
                cmdId = 10;
                break;
            case R.id.btn_plus14:
                isAir = true;
                cmdId = 14;
                break;
            case R.id.btn_plus15:
                isAir = true;
                cmdId = 15;
                break;
            case R.id.btn_plus16:
                isAir = true;
                cmdId = 17;
                break;
            case R.id.btn_plus17:
                isAir = true;
                cmdId = 18;
                break;
            case R.id.btn_plus18:
                isAir = true;
                cmdId = 5;
                break;
            case R.id.btn_plus19:
                isAir = true;
                cmdId = 6;
                break;
            case R.id.btn_plus20:
                isAir = true;
                cmdId = 13;
                break;
            case R.id.btn_plus21:
                isAir = true;
                cmdId = 12;
                break;
            case R.id.btn_plus22:
            case R.id.btn_plus27:
                isAir = true;
                cmdId = 3;
                break;
            case R.id.btn_plus23:
            case R.id.btn_plus28:
                isAir = true;
                cmdId = 4;
                break;
            case R.id.btn_plus24:
                isAir = true;
                cmdId = 11;
                break;
        }
        if(touchMode == -1||cmdId == 0)
            return false;
        // The first element is 1 for air-conditioning buttons and 2 for the others. Press sends
        // the button's id and release or cancel sends 0. Move and other actions send nothing.
        if(isAir){
            switch(touchMode){
                case MotionEvent.ACTION_DOWN:
                    DataCanbus.PROXY.cmd(0, new int[]{1, cmdId}, null, null);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    DataCanbus.PROXY.cmd(0, new int[]{1, 0}, null, null);
                    break;
            }
        }else{
            switch(touchMode){
                case MotionEvent.ACTION_DOWN:
                    DataCanbus.PROXY.cmd(0, new int[]{2, cmdId}, null, null);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    DataCanbus.PROXY.cmd(0, new int[]{2, 0}, null, null);
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back undoes the channel switch from onResume under the same property check, then closes
        // the activity, so onPause and onDestroy follow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)) {
                FFuncMain.SET_CHANNEL(0);
            }
            finish();
            return true;
        }
        // Every other key is also reported as handled, so it never reaches the default Activity
        // key handling.
        return true;
    }

}
