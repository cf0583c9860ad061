/*
 * Holds one set of counts, flags and amounts as plain properties with getters and setters. Nothing
 * is computed or checked here, and QueryCurrentDayViewInfoResponse carries one of these as its
 * data.
 */
package com.braveno.vmall.card.model;

public class CurrentDayViewInfoModel {

    private int activityCount;
    /**
     * hasShareCommission and popupWindowFlag are ints, not booleans, so callers compare them
     * against values this class does not define.
     */
    private int hasShareCommission;
    private int popupWindowFlag;
    /**
     * The three amounts are doubles, so sums or comparisons of them can carry binary rounding
     * error.
     */
    private double shareExpectEarnings;
    private double shareMicroCorn;
    private double viewMicroCorn;

    public int getActivityCount() {
        return activityCount;
    }

    public int getHasShareCommission() {
        return hasShareCommission;
    }

    public int getPopupWindowFlag() {
        return popupWindowFlag;
    }

    public double getShareExpectEarnings() {
        return shareExpectEarnings;
    }

    public double getShareMicroCorn() {
        return shareMicroCorn;
    }

    public double getViewMicroCorn() {
        return viewMicroCorn;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setHasShareCommission(int hasShareCommission) {
        this.hasShareCommission = hasShareCommission;
    }

    public void setPopupWindowFlag(int popupWindowFlag) {
        this.popupWindowFlag = popupWindowFlag;
    }

    public void setShareExpectEarnings(double shareExpectEarnings) {
        this.shareExpectEarnings = shareExpectEarnings;
    }

    public void setShareMicroCorn(double shareMicroCorn) {
        this.shareMicroCorn = shareMicroCorn;
    }

    public void setViewMicroCorn(double viewMicroCorn) {
        this.viewMicroCorn = viewMicroCorn;
    }
}
