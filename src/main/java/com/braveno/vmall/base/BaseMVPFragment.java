/*
 * MVP base for fragments. Unlike the activity version, the presenter is created and attached in
 * onCreate. That is before onCreateView binds views and runs initView and initData, so views are
 * still unbound when attachView runs. fragmentContext is stored by both onAttach overloads,
 * alongside BaseFragment.context.
 */
package com.braveno.vmall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.mvp.base.PresenterContract;
import app.mvp.base.MvpView;
import app.mvp.event.AutoRegister;
import app.mvp.event.EventBusHelper;

public abstract class BaseMVPFragment<P extends PresenterContract> extends BaseFragment implements MvpView {

  public P presenter;
  public Context fragmentContext;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A null result from createPresenter skips attaching, and onDestroy then skips detaching.
    presenter = createPresenter();
    if (presenter != null) {
      presenter.attachView(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Detaching and nulling the presenter releases this view from it; the null check covers a
    // presenter that was never created.
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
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
    // Both overloads store the same host, so fragmentContext is set whichever overload the
    // framework calls.
    this.fragmentContext = activity;
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.fragmentContext = context;
  }

  @Override public <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindLifecycle() {
    // Ends subscribed streams at the lifecycle event opposite the one at which they were bound.
    return bindToLifecycle();
  }
}
