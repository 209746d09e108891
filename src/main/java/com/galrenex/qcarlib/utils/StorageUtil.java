/*
 * Finds the storage root, measures free space, and collects recording files on it for
 * RecorderUtil. getStoragePath returns a root set through setRootStoragePath if there is one.
 * Otherwise it asks StorageManager, by reflection, for the first volume with the wanted removable
 * flag. getDiskCapacity reports sizes in whole MB, which are compared with the MB thresholds held
 * here. getStorageFilesSort walks the tree, keeps names that match the user regex or the default
 * recorder patterns, and sorts them oldest first.
 */
package com.galrenex.qcarlib.utils;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.support.annotation.Keep;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@Keep
public class StorageUtil {

    private static String TAG = StorageUtil.class.getSimpleName();

    /**
     * When set, getStoragePath returns it on every call, whatever isRemoveable is.
     */
    @Keep
    private static String userRootPath = null;
    /**
     * A non-null value replaces the default name patterns in getStorageFiles entirely.
     */
    private static String regex = null;
    /**
     * Thresholds in MB: recording needs 2048 MB free by default, and cleanup frees 200 MB beyond
     * that.
     */
    private static long CAPACITY_LEFT_IN_SDCARD = 2 * 1024L;
    private static long CAPACITY_REMOVE_LIMIT = 200L;
    /**
     * 0 means no override, so setting 0 brings back the 2048 MB default.
     */
    private static long capacity_left = 0;
    public static boolean GCARLIB_DEBUG = false;

    public static long getCapacityLeftInSdcard() {
        if (capacity_left != 0) {
            return capacity_left;
        }
        return CAPACITY_LEFT_IN_SDCARD;
    }

    public static void setCapacityLeftInSdcard(int capacity_left) {
        StorageUtil.capacity_left = capacity_left;
    }

    public static long getCapacityRemoveLimit() {
        return CAPACITY_REMOVE_LIMIT;
    }

    /**
     * Sizes are cut down to whole MB. For example, 3,000 free blocks of 4,096 bytes are 12,288,000
     * bytes, which gives 11 MB rather than 11.7.
     */
    public static DiskCapacity getDiskCapacity(String path) {
        //获取Stat对象，可得到存储卡的属性
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSizeLong();
//        获取总共分区的数量，若一个分区是128K，总大小为1M，则有8个分区
        long totalBlocks = stat.getBlockCountLong();
//        获取剩余可用的分区的数量
        long availableBlocks = stat.getAvailableBlocksLong();
//总大小
        long totalSize   = (totalBlocks * blockSize)/1024/1024;// MB
//        /剩余空间
        long leftSize    =(availableBlocks * blockSize)/1024/1024;// MB

        return new DiskCapacity(leftSize, totalSize);
    }

    /**
     * Appends to storageFiles rather than replacing it, then sorts ascending by lastModified so
     * the oldest file comes first. Files with equal times keep their found order, because
     * Collections.sort is stable.
     */
    public static void getStorageFilesSort(String path, ArrayList<File> storageFiles) {
        getStorageFiles(path, storageFiles);
        if (storageFiles != null && storageFiles.size() > 0) {
            Collections.sort(storageFiles, new Comparator() {
                public int compareLastModified(File file1, File file2) {
                    return file1.lastModified() > file2.lastModified() ? 1
                            : (file1.lastModified() == file2.lastModified() ? 0 : -1);
                }
                @Override
                public int compare(Object o1, Object o2) {
                    return compareLastModified((File) o1, (File) o2);
                }
            });
        }
    }

    // collects recorder files recursively, filtered by the user regex or the default name patterns
    public static void getStorageFiles(String path, ArrayList<File> storageFiles)  {
        // Walks subfolders depth first, so matching files under LockVideo, merge and temp are
        // collected too.
        File dir = new File(path);
        if (!dir.isDirectory())
            return;

        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error or when the directory cannot be read.
        if (files == null) {
            Log.e(TAG, "subfiles is null");
            return; // 当前目录下没有文件
        }

        for (File file : files) {
            if (file.isDirectory()) {
                getStorageFiles(file.getAbsolutePath(), storageFiles);
            }else {
                if (regex != null) {
                    if (file.getName().matches(regex)) {
                        storageFiles.add(file);
                    }
                }else {
                    // With the default patterns, main_1_2_<stamp>.mp4 matches the first and
                    // merge_1_<stamp>.ts matches the second; pic_ JPEG names match neither.
                    if (file.getName().matches("^(main|collision|child).*_.*_.*(mp4|ts|h264)$") ||
                        file.getName().matches("^(merge).*_.*(mp4|ts)$")) {
                        storageFiles.add(file);
                    }
                }
            }
        }
    }

    /**
     * Removes every occurrence of "/temp" in the string.
     */
    public static String removeTempInPath(String path) {
        return path.replace("/temp", "");
    }

    /**
     * return value: the path of storage root
     * @param context
     * @param isRemoveable true return sdcard root path, false reutrn internal sdcard root path
     * @return
     */
    @Keep
    public static String getStoragePath(Context context, boolean isRemoveable) {

        if (userRootPath != null) {
            return userRootPath;
        }

        //得到StorageManager
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // getVolumeList, getPath and isRemovable are looked up by reflection, and the first volume
        // whose flag matches wins. Any reflection failure is printed and the method returns null,
        // as it also does when no volume has the wanted flag.
        try {
            //得到StorageVolume类的class对象
            Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
            //通过class对象得到所有实例方法的数组
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = volumeClass.getMethod("getPath");
            Method isRemovable = volumeClass.getMethod("isRemovable");
            //执行对象实例storageManager的getVolumeList实例方法得到SD卡集合
            Object result = getVolumeList.invoke(storageManager);

            //迭代SD卡集合
            for (int i = 0; i < Array.getLength(result); i++) {
                //得到StorageVolume对象
                Object storageVolume = Array.get(result, i);
                //得到sd卡状态
                String  path = (String) getPath.invoke(storageVolume);
                boolean removable = (Boolean) isRemovable.invoke(storageVolume);
                if (isRemoveable == removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Keep
    public static void setRootStoragePath(String path) {
        // Passing null brings back the StorageManager lookup.
        userRootPath = path;
    }

    @Keep
    public static void setScanFilesRegex(String reg) {
        // Passing null brings back the default name patterns.
        regex = reg;
    }
}
