/*
 * Makes a single-line edit text whose keyboard action is search, and sends the current text to the
 * ICallBack set through setOnClickSearch.
 */
package com.braveno.vmall.utils.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索框：键盘上的搜索键把输入内容交给回调
 */
public class SearchView extends AppCompatEditText {
    private ICallBack mCallBack;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mCallBack != null) {
                    mCallBack.SearchAciton(getTextSearch());
                    // Returning true consumes the action; with no callback set, false leaves it to
                    // the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnClickSearch(ICallBack callBack) {
        mCallBack = callBack;
    }

    public String getTextSearch() {
        // Returns an empty string rather than null, so callers can use the result directly.
        return getText() == null ? "" : getText().toString();
    }
}
