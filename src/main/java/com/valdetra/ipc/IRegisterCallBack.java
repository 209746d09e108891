package com.valdetra.ipc;

/**
 * Lets a client choose which update codes it registers its callback for.
 */
public interface IRegisterCallBack {
	void register(ICallback callback);
}
