/*
 * An empty subclass that adds nothing to BasePresenter.
 */
package app.base;

import app.mvp.base.BasePresenter;

public class AppPresenter extends BasePresenter {

}
