/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, which keeps the two in step.
 */
package com.braveno.vmall.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单数据（LoginInfoModel.orderData），只随 LoginInfoModel 一起传递
 */
public class OrderData implements Parcelable {

    public OrderData() {
    }

    public OrderData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<OrderData> CREATOR = new Parcelable.Creator<OrderData>() {
        @Override
        public OrderData createFromParcel(Parcel source) {
            return new OrderData(source);
        }

        @Override
        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }
    };
}
