/*
 * Binds the views of VerifPhoneActivity's layout to its five fields and sends clicks on three
 * views to goLogin. Each clickable view is also held in a field here so unbind can remove its
 * listener. unbind clears the fields and listeners, and it may be called only once.
 */
package com.braveno.vmall.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

/**
 * 验证手机页面的视图绑定
 */
public class VerifPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which then refuses a second call.
   */
  public VerifPhoneActivity target;

  public View viewCloseCode;

  public View viewLoginGetVerification;

  public View viewLoginButton;

  /**
   * Must run on the UI thread; source is the root that each id is searched under.
   */
  @UiThread
  public VerifPhoneActivity_ViewBinding(VerifPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // A single lookup serves both the close icon field and its click listener.
    view = Utils.findRequiredView(source, R.id.close_code, "field 'closeCode' and method 'goLogin'");
    target.closeCode = Utils.castView(view, R.id.close_code, "field 'closeCode'", ImageView.class);
    viewCloseCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    target.show = Utils.findRequiredViewAsType(source, R.id.show, "field 'show'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_get_verification, "field 'loginGetVerificationTv' and method 'goLogin'");
    target.loginGetVerificationTv = Utils.castView(view, R.id.login_get_verification, "field 'loginGetVerificationTv'", TextView.class);
    viewLoginGetVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    // The login button has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'goLogin'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifPhoneActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.closeCode = null;
    target.show = null;
    target.loginGetVerificationTv = null;
    target.loginTv = null;

    // Listeners are removed so the views no longer reach the activity's goLogin after unbinding.
    viewCloseCode.setOnClickListener(null);
    viewCloseCode = null;
    viewLoginGetVerification.setOnClickListener(null);
    viewLoginGetVerification = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
  }
}
