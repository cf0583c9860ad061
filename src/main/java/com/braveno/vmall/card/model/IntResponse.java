/*
 * Adds to BaseResponse an int payload and an encryptionSuccess flag; they stay zero and false
 * until set.
 */
package com.braveno.vmall.card.model;

public class IntResponse extends BaseResponse {

  private int data;
  private boolean encryptionSuccess;

  public int getData() {
    return data;
  }

  public boolean isEncryptionSuccess() {
    return encryptionSuccess;
  }

  public void setData(int data) {
    this.data = data;
  }

  public void setEncryptionSuccess(boolean encryptionSuccess) {
    this.encryptionSuccess = encryptionSuccess;
  }
}
