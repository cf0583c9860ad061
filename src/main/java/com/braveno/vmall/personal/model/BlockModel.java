/*
 * Holds one clickable block of a personal page: display text, icon, badge, colours, a navigation
 * uri, and tracking and access fields. Most members are plain accessors. The derived getters
 * getIsTitile, getScheme and getURLTitle each pick pieces out of uri by string matching, and
 * getURL hands uri to UriUtils.
 */
package com.braveno.vmall.personal.model;

import com.braveno.vmall.utils.UriUtils;

public class BlockModel {
    public String title; // 标题
    public String desc; // 描述
    public String icon; // 图标地址
    public String badge; // 角标
    public String uri; // 跳转scheme
    public String dynSvcUrl; // 动态字段下载地址
    public String elementName; // 元素名称
    public String objectId; // 客体id
    public String descTextColor; // 描述字体颜色
    public String objectType; // 客体类型
    public boolean accessLevel;
    /**
     * A Boolean rather than a boolean, so unlike accessLevel it can be null when nothing set it.
     */
    public Boolean hidable;
    public int forceRealName; // 是否强制进行实名认证
    public int index; // 位置索引
    public int key;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getBadge() {
        return badge;
    }

    public String getUri() {
        return uri;
    }

    public String getDynSvcUrl() {
        return dynSvcUrl;
    }

    public String getElementName() {
        return elementName;
    }

    public boolean getAccessLevel() {
        return accessLevel;
    }

    public int getForceRealName() {
        return forceRealName;
    }

    public String getDescTextColor() {
        return descTextColor;
    }

    public Boolean getHidable() {
        return hidable;
    }

    /**
     * True only when uri contains "_webviewHead_=1" as a substring, so "_webviewHead_=0" gives
     * false but "_webviewHead_=10" gives true. uri must be non-null.
     */
    public Boolean getIsTitile() {
        if (uri.contains("_webviewHead_")) {
            if (uri.contains("_webviewHead_=1")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public String getScheme() {
        String[] strings = uri.split("\\?type");
        String[] strings1 = strings[0].split("://");
        return strings1[1];
    }

    public String getURL() {
        return UriUtils.getURL(uri);
    }

    public String getURLTitle() {
        // Returns the text after the first "&title=" up to the next "&", without decoding. For
        // example, "x?a=1&title=Hi&b=2" gives "Hi". A title sent as the first parameter
        // ("?title=") does not match and gives "", the same as when there is no title.
        String[] strings = uri.split("&title=");
        if (strings.length < 2) {
            return "";
        }
        String[] strings1 = strings[1].split("&");
        return strings1[0];
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setAccessLevel(boolean accessLevel) {
        this.accessLevel = accessLevel;
    }

    public void setForceRealName(int forceRealName) {
        this.forceRealName = forceRealName;
    }

    public void setDescTextColor(String descTextColor) {
        this.descTextColor = descTextColor;
    }

    public void setHidable(Boolean hidable) {
        this.hidable = hidable;
    }


    /**
     * These ID-spelled accessors read and write the field objectId.
     */
    public String getObjectID() {
        return objectId;
    }

    public void setObjectID(String objectID) {
        this.objectId = objectID;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setDynSvcUrl(String dynSvcUrl) {
        this.dynSvcUrl = dynSvcUrl;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
