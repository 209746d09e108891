/*
 * Singleton binder callback that mirrors up to ten integer values from a remote module and relays
 * their updates to UI listeners. On connection it points the shared PROXY at remote module 0 and
 * subscribes itself, through an installed registrar if present, otherwise for codes 0-9. Updates
 * are applied on the UI thread, where the first int is cached in DATA by code and mUiNotifyEvent
 * is told.
 */
package com.pelvoto.core.ipc.module.unicar;

import android.os.RemoteException;

import com.pelvoto.core.ipc.IConnStateListener;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.ModuleProxy;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

public class UniCar extends IModuleCallback.Stub implements IConnStateListener{

    public static IRegisterModuleCallBack mRegisterCallBack = null;
    private static UniCar INSTANCE = new UniCar();
    public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
    public static ModuleProxy PROXY = new ModuleProxy();
    public static int[] DATA = new int[10];


    public static UniCar getInstance() {
        return INSTANCE;
    }
    private UniCar() {
    }

    @Override
    public void update(final int updateCode, final int[] ints, final float[] flts, final String[] strs) throws RemoteException {
        // Binder calls arrive off the UI thread, so DATA and the listeners are touched only from
        // the posted runnable.
        Main.postRunnable_Ui(false, new Runnable() {
            @Override
            public void run() {
                // Only codes 0-9 fit DATA, so others such as 10 are dropped without any
                // notification.
                if (updateCode >=0 && updateCode < 10) {
                    if (IpcUtil.intsOk(ints, 1)) {
                        // Only the first int is cached, but the notification below still goes out
                        // when this check fails.
                        DATA[updateCode] = ints[0];
                    }
                    mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
                }
            }
        });
    }

    @Override
    public void onConnected(IRemoteToolkit toolkit) {
        try {
            PROXY.setRemoteModule(toolkit.getRemoteModule(0));
            IModuleCallback callback = UniCar.getInstance();
            if (mRegisterCallBack != null) {
                mRegisterCallBack.register(callback);
            } else {
                // Codes 0-9 match the DATA slots.
                for (int i = 0; i < 10; i++) {
                    PROXY.register(callback, i, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        PROXY.setRemoteModule(null);
    }

    @Override
    public void setRegisterModuleCallBack(IRegisterModuleCallBack registerModuleCallBack) {
        // This only takes effect if set before onConnected, where the registration path is chosen.
        mRegisterCallBack = registerModuleCallBack;
    }
}
