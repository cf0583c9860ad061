/*
 * Describes one goods item and turns its detailPath into a URL that opens in X5WebActivity. It
 * also lets the item be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order.
 */
package com.braveno.vmall.home.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.utils.StringUtils;

public class GoodsModel implements Parcelable {

    public String activityCode;
    public String commissionAmount;
    public String objectType;
    public String objectId;
    public String detailPath;
    public String discountAmount;
    public String exposureAmount;
    /**
     * Boxed Boolean, so it can be null; this is why it is written with writeValue rather than as a
     * primitive.
     */
    public Boolean favorites;
    public String goodsAmount;
    public String goodsName;
    public String goodsNo;
    public String goodsPic;
    public Boolean haveActivity;
    public String mchtName;
    public String mchtNo;
    public String productRemark;
    public String poorSupportName;
    public String salesTotal;
    public String selfCommissionAmount;
    public String shareCommissionAmount;
    public String sortWeight;
    /**
     * The only primitive field; it is 0 when not set and is written and read as an int.
     */
    public int stockNum;


    /**
     * Returns the text after the first "&url=" in the urlDecode result. If there is no such
     * marker, index [1] throws ArrayIndexOutOfBoundsException. If the marker appears twice, only
     * the text up to the second one is returned.
     */
    public String getURL() {
        // substring(0) returns the same text, so the result is just the second piece of the split.
        String url = StringUtils.urlDecode(detailPath).split("&url=")[1].substring(0);
        return url;
    }

    public GoodsModel() {
    }

    /**
     * Any exception from getURL, such as a missing "&url=" marker, reaches the caller before
     * launch runs.
     */
    public void goDetail(final Context context) {
        X5WebActivity.launch(context, this.getURL(), false);
    }

    /**
     * Parcelable requires this creator to rebuild instances, and HomeModel passes it to
     * createTypedArrayList to read its product list.
     */
    public static final Creator<GoodsModel> CREATOR = new Creator<GoodsModel>() {
        public GoodsModel createFromParcel(Parcel parcel) {
            return new GoodsModel(parcel);
        }

        public GoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; reordering or
        // inserting a field on one side only shifts every later value.
        dest.writeString(this.activityCode);
        dest.writeString(this.commissionAmount);
        dest.writeString(this.objectType);
        dest.writeString(this.objectId);
        dest.writeString(this.detailPath);
        dest.writeString(this.discountAmount);
        dest.writeString(this.exposureAmount);
        // writeValue records a type tag with the value, so a null Boolean survives the round trip;
        // the constructor reads it back with readValue.
        dest.writeValue(this.favorites);
        dest.writeString(this.goodsAmount);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsNo);
        dest.writeString(this.goodsPic);
        dest.writeValue(this.haveActivity);
        dest.writeString(this.mchtName);
        dest.writeString(this.mchtNo);
        dest.writeString(this.productRemark);
        dest.writeString(this.poorSupportName);
        dest.writeString(this.salesTotal);
        dest.writeString(this.selfCommissionAmount);
        dest.writeString(this.shareCommissionAmount);
        dest.writeString(this.sortWeight);
        dest.writeInt(this.stockNum);
    }

    /**
     * Reads the values in the same order writeToParcel wrote them. For example, the eighth value
     * read is favorites, matching the eighth write.
     */
    public GoodsModel(Parcel in) {
        this.activityCode = in.readString();
        this.commissionAmount = in.readString();
        this.objectType = in.readString();
        this.objectId = in.readString();
        this.detailPath = in.readString();
        this.discountAmount = in.readString();
        this.exposureAmount = in.readString();
        this.favorites = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.goodsAmount = in.readString();
        this.goodsName = in.readString();
        this.goodsNo = in.readString();
        this.goodsPic = in.readString();
        this.haveActivity = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mchtName = in.readString();
        this.mchtNo = in.readString();
        this.productRemark = in.readString();
        this.poorSupportName = in.readString();
        this.salesTotal = in.readString();
        this.selfCommissionAmount = in.readString();
        this.shareCommissionAmount = in.readString();
        this.sortWeight = in.readString();
        this.stockNum = in.readInt();
    }
}
