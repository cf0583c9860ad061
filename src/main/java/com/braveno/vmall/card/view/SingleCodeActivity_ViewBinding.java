package com.braveno.vmall.card.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

/**
 * Binds only the back button. It gets no field, just a click route to clickButton.
 */
public class SingleCodeActivity_ViewBinding implements Unbinder {
  public SingleCodeActivity target;

  public View viewBack;

  @UiThread
  public SingleCodeActivity_ViewBinding(final SingleCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'clickButton'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButton(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleCodeActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener holds target, so it is detached here.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
