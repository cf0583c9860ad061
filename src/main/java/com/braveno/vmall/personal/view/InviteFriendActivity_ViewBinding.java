/*
 * Looks up each of the activity's annotated views by id in source and assigns them to its fields,
 * then routes clicks on the copy and save buttons to the activity's onClick. Every lookup is
 * required, so the constructor fails if an id is missing from the inflated layout. It keeps both
 * clickable views so that unbind can clear the fields and detach the listeners.
 */
package com.braveno.vmall.personal.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  public InviteFriendActivity target;

  public View copyView;

  public View saveTvView;

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onClick'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    copyView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding a click to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.people = Utils.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.saveLly = Utils.findRequiredViewAsType(source, R.id.save_lly, "field 'saveLly'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendActivity target = this.target;
    // Because target is cleared before anything else, a second unbind call fails here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.copy = null;
    target.people = null;
    target.saveTv = null;
    target.saveLly = null;
    target.recyclerView = null;

    // Detaching the listeners drops their reference to the activity along with the stored views.
    copyView.setOnClickListener(null);
    copyView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
