/*
 * Receives IPC updates for the main module through a binder callback stub and posts each one,
 * wrapped in a runnable, through Main.postRunnable_Ui. When it runs, codes 0 to 99 are handled:
 * the listed ones go to Main786.update, and any other code stores its first int in the shared
 * Main.DATA array and then notifies Main.mUiNotifyEvent.
 */
package com.pelvoto.core.ipc786.module.cb;

import android.os.RemoteException;

import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.ipc786.module.Main786;
import com.pelvoto.core.util.IpcUtil;
import com.valdetra.ipc.ICallback;

public class Main786_CB extends ICallback.Stub {
    private static Main786_CB INSTANCE = new Main786_CB();

    public static Main786_CB getInstance() {
        return INSTANCE;
    }

    @Override
    public void update(int uiCmd, int[] uiParams, float[] fData,
                       String[] sData) throws RemoteException {
        Runnable_Update runnable_update = new Runnable_Update(uiCmd, uiParams,
                fData, sData);
        Main.postRunnable_Ui(false, runnable_update);
    }

    private class Runnable_Update implements Runnable {
        public int uiCmd;
        public int[] uiParams;
        public float[] fData;
        public String[] sData;

        public Runnable_Update(int uiCmd, int[] i, float[] f, String[] s) {
            this.uiCmd = uiCmd;
            uiParams = i;
            fData = f;
            sData = s;
        }

        @Override
        public void run() {
            // Codes outside 0 to 99 are ignored entirely, with no caching and no notification.
            if (uiCmd >= 0 && uiCmd < 100) {
                switch (uiCmd) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 11:
                    case 16:
                    case 25:
                        Main786.update(uiCmd, uiParams, fData, sData);
                        break;
                    default:
                        // Unlike the Bt callback, the value is stored without comparing it to the
                        // cached one.
                        if (IpcUtil.intsOk(uiParams, 1)) {
                            Main.DATA[uiCmd] = uiParams[0];
                        }
                        // Listeners are notified even when uiParams failed the check and nothing
                        // was stored.
                        Main.mUiNotifyEvent.updateNotify(uiCmd, uiParams, fData, sData);
                        break;
                }
            }
        }
    }
}
