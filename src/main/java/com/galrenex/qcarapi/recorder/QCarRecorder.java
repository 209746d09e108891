/*
 * Front end for recording: it owns one QRecorderCore and one MuxerManager, links them once in the
 * constructor, then forwards settings and start and stop calls to one or both. Encoding and stream
 * settings go to the core, while file segmenting, locking, collision handling and the video path
 * callback go to the muxer. Audio enabling goes to both. The main and sub video parameter objects
 * are also kept here so their getters can return them. Stopping the main or merge recording stops
 * the core first and then the muxer.
 */
package com.galrenex.qcarapi.recorder;

import android.content.Context;
import android.support.annotation.Keep;

import com.galrenex.qcarapi.cb.IQCarRecorderVideoPathCB;
import com.galrenex.qcarapi.cb.IQCarVideoEncoderStreamCB;
import com.galrenex.qcarapi.cb.IQcarAudioAacCB;
import com.galrenex.qcarapi.stream.QCarAudio;
import com.galrenex.qcarapi.stream.QCarCamera;
import com.galrenex.qcarapi.util.QCarLog;
import com.galrenex.qcarlib.muxer.MuxerManager;
import com.galrenex.qcarlib.recorder.QRecorderCore;

@Keep
public class QCarRecorder {
    private static final String TAG = "QCarRecorder";
    private QRecorderCore qRecorderCore;
    /**
     * Null until setMainEncVideoParam runs. The reference passed in is stored, so later setter
     * calls on that object show through getMainEncVideoParam.
     */
    private QCarEncParam.EncVideoParam mainEVParam = null;
    private QCarEncParam.EncVideoParam subEVParam = null;
    private MuxerManager qMediaMuxer;

    /**
     * Attaching the muxer to the core here means every later call finds the two already linked;
     * the context is used only by the muxer.
     */
    public QCarRecorder(Context context) {
        qRecorderCore = new QRecorderCore();
        qMediaMuxer = new MuxerManager(context);
        qRecorderCore.setMuxerManager(qMediaMuxer);
    }
    @Keep
    public QCarEncParam.EncVideoParam getMainEncVideoParam() {
        return mainEVParam;
    }
    @Keep
    public QCarEncParam.EncVideoParam getSubEncVideoParam() {
        return subEVParam;
    }

    /**
     * Handled only by the muxer; the core is not told.
     */
    public void handleCollision() {
        QCarLog.i(QCarLog.LOG_MODULE_COLLISION, TAG, " handleCollision call");
        qMediaMuxer.handleCollision();
    }
    @Keep
    public void registerAudioAacCB(IQcarAudioAacCB iQcarAudioAacCB) {
        if (qRecorderCore != null) {
            QCarLog.d(QCarLog.LOG_MODULE_COLLISION, "QCarRecorder", "registerAudioAacCB");
            qRecorderCore.registerAudioAacCB(iQcarAudioAacCB);
        }
    }
    @Keep
    public void registerEncoderStreamCB(IQCarVideoEncoderStreamCB iqCarVideoEncoderStreamCB) {
        if (qRecorderCore != null) {
            qRecorderCore.registerEncoderStreamCB(iqCarVideoEncoderStreamCB);
        }
    }
    @Keep
    public void registerRecorderVideoPathCB(IQCarRecorderVideoPathCB callback) {
        if (qRecorderCore != null) {
            // The callback goes to the muxer, not the core, even though the guard checks the core.
            qMediaMuxer.registerVideoPathCB(callback);
        }
    }
    /**
     * 设置录像中的音频通道数
     * @param channel
     */
    public void setAudioChannel(int channel) {
        if (qRecorderCore != null) {
            qRecorderCore.setAudioChannel(channel);
        }
    }

    /**
     * Sent to both objects so the core and the muxer work from the same audio setting.
     */
    public void setAudioEnable(boolean enable) {
        if (qRecorderCore != null) {
            qRecorderCore.setAudioEnabled(enable);
        }
        if (qMediaMuxer != null) {
            qMediaMuxer.setAudioEnabled(enable);
        }
    }
    @Keep
    public void setEncAudioParam(QCarEncParam.EncAudioParam param) {
        if (qRecorderCore != null) {
            qRecorderCore.setAudioParam(param);
        }
    }
    @Keep
    public void setFileSegmentThreshold(int max_duration_second, int capacity) {
        // This overload sets only the duration and the first capacity; any second capacity set
        // earlier stays in place.
        qMediaMuxer.setMaxDurationSecond(max_duration_second);
        qMediaMuxer.setCapacity(capacity);
    }
    @Keep
    public void setFileSegmentThreshold(int max_duration_second, int capacity, int secondCapacity) {
        qMediaMuxer.setMaxDurationSecond(max_duration_second);
        qMediaMuxer.setCapacity(capacity);
        // Also sets the second capacity that the two-argument overload leaves alone.
        qMediaMuxer.setSecondCapacity(secondCapacity);
    }
    @Keep
    public void setLockVideo(boolean enable, int beforeSeconds, int afterSeconds) {
        // The flag and both second counts are passed to the muxer unchanged.
        qMediaMuxer.setLockVideo(enable, beforeSeconds, afterSeconds);
    }
    @Keep
    public void setMainEncVideoParam(QCarEncParam.EncVideoParam mainEncVideoParam) {
        // Cached before forwarding, so getMainEncVideoParam returns this same object.
        this.mainEVParam = mainEncVideoParam;
        qRecorderCore.setMainVideoParam(mainEncVideoParam);
    }

    public void setQCarAudio(QCarAudio qCarAudio) {
        if (qRecorderCore != null) {
            qRecorderCore.setAudioStream(qCarAudio);
        }
    }

    public void setQCarCamera(QCarCamera qCamera) {
        if (qRecorderCore != null) {
            qRecorderCore.setCameraStream(qCamera);
        }
    }

    public void setSecondMergeSize(int secondWidth, int secondHeight) {
        if (qRecorderCore != null) {
            qRecorderCore.setMergeSecondStreamSize(secondWidth, secondHeight);
        }
    }

    @Keep
    public void setSubEncVideoParam(QCarEncParam.EncVideoParam SubEncVideoParam) {
        // Cached like the main parameters, so getSubEncVideoParam returns this object.
        this.subEVParam = SubEncVideoParam;
        qRecorderCore.setSubVideoParam(SubEncVideoParam);
    }

    public void startMergeRecorder() {
        if (qRecorderCore != null) {
            qRecorderCore.startMerge();
        }
    }

    public void startRecorder() {
        if (qRecorderCore != null) {
            qRecorderCore.start();
        }
    }

    public void startSecondMerge() {
        if (qRecorderCore != null) {
            qRecorderCore.startMergeSecondStream();
        }
    }

    public void startSubRecorder() {
        if (qRecorderCore != null) {
            qRecorderCore.startSub();
        }
    }

    public void stopLockVideo() {
        qMediaMuxer.stopLockVideo();
    }

    public void stopMergeRecorder() {
        // The core is stopped before the muxer, the same order stopRecorder uses.
        qRecorderCore.stopMergeRecorder();
        qMediaMuxer.stop();
    }

    public void stopRecorder() {
        qRecorderCore.stop();
        qMediaMuxer.stop();
    }

    public void stopSubRecorder() {
        // Only the core is stopped here; the muxer keeps running, unlike in stopRecorder and
        // stopMergeRecorder.
        qRecorderCore.stopSub();
    }
}
