/*
 * Adds itemSpace below every item, and to the left of each item whose position is not a multiple
 * of itemNum.
 */
package com.braveno.vmall.utils.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    //间次
    private int itemSpace;
    /**
     * Must be non-zero. With 2, positions 0 and 2 get no left gap while 1 and 3 do.
     */
    private int itemNum;


    public RecyclerItemDecoration(int itemSpace,  int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace;
        if (parent.getChildLayoutPosition(view) % itemNum == 0) {
        outRect.left = 0;
        } else {
            outRect.left = itemSpace;
        }
    }
}
