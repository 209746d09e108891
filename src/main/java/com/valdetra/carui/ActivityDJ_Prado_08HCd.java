/*
 * Shows and drives a six-slot disc player through the CAN bus data layer. The screen draws values
 * from the shared DATA array and sends user actions as DataCanbus.PROXY.cmd calls. While the
 * activity is in the foreground, one IUiNotify listener is registered for fourteen update codes,
 * and each notification redraws only the view tied to its code from the current DATA values. Most
 * buttons send a press followed 100 ms later by a release of the same key, send the opposite of a
 * flag's last reported value, or select a disc slot. The two skip buttons send a hold on touch
 * down and a release on touch up or cancel.
 */
package com.valdetra.carui;

import static com.valdetra.module.canbus.DataCanbus.DATA;
import static com.valdetra.module.canbus.DataCanbus.NOTIFY_EVENTS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

/**
 * The class implements OnTouchListener itself, so both skip buttons share one onTouch handler that
 * tells them apart by view id.
 */
public class ActivityDJ_Prado_08HCd extends Activity implements View.OnTouchListener {
    /**
     * These are six status labels, one per disc slot. The mUpdateCdNState methods write each
     * slot's media state text, and updateDiscNum colors the current slot's label.
     */
    private TextView mTvCd1;
    private TextView mTvCd2;
    private TextView mTvCd3;
    private TextView mTvCd4;
    private TextView mTvCd5;
    private TextView mTvCd6;

    /**
     * The title, track and time labels are written from DATA values by the listener and by
     * updatecdTime.
     */
    private TextView mTvCdTitleNum;
    private TextView mTvCdTrack;
    private TextView mTvCdTime;

    /**
     * The scan, random and repeat buttons send flag toggles. Their backgrounds are swapped only by
     * the matching update method when the device reports the flag back.
     */
    private Button mBtnCDScan;
    private Button mBtnCDRandom;
    private Button mBtnCDRpt;
    private Button mBtnCD1;
    private Button mBtnCD2;
    private Button mBtnCD3;
    private Button mBtnCD4;
    private Button mBtnCD5;
    private Button mBtnCD6;
    private Button mBtnDisc;
    private Button mBtnPower;

    private Button mBtnCDPlay;
    private Button mBtnCDPrev;
    private Button mBtnCDNext;
    private Button mBtnCDSkipb;
    private Button mBtnCDSkipf;
    private Button mBtnCDPause;
    private Button mBtnCDStop;
    int touchX,touchY;

    /**
     * This is static so other code can check whether this screen is showing. It is true from
     * onResume until onPause.
     */
    public static boolean isFront = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any property value other than the four listed keeps the default layout. Both layouts
        // must define every view id that init looks up, or the casts and listener calls in init
        // fail.
        String project = android.os.SystemProperties.get("ro.fyt.platform", "");
        int layoutID = R.layout.layout_dj_08prado_cd;
        if("6315".equals(project) || "6312".equals(project)|| "6521".equals(project) || "6316".equals(project))
        {
            layoutID = R.layout.layout_dj_08prado_cd_9853;
        }
        setContentView(layoutID);

        // init must run after setContentView, because it looks up views in the inflated layout.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FFuncMain.SET_CHANNEL(13);
        // Each time the screen comes to the front, it sets channel 13 and sends key 7 as a press
        // (value 1). This is the same sequence the disc button sends.
        DataCanbus.PROXY.cmd(1, new int[]{7, 1}, null, null);

