/*
 * Connects ModifyPhoneActivity's annotated fields to views in a bound hierarchy and routes clicks
 * on close_code, clear_tel, login_get_verification_tv and login to its goLogin method. The
 * constructor looks up each view and keeps the clickable ones, so unbind can detach their
 * listeners and release every reference to the activity.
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

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  public ModifyPhoneActivity target;

  public View viewCloseCode;

  public View viewClearTel;

  public View viewLoginGetVerificationTv;

  public View viewLogin;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting the description string when the id is absent,
    // so every id the activity binds must exist in the source layout.
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close_code, "field 'closeCode' and method 'goLogin'");
    target.closeCode = Utils.castView(view, R.id.close_code, "field 'closeCode'", ImageView.class);
    viewCloseCode = view;
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // double tap does not run goLogin twice.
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
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_get_verification_tv, "field 'loginGetVerificationTv' and method 'goLogin'");
    target.loginGetVerificationTv = Utils.castView(view, R.id.login_get_verification_tv, "field 'loginGetVerificationTv'", TextView.class);
    viewLoginGetVerificationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    // login has no field, only the click handler, so its view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.login, "method 'goLogin'");
    viewLogin = view;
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
    ModifyPhoneActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.closeCode = null;
    target.clearTel = null;
    target.phoneEt = null;
    target.loginGetVerificationTv = null;
    target.loginTv = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click handlers.
    viewCloseCode.setOnClickListener(null);
    viewCloseCode = null;
    viewClearTel.setOnClickListener(null);
    viewClearTel = null;
    viewLoginGetVerificationTv.setOnClickListener(null);
    viewLoginGetVerificationTv = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
