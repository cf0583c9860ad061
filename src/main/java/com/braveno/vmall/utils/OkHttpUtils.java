package com.braveno.vmall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import f.b0;
import f.y;

import java.io.IOException;

public class OkHttpUtils {

    /**
     * Returns null if the body is not a decodable image. IOException propagates to the caller.
     */
    public Bitmap getBitmapFromUrl(String url) throws IOException {

        b0 request = new b0.a_2().g(url).b();
        y client = new y();

        return BitmapFactory.decodeStream(client.a(request).execute().e().byteStream());
    }

}
