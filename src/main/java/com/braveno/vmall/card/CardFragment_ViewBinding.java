/*
 * Binds the views of an inflated CardFragment layout to the fragment's fields and sends taps on
 * three of them to CardFragment.clickButton. The constructor must run on the UI thread once the
 * layout exists. It looks up each id under source and fails at once if one is missing. unbind
 * undoes this once: it nulls the fragment's fields and detaches the listeners from the three views
 * kept here.
 */
package com.braveno.vmall.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.view.CardGroupView;
import com.braveno.vmall.R;

/**
 * Keeps the fragment and the three clickable views so unbind can clear them later; a null target
 * marks the binding as already cleared.
 */
public class CardFragment_ViewBinding implements Unbinder {
  public CardFragment target;

  public View earnMyView;

  public View earnShareView;

  public View goView;

  /**
   * Each required lookup throws IllegalStateException naming the field if its id is absent from
   * source. The earnMy and earnShare ids each get both a field and a listener, and all three
   * listeners pass the tapped view to the same clickButton method.
   */
  @UiThread
  public CardFragment_ViewBinding(final CardFragment target, View source) {
    this.target = target;

    View view;
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", RecyclerView.class);
    target.mCardGroupView = Utils.findRequiredViewAsType(source, R.id.cardGroupView, "field 'mCardGroupView'", CardGroupView.class);
    target.mHeadContent = Utils.findRequiredViewAsType(source, R.id.headContent, "field 'mHeadContent'", RecyclerView.class);
    target.mLLHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLLHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.earnMy, "field 'mEarnMy' and method 'clickButton'");
    target.mEarnMy = Utils.castView(view, R.id.earnMy, "field 'mEarnMy'", ImageView.class);
    earnMyView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a double tap runs clickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.earnShare, "field 'mEarnShare' and method 'clickButton'");
    target.mEarnShare = Utils.castView(view, R.id.earnShare, "field 'mEarnShare'", ImageView.class);
    earnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButton(v);
      }
    });
    target.mLLSmallRed = Utils.findRequiredViewAsType(source, R.id.ll_small_red, "field 'mLLSmallRed'", LinearLayout.class);
    target.mLLNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'mLLNull'", LinearLayout.class);
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RelativeLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // The "go" view has no field in the fragment. goView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ll_go, "method 'clickButton'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButton(v);
      }
    });
  }

  /**
   * Works only once: a second call finds target null and throws. Detaching the listeners drops
   * their hold on the fragment. Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mCardGroupView = null;
    target.mHeadContent = null;
    target.mLLHead = null;
    target.mEarnMy = null;
    target.mEarnShare = null;
    target.mLLSmallRed = null;
    target.mLLNull = null;
    target.rvCard = null;
    target.tvCount = null;

    earnMyView.setOnClickListener(null);
    earnMyView = null;
    earnShareView.setOnClickListener(null);
    earnShareView = null;
    goView.setOnClickListener(null);
    goView = null;
  }
}
