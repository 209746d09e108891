/*
 * Polls camera input status on a background thread and reports each input through a registered
 * callback. Callers fill a shared Vector of InputParam entries, then call startDetectThread. The
 * thread averages the entries' detectTime into one wait interval and asks each camera for status
 * on every pass. It then calls statusCB once per input index. A one-permit semaphore is held by
 * start and released by stop, so the wait between passes ends early on stop and join returns
 * promptly.
 */
package com.galrenex.qcarapi.helper;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;

import com.galrenex.qcarapi.cb.IQCarCamInStatusCB;
import com.galrenex.qcarapi.stream.QCarCamera;

import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@Keep
public class QCarCamInDetectHelper {
    private static final String TAG = "QCarDetectCamInsert";
    private static QCarCamInDetectHelper objDetectCamInst = null;
    private IQCarCamInStatusCB detectCallback;
    private Thread detectThread = null;
    volatile boolean isRuning = false;
    /**
     * Shared output array with four slots; detectCamInputStatus fills it and the loop reads it by
     * input index.
     */
    private boolean[] status = new boolean[4];
    private Semaphore semaphore = new Semaphore(1);

    public Vector<InputParam> inputParamVector;

    private QCarCamInDetectHelper(IQCarCamInStatusCB callback) {
        inputParamVector = new Vector<InputParam>();
        registerQCDetectCallback(callback);
    }

    @Keep
    public static synchronized QCarCamInDetectHelper getInstance(IQCarCamInStatusCB callback) {
        if (objDetectCamInst == null) {
            objDetectCamInst = new QCarCamInDetectHelper(callback);
        }
        return objDetectCamInst;
    }

    /**
     *@brief 注册回调
     */
    private void registerQCDetectCallback(IQCarCamInStatusCB cb) {
        detectCallback = cb;
    }


    /**
     * @brief 清空camera数组
     */
    public void clearInputParam(){
        inputParamVector.clear();
    }


    /**
     * @brief 清空指定Inputparam
     */
    public boolean clearInputParamWithParam(InputParam param){
        return  inputParamVector.remove(param);
    }

    /**
     * @brief 添加camera
     */
    public void setInputParam(InputParam inputParam){
        inputParamVector.add(inputParam);
    }

    @Keep
    public void startDetectThread() {
        try {
            // The single permit is held while the thread runs, so each tryAcquire in the loop
            // times out after the interval instead of returning at once.
            semaphore.acquire();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        detectThread = new Thread(new Runnable() {
            int detectInterval = 0;
            int lastStatus = 0;

            @SuppressLint("NewApi")
            @Override
            public void run() {
                for(InputParam inputParam: inputParamVector) {
                    if (inputParam.qCarCamera!= null) {
                        detectInterval += inputParam.detectTime;
                    }
                }
                // Computed once at thread start, so later added entries do not change it. The sum
                // covers only entries with a camera, but it is divided by all entries: entries of
                // 500 and 300 give 800/2 = 400. An empty vector uses the default 500.
                detectInterval = inputParamVector.isEmpty() ? new InputParam().detectTime : detectInterval/inputParamVector.size();
                while (isRuning) {
                    // Iterating a snapshot array lets other threads add or remove entries during a
                    // pass without a ConcurrentModificationException.
                    for (InputParam param: inputParamVector.toArray(new InputParam[0])) {
                        if (param.qCarCamera != null) {
                            lastStatus = param.qCarCamera.detectCamInputStatus(status, param.inputNum);
                            for (int index = 0; index < param.inputNum; index++) {
                                // A negative result marks every input of that camera as absent
                                // before it is reported.
                                if (lastStatus < 0){
                                    status[index] = false;
                                }
                                detectCallback.statusCB(param.qCarCamera.getCsiNum(),index, lastStatus,status[index]);
                            }
                        }
                    }
                    try {
                        // Succeeds only after stopDetectThread releases the permit. Releasing it
                        // again leaves it available for the next startDetectThread to acquire.
                        if (semaphore.tryAcquire(detectInterval, TimeUnit.MILLISECONDS)) {
                            semaphore.release();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        isRuning = true;
        detectThread.start();
    }

    @Keep
    public void stopDetectThread(){
        if(isRuning) {
            isRuning = false;
            // Wakes the waiting tryAcquire so the thread sees isRuning false without waiting out
            // the full interval.
            semaphore.release();
            try {
                detectThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }



    @Keep
    public static class  InputParam{
        public int inputNum; //摄像头num
        public QCarCamera qCarCamera; //camera对象
        public int detectTime = 500; //检测间隔时间
    }
}
