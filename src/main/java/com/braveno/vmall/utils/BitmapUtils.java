/*
 * Encodes a bitmap as JPEG, lowering quality until the bytes fit a size limit.
 */
package com.braveno.vmall.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to bytes for share thumbnails.
 */
public class BitmapUtils {

    /**
     * JPEG bytes of at most maxKb kilobytes (quality lowered in steps of 10 until they fit).
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxKb, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, and so on down to 10 and stops there, so at most ten encodings
        // run and a large image can still exceed maxKb*1024 bytes.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Recycling comes after the last encode, when the bytes are already held in out.
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
