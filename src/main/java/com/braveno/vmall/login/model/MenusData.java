package com.braveno.vmall.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MenusData implements Parcelable {
    /**
     * 服务器返回结果码
     **/
    public String resultCode;
    /**
     * 错误码
     **/
    public String errorCode;
    /**
     * 最新版本
     **/
    public int version;
    /**
     * 是否升级
     **/
    public Boolean shouldUpdate;

    public List<MenusModel> menus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeString(this.errorCode);
        dest.writeInt(this.version);
        // writeValue is used because shouldUpdate is a boxed Boolean, so a null flag survives the
        // parcel instead of becoming false.
        dest.writeValue(this.shouldUpdate);
        // The typed list records its size first. A null menus list is written as null, and
        // createTypedArrayList on the reading side returns null for it.
        dest.writeTypedList(this.menus);
    }

    public MenusData() {
    }

    public MenusData(Parcel in) {
        this.resultCode = in.readString();
        this.errorCode = in.readString();
        this.version = in.readInt();
        this.shouldUpdate = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each entry is rebuilt through MenusModel.CREATOR, so MenusModel's parcel order governs
        // this list.
        this.menus = in.createTypedArrayList(MenusModel.CREATOR);
    }

    public static final Parcelable.Creator<MenusData> CREATOR = new Parcelable.Creator<MenusData>() {
        @Override
        public MenusData createFromParcel(Parcel source) {
            return new MenusData(source);
        }

        @Override
        public MenusData[] newArray(int size) {
            return new MenusData[size];
        }
    };
}
