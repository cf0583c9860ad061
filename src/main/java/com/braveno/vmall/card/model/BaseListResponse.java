/*
 * Adds the total row count of a paged result to the resultCode envelope inherited from
 * BaseResponse.
 */
package com.braveno.vmall.card.model;

/**
 * A paged list response; the rows are declared by each subclass.
 */
public class BaseListResponse extends BaseResponse {

  private int total;

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }
}
