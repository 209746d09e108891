/*
 * Holds the sound module's proxy, which ConnectionSound sets and clears.
 */
package com.valdetra.module.sound;

import com.valdetra.ipc.RemoteModuleProxy;

public class DataSound {
	public static final RemoteModuleProxy PROXY = new RemoteModuleProxy();
}
