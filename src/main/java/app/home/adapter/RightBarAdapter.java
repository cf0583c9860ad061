/*
 * A ListView adapter that shows one icon per RightBarModel. Type 2 items use a bundled share
 * drawable, and other items load their icon through GlideManage. A tap on an icon passes its
 * position to an optional OnItemClickListener, and both analytics SDKs record the click.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;
import com.braveno.vmall.home.model.RightBarModel;
import com.braveno.vmall.utils.GlideManage;

import java.util.ArrayList;
import java.util.List;

public class RightBarAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's list by reference, so later
     * changes the caller makes show up on the next getView pass.
     */
    public List<RightBarModel> items = new ArrayList<>();
    public Context context;
    public OnItemClickListener listener;

    public RightBarAdapter(Context context, List<RightBarModel> items, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads item data directly from items by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_right_bar, parent, false);
        // Only type 2 gets the bundled share image; every other type loads getIcon() through
        // GlideManage.
        if (items.get(position).getType() == 2) {
            ((ImageView) contentView.findViewById(R.id.iv_right_bar)).setImageDrawable(context.getResources().getDrawable(R.mipmap.share));
        } else {
            GlideManage.load((ImageView) contentView.findViewById(R.id.iv_right_bar), items.get(position).getIcon());
        }

        contentView.findViewById(R.id.iv_right_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The VdsAgent and SensorsData calls wrap the listener call so that both analytics
                // SDKs record the tap.
                VdsAgent.onClick(this, view);
                // The listener is optional; if it is null, only the analytics calls run.
                if (listener != null) {
                    listener.onClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return contentView;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
