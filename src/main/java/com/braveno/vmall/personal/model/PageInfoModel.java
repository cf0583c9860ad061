/*
 * Plain data holder for one page area: its link, type, position, column count and blocks.
 */
package com.braveno.vmall.personal.model;

import java.util.List;

public class PageInfoModel {
    public String uri;
    public int type;
    public int index;
    public List<BlockModel> blocks;
    // 列数
    public int columns;
    public String areaName;
}
