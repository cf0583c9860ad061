/*
 * Shows a row of CategoryModel names, each with an indicator view, and tracks which one is chosen.
 * An item's check flag makes its text bold and shows its indicator. highlightAll switches the text
 * color of every row at once between two colors. Tapping a different row moves the check flag from
 * the old row to the new one, rebinds both, updates selectedPosition and reports the new index to
 * the SelectionListener.
 */
package com.braveno.vmall.card.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.card.model.CategoryModel;
import com.braveno.vmall.R;

import app.callback.SelectionListener;

import java.util.List;

public class HeadNameAdapter extends RecyclerView.Adapter<HeadNameAdapter.ViewHolder> {
    public LayoutInflater inflater;
    public List<CategoryModel> items;
    public Context context;
    /**
     * Starts at 0, so the first tap on another row unchecks item 0 whatever its flag was.
     */
    public int selectedPosition;
    public SelectionListener itemSelectListener;
    /**
     * Read only while binding, so after changing it the caller must rebind the rows (for example
     * with notifyDataSetChanged) before the new color shows.
     */
    public boolean highlightAll;

    public HeadNameAdapter(Context context, List<CategoryModel> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(items.get(position).getCategoryName());

        if (items.get(position).isCheck()) {
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // INVISIBLE rather than GONE keeps the indicator's space, so a row's size does not change
        // when it is checked.
        holder.indicatorView.setVisibility(items.get(position).isCheck() ? View.VISIBLE : View.INVISIBLE);
        if (highlightAll) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.common_F8CC1E));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.common_343434));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_community_tag, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.textView = view.findViewById(R.id.tv_title);
        holder.indicatorView = view.findViewById(R.id.bottom_line);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View clickedView) {
                VdsAgent.onClick(this, clickedView);
                // The position is read at click time because the holder is reused for other rows
                // as the list scrolls.
                int clickPostion = holder.getAdapterPosition();
                // A tap while the position is unknown (-1, changes pending) is ignored.
                // selectedPosition must always be a valid index into items.
                if (clickPostion != RecyclerView.NO_POSITION && clickPostion != selectedPosition) {
                    items.get(clickPostion).setCheck(true);
                    // Example: with selectedPosition 1, a tap on row 3 checks item 3, unchecks
                    // item 1, rebinds both, sets selectedPosition to 3 and passes 3 to the
                    // listener.
                    items.get(selectedPosition).setCheck(false);
                    notifyItemChanged(clickPostion);
                    notifyItemChanged(selectedPosition);
                    selectedPosition = clickPostion;
                    // Called without a null check, so setItemSelectListener must run before the
                    // first tap on an unchosen row.
                    itemSelectListener.onSelect(clickPostion);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        return holder;
    }

    public void setItemSelectListener(SelectionListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View indicatorView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
