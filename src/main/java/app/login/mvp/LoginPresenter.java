/*
 * Sends the login, SMS-code, phone-check and phone-update requests for a LoginView. Each public
 * method builds a small JSON body and posts it through the shared API service with RxUtils
 * schedulers and the view's lifecycle binding. The reply becomes a LoginView callback or a toast.
 * Successful SMS, WeChat and bind-phone logins also call saveRegistrationId, which reports the
 * push registration ID as a further request. Every path calls getView() inside its callbacks, so a
 * view must be attached while requests run.
 */
package app.login.mvp;

import cn.jpush.android.api.JPushInterface;

import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.http.RequestObserver;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.login.model.LoginModel;
import com.braveno.vmall.login.model.WXLoginModel;
import com.braveno.vmall.utils.LoadDialog;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import com.google.gson.JsonObject;

import app.model.ExtraModel;
import app.model.BaseModel;
import app.mvp.event.EventBusHelper;
import app.mvp.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Response;

/**
 * 描述 登录接口
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * 微信绑定手机号
     */
    public void bindWechatPhone(String userPhone, String smsCode) {
        JsonObject json = new JsonObject();
        json.addProperty("userPhone", userPhone);
        json.addProperty("smsCode", smsCode);
        // The body is the JSON text of the object above, for example
        // {"userPhone":"p","smsCode":"c"}, sent with an application/json content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        RequestManager.getInstance().getApiService().bindWechatPhone(body)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<LoginInfoModel>>() {

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and thrown exceptions land here. The throwable's
                        // message is shown as a toast and no view callback fires.
                        ToastMaker.show(getView().getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<LoginInfoModel> loginResponse) {
                        // A reply with no parsed body, such as a non-2xx HTTP status in Retrofit,
                        // is dropped with no toast and no callback.
                        if (loginResponse.body() == null) {
                            return;
                        }
                        // Success is the literal string "1". Unlike the SMS and WeChat paths, the
                        // reply is not stored through SpHelper here; only the registration ID is
                        // sent before onSuccess.
                        if (loginResponse.body().resultCode.equals("1")) {
                            saveRegistrationId();
                            getView().onSuccess();
                        } else {
                            // Any other result code shows the server's errorDesc text.
                            ToastMaker.show(getView().getContext(), loginResponse.body().errorDesc);
                        }
                    }

                });
    }

    public void checkMobile(String userPhone) {
        JsonObject json = new JsonObject();
        json.addProperty("userPhone", userPhone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        // RequestObserver decodes the reply and routes it to success or error. The view then gets
        // 0 or -1 as documented on onCheckMobileResult.
        RequestManager.getInstance().getApiService().checkMobile(body)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new RequestObserver<LoginModel>(getView().getContext()) {

                    @Override
                    public void success(LoginModel responseModel) {
                        getView().onCheckMobileResult(0);
                    }

                    @Override
                    public void error(String message) {
                        // The base error handling runs first, then the view is told the check
                        // failed with -1.
                        super.error(message);
                        getView().onCheckMobileResult(-1);
                    }
                });
    }

    public void loginWithSms(String userPhone, String code) {
        // The dialog is closed in requestLoginBySms, in both onNext and onError, so every reply
        // dismisses it, including one with no body.
        LoadDialog.show(getView().getContext(), "登录中...");
        JsonObject json = new JsonObject();
        json.addProperty("userPhone", userPhone);
        json.addProperty("smsCode", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        requestLoginBySms(body);
    }

    public void loginWithRecommendCode(String userPhone, String code, String recommendCode) {
        // Same request as loginWithSms plus a recomCode field. No loading dialog is opened on this
        // path, though the shared request path still calls dismiss.
        JsonObject json = new JsonObject();
        json.addProperty("userPhone", userPhone);
        json.addProperty("smsCode", code);
        json.addProperty("recomCode", recommendCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        requestLoginBySms(body);
    }

    /**
     * 微信登录
     */
    public void loginWithWeChat(String code) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        // The body carries only the code string given by the caller. The reply's own userPhone
        // field decides which screen follows.
        RequestManager.getInstance().getApiService().loginByWeChat(body)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<WXLoginModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<WXLoginModel> wxLoginModelResponse) {
                        if (wxLoginModelResponse.body() == null) {
                            return;
                        }
                        if (wxLoginModelResponse.body().resultCode.equals("1")) {
                            // The reply is saved before the registration ID is sent, so the stored
                            // login exists by the time either view callback runs.
                            wxLoginModelResponse.body().saveToSp(SpHelper.getInstance());
                            saveRegistrationId();
                            // A non-empty userPhone in the response counts as a finished
                            // login. An empty one leads to the bind-phone screen.
                            if (StringUtils.isNotEmpty(wxLoginModelResponse.body().userPhone)) {
                                getView().onSuccess();
                            } else {
                                getView().navigateToBindPhone();
                            }
                        } else {
                            ToastMaker.show(getView().getContext(), wxLoginModelResponse.body().errorDesc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures only show a toast; neither onSuccess nor
                        // navigateToBindPhone fires.
                        ToastMaker.show(getView().getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared by loginWithSms and loginWithRecommendCode. Because it is public, a caller may also
     * pass its own prebuilt body.
     */
    public void requestLoginBySms(RequestBody body) {
        RequestManager.getInstance().getApiService().loginBySms(body)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<LoginInfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<LoginInfoModel> loginInfoModelResponse) {
                        // Dismissed before the null-body check, so the dialog closes even when the
                        // reply is dropped.
                        LoadDialog.dismiss(getView().getContext());
                        if (loginInfoModelResponse.body() == null) {
                            return;
                        }
                        if (loginInfoModelResponse.body().resultCode.equals("1")) {
                            // Order: persist the login, notify the view, post the registration ID,
                            // then post both event models.
                            loginInfoModelResponse.body().saveToSp(SpHelper.getInstance());
                            getView().onSuccess();
                            saveRegistrationId();
                            EventBusHelper.post(new BaseModel());
                            EventBusHelper.post(new ExtraModel());
                        } else {
                            ToastMaker.show(getView().getContext(), loginInfoModelResponse.body().errorDesc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed here too, so a failed request does not leave it
                        // open.
                        LoadDialog.dismiss(getView().getContext());
                        ToastMaker.show(getView().getContext(), e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String userPhone, String messageType) {
        JsonObject json = new JsonObject();
        json.addProperty("userPhone", userPhone);
        json.addProperty("messageType", messageType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        // messageType is sent as given. Errors are left to RequestObserver, and only a successful
        // reply reaches onSmsCodeSent.
        RequestManager.getInstance().getApiService().sendSmsVerifyCode(body)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new RequestObserver<LoginModel>(getView().getContext(), true) {
                    @Override
                    public void success(LoginModel responseModel) {
                        getView().onSmsCodeSent();
                    }
                });

    }

    /**
     * 保存registrationId
     */
    public void saveRegistrationId() {
        // The registration ID is read from the push SDK through the view's context at call time.
        String registerId = JPushInterface.getRegistrationID(getView().getContext());
        JsonObject json = new JsonObject();
        json.addProperty("registerId", registerId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        // The body is built before this check but sent only when an ID is present. An empty ID
        // therefore means no request and no callback.
        if (StringUtils.isNotEmpty(registerId)) {
            RequestManager.getInstance().getApiService().saveUserClientRelation(body)
                    .compose(RxUtils.applySchedulers())
                    .compose(getView().bindLifecycle())
                    .subscribe(new RequestObserver(getView().getContext()) {
                        @Override
                        public void success(Object responseModel) {
                            super.success(responseModel);
                        }
                    });
        }
    }

    /**
     * 通过安全手机验证码更新用户手机号
     */
    public void updateSecurityPhone(String userPhone, String smsCode, String securitySmsCode) {
        JsonObject json = new JsonObject();
        json.addProperty("userPhone", userPhone);
        json.addProperty("smsCode", smsCode);
        json.addProperty("securitySmsCode", securitySmsCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        // Sends the phone number, its SMS code and the security-phone code together in one
        // request.
        RequestManager.getInstance().getApiService().updateUserPhoneBySecurityPhone(body)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new RequestObserver(getView().getContext()) {

                    @Override
                    public void error(String message) {
                        // After the base error handling, the message is also shown as a toast
                        // here.
                        super.error(message);
                        ToastMaker.show(getView().getContext(), message);
                    }

                    @Override
                    public void success(Object responseModel) {
                        super.success(responseModel);
                        // Success reuses onSuccess, the same callback a completed login triggers.
                        getView().onSuccess();
                    }
                });
    }
}
