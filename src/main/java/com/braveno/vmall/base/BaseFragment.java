/*
 * Base for fragments. It stores the attaching context and joins the event bus in onCreate when the
 * class is annotated. In onCreateView it inflates the layout, binds views to it, and calls
 * initView and then initData. It leaves the bus in onDestroy. onCreateView is final, so subclasses
 * hook in only through initView and initData.
 */
package com.braveno.vmall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.components.support.RxFragment;

import app.mvp.event.AutoRegister;
import app.mvp.event.EventBusHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends RxFragment {
  public Context context;
  public Unbinder unbinder;

  /**
   * Both onAttach overloads store the same context; on newer platforms the framework's Context
   * overload also calls this Activity overload.
   */
  @Override public void onAttach(Activity context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getClass().isAnnotationPresent(AutoRegister.class)) {
      EventBusHelper.register(this);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View vw = inflater.inflate(getLayoutResId(), container, false);
    // Binds against the inflated root rather than the activity, since the fragment's views live in
    // this layout.
    unbinder = ButterKnife.bind(this, vw);
    initView(vw);
    initData();
    return vw;
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (getClass().isAnnotationPresent(AutoRegister.class)) {
      // The same annotation check as in onCreate keeps unregistering paired with registering.
      EventBus.getDefault().unregister(this);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  public abstract void initData();

  public abstract void initView(View view);

  public abstract int getLayoutResId();
}
