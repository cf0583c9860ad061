// Stand-in for the Megvii ID-card scanner screen (no registry serves the SDK): there is no scanner here, so it
// finishes at once without a result.
package com.megvii.demo.activity;

import android.app.Activity;
import android.os.Bundle;

public class IDCardDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
