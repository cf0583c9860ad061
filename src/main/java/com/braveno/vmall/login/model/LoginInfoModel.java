package com.braveno.vmall.login.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;

public class LoginInfoModel implements Parcelable {
    // 用户登陆时的手机号
    public String userPhone;
    // 服务器返回结果码
    public String resultCode;
    // 用户类型，1-分销商
    public int userType;
    // 用户innerId
    public String userId;
    // 用户名
    public String userName;
    // 用户昵称
    public String userNickName;
    // 微信昵称
    public String wechatNickName;
    // 用户信息token
    public String token;
    // 用户卡号
    public String userCardNo;
    // 用户状态
    public int userStatus;
    // 实名认证状态
    public int isRealName;
    // 支付密码设置状态
    public int payPasswordFlag = 0;
    // 创建时间
    public String createTime;
    // 用户头像
    public String userHeadPic;
    // 用户余额
    public String balanceAmount = "0";
    // 微币
    public String microCoin = "0";
    // 用户电话
    public String userMobileNo;
    // 1-已绑定微信
    public int isBindWechat;
    public String recommender;// 推荐人
    public String recomCode;// 自己的推荐码
    public String recomQrCode; // 自己的推荐二维码
    public String totalInvite;// 已邀请人数
    public String inviteReward;// 邀请奖励
    public String mchtNo;  // 商户编号
    public String extData;  // 公参

