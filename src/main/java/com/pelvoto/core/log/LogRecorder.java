/*
 * Records this process's logcat output into files grouped by day. The first getInstance picks a
 * root under external storage when it is mounted, or under the app's files directory otherwise. It
 * then creates today's directory, or clears out old day directories if today's already exists, and
 * registers for media and date-change broadcasts. start() launches a RecordThread that runs cmds
 * through Runtime.exec, keeps only lines containing the pid, and writes them to timestamped .log
 * files rotated by size. On a date change, onReceive points logDirOfDay at the new day; the thread
 * uses it whenever it next opens a file.
 */
package com.pelvoto.core.log;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LogRecorder extends BroadcastReceiver {
    static final String LOGS_DIR = "autoLog";
     // 所有日志文件保留天数
    private static final int SDCARD_LOG_FILE_SAVE_DAYS = 5;
    /**
     * Created by the first getInstance; later calls return it and ignore their context.
     */
    private static LogRecorder instance = null;
    /**
     * Names each log file to the second.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Names the day directories, and expired() parses names back with it, so both uses must keep
     * the same pattern.
     */
    private SimpleDateFormat dirf = new SimpleDateFormat("yyyy-MM-dd");
    // log根目录
    String logOfApp = "";
    // 每天一个目录，这个是日志目录，根目录+时间
    String logDirOfDay = "";
    /**
     * Lines are kept only if they contain this number as text.
     */
    private int pid;
    private RecordThread workThread = null;
    // 单个日志文件大小上限
    private static final int LOF_FILE_SIZE = 512 * 1024;
    /**
     * Written by the worker thread; flushing happens at most about every 5000 ms of elapsed
     * realtime.
     */
    long lastFlush;

    /**
     * init runs before the receivers are registered, so logDirOfDay is set before any date change
     * can update it.
     */
    private LogRecorder(Context context) {
        // 确定日志目录
        init(context);

        pid = android.os.Process.myPid();

        // 注册一个广播接收器注册（挂载与取消）
        IntentFilter ifi = new IntentFilter();
        ifi.addAction(Intent.ACTION_MEDIA_MOUNTED);
        ifi.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media mount broadcasts carry a file URI, so without this scheme the filter would not
        // match them.
        ifi.addDataScheme("file");
        context.registerReceiver(this, ifi);

        // Date change has its own filter because it carries no data; adding the file scheme to it
        // would stop it matching.
        IntentFilter ifi2 = new IntentFilter();
        ifi2.addAction(Intent.ACTION_DATE_CHANGED);
        context.registerReceiver(this, ifi2);
    }

    /**
     * 日志目录初始化
     * 1.外部存储已挂载时使用外部存储根目录，否则使用应用私有目录，
     * 2.拼接包名目录，
     * 3.按日期格式化当天目录，
     * 4.目录不存在则创建，
     * 5.否则清理过期目录。
     */
    public void init(Context context) {
        // Dots become underscores so the package gives one directory name, e.g. "a.b.c" becomes
        // "a_b_c".
        String pkgName = context.getPackageName()
                .replace(".", "_");
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            logOfApp = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + LOGS_DIR + File.separator
                    + pkgName;
            logDirOfDay = logOfApp + File.separator
                    + dirf.format(new Date());
        } else {
            logOfApp = context.getFilesDir()
                    .getAbsolutePath() + File.separator + LOGS_DIR
                    + File.separator + pkgName;
            logDirOfDay = logOfApp + File.separator
                    + dirf.format(new Date());
        }

        File logDir = new File(logDirOfDay);
        // Cleanup runs only when today's directory already exists, so the first start on a new day
        // skips it.
        if (!logDir.exists())
            logDir.mkdirs();
        else
            cleanUpWaste();
    }

    public static LogRecorder getInstance(Context context) {
        if (instance == null)
            instance = new LogRecorder(context);
        return instance;
    }

    /**
     * 开启log记录线程
     */
    public void start() {
        // Calling start again while a thread is held does nothing; after stop, a new thread opens
        // a new file.
        if (workThread == null) {
            workThread = new RecordThread();
            workThread.start();
        }
    }

    public void stop() {
        // stop only clears a flag, so the old thread can stay blocked in readLine until logcat
        // emits another line.
        if (workThread != null) {
            workThread.stopLogs();
            workThread = null;
        }
    }

    /**
     * 挂载时，取消时，切换状态出现日期:进行处理，
     * 1.挂载时，
     * 2.卸载时，
     * 3.切换状态出现日期时：logDirOfDay :logOfApp+日期
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? "" : intent.getAction();
        Log.e("LogRecord", "  onReceive :  " + intent.toString());
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {

        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {

        } else if (Intent.ACTION_TIME_TICK.equals(action)) {

        } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
            // The directory is created right away; the running thread switches to it only when it
            // next opens a file, after rotation or a logcat restart.
            logDirOfDay = logOfApp + File.separator + dirf.format(new Date());
            new File(logDirOfDay).mkdirs();
        }
    }

    // 清理废弃的目录
    void cleanUpWaste() {
        File logDir = new File(logOfApp);
        File[] flist = logDir.listFiles();
        // Each old day directory is deleted one level deep: its files first, then the directory,
        // because File.delete removes only empty directories.
        for (File f : flist) {
            // Plain files and names that do not parse as dates are kept.
            if (f.isDirectory() && expired(f.getName())) {
                File[] logs = f.listFiles();
                if (logs != null)
                    for (File log : logs)
                        log.delete();
                f.delete();
            }
        }
    }

    // 判断是否过期,当天的日志判断出来是false
    public boolean expired(String days) {
        // The cutoff is now minus five days, keeping the current time of day. A directory named
        // for five days ago parses to midnight of that day, which is before the cutoff, so it is
        // expired; today's parses to midnight today and is kept.
        Calendar expriedDay = Calendar.getInstance();
        expriedDay.add(Calendar.DAY_OF_MONTH, -SDCARD_LOG_FILE_SAVE_DAYS);
        Date expriedDate = expriedDay.getTime();
        boolean isExp = false;
        try {
            Date date = dirf.parse(days);
            isExp = date.before(expriedDate);
        } catch (ParseException e) {
        }
        return isExp;
    }

    private class RecordThread extends Thread {
        private BufferedReader mReader = null;
        private boolean isRecording = true;
        // 当前所在的进程下的logcat
        String cmds = null;
        private FileOutputStream out = null;
        private Process proc;
        int size = 0;

        /**
         * The first file opens in the current day's directory. If that fails, out stays null and
         * run opens one on the first kept line.
         */
        public RecordThread() {
            // 按天记录，按大小轮训
            try {
                out = new FileOutputStream(new File(logDirOfDay,
                        df.format(new Date()) + ".log"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            cmds = "logcat  *:I | grep " + pid;

        }

        public void stopLogs() {
            isRecording = false;
        }

        @Override
        public void run() {
            // The outer loop restarts logcat whenever its stream ends or an exception escapes,
            // until stopRecording clears isRecording; each restart gets a fresh file because
            // finally closes out.
            while (true) {
                if (!isRecording) {
                    break;
                }
                try {
                    proc = Runtime.getRuntime().exec(cmds);
                    lastFlush = SystemClock.elapsedRealtime();
                    mReader = new BufferedReader(new InputStreamReader(
                            proc.getInputStream()), 1024);
                    String line = null;
                    while (isRecording) {
                        line = mReader.readLine();
                        if (line == null) {
                            break;
                        }

                        // 重新创建日志文件
                        if (out == null) {
                            out = new FileOutputStream(
                                    new File(logDirOfDay, df
                                            .format(new Date()) + ".log"));
                        }
                        if (!isRecording) {
                            break;
                        }
                        // The length is taken before the newline is appended, so size does not
                        // count newlines.
                        int ret = line.length();
                        if (ret == 0) {
                            continue;
                        }
                        if (out != null
                                && line.contains(String.valueOf(pid))) {
                            line = new StringBuilder(line).append("\n")
                                    .toString();
                            out.write(line.getBytes());
                            size += ret;
                            // Flushing is throttled to once per 5000 ms instead of once per line.
                            if (SystemClock.elapsedRealtime() - lastFlush >= 5000) {
                                out.flush();
                                lastFlush = SystemClock.elapsedRealtime();
                            }
                            // 避免文件过大，重新写一个文件，当前文件刷新，关闭。
                            if (size >= LOF_FILE_SIZE) {
                                out.flush();
                                out.close();
                                out = null;
                                size = 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Destroying the process and closing the reader and file here ensures each
                    // pass of the outer loop starts from nothing.
                    if (proc != null) {
                        proc.destroy();
                        proc = null;
                    }
                    if (mReader != null) {
                        try {
                            mReader.close();
                            mReader = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mReader = null;
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        out = null;
                    }
                }
            }
        }
    }

}
