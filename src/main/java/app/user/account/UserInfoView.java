/*
 * Callbacks through which UserInfoPresenter reports loaded info, logout and profile changes.
 */
package app.user.account;

import com.braveno.vmall.login.model.LoginInfoModel;

import app.mvp.base.MvpView;

public interface UserInfoView extends MvpView {
  void onProfileUpdated(int mode);

  void onLogout();

  void onUserInfoLoaded(LoginInfoModel loginInfoModel);
}
