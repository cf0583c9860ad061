/*
 * Bottom sheet that lists the share platforms in a four-column grid and reports the chosen one to
 * a ShareTypeListener. Build applies default and base settings, creates the dialog, sets the
 * listener and contentType, then fills the adapter through shareDatas. A tap on an item goes from
 * ShareAdapter's ShareListener to the handler set in initContentView. That handler turns the grid
 * position into a platform code, calls the listener method picked by contentType and dismisses the
 * dialog.
 */
package com.braveno.vmall.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.R;

import java.util.ArrayList;

/**
 * 分享弹框
 */
public class ShareDialog extends BaseBottomDialog {
    public interface ShareTypeListener {
        void sharePicture(int shareType);
        void shareWebUrl(int shareType);
        void shareListView(int shareType);
    }
    public RecyclerView recyclerView;
    public ShareAdapter shareAdapter;
    public ShareTypeListener listener;
    /**
     * One of the ShareConst content codes; it decides which ShareTypeListener method a tap calls.
     */
    public int contentType;

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initContentView(FrameLayout parent) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share, parent, true);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Four columns hold the four platforms in a single row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        // With itemNum 2, items at positions 1 and 3 get a 20 px left gap and positions 0 and 2
        // get none; every item gets 20 px below.
        recyclerView.addItemDecoration(new RecyclerItemDecoration(20, 2));
        shareAdapter = new ShareAdapter(getContext());
        recyclerView.setAdapter(shareAdapter);
        shareAdapter.listener(new ShareAdapter.ShareListener() {
            @Override
            public void onClick(int position, ShareData data) {
                // Position 2 keeps this default, so the third item shares to Weibo; positions
                // outside 0 to 3 also fall back to it.
                int shareType = ShareConst.SHARE_PLATFORM_WEIBO;
                switch (position) {
                    case 0:
                        shareType = ShareConst.SHARE_PLATFORM_WEIXIN;
                        break;
                    case 1:
                        shareType = ShareConst.SHARE_PLATFORM_WXPY;
                        break;
                    case 2:
                        break;
                    case 3:
                        shareType = ShareConst.SHARE_PLATFORM_QQ;
                        break;
                }

                // contentType 0 and 3 share a picture, 1 and 5 call shareListView, and 2 calls
                // shareWebUrl. Any other value, such as SHARE_TEXT_STRING, calls nothing, though
                // the dialog still closes.
                switch (contentType) {
                    case ShareConst.SHARE_CONTENT_REPORT_LISTVIEW:
                        listener.shareListView(shareType);
                        break;
                    case ShareConst.SHARE_CONTENT_YOLANDA_WEBVIEW:
                        listener.shareWebUrl(shareType);
                        break;
                    case ShareConst.SHARE_PLATFORM_WEIBO:
                        listener.sharePicture(shareType);
                        break;
                    case 3:
                        listener.sharePicture(shareType);
                        break;
                    case ShareConst.SHARE_APP:
                        listener.shareListView(shareType);
                        break;
                }
                dismiss();
            }
        });

    }

    /**
     * Builds one ShareData per icon in ShareConst.images, taking the title at the same index, and
     * hands the list to the adapter. shareAdapter is created in initContentView, which must have
     * run first.
     */
    public ShareDialog shareDatas() {
        ArrayList<ShareData> datas = new ArrayList<>();
        int images[] = ShareConst.images;
        String[] shareTitles = ShareConst.shareTitles;
        for (int i = 0; i < images.length; i++) {
            ShareData data = new ShareData();
            data.title = shareTitles[i];
            data.ivRes = images[i];
            datas.add(data);
        }
        shareAdapter.setModels(datas);
        return this;
    }

    public static class Build extends BaseDialog.BaseBuilder<ShareDialog> {

        public ShareTypeListener listener;
        public int contentType;

        public Build contentType(int contentType) {
            this.contentType = contentType;
            return this;
        }
        public Build listener(ShareTypeListener listener) {
            this.listener = listener;
            return this;
        }
        @Override
        public ShareDialog build() {
            // Defaults are set before the dialog is created, and base properties are applied right
            // after, ahead of the share-specific fields.
            initDefaultValue();
            ShareDialog dialog = new ShareDialog(context);
            initBaseProperties(dialog);
            dialog.listener = listener;
            dialog.contentType=contentType;
            // Items are loaded last, after listener and contentType are in place.
            dialog.shareDatas();
            return dialog;
        }
    }








    /**
     * 分享适配器
     */
    public static class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ShareData> models;
        public Context context;
        public ShareAdapter(Context context) {
            this.context = context;
        }
        @Override
        public int getItemCount() {
            // Until setModels is called, the grid is empty.
            return models == null ? 0 : models.size();
        }
        public ShareListener listener;
        public ShareAdapter listener(ShareListener listener) {
            this.listener = listener;
            return this;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // position is captured at bind time and passed back with the model, so the dialog's
            // platform mapping relies on the list order from shareDatas.
            final ShareData model = models.get(position);
            ShareItemViewHolder viewHolder = (ShareItemViewHolder) holder;
            viewHolder.textView.setText(model.title);
            // The platform icon is drawn above the title, 10 dp apart, with 8 dp of top padding.
            viewHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, model.ivRes, 0, 0);
            viewHolder.textView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 10));
            viewHolder.textView.setPaddingRelative(0, DensityUtil.dp2px(context, 8), 0, 0);
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                @SensorsDataInstrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The adapter's listener must be set before a tap; ShareDialog sets it in
                    // initContentView.
                    listener.onClick(position, model);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void setModels(ArrayList<ShareData> models) {
            this.models = models;
            // The whole list is rebound after the swap.
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Each item is a bare TextView 80 dp tall, and ShareItemViewHolder relies on this when
            // it casts itemView back to TextView.
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 80));
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(12);
            return new ShareItemViewHolder(textView);
        }

        public class ShareItemViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public ShareItemViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView;
            }
        }

        public interface ShareListener {
            void onClick(int position, ShareData data);
        }
    }

    //存入数组对象
    public class ShareData {
        /**
         * Drawable resource id drawn above the title. ShareData is a non-static inner class, so
         * instances need an enclosing ShareDialog, which shareDatas provides.
         */
        public int ivRes;
        public String title;
    }

}
