/*
 * Runs the ID-card requests: it uploads a picture, can validate an uploaded picture as the card's
 * back side, and saves the full card record, reporting each result to an IdCardView. Each request
 * goes through RequestManager's Retrofit API service, runs on RxUtils schedulers and is bound to
 * the view's lifecycle. Each observer treats resultCode "1" as success and otherwise shows the
 * server's errorDesc as a toast. In mode 1 the upload feeds its returned file name straight into
 * validateIdCard, which then has to close the loading dialog. A successful save also writes the
 * card number into the config preferences before the view is told.
 */
package app.user.account;

import android.content.SharedPreferences;
import android.util.Log;

import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.personal.model.CardInfo;
import com.braveno.vmall.personal.model.UploadFile;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.LoadDialog;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.ToastMaker;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Response;

import app.mvp.base.BasePresenter;

/**
 * Holds no fields of its own; every method and every callback reaches the screen through getView()
 * from BasePresenter, read again each time a callback runs.
 */
public class IdCardPresenter extends BasePresenter<IdCardView> {
  public IdCardPresenter() {
  }

  /**
   * Mode 1 chains a successful upload into validateIdCard, and any other mode hands the file name
   * to the view. In mode 1 the loading dialog opened here stays up until the validation request
   * dismisses it.
   */
  public void uploadIdCardPic(int mode, MultipartBody.Part bodyPart) {
    // The dialog opens before the request starts, so every path below must either dismiss it or
    // hand it on to validateIdCard.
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
            // With no body the dialog closes and the method returns without a toast or a view
            // callback.
            if (response.body() == null) {
              LoadDialog.dismiss(IdCardPresenter.this.getView().getContext());
              return;
            }

            if (response.body().resultCode.equals("1")) {
              // mode 1: the uploaded picture is validated as the card's back side
              if (mode == 1) {
                // The dialog is not dismissed here; validateIdCard's observer closes it in both
                // onNext and onError.
                validateUploadedPic(IdCardPresenter.this, response.body().fileName);
              } else {
                LoadDialog.dismiss(IdCardPresenter.this.getView().getContext());
                // For any mode other than 1, for example 0, the upload ends here and the view gets
                // only the returned file name.
                IdCardPresenter.this.getView().onImageUploaded(response.body().fileName);
              }
            } else {
              LoadDialog.dismiss(IdCardPresenter.this.getView().getContext());
              ToastMaker.show(
                  IdCardPresenter.this.getView().getContext(), response.body().errorDesc);
            }

          }

          public void onError(Throwable e) {
            Log.e("xyz\u5f02\u5e38", "");
            // A transport failure only closes the dialog; the view gets no callback and the user
            // sees no message.
            LoadDialog.dismiss(IdCardPresenter.this.getView().getContext());
          }

          public void onComplete() {
            Log.e("xyz\u5b8c\u6210", "");
          }
        });
  }

  /**
   * Static forwarder that the upload observer calls to start validation on the same presenter.
   */
  public static void validateUploadedPic(IdCardPresenter presenter, String uploadedBackPic) {
    presenter.validateIdCard(uploadedBackPic);
  }

  /**
   * Sends one field, for example fileName "b.jpg" becomes {"userCardBackPic":"b.jpg"}, and opens
   * no dialog, so its dismiss calls close the one uploadIdCardPic opened.
   */
  public final void validateIdCard(final String uploadedBackPic) {
    JsonObject param = new JsonObject();
    param.addProperty("userCardBackPic", uploadedBackPic);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
        param.toString());

    RequestManager.getInstance().getApiService().validateIdCard(requestBody)
        .compose(RxUtils.applySchedulers())
        .compose(IdCardPresenter.this.getView().bindLifecycle())
        .subscribe(new Observer<retrofit2.Response<CardInfo>>() {
          public void onSubscribe(Disposable d) {
          }

          public void onNext(final retrofit2.Response<CardInfo> response) {
            Log.e("xyz\u5b8c\u5f00\u59cb", "\u5f00\u59cb");
            // The dismiss comes before the body check, so the dialog closes whatever the response
            // holds.
            LoadDialog.dismiss(IdCardPresenter.this.getView().getContext());
            if (response.body() == null) {
              return;
            }

            if (response.body().resultCode.equals("1")) {
              // The view receives the validated CardInfo and the same back-picture file name in
              // one call.
              IdCardPresenter.this.getView().onIdCardValidated(response.body(), uploadedBackPic);
            } else {
              ToastMaker.show(IdCardPresenter.this.getView().getContext(),
                  response.body().errorDesc);
            }
          }

          public void onError(Throwable e) {
            Log.e("xyz\u5f02\u5e38", "");
            LoadDialog.dismiss(IdCardPresenter.this.getView().getContext());
          }

          public void onComplete() {
            Log.e("xyz\u5b8c\u6210", "");
          }
        });
  }

  /**
   * Builds one JSON body from four strings under the keys userCardBackPic, userCardFrontPic,
   * userName and userCardNo; it opens no dialog but still dismisses one when the response arrives.
   */
  public void saveIdCard(final String uploadedBackPic, String uploadedFrontPic, String name,
                         final String idNo) {
    JsonObject param = new JsonObject();
    param.addProperty("userCardBackPic", uploadedBackPic);
    param.addProperty("userCardFrontPic", uploadedFrontPic);
    param.addProperty("userName", name);
    param.addProperty("userCardNo", idNo);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
        param.toString());

    RequestManager.getInstance().getApiService().setUserIdCardPic(requestBody)
        .compose(RxUtils.applySchedulers())
        .compose(IdCardPresenter.this.getView().bindLifecycle())
        .subscribe(new Observer<retrofit2.Response<CardInfo>>() {
          public void onSubscribe(Disposable d) {
            Log.e("xyz\u8ba2\u9605", "");
          }

          public void onNext(retrofit2.Response<CardInfo> response) {
            Log.e("xyz\u5b8c\u5f00\u59cb", "\u5f00\u59cb");
            LoadDialog.dismiss(IdCardPresenter.this.getView().getContext());

            if (response.body() == null) {
              return;
            }

            if (response.body().resultCode.equals("1")) {
              // The card number is stored locally only once the server has accepted it.
              SharedPreferences.Editor preferences = SpHelper.getInstance().getConfigEditor();
              preferences.putString(Constant.KEY_USER_CARDNO, idNo);
              // commit() writes synchronously, so the card number is already stored when
              // onIdCardSaved runs.
              preferences.commit();
              IdCardPresenter.this.getView().onIdCardSaved(response.body());
            } else {
              ToastMaker.show(IdCardPresenter.this.getView().getContext(),
                  response.body().errorDesc);
            }
          }

          public void onError(Throwable e) {
            Log.e("xyz\u5f02\u5e38", "");
            // As with the other requests here, a failed call only closes the dialog.
            LoadDialog.dismiss(IdCardPresenter.this.getView().getContext());
          }

          public void onComplete() {
            Log.e("xyz\u5b8c\u6210", "");
          }
        });
  }
}
