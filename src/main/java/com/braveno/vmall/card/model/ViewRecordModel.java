/*
 * A read-only pair of strings with no setters. operateType is kept as text, so it is compared
 * against strings such as "0".
 */
package com.braveno.vmall.card.model;

/**
 * Who did what to a push activity: operateType "0" viewed, "1" liked, "3" followed the merchant.
 */
public class ViewRecordModel {

  private String operateType;
  private String userName;

  public String getOperateType() {
    return operateType;
  }

  public String getUserName() {
    return userName;
  }
}
