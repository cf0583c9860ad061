/*
 * A plain item of the right-side bar. type selects how the item behaves, while url and icon
 * describe a configured entry. All three fields can be changed through setters.
 */
package com.braveno.vmall.home.model;

/**
 * 右边bar的一项：type 1 为配置的入口，type 2 为“更多”（回到顶部）
 */
public class RightBarModel {
    private int type;
    private String url;
    private String icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
