/*
 * Binds WebAppActivity's three view fields to views found by id under a root view, and clears them
 * on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and its message names
 * the field.
 */
package com.braveno.vmall.html;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.braveno.vmall.R;

public class WebAppActivity_ViewBinding implements Unbinder {
  private WebAppActivity target;

  @UiThread
  public WebAppActivity_ViewBinding(WebAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAppActivity_ViewBinding(WebAppActivity target, View source) {
    this.target = target;

    target.mWebviewAdvert = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webview_advert, "field 'mWebviewAdvert'", WebView.class);
    target.titleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mPbProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mPbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebviewAdvert = null;
    target.titleTv = null;
    target.mPbProgress = null;
  }
}
