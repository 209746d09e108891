/*
 * Singleton binder callback for a five-slot remote module. Each incoming update is wrapped in a
 * Runnable_Update and posted through Main.postRunnable_Ui. That runnable drops slots outside 0..4
 * and passes the rest to updateNotify, which caches the first int in DATA and forwards changes to
 * mUiNotifyEvent. onConnected binds PROXY to remote module 0 and subscribes the singleton, and
 * onDisconnected unbinds PROXY.
 */
package com.pelvoto.core.ipc.module.main;

import android.os.RemoteException;

import com.pelvoto.core.ipc.IConnStateListener;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.ModuleProxy;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

public class RecordServer extends IModuleCallback.Stub implements IConnStateListener {

    public static IRegisterModuleCallBack mRegisterCallBack = null;

    private static RecordServer INSTANCE = new RecordServer();

    public static RecordServer getInstance() {
        return INSTANCE;
    }

    private RecordServer() {
    }

    public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();

    /**
     * what must be in 0..4 because DATA is indexed directly. Example: with DATA[2] = 7, ints {8}
     * stores 8 and notifies, ints {7} with null floats and strs is dropped, and ints {7} with a
     * string array still notifies.
     */
    public static void updateNotify(int what, int[] ints, float[] floats, String[] strs) {
        boolean bNotify = true;
        // When IpcUtil.intsOk rejects ints, DATA is left alone and the event is always forwarded.
        if (IpcUtil.intsOk(ints, 1)) {
            if (DATA[what] != ints[0]) {
                DATA[what] = ints[0];
            } else {
                // unchanged value: notify only if extra float/string data came along
                bNotify = !(floats == null && strs == null);
            }
        }
        if (bNotify) {
            mUiNotifyEvent.updateNotify(what, ints, floats, strs);
        }
    }

    public static ModuleProxy PROXY = new ModuleProxy();
    public static int[] DATA = new int[5];

    private class Runnable_Update implements Runnable {
        public int what;
        public int[] ints;
        public String[] strs;
        public float[] floats;

        public Runnable_Update(int what, int[] ints, float[] floats, String[] strs) {
            this.what = what;
            this.ints = ints;
            this.floats = floats;
            this.strs = strs;
        }

        @Override
        public void run() {
            // These bounds match DATA's length of 5, so updateNotify's direct indexing stays in
            // range.
            if (what >= 0 && what < 5) {
                updateNotify(what, ints, floats, strs);
            }
        }
    }

    @Override
    public void update(int what, int[] ints, float[] floats, String[] strings) throws RemoteException {
        // This only wraps the arguments; the range check and the DATA update happen later, when
        // the posted runnable runs.
        Main.postRunnable_Ui(false, new Runnable_Update(what, ints, floats, strings));
    }

    @Override
    public void onConnected(IRemoteToolkit tools) {
        try {
            PROXY.setRemoteModule(tools.getRemoteModule(0));
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed lookup leaves PROXY unchanged and skips registration.
            return;
        }

        RecordServer obsever = RecordServer.getInstance();
        if (mRegisterCallBack != null) {
            mRegisterCallBack.register(obsever);
        } else {

            // Slot 0 is not subscribed here; slots 1 to 4 are each registered with argument 1.
            for (int i = 1; i < 5; i++) {
                PROXY.register(obsever, i, 1);
            }

        }
    }

    @Override
    public void onDisconnected() {
        PROXY.setRemoteModule(null);
    }

    @Override
    public void setRegisterModuleCallBack(IRegisterModuleCallBack callBack) {
        // The field is static, so one callback is shared across the class and is used by the next
        // onConnected.
        this.mRegisterCallBack = callBack;
    }
}
