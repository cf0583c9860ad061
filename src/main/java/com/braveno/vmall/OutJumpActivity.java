/*
 * Entry point for outside URIs: a URI whose scheme contains wimiftvmall is forwarded as the data
 * of a MainActivity intent, and this activity then finishes.
 */
package com.braveno.vmall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class OutJumpActivity extends AppCompatActivity  {
    public final void handleUri(Uri uri) {
        if (uri != null && uri.getScheme().contains("wimiftvmall")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setData(uri);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Uri uri = getIntent().getData();
        // A null URI, or an exception such as one from a URI with no scheme, finishes the
        // activity.
        try {
            if (uri != null) {
                handleUri(uri);
            } else {
                finish();
            }

        } catch (Exception e) {
            finish();

        }
    }


}
