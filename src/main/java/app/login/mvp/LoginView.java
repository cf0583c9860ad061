package app.login.mvp;

import app.mvp.base.MvpView;

/**
 * Callbacks LoginPresenter invokes once its login requests return.
 */
public interface LoginView extends MvpView {
    /**
     * 验证码已发送
     */
    void onSmsCodeSent();

    /**
     * 登录成功
     */
    void onSuccess();

    /**
     * 跳转到绑定手机页面
     */
    void navigateToBindPhone();

    /**
     * @param result
     * 0 表示校验成功
     * -1 表示校验失败
     */
    void onCheckMobileResult(int result);
}
