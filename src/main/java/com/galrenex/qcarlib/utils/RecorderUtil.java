/*
 * Builds file paths for recordings and snapshots on the storage root that StorageUtil finds, and
 * keeps a SQLite table of recording paths so the oldest ones can be deleted when free space runs
 * low. getVideoPath names a file under a temp folder, runs the space check, and stores the path
 * with the current time. updateVideoPath later renames a path out of temp and updates its stored
 * row. getLockVideoPath and getPicturePath build paths in their own subfolders without adding
 * rows. The table can be rebuilt from disk: forceUpdateScanDirectory does it in one call, while
 * scanDirectoryAndInsertRealize fills the shared storageFiles list that scanDirectoryAndInsert
 * later writes.
 */
package com.galrenex.qcarlib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMuxer;
import android.support.annotation.Keep;
import android.widget.Toast;

import com.galrenex.qcarapi.recorder.QCarEncParam;
import com.galrenex.qcarapi.stream.QCarCamera;
import com.galrenex.qcarapi.util.QCarError;
import com.galrenex.qcarapi.util.QCarLog;
import com.galrenex.qcarlib.db.DatabaseAccess;
import com.galrenex.qcarlib.db.RecorderSQLiteOpenHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@Keep
public class RecorderUtil {

    /**
     * Video type codes taken by getVideoPath, getLockVideoPath and getPicturePath; they are
     * separate from the 0/1 stream kind that getSuffixName takes.
     */
    public static final int MEDIA_VIDEO_TYPE_MIAN_STRAM = 0;
    public static final int MEDIA_VIDEO_TYPE_MERGE_STREAM = 1;
    public static final int MEDIA_VIDEO_TYPE_SUB_STREAM = 2;
    public static final int MEDIA_VIDEO_TYPE_COLLISION_STREAM = 3;
    public static final int MEDIA_VIDEO_TYPE_PICTURE_JPEG = 4;
    private static String TAG = RecorderUtil.class.getSimpleName();

    /**
     * Created lazily by getRsqliteHelper and used by every database step here; it is built from
     * the Context of the first call only, and later Contexts are ignored.
     */
    private static RecorderSQLiteOpenHelper rsqliteHelper = null;

    /**
     * Shared between calls, so scanDirectoryAndInsert sees whatever the last scan left, or an
     * empty list if no scan has run.
     */
    private static ArrayList<File> storageFiles = new ArrayList<>();

    private static boolean DEBUG = true;

    /**
     * Picks the file extension. For stream kind 0, outputFormat decides: MPEG-4 gives ".mp4" and
     * the release-specific TS value gives ".ts". For kind 1 the mime string decides, e.g.
     * "video/hevc" gives ".h265". Everything else gives ".mp4".
     */
    public static String getSuffixName(String mime, int streamNumType, int outputFormat) {
        int OUTPUT_FORMAT_AAC_TS;
        String currentVersion = android.os.Build.VERSION.RELEASE;
        // The TS constant compared with outputFormat is chosen by the exact release string, so any
        // string not listed in a case lands in default.
        switch(currentVersion){
            case "9": {
                OUTPUT_FORMAT_AAC_TS = 4; //9.0
                break;
            }
            case "10":
            case "11":
            case "12":
            case "13":
            case "14": {
                OUTPUT_FORMAT_AAC_TS = 5; //10.0-14.0
                break;
            }
            case "7": {
                OUTPUT_FORMAT_AAC_TS = 2; //7.0
                break;
            }
            // Unlisted releases use 5 and log an error, then continue through the suffix choice as
            // usual.
            default: {
                OUTPUT_FORMAT_AAC_TS = 5;
                QCarLog.e(QCarLog.LOG_MODULE_RECORDER, TAG, "illegal android version:" + currentVersion);
            }
        }
        String prefix;
        if (streamNumType == 0) {//main stream
            if (outputFormat == MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) {
                prefix = ".mp4";
            }else if (outputFormat == OUTPUT_FORMAT_AAC_TS){
                prefix = ".ts";
            }else {
                prefix = ".mp4";
            }
        }else if (streamNumType == 1) {//sub stream
            // "hevc" does not contain "avc", so the two mime tests cannot both match.
            if (mime.contains("avc")) {
                prefix = ".h264";
            }else if (mime.contains("hevc")) {
                prefix = ".h265";
            }else {
                prefix = ".mp4";
            }
        }else {
            prefix = ".mp4";
        }
        return prefix;
    }

