/*
 * Adds the same dp_3 margin on all four sides of each RecyclerView item. When the adapter is a
 * BaseQuickAdapter, header rows get no margin.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braveno.vmall.R;

/**
 * Item的Margin
 */

public final class MallListItemDecoration extends RecyclerView.ItemDecoration {
    private int dp3;

    public MallListItemDecoration(Context context) {
        super();
        // getDimension returns pixels as a float; the cast truncates any fraction.
        dp3 = (int) context.getResources().getDimension(R.dimen.dp_3);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view being removed can report -1 here; with at least one header, that value also
        // counts as a header and gets no offset.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (parent.getAdapter() instanceof BaseQuickAdapter) {
            // 头部不设置间距
            if (position < ((BaseQuickAdapter) adapter).getHeaderLayoutCount()) {
                return;
            }
        }

        // Every side gets the same inset, so two neighbouring items are 2 × dp3 apart.
        outRect.set(dp3, dp3, dp3, dp3);

    }
}
