package com.pelvoto.core.util;

import android.util.SparseArray;

import com.valdetra.module.IUiNotify;

/**
 * The listeners of all update codes of one module: one app UiNotifyEvent per code, taken from
 * the shared array or made when first needed.
 */
public class UiNotifyEvent {
	private final SparseArray<com.valdetra.module.UiNotifyEvent> mEvents = new SparseArray<com.valdetra.module.UiNotifyEvent>();

	private final com.valdetra.module.UiNotifyEvent[] mShared;

	public UiNotifyEvent() {
		this(new com.valdetra.module.UiNotifyEvent[0]);
	}

	/**
	 * Codes within the array use its events (index = code), so their listeners hear these
	 * updates too.
	 */
	public UiNotifyEvent(com.valdetra.module.UiNotifyEvent[] shared) {
		mShared = shared;
	}

	private synchronized com.valdetra.module.UiNotifyEvent event(int updateCode) {
		if (updateCode >= 0 && updateCode < mShared.length) {
			return mShared[updateCode];
		}
		com.valdetra.module.UiNotifyEvent event = mEvents.get(updateCode);
		if (event == null) {
			event = new com.valdetra.module.UiNotifyEvent(updateCode);
			mEvents.put(updateCode, event);
		}
		return event;
	}

	/**
	 * With update 1 the listener is called back at once with the last values of the code.
	 */
	public void addNotify(int updateCode, IUiNotify notify, int update) {
		event(updateCode).addNotify(notify, update);
	}

	/**
	 * Keeps the values of the code and calls its listeners, on the thread that calls it.
	 */
	public void updateNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
		event(updateCode).onNotify(ints, flts, strs);
	}
}
