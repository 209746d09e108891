/*
 * Returns a fixed SDK version string and writes it to the recorder log module on every call.
 */
package com.galrenex.qcarapi;

import android.support.annotation.Keep;

import com.galrenex.qcarapi.util.QCarLog;

@Keep
public class QCarVersion {
    private static String TAG = "QCarVersion";
    @Keep
    public static String qcarGetVersion(){
        String SDKVersion = "DVR_SDK_Version_3.9.3";
        QCarLog.i(QCarLog.LOG_MODULE_RECORDER,TAG,SDKVersion);
        return SDKVersion;
    }
}
