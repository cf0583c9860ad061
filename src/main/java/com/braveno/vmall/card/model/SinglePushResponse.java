/*
 * Adds to BaseResponse one RecommendPushModel payload, where RecommendPushResponse carries a list,
 * and an encryptionSuccess flag; data stays null until set.
 */
package com.braveno.vmall.card.model;

public class SinglePushResponse extends BaseResponse {

  private RecommendPushModel data;
  private boolean encryptionSuccess;

  public RecommendPushModel getData() {
    return data;
  }

  public boolean isEncryptionSuccess() {
    return encryptionSuccess;
  }

  public void setData(RecommendPushModel data) {
    this.data = data;
  }

  public void setEncryptionSuccess(boolean encryptionSuccess) {
    this.encryptionSuccess = encryptionSuccess;
  }
}
