package com.pelvoto.core.ipc.module.main;

import com.valdetra.module.main.DataMain;

/**
 * The main module's values under the framework's name: the same DATA, platform and UI posting
 * as DataMain.
 */
public class Main extends DataMain {
}
