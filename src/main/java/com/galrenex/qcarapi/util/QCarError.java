/*
 * Defines the numeric error types and error codes that the recorder reports through OnErrorCB, and
 * maps a code to a readable message. A callback receives the type and the code as separate
 * arguments, so the type values -1 and -2 are read apart from the code values -1 and -2.
 */
package com.galrenex.qcarapi.util;

import android.support.annotation.Keep;

/**
 * 错误类型、错误码及错误信息
 */
@Keep
public class QCarError {
    public static int QCAR_ERROR_TYPE_AIS_ACTIVITY = -1;
    public static int QCAR_ERROR_TYPE_AIS_SERVER = -2;

    /**
     * Every error code is negative; -16 stands apart from the contiguous run -1 to -8.
     */
    public static int QCAR_ERROR_CODE_SPACELIMIT = -1;
    public static int QCAR_ERROR_CODE_SDCARD_CREATE_FILE_FAILED = -2;
    public static int QCAR_ERROR_CODE_RECODER_PATH_INVALID = -3;
    public static int QCAR_ERROR_CODE_SDCARD_OUT_IN_RECODER = -4;
    public static int QCAR_ERROR_CODE_TAKE_PIC_FAILED = -5;
    public static int QCAR_ERROR_CODE_SDCARD_WRITE_VIDEO_LOST = -6;
    public static int QCAR_ERROR_CODE_RECORDER_STOP_MUXER_FAILED = -7;
    public static int QCAR_ERROR_CODE_STORAGE_DEVICE_NOT_FOUND = -8;
    public static int QCAR_ERROR_CODE_CAMERA_REMOVED = -16;
    /**
     * QRecorderCore fills errorText by calling getBytes() on the string that getErrTextByCode
     * returns.
     */
    @Keep
    public interface OnErrorCB {
        /**
         * 错误回调
         * @param errorType 错误类型
         * @param errorCode 错误编号
         * @param errorText 错误内容
         * @param csiphyNum CSI PHY 编号
         * @param channel   通道
         */
        void onError(int errorType, int errorCode, byte[] errorText, int csiphyNum, int channel);
    }

    /**
     * The switch matches literal values, so each case must equal its QCAR_ERROR_CODE_* constant.
     * For example, -6 yields the slow-write lost-frame message that QRecorderCore reports. Any
     * unlisted code, including every positive value, falls to the default text.
     */
    @Keep
    public static String getErrTextByCode(int errCode) {
        String ret = "Error Unknow";

        switch(errCode) {
            case -1:
                ret = "SD卡存储空间低于设置阈值，如果没有设置，默认为2GB";
                break;
            case -8:
                ret = "没有找打有效的移动存储设备";
                break;
            case -7:
                ret = "停止混合器失败，该录制文件异常";
                break;
            case -2:
                ret = "创建混合器失败，SD卡异常";
                break;
            case -3:
                ret = "无效的录像存储路径";
                break;
            case -4:
                ret = "录像中，SD卡被拔出";
                break;
            case -5:
                ret = "拍照失败";
                break;
            case -6:
                ret = "写卡速度慢，存在丢帧";
                break;
            case -16:
                ret = "Camera Unplug";
                break;
            default:
                ret = "Error Unknow";
                break;
        }

        return ret;
    }

}
