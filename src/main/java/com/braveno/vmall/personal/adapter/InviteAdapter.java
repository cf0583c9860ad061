/*
 * Shows invite cards, each with a local image resource and the same code image loaded into two
 * slots, of which only one is shown depending on the row position.
 */
package com.braveno.vmall.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braveno.vmall.personal.model.InviteModel;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.R;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<InviteModel, BaseViewHolder> {

  public InviteAdapter(Context context, List<InviteModel> inviteModels) {
    super(R.layout.item_invite, inviteModels);
  }

  @Override
  public void convert(BaseViewHolder helper, InviteModel item) {
    ImageView ivImage = helper.getView(R.id.image);
    // item.image is used as a drawable resource id, not a URL.
    ivImage.setImageResource(item.image);
    ImageView ivcode1 = helper.getView(R.id.ivcode1);
    ImageView ivCodeIv2 = helper.getView(R.id.ivcode2);
    // Both slots are always loaded, and visibility alone decides which one appears.
    GlideManage.load(ivcode1, item.code);
    GlideManage.load(ivCodeIv2, item.code);
    // Only row 0 shows ivcode1; for three items, row 0 shows ivcode1 and rows 1 and 2 show
    // ivcode2.
    if (helper.getPosition() == 0) {
      helper.getView(R.id.ivcode1).setVisibility(View.VISIBLE);
      helper.getView(R.id.ivcode2).setVisibility(View.GONE);
    } else {
      helper.getView(R.id.ivcode2).setVisibility(View.VISIBLE);
      helper.getView(R.id.ivcode1).setVisibility(View.GONE);
    }
  }
}
