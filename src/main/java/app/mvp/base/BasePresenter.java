/*
 * Holds the view through a WeakReference set by attachView and cleared by detachView. getView()
 * dereferences it, so attachView must come first.
 */
package app.mvp.base;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends MvpView> implements PresenterContract<V> {

    public WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        viewRef = null;
    }

    public V getView() {
        return viewRef.get();
    }
}
