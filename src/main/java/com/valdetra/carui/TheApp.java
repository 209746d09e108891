/*
 * Sets up process-wide state when the app starts and offers static helpers for the rest of the
 * code. onCreate stores the singleton, opens the "user_data" preferences, reads the platform
 * property and two ShareHandler values into Config, then posts init to a main-looper Handler. init
 * runs once onCreate has returned: it registers three module observers, connects the toolkit, and
 * records the screen size. The static posting helpers, isAppTop and the preference methods depend
 * on fields that onCreate fills.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.view.WindowManager;

import com.valdetra.data.Config;
import com.valdetra.module.MsToolkitConnection;
import com.valdetra.module.canbus.ConnectionCanbus;
import com.valdetra.module.main.ConnectionMain;
import com.valdetra.module.main.DataMain;
import com.valdetra.module.sound.ConnectionSound;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import share.ShareHandler;

public class TheApp extends Application {
	public static Activity displayAct = null;
	/**
	 * When false, delayIsDone skips the clock check and returns true on every call, which turns
	 * the throttle off.
	 */
	public static boolean mIsDelay = true ;
    /**
     * Both timestamps are static, so every caller of delayIsDone shares one throttle window.
     */
    private static long mCurMillis = 0;
	private static long mLastMillis = 0;
	public static Handler sHandler = null;
	private static ActivityManager sActivityManager;
	public static TheApp mInst = null;
	public static TheApp getInstance() {
		return mInst;
	}

	/**
	 * sHandler is created only in onCreate, so these helpers depend on onCreate having run; a null
	 * Runnable is ignored.
	 */
	public static void postDelayed(Runnable r, int n) {
		if (r != null) {
			sHandler.postDelayed(r, n);
		}
	}

	public static void removeCallbacks(Runnable r) {
		if (r != null) {
			sHandler.removeCallbacks(r);
		}
	}

	/**
	 * Removing first leaves at most one pending copy of r, so a second call within n ms pushes the
	 * run back instead of queuing a second run.
	 */
	public static void postDelayedSingle(Runnable r, int n) {
		if (r != null) {
			sHandler.removeCallbacks(r);
			sHandler.postDelayed(r, n);
		}
	}

    /**
     * Returns true at most once per window. With time 500 and mLastMillis 1000, a call at 1400
     * gives 400, which is not above 500, so it returns false; a call at 1600 returns true and
     * moves mLastMillis to 1600.
     */
    public static boolean delayIsDone(int time) {
        boolean ret = false;
        if (mIsDelay) {
            mCurMillis = SystemClock.uptimeMillis();
            if (mCurMillis - mLastMillis > time) {
                mLastMillis = mCurMillis;
                ret = true;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * readLine drops line terminators, so "a\nb" comes back as "ab". A null stream yields null,
     * and so does any read error, because res is set only after the loop ends. The reader and the
     * stream are closed in every case.
     */
    public static String readStrFromStream(InputStream is) throws IOException {
		String res = null;
		if (is != null) {
			InputStreamReader isr = null;
			BufferedReader br = null;
			try {
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				StringBuffer buffer = new StringBuffer();
				String line;
				while ((line = br.readLine()) != null) {
					buffer.append(line);
				}
				res = buffer.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				if (isr != null) {
					try {
						isr.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e2) {
						e2.printStackTrace();

					}
				}
			}
		}
		return res;
	}

	public void ReadConf() {

		// If the property is unset, the empty string is passed on to DataMain.initPlatForm.
		String strForm = SystemProperties.get("ro.fyt.realplatform", "");
		Log.v("scan", "ro.fyt.realplatform = " + strForm);
		DataMain.initPlatForm(strForm);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance works in everything onCreate and init go on to call.
		mInst = this;
		mSp = getSharedPreferences(USER_DATA_KEY, MODE_PRIVATE);
		sActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		ReadConf();
		ContentResolver contentResolver = getApplicationContext()
                .getContentResolver();
		Config.customerId = ShareHandler.getInt(contentResolver,
                9, 2);
		Config.mPlatform = ShareHandler.getInt(contentResolver,
                10, 4);
		// Posting init rather than calling it directly delays the module connection until after
		// onCreate has returned.
		sHandler = new Handler(Looper.getMainLooper());
		sHandler.post(init);
	}

	public static SharedPreferences mSp;
    private static final String USER_DATA_KEY = "user_data";
    public void saveIntValue(String tag, int value) {
        if (mSp != null) {
            SharedPreferences.Editor editor = mSp.edit();
            editor.putInt(tag, value);
            // commit writes synchronously and its result is ignored; when mSp is null the value is
            // silently dropped.
            editor.commit();
        }
    }

    public int getIntValue(String tag, int defaultValue) {
        return mSp.getInt(tag, defaultValue);
    }

	Runnable init = new Runnable() {
		public void run() {
			// The three observers are registered before connect is called, so each one is in place
			// when the connection starts.
			MsToolkitConnection.getInstance().addObserver(
					ConnectionCanbus.getInstance());
			MsToolkitConnection.getInstance().addObserver(
					ConnectionSound.getInstance());
			MsToolkitConnection.getInstance().addObserver(
					ConnectionMain.getInstance());
			MsToolkitConnection.getInstance().connect(getApplicationContext());
			sticInit();
		}
	};

	/**
	 * Filled by sticInit with the default display's width and height; both stay 0 until init has
	 * run.
	 */
	public static int mCX = 0;
	public static int mCY = 0;
	private WindowManager mWindowManager;

	private void sticInit() {
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		mCX = mWindowManager.getDefaultDisplay().getWidth();
		mCY = mWindowManager.getDefaultDisplay().getHeight();
	}

	public static boolean isAppTop(){
		boolean bOnTop = false;
		int topApp = 1;
		List<ActivityManager.RunningTaskInfo> tasks = sActivityManager.getRunningTasks(topApp);
		if (tasks != null && tasks.size() > 0){
			// Compares this app's package with the base activity of the single task that
			// getRunningTasks(1) returns, which is the front task; an empty list gives false.
			bOnTop = getInstance().getPackageName().equals(tasks.get(0).baseActivity.getPackageName());
		}
		return bOnTop;
	}

}
