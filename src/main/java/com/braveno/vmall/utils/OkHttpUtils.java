/*
 * Downloads a URL with a blocking OkHttp call and decodes the response body into a Bitmap. Android
 * rejects network calls on the main thread, so call this from a background thread.
 */
package com.braveno.vmall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class OkHttpUtils {

    public Bitmap getBitmapFromUrl(String url) throws IOException {

        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();

        // try-with-resources closes the response once decoding ends; decodeStream returns null if
        // the bytes are not an image.
        try (Response response = client.newCall(request).execute()) {
            return BitmapFactory.decodeStream(response.body().byteStream());
        }
    }

}
