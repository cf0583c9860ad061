/*
 * Binds the views of a PhoneLoginActivity layout to the activity's fields, and routes clicks from
 * eight views to its single goLogin method. The constructor looks up each id under the source
 * view. Utils raises an error naming the field or method when a required view is absent or has the
 * wrong type. Every clickable view is also kept in a field of this object, so unbind can detach
 * its listener later. After unbind has cleared the target fields and the listeners, the binding is
 * spent and cannot be used again.
 */
package com.braveno.vmall.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

/**
 * 手机登录页面的视图绑定
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; a null value here marks the bindings as already cleared.
   */
  public PhoneLoginActivity target;

  /**
   * These view fields exist only so that unbind can remove the click listeners; the typed
   * references the activity uses live on the target itself.
   */
  public View viewCloseCode;

  public View viewClearTel;

  public View viewRegisteraAndProxy;

  public View viewRegister;

  public View viewLoginGetVerification;

  public View viewProxy;

  public View viewLoginButton;

  public View viewBack;

  /**
   * Must run on the UI thread. The quoted description passed with each lookup is what appears in
   * the error message if that view is missing.
   */
  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEt'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // One lookup serves both the field and the listener: castView only checks the type of the view
    // already found.
    view = Utils.findRequiredView(source, R.id.close_code, "field 'closeCode' and method 'goLogin'");
    target.closeCode = Utils.castView(view, R.id.close_code, "field 'closeCode'", ImageView.class);
    viewCloseCode = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks; goLogin tells the eight
    // clickable views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_tel, "field 'clearTel' and method 'goLogin'");
    target.clearTel = Utils.castView(view, R.id.clear_tel, "field 'clearTel'", ImageView.class);
    viewClearTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registeraAndProxy, "field 'registeraAndProxy' and method 'goLogin'");
    target.registeraAndProxy = Utils.castView(view, R.id.registeraAndProxy, "field 'registeraAndProxy'", ImageView.class);
    viewRegisteraAndProxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'goLogin'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_get_verification_tv, "field 'loginGetVerificationTv' and method 'goLogin'");
    target.loginGetVerificationTv = Utils.castView(view, R.id.login_get_verification_tv, "field 'loginGetVerificationTv'", TextView.class);
    viewLoginGetVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    // Bound as a plain View, so no type check is made for this id.
    target.linearLayout4 = Utils.findRequiredView(source, R.id.linearLayout4, "field 'linearLayout4'");
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.proxy, "field 'proxy' and method 'goLogin'");
    target.proxy = Utils.castView(view, R.id.proxy, "field 'proxy'", TextView.class);
    viewProxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    // login and back have no field on the target, so only their click listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.login, "method 'goLogin'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'goLogin'");
    viewBack = view;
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
    PhoneLoginActivity target = this.target;
    // A second unbind call fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;
    target.phoneEt = null;
    target.code = null;
    target.closeCode = null;
    target.clearTel = null;
    target.invite = null;
    target.registeraAndProxy = null;
    target.register = null;
    target.loginGetVerificationTv = null;
    target.linearLayout3 = null;
    target.linearLayout4 = null;
    target.loginTv = null;
    target.proxy = null;

    // Listeners are detached before the references are dropped, so a view that outlives the
    // activity no longer calls goLogin on it.
    viewCloseCode.setOnClickListener(null);
    viewCloseCode = null;
    viewClearTel.setOnClickListener(null);
    viewClearTel = null;
    viewRegisteraAndProxy.setOnClickListener(null);
    viewRegisteraAndProxy = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLoginGetVerification.setOnClickListener(null);
    viewLoginGetVerification = null;
    viewProxy.setOnClickListener(null);
    viewProxy = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
