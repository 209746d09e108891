/*
 * Drives one Camera2 device as a process-wide singleton and feeds its frames to a preview surface,
 * optional ImageReaders and, on request, a shared memory file for another process. setPreview
 * stores the CameraManager and runs a Runnable_setPreviewSurfTexture2, which calls start; start
 * launches the handler thread, and open takes a one-permit semaphore before openCamera. The device
 * callbacks on that thread return the permit, and onOpened calls configure, whose session callback
 * starts the repeating preview request. stop and shutDown undo this through closeCamera and
 * quitting the thread. The fields are shared between the caller's thread and the background
 * thread.
 */
package com.pelvoto.core.frame.camera2;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.autonavi.amapauto.gdarcameraservice.IGDCameraStateCallBack;
import com.autonavi.amapauto.gdarcameraservice.constant.MemoryFileFlag;
import com.autonavi.amapauto.gdarcameraservice.model.ArCameraOpenResultParam;
import com.autonavi.amapauto.gdarcameraservice.utils.SharedMemUtils;
import com.pelvoto.core.frame.camera.MyCamera;
import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.log.LogUtils;
import com.pelvoto.core.sharememory.MemoryFileHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyCamera2 {

    static public int mMaxImages=6;//6表示最多准备6幅图片用于处理
    static public int mFormat=ImageFormat.YUV_420_888;
    static public MyCamera2 mCameraInst = null;

    public final String TAG = "lseccamm";

    /**
     * Read only by getBestSupportedSize: sizes outside max and min are dropped, specific wins on
     * an exact match, and previewView sets the target aspect ratio.
     */
    public Point maxPreviewSize;
    public Point minPreviewSize;
    public Point specificPreviewSize;
    public Point previewViewSize;
    public Point extraPreviewSize;
    /**
     * Set by shutDown and cleared by each setPreview; the preview runnable checks it before
     * starting.
     */
    public boolean bShutDown = false;

    public MyCamera2Interface mCamera2Interface;

    private CameraManager mCameraManager;
    private String mSpecificCameraId;
    private Size mPreviewSize;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    /**
     * One permit. open takes it before openCamera, and the first device callback, or a failed
     * openCamera, gives it back.
     * closeCamera takes it too, so a close waits for a pending open to report.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);
    private ImageReader mImageReader;
    private ImageReader mImageReaderExtra;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    private SurfaceTexture mSurfaceTexture;
    private SurfaceHolder mSurfaceHolder;
    private Surface mTextureSurface;
    /**
     * True from just before openCamera until the first device callback or an openCamera failure,
     * so releaseOpenPermit gives the permit back once per open.
     */
    private final AtomicBoolean mOpenPending = new AtomicBoolean(false);

    private MyCamera2(){}

    /**
     * synchronized so concurrent first calls still create a single instance.
     */
    synchronized static public MyCamera2 getInstance() {
        if (mCameraInst == null) {
            mCameraInst = new MyCamera2();
        }

        return mCameraInst;
    }

    public void setCamera2Interface(MyCamera2Interface val) {
        mCamera2Interface = val;
    }

    /**
     * When true, onOpened creates the shared memory file even with no remote callback registered.
     */
    public boolean bShareMemory2Other=false;
    public MemoryFile mMemoryFile;
    public IGDCameraStateCallBack mGDCameraStateCallBack;
    public ParcelFileDescriptor mParcelFileDescriptor;
    /**
     * Publishes one frame into the shared memory file behind a 20-byte header whose first byte is
     * a read/write flag. The frame is written only when the flag reads CAN_WRITE; otherwise it is
     * dropped. Data goes in at offset 20 before the header is written, so CAN_READ never appears
     * ahead of the bytes it covers. For a 1382400-byte frame the data fills bytes 20 to 1382419
     * and the recorded length is 1382420.
     */
    public void writeBytes_GDAR(byte[] nv21) {
        if(mMemoryFile==null || nv21==null)
            return;

        try{
            // Only the flag byte is read; the size, offset and length fields are rewritten below
            // from the frame length.
            mMemoryFile.readBytes(mHeader, 0, 0, 1);
            if (mHeader[0] == MemoryFileFlag.CAN_WRITE.getFlag()) {
                int lg=nv21.length;

                SharedMemUtils.setContentSize(mHeader, lg);
                SharedMemUtils.setOffset(mHeader, 0);
                SharedMemUtils.setLength(mHeader, lg + 20);

                mMemoryFile.writeBytes(nv21, 0, 20, nv21.length);
                mHeader[0] = MemoryFileFlag.CAN_READ.getFlag();

                mMemoryFile.writeBytes(mHeader, 0, 0, 20);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reused header buffer, reset by onOpened via SharedMemUtils.initHeader; its 20 bytes match
     * the offset reserved in the memory file.
     */
    public byte[] mHeader = new byte[20];

    /**
     * Rebuilt by configure and read by onConfigured as the targets of the repeating request.
     */
    List<Surface> mTargetSurfaces=new ArrayList<Surface>();

    /**
     * Callbacks run on mBackgroundHandler. Every path calls releaseOpenPermit, so a closeCamera
     * waiting on the semaphore can proceed whichever way the open ends.
     */
    private CameraDevice.StateCallback mDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            LogUtils.e(TAG, "MyCamera2  onOpened(CameraDevice cameraDevice"
                    + ")  Camera ID: " + mSpecificCameraId);
            // The permit goes back before anything else, so a waiting closeCamera is not held up
            // by the setup below or by an exception from it.
            releaseOpenPermit();
            mCameraDevice = cameraDevice;
            configure();

            if (mCamera2Interface != null) {
                mCamera2Interface.onOpened();
            }

            // The shared buffer is sized from the system-property size, not from any chosen
            // preview size; a width of 990 is treated as 960, as in configure.
            int[] camera_SIZE = MyCameraUtil.getSystemPropSize();
            if(camera_SIZE[0]==990){
                camera_SIZE[0] = 960;
            }
            // Shared memory is set up only when a remote callback is registered or
            // bShareMemory2Other is set; otherwise onOpened ends here.
            if(mGDCameraStateCallBack==null) {
                if (!bShareMemory2Other)
                    return;
            }
            // A file from an earlier open is closed first, so its descriptor and memory are
            // released before the new ones replace them.
            closeSharedMemory();
            SharedMemUtils.initHeader(mHeader);
            // Capacity is width*height*2 plus the 20-byte header, which leaves room above an NV21
            // frame's width*height*3/2; for 1280x720 that is 1843220 bytes.
            mMemoryFile = MemoryFileHelper.createMemoryFile(
                    "CameraService", camera_SIZE[0] * camera_SIZE[1] * 2 + 20
            );
            if (mMemoryFile != null) {
                mParcelFileDescriptor = MemoryFileHelper.getParcelFileDescriptor(mMemoryFile);
            }

            try {
                if(mGDCameraStateCallBack!=null) {
                    int width=camera_SIZE[0];
                    int height=camera_SIZE[1];
                    // For the four-camera size the advertised height is a quarter of the frame, so
                    // a height of 2880 becomes 720; the buffer itself stays full size.
                    if(width==MyCameraUtil.mWidth_FourCamera360 && height==MyCameraUtil.mHeight_FourCamera360)
                    {
                        height = height>>2;//四路拼接画面时高度取四分之一
                    }
                    // The advertised frame length is the NV21 size, width*height*3/2, so 1280x720
                    // gives 1382400.
                    int lg=width*height*3/2;
                    mGDCameraStateCallBack.onOpened(mParcelFileDescriptor,
                            new ArCameraOpenResultParam(0, 0, 0,
                                    width, height, lg,
                                    mSpecificCameraId),
                            "CameraService"
                    );
                }
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            LogUtils.e(TAG, "MyCamera2  onDisconnected(CameraDevice cameraDevice"
                    + ")  Camera ID: " + mSpecificCameraId);
            try {
                if (mGDCameraStateCallBack != null) {
                    mGDCameraStateCallBack.onDisconnected();
                }
            } catch (Exception e) {
            }
            // Callback errors are swallowed above, so a permit still held by open is released
            // before the device is dropped.
            releaseOpenPermit();
            // Clearing mCameraDevice makes isCameraOpen report false and lets a later start open
            // again.
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            LogUtils.e(TAG, "MyCamera2  onError(CameraDevice cameraDevice"
                    + ", error)  Camera ID: " + mSpecificCameraId + " error: " + error);
            try {
                if (mGDCameraStateCallBack != null) {
                    mGDCameraStateCallBack.onError(error, "onError:" + error);
                }
            } catch (Exception e) {
            }
            releaseOpenPermit();
            cameraDevice.close();
            mCameraDevice = null;
        }
    };

    /**
     * Runs on mBackgroundHandler after configure requests a session. It ignores the session if the
     * device was already cleared; otherwise it starts a repeating preview request to every surface
     * in mTargetSurfaces.
     */
    private final CameraCaptureSession.StateCallback mCaptureStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
            try{
                if(mCameraDevice==null)
                    return;

                mCaptureSession = cameraCaptureSession;
                if (mCaptureSession == null) {
                    return;
                }
                // getRequestBuilder returns null without a device or on failure; the resulting
                // exception is swallowed by the catch below, so no preview starts and nothing is
                // reported.
                CaptureRequest.Builder builder = getRequestBuilder(CameraDevice.TEMPLATE_PREVIEW);
                for (Surface s : mTargetSurfaces) {
                    // A null target abandons the request entirely, leaving the session configured
                    // but without a repeating request.
                    if(s==null)
                        return;
                    builder.addTarget(s);
                }
                mCaptureSession.setRepeatingRequest(builder.build(), null, mBackgroundHandler);
            }catch (Exception e){

            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {

        }
    };

    /**
     * Forwards frames from the main reader to the current interface; after stop clears the
     * interface, nothing reads the image.
     */
    private class OnImageAvailableListenerImpl implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader imageReader) {
            if (mCamera2Interface != null) {
                mCamera2Interface.onImageAvailable(imageReader);
            }
        }
    }

    /**
     * Same routing for the extra reader, delivered to onImageAvailableExtra.
     */
    private class OnImageAvailableListenerImplExtra implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader imageReader) {
            if (mCamera2Interface != null) {
                mCamera2Interface.onImageAvailableExtra(imageReader);
            }
        }
    }

    /**
     * Sorts by width then height, both descending, and drops sizes outside maxPreviewSize or
     * minPreviewSize. It returns an exact specificPreviewSize match if present; otherwise it takes
     * the size whose height/width is closest to the view's, with ties going to the larger size. If
     * the bounds remove every size, the input's first size is returned unfiltered, and an empty
     * input list throws. Example: a 1920x1080 view gives a target of 0.5625, so 1280x720 beats
     * 1280x960 (0.75).
     */
    private Size getBestSupportedSize(List<Size> sizes) {
        Size defaultSize = sizes.get(0);
        Size[] tempSizes = sizes.toArray(new Size[0]);
        // largest width first, then largest height
        Arrays.sort(tempSizes, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                if (o1.getWidth() > o2.getWidth()) {
                    return -1;
                } else if (o1.getWidth() == o2.getWidth()) {
                    return o1.getHeight() > o2.getHeight() ? -1 : 1;
                } else {
                    return 1;
                }
            }
        });
        List<Size> sizes1 = new ArrayList<Size>(Arrays.asList(tempSizes));
        // Walks backward so removing an entry does not shift the entries still to be checked.
        for(int i = sizes1.size() - 1; i >= 0; i--) {
            if(maxPreviewSize != null) {
                if(sizes1.get(i).getWidth() > maxPreviewSize.x || sizes1.get(i).getHeight() > maxPreviewSize.y) {
                    sizes1.remove(i);
                    continue;
                }
            }
            if(minPreviewSize != null) {
                if(sizes1.get(i).getWidth() < minPreviewSize.x || sizes1.get(i).getHeight() < minPreviewSize.y) {
                    sizes1.remove(i);
                    continue;
                }
            }
        }
        if(sizes1.size() != 0) {
            Size bestSize = sizes1.get(0);
            float previewViewRatio;
            if (previewViewSize != null) {
                previewViewRatio = (float) previewViewSize.x / (float) previewViewSize.y;
            } else {
                // Without a view size the target ratio is the largest remaining size's own, so
                // that size is kept unless specificPreviewSize matches another.
                previewViewRatio = (float) bestSize.getWidth() / (float) bestSize.getHeight();
            }

            // Folding the ratio to at most 1 matches the height/width comparison below, so the
            // choice does not depend on the view's orientation.
            if (previewViewRatio > 1) {
                previewViewRatio = 1 / previewViewRatio;
            }
            for (Size s : sizes1) {
                if(specificPreviewSize != null) {
                    if((specificPreviewSize.x == s.getWidth()) && (specificPreviewSize.y == s.getHeight())) {
                        return s;
                    }
                }

                if (Math.abs((s.getHeight() / (float) s.getWidth()) - previewViewRatio) < Math.abs(bestSize.getHeight() / (float) bestSize.getWidth() - previewViewRatio)) {
                    bestSize = s;
                }
            }
            return bestSize;

        } else {
            return defaultSize;
        }
    }

    /**
     * Ignored while a device is held; otherwise starts the handler thread that openCamera's
     * callbacks need, unless it is running.
     */
    synchronized public void start(String cameraId, SurfaceTexture surfaceTexture) {
        LogUtils.e(TAG, "MyCamera2  Camera ID: " + cameraId + "  mCameraDevice : " + mCameraDevice);
        if (mCameraDevice == null) {
            startBackgroundThread();
            open(cameraId, surfaceTexture);
        }
    }

    synchronized public void start(String cameraId, SurfaceHolder surfaceHolder) {
        if (mCameraDevice == null) {
            startBackgroundThread();
            open(cameraId, surfaceHolder);
        }
    }

    /**
     * Clears the interface first so no more frames are delivered. The camera and thread are
     * released only if the thread was started.
     */
    synchronized public void stop() {
        mCamera2Interface = null;
        if (mBackgroundThread != null) {
            closeCamera();
            stopBackgroundThread();
        }
    }

    /**
     * Records the id and target for configure and clears the other target kind, so only one
     * surface type is used. If the permit is not free within 2500 ms, because a pending open or a
     * close holds it, nothing is opened and nothing is logged.
     */
    public void open(String cameraId, SurfaceTexture surfaceTexture) {
        MyCamera.setSystemProp();

        mSpecificCameraId = cameraId;
        mSurfaceTexture = surfaceTexture;
        mSurfaceHolder = null;
        try {
            if (mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                LogUtils.e(TAG, "MyCamera2  open(cameraid, SurfaceTexture)  Camera ID: " + cameraId);
                openDevice();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "MyCamera2  open(cameraid, SurfaceTexture)  Camera ID: " + cameraId + " Exception!!");
        }
    }

    /**
     * Holder counterpart of the texture open; the same permit rules apply.
     */
    public void open(String cameraId, SurfaceHolder surfaceHolder) {
        MyCamera.setSystemProp();

        mSpecificCameraId = cameraId;
        mSurfaceHolder = surfaceHolder;
        mSurfaceTexture = null;
        try {
            if (mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                LogUtils.e(TAG, "MyCamera2  open(cameraid, SurfaceHolder)  Camera ID: " + cameraId);
                openDevice();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "MyCamera2  open(cameraid, SurfaceHolder)  Camera ID: " + cameraId + " Exception!!");
        }
    }

    /**
     * Waits for any pending open to finish. It then closes the session before the device, and the
     * readers, texture surface and shared memory last. The permit is always handed back in finally.
     */
    private void closeCamera() {
        LogUtils.e(TAG, "MyCamera2  closeCamera  Camera ID: " + mSpecificCameraId);
        try {
            mCameraOpenCloseLock.acquire();
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mImageReaderExtra != null) {
                mImageReaderExtra.close();
                mImageReaderExtra = null;
            }
            if (mTextureSurface != null) {
                mTextureSurface.release();
                mTextureSurface = null;
            }
            closeSharedMemory();
        }
        catch (Exception e) {
            return;
        }
        finally {
            mCameraOpenCloseLock.release();
        }
    }

    /** Opens the device with the permit taken; a throwing openCamera gives the permit back. */
    private void openDevice() throws Exception {
        // Set before openCamera, so a callback that runs at once on the background thread already
        // sees the pending flag.
        mOpenPending.set(true);
        try {
            mCameraManager.openCamera(mSpecificCameraId, mDeviceStateCallback, mBackgroundHandler);
        } catch (Exception e) {
            releaseOpenPermit();
            throw e;
        }
    }

    private void releaseOpenPermit() {
        // compareAndSet makes the release happen once per open, though several callbacks and the
        // failure path may all call this.
        if (mOpenPending.compareAndSet(true, false)) {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Both fields end null even when called twice, and a descriptor close failure is printed
     * without stopping the file close.
     */
    private void closeSharedMemory() {
        try {
            if (mParcelFileDescriptor != null) {
                mParcelFileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mParcelFileDescriptor = null;
        if (mMemoryFile != null) {
            mMemoryFile.close();
            mMemoryFile = null;
        }
    }

    /**
     * Returns early when the thread exists, so repeated start calls share one thread and handler.
     */
    private void startBackgroundThread() {
        if (mBackgroundThread != null) {
            return;
        }

        String platform = SystemProperties.get("sys.fyt.platform", "");
        if (TextUtils.isEmpty(platform)) {
            platform = SystemProperties.get("ro.fyt.platform", "");
        }

        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * join waits for queued callbacks to finish before the fields are cleared; if interrupted, the
     * fields stay set and startBackgroundThread will not create a new thread.
     */
    private void stopBackgroundThread() {
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onOpened on the background thread. It builds mTargetSurfaces from the texture or
     * holder plus optional ImageReaders, all at the system-property size, and asks the device for
     * a session reported to mCaptureStateCallback. Any exception is logged and leaves no new
     * session.
     */
    public void configure() {
        try{

            int[] camera_SIZE = MyCameraUtil.getSystemPropSize();
            if(camera_SIZE[0]==990){
                camera_SIZE[0] = 960;
            }
            mPreviewSize = new Size(camera_SIZE[0], camera_SIZE[1]);
            mTargetSurfaces.clear();
            Surface s=null;
            if(mSurfaceTexture!=null){
                mSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                // The previous Surface wrapping a texture is released before a new one is made, so
                // reopening does not accumulate surfaces.
                if (mTextureSurface != null) {
                    mTextureSurface.release();
                }
                mTextureSurface = new Surface(mSurfaceTexture);
                s = mTextureSurface;

            }
            else if(mSurfaceHolder!=null){
                s = mSurfaceHolder.getSurface();
            }
            if(s!=null) {
                mTargetSurfaces.add(s);
            }
            // The main reader uses the preview size, mFormat and mMaxImages; the extra reader uses
            // its own size and holds a single image.
            if(MyCameraUtil.bAddImageReader) {
                mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), mFormat, mMaxImages);
                mImageReader.setOnImageAvailableListener(new OnImageAvailableListenerImpl(), mBackgroundHandler);
                mTargetSurfaces.add(mImageReader.getSurface());

                if(extraPreviewSize != null) {
                    mImageReaderExtra = ImageReader.newInstance(extraPreviewSize.x, extraPreviewSize.y, mFormat, 1);
                    mImageReaderExtra.setOnImageAvailableListener(new OnImageAvailableListenerImplExtra(), mBackgroundHandler);
                    mTargetSurfaces.add(mImageReaderExtra.getSurface());
                }
            }

            // With no targets no session is created and any old one is closed, so the device stays
            // open without streaming.
            if(mTargetSurfaces.size()>0) {
                mCameraDevice.createCaptureSession(mTargetSurfaces, mCaptureStateCallback, mBackgroundHandler);
            }
            else{
                if(mCaptureSession!=null){
                    mCaptureSession.close();
                    mCaptureSession=null;
                }
            }
        }
        catch (Exception e){
            LogUtils.e(TAG, "MyCamera2  configure  Camera ID: " + mSpecificCameraId + " Exception: " + e);
        }
    }

    /**
     * Returns null when no device is open or request creation fails, and callers must handle that.
     */
    public CaptureRequest.Builder getRequestBuilder(int templateType) {
        CaptureRequest.Builder builder = null;
        if (mCameraDevice != null) {
            try {
                builder = mCameraDevice.createCaptureRequest(templateType);
                builder.set(CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE, 1);
            } catch (Exception e) {

            }
        }
        return builder;
    }

    public boolean isCameraOpen() {
        return mCameraDevice != null;
    }

    /**
     * The flag is set before stop, so a preview runnable that runs afterwards does not restart the
     * camera.
     */
    public void shutDown(){
        bShutDown = true;
        stop();
    }

    /**
     * Only the latest runnable per surface type is kept; setPreview marks the previous one stopped
     * before replacing it.
     */
    Runnable_setPreviewSurfHolder2 runnable_setPreviewSurfHolder = null;
    Runnable_setPreviewSurfTexture2 runnable_setPreviewSurfTexture = null;
    /**
     * Stores the manager used by open, publishes id and degree through MyCameraUtil's static
     * fields, clears bShutDown and runs the new runnable on the calling thread. start and the
     * openCamera request therefore happen before this returns, which may block up to 2500 ms while
     * an earlier open or close holds the permit.
     */
    public void setPreview(CameraManager cameraManager, SurfaceHolder holder, int idVideo, int iDegree) {
        mCameraManager = cameraManager;
        MyCameraUtil.idVideo=idVideo;
        MyCameraUtil.iDegree=iDegree;
        bShutDown = false;
        try{
            if(runnable_setPreviewSurfHolder!=null){
                runnable_setPreviewSurfHolder.stopRun();
            }
            runnable_setPreviewSurfHolder = new Runnable_setPreviewSurfHolder2(holder);
            runnable_setPreviewSurfHolder.run();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Texture counterpart; any exception from the runnable is printed and the call returns
     * normally.
     */
    public void setPreview(CameraManager cameraManager, SurfaceTexture surface, int idVideo, int iDegree) {
        mCameraManager = cameraManager;
        MyCameraUtil.idVideo=idVideo;
        MyCameraUtil.iDegree=iDegree;
        bShutDown = false;
        try{
            if(runnable_setPreviewSurfTexture!=null){
                runnable_setPreviewSurfTexture.stopRun();
            }
            runnable_setPreviewSurfTexture = new Runnable_setPreviewSurfTexture2(surface);
            runnable_setPreviewSurfTexture.run();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These points are read by getBestSupportedSize only; configure itself uses the
     * system-property size.
     */
    public void setPreviewSize(Point val) {
        specificPreviewSize = val;
    }

    public void setPreviewSizeExtra(Point val) {
        extraPreviewSize = val;
    }

    public void setMaxPreviewSize(Point val) {
        maxPreviewSize = val;
    }

    public void setMinPreviewSize(Point val) {
        minPreviewSize = val;
    }
}
