/*
 * Runs one recording session. It pulls raw frames from a camera stream or a merged stream into
 * encoder input buffers and encodes them on background threads. Encoded output goes to the
 * registered callbacks, and main video and audio samples are written through the MuxerManager
 * writer. A caller first injects parameters, streams and the muxer manager through the setters. It
 * then pairs start/stop for a single camera, startMerge/stopMergeRecorder for the merged stream,
 * or startSub/stopSub for the sub stream, which is encoded but not muxed. Worker loops end when a
 * stop method clears a volatile running flag, joins the thread, then stops the encoder and the
 * stream.
 */
package com.galrenex.qcarlib.recorder;

import android.os.SystemClock;
import android.support.annotation.Keep;

import com.galrenex.qcarapi.cb.IQCarVideoEncoderStreamCB;
import com.galrenex.qcarapi.cb.IQcarAudioAacCB;
import com.galrenex.qcarapi.recorder.QCarEncParam;
import com.galrenex.qcarapi.stream.QCarAudio;
import com.galrenex.qcarapi.stream.QCarCamera;
import com.galrenex.qcarapi.util.QCarError;
import com.galrenex.qcarapi.util.QCarLog;
import com.galrenex.qcarlib.codec.AudioEncoder;
import com.galrenex.qcarlib.codec.MuxerManager;
import com.galrenex.qcarlib.codec.VideoEncoder;
import com.galrenex.qcarlib.utils.RecorderUtil;

import java.nio.ByteBuffer;

public class QRecorderCore {

    private String logTag = "QRecorderCore";

    private QCarEncParam.EncVideoParam mainVideoParam = null;
    private QCarEncParam.EncVideoParam subVideoParam = null;
    private QCarEncParam.EncAudioParam audioParam = null;

    /**
     * Static, so it is shared by all instances. When the writer's pending sample count exceeds
     * 300, the main and merge threads report a lost-frame error.
     */
    private static int frameThreshold = 300;

    private VideoEncoder mainEncoder = null;
    private VideoEncoder subEncoder = null;
    private AudioEncoder audioEncoder = null;

    /**
     * stop and stopMergeRecorder read this again to decide whether to join and tear down audio, so
     * it must keep the value it had at start.
     */
    private boolean audioEnabled = false;

    /**
     * -1 means unset; startAudioStream logs an error for it.
     */
    private int audioChannel = -1;
    private QCarAudio audioStream = null;
    private QCarCamera cameraStream = null;

    private MuxerManager muxerManager = null;
    /**
     * mainRunning controls both the main/merge video loop and the audio loop, so clearing it ends
     * both threads. subRunning controls only the sub loop.
     */
    private volatile boolean mainRunning = false;
    private volatile boolean subRunning = false;
    private Thread mainThread = null;
    private Thread subThread = null;
    private Thread audioThread = null;

    // Microseconds elapsed since base, used as the presentation time of encoded frames
    private long timestampUs(long base) {
        final long nsec = SystemClock.elapsedRealtimeNanos() - base;
        // Converts nanoseconds to microseconds by integer division, then adds a fixed 132. For
        // example, 2,500,700 ns elapsed gives 2500 + 132 = 2632 µs.
        return nsec / 1000 + 132;
    }

    private void startVideoStream() {
        // Both calls use the main parameters' channel, the same channel that stopVideoStream later
        // stops.
        cameraStream.setVideoSize(mainVideoParam.getChannel(), mainVideoParam.getWidth(),
                mainVideoParam.getHeight());
        cameraStream.startVideoStream(mainVideoParam.getChannel());
    }

    private void startVideoEncoder() {
        QCarLog.i(QCarLog.LOG_MODULE_RECORDER, logTag, " startVideoEncoder audioEnabled = " + audioEnabled);

        mainEncoder = new VideoEncoder();

        mainEncoder.configure(mainVideoParam);
        muxerManager.setVideoEncoder(mainEncoder);
        // Mode 0 is set on the single-camera path; startMergeEncoder sets 1 for the merged stream.
        muxerManager.setMode(0);

        // The encoder starts before the thread that reads its input buffers, and video is set up
        // before audio.
        mainEncoder.start();

        startMainVideoThread();

        if (audioEnabled) {
            audioEncoder = new AudioEncoder();
            audioEncoder.configure(audioParam);
            audioEncoder.start();

            startAudioThread();
        }
    }

