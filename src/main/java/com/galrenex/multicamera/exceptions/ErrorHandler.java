/*
 * Logs a camera error and updates shared activity flags only while a preview is active (mIsPreview
 * equals 1). In that case it sets IsOnError to 1, clears mIsSta, then blocks the reporting thread
 * for 200 ms. Errors outside preview are dropped.
 */
package com.galrenex.multicamera.exceptions;

import android.util.Log;

import com.galrenex.qcarapi.util.QCarError;
import com.valdetra.carui.ActivityIndex;

public class ErrorHandler implements QCarError.OnErrorCB {

    @Override
    public void onError(int errType, int errCode, byte errText[], int csiPort, int channelPort) {
        if (ActivityIndex.mIsPreview == 1) {
            Log.v("zed", "errType = " + errType + " errCode = " + errCode + " errText = " + new String(errText)
                    + " csiNum = " + csiPort + " channelNum = " + channelPort
                    + "==mIsPreview ===" + ActivityIndex.mIsPreview+"====IsOnError=="+ActivityIndex.IsOnError);
            ActivityIndex.IsOnError=1;
            ActivityIndex.mIsSta=false;
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
    }
}
