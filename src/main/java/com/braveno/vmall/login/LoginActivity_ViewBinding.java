/*
 * Wires the three login buttons to LoginActivity.goLogin. Each required view is looked up by id,
 * kept in a field and given a debouncing click listener that forwards the clicked view, so goLogin
 * tells the buttons apart by id. Keeping the views lets unbind remove the listeners later.
 */
package com.braveno.vmall.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View phoneLoginView;

  public View wechatLoginView;

  public View skipView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_login_button, "method 'goLogin'");
    phoneLoginView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goLogin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login_button, "method 'goLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goLogin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'goLogin'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goLogin(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null first, so a repeated unbind is caught by this check; each listener is
    // then removed before its view reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
