/*
 * Lists server environments and highlights the row whose two addresses both equal the selection
 * stored under "SERVER_URL_KEY". convert reads that selection again for every bound row, so the
 * highlight follows whatever the listener saves.
 */
package com.braveno.vmall.http.common;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.braveno.vmall.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import lib.parse.json.JsonParser;

import java.util.List;

/**
 * 服务器环境列表，选中的环境高亮，点击选择
 */
public class ServerUrlAdapter extends BaseQuickAdapter<ServerUrlBean, BaseViewHolder> {
    private ServerSelectListener listener;

    public interface ServerSelectListener {
        void onSelect(ServerUrlBean env, int position);
    }

    public ServerUrlAdapter(List<ServerUrlBean> data) {
        super(R.layout.item_server_url, data);
        setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                // The listener runs before the redraw. If it stores the clicked environment, the
                // new row is highlighted in the same pass.
                listener.onSelect(getItem(position), position);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Only sets this adapter on the given list.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setListener(ServerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ServerUrlBean item) {
        ServerUrlBean selected = JsonParser.parseObject(AppCache.getInstance().getString("SERVER_URL_KEY", ""), ServerUrlBean.class);
        // Both addresses must match, so an environment that shares only the API address is not
        // highlighted.
        boolean isSelected = selected != null && TextUtils.equals(selected.javaServerUrl, item.javaServerUrl)
                && TextUtils.equals(selected.pNetServerUrl, item.pNetServerUrl);
        holder.setText(R.id.tv_java_server_url, item.javaServerUrl)
                .setText(R.id.tv_p_net_server_url, item.pNetServerUrl);
        holder.itemView.setBackgroundResource(isSelected ? R.color.server_url_selected : R.color.white);
    }
}
