package com.braveno.vmall.login.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.braveno.vmall.home.model.UpgradeModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;

public class WXLoginModel implements Parcelable {
    public String token;


    public String userId;

    public int userType;

    /**
     * The empty-string initialisers on nickname, head image and phone apply only to the
     * no-argument constructor. The Parcel constructor replaces them with whatever was written,
     * including null.
     */
    public String wechatNickName = "";

    public String wechatHeadImg = "";

    public String userPhone = "";

    public String resultCode;

    public String errorDesc;

    public UpgradeModel upgradeInfo;

    /**
     * Only token, userId, nickname, phone and userType are stored. wechatHeadImg, resultCode,
     * errorDesc and upgradeInfo are not saved.
     */
    public void saveToSp(SpHelper sp) {
        SharedPreferences.Editor editor = sp.getConfigEditor();
        // The token is written unguarded. A null token removes the stored token key, because
        // putString with null acts as a remove.
        editor.putString(Constant.KEY_SP_TOKEN, token);
        if (StringUtils.isNotEmpty(userId)) {
            editor.putString(Constant.KEY_USER_ID, userId);
        }
        // The WeChat nickname is stored under the same user-name key that LoginInfoModel.saveToSp
        // uses, so whichever model saves last wins.
        editor.putString(Constant.KEY_USER_NAME, wechatNickName);
        // The phone is put only when non-empty. With the default "" the previously stored phone is
        // kept.
        if (StringUtils.isNotEmpty(userPhone)) {
            editor.putString(Constant.KEY_USER_PHONE, userPhone);
        }
        editor.putInt(Constant.KEY_USER_TYPE, userType);
        editor.apply();
    }

    public WXLoginModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.userId);
        dest.writeInt(this.userType);
        dest.writeString(this.wechatNickName);
        // resultCode sits between nickname and head image here, not in declaration order. The
        // reader follows the same sequence.
        dest.writeString(this.resultCode);
        dest.writeString(this.wechatHeadImg);
        dest.writeString(this.userPhone);
        dest.writeString(this.errorDesc);
        dest.writeParcelable(this.upgradeInfo, flags);
    }

    public WXLoginModel(Parcel in) {
        this.token = in.readString();
        this.userId = in.readString();
        this.userType = in.readInt();
        this.wechatNickName = in.readString();
        this.resultCode = in.readString();
        this.wechatHeadImg = in.readString();
        this.userPhone = in.readString();
        this.errorDesc = in.readString();
        // upgradeInfo is rebuilt with UpgradeModel's class loader and is null if it was written as
        // null.
        this.upgradeInfo = in.readParcelable(UpgradeModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WXLoginModel> CREATOR = new Parcelable.Creator<WXLoginModel>() {
        @Override
        public WXLoginModel createFromParcel(Parcel source) {
            return new WXLoginModel(source);
        }

        @Override
        public WXLoginModel[] newArray(int size) {
            return new WXLoginModel[size];
        }
    };
}
