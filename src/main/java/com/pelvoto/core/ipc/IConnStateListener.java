package com.pelvoto.core.ipc;

import com.valdetra.module.ConnectionObserver;

/**
 * A module client told when the toolkit comes and goes, whose registration the app may replace.
 */
public interface IConnStateListener extends ConnectionObserver {
	void setRegisterModuleCallBack(IRegisterModuleCallBack registerModuleCallBack);
}
