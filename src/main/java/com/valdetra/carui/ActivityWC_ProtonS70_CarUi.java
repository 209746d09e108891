/*
 * Shows a full-screen camera view, relays touches on it to the canbus as scaled coordinates, and
 * closes itself when the reverse state watched through the canbus notifier drops from 1 to 0.
 * onCreate picks a layout and camera view by platform and publishes the instance in mInst and
 * TheApp.displayAct. onResume and onPause pair up the canbus commands, the screen-button HIDE/SHOW
 * intents, the notifier registration and FFuncMain.startDisplay/stopDisplay, so each pause undoes
 * the resume before it. Touch data (command 4) is sent only from the listener on the main layout.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityWC_ProtonS70_CarUi extends Activity implements View.OnTouchListener {

    /**
     * Static handle to the current instance, set in onCreate and cleared to null in onDestroy.
     */
    public static ActivityWC_ProtonS70_CarUi mInst;

    int touchX_pre;
    int touchY_pre;
    int touchX;
    int touchY;
    int touchMode;
    int penneltype = 0;
    /**
     * Last reverse state seen by notifyCanbus; it starts at 0, so only a 1 followed later by a 0
     * closes the activity.
     */
    int backcar = 0;
    CameraTexture mCameraTexture;
    private View mLayoutMain;
    View vLzBBaview = null;

    /**
     * Called for canbus event 0x9e once addNotify registers it; it reads the value from
     * DataCanbus.DATA rather than from the passed arrays.
     */
    private IUiNotify notifyCanbus = new IUiNotify() {
        @Override
        public void onNotify(int what, int[] ints, float[] flts, String[] strs) {
            int value = DataCanbus.DATA[what];
            switch (what) {
                case 0x9e://倒车状态

                    Log.v("", DataCanbus.DATA[0x9e] + "");

                    if (backcar != value) {
                        // Only the 1-to-0 edge finishes; any other change just records the new
                        // value, so 0 to 1 arms the close.
                        if (backcar == 1 && value == 0) {
                            finish();
                        }
                        backcar = value;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (FFuncMain.IsNewPlatform()) {
            setContentView(R.layout.layout_0443_wc_proton_s70_7870);
        } else {
            setContentView(R.layout.layout_0443_wc_proton_s70);
        }
        mInst = this;

        TheApp.displayAct = this;
        initUI();

    }

    @Override
    protected void onResume() {
        super.onResume();
        DataCanbus.PROXY.cmd(6, new int[1], null, null);
        // Asks the screen-button service to hide while this view is in front; onPause sends the
        // matching SHOW.
        Intent intent = new Intent("android.fyt.action.HIDE");
        intent.setPackage("com.fyt.screenbutton");
        TheApp.getInstance().startService(intent);
        addNotify();
        // Channel 13 is selected only when the property is unset and the reverse state is 0; the
        // same test guards the reset to channel 0 on back.
        if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[0x9e] == 0) {
            DataCanbus.PROXY.cmd(3, new int[]{}, null, null);
            FFuncMain.SET_CHANNEL(13);
        }

        FFuncMain.startDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Counterpart of onResume: it sends commands 3 and 6 with their argument shapes swapped,
        // shows the screen buttons again and unregisters the notifier, so reverse changes no
        // longer reach notifyCanbus while paused.
        DataCanbus.PROXY.cmd(3, new int[1], null, null);
        DataCanbus.PROXY.cmd(6, new int[]{}, null, null);
        Intent intent = new Intent("android.fyt.action.SHOW");
        intent.setPackage("com.fyt.screenbutton");
        TheApp.getInstance().startService(intent);
        removeNotify();

        FFuncMain.stopDisplay();
    }

    public void addNotify() {
        DataCanbus.NOTIFY_EVENTS[0x9e].addNotify(notifyCanbus,
                1);

    }

    public void removeNotify() {
        DataCanbus.NOTIFY_EVENTS[0x9e].removeNotify(notifyCanbus);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInst = null;
        TheApp.displayAct = null;
    }

    private void initUI() {
        if (FFuncMain.IsNewPlatform()) {
            FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
        } else {
            mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
        }
        mLayoutMain = findViewById(R.id.layout_main);
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                vLzBBaview = v;
                // Scale the touch position to a 3840x2160 coordinate space
                if (FFuncMain.IsNewPlatform()) {
                    // The cast applies to getX() alone, so only the integer part is scaled: on a
                    // 1024-wide layout, x=512.7 gives 512*3840/1024=1920.
                    touchX = (int) event.getX() * 3840 / mLayoutMain.getWidth();
                } else {
                    // The older layout is offset by 25 pixels before scaling; touches left of that
                    // go negative and are clamped to 0 below.
                    touchX = (int) (event.getX() - 25) * 3840 / mLayoutMain.getWidth();
                }
                touchY = (int) event.getY() * 2160 / mLayoutMain.getHeight();
                if (touchX > 3840) {
                    touchX = 3840;
                }
                if (touchX < 0) {
                    touchX = 0;
                }
                if (touchY > 2160) {
                    touchY = 2160;
                }
                if (touchY < 0) {
                    touchY = 0;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX_pre = touchX;
                        touchY_pre = touchY;
                        // Each coordinate goes as a high byte and a low byte after a press flag of
                        // 1 (down and move) or 0 (up and cancel); 1920 becomes 7, 128.
                        DataCanbus.PROXY.cmd(4, new int[]{1, (touchX >> 8) & 0xFF, (touchX) & 0xFF, (touchY >> 8) & 0xFF, (touchY) & 0xFF}, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        DataCanbus.PROXY.cmd(4, new int[]{0, (touchX >> 8) & 0xFF, (touchX) & 0xFF, (touchY >> 8) & 0xFF, (touchY) & 0xFF}, null, null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves that land on the same scaled point as the last sent one are
                        // dropped, so no duplicate packets go out.
                        if (touchX_pre != touchX || touchY_pre != touchY) {
                            DataCanbus.PROXY.cmd(4, new int[]{1, (touchX >> 8) & 0xFF, (touchX) & 0xFF, (touchY >> 8) & 0xFF, (touchY) & 0xFF}, null, null);
                            touchX_pre = touchX;
                            touchY_pre = touchY;
                        }
                        break;
                    default:
                        break;
                }
                // Consumes every event so the layout keeps getting the move and up events of the
                // gesture.
                return true;
            }
        });
    }

    /**
     * Maps down to 1, up to 0 and anything else, cancel included, to -1.
     */
    private int getTouchMode(int nAction) {
        int result = -1;
        switch (nAction) {
            case MotionEvent.ACTION_DOWN:
                result = 1;
                break;
            case MotionEvent.ACTION_UP:
                result = 0;
                break;
        }
        return result;
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Records the mode and returns false so the event is not consumed.
        touchMode = getTouchMode(event.getAction());

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key reaches the default handling; back also resets the
        // channel under the same test as onResume and then closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SystemProperties.getBoolean("persist.lesc.video.ignore", false) && DataCanbus.DATA[0x9e] == 0) {
                FFuncMain.SET_CHANNEL(0);
            }
            finish();
        }
        return true;
    }
}
