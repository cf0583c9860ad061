/*
 * MVP base for activities. BaseActivity.onCreate calls initView and then initData, and initData
 * creates the presenter and attaches this view to it. onDestroy detaches the presenter and drops
 * it. bindLifecycle gives presenters an RxLifecycle transformer, so their streams end together
 * with this activity.
 */
package com.braveno.vmall.base;

import android.content.Context;

import app.mvp.base.PresenterContract;
import app.mvp.base.MvpView;

public abstract class BaseMVPActivity<P extends PresenterContract>
    extends BaseActivity implements MvpView {

  public P presenter;

  @Override public void initData() {
    super.initData();
    // createPresenter may return null; then nothing is attached and presenter stays null.
    presenter = createPresenter();
    if (presenter != null) {
      presenter.attachView(this);
    }
  }

  /**
   * create Presenter
   *
   * @return Presenter
   */
  public abstract P createPresenter();

  /**
   * Get activity context
   */
  @Override public Context getContext() {
    return this;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // This runs after super.onDestroy, so view bindings are already cleared when the presenter
    // detaches.
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }
  }

  @Override public <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindLifecycle() {
    return bindToLifecycle();
  }
}
