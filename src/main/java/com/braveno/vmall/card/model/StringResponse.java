/*
 * Adds to BaseResponse a String payload and an encryptionSuccess flag; data stays null and the
 * flag stays false until set.
 */
package com.braveno.vmall.card.model;

public class StringResponse extends BaseResponse {

  private String data;
  private boolean encryptionSuccess;

  public String getData() {
    return data;
  }

  public boolean isEncryptionSuccess() {
    return encryptionSuccess;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setEncryptionSuccess(boolean encryptionSuccess) {
    this.encryptionSuccess = encryptionSuccess;
  }
}
