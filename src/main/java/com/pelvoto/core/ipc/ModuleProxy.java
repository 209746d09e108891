package com.pelvoto.core.ipc;

import com.valdetra.ipc.RemoteModuleProxy;

/**
 * The framework's name for the app's RemoteModuleProxy: one toolkit module, calls dropped while
 * none is set.
 */
public class ModuleProxy extends RemoteModuleProxy {
}
