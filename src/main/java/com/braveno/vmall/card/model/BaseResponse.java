/*
 * A plain holder of the numeric result code, filled by deserialization or by setResultCode.
 */
package com.braveno.vmall.card.model;

/**
 * Envelope of the push-activity calls: resultCode 1 means success.
 */
public class BaseResponse {

  private int resultCode;

  public int getResultCode() {
    return resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }
}
