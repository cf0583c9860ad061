/*
 * Holds one child category as plain properties with getters and setters, and does no checking.
 * Every field except check is plain data. check is UI state that HeadContentAdapter sets when a
 * row is tapped and reads to style that row.
 */
package com.braveno.vmall.card.model;

public class CategoryChildModel {

  private String categoryChildTitle;
  private String categoryCode;
  private String categoryName;
  /**
   * categoryType and isCrossBorder are ints, and no meaning for their values is set here.
   */
  private int categoryType;
  private String icon;
  private int isCrossBorder;
  private String parentCode;
  /**
   * Starts false; HeadContentAdapter's click handler sets it true on the tapped item and false on
   * the previously selected one.
   */
  private boolean check;

  public String getCategoryChildTitle() {
    return categoryChildTitle;
  }

  public String getCategoryCode() {
    return categoryCode;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public int getCategoryType() {
    return categoryType;
  }

  public String getIcon() {
    return icon;
  }

  public int getIsCrossBorder() {
    return isCrossBorder;
  }

  public String getParentCode() {
    return parentCode;
  }

  public boolean isCheck() {
    return check;
  }

  public void setCategoryChildTitle(String categoryChildTitle) {
    this.categoryChildTitle = categoryChildTitle;
  }

  public void setCategoryCode(String categoryCode) {
    this.categoryCode = categoryCode;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public void setCategoryType(int categoryType) {
    this.categoryType = categoryType;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIsCrossBorder(int isCrossBorder) {
    this.isCrossBorder = isCrossBorder;
  }

  public void setParentCode(String parentCode) {
    this.parentCode = parentCode;
  }
}
