/*
 * Adds to BaseResponse a list of CategoryModel entries, the kind HeadNameAdapter displays, and an
 * encryptionSuccess flag; the list stays null until set.
 */
package com.braveno.vmall.card.model;

import java.util.List;

public class ListCategoryResponse extends BaseResponse {

  private boolean encryptionSuccess;
  private List<CategoryModel> data;

  public List<CategoryModel> getData() {
    return data;
  }

  public boolean isEncryptionSuccess() {
    return encryptionSuccess;
  }

  public void setData(List<CategoryModel> data) {
    this.data = data;
  }

  public void setEncryptionSuccess(boolean encryptionSuccess) {
    this.encryptionSuccess = encryptionSuccess;
  }
}
