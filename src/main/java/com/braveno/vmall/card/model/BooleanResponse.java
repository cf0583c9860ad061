/*
 * Adds to BaseResponse a boolean result and an encryptionSuccess flag; both stay false until set.
 */
package com.braveno.vmall.card.model;

public class BooleanResponse extends BaseResponse {

  private boolean encryptionSuccess;
  private boolean data;

  public boolean isData() {
    return data;
  }

  public boolean isEncryptionSuccess() {
    return encryptionSuccess;
  }

  public void setData(boolean data) {
    this.data = data;
  }

  public void setEncryptionSuccess(boolean encryptionSuccess) {
    this.encryptionSuccess = encryptionSuccess;
  }
}
