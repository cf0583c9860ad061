/*
 * Adds to BaseResponse a ShareUrlModel payload and an encryptionSuccess flag; data stays null and
 * the flag stays false until set.
 */
package com.braveno.vmall.card.model;

public class GetPushActivityShareUrlResponse extends BaseResponse {

  private ShareUrlModel data;
  private boolean encryptionSuccess;

  public ShareUrlModel getData() {
    return data;
  }

  public boolean isEncryptionSuccess() {
    return encryptionSuccess;
  }

  public void setData(ShareUrlModel data) {
    this.data = data;
  }

  public void setEncryptionSuccess(boolean encryptionSuccess) {
    this.encryptionSuccess = encryptionSuccess;
  }
}