        // The release (value 0) of the same key is posted 100 ms later on the UI handler, so the
        // device sees a complete press-and-release.
        HandlerUI.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                DataCanbus.PROXY.cmd(1, new int[]{7, 0}, null, null);
            }
        }, 100);

        isFront = true;

        // Registering here and removing in onPause keeps the listener attached only while the
        // screen is visible, so no redraw targets a paused screen.
        addNotify();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        removeNotify();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            // Channel 0 is restored on back unless persist.lesc.video.ignore is true. The activity
            // finishes either way.
            if(!SystemProperties.getBoolean("persist.lesc.video.ignore", false)){
                FFuncMain.SET_CHANNEL(0);
            }
            this.finish();
        }
        // This returns true for every key code, not only back, so no key reaches the default
        // Activity handling.
        return true;
    }

    /**
     * Every code added here must also be removed in removeNotify, or the listener stays attached
     * to that event after pause. Codes 112, 113 and 116 are not subscribed, so changes to them
     * never reach this screen.
     */
    public void addNotify() {
        NOTIFY_EVENTS[107].addNotify(this.notifyCanbus, 1);   // cd序号
        NOTIFY_EVENTS[108].addNotify(this.notifyCanbus, 1);   // cd磁道号
        NOTIFY_EVENTS[109].addNotify(this.notifyCanbus, 1);   // cd子曲目号
        NOTIFY_EVENTS[110].addNotify(this.notifyCanbus, 1);   // 重复状态 0:off,1:on
        NOTIFY_EVENTS[111].addNotify(this.notifyCanbus, 1);   // 随机状态 0:off,1:on
        NOTIFY_EVENTS[114].addNotify(this.notifyCanbus, 1);   // 分钟
        NOTIFY_EVENTS[115].addNotify(this.notifyCanbus, 1);   // 秒钟
        NOTIFY_EVENTS[123].addNotify(this.notifyCanbus, 1);   // SCAN扫描模式按钮
        NOTIFY_EVENTS[117].addNotify(this.notifyCanbus, 1);   // cd状态
        NOTIFY_EVENTS[118].addNotify(this.notifyCanbus, 1);
        NOTIFY_EVENTS[119].addNotify(this.notifyCanbus, 1);
        NOTIFY_EVENTS[120].addNotify(this.notifyCanbus, 1);
        NOTIFY_EVENTS[121].addNotify(this.notifyCanbus, 1);
        NOTIFY_EVENTS[122].addNotify(this.notifyCanbus, 1);
    }

    /**
     * This must list exactly the same fourteen codes as addNotify.
     */
    public void removeNotify() {
        NOTIFY_EVENTS[107].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[108].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[109].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[110].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[111].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[114].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[115].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[123].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[117].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[118].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[119].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[120].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[121].removeNotify(notifyCanbus);
        NOTIFY_EVENTS[122].removeNotify(notifyCanbus);
    }

    /**
     * One listener serves all subscribed codes. It reads DATA at call time and ignores the arrays
     * passed to onNotify.
     */
    private IUiNotify notifyCanbus = new IUiNotify() {
        @Override
        public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] charArray) {
            // The value is read before the switch for the cases that use it directly (107, 108 and
            // 109). The other cases reread DATA inside their own methods.
            int value = DATA[updateCode];
            switch (updateCode){
                case 117:
                    mUpdateCd1State();
                    break;
                case 118:
                    mUpdateCd2State();
                    break;
                case 119:
                    mUpdateCd3State();
                    break;
                case 120:
                    mUpdateCd4State();
                    break;
                case 121:
                    mUpdateCd5State();
                    break;
                case 122:
                    mUpdateCd6State();
                    break;
                case 107:
                    updateDiscNum(value);
                    break;
                case 123:
                    mUpdateCdScan();
                    break;
                case 108:
                    // For example, DATA[108] = 7 shows "Track:7".
                    mTvCdTrack.setText(String.format("Track:%d",value));
                    break;
                // Minutes and seconds arrive as separate codes, and either one redraws the whole
                // time from both slots. The label can therefore pair a new minute with the
                // previous second until the second code arrives.
                case 114:
                    updatecdTime();
                    break;
                case 115:
                    updatecdTime();
                    break;
                case 109:
                    // For example, DATA[109] = 12 shows "Title:12".
                    mTvCdTitleNum.setText(String.format("Title:%d",value));
                    break;
                case 111:
                    mUpdateCdRandom();
                    break;
                case 110:
                    mUpdateCdRpt();
                    // Any code without a case here is ignored.
                    break;

            }
        }
    };

    /**
     * This maps slot 1's state in DATA[117] to its label. A value of 0 or 3 selects a string
     * resource, 1 shows CD, and 2 shows DVD. Any other value leaves the previous text in place.
     * The next five methods repeat this for slots 2 to 6 with codes 118 to 122.
     */
    private void mUpdateCd1State() {
        int state = DATA[117];
        switch (state){
            case 0:
                mTvCd1.setText(R.string.jeep_playstate1);
                break;
            case 1:
                mTvCd1.setText("CD");
                break;
            case 2:
                mTvCd1.setText("DVD");
                break;
            case 3:
                mTvCd1.setText(R.string.str_sbd_x80_media_state_10);
                break;
        }
    }
    private void mUpdateCd2State() {
        int state = DATA[118];
        switch (state){
            case 0:
                mTvCd2.setText(R.string.jeep_playstate1);
                break;
            case 1:
                mTvCd2.setText("CD");
                break;
            case 2:
                mTvCd2.setText("DVD");
                break;
            case 3:
                mTvCd2.setText(R.string.str_sbd_x80_media_state_10);
                break;
        }
    }
    private void mUpdateCd3State() {
        int state = DATA[119];
        switch (state){
            case 0:
                mTvCd3.setText(R.string.jeep_playstate1);
                break;
            case 1:
                mTvCd3.setText("CD");
                break;
            case 2:
                mTvCd3.setText("DVD");
                break;
            case 3:
                mTvCd3.setText(R.string.str_sbd_x80_media_state_10);
                break;
        }
    }
    private void mUpdateCd4State() {
        int state = DATA[120];
        switch (state){
            case 0:
                mTvCd4.setText(R.string.jeep_playstate1);
                break;
            case 1:
                mTvCd4.setText("CD");
                break;
            case 2:
                mTvCd4.setText("DVD");
                break;
            case 3:
                mTvCd4.setText(R.string.str_sbd_x80_media_state_10);
                break;
        }
    }
    private void mUpdateCd5State() {
        int state = DATA[121];
        switch (state){
            case 0:
                mTvCd5.setText(R.string.jeep_playstate1);
                break;
            case 1:
                mTvCd5.setText("CD");
                break;
            case 2:
                mTvCd5.setText("DVD");
                break;
            case 3:
                mTvCd5.setText(R.string.str_sbd_x80_media_state_10);
                break;
        }
    }
    private void mUpdateCd6State() {
        int state = DATA[122];
        switch (state){
            case 0:
                mTvCd6.setText(R.string.jeep_playstate1);
                break;
            case 1:
                mTvCd6.setText("CD");
                break;
            case 2:
                mTvCd6.setText("DVD");
                break;
            case 3:
                mTvCd6.setText(R.string.str_sbd_x80_media_state_10);
                break;
        }
    }

    /**
     * Zero selects the _n drawable, and any other value selects the _p drawable. The same rule
     * applies in the random and scan methods below.
     */
    private void mUpdateCdRpt() {
        int value = DATA[110];
        findViewById(R.id.prado_cd_rpt).setBackgroundResource(value == 0 ? R.drawable.ic_lexus_cd_rpt_n : R.drawable.ic_lexus_cd_rpt_p);
    }

    private void mUpdateCdRandom() {
        int value = DATA[111];
        findViewById(R.id.prado_cd_random).setBackgroundResource(value == 0 ? R.drawable.ic_lexus_cd_random_n : R.drawable.ic_lexus_cd_random_p);
    }

    /**
     * Scan state comes from code 123, which sits after the six slot codes rather than beside the
     * repeat and random codes.
     */
    private void mUpdateCdScan() {
        int value = DATA[123];
        findViewById(R.id.prado_cd_scan).setBackgroundResource(value == 0 ? R.drawable.ic_lexus_cd_scan_n : R.drawable.ic_lexus_cd_scan_p);
    }

    /**
     * Neither field is zero-padded, so 3 minutes and 5 seconds shows as "3:5", and 12 minutes and
     * 40 seconds as "12:40".
     */
    public void updatecdTime(){
        int min= DATA[114];
        int sec= DATA[115];
        mTvCdTime.setText(String.format("%d:%d",min,sec));
    }

    /**
     * All six labels are reset to opaque white first, so at most one slot stays highlighted. num
     * is the value of code 107. A num of 1 to 6 turns that slot's label opaque red, and any other
     * value, such as 0, leaves every label white.
     */
    public void updateDiscNum(int num){
        mTvCd1.setTextColor(0xFFFFFFFF);
        mTvCd2.setTextColor(0xFFFFFFFF);
        mTvCd3.setTextColor(0xFFFFFFFF);
        mTvCd4.setTextColor(0xFFFFFFFF);
        mTvCd5.setTextColor(0xFFFFFFFF);
        mTvCd6.setTextColor(0xFFFFFFFF);

        switch (num){
            case 1:
                mTvCd1.setTextColor(0xFFFF0000);
                break;
            case 2:
                mTvCd2.setTextColor(0xFFFF0000);
                break;
            case 3:
                mTvCd3.setTextColor(0xFFFF0000);
                break;
            case 4:
                mTvCd4.setTextColor(0xFFFF0000);
                break;
            case 5:
                mTvCd5.setTextColor(0xFFFF0000);
                break;
            case 6:
                mTvCd6.setTextColor(0xFFFF0000);
                break;
        }
    }

    private void init(){
        mTvCd1 = (TextView) findViewById(R.id.dj_prado_cd1);
        mTvCd2 = (TextView) findViewById(R.id.dj_prado_cd2);
        mTvCd3 = (TextView) findViewById(R.id.dj_prado_cd3);
        mTvCd4 = (TextView) findViewById(R.id.dj_prado_cd4);
        mTvCd5 = (TextView) findViewById(R.id.dj_prado_cd5);
        mTvCd6 = (TextView) findViewById(R.id.dj_prado_cd6);
        mTvCdTitleNum = (TextView) findViewById(R.id.dj_prado_cd_titlenum);
        mTvCdTrack = (TextView) findViewById(R.id.dj_prado_cd_track);
        mTvCdTime = (TextView) findViewById(R.id.dj_prado_cd_time);

        mBtnCDScan = (Button)findViewById(R.id.prado_cd_scan);
        // This reads the last reported flag from DATA[123] and sends its opposite as subcommand 13
        // of command 3. A 1 becomes 0 and a 0 becomes 1, while any other value is sent unchanged.
        // The button's look changes only when code 123 is reported back.
        mBtnCDScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = DATA[123];
                if (value == 1){
                    value = 0;
                }else if (value == 0){
                    value = 1;
                }
                DataCanbus.PROXY.cmd(3, new int[]{13,value}, null, null);
            }
        });
        mBtnCDRpt = (Button)findViewById(R.id.prado_cd_rpt);
        // This is the same toggle as scan, using DATA[110] and subcommand 11.
        mBtnCDRpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = DATA[110];
                if (value == 1){
                    value = 0;
                }else if (value == 0){
                    value = 1;
                }
                DataCanbus.PROXY.cmd(3, new int[]{11,value}, null, null);
            }
        });
        mBtnCDRandom = (Button)findViewById(R.id.prado_cd_random);
        // This is the same toggle again, using DATA[111] and subcommand 12.
        mBtnCDRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = DATA[111];
                if (value == 1){
                    value = 0;
                }else if (value == 0){
                    value = 1;
                }
                DataCanbus.PROXY.cmd(3, new int[]{12,value}, null, null);
            }
        });
        mBtnPower = (Button)findViewById(R.id.prado_cd_power);
        // Power sends key 1 as a press, then posts its release 100 ms later on the UI handler.
        mBtnPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCanbus.PROXY.cmd(1, new int[]{1, 1}, null, null);

                HandlerUI.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DataCanbus.PROXY.cmd(1, new int[]{1, 0}, null, null);
                    }
                }, 100);
            }
        });
        mBtnDisc = (Button)findViewById(R.id.prado_cd_disc);
        // This uses the same press-and-release sequence as onResume, with key 7.
        mBtnDisc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCanbus.PROXY.cmd(1, new int[]{7, 1}, null, null);

                HandlerUI.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DataCanbus.PROXY.cmd(1, new int[]{7, 0}, null, null);
                    }
                }, 100);
            }
        });
        mBtnCDPrev = (Button)findViewById(R.id.prado_cd_prev);
        // This is the press-and-release pattern with key 9.
        mBtnCDPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCanbus.PROXY.cmd(1, new int[]{9, 1}, null, null);

                HandlerUI.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DataCanbus.PROXY.cmd(1, new int[]{9, 0}, null, null);
                    }
                }, 100);
            }
        });
        mBtnCDNext = (Button)findViewById(R.id.prado_cd_next);
        // This is the press-and-release pattern with key 8.
        mBtnCDNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCanbus.PROXY.cmd(1, new int[]{8, 1}, null, null);

                HandlerUI.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DataCanbus.PROXY.cmd(1, new int[]{8, 0}, null, null);
                    }
                }, 100);
            }
        });
        // The skip buttons use the touch listener instead of clicks, so a hold can start on touch
        // down and end on release.
        mBtnCDSkipb = (Button)findViewById(R.id.prado_cd_skipb);
        mBtnCDSkipb.setOnTouchListener(this);
        mBtnCDSkipf = (Button)findViewById(R.id.prado_cd_skipf);
        mBtnCDSkipf.setOnTouchListener(this);

        mBtnCD1 = (Button)findViewById(R.id.btn_prado_cd1);
        // If slot 1's state is 2 (the value shown as DVD) and it is also the current disc
        // (DATA[107] == 1), this opens ActivityDJ_Prado_08HDvd. Otherwise it sends subcommand 6
        // with slot number 1. For example, DATA[117] = 2 with DATA[107] = 3 sends {6, 1}. Buttons
        // 2 to 6 repeat this with their own slot code and number.
        mBtnCD1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DATA[117] == 2 && DATA[107] == 1){
                    try {
                        Intent it = new Intent();
                        it.setClass(ActivityDJ_Prado_08HCd.this, ActivityDJ_Prado_08HDvd.class);
                        startActivity(it);
                    } catch (Exception e) {
                        // A failed launch is only printed. No select command is sent instead.
                        e.printStackTrace();
                    }
                }else {
                    DataCanbus.PROXY.cmd(3, new int[]{6, 1}, null, null);
                }
            }
        });
        mBtnCD2 = (Button)findViewById(R.id.btn_prado_cd2);
        mBtnCD2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DATA[118] == 2 && DATA[107] == 2){
                    try {
                        Intent it = new Intent();
                        it.setClass(ActivityDJ_Prado_08HCd.this, ActivityDJ_Prado_08HDvd.class);
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    DataCanbus.PROXY.cmd(3, new int[]{6, 2},null, null);
                }
            }
        });
        mBtnCD3 = (Button)findViewById(R.id.btn_prado_cd3);
        mBtnCD3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DATA[119] == 2 && DATA[107] == 3){
                    try {
                        Intent it = new Intent();
                        it.setClass(ActivityDJ_Prado_08HCd.this, ActivityDJ_Prado_08HDvd.class);
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    DataCanbus.PROXY.cmd(3, new int[]{6, 3},null, null);
                }
            }
        });
        mBtnCD4 = (Button)findViewById(R.id.btn_prado_cd4);
        mBtnCD4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DATA[120] == 2 &&  DATA[107] == 4){
                    try {
                        Intent it = new Intent();
                        it.setClass(ActivityDJ_Prado_08HCd.this, ActivityDJ_Prado_08HDvd.class);
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    DataCanbus.PROXY.cmd(3, new int[]{6, 4},null, null);
                }
            }
        });
        mBtnCD5 = (Button)findViewById(R.id.btn_prado_cd5);
        mBtnCD5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DATA[121] == 2 &&  DATA[107] == 5){
                    try {
                        Intent it = new Intent();
                        it.setClass(ActivityDJ_Prado_08HCd.this, ActivityDJ_Prado_08HDvd.class);
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    DataCanbus.PROXY.cmd(3, new int[]{6, 5},null, null);
                }
            }
        });
        mBtnCD6 = (Button)findViewById(R.id.btn_prado_cd6);
        mBtnCD6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DATA[122] == 2 && DATA[107] == 6){
                    try {
                        Intent it = new Intent();
                        it.setClass(ActivityDJ_Prado_08HCd.this, ActivityDJ_Prado_08HDvd.class);
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    DataCanbus.PROXY.cmd(3, new int[]{6, 6},null, null);
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing both static references stops them pointing at a destroyed activity.
        ActivityDJ_Prado_08HCd.mInst = null;
        TheApp.displayAct = null;
    }

    public static ActivityDJ_Prado_08HCd mInst = null;
    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Touch down starts a hold with value 1: subcommand 15 for skip back and 14 for skip
        // forward.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            switch (v.getId()){
                case R.id.prado_cd_skipb:
                    DataCanbus.PROXY.cmd(3, new int[]{15, 1},null, null);
                    break;
                case R.id.prado_cd_skipf:
                    DataCanbus.PROXY.cmd(3, new int[]{14, 1},null, null);
                    break;
            }
        }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            switch (v.getId()){
                case R.id.prado_cd_skipb:
                    DataCanbus.PROXY.cmd(3, new int[]{15, 0},null, null);
                    break;
                case R.id.prado_cd_skipf:
                    DataCanbus.PROXY.cmd(3, new int[]{14, 0},null, null);
                    break;
            }
        }
        // Returning false lets the button continue its normal touch handling after the command is
        // sent.
        return false;
    }

}
