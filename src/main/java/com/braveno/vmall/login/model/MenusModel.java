package com.braveno.vmall.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braveno.vmall.utils.UriUtils;

public class MenusModel implements Parcelable{
    // 菜单类型
    public int type;
    // 页面描述
    public String pageName;
    // 标题
    public String title;
    // 跳转地址
    public String uri;
    // 图标
    public String icon;
    // 图标选中时
    public String iconChecked;
    //标题字体颜色
    public String textColor;
    // 标题字体颜色选中时
    public String textColorChecked;
    // 序号
    public int index;
    // 访问级别
    public Boolean accessLevel;
    // 是否选中
    public Boolean checked;

    public MenusModel() {
    }
    /**
     * Returns whatever UriUtils.getURL makes of the stored uri string. The raw field itself is
     * left unchanged.
     */
    public String getURL() {
        return UriUtils.getURL(this.uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the field declaration order, starting with accessLevel and
     * ending with textColor. The Parcel constructor mirrors this exact sequence, so any new field
     * must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // accessLevel and checked are boxed Booleans written with writeValue, so null stays
        // distinct from false after the round trip.
        dest.writeValue(this.accessLevel);
        dest.writeString(this.iconChecked);
        dest.writeString(this.pageName);
        dest.writeString(this.icon);
        dest.writeValue(this.checked);
        dest.writeInt(this.index);
        dest.writeString(this.textColorChecked);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeInt(this.type);
        dest.writeString(this.textColor);
    }

    public MenusModel(Parcel in) {
        // The readValue result is cast back to Boolean. This relies on position: it must line up
        // with the writeValue at the same index in writeToParcel.
        this.accessLevel = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.iconChecked = in.readString();
        this.pageName = in.readString();
        this.icon = in.readString();
        this.checked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.index = in.readInt();
        this.textColorChecked = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.type = in.readInt();
        this.textColor = in.readString();
    }

    public static final Creator<MenusModel> CREATOR = new Creator<MenusModel>() {
        @Override
        public MenusModel createFromParcel(Parcel source) {
            return new MenusModel(source);
        }

        @Override
        public MenusModel[] newArray(int size) {
            return new MenusModel[size];
        }
    };
}
