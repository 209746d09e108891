/*
 * Receives module updates through a singleton Binder callback and filters them by module code and
 * payload before forwarding them to HandlerMain.update. Some codes need a non-null ints array of
 * at least a given length. Codes 12, 69 and 70 are further gated on DataMain.mConf_PlatForm, on
 * ints[1], and on whether a version file under /sys contains "Ls18" or "Lt18". Code 60 is never
 * forwarded and may instead send paired commands to DataCanbus.PROXY.
 */
package com.valdetra.module.main;

import android.os.RemoteException;
import android.util.Log;

import com.valdetra.carui.camera.MyCamera;
import com.valdetra.data.FFuncMain;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.module.canbus.DataCanbus;

import java.util.Arrays;

public class ModuleCallbackMain extends IModuleCallback.Stub {

	/**
	 * Built eagerly; the private constructor makes getInstance the only way to obtain it.
	 */
	private static final ModuleCallbackMain INSTANCE = new ModuleCallbackMain();

	private ModuleCallbackMain() {
	}

	public static ModuleCallbackMain getInstance() {
		return INSTANCE;
	}

	/**
	 * Passes when the array is non-null and has at least expectLen entries, so {3, 4} passes with
	 * 1 and null always fails.
	 */
	public boolean intsOk(int[] value, int expectLen) {
		if (value != null && value.length >= expectLen) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike intsOk, the length must match exactly, so {3, 4} fails with 1.
	 */
	public boolean intseqOk(int[] value, int expectLen) {
		if (value != null && value.length == expectLen) {
			return true;
		}
		return false;
	}

	@Override
	public void update(int module, int[] ints, float[] floats, String[] strings)
			throws RemoteException {
		// Codes outside 0 to 199 are dropped before logging.
		if (module < 0 || module >= 200) {
			return;
		}

		Log.v("scan", "7870 main updateCode   =  " + module + "---- ints = "
				+ Arrays.toString(ints));
		switch (module) {
		case 50:
		case 65:
		case 173:
		case 194:
		case 193:
			if (intsOk(ints, 1)) {
				HandlerMain.update(module, ints, floats, strings);
			}
			break;
		case 12:
			if (intsOk(ints, 1)) {
				if (DataMain.mConf_PlatForm == 14 || DataMain.mConf_PlatForm == 17) {
					// On platforms 14 and 17, an Ls18 or Lt18 build forwards any payload; other
					// builds need ints[1] == 2, so {x, 2} is forwarded and {x} is dropped.
					if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
						HandlerMain.update(module, ints, floats, strings);
					}else {
						if (intsOk(ints, 2) && ints[1] == 2) {
							HandlerMain.update(module, ints, floats, strings);
						}
					}
				}else {
					HandlerMain.update(module, ints, floats, strings);
				}
			}
			break;
		case 60:
			// This case reads ints[0] without intsOk, so a null or empty array throws here.
			switch (ints[0]) {
			// When bTop is set and the car id is listed, it sends command 37 with {16, 1} and then
			// {16, 0}; case 6 does the same with 17.
			case 5:
				if (FFuncMain.bTop) {
					switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
					case 983488:
					case 1180096:
					case 1245632:
					case 1311168:
					case 1376704:
					case 1442240:
					case 1704384:
					case 1769920:
					case 1835456:
					case 1900992:
					case 1966528:
					case 2032064:
					case 2097600:
					case 2163136:
						DataCanbus.PROXY.cmd(37, new int[] { 16, 1 }, null, null);
						DataCanbus.PROXY.cmd(37, new int[] { 16, 0 }, null, null);
						break;
					}
				}
				return;
			case 6:
				if (FFuncMain.bTop) {
					switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
					case 983488:
					case 1180096:
					case 1245632:
					case 1311168:
					case 1376704:
					case 1442240:
					case 1704384:
					case 1769920:
					case 1835456:
					case 1900992:
					case 1966528:
					case 2032064:
					case 2097600:
					case 2163136:
						DataCanbus.PROXY.cmd(37, new int[] { 17, 1 }, null, null);
						DataCanbus.PROXY.cmd(37, new int[] { 17, 0 }, null, null);
						break;
					}
				}
				return;
			default:
				return;
			}
		case 69:
		case 70:
			if (intsOk(ints, 1)) {
				if (DataMain.mConf_PlatForm == 14 || DataMain.mConf_PlatForm == 17) {
					if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
						// Ls18 and Lt18 builds need ints[1] == 11 except on platform 16. Other
						// builds need 2 on platforms 14 and 17, 2 or 0 on platform 16, and nothing
						// on the rest.
						if (intsOk(ints, 2) && ints[1] == 11) {
							HandlerMain.update(module, ints, floats, strings);
						}
					}else {
						if (intsOk(ints, 2) && ints[1] == 2) {
							HandlerMain.update(module, ints, floats, strings);
						}
					}
				}else if (DataMain.mConf_PlatForm == 16) {
					if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
						HandlerMain.update(module, ints, floats, strings);
					}else {
						if (intsOk(ints, 2) && (ints[1] == 2 || ints[1] == 0)) {
							HandlerMain.update(module, ints, floats, strings);
						}
					}
				}else {
					if (FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
						if (intsOk(ints, 2) && ints[1] == 11) {
							HandlerMain.update(module, ints, floats, strings);
						}
					}else {
						HandlerMain.update(module, ints, floats, strings);
					}
				}
			}
			break;
		case 174:
			if (intsOk(ints, 1)) {
				HandlerMain.update(module, ints, floats, strings);
				// Arrays shorter than 3 select 0 and store nothing; {0, 2, 40} sets NewValue0x33
				// to 40.
				switch (intsOk(ints, 3) ? ints[1] : 0) {
				case 1:
					MyCamera.NewValue0x31 = ints[2];
					break;
				case 2:
					MyCamera.NewValue0x33 = ints[2];
					break;
				case 3:
					MyCamera.NewValue8033 = ints[2];
					break;
				}
			}
			break;
		default:
			// Forwarded with no check on ints, so the handler may receive null.
			HandlerMain.update(module, ints, floats, strings);
			break;
		}
	}
}
