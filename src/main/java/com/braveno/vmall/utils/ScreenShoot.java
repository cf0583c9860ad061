/*
 * Inserts a bitmap into the system image store under a time-stamped name and reports the outcome
 * to an optional listener.
 */
package com.braveno.vmall.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a drawn view (poster) to the gallery.
 */
public class ScreenShoot {

    public interface SaveListener {
        void onSuccess();

        void onFail();
    }

    public static void saveImageToGallery(Activity activity, Bitmap bitmap) {
        // Same as the three-argument form with no listener, so a failed save goes unreported.
        saveImageToGallery(activity, bitmap, null);
    }

    public static void saveImageToGallery(Activity activity, Bitmap bitmap, SaveListener listener) {
        // The same "vmall_" plus milliseconds name serves as both title and description.
        String name = "vmall_" + System.currentTimeMillis();
        // Null when the gallery refused the image.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, name);
        if (listener != null) {
            if (uri != null) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }
}
