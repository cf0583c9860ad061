/*
 * Callbacks through which IdCardPresenter reports upload, validation and save results to the
 * screen.
 */
package app.user.account;

import com.braveno.vmall.personal.model.CardInfo;

import app.mvp.base.MvpView;

public interface IdCardView extends MvpView {
  void onIdCardValidated(CardInfo info, String uploadedBackPic);

  void onImageUploaded(String resp);

  void onIdCardSaved(CardInfo info);
}
