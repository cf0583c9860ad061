/*
 * Finds the button bar of a BaseDialog, assigns it to the dialog's field and releases it on
 * unbind; subclass bindings extend this to bind more views.
 */
package com.braveno.vmall.utils.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target) {
    // Searches from the window's decor view, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target, View source) {
    this.target = target;

    // Throws if dialog_btn_bar is missing or is not a LinearLayout.
    target.dialogBtnBar = Utils.findRequiredViewAsType(source, R.id.dialog_btn_bar, "field 'dialogBtnBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBtnBar = null;
  }
}