    private void startMainVideoThread() {
        mainRunning = true;
        mainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteBuffer data = null;
                // Each thread takes its own time base when it starts, so video and audio
                // timestamps count from different instants.
                long startTime = SystemClock.elapsedRealtimeNanos();
                long frameID = -1;
                // When false, the buffer fetched earlier is reused instead of asking the encoder
                // for another.
                boolean nextFrame = true;
                while (mainRunning) {
                    if (nextFrame) {
                        // If this returns null, the camera read is skipped, and encode below is
                        // still called with null data.
                        data = mainEncoder.getInputBuffer();
                    }
                    if(data != null) {
                        data.clear();
                        QCarCamera.FrameInfo info = cameraStream.getVideoFrameInfo(mainVideoParam.getChannel(), data);
                        // A frame is accepted only if its frameID is above the last accepted one.
                        // A null info, or a repeated or older id, loops back with the same buffer
                        // and no encode. For example, after id 41, a second 41 is logged as a
                        // timeout and retried.
                        if(info == null || info.frameID <= frameID) {
                            QCarLog.e(QCarLog.LOG_MODULE_RECORDER, logTag, " Get Video Frame Time Out");
                            nextFrame = false;
                            continue;
                        }
                        frameID = info.frameID;
                    }

                    handleFrame(mainEncoder.encode(data, timestampUs(startTime)));
                    nextFrame = true;
                }
            }

