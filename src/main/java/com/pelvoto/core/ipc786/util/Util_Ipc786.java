/*
 * Holds a shared IRegisterCallBack whose register ignores the callback passed in.
 */
package com.pelvoto.core.ipc786.util;

import com.valdetra.ipc.ICallback;
import com.valdetra.ipc.IRegisterCallBack;

public class Util_Ipc786 {

    public static IRegisterCallBack mRegister_Null_786 = new IRegisterCallBack() {
        @Override
        public void register(ICallback callback) {
        }
    };
}
