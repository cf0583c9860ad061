/*
 * Opens the system gallery picker, converts each returned image URI to a file path, and finishes
 * with those paths or with RESULT_CANCELED when none resolve.
 */
package com.braveno.vmall.utils.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Picks images from the device's gallery and returns their file paths as the "select_result"
 * string list: one image, or up to "max_select_count" when "select_count_mode" is 1 (multiple).
 */
public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on the first creation; a recreated activity waits for the result instead of
        // opening a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("select_count_mode", 1) == 1
                    && getIntent().getIntExtra("max_select_count", 9) > 1);
            startActivityForResult(pick, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Any mode other than 1 keeps a single path.
            int max = getIntent().getIntExtra("select_count_mode", 1) == 1 ? getIntent().getIntExtra("max_select_count", 9) : 1;
            if (data.getClipData() != null) {
                // The limit counts resolved paths, not picked items: with max 3 and five items of
                // which the second has no path, items 1, 3 and 4 are kept.
                for (int i = 0; i < data.getClipData().getItemCount() && paths.size() < max; i++) {
                    addPath(paths, data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPath(paths, data.getData());
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        }
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        // file URIs already hold the path; other URIs are looked up in the DATA column, and a URI
        // with no row or a null value adds nothing.
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                paths.add(cursor.getString(0));
            }
        }
    }
}
