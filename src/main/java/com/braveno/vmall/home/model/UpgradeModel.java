/*
 * Carries five string fields: content, lastest, size, upgrade and url. It copies them to and from
 * a Parcel in a fixed order, and any field left unset comes back as null.
 */
package com.braveno.vmall.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeModel implements Parcelable {

    public String content;
    public String lastest;
    public String size;
    public String upgrade;
    public String url;

    public UpgradeModel() {
    }

    public static final Creator<UpgradeModel> CREATOR = new Creator<UpgradeModel>() {
        public UpgradeModel createFromParcel(Parcel parcel) {
            return new UpgradeModel(parcel);
        }

        public UpgradeModel[] newArray(int size) {
            return new UpgradeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these five writes must match the order of the reads in the constructor,
        // because Parcel values carry no field names.
        dest.writeString(this.content);
        dest.writeString(this.lastest);
        dest.writeString(this.size);
        dest.writeString(this.upgrade);
        dest.writeString(this.url);
    }

    public UpgradeModel(Parcel in) {
        this.content = in.readString();
        this.lastest = in.readString();
        this.size = in.readString();
        this.upgrade = in.readString();
        this.url = in.readString();
    }
}
