/*
 * Holds a result code and a list of HomeModel entries. Both stay null until their setters are
 * called.
 */
package com.braveno.vmall.home.model;

import java.util.List;

public class ActivityData {
    private String resultCode;
    private List<HomeModel> data;

    public List<HomeModel> getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setData(List<HomeModel> data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
