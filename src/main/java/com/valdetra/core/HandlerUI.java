/*
 * Clears a view's pressed state on the main thread. handleRefresh packs the view into a
 * MSG_REFRESH message and posts it to the single shared instance, whose looper is the main looper,
 * so handleMessage runs there.
 */
package com.valdetra.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class HandlerUI extends Handler{

    public static final int MSG_REFRESH = 0;

    public void handleRefresh(View v) {
        Message msg = obtainMessage();
        msg.what = MSG_REFRESH;
        msg.obj = v;
        sendMessage(msg);
    }

    private static final HandlerUI INSTANCE = new HandlerUI();

    public static HandlerUI getInstance() {
        return INSTANCE;
    }

    private HandlerUI() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_REFRESH:
                View v = (View) msg.obj;
                // The check happens when the message is delivered, not when it is sent, so a view
                // that was released in between is left untouched.
                if (v.isPressed()) {
                    v.setPressed(false);
                }
                break;

            default:
                break;
        }
    }
}
