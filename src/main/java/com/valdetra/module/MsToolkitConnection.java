/*
 * Keeps the single connection that all modules share: connect binds the service, and the two
 * ServiceConnection callbacks record or clear the toolkit, then pass it on. The observer list and
 * the current toolkit are guarded together by the list's lock. Observers are always called outside
 * that lock, from a copy, so a callback may add observers without changing the list while it is
 * being walked.
 */
package com.valdetra.module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valdetra.ipc.IRemoteToolkit;

import java.util.ArrayList;

/**
 * Binds the head unit's toolkit service and tells each observer when it connects and
 * disconnects; an observer added while connected is told at once.
 */
public class MsToolkitConnection implements ServiceConnection {
	public static final ComponentName TOOLKIT_SERVICE = new ComponentName("com.valdetra.ms",
			"com.valdetra.ms.ToolkitService");
	private static final MsToolkitConnection INSTANCE = new MsToolkitConnection();

	private final ArrayList<ConnectionObserver> mObservers = new ArrayList<ConnectionObserver>();
	private IRemoteToolkit mRemoteToolkit = null;

	private MsToolkitConnection() {
	}

	public static MsToolkitConnection getInstance() {
		return INSTANCE;
	}

	public void addObserver(ConnectionObserver observer) {
		if (observer == null) {
			return;
		}
		IRemoteToolkit toolkit;
		synchronized (mObservers) {
			// An observer added twice is kept once, but while connected it is told onConnected
			// again on each add.
			if (!mObservers.contains(observer)) {
				mObservers.add(observer);
			}
			// Reading the toolkit under the same lock as the add means an observer gets
			// onConnected exactly once: it is either in the copy that onServiceConnected takes or
			// sees the toolkit here.
			toolkit = mRemoteToolkit;
		}
		if (toolkit != null) {
			observer.onConnected(toolkit);
		}
	}

	public void connect(Context context) {
		Intent intent = new Intent();
		intent.setComponent(TOOLKIT_SERVICE);
		// BIND_AUTO_CREATE starts the service when it is not running; if the bind fails, no
		// observer is ever told anything.
		context.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		IRemoteToolkit toolkit = IRemoteToolkit.Stub.asInterface(service);
		ConnectionObserver[] observers;
		synchronized (mObservers) {
			mRemoteToolkit = toolkit;
			observers = mObservers.toArray(new ConnectionObserver[mObservers.size()]);
		}
		for (ConnectionObserver observer : observers) {
			observer.onConnected(toolkit);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		ConnectionObserver[] observers;
		synchronized (mObservers) {
			// Once this is cleared, observers added later get no onConnected until the service
			// connects again.
			mRemoteToolkit = null;
			observers = mObservers.toArray(new ConnectionObserver[mObservers.size()]);
		}
		for (ConnectionObserver observer : observers) {
			observer.onDisconnected();
		}
	}
}
