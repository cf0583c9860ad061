/*
 * Adds to BaseListResponse its rows as RecommendPushModel entries; rows stays null until set.
 */
package com.braveno.vmall.card.model;

import java.util.List;

public class RecommendPushResponse extends BaseListResponse {

  private List<RecommendPushModel> rows;

  public List<RecommendPushModel> getRows() {
    return rows;
  }

  public void setRows(List<RecommendPushModel> rows) {
    this.rows = rows;
  }
}
