/*
 * Keeps a text payload in a file under the app cache directory with a time limit. cacheDataToLocal
 * writes an expiry timestamp as the first line and the payload after it. getDataFromLocal parses
 * that line back and returns the payload only while the current time is before it. getDiskCacheDir
 * separately chooses between the external and internal cache paths, and neither of the other two
 * methods calls it.
 */
package com.brinomex.mall.cache;

import android.content.Context;
import android.os.Environment;

import com.android.common.utils.UIUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class OrderListCache {
    /**
     * 缓存数据到本地
     *
     * @param cacheFileName 缓存的文件名称
     */
    public static void cacheDataToLocal(String jsonStr, String cacheFileName) {
        BufferedWriter bw = null;
        try {
            File cacheFile = new File(UIUtils.getContext().getCacheDir(), cacheFileName);
            bw = new BufferedWriter(new FileWriter(cacheFile));
            // 数据失效时间单位为毫秒
            long invaldTime = 30 * 60 * 1000 + System.currentTimeMillis();
            // The timestamp must stay alone on the first line, because getDataFromLocal parses
            // exactly that line as a long.
            bw.write(invaldTime + "\r\n");
            bw.write(jsonStr);
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }


    /**
     * 从本地获取缓存的数据
     *
     * @param cacheFileName 缓存文件名称
     */
    public static String getDataFromLocal(String cacheFileName) {
        File cacheFile = new File(UIUtils.getContext().getCacheDir(), cacheFileName);
        if (cacheFile.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(cacheFile));
                // An empty file makes readLine return null, and a bad header makes Long.valueOf
                // fail; both land in the catch below and the method returns null. trim strips any
                // leftover carriage return.
                String invaldTimeStr = br.readLine().trim();
                long invaldTime = Long.valueOf(invaldTimeStr);
                long currentTime = System.currentTimeMillis();
                if (currentTime < invaldTime) {
                    StringBuilder sb = new StringBuilder();
                    String tempLine;
                    while ((tempLine = br.readLine()) != null) {
                        // Lines are joined without separators, so line breaks inside the payload
                        // are not kept.
                        sb.append(tempLine);
                    }
                    return sb.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }

        // Reached when the file is missing, expired or unreadable; an expired file stays on disk
        // until the next write replaces it.
        return null;
    }


    /**
     * 获取应用保存文件的路径
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // External cache is chosen when storage is mounted or is not removable; otherwise the
        // internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }
}
