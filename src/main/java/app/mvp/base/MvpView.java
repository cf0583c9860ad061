/*
 * The contract every presenter view meets: it supplies a Context and an RxLifecycle transformer
 * that presenters compose into their requests.
 */
package app.mvp.base;

import android.content.Context;

public interface MvpView {

    Context getContext();

    <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindLifecycle();
}
