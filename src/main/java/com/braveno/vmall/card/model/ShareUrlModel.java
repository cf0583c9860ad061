/*
 * Holds the four viewShare strings that GetPushActivityShareUrlResponse carries as its payload,
 * with getters and setters and no checks.
 */
package com.braveno.vmall.card.model;

public class ShareUrlModel {

    private String viewShareDoc;
    private String viewSharePic;
    private String viewShareTitle;
    /**
     * viewShareUrl and viewSharePic are kept as strings and never parsed, so a malformed value
     * passes through unchanged.
     */
    private String viewShareUrl;

    public String getViewShareDoc() {
        return viewShareDoc;
    }

    public String getViewSharePic() {
        return viewSharePic;
    }

    public String getViewShareTitle() {
        return viewShareTitle;
    }

    public String getViewShareUrl() {
        return viewShareUrl;
    }

    public void setViewShareDoc(String viewShareDoc) {
        this.viewShareDoc = viewShareDoc;
    }

    public void setViewSharePic(String viewSharePic) {
        this.viewSharePic = viewSharePic;
    }

    public void setViewShareTitle(String viewShareTitle) {
        this.viewShareTitle = viewShareTitle;
    }

    public void setViewShareUrl(String viewShareUrl) {
        this.viewShareUrl = viewShareUrl;
    }
}