    public enum DataType {
        VIDEO_DATA_TYPE,
        AUDIO_DATA_TYPE;
    }

    /**
     * Formats in the default time zone as 14 digits, yyyyMMddHHmmss. Because it only resolves to
     * the second, two paths built for the same type, camera and channel within one second come out
     * identical.
     */
    public static String stampToDate(long timeStamp) {
        String date = null;
        //注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        date = sdf.format(new Date(timeStamp));
        return date;
    }

    /**
     * Synchronized so that two first calls running at once cannot create two helpers.
     */
    public synchronized static RecorderSQLiteOpenHelper getRsqliteHelper(Context context) {
        if (rsqliteHelper == null) {
            rsqliteHelper = new RecorderSQLiteOpenHelper(context, "recorder");
        }
        return rsqliteHelper;
    }

    /**
     * Returns a PathUtil whose path is set only on success. errorNo is -1 when no removable volume
     * is found and -2 when the space check fails. The folder is <root>/temp, or <root>/merge/temp
     * for merge streams; it is made with mkdirs if absent, and a failed mkdirs is only logged.
     */
    public static PathUtil getVideoPath(Context context, int videoType, QCarEncParam.EncVideoParam params) {

        PathUtil util = new PathUtil(null, 0);
        String path = "/sdcard/DCIM/err.stream";
        String storagePath = StorageUtil.getStoragePath(context, true);
        if (storagePath == null) {
            util.errorNo = -1;
            return util;
        }

        if (videoType == MEDIA_VIDEO_TYPE_MERGE_STREAM) {
            storagePath = storagePath+"/merge";
        }
        storagePath = storagePath + "/temp";
        File file = new File(storagePath);
        if (!file.exists()) {
            boolean ret = file.mkdirs();
            QCarLog.i(QCarLog.LOG_MODULE_COLLISION,TAG, "create temp video path：" + file + " ret = " + ret);
        }

        // Names follow <type>_<csiphyNum>_<channel>_<stamp><suffix>, e.g. main_1_2_<stamp>.mp4.
        // Merge names leave out the channel, and only the sub stream passes kind 1, so only its
        // suffix follows the encoder mime.
        if (videoType == MEDIA_VIDEO_TYPE_MIAN_STRAM)  {
            path = storagePath + "/main_" + params.getCsiphyNum() + "_"+ params.getChannel() + "_" +
                   stampToDate(System.currentTimeMillis()) + getSuffixName(params.getEncoderMineType(), 0, params.getStreamOutputFormat());

        }else if (videoType == MEDIA_VIDEO_TYPE_MERGE_STREAM) {
            path = storagePath + "/merge_" + params.getCsiphyNum() + "_" +
                   stampToDate(System.currentTimeMillis()) + getSuffixName(params.getEncoderMineType(), 0, params.getStreamOutputFormat());

        }else if (videoType ==MEDIA_VIDEO_TYPE_COLLISION_STREAM) {
            path = storagePath + "/collision_" + params.getCsiphyNum() + "_"+ params.getChannel() + "_" +
                   stampToDate(System.currentTimeMillis()) + getSuffixName(params.getEncoderMineType(), 0, params.getStreamOutputFormat());

        }else if (videoType == MEDIA_VIDEO_TYPE_SUB_STREAM) {
            path = storagePath + "/child_" + params.getCsiphyNum() + "_"+ params.getChannel() + "_" +
                   stampToDate(System.currentTimeMillis()) + getSuffixName(params.getEncoderMineType(), 1, params.getStreamOutputFormat());

        }else {
            // Unknown types get a fixed fallback path, which still goes through the space check
            // and, on success, into the table.
            path = "/sdcard/DCIM/err.stream";
        }
        QCarLog.i(QCarLog.LOG_MODULE_RECORDER,TAG, " getVideoPath path = " + path);

        // The space check measures the temp folder. The row is inserted here, when only the path
        // is known, with the current time as insertTime.
        if (checkSpaceAndDelete(context, storagePath, params.getCsiphyNum(), params.getChannel())) {
            getRsqliteHelper(context).insertRecorder(path, new Date().getTime());
            util.path = path;
        }else {
            util.errorNo = -2;
        }
        return util;
    }

