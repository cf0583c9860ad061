/*
 * Read-only category data, except for the check flag. The flag is the only field with a setter, so
 * it is the only one the app changes after the object is built.
 */
package com.braveno.vmall.card.model;

import java.util.List;

/**
 * A top-level category with its children; check is the selection flag HeadNameAdapter uses.
 */
public class CategoryModel {

  private String categoryCode;
  private String categoryName;
  private List<CategoryChildModel> categoryChildList;
  private boolean check;

  public String getCategoryCode() {
    return categoryCode;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public List<CategoryChildModel> getCategoryChildList() {
    return categoryChildList;
  }

  public boolean isCheck() {
    return check;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }
}
