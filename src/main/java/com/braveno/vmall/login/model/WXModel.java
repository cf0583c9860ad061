package com.braveno.vmall.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WXModel implements Parcelable {
    public String appid;
    public String partnerid;
    public String sign;
    public String nonceStr;
    public String prepayid;
    /**
     * timeStamp and payPrice are kept as strings, so no numeric parsing or formatting happens in
     * this class. Any conversion is left to whoever reads them.
     */
    public String timeStamp;
    public String orderNo;
    public String payPrice;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All eight writes are strings in declaration order. Inserting a field in the middle
        // requires the same insertion in the Parcel constructor, or every later value shifts by
        // one.
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.sign);
        dest.writeString(this.nonceStr);
        dest.writeString(this.prepayid);
        dest.writeString(this.timeStamp);
        dest.writeString(this.orderNo);
        dest.writeString(this.payPrice);
    }

    public WXModel() {
    }

    public WXModel(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.sign = in.readString();
        this.nonceStr = in.readString();
        this.prepayid = in.readString();
        this.timeStamp = in.readString();
        this.orderNo = in.readString();
        this.payPrice = in.readString();
    }

    public static final Parcelable.Creator<WXModel> CREATOR = new Parcelable.Creator<WXModel>() {
        @Override
        public WXModel createFromParcel(Parcel source) {
            return new WXModel(source);
        }

        @Override
        public WXModel[] newArray(int size) {
            return new WXModel[size];
        }
    };
}