    /**
     * Rebuilds the table from disk. The table is truncated first, so when no storage path is found
     * it is left empty. Files are inserted oldest first, each with its lastModified time as
     * insertTime, so row order follows file age.
     */
    public static void forceUpdateScanDirectory(Context context) {
        RecorderSQLiteOpenHelper helper = getRsqliteHelper(context);
        helper.truncateTable("recorder");
        String storagePath = StorageUtil.getStoragePath(context, true);
        if (storagePath == null) {
            QCarLog.i(QCarLog.LOG_MODULE_RECORDER,TAG, " forceUpdateScanDirectory sd/usb is out, could not got storage path");
            return;
        }else {
            // Cleared first because getStorageFilesSort appends to the list.
            storageFiles.clear();
            StorageUtil.getStorageFilesSort(storagePath, storageFiles);
        }

        // All inserts use the one handle opened here, and closeDatabase after the loop releases
        // it.
        SQLiteDatabase db = DatabaseAccess.getInstance(helper).openDatabase();
        for (File file : storageFiles) {
            ContentValues values = new ContentValues();
            values.put("recorderPath", file.getAbsolutePath());
            values.put("insertTime", file.lastModified());
            db.insert("recorder", null, values);
        }
        DatabaseAccess.getInstance(helper).closeDatabase();
    }

    /**
     * Must run after scanDirectoryAndInsertRealize. Unlike forceUpdateScanDirectory, it does not
     * truncate the table first.
     */
    public static void scanDirectoryAndInsert(Context context) {
        RecorderSQLiteOpenHelper helper = getRsqliteHelper(context);
        // Inserts whatever scanDirectoryAndInsertRealize last collected.
        helper.setScanDirectory(true);
        SQLiteDatabase db = DatabaseAccess.getInstance(helper).openDatabase();
        for (File file : storageFiles) {
            ContentValues values = new ContentValues();
            values.put("recorderPath", file.getAbsolutePath());
            values.put("insertTime", file.lastModified());
            db.insert("recorder", null, values);
        }
        DatabaseAccess.getInstance(helper).closeDatabase();
    }

    /**
     * Only collects and sorts files into storageFiles; nothing is written until
     * scanDirectoryAndInsert runs. When storage is missing, the list keeps its previous contents.
     */
    public static void scanDirectoryAndInsertRealize(Context context) {
        String storagePath = StorageUtil.getStoragePath(context, true);
        if (storagePath == null) {
            QCarLog.i(QCarLog.LOG_MODULE_RECORDER,TAG, " scanDirectoryAndInsertRealize sd/usb is out, could not got storage path");
            return;
        }else {
            //scan files by order
            storageFiles.clear();
            StorageUtil.getStorageFilesSort(storagePath, storageFiles);
        }
    }

