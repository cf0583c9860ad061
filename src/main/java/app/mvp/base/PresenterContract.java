/*
 * The attach and detach pair that presenters implement to bind and release their view.
 */
package app.mvp.base;

public interface PresenterContract<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();
}
