package com.valdetra.module;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The listeners of one update code, with the values of its last update.
 */
public class UiNotifyEvent {
	public static final Handler HANDLER_UI = new Handler(Looper.getMainLooper());

	private final int mUpdateCode;
	private final ArrayList<IUiNotify> mNotifies = new ArrayList<IUiNotify>();
	private int[] mInts;
	private float[] mFlts;
	private String[] mStrs;

	public UiNotifyEvent(int updateCode) {
		mUpdateCode = updateCode;
	}

	/**
	 * Registers only; the listener hears the next update.
	 */
	public void addNotify(IUiNotify notify) {
		addNotify(notify, 0);
	}

	/**
	 * With update 1 the listener is called back at once with the last values of this code.
	 */
	public void addNotify(IUiNotify notify, int update) {
		if (notify == null) {
			return;
		}
		synchronized (mNotifies) {
			if (!mNotifies.contains(notify)) {
				mNotifies.add(notify);
			}
		}
		if (update == 1) {
			notify.onNotify(mUpdateCode, mInts, mFlts, mStrs);
		}
	}

	public void removeNotify(IUiNotify notify) {
		synchronized (mNotifies) {
			mNotifies.remove(notify);
		}
	}

	/**
	 * Keeps the values and calls every listener; runs on the thread that calls it.
	 */
	public void onNotify(int[] ints, float[] flts, String[] strs) {
		mInts = ints;
		mFlts = flts;
		mStrs = strs;
		IUiNotify[] notifies;
		synchronized (mNotifies) {
			notifies = mNotifies.toArray(new IUiNotify[mNotifies.size()]);
		}
		for (IUiNotify notify : notifies) {
			notify.onNotify(mUpdateCode, ints, flts, strs);
		}
	}

	/**
	 * The same as onNotify, posted to the main thread.
	 */
	public void postNotify(final int[] ints, final float[] flts, final String[] strs) {
		HANDLER_UI.post(new Runnable() {
			@Override
			public void run() {
				onNotify(ints, flts, strs);
			}
		});
	}
}
