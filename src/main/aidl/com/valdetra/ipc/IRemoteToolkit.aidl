package com.valdetra.ipc;

import com.valdetra.ipc.IRemoteModule;

/** The head unit's toolkit service: hands out one module per id (main, canbus, sound, ...). */
interface IRemoteToolkit {
	IRemoteModule getRemoteModule(int id);
}