    /**
     * This is a nested Parcelable written with writeParcelable, so an orderData of null comes back
     * as null after a parcel round trip.
     */
    public OrderData orderData;// 订单数据

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * The field is declared after its accessors, but it is still the last value written to and
     * read from the parcel.
     */
    public String errorDesc;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Returns true only when userType is exactly 1. Any other value, including the 0 of a model
     * whose type was never set, gives false.
     */
    public boolean isDistributor() {
        return userType == 1;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Copies login fields into the config preferences through one editor and commits them together
     * with apply. Apply updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    public void saveToSp(SpHelper sp) {
        SharedPreferences.Editor editor = sp.getConfigEditor();
        // Guarded puts skip a null or empty value, so a value stored by an earlier login is kept
        // instead of erased. The token and every other guarded string below behave the same way.
        if (StringUtils.isNotEmpty(token)) {
            editor.putString(Constant.KEY_SP_TOKEN, token);
        }
        // userId is put without a guard. SharedPreferences treats putString with null as a remove,
        // so a null userId clears the stored id and an empty one overwrites it.
        editor.putString(Constant.KEY_USER_ID, userId);
        if (StringUtils.isNotEmpty(userName)) {
            editor.putString(Constant.KEY_USER_NAME, userName);
        }
        if (StringUtils.isNotEmpty(userNickName)) {
            editor.putString(Constant.KEY_USER_NIKE_NAME, userNickName);
        }
        if (StringUtils.isNotEmpty(recomQrCode)) {
            editor.putString(Constant.KEY_RECOM_QRCODE, recomQrCode);
        }
        if (StringUtils.isNotEmpty(recomCode)) {
            editor.putString(Constant.KEY_RECOMCODE, recomCode);
        }
        if (StringUtils.isNotEmpty(totalInvite)) {
            editor.putString(Constant.KEY_TOTALINVITE, totalInvite);
        }
        if (StringUtils.isNotEmpty(userCardNo)) {
            editor.putString(Constant.KEY_USER_CARDNO, userCardNo);
        }
        if (StringUtils.isNotEmpty(recommender)) {
            editor.putString(Constant.KEY_RECOMMENDER, recommender);
        }
        if (StringUtils.isNotEmpty(wechatNickName)) {
            editor.putString(Constant.KEY_WECHAT_NICKNAME, wechatNickName);
        }
        if (StringUtils.isNotEmpty(mchtNo)) {
            editor.putString(Constant.KEY_MCHTNO, mchtNo);
        }


        if (StringUtils.isNotEmpty(extData)) {
            editor.putString(Constant.KEY_EXTDATA, extData);
        }


        // Avatar and phone are also unguarded. Null removes the stored entries, while an empty
        // string replaces them with empty.
        editor.putString(Constant.KEY_USER_AVATER, userHeadPic);
        editor.putString(Constant.KEY_USER_PHONE, userPhone);
        // The four int flags are always written. A model whose flags were never filled therefore
        // stores 0 for each, replacing any earlier values.
        editor.putInt(Constant.KEY_USER_TYPE, userType);
        editor.putInt(Constant.KEY_PAYPASSWORD_FLAG, payPasswordFlag);
        editor.putInt(Constant.KEY_IS_BIND_WEIXIN, isBindWechat);
        editor.putInt(Constant.KEY_IS_REALNAME, isRealName);
        editor.apply();
    }

    public String getUserCardNo() {
        return userCardNo;
    }

    public void setUserCardNo(String userCardNo) {
        this.userCardNo = userCardNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This accessor pair reads and writes the userName field, the same value saveToSp stores under
     * KEY_USER_NAME.
     */
    public String getUsername() {
        return userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getPayPasswordFlag() {
        return payPasswordFlag;
    }

    public void setPayPasswordFlag(int payPasswordFlag) {
        this.payPasswordFlag = payPasswordFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }


    public String getUserMobileNo() {
        return userMobileNo;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }


    public int getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    /**
     * Returns true only when isBindWechat equals 1. getIsBindWechat gives callers the raw int when
     * they need the other values.
     */
    public boolean isBindWeiXin() {
        return isBindWechat == 1;
    }

    public String getRecommender() {
        return recommender;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }

    /**
     * The no-argument constructor keeps the field initialisers: balanceAmount and microCoin start
     * as "0", and payPasswordFlag starts as 0.
     */
    public LoginInfoModel() {

    }

    public String getMchtNo() {
        return mchtNo;
    }

    public void setMchtNo(String mchtNo) {
        this.mchtNo = mchtNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 27 values in a fixed order. Swapping any write, for example a writeInt with a
     * writeString, would shift every later field read by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userPhone);
        dest.writeString(this.resultCode);
        dest.writeInt(this.userType);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userNickName);
        dest.writeString(this.wechatNickName);
        dest.writeString(this.token);
        dest.writeString(this.userCardNo);
        dest.writeInt(this.userStatus);
        dest.writeInt(this.isRealName);
        dest.writeInt(this.payPasswordFlag);
        dest.writeString(this.createTime);
        dest.writeString(this.userHeadPic);
        dest.writeString(this.balanceAmount);
        dest.writeString(this.microCoin);
        dest.writeString(this.userMobileNo);
        dest.writeInt(this.isBindWechat);
        dest.writeString(this.recommender);
        dest.writeString(this.recomCode);
        dest.writeString(this.recomQrCode);
        dest.writeString(this.totalInvite);
        dest.writeString(this.inviteReward);
        dest.writeString(this.mchtNo);
        dest.writeString(this.extData);
        // writeParcelable records the object's class with its data, so the reader can rebuild it
        // with OrderData's class loader.
        dest.writeParcelable(this.orderData, flags);
        dest.writeString(this.errorDesc);
    }

    /**
     * This constructor overwrites the initialisers. If balanceAmount was parcelled as null, it
     * comes back null, not "0".
     */
    public LoginInfoModel(Parcel in) {
        this.userPhone = in.readString();
        this.resultCode = in.readString();
        this.userType = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userNickName = in.readString();
        this.wechatNickName = in.readString();
        this.token = in.readString();
        this.userCardNo = in.readString();
        this.userStatus = in.readInt();
        this.isRealName = in.readInt();
        this.payPasswordFlag = in.readInt();
        this.createTime = in.readString();
        this.userHeadPic = in.readString();
        this.balanceAmount = in.readString();
        this.microCoin = in.readString();
        this.userMobileNo = in.readString();
        this.isBindWechat = in.readInt();
        this.recommender = in.readString();
        this.recomCode = in.readString();
        this.recomQrCode = in.readString();
        this.totalInvite = in.readString();
        this.inviteReward = in.readString();
        this.mchtNo = in.readString();
        this.extData = in.readString();
        // The class loader passed here must be able to load OrderData, or the nested object cannot
        // be rebuilt.
        this.orderData = in.readParcelable(OrderData.class.getClassLoader());
        this.errorDesc = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<LoginInfoModel> CREATOR = new Parcelable.Creator<LoginInfoModel>() {
        @Override
        public LoginInfoModel createFromParcel(Parcel source) {
            return new LoginInfoModel(source);
        }

        @Override
        public LoginInfoModel[] newArray(int size) {
            return new LoginInfoModel[size];
        }
    };
}
