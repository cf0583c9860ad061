/*
 * Fills a list of BlockModel entries using the item_my_list row layout. Each row gets the item's
 * icon, loaded through GlideManage, and its title text.
 */
package com.braveno.vmall.personal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braveno.vmall.personal.model.BlockModel;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.R;

import java.util.List;

public class MyListAdapter extends BaseQuickAdapter<BlockModel, BaseViewHolder> {
  public MyListAdapter(Context context, List<BlockModel> blockModels) {
    super(R.layout.item_my_list, blockModels);
  }

  /**
   * Runs for each row as it is bound, so a recycled row is overwritten with the new item's icon
   * and title.
   */
  @Override
  public void convert(BaseViewHolder helper, BlockModel item) {
    ImageView ivImage = helper.getView(R.id.image);
    GlideManage.load(ivImage, item.icon);
    helper.setText(R.id.text, item.title);
  }
}
