/*
 * Adds to BaseListResponse its rows as ViewRecordModel entries; rows stays null until set.
 */
package com.braveno.vmall.card.model;

import java.util.List;

public class ListCurrentPushActivityViewRecordResponse extends BaseListResponse {

    private List<ViewRecordModel> rows;

    public List<ViewRecordModel> getRows() {
        return rows;
    }

    public void setRows(List<ViewRecordModel> rows) {
        this.rows = rows;
    }
}
