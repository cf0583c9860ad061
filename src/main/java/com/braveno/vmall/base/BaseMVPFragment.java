package com.braveno.vmall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.mvp.base.PresenterContract;
import app.mvp.base.MvpView;
import app.mvp.event.AutoRegister;
import app.mvp.event.EventBusHelper;

public abstract class BaseMVPFragment<P extends PresenterContract> extends BaseFragment implements MvpView {

  public P mPresenter;
  public Context fragmentContext;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPresenter = createPresenter();
    if (mPresenter != null) {
      mPresenter.attachView(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.detachView();
      mPresenter = null;
    }
    if (getClass().isAnnotationPresent(AutoRegister.class)) {
      EventBusHelper.unregister(this);
    }
  }

  /**
   * create Presenter
   *
   * @return Presenter
   */
  public abstract P createPresenter();

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.fragmentContext = activity;
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.fragmentContext = context;
  }

  @Override public <T> d.m.a.c_2<T> bindLifecycle() {
    return bindToLifecycle();
  }
}
