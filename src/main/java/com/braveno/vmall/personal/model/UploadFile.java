/*
 * Carries the outcome of one file upload (file name, result code and error text) and makes it
 * Parcelable so it can pass between Android components.
 */
package com.braveno.vmall.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadFile implements Parcelable {
    public String fileName;
    public String resultCode;
    public String errorDesc;

    public UploadFile() {

    }

    public static final Creator<UploadFile> CREATOR = new Creator<UploadFile>() {
        @Override
        public UploadFile createFromParcel(Parcel in) {
            return new UploadFile(in);
        }

        @Override
        public UploadFile[] newArray(int size) {
            return new UploadFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written in the same order the Parcel constructor reads them back; reordering one side
        // without the other swaps the three strings.
        parcel.writeString(fileName);
        parcel.writeString(resultCode);
        parcel.writeString(errorDesc);
    }

    public UploadFile(Parcel in) {
        fileName = in.readString();
        resultCode = in.readString();
        errorDesc = in.readString();
    }
}
