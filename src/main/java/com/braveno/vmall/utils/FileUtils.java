/*
 * Picks a cache directory and builds unique PNG file paths for images stored there.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.UUID;

public class FileUtils {

    //生成图片存储的文件地址
    public static String generateTempImagePath(Context context) {
        File imageDir = new File(getDiskCacheDir(context) + "/vmall/images");
        if (!imageDir.exists()) {
            boolean b = imageDir.mkdirs();
            if (!b) {
                // Failure is only logged; the path under the missing directory is still returned.
                Log.e("", "创建图片缓存目录失败");
            }
        }
        // A random UUID gives each call a new file name, so earlier images are never overwritten.
        return imageDir + "/" + UUID.randomUUID().toString() + ".png";
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // Prefers the app's external cache when storage is mounted; otherwise it uses internal
        // cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            } else {
                cachePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                        + context.getPackageName() + "/cache";
            }
            File temp = new File(cachePath);
            if (!temp.exists()) {
                boolean b = temp.mkdirs();
                if (!b) {
                    // If the cache folder cannot be created, it falls back to the external storage
                    // root.
                    cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }
}
