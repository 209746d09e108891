/*
 * Captures one preview frame from a camera channel and encodes it to a JPEG file on a worker
 * thread. The constructor sizes a YUV 4:2:0 buffer and sets the channel's format and size.
 * startJpegEncoderThread starts the stream, reads a frame into that buffer, picks a path and
 * encodes. It then stops the stream and drops the buffers. waitJpenEncorderEnd joins the worker.
 * Failures are reported through the camera class's global error callback.
 */
package com.galrenex.qcarapi.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;

import com.galrenex.qcarapi.stream.QCarCamera;
import com.galrenex.qcarapi.util.QCarError;
import com.galrenex.qcarapi.util.QCarLog;
import com.galrenex.qcarlib.utils.RecorderUtil;

import java.nio.ByteBuffer;

@Keep
public class QCarPicWriter {
	private String TAG = "QCarPicWriter";
	private int mCount = 0;
	Context mContext = null;
	private int mChannel;
	private int mWidth;
	private int mHeight;
	private int mForamt;
	private byte[] mdata;
	private ByteBuffer mByteBuffer;
	private byte[] picOutFrames;
	private int mImageFormat = QCarJpeg.QUEC_YCBCR_SP;
	private int mImageSubSample = QCarJpeg.QUEC_H2V2;
	private int mQuality = 90;
	private int mWaitTime = 3000;
	QCarCamera qCarCamera = null;
	String path;
	String picturePath = "";
	private Thread getBufThread = null;

	public String getPicPath(){
        return path;
    }
	public void setPicturePath(String path){
        QCarLog.i(QCarLog.LOG_MODULE_TAK_PIC,TAG,"setPicturePath:"+path);
	    picturePath = path;
    }
	public QCarPicWriter(Context context, QCarCamera qCarCamera, int channel, int width, int height, int forat) {
		mWidth = width;
		mHeight = height;
		// One 4:2:0 frame is width*height*3/2 bytes: 1280x720 gives 1,382,400 bytes.
		mdata = new byte[mWidth * mHeight * 3 / 2];
		mByteBuffer = ByteBuffer.wrap(mdata);
		picOutFrames = new byte[mWidth * mHeight * 3 / 2];
		mChannel = channel;
		this.qCarCamera = qCarCamera;
		// A zero or negative format falls back to NV12.
		if(forat > 0)
			mForamt = forat;
		else
			mForamt = QCarCamera.YUV420_NV12;
		mContext = context;
		qCarCamera.setPreviewStreamColorFormat(mChannel,mForamt);
		qCarCamera.setPreviewStreamSize(mChannel,mWidth,mHeight);
	}


	public void startJpegEncoderThread() {
		getBufThread = new Thread(new Runnable() {
			int failCount = 0;
			int encodeResult;
			QCarCamera.FrameInfo frameInfo;
			@SuppressLint("NewApi")
			@Override
			public void run() {
				qCarCamera.startPreviewStream(mChannel);
				while (true) {
					frameInfo = qCarCamera.getPreviewFrameInfo(mChannel, mByteBuffer);
					// A bad read is retried; the third consecutive failure ends the run with
					// failCount 3.
					if (frameInfo == null || frameInfo.frameID <= 0 || mdata == null) {
						failCount++;
						QCarLog.w(QCarLog.LOG_MODULE_TAK_PIC,TAG,"get preview frame info failed mCount = "+mCount);
						if (failCount < 3)
							continue;
						else
							break;
					}
					else {
						final int format = qCarCamera.getPreviewStreamColorFormat(mChannel);
						// A path set through setPicturePath takes precedence over the generated
						// one.
						if(!picturePath.isEmpty())
							path = picturePath;
						else
							path =  RecorderUtil.getPicturePath(mContext, 4,qCarCamera.getCsiNum(), mChannel);
						// A null path counts as one failure, and the run ends after this pass.
						if(path == null)
							failCount++;
						else {
							if(format == QCarCamera.YUV420_NV12 || format == QCarCamera.YUV420_NV21){
								encodeResult =QCarJpeg.jpegEncoderToFile(mdata, mImageFormat, mImageSubSample,  mWidth,  mHeight, path.getBytes(), mQuality, mWaitTime);
								// -16 ends the run at once. Other negative results read a new
								// frame and retry until three failures have accumulated.
								if(encodeResult == -16) {	// create file failed
									QCarLog.w(QCarLog.LOG_MODULE_TAK_PIC, TAG, "jpegEncoder failed: create file failed");
									failCount++;
									break;
								}else if (encodeResult < 0) {
									failCount++;
									if (failCount >= 3)
										break;
									continue;
								}
							} else {
								failCount++;
								break;
							}
							// A successful encode resets the count so no error callback fires.
							failCount = 0;
						}
						// a single picture is taken per run
						break;
					}
				}
				qCarCamera.stopPreviewStream(mChannel);
				// With mdata null, a second startJpegEncoderThread on this instance fails every
				// read, so each writer takes one picture.
				mdata = null;
				picOutFrames = null;
				// Any failure left in failCount raises TAKE_PIC_FAILED with the camera's CSI
				// number and this channel.
				if(failCount >0 && QCarCamera.getOnErrorCB() != null)
					QCarCamera.getOnErrorCB().onError(QCarError.QCAR_ERROR_TYPE_AIS_ACTIVITY,QCarError.QCAR_ERROR_CODE_TAKE_PIC_FAILED, QCarError.getErrTextByCode(QCarError.QCAR_ERROR_CODE_TAKE_PIC_FAILED).getBytes(), qCarCamera.getCsiNum(),mChannel);
				QCarLog.i(QCarLog.LOG_MODULE_TAK_PIC, TAG, "QCarCamera.stopPreviewStream  finished");
			}
		});
		getBufThread.start();
	}

	public void waitJpenEncorderEnd(){
		try {
			// Must follow startJpegEncoderThread, since getBufThread is null until then.
			getBufThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
