/*
 * Holds one home-page activity entry: its name, code, links and a list of GoodsModel products.
 * getURL extracts the target URL from pathUrl, and the class also writes itself to and reads
 * itself from a Parcel. The product list is written as a typed list that GoodsModel's own
 * parceling code fills in.
 */
package com.braveno.vmall.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braveno.vmall.utils.StringUtils;

import java.util.List;

public class HomeModel implements Parcelable {

    public String activityName;
    public String activityCode;
    public String pathUrl;
    public String bannerUrl;
    public String objectType;
    public String objectId;
    public List<GoodsModel> productList;

    public HomeModel() {
    }


    /**
     * Same rule as GoodsModel.getURL(): the urlDecode result of pathUrl must contain "&url=", or
     * indexing [1] throws.
     */
    public String getURL() {
        String url = StringUtils.urlDecode(pathUrl).split("&url=")[1].substring(0);
        return url;
    }

    public static final Creator<HomeModel> CREATOR = new Creator<HomeModel>() {
        public HomeModel createFromParcel(Parcel parcel) {
            return new HomeModel(parcel);
        }

        public HomeModel[] newArray(int size) {
            return new HomeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityName);
        dest.writeString(this.activityCode);
        dest.writeString(this.pathUrl);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.objectType);
        dest.writeString(this.objectId);
        // writeTypedList writes each GoodsModel through its own writeToParcel. A null list is
        // marked so that createTypedArrayList gives back null instead of an empty list.
        dest.writeTypedList(this.productList);
    }

    public HomeModel(Parcel in) {
        this.activityName = in.readString();
        this.activityCode = in.readString();
        this.pathUrl = in.readString();
        this.bannerUrl = in.readString();
        this.objectType = in.readString();
        this.objectId = in.readString();
        // Must stay last, because it was written last in writeToParcel.
        this.productList = in.createTypedArrayList(GoodsModel.CREATOR);
    }
}
