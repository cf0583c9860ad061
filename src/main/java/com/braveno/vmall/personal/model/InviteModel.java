/*
 * Holds an int image value and a code string, and makes them Parcelable so they can pass between
 * Android components.
 */
package com.braveno.vmall.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteModel implements Parcelable {

    public int image;
    public String code;

    public InviteModel() {

    }

    public static final Creator<InviteModel> CREATOR = new Creator<InviteModel>() {
        @Override
        public InviteModel createFromParcel(Parcel in) {
            return new InviteModel(in);
        }

        @Override
        public InviteModel[] newArray(int size) {
            return new InviteModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int must be written before the string, because the Parcel constructor reads them in
        // that order; changing one side without the other misreads the data.
        parcel.writeInt(image);
        parcel.writeString(code);
    }

    public InviteModel(Parcel in) {
        image = in.readInt();
        code = in.readString();
    }
}
