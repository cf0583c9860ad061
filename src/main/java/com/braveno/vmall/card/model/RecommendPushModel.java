/*
 * Holds one recommended push entry as plain properties with getters and setters and no logic.
 * RecommendPushResponse carries a list of these, and SinglePushResponse carries a single one. The
 * string fields hold codes, names and uri or url text as received, with no parsing or validation
 * here.
 */
package com.braveno.vmall.card.model;

public class RecommendPushModel {

    /**
     * commissionAmount and exposureAmount are doubles, so adding or comparing them can show binary
     * rounding error.
     */
    private double commissionAmount;
    /**
     * Uri and url values stay plain strings, and turning them into a Uri or loading them is left
     * to callers.
     */
    private String detailUri;
    private double exposureAmount;
    private String mchtAvatarUrl;
    private String mchtName;
    private String mchtNo;
    private String mchtPageUri;
    /**
     * mediaType is an int code with no values defined here, so what kind of media mediaUrl points
     * to is not decided in this class.
     */
    private int mediaType;
    private String mediaUrl;
    /**
     * pushActivityCode, relevantActivityCode and relevantProductCode are separate string codes,
     * and none is checked for null or emptiness.
     */
    private String pushActivityCode;
    private String pushActivityTitle;
    private String relevantActivityCode;
    private String relevantProductCode;
    /**
     * subscribeMchtFlag is an int, not a boolean, so callers compare it against values this class
     * does not define.
     */
    private int subscribeMchtFlag;

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public String getDetailUri() {
        return detailUri;
    }

    public double getExposureAmount() {
        return exposureAmount;
    }

    public String getMchtAvatarUrl() {
        return mchtAvatarUrl;
    }

    public String getMchtName() {
        return mchtName;
    }

    public String getMchtNo() {
        return mchtNo;
    }

    public String getMchtPageUri() {
        return mchtPageUri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getPushActivityCode() {
        return pushActivityCode;
    }

    public String getPushActivityTitle() {
        return pushActivityTitle;
    }

    public String getRelevantActivityCode() {
        return relevantActivityCode;
    }

    public String getRelevantProductCode() {
        return relevantProductCode;
    }

    public int getSubscribeMchtFlag() {
        return subscribeMchtFlag;
    }

    public void setCommissionAmount(double commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setDetailUri(String detailUri) {
        this.detailUri = detailUri;
    }

    public void setExposureAmount(double exposureAmount) {
        this.exposureAmount = exposureAmount;
    }

    public void setMchtAvatarUrl(String mchtAvatarUrl) {
        this.mchtAvatarUrl = mchtAvatarUrl;
    }

    public void setMchtName(String mchtName) {
        this.mchtName = mchtName;
    }

    public void setMchtNo(String mchtNo) {
        this.mchtNo = mchtNo;
    }

    public void setMchtPageUri(String mchtPageUri) {
        this.mchtPageUri = mchtPageUri;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPushActivityCode(String pushActivityCode) {
        this.pushActivityCode = pushActivityCode;
    }

    public void setPushActivityTitle(String pushActivityTitle) {
        this.pushActivityTitle = pushActivityTitle;
    }

    public void setRelevantActivityCode(String relevantActivityCode) {
        this.relevantActivityCode = relevantActivityCode;
    }

    public void setRelevantProductCode(String relevantProductCode) {
        this.relevantProductCode = relevantProductCode;
    }

    public void setSubscribeMchtFlag(int subscribeMchtFlag) {
        this.subscribeMchtFlag = subscribeMchtFlag;
    }
}
