/*
 * Wraps an integer result code and a string payload as a Parcelable, so the pair can be passed
 * between Android components; the Parcel constructor reads the two values in the same order
 * writeToParcel writes them.
 */
package com.braveno.vmall.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DynSvcData implements Parcelable {
    public int resultCode;

    public String data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the string second; the Parcel constructor must read them in this
        // same order and with the same types.
        dest.writeInt(this.resultCode);
        dest.writeString(this.data);
    }

    public DynSvcData() {
    }

    public DynSvcData(Parcel in) {
        this.resultCode = in.readInt();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<DynSvcData> CREATOR = new Parcelable.Creator<DynSvcData>() {
        @Override
        public DynSvcData createFromParcel(Parcel source) {
            return new DynSvcData(source);
        }

        @Override
        public DynSvcData[] newArray(int size) {
            return new DynSvcData[size];
        }
    };
}
