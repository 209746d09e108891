/*
 * Gates android.util.Log calls: a message is logged and also passed to LogPreview.show only when
 * logging is switched on, the call's level is at least logLevel, and its tag was added with
 * enableTag. All switches are static, so settings apply to every caller. It also offers entry
 * points that open LogPreview and start LogRecorder when a given switch file exists.
 */
package com.pelvoto.core.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class LogUtils {
    /**
     * Only true is ever stored; disEnableTag removes the key, so a tag is either present with true
     * or absent.
     */
    static HashMap<String, Boolean> usedTags = new HashMap<String, Boolean>();
    static boolean enable = false;
    /**
     * The default of VERBOSE lets every level through once logging is enabled and the tag is
     * registered.
     */
    static int logLevel = Log.VERBOSE;
    static boolean smallpox = false;

    /**
     * 是否开启日志
     */
    public static void setEnable(boolean isDebug) {
        enable = isDebug;
    }

    public static void enableAll(boolean enableAll) {
        smallpox = enableAll;
    }

    /**
     * 是否打开日志监听窗口，方便观察日志
     */
    public static void setShowSwitch(Context context, String enable) {
        LogPreview.getInstance(context, enable);
    }

    /**
     * 指定的开关文件存在时开始记录日志，将日志输出到日志文件，方便一段时间的日志查看
     */
    public static void setLogRecordSwitch(Context context, String enable) {
        // The argument is a file path. Recording starts only if that file exists at call time, and
        // nothing here stops recording if it disappears later.
        File file = new File(enable);
        if (file.exists()) {
            LogRecorder.getInstance(context).start();
        }
    }

    /**
     * 设置日志显示级别
     *
     * @param verbose 日志级别，如 android.util.Log.VERBOSE
     */
    public static void setLogLevel(int verbose) {
        logLevel = verbose;
    }

    /**
     * 显示的过滤日志TAG
     */
    public static void enableTag(String... string) {
        for (String tag : string) {
            Boolean flag = usedTags.get(tag);
            // Registering a tag more than once has no further effect.
            if (flag == null || flag == false) {
                usedTags.put(tag, true);
            }
        }
    }

    /**
     * 关闭过滤日志TAG
     */
    public static void disEnableTag(String... string) {
        for (String tag : string) {
            // Unknown tags are ignored.
            if (usedTags.containsKey(tag)) {
                usedTags.remove(tag);
            }
        }
    }

    public static void e(String Tag, String msg) {
        if (isEnable(Log.ERROR, Tag)) {
            Log.e(Tag, msg);
            LogPreview.show(msg);
        }
    }

    public static void v(String Tag, String msg) {
        if (isEnable(Log.VERBOSE, Tag)) {
            Log.v(Tag, msg);
            LogPreview.show(msg);
        }
    }

    public static void d(String Tag, String msg) {
        if (isEnable(Log.DEBUG, Tag)) {
            Log.d(Tag, msg);
            LogPreview.show(msg);
        }
    }

    public static void i(String Tag, String msg) {
        if (isEnable(Log.INFO, Tag)) {
            Log.i(Tag, msg);
            LogPreview.show(msg);
        }
    }

    /**
     * Example: with enable true and logLevel INFO (4), a d() call at DEBUG (3) fails 4 <= 3 and is
     * dropped, while e() at ERROR (6) passes. Any tag never passed to enableTag returns false,
     * even when the other checks pass.
     */
    static Boolean isEnable(int level, String tag) {
        Boolean enabled = false;
        if (enable && logLevel <= level) {
            Boolean flag = usedTags.get(tag);
            if (flag != null) {
                enabled = flag;
            }
        }
        return enabled;
    }


}
