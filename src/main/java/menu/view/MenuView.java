/*
 * Callbacks MenuPresenter uses to show bottom menus, a load error, or a hobby-task count.
 */
package menu.view;

import com.braveno.vmall.login.model.MenusModel;

import app.mvp.base.MvpView;

import java.util.List;

public interface MenuView extends MvpView {
    void showMenus(List<MenusModel> data);

    void showError();

    void showHobbyTask(int count);

}
