/*
 * Binds TestActivity's views in the Butter Knife pattern. The constructor looks up the two
 * required views in source and stores them, cast to their types, in the activity's fields. unbind
 * later clears those fields. findRequiredViewAsType fails when an id is absent or has the wrong
 * view type, and the quoted field name is used in that error message.
 */
package com.braveno.vmall;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
  public TestActivity activity;

  @UiThread
  public TestActivity_ViewBinding(TestActivity activity, View source) {
    this.activity = activity;

    activity.mWebviewAdvert = Utils.findRequiredViewAsType(source, R.id.webview_advert, "field 'mWebviewAdvert'", WebView.class);
    activity.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = activity;
    // A second unbind finds activity already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // activity.
    activity = null;

    target.mWebviewAdvert = null;
    target.mPbProgress = null;
  }
}
