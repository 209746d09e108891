/*
 * Forwards storage and scan settings to the static RecorderUtil and StorageUtil helpers. The only
 * state kept here is the scanDirectory flag.
 */
package com.galrenex.qcarapi.recorder;

import android.content.Context;
import android.support.annotation.Keep;

import com.galrenex.qcarapi.util.QCarLog;
import com.galrenex.qcarlib.utils.RecorderUtil;
import com.galrenex.qcarlib.utils.StorageUtil;

/**
 * 设置SD卡存储目录 : setRootStoragePath
 * 维护SD卡存满的阈值容量 : setCapacityLeftInSdcard
 * 扫描录像目录 : startScanDirectory
 */
@Keep
public class QCarRecorderSetting {
    private String TAG = "QCarRecorderSetting";
    /**
     * False until startScanDirectory runs, and no method sets it back to false.
     */
    private boolean scanDirectory = false;
    @Keep
    public void forceScanUpdateDirectory(Context context) {
        // Unlike startScanDirectory, this leaves the scanDirectory flag untouched.
        RecorderUtil.forceUpdateScanDirectory(context);
    }
    @Keep
    public void getCapacityLeftInSdcard() {
        StorageUtil.getCapacityLeftInSdcard();
    }
    @Keep
    public boolean isScanDirectory() {
        return scanDirectory;
    }
    @Keep
    public void setCapacityLeftInSdcard(int capacityLeftInSdcard) {
        StorageUtil.setCapacityLeftInSdcard(capacityLeftInSdcard);
    }
    @Keep
    public void setRootStoragePath(String ROOT_STORAGE_PATH) {
        QCarLog.e(QCarLog.LOG_MODULE_RECORDER, TAG, "setRootStoragePath = " + ROOT_STORAGE_PATH);
        StorageUtil.setRootStoragePath(ROOT_STORAGE_PATH);
    }
    @Keep
    public void setScanRegex(String regex) {
        QCarLog.i(QCarLog.LOG_MODULE_RECORDER, TAG, "setScanRegex = " + regex);
        StorageUtil.setScanFilesRegex(regex);
    }
    @Keep
    public void startScanDirectory(Context context) {
        // The flag is set before the scan call, so isScanDirectory reports true from then on,
        // however the scan ends.
        scanDirectory = true;
        RecorderUtil.scanDirectoryAndInsert(context);
    }

}
