/*
 * Runs the account-profile requests: loading user info, logging out, changing the nickname or head
 * picture, and binding WeChat, reporting results to a UserInfoView. All but the picture upload
 * send a JSON body. Every request uses RequestManager's API service, RxUtils schedulers and the
 * view's lifecycle binding. loadUserInfo, updateNickname and bindWeChat store the returned model
 * through saveToSp before they notify the view. onProfileUpdated receives a mode that tells which
 * change succeeded: 1 for the nickname, 0 for the head picture and 2 for the WeChat binding. A
 * head-picture change is two chained requests: the upload's file name goes to updateHeadPic, which
 * closes the dialog the upload opened.
 */
package app.user.account;

import android.util.Log;

import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.http.RequestObserver;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.login.model.WXLoginModel;
import com.braveno.vmall.personal.model.UploadFile;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.LoadDialog;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.ToastMaker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.model.BaseModel;
import app.mvp.event.EventBusHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Response;

import app.mvp.base.BasePresenter;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {
  public UserInfoPresenter() {
  }

  public void loadUserInfo() {
    // The object stays empty, so the request body is just {}.
    JsonElement param = new JsonObject();

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
        param.toString());

    RequestManager.getInstance().getApiService().getUserInfo(requestBody)
        .compose(RxUtils.applySchedulers())
        .compose(UserInfoPresenter.this.getView().bindLifecycle())
        .subscribe(new Observer<Response<LoginInfoModel>>() {
          public void onSubscribe(Disposable d) {
          }

          public void onNext(Response<LoginInfoModel> response) {
            if (response.body() == null) {
              return;
            }
            // The event is posted for any non-null body, before the result code is checked, so
            // subscribers hear about failed responses too.
            EventBusHelper.post(new BaseModel());
            // Success is tested against Constant.KEY_SUCCESS here, while the other methods in this
            // class compare with the literal "1".
            if (response.body().resultCode.equals(Constant.KEY_SUCCESS)) {
              // The fresh model is stored before onUserInfoLoaded runs, so the view already sees
              // the stored values.
              response.body().saveToSp(SpHelper.getInstance());
              UserInfoPresenter.this.getView().onUserInfoLoaded(response.body());
            } else {
              ToastMaker
                  .show(UserInfoPresenter.this.getView().getContext(), response.body().errorDesc);
            }
          }

          public void onError(Throwable e) {
            // This is the only observer in this class that shows a transport error to the user,
            // using the exception's message.
            ToastMaker.show(UserInfoPresenter.this.getView().getContext(), e.getMessage());
          }

          public void onComplete() {

          }
        });
  }

  /**
   * Sends an empty {} body; RequestObserver, built with the view's context, handles the response,
   * and only its success path is overridden.
   */
  public void logout() {
    JsonElement param = new JsonObject();

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
        param.toString());

    RequestManager.getInstance().getApiService().logout(requestBody)
        .compose(RxUtils.applySchedulers())
        .compose(UserInfoPresenter.this.getView().bindLifecycle())
        .subscribe(new RequestObserver(
            UserInfoPresenter.this.getView().getContext()) {@Override
          public void success(Object data) {
            // The base success handling runs first, then the view is told about the logout.
            super.success(data);
            UserInfoPresenter.this.getView().onLogout();
          }
        });
  }

  public void updateNickname(String nickname) {
    // The dialog opened here is closed in onNext, whatever the response, and in onError.
    LoadDialog.show(getView().getContext(), "\u6635\u79f0\u4fdd\u5b58\u4e2d...");
    JsonObject param = new JsonObject();
    // For example, nickname "abc" is sent as {"userNickName":"abc"}.
    param.addProperty("userNickName", nickname);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
        param.toString());

    RequestManager.getInstance().getApiService().updateUser(requestBody)
        .compose(RxUtils.applySchedulers()).compose(this.getView().bindLifecycle())
        .subscribe(new Observer<retrofit2.Response<LoginInfoModel>>() {
          public void onSubscribe(Disposable d) {
            Log.e("xyz\u8ba2\u9605", "");
          }

          public void onNext(final retrofit2.Response<LoginInfoModel> response) {
            Log.e("xyz\u5b8c\u5f00\u59cb", "\u5f00\u59cb");
            LoadDialog.dismiss(UserInfoPresenter.this.getView().getContext());
            if (response.body() == null) {
              return;
            }

            if (response.body().resultCode.equals("1")) {
              // The updated model is stored first, then the view is notified with mode 1.
              response.body().saveToSp(SpHelper.getInstance());
              UserInfoPresenter.this.getView().onProfileUpdated(1);
            } else {
              ToastMaker.show(UserInfoPresenter.this.getView().getContext(),
                  response.body().errorDesc);
            }
          }


          public void onError(Throwable e) {
            Log.e("xyz\u5f02\u5e38", "");
            LoadDialog.dismiss(UserInfoPresenter.this.getView().getContext());
          }

          public void onComplete() {
            Log.e("xyz\u5b8c\u6210", "");
          }
        });
  }

  /**
   * Static forwarder that uploadHeadPic's observer uses to send the uploaded file name to the same
   * presenter.
   */
  public static void updateHeadFromUpload(UserInfoPresenter presenter,
                                          String fileName) {
    presenter.updateHeadPic(fileName);
  }

  /**
   * Uses the same updateUser endpoint as updateNickname but sends only userHeadPic, and does not
   * store the returned model. It opens no dialog; its dismiss calls close the one uploadHeadPic
   * opened.
   */
  public final void updateHeadPic(String fileName) {
    JsonObject param = new JsonObject();
    param.addProperty("userHeadPic", fileName);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
        param.toString());

    RequestManager.getInstance().getApiService().updateUser(requestBody)
        .compose(RxUtils.applySchedulers())
        .compose(UserInfoPresenter.this.getView().bindLifecycle())
        .subscribe(new Observer<Response<LoginInfoModel>>() {
          public void onSubscribe(Disposable d) {
            Log.e("xyz\u8ba2\u9605", "");
          }

          public void onNext(final Response<LoginInfoModel> response) {
            Log.e("xyz\u5b8c\u5f00\u59cb", "\u5f00\u59cb");
            LoadDialog.dismiss(UserInfoPresenter.this.getView().getContext());
            if (response.body() == null) {
              return;
            }

            if (response.body().resultCode.equals("1")) {
              // Mode 0 tells the view that the head picture changed.
              UserInfoPresenter.this.getView().onProfileUpdated(0);
            } else {
              ToastMaker.show(UserInfoPresenter.this.getView().getContext(),
                  response.body().errorDesc);
            }
          }

          public void onError(Throwable e) {
            Log.e("xyz\u5f02\u5e38", "");
            LoadDialog.dismiss(UserInfoPresenter.this.getView().getContext());
          }

          public void onComplete() {
            Log.e("xyz\u5b8c\u6210", "");
          }
        });
  }

  /**
   * The dialog opened here stays up after a successful upload until updateHeadPic's observer
   * dismisses it.
   */
  public void uploadHeadPic(String filepath, MultipartBody.Part bodyPart) {
    LoadDialog.show(getView().getContext(), "\u56fe\u7247\u4e0a\u4f20\u4e2d...");
    RequestManager.getInstance().getApiService().upload(bodyPart)
        .compose(RxUtils.applySchedulers()).compose(this.getView()
        .bindLifecycle())
        .subscribe(new Observer<retrofit2.Response<UploadFile>>() {
          public void onSubscribe(Disposable d) {
            Log.e("xyz\u8ba2\u9605", "");
          }

          public void onNext(final retrofit2.Response<UploadFile> response) {
            Log.e("xyz\u5b8c\u5f00\u59cb", "\u5f00\u59cb");
            if (response.body() == null) {
              // With no body the chain stops here: the dialog closes and updateHeadPic is never
              // called.
              LoadDialog.dismiss(UserInfoPresenter.this.getView().getContext());
              return;
            }
            if (response.body().resultCode.equals("1")) {
              // On success the dialog is left open for the chained updateHeadPic request.
              updateHeadFromUpload(UserInfoPresenter.this, response.body().fileName);
            } else {
              LoadDialog.dismiss(UserInfoPresenter.this.getView().getContext());
              ToastMaker.show(UserInfoPresenter.this.getView().getContext(),
                  response.body().errorDesc);
            }
          }

          public void onError(Throwable e) {
            Log.e("xyz\u5f02\u5e38", "");
            LoadDialog.dismiss(UserInfoPresenter.this.getView().getContext());
          }

          public void onComplete() {
            Log.e("xyz\u5b8c\u6210", "");
          }
        });
  }

  /**
   * Sends the given code as {"code": code} and shows no loading dialog. On success it stores the
   * returned WXLoginModel and reports mode 2.
   */
  public void bindWeChat(String code) {
    JsonObject param = new JsonObject();
    param.addProperty("code", code);


    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
        param.toString());

    RequestManager.getInstance().getApiService().bindWeChat(requestBody)
        .compose(RxUtils.applySchedulers())
        .compose(UserInfoPresenter.this.getView().bindLifecycle())
        .subscribe(new Observer<retrofit2.Response<WXLoginModel>>() {
          public void onSubscribe(Disposable d) {
          }

          public void onNext(retrofit2.Response<WXLoginModel> response) {
            // A null body, like an error below, ends the request with no toast and no view
            // callback.
            if (response.body() == null) {
              return;
            }

            if (response.body().resultCode.equals("1")) {
              response.body().saveToSp(SpHelper.getInstance());
              UserInfoPresenter.this.getView().onProfileUpdated(2);
            } else {
              ToastMaker.show(UserInfoPresenter.this.getView().getContext(),
                  response.body().errorDesc);
            }
          }

          // Transport errors are ignored here, so the view is left as it was.
          public void onError(Throwable e) {
          }

          public void onComplete() {
          }
        });
  }
}
