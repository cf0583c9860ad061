/*
 * Wraps a result code and one UpgradeModel so both can be sent through a Parcel together. The
 * nested model is written with its class name and read back with UpgradeModel's class loader.
 */
package com.braveno.vmall.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable {

    public String resultCode;
    public UpgradeModel upgradeInfo;


    public UpgradeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        // writeParcelable stores the class name before the contents and also handles a null
        // upgradeInfo; readParcelable below needs a class loader that can find UpgradeModel.
        dest.writeParcelable(this.upgradeInfo, flags);
    }

    public UpgradeInfo(Parcel in) {
        this.resultCode = in.readString();
        this.upgradeInfo = in.readParcelable(UpgradeModel.class.getClassLoader());
    }

    public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
        public UpgradeInfo createFromParcel(Parcel parcel) {
            return new UpgradeInfo(parcel);
        }

        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };
}
