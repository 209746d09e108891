/*
 * Holds the process-wide Application state: static singletons, system service handles and platform
 * ids that onCreate fills from a raw config resource, a content provider and reflection. onCreate
 * must run ReadApkId before it builds mStrZipFile, because the path embeds mStrApkID, and it calls
 * super.onCreate only after all statics are set. Static helpers keep JGridView row lists padded
 * with empty SparseArray placeholders up to getMaxRowDisp, and others reload list controls from
 * MyFolder lists. The rest are wrappers that start activities, services and ThreadMap threads with
 * exceptions caught and printed, plus device queries on system properties and reflection.
 */
package com.pelvoto.core.frame.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.WindowManager;

import com.pelvoto.core.frame.camera.MyCamera;
import com.pelvoto.core.frame.ctrl.JGridView;
import com.pelvoto.core.frame.ctrl.JListViewEx;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.page.IPageNotify;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.CrashLog;
import com.pelvoto.core.util.FuncUtils;
import com.pelvoto.core.util.IConnectedMain;
import com.pelvoto.core.util.IUiNotify;
import com.pelvoto.core.util.InterfaceApp;
import com.pelvoto.core.util.LogScreen;
import com.pelvoto.core.util.Markup;
import com.pelvoto.core.util.MyFolder;
import com.pelvoto.core.util.ThreadMap;
import com.pelvoto.core.util.share.ShareHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application implements InterfaceApp {
    public static AssetManager mAssetManager;
    public static String mStrApkID;
    public static MyApplication myApp;
    /**
     * These initial values equal the fallback defaults passed to ShareHandler.getInt in onCreate,
     * so each id keeps the same value whether or not the lookup succeeds.
     */
    public static int mIdPlatForm = 4;
    public static int mIdCustomer = 2;
    public static int mIdChip = 3;

    public static String mStrZipFile;
    public static String mStrZipTag;

    /**
     * Shared static registry of activities; getTopActivity scans it in insertion order.
     */
    public static ArrayList<MyActivity> mActs = new ArrayList<>();

    public static int sPage_Current = 0;
    public static int sPage_WillBe = 0;
    public static ActivityManager mActivityManager;
    public static ContentResolver mContentResolver;
    public static String mStrFolderAsset = null;

    public MyApplication() {
        // Assigned in the constructor rather than onCreate, so myApp and LogScreen.mContext are
        // usable as soon as the instance exists, before onCreate runs.
        myApp = this;
        LogScreen.mContext = myApp;
    }

    public void setAssetFolder(String strFolder) {
        // onCreate only reads this value, so it changes the zip path only if it is set before
        // onCreate builds mStrZipFile, for example by a subclass before it calls super.onCreate.
        mStrFolderAsset = strFolder;
    }

    public void ReadApkId() {
        // Any exception is swallowed, which leaves mStrApkID unchanged.
        try {
            int id = getResources().getIdentifier("conf_platform", "raw", getPackageName());
            if (id >= 0) {
                String strXml = FuncUtils.readStrFromStream(getResources().openRawResource(id));
                if (!TextUtils.isEmpty(strXml)) {
                    Markup xml = new Markup();
                    xml.ReadXML(strXml);
                    if (xml.IntoItem()) {
                        // Stops at the first item whose name attribute is "apkid" and whose value
                        // attribute is non-null; an apkid item without a value is skipped and the
                        // scan continues.
                        do {
                            String strTemp = xml.GetAttr("name");
                            if (strTemp != null && strTemp.equals("apkid")) {
                                String str = xml.GetAttr("value");
                                if (str != null) {
                                    mStrApkID = str;
                                    break;
                                }
                            }
                        } while (xml.NextItem());
                        // Runs after both a break and normal loop exit, so IntoItem is always
                        // paired with ExitItem.
                        xml.ExitItem();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onCreate() {
        CrashLog.getInstance(this);
        // Must come before the zip path is built below, since mStrApkID is part of that path.
        ReadApkId();

        String pkgName = getPackageName();
        int index = pkgName.lastIndexOf(".");
        if (index >= 0) {
            // Takes the last package segment as the tag: a package ending in ".radio" gives tag
            // "radio" and resource name "res_radio.ogg".
            mStrZipTag = pkgName.substring(index + 1);
        }

        String strResName = "res_" + mStrZipTag + ".ogg";

        boolean bFoundZip = false;
        // Prefers the copy under the mStrFolderAsset subfolder if that file exists, and otherwise
        // falls back to the same name directly under core_ogg.
        if (!TextUtils.isEmpty(mStrFolderAsset)) {
            mStrZipFile = "/oem/app/" + mStrApkID + "/assets/core_ogg/" + mStrFolderAsset + "/" + strResName;
            bFoundZip = new File(mStrZipFile).exists();
        }
        if (!bFoundZip) {
            mStrZipFile = "/oem/app/" + mStrApkID + "/assets/core_ogg/" + strResName;
        }

        mAssetManager = getAssets();
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mContentResolver = getContentResolver();

        // Each id is read in its own try block, so one failing lookup does not stop the others,
        // and a failed one keeps its prior value.
        try {
            mIdChip = ShareHandler.getInt(mContentResolver, 13, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mIdPlatForm = ShareHandler.getInt(mContentResolver, 10, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mIdCustomer = ShareHandler.getInt(mContentResolver, 9, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        FuncUtils.getDisplayMetrics(this);

        // mIsOldService is false unless changed before onCreate runs, so by default these Main
        // values are set on every start.
        if (!mIsOldService) {
            Main.DATA[7] = 1;
            Main.sAppIdRequest = 20;
        }

        if (Main.mConf_PlatForm == 5) {
            // Read by name through reflection, so a CamcorderProfile that lacks these constants
            // yields 0 rather than failing to build or link.
            MyCamera.QUALITY_CVBSP = getIntField("QUALITY_CVBSP", CamcorderProfile.class);
            MyCamera.QUALITY_CVBSN = getIntField("QUALITY_CVBSN", CamcorderProfile.class);
        }

        // Called last, after every static field above is populated.
        super.onCreate();
    }


    /**
     * Reads a static int field of the given class by name via reflection; 0 if not found.
     */
    public <T> int getIntField(String strField, Class<T> c) {
        int iRet = 0;
        Field[] fs = c.getDeclaredFields();
        for (Field f : fs) {
            try {
                if (f.getName().equals(strField)) {
                    // The Class object passed as the instance is ignored for static fields; a
                    // non-static field with a matching name throws, the exception is printed, and
                    // the loop ends with 0.
                    iRet = Integer.valueOf(f.getInt(c));
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iRet;
    }

    /**
     * Returns the first registered activity whose bTop flag is set, or null when none is or the
     * list is empty.
     */
    public MyActivity getTopActivity() {
        MyActivity act = null;
        Iterator<MyActivity> iterator = mActs.iterator();

        while (iterator.hasNext()) {
            MyActivity a = iterator.next();
            if (a.bTop) {
                act = a;
                break;
            }
        }

        return act;
    }

    public boolean isAppTop() {
        MyActivity act = getTopActivity();
        if (act == null) {
            return false;
        }
        return true;
    }

    /**
     * An out-of-range idx throws from the list; after the removal the list is padded with empty
     * rows so the grid still shows its full row count.
     */
    public static void remove(JGridView ctrl, int idx) {
        if (ctrl == null || ctrl.getList() == null) {
            return;
        }
        ctrl.getList().remove(idx);
        // getCount is evaluated once when i starts, so this adds exactly getMaxRowDisp minus the
        // starting count empty rows, and none if the count already meets or exceeds it.
        for (int i = ctrl.getCount(); i < ctrl.getMaxRowDisp(); i++) {
            SparseArray<String> map = new SparseArray<>();
            ctrl.getList().add(map);
        }
        ctrl.notifyDataSetChanged();
    }

    public static void clear(JGridView ctrl) {
        if (ctrl == null || ctrl.getList() == null) {
            return;
        }
        ctrl.getList().clear();
        for (int i = ctrl.getCount(); i < ctrl.getMaxRowDisp(); i++) {
            SparseArray<String> map = new SparseArray<>();
            ctrl.getList().add(map);
        }
        ctrl.notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter and does not pad; callers do both.
     */
    public static void add2GridView(JGridView ctrl, SparseArray<String> map) {
        if (ctrl == null) {
            return;
        }
        boolean bAdd = false;
        int iCount = ctrl.getCount();
        // Refills a placeholder only when the count is between 1 and getMaxRowDisp: for rows [A,
        // {}, {}] adding C gives [A, C, {}], whereas outside that range the map is appended.
        if (iCount > 0 && iCount <= ctrl.getMaxRowDisp()) {
            int i = 0;
            for (SparseArray<String> e : ctrl.getList()) {
                if (e.size() == 0) {
                    ctrl.getList().remove(i);
                    ctrl.getList().add(i, map);
                    bAdd = true;
                    // Breaking right after changing the list keeps the for-each iterator from
                    // advancing over the modified list, which would otherwise throw
                    // ConcurrentModificationException.
                    break;
                }
                i++;
            }
        }
        if (!bAdd) {
            ctrl.getList().add(map);
        }
    }

    public static void add(JGridView ctrl, SparseArray<String> map) {
        if (ctrl == null) {
            return;
        }
        add2GridView(ctrl, map);
        ctrl.notifyDataSetChanged();
    }

    public static void resetList(JGridView ctrl, List<SparseArray<String>> listRes) {
        if (ctrl == null) {
            return;
        }
        // Unlike the other JGridView helpers this does not check getList for null.
        ctrl.getList().clear();
        if (listRes != null) {
            for (SparseArray<String> res : listRes) {
                add2GridView(ctrl, res);
            }
        }
        for (int i = ctrl.getCount(); i < ctrl.getMaxRowDisp(); i++) {
            SparseArray<String> map = new SparseArray<>();
            ctrl.getList().add(map);
        }
        ctrl.notifyDataSetChanged();
    }

    public static void removeAll(JGridView ctrl, List<SparseArray<String>> listRes) {
        if (ctrl == null) {
            return;
        }
        // Entries are matched with List.removeAll, which compares by equals.
        ctrl.getList().removeAll(listRes);

        for (int i = ctrl.getCount(); i < ctrl.getMaxRowDisp(); i++) {
            SparseArray<String> map = new SparseArray<>();
            ctrl.getList().add(map);
        }
        ctrl.notifyDataSetChanged();
    }

    public static void addAll(JGridView ctrl, List<SparseArray<String>> listRes) {
        if (ctrl == null) {
            return;
        }
        // Appends onto the current rows without clearing, filling empty placeholders first through
        // add2GridView.
        if (listRes != null) {
            for (SparseArray<String> res : listRes) {
                add2GridView(ctrl, res);
            }
        }

        for (int i = ctrl.getCount(); i < ctrl.getMaxRowDisp(); i++) {
            SparseArray<String> map = new SparseArray<>();
            ctrl.getList().add(map);
        }
        ctrl.notifyDataSetChanged();
    }

    /**
     * List-view variant: copies the folders in directly, with no placeholder padding.
     */
    public static void resetList(JListViewEx ctrl, List<MyFolder> listRes) {
        if (ctrl == null) {
            return;
        }
        ctrl.getList().clear();
        if (listRes != null) {
            ctrl.getList().addAll(listRes);
        }
        ctrl.notifyDataSetChanged();
    }

    /**
     * Keeps getListFolder and getList parallel, so index i of each refers to the same folder; no
     * placeholder rows are added here.
     */
    public static void resetList_Folder(JGridView ctrl, List<MyFolder> listRes) {
        if (ctrl == null) {
            return;
        }

        ctrl.getList().clear();
        ctrl.getListFolder().clear();
        if (listRes != null) {
            for (MyFolder folder : listRes) {
                ctrl.getListFolder().add(folder);
                ctrl.getList().add(folder.map);
            }
        }

        ctrl.notifyDataSetChanged();
    }


    /**
     * Builds a new MyFolder per source entry, but the new folder shares the source's map object;
     * only the array container is new, filled with the source's elements.
     */
    public static void DeepCopy_FolderList(List<MyFolder> listSrc, List<MyFolder> listDst) {
        if (listSrc == null || listDst == null) {
            return;
        }

        // The destination is cleared first, so its previous contents are discarded even when
        // listSrc is empty.
        listDst.clear();

        MyFolder folderNew = null;
        for (MyFolder folder : listSrc) {
            folderNew = new MyFolder();
            folderNew.map = folder.map;
            folderNew.array.addAll(folder.array);
            listDst.add(folderNew);
        }
    }

    public void goHome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK is required because the activity is started from the application context
            // rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds no flags, so a caller passing an Intent without FLAG_ACTIVITY_NEW_TASK will have the
     * start fail here, and the exception is only printed.
     */
    public void startAct(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAct(Class<?> cls) {
        try {
            Intent intent = new Intent(myApp, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAct(String pkgName, String className) {
        try {
            Intent intent = new Intent();
            intent.setClassName(pkgName, className);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAct(String strAction) {
        try {
            Intent intent = new Intent();
            intent.setAction(strAction);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries a plain start first; if that throws, as Android does for background starts on API 26
     * and later, it retries as a foreground service, and the service must then call
     * startForeground. A second failure is swallowed.
     */
    public void startServiceSafely(Intent service) {
        try {
            startService(service);
        } catch (Exception e) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(service);
                }
            } catch (Exception e1) {
            }

        }

    }

    /**
     * Empty hook here; it has no effect unless overridden.
     */
    public void requestAppIdRight() {
    }

    public void onConnected_Main() {
    }

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Goes straight to a foreground start on API 26 and later, and ignores every failure.
     */
    public void startServiceSafely_Mobile(Intent service) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(service);
            } else {
                startService(service);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True as soon as any reported network is in the CONNECTED state; false when the manager or
     * the array is null or empty.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; ++i) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns null when mUi is null or when no page is registered under idPage.
     */
    public IPageNotify getPageNotify(MyUi mUi, int idPage) {
        IPageNotify iPn = null;
        if (mUi != null) {
            JPage page = mUi.mPages.get(idPage);
            if (page != null) {
                iPn = page.getNotify();
            }
        }
        return iPn;
    }

    public static void startThread(String strApp, String strCmd,
                                   Runnable run, boolean bRemoveOther, int priority) {
        // The ThreadMap key joins the two strings with an underscore, so ("radio", "play") becomes
        // "radio_play"; removeThread must be given the same pair to match it.
        ThreadMap.startThread(strApp + "_" + strCmd, run, bRemoveOther,
                priority);
    }

    public static void startThread(String strApp, String strCmd,
                                   Runnable run, boolean bRemoveOther, int priority,
                                   long delayMillis) {
        ThreadMap.startThread(strApp + "_" + strCmd, run, bRemoveOther,
                priority, delayMillis);
    }

    public static void removeThread(String strApp, String strCmd,
                                    Runnable run) {
        ThreadMap.removeThreadRunnable(strApp + "_" + strCmd, run);
    }

    /**
     * onCreate reads this flag, so it has to be set before then to skip the Main setup there.
     */
    public static boolean mIsOldService = false;

    // -------------------------------------------------------------------------------
    // BT_UI
    public static ArrayList<IUiNotify> mListUiNotify_Bt_786 = new ArrayList<IUiNotify>();
    // MAIN_UI
    public static ArrayList<IUiNotify> mListUiNotify_Main_786 = new ArrayList<IUiNotify>();
    // BT_UI
    public static ArrayList<IUiNotify> mListUiNotify_Bt = new ArrayList<IUiNotify>();
    // MAIN_UI
    public static ArrayList<IUiNotify> mListUiNotify_Main = new ArrayList<IUiNotify>();
    // SOUND_UI
    public static ArrayList<IUiNotify> mListUiNotify_Sound = new ArrayList<IUiNotify>();
    // SYS_UI
    public static ArrayList<IUiNotify> mListUiNotify_Sys = new ArrayList<IUiNotify>();
    // RADIO_UI
    public static ArrayList<IUiNotify> mListUiNotify_Radio = new ArrayList<IUiNotify>();
    // LOCATION_UI
    public static ArrayList<IUiNotify> mListUiNotify_Location = new ArrayList<IUiNotify>();
    // AMP_UI
    public static ArrayList<IUiNotify> mListUiNotify_Amp = new ArrayList<IUiNotify>();
    // DVR_UI
    public static ArrayList<IUiNotify> mListUiNotify_Dvr = new ArrayList<IUiNotify>();
    // DVD_UI
    public static ArrayList<IUiNotify> mListUiNotify_Dvd = new ArrayList<IUiNotify>();
    // IPOD_UI
    public static ArrayList<IUiNotify> mListUiNotify_Ipod = new ArrayList<IUiNotify>();
    // TV_UI
    public static ArrayList<IUiNotify> mListUiNotify_Tv = new ArrayList<IUiNotify>();
    // CANBUS_UI
    public static ArrayList<IUiNotify> mListUiNotify_Canbus = new ArrayList<IUiNotify>();

    public static ArrayList<IUiNotify> mListUiNotify_Canbox = new ArrayList<IUiNotify>();
    // GSENSOR_UI
    public static ArrayList<IUiNotify> mListUiNotify_Gsensor = new ArrayList<IUiNotify>();

    public static ArrayList<IUiNotify> mListUiNotify_Steer = new ArrayList<IUiNotify>();

    /**
     * These static lists outlive any single activity and are shared across the whole process.
     */
    public static ArrayList<IConnectedMain> mListConnectedMain = new ArrayList<IConnectedMain>();

    /**
     * Both stay null until onCreate assigns them.
     */
    public static WindowManager mWindowManager = null;
    public static AudioManager mAudioManager = null;

    public String getPlat() {
        // The sys property is checked first; the ro property is read only when the first is empty,
        // and the result is an empty string when neither is set.
        String strTmp = SystemProperties.get("sys.fyt.platform", "");
        if (TextUtils.isEmpty(strTmp)) {
            strTmp = SystemProperties.get("ro.fyt.platform", "");
        }
        return strTmp;
    }

    public String getDevice() {
        return SystemProperties.get("ro.product.device", "");
    }

    /**
     * Loads the package's generated R class, finds its nested styleable class and returns the
     * named public static int[]; returns null when the class or field is missing or reflection
     * throws.
     */
    public int[] getStyleableArrayId(String name) {
        try {
            Class<?> rClass = getClassLoader().loadClass(getPackageName() + ".R");
            Class<?>[] classes = rClass.getClasses();
            for (int i = 0; i < classes.length; i++) {
                Class<?> styleable = classes[i];
                if (styleable.getName().equals(getPackageName() + ".R$styleable")) {
                    Field[] fields = styleable.getFields();
                    for (int j = 0; j < fields.length; j++) {
                        if (fields[j].getName().equals(name)) {
                            return (int[]) fields[j].get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isFixVideoId(int id) {
        // Returns true for every id.
        return true;
    }

    /**
     * Empty hook here; a call has no effect unless overridden.
     */
    public void jumpAct(String name) {
    }

}
