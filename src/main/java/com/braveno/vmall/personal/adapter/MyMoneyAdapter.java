/*
 * Fills BlockModel rows exactly as MyListAdapter does, but with the item_my_money row layout.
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

public class MyMoneyAdapter extends BaseQuickAdapter<BlockModel, BaseViewHolder> {
  public MyMoneyAdapter(Context context, List<BlockModel> blockModels) {
    super(R.layout.item_my_money, blockModels);
  }

  /**
   * Runs for each bound row, loading icon into image and setting title into text.
   */
  @Override
  public void convert(BaseViewHolder helper, BlockModel item) {
    ImageView ivImage = helper.getView(R.id.image);
    GlideManage.load(ivImage, item.icon);
    helper.setText(R.id.text, item.title);
  }
}
