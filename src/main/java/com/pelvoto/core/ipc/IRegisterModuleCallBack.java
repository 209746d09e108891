package com.pelvoto.core.ipc;

import com.valdetra.ipc.IModuleCallback;

/**
 * Lets the app choose which update codes a module client registers its callback for, in place
 * of the client's own list.
 */
public interface IRegisterModuleCallBack {
	void register(IModuleCallback callback);
}
