/*
 * Connects UserInfoActivity to its layout. The constructor looks up each required view in source,
 * casts it into the activity's public fields, and gives each clickable view a debouncing listener
 * that calls the activity's onClick. Every clickable view is also kept in a field of this class so
 * that unbind can detach its listener later. unbind clears the activity's view fields and all
 * stored listeners, and it may run only once.
 */
package com.braveno.vmall.personal.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.braveno.vmall.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value means the bindings are already
   * cleared.
   */
  public UserInfoActivity target;

  /**
   * Each View field below holds one clickable view found in the constructor. It is kept only so
   * unbind can remove that view's listener and then drop the reference.
   */
  public View view2131165478;

  public View view2131165569;

  public View view2131165690;

  public View view2131165252;

  public View view2131165231;

  public View view2131165579;

  public View view2131165530;

  public View view2131165698;

  public View view2131165419;

  public View view2131165467;

  public View view2131165492;

  public View view2131165700;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // The single local is reused for each lookup, so each result is copied into its stored field
    // before the next lookup overwrites it.
    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.ca_telnum, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    view2131165478 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the one
    // already delivered, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recomePhone = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'recomePhone'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mt6, "field 'pwd' and method 'onClick'");
    target.pwd = Utils.castView(view, R.id.mt6, "field 'pwd'", TextView.class);
    view2131165569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wxCode = Utils.findRequiredViewAsType(source, R.id.wx_code, "field 'wxCode'", TextView.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avater'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", Button.class);
    view2131165690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131165252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // Views bound only for their clicks get no activity field; only the view and its listener are
    // kept here.
    view = Utils.findRequiredView(source, R.id.icon1, "method 'onClick'");
    view2131165231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu8, "method 'onClick'");
    view2131165579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mt_del, "method 'onClick'");
    view2131165530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2, "method 'onClick'");
    view2131165698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    view2131165419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    view2131165467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mt1, "method 'onClick'");
    view2131165492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mt_authentication, "method 'onClick'");
    view2131165700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Calling unbind a second time throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the old view tree be collected while the
    // activity lives on.
    target.phone = null;
    target.logout = null;
    target.name = null;
    target.recomePhone = null;
    target.status = null;
    target.pwd = null;
    target.wxCode = null;
    target.avater = null;
    target.switchBtn = null;
    target.btn = null;
    target.tv_version = null;

    // Removing each listener also drops that listener's reference to the activity; the stored view
    // is then cleared.
    view2131165478.setOnClickListener(null);
    view2131165478 = null;
    view2131165569.setOnClickListener(null);
    view2131165569 = null;
    view2131165690.setOnClickListener(null);
    view2131165690 = null;
    view2131165252.setOnClickListener(null);
    view2131165252 = null;
    view2131165231.setOnClickListener(null);
    view2131165231 = null;
    view2131165579.setOnClickListener(null);
    view2131165579 = null;
    view2131165530.setOnClickListener(null);
    view2131165530 = null;
    view2131165698.setOnClickListener(null);
    view2131165698 = null;
    view2131165419.setOnClickListener(null);
    view2131165419 = null;
    view2131165467.setOnClickListener(null);
    view2131165467 = null;
    view2131165492.setOnClickListener(null);
    view2131165492 = null;
    view2131165700.setOnClickListener(null);
    view2131165700 = null;
  }
}