            private void handleFrame(VideoEncoder.EncodedFrame frame) {
                if (frame != null) {
                    // Index -2 carries the output format, which is registered as the video track;
                    // non-negative indexes are encoded data.
                    if (frame.getIndex() == -2) {
                        muxerManager.addTrack(frame.getInfo(), RecorderUtil.DataType.VIDEO_DATA_TYPE.ordinal());
                        muxerManager.setTrackAdded(true);
                    } else if (frame.getIndex() >= 0) {
                        // The callback receives every data frame, whether or not the muxer has
                        // started.
                        if (videoCallback != null) {
                            videoCallback.videoEncoderStreamCB(mainVideoParam.getCsiphyNum(), mainVideoParam.getChannel(), frame.getData(), frame.getLength());
                        }

                        // Writing the sample and releasing the output buffer happen together, only
                        // inside this branch.
                        if (muxerManager.isStarted()) {
                            muxerManager.getWriter().writeSample(frame.getData(), frame.getLength(), true);
                            mainEncoder.releaseOutputBuffer(frame.getIndex());
                        }

                        // Report lost frames once the writer falls too far behind, then reset its count
                        if (muxerManager.getWriter().getPendingCount() > frameThreshold) {
                            // The pending count is reset only inside this branch, that is, only
                            // when an error callback is registered.
                            if (QCarCamera.getOnErrorCB() != null) {
                                int type = QCarError.QCAR_ERROR_TYPE_AIS_ACTIVITY;
                                int code = QCarError.QCAR_ERROR_CODE_SDCARD_WRITE_VIDEO_LOST;
                                // The text is the message for code -6, encoded with the platform
                                // default charset.
                                QCarCamera.getOnErrorCB().onError(type, code, QCarError.getErrTextByCode(code).getBytes(), mainVideoParam.getCsiphyNum(), mainVideoParam.getChannel());
                                muxerManager.getWriter().setPendingCount(0);
                            }
                        }
                    }
                }
            }
        }
    );
        mainThread.start();
    }

    private void startAudioStream() {
        // Requires setAudioStream and setAudioChannel beforehand; this check logs but does not
        // return.
        if(audioStream == null || audioChannel == -1) {
            QCarLog.e(QCarLog.LOG_MODULE_RECORDER, logTag, " instance of QCarAudio not set or audioChannel not set, please set it before start audio stream");
        }
        audioStream.startAudioStream(audioChannel);
    }

    private void startAudioThread() {
        // Sets the same flag as the video thread, so the audio loop ends whenever a stop method
        // clears mainRunning.
        mainRunning = true;
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                long startTime = SystemClock.elapsedRealtimeNanos();
                while (mainRunning) {
                    data = audioStream.getAudioBuffer(audioChannel);
                    // No audio is available yet, so the loop polls again after 10 ms.
                    if (data == null) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    handleFrame(audioEncoder.encode(data, timestampUs(startTime)));
                }
            }

            private void handleFrame(AudioEncoder.EncodedFrame frame) {
                if (frame != null) {
                    if (frame.getIndex() == -2) {
                        muxerManager.addTrack(frame.getInfo(), RecorderUtil.DataType.AUDIO_DATA_TYPE.ordinal());
                        muxerManager.setTrackAdded(true);
                    } else if (frame.getIndex() >= 0) {
                        if (audioCallback != null) {
                            QCarLog.d(QCarLog.LOG_MODULE_RECORDER,logTag, "onAudioAacCB");
                            audioCallback.onAudioAacCB(audioChannel, frame.getData(), frame.getLength());
                        }
                        if (muxerManager.isStarted()) {
                            // false marks an audio sample for writeSample, where video passes
                            // true.
                            muxerManager.getWriter().writeSample(frame.getData(), frame.getLength(), false);
                            audioEncoder.releaseOutputBuffer(frame.getIndex());
                        }
                    }
                }
            }
        }
    );
        audioThread.start();
    }


    private void startSubStream() {
        cameraStream.setSubStreamSize(subVideoParam.getChannel(), subVideoParam.getWidth(),
                subVideoParam.getHeight());
        cameraStream.startSubStream(subVideoParam.getChannel());
    }

    private void startSubEncoder() {
        subEncoder = new VideoEncoder();

        // Unlike the main encoder, nothing here is registered with the muxer manager.
        subEncoder.configure(subVideoParam);

        subEncoder.start();

        startSubThread();
    }

    private void startSubThread() {
        subRunning = true;
        subThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteBuffer data = null;
                long startTime = SystemClock.elapsedRealtimeNanos();
                long frameID = -1;
                boolean nextFrame = true;
                while (subRunning) {
                    if (nextFrame) {
                        data = subEncoder.getInputBuffer();
                    }
                    if(data != null) {
                        data.clear();
                        QCarCamera.FrameInfo info = cameraStream.getSubFrameInfo(subVideoParam.getChannel(), data);
                        if(info == null || info.frameID <= frameID) {
                            QCarLog.e(QCarLog.LOG_MODULE_RECORDER, logTag, " Get Sub Frame Time Out");
                            nextFrame = false;
                            continue;
                        }
                        frameID = info.frameID;
                    }

                    handleFrame(subEncoder.encode(data, timestampUs(startTime)));
                    nextFrame = true;
                }
            }

            // The sub stream is not muxed; encoded frames only go to the callback
            private void handleFrame(VideoEncoder.EncodedFrame frame) {
                if (frame != null) {
                    if (frame.getIndex() != -2 && frame.getIndex() >= 0) {
                        if(videoCallback != null) {
                            videoCallback.subEncoderStreamCB(subVideoParam.getCsiphyNum(), subVideoParam.getChannel(), frame.getData(), frame.getLength());
                        }

                        // Released after every data frame, since no writer consumes the sub
                        // output.
                        subEncoder.releaseOutputBuffer(frame.getIndex());
                    }
                }
            }
        }
    );

        subThread.start();
    }

    public void stopVideoStream() {
        if (cameraStream != null && mainVideoParam != null) {
            cameraStream.stopVideoStream(mainVideoParam.getChannel());
        }
    }

    public void stopAudioStream() {
        if ( audioStream != null) {
            audioStream.closeAudioStream(audioChannel);
        }
    }

    /**
     * Needs cameraStream and subVideoParam set; runs apart from the main session, with its own
     * flag, thread and encoder.
     */
    public void startSub() {
        startSubStream();

        startSubEncoder();
    }

    public void stopSubStream() {
        if (cameraStream != null && subVideoParam != null) {
            cameraStream.stopSubStream(subVideoParam.getChannel());
        }
    }

    /**
     * Joining the thread comes before stopping the encoder it reads from; the camera sub stream is
     * stopped last.
     */
    public void stopSub() {
        subRunning = false;
        try {
            if (subThread != null) {
                subThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(subEncoder != null){
            subEncoder.stop();
        }

        stopSubStream();

    }

    private void startMergeStream() {
        // The merged stream takes the main encoder's width and height; the second stream's size is
        // set separately through setMergeSecondStreamSize.
        cameraStream.setMergeStreamSize(mainVideoParam.getWidth(),mainVideoParam.getHeight());
        cameraStream.startMergeStream();
    }

    public void setMergeSecondStreamSize(int width,int height) {
        cameraStream.setMergeSecondStreamSize(width, height);
    }

    /**
     * Also starts the audio stream when audio is enabled, as startMerge does.
     */
    public void startMergeSecondStream(){
        cameraStream.startMergeSecondStream();

        if (audioEnabled) {
            startAudioStream();
        }
    }

    public void stopMergeStream() {
        if (cameraStream != null) {
            // Both the merged stream and its second stream are stopped together.
            cameraStream.stopMergeStream();
            cameraStream.stopMergeSecondStream();
        }
    }


    /**
     * Starts the merged stream, then the audio stream, then the encoders and threads;
     * stopMergeRecorder undoes them.
     */
    public void startMerge() {
        startMergeStream();

        if (audioEnabled) {
            startAudioStream();
        }
        startMergeEncoder();
    }

    private void startMergeEncoder() {
        mainEncoder = new VideoEncoder();

        mainEncoder.configure(mainVideoParam);
        muxerManager.setVideoEncoder(mainEncoder);
        // Mode 1 marks the merge path, against 0 in startVideoEncoder.
        muxerManager.setMode(1);

        mainEncoder.start();

        startMergeThread();

        if (audioEnabled) {
            audioEncoder = new AudioEncoder();
            audioEncoder.configure(audioParam);
            audioEncoder.start();

            startAudioThread();
        }
    }

    private void startMergeThread() {
        mainRunning = true;
        mainThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ByteBuffer data = null;
                                        long startTime = SystemClock.elapsedRealtimeNanos();
                                        boolean nextFrame = true;

                                        while (mainRunning) {
                                            if (nextFrame) {
                                                data = mainEncoder.getInputBuffer();
                                            }

                                            if (data != null) {
                                                data.clear();

                                                // Unlike the camera threads, there is no frameID
                                                // check here; only a null info counts as a miss.
                                                QCarCamera.FrameInfo info = cameraStream.getMergeStreamFrameInfo(data);
                                                if (info == null) {
                                                    try {
                                                        // Waits 60 ms, then retries with the same buffer.
                                                        Thread.sleep(60);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    nextFrame = false;
                                                    continue;
                                                }
                                            }

                                            handleFrame(mainEncoder.encode(data, timestampUs(startTime)));
                                            nextFrame = true;
                                        }

                                    }

                                    // Track registration and lost-frame reporting match the main
                                    // thread, but merged frames are never passed to the video
                                    // callback.
                                    private void handleFrame(VideoEncoder.EncodedFrame frame) {
                                        if (frame != null) {
                                            if (frame.getIndex() == -2) {
                                                muxerManager.addTrack(frame.getInfo(), RecorderUtil.DataType.VIDEO_DATA_TYPE.ordinal());
                                                muxerManager.setTrackAdded(true);
                                            } else if (frame.getIndex() >= 0) {

                                                if (muxerManager.isStarted()) {
                                                    muxerManager.getWriter().writeSample(frame.getData(), frame.getLength(), true);
                                                    mainEncoder.releaseOutputBuffer(frame.getIndex());
                                                }

                                                // Report lost frames once the writer falls too far behind, then reset its count
                                                if (muxerManager.getWriter().getPendingCount() > frameThreshold) {
                                                    if (QCarCamera.getOnErrorCB() != null) {
                                                        int type = QCarError.QCAR_ERROR_TYPE_AIS_ACTIVITY;
                                                        int code = QCarError.QCAR_ERROR_CODE_SDCARD_WRITE_VIDEO_LOST;
                                                        QCarCamera.getOnErrorCB().onError(type, code, QCarError.getErrTextByCode(code).getBytes(), mainVideoParam.getCsiphyNum(), mainVideoParam.getChannel());
                                                        muxerManager.getWriter().setPendingCount(0);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
        );
        mainThread.start();
    }



    public void stopMergeRecorder() {

        // Clearing the flag ends the merge loop and the audio loop together.
        mainRunning = false;

        try {
            if (mainThread != null) {
                QCarLog.e(QCarLog.LOG_MODULE_RECORDER, logTag, "stopMergeRecorder with join");
                // Waits for the thread to exit so the finally block stops the encoder and streams
                // only after the thread no longer uses its buffers.
                mainThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs even if the join is interrupted.
            if (mainEncoder != null) {
                mainEncoder.stop();
            }
            QCarLog.e(QCarLog.LOG_MODULE_RECORDER, logTag, "stopMergeRecorder finally");
            stopMergeStream();
        }

        // The audio join has no timeout, like the merge thread join.
        if (audioEnabled) {
            // Audio is torn down after video, in the same order: join, stop the encoder, stop the
            // stream.
            try {
                if (audioThread != null) {
                    audioThread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (audioEncoder != null) {
                audioEncoder.stop();
            }

            stopAudioStream();
        }
    }

    /**
     * Requires cameraStream, mainVideoParam and muxerManager, plus the audio stream, channel and
     * parameters when audio is enabled. The camera and audio streams start before the encoders.
     */
    public void start() {
        startVideoStream();

        if (audioEnabled) {
            startAudioStream();
        }
        startVideoEncoder();
    }

    /**
     * Assumes start ran: mainThread and mainEncoder, and with audio also audioThread and
     * audioEncoder, are used without null checks.
     */
    public void stop() {
        mainRunning = false;

        try {
            mainThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mainEncoder.stop();

        stopVideoStream();

        if (audioEnabled) {
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            audioEncoder.stop();

            stopAudioStream();
        }
    }

    public void setMainVideoParam(QCarEncParam.EncVideoParam mainVideoParam) {
        this.mainVideoParam = mainVideoParam;
    }

    public void setSubVideoParam(QCarEncParam.EncVideoParam subVideoParam) {
        this.subVideoParam = subVideoParam;
    }

    public void setAudioParam(QCarEncParam.EncAudioParam audioParam) {
        this.audioParam = audioParam;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setAudioChannel(int channel) {
        this.audioChannel = channel;
    }

    public void setAudioStream(QCarAudio audioStream) {
        this.audioStream = audioStream;
    }

    public void setCameraStream(QCarCamera cameraStream) {
        this.cameraStream = cameraStream;
    }

    public void setMuxerManager(MuxerManager muxerManager) {
        this.muxerManager = muxerManager;
    }

    /**
     * Used by the main and sub threads; the merged path never calls it.
     */
    private IQCarVideoEncoderStreamCB videoCallback = null;
    @Keep
    public void registerEncoderStreamCB(IQCarVideoEncoderStreamCB callback)  {
        videoCallback = callback;
    }

    /**
     * Called from the audio thread with each encoded audio data frame.
     */
    private IQcarAudioAacCB audioCallback = null;
    @Keep
    public void registerAudioAacCB(IQcarAudioAacCB callback) {
        audioCallback = callback;
    }
}
