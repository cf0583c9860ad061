package com.braveno.vmall.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WXData implements Parcelable {

    public int resultCode;
    public String errorDesc;
    public WXModel data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeString(this.errorDesc);
        // The nested model is written with writeParcelable, so a null data field is restored as
        // null.
        dest.writeParcelable(this.data, flags);
    }

    public WXData() {
    }

    public WXData(Parcel in) {
        this.resultCode = in.readInt();
        this.errorDesc = in.readString();
        // Rebuilding the nested object needs WXModel's class loader, passed here, paired with the
        // writeParcelable above.
        this.data = in.readParcelable(WXModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WXData> CREATOR = new Parcelable.Creator<WXData>() {
        @Override
        public WXData createFromParcel(Parcel source) {
            return new WXData(source);
        }

        @Override
        public WXData[] newArray(int size) {
            return new WXData[size];
        }
    };
}
