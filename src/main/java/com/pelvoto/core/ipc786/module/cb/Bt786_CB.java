/*
 * Receives IPC updates for one module through a binder callback stub and hands each one, wrapped
 * in a Runnable_Update, to Main.postRunnable_Ui so the work runs there rather than on the binder
 * thread. When that runnable runs, it dispatches on the command code: listed codes go to named
 * Bt786 handlers, code 13 goes to Bt.mUiNotifyEvent once IpcUtil.strsOk accepts its strings, and
 * every other code may cache its first int in the shared Bt.DATA array before notification.
 */
package com.pelvoto.core.ipc786.module.cb;

import android.os.RemoteException;

import com.pelvoto.core.ipc.module.main.Bt;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.ipc786.module.Bt786;
import com.pelvoto.core.util.IpcUtil;
import com.valdetra.ipc.ICallback;

public class Bt786_CB extends ICallback.Stub {
    /**
     * Eager singleton, built when the class loads, so every registration hands out the same stub.
     */
    private static Bt786_CB INSTANCE = new Bt786_CB();

    public static Bt786_CB getInstance() {
        return INSTANCE;
    }

    @Override
    public void update(int uiCmd, int[] uiParams, float[] fData,
                       String[] sData) throws RemoteException {
        // The arrays from the caller are kept by reference; nothing here copies them before the
        // runnable runs later.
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
            // Each case passes the full argument set on, so handlers receive uiCmd as well as the
            // payload.
            switch (uiCmd) {
                case 4:
                case 9:
                case 11:
                case 12:
                case 23:
                	Bt786.update(uiCmd, uiParams, fData, sData);
                    break;
                case 5:
                	Bt786.phoneNumber(uiCmd, uiParams, fData, sData);
                    break;
                case 6:
                	Bt786.devName(uiCmd, uiParams, fData, sData);
                    break;
                case 8:
                	Bt786.devPin(uiCmd, uiParams, fData, sData);
                    break;
                case 14:
                	Bt786.phoneName(uiCmd, uiParams, fData, sData);
                    break;
                case 15:
                	Bt786.localAddr(uiCmd, uiParams, fData, sData);
                    break;
                case 17:
                	Bt786.phoneAddr(uiCmd, uiParams, fData, sData);
                    break;
                case 13:
                    // Code 13 is dropped without any notification when IpcUtil.strsOk(sData, 2)
                    // rejects the strings.
                    if (IpcUtil.strsOk(sData, 2)) {
                    	Bt.mUiNotifyEvent.updateNotify(uiCmd, uiParams, fData, sData);
                    }
                    break;
                default:
                    // Only codes below 50 are cached, and only when uiParams passes
                    // IpcUtil.intsOk. For example, uiCmd 1 with uiParams {3} while Bt.DATA[1] is 0
                    // sets Bt.sLastPhoneState to 0 and Bt.DATA[1] to 3.
                    if (IpcUtil.intsOk(uiParams, 1)
                            && uiCmd < 50) {
                        if (uiParams[0] != Bt.DATA[uiCmd]) {
                            // sLastPhoneState moves only on a real change, so it holds the value
                            // from before the latest change and not simply the previous callback.
                            if (uiCmd == 1) {
                            	Bt.sLastPhoneState = Bt.DATA[uiCmd];
                            }
                            Bt.DATA[uiCmd] = uiParams[0];
                        }
                    }
                    // Notification is sent even when nothing was cached or the value was
                    // unchanged.
                    Bt.mUiNotifyEvent.updateNotify(uiCmd, uiParams, fData, sData);
                    break;
            }
        }
    }
}