    /**
     * Returns true when recording may go ahead. Sizes are in MB: with the defaults, deletion
     * starts only below 2048 MB free and then goes on until at least 2248 MB (2048 + 200) are
     * free. Each pass deletes the path returned by queryFirstRecorderPathAndDelete. A null result
     * means nothing is left to remove, so the error callback gets the space-limit code and false
     * is returned.
     */
    private static boolean checkSpaceAndDelete(Context context, String storagePath, int csiphyNum, int channel) {
        try {
            if (StorageUtil.getDiskCapacity(storagePath).getLeftSize() < StorageUtil.getCapacityLeftInSdcard()) {
                // delete the oldest recordings until the free space exceeds the limit plus a margin
                while (StorageUtil.getDiskCapacity(storagePath).getLeftSize() < (StorageUtil.getCapacityLeftInSdcard() + StorageUtil.getCapacityRemoveLimit())) {
                    String deletePath = getRsqliteHelper(context).queryFirstRecorderPathAndDelete();
                    if (deletePath == null) {
                        QCarLog.e(QCarLog.LOG_MODULE_RECORDER,TAG, " 内存卡满，录像不能启动");
                        if (QCarCamera.getOnErrorCB() != null) {
                            QCarCamera.getOnErrorCB().onError(QCarError.QCAR_ERROR_TYPE_AIS_ACTIVITY, QCarError.QCAR_ERROR_CODE_SPACELIMIT, QCarError.getErrTextByCode(QCarError.QCAR_ERROR_CODE_SPACELIMIT).getBytes(), csiphyNum, channel);
                        }
                        return false;
                    }else {
                        QCarLog.i(QCarLog.LOG_MODULE_RECORDER,TAG, " delete path = " + deletePath + " left capacity = " + StorageUtil.getDiskCapacity(storagePath).getLeftSize());
                    }
                }
            }
        } catch (IllegalArgumentException| NullPointerException e) {
            // StatFs throws IllegalArgumentException for a path it cannot stat. That and a
            // NullPointerException are both reported as an invalid recorder path, with camera and
            // channel -1 instead of the caller's values.
            e.printStackTrace();
            if (QCarCamera.getOnErrorCB() != null) {
                QCarCamera.getOnErrorCB().onError(QCarError.QCAR_ERROR_TYPE_AIS_ACTIVITY, QCarError.QCAR_ERROR_CODE_RECODER_PATH_INVALID, QCarError.getErrTextByCode(QCarError.QCAR_ERROR_CODE_RECODER_PATH_INVALID).getBytes(), -1, -1);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when the path has no "/temp" part or the rename succeeds, and -1 after three
     * failed renames spaced 10 ms apart. The row is updated only after a successful rename, so on
     * failure it still holds the temp path. Example: <root>/merge/temp/merge_1_<stamp>.mp4 becomes
     * <root>/merge/merge_1_<stamp>.mp4.
     */
    public static int updateVideoPath(Context context, String videoPath) {
        String updateVideoPath = StorageUtil.removeTempInPath(videoPath);
        if (!updateVideoPath.equals(videoPath)) {
            File oldFile = new File(videoPath);
            int i;
            for(i = 0;i < 3; i++) {
                if (oldFile.renameTo(new File(updateVideoPath))) {
                    getRsqliteHelper(context).updateRecorderPath(videoPath, updateVideoPath);
                    return 0;
                }else {
                    QCarLog.e(QCarLog.LOG_MODULE_RECORDER,TAG, "Rename file failed! old path = " + videoPath + " update path = " + updateVideoPath);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts this wait short; the loop carries on, and the
                        // thread's interrupt flag is left cleared.
                        e.printStackTrace();
                    }
                }
            }
            return -1;
        }else {
            return 0;
        }

    }

    /**
     * Returns null when no storage is found, otherwise a .jpeg path under <root>/Pic named
     * pic_<csiphyNum>_<channel>_<stamp>. No space check is made and no row is added here.
     */
    public static String getPicturePath(Context context, int videoType, int csiphyNum, int channel) {

        String path = null;
        String storagePath = StorageUtil.getStoragePath(context, true);
        if (storagePath == null) {
            QCarLog.w(QCarLog.LOG_MODULE_TAK_PIC, TAG, " getPicturePath: sd/usb is out could not got storage root path");
            return path;
        }
        storagePath =storagePath+"/Pic";//为了区分录像存储的内容 单独建立子文件夹
        // 判断相片存储的目录文件夹是否存在，若不存在，则需要创建
        File file = new File(storagePath);
        if(!file.exists()) {
            // mkdir creates only the last folder level. Its result is not checked, so the path is
            // returned even if the folder could not be made.
            file.mkdir();
            QCarLog.i(QCarLog.LOG_MODULE_TAK_PIC, TAG, "创建文件夹路径为："+ file);
        }
        if (videoType == MEDIA_VIDEO_TYPE_PICTURE_JPEG) {
            path = storagePath + "/pic_" + csiphyNum + "_" + channel + "_"
                   + stampToDate(System.currentTimeMillis()) + ".jpeg";

        }else {
            // Any type other than the JPEG code gets the fixed fallback path.
            path = "/sdcard/DCIM/err.stream";
        }
        QCarLog.i(QCarLog.LOG_MODULE_TAK_PIC,TAG, " getPicturePath path = " + path);
        return path;
    }

    /**
     * Uses the same naming as getVideoPath, but under <root>/LockVideo (or LockVideo/merge), with
     * no temp folder and no table row, so updateVideoPath leaves these paths unchanged. errorNo is
     * -2 when the space check fails.
     */
    public static PathUtil getLockVideoPath(Context context, int videoType, QCarEncParam.EncVideoParam params) {

        PathUtil util = new PathUtil(null, 0);
        String storagePath = StorageUtil.getStoragePath(context, true);
        File file;
        if (storagePath == null) {
            util.errorNo = -1;
            return util;
        }
        storagePath =storagePath+"/LockVideo";//为了区分录像存储的内容 单独建立子文件夹

        if (videoType == MEDIA_VIDEO_TYPE_MERGE_STREAM) {
            storagePath = storagePath+"/merge";
        }

        String path = null;
        //判断文件夹是否存在,如果不存在则创建文件夹
        file = new File(storagePath);
        if (!file.exists()) {
            // If mkdirs fails, util returns with path null and errorNo -1.
            if(!file.mkdirs()) {//创建文件夹
                Toast.makeText(context, "Failed to make directory", Toast.LENGTH_LONG).show();
                QCarLog.e(QCarLog.LOG_MODULE_RECORDER,TAG, "Failed to make directory");
                util.errorNo = -1;
                return util;
            }
        }
        if (videoType == MEDIA_VIDEO_TYPE_MIAN_STRAM)  {
            path = storagePath+"/main_"+params.getCsiphyNum() + "_"+params.getChannel()+"_"+ stampToDate(System.currentTimeMillis()) + getSuffixName(params.getEncoderMineType(), 0, params.getStreamOutputFormat());

        } else if (videoType == MEDIA_VIDEO_TYPE_MERGE_STREAM) {
            path = storagePath+"/merge_"+params.getCsiphyNum()+ "_"+ stampToDate(System.currentTimeMillis()) + getSuffixName(params.getEncoderMineType(), 0, params.getStreamOutputFormat());

        } else if (videoType ==MEDIA_VIDEO_TYPE_COLLISION_STREAM ) {
            path = storagePath+ "/collision_" + params.getCsiphyNum() + "_"+params.getChannel() + "_" +
                   stampToDate(System.currentTimeMillis()) + getSuffixName(params.getEncoderMineType(), 0, params.getStreamOutputFormat());

        }else if (videoType == MEDIA_VIDEO_TYPE_SUB_STREAM) {
            path = storagePath + "/child_" + params.getCsiphyNum() + "_" +params.getChannel() + "_" +
                   stampToDate(System.currentTimeMillis()) + getSuffixName(params.getEncoderMineType(), 1, params.getStreamOutputFormat());

        }else {
            path = "/sdcard/DCIM/err.stream";
        }

        QCarLog.i(QCarLog.LOG_MODULE_RECORDER,TAG, " getLockVideoPath path = " + path);

        // Freeing space removes paths taken from the recorder table, which this method does not
        // add to.
        if (checkSpaceAndDelete(context, storagePath, params.getCsiphyNum(), params.getChannel())) {
            util.path = path;
        }else {
            util.errorNo = -2;
        }

        return util;
    }
}
