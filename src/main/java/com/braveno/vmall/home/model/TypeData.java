/*
 * A read-only goods list response. Unlike BaseResponse, its resultCode is a String.
 */
package com.braveno.vmall.home.model;

import java.util.List;

/**
 * 商品列表（动态服务 areaType 106）的返回
 */
public class TypeData {
    private String resultCode;
    private List<GoodsModel> data;

    public List<GoodsModel> getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }
}
