/*
 * Binds the divider line of a BaseBottomDialog on top of the views its parent binding assigns, and
 * clears them again on unbind.
 */
package com.braveno.vmall.utils.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braveno.vmall.R;

public class BaseBottomDialog_ViewBinding extends BaseDialog_ViewBinding {
  private BaseBottomDialog target;

  @UiThread
  public BaseBottomDialog_ViewBinding(BaseBottomDialog target) {
    // Searches from the dialog window's decor view, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseBottomDialog_ViewBinding(BaseBottomDialog target, View source) {
    // The parent binds its field first; findRequiredView then throws if dialog_divider_line is
    // absent.
    super(target, source);

    this.target = target;

    target.dividerLine = Utils.findRequiredView(source, R.id.dialog_divider_line, "field 'dividerLine'");
  }

  @Override
  public void unbind() {
    BaseBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is already null; super.unbind clears the parent's
    // field last.
    this.target = null;

    target.dividerLine = null;

    super.unbind();
  }
}
