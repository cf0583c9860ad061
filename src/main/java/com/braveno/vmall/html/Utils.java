/*
 * A static helper that reads an InputStream to its end and returns all bytes read.
 */
package com.braveno.vmall.html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * 用ByteArrayOutputStream消耗inputstream
     */
    public static byte[] consumeInputStream(InputStream is) throws IOException {
        // Reads 1024-byte chunks until read returns -1. The stream is never closed here, so the
        // caller still owns it.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = is.read(b)) != -1) {
            bos.write(b, 0, n);
        }
        return bos.toByteArray();
    }

}
