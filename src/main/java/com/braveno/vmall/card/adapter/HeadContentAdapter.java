/*
 * Shows CategoryChildModel names as tappable rows and keeps one row marked. The selection is held
 * in two places that must agree. Each item's check flag is what onBindViewHolder reads to pick the
 * text color and background. selectedPosition is what the click handler uses to find the row to
 * unmark. A tap flips both, asks RecyclerView to rebind the old and new rows, then reports the new
 * index to the SelectionListener.
 */
package com.braveno.vmall.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.card.model.CategoryChildModel;
import com.braveno.vmall.R;

import app.callback.SelectionListener;

import java.util.List;

public class HeadContentAdapter extends RecyclerView.Adapter<HeadContentAdapter.ViewHolder> {
    public LayoutInflater inflater;
    public List<CategoryChildModel> items;
    public Context context;
    /**
     * Index of the marked row; it starts at 0, so row 0 counts as selected until a tap moves it.
     */
    public int selectedPosition;
    public SelectionListener itemSelectListener;

    public HeadContentAdapter(Context context, List<CategoryChildModel> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    /**
     * Resets only the index, not any item's check flag, so callers must reset the flags in items
     * to keep the two in step.
     */
    public void clearSelection() {
        this.selectedPosition = 0;
    }

    @Override
    public void onBindViewHolder(HeadContentAdapter.ViewHolder holder, int position) {
        // Styling comes only from the item's isCheck(), so a row's look follows its flag even if
        // selectedPosition points elsewhere.
        holder.textView.setText(items.get(position).getCategoryName());
        if (items.get(position).isCheck()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.common_F58944));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.shape_8753f5));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.common_color));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.shape_f1f1f1));
        }
    }

    @Override
    public HeadContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_boutique_list, parent, false);
        final HeadContentAdapter.ViewHolder holder = new HeadContentAdapter.ViewHolder(view);
        holder.textView = view.findViewById(R.id.checkbox);


        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View clickedView) {
                VdsAgent.onClick(this, clickedView);
                // The position is read at click time, not captured when the holder is made,
                // because the holder is reused for other rows.
                int clickPostion = holder.getAdapterPosition();
                // Tapping the row that is already selected, or one whose position is not yet known,
                // changes nothing; only the tracking call below runs.
                if (clickPostion != RecyclerView.NO_POSITION && clickPostion != selectedPosition) {
                    // Example: with selectedPosition 0, a tap on row 2 checks item 2, unchecks and
                    // rebinds item 0, rebinds row 2, sets selectedPosition to 2 and passes 2 to
                    // the listener.
                    items.get(clickPostion).setCheck(true);
                    if (selectedPosition != -1) {
                        items.get(selectedPosition).setCheck(false);
                        notifyItemChanged(selectedPosition);
                    }

                    notifyItemChanged(clickPostion);
                    selectedPosition = clickPostion;
                    // The listener is called without a null check, so setItemSelectListener must
                    // run before the first tap on an unmarked row.
                    itemSelectListener.onSelect(clickPostion);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        return holder;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItemSelectListener(SelectionListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
