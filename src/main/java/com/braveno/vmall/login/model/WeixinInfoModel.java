package com.braveno.vmall.login.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;

public class WeixinInfoModel implements Parcelable {
    /**
     * This public constant is a key name for callers. The class's own save and load use the
     * Constant keys instead.
     */
    public static final String KEY_WEIXIN_INFO_MODEL = "key_weixin_info_model";
    public String openId;
    public String code;
    public String lang;
    public String unionid;

    /**
     * All four values are written unguarded and committed together with apply. A null field
     * removes its key, so saving a fresh empty model clears what an earlier save stored.
     */
    public void saveToSp(SpHelper sp) {
        SharedPreferences.Editor editor = sp.getConfigEditor();
        editor.putString(Constant.KEY_WEIXIN_OPENID, openId);
        editor.putString(Constant.KEY_WEIXIN_CODE, code);
        // lang is stored under KEY_WEIXIN_EXPIRES_IN, and the SpHelper constructor reads it back
        // from that same key.
        editor.putString(Constant.KEY_WEIXIN_EXPIRES_IN, lang);
        editor.putString(Constant.KEY_WEIXIN_UNIONID, unionid);
        editor.apply();
    }

    public WeixinInfoModel() {
    }

    /**
     * This constructor reads the four keys written by saveToSp, with null as the default. A field
     * never saved, or removed by a null save, comes back null.
     */
    public WeixinInfoModel(SpHelper sp) {
        openId = sp.getString(Constant.KEY_WEIXIN_OPENID, null);
        code = sp.getString(Constant.KEY_WEIXIN_CODE, null);
        lang = sp.getString(Constant.KEY_WEIXIN_EXPIRES_IN, null);
        unionid = sp.getString(Constant.KEY_WEIXIN_UNIONID, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is openId, code, lang, unionid, matching both the reading constructor
        // and saveToSp.
        dest.writeString(this.openId);
        dest.writeString(this.code);
        dest.writeString(this.lang);
        dest.writeString(this.unionid);
    }

    public WeixinInfoModel(Parcel in) {
        this.openId = in.readString();
        this.code = in.readString();
        this.lang = in.readString();
        this.unionid = in.readString();
    }

    public static final Parcelable.Creator<WeixinInfoModel> CREATOR = new Parcelable.Creator<WeixinInfoModel>() {
        @Override
        public WeixinInfoModel createFromParcel(Parcel source) {
            return new WeixinInfoModel(source);
        }

        @Override
        public WeixinInfoModel[] newArray(int size) {
            return new WeixinInfoModel[size];
        }
    };
}
