/*
 * A mutable request body of four strings: the code and display name of a category, and the code
 * and display name of one of its sub-categories. Every field starts as null and stays null until
 * its setter is called, so callers set the pairs they need.
 */
package com.braveno.vmall.card.model;

/**
 * The category and sub-category the recommended pushes are asked for.
 */
public class RecommendPushRequest {

  private String categoryCode;
  private String categoryName;
  private String subCategoryCode;
  private String subCategoryName;

  public String getCategoryCode() {
    return categoryCode;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public String getSubCategoryCode() {
    return subCategoryCode;
  }

  public String getSubCategoryName() {
    return subCategoryName;
  }

  public void setCategoryCode(String categoryCode) {
    this.categoryCode = categoryCode;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public void setSubCategoryCode(String subCategoryCode) {
    this.subCategoryCode = subCategoryCode;
  }

  public void setSubCategoryName(String subCategoryName) {
    this.subCategoryName = subCategoryName;
  }
}
