/*
 * Looks up the five views of the cart layout and assigns them to the fragment's fields, and routes
 * clicks on the right title text to the fragment's onClick through a debouncing listener. The
 * constructor must run before the fragment uses these fields. unbind nulls the fields and detaches
 * the click listener, and may be called only once.
 */
package com.braveno.vmall.cart;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.braveno.vmall.R;

public class CartFragment_ViewBinding implements Unbinder {
  public CartFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field is cleared.
   */
  public View titleRightView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.titleCl = Utils.findRequiredViewAsType(source, R.id.title_cl, "field 'titleCl'", ConstraintLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The same view serves as the titleRight field and as the click source, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", AppCompatTextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWebviewAdvert = Utils.findRequiredViewAsType(source, R.id.mWebviewAdvert, "field 'mWebviewAdvert'", WebView.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleCl = null;
    target.titleTv = null;
    target.titleRight = null;
    target.mWebviewAdvert = null;
    target.mPbProgress = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
