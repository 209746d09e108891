package com.pelvoto.core.ipc.module.main;

import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.module.main.DataMain;

/**
 * The main module's values under the framework's name: the same DATA, platform and UI posting
 * as DataMain.
 */
public class Main extends DataMain {
	/** The listeners of the main codes: DataMain's NOTIFY_EVENTS. */
	public static final UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent(NOTIFY_EVENTS);
}
