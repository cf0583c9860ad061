/*
 * SearchView passes its current text, never null, to SearchAciton.
 */
package com.braveno.vmall.utils.search;

/**
 * 搜索框点击键盘搜索键的回调
 */
public interface ICallBack {
    void SearchAciton(String string);
}
