/*
 * Adds to BaseResponse a CurrentDayViewInfoModel payload and an encryptionSuccess flag. The
 * payload stays null until set, so readers must handle a missing one.
 */
package com.braveno.vmall.card.model;

public class QueryCurrentDayViewInfoResponse extends BaseResponse {

    private CurrentDayViewInfoModel data;
    private boolean encryptionSuccess;

    public CurrentDayViewInfoModel getData() {
        return data;
    }

    public boolean isEncryptionSuccess() {
        return encryptionSuccess;
    }

    public void setData(CurrentDayViewInfoModel data) {
        this.data = data;
    }

    public void setEncryptionSuccess(boolean encryptionSuccess) {
        this.encryptionSuccess = encryptionSuccess;
    }
}
