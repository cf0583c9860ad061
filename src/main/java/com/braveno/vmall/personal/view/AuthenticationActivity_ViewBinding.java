/*
 * Wires AuthenticationActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, and routes clicks on both card images and on submit to target.onClick.
 * unbind reverses this by nulling the fields and removing the listeners, and it may be called only
 * once.
 */
package com.braveno.vmall.personal.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  public AuthenticationActivity target;

  public View resultIdcardImageView;

  public View chinaImageView;

  public View submitView;

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source, so the layout must contain every bound
    // view; the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.mResult_idcardImage, "field 'mResultIdcardImage' and method 'onClick'");
    target.mResultIdcardImage = Utils.castView(view, R.id.mResult_idcardImage, "field 'mResultIdcardImage'", ImageView.class);
    resultIdcardImageView = view;
    // DebouncingOnClickListener ignores a second click that comes before the main thread has reset
    // it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chinaImage, "field 'chinaImage' and method 'onClick'");
    target.chinaImage = Utils.castView(view, R.id.chinaImage, "field 'chinaImage'", ImageView.class);
    chinaImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", EditText.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", EditText.class);
    target.infoLly = Utils.findRequiredViewAsType(source, R.id.infoLly, "field 'infoLly'", LinearLayout.class);
    target.show = Utils.findRequiredViewAsType(source, R.id.show, "field 'show'", LinearLayout.class);
    // The activity has no field for submit; only the view is kept here so that unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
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
    AuthenticationActivity target = this.target;
    // A second unbind throws rather than passing silently over the views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultIdcardImage = null;
    target.chinaImage = null;
    target.codeTv = null;
    target.nameTv = null;
    target.infoLly = null;
    target.show = null;

    // Clearing the listeners stops their anonymous classes from keeping the activity reachable
    // after unbind.
    resultIdcardImageView.setOnClickListener(null);
    resultIdcardImageView = null;
    chinaImageView.setOnClickListener(null);
    chinaImageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
