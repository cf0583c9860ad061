/*
 * Connects the views of a PersonalFragment's layout to the fragment's fields and sends clicks from
 * ten views to the fragment's one onClick method, then undoes this in unbind. The constructor
 * looks up each view by resource id inside source and stores it on the target. For each clickable
 * view it also keeps a reference in this class so the listener can be removed later. unbind may
 * run only once after construction: it clears the fragment's view fields and detaches every
 * listener.
 */
package com.braveno.vmall.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.braveno.vmall.utils.ScrollViewEx;
import com.braveno.vmall.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value here is how a repeated unbind
   * is detected.
   */
  public PersonalFragment target;

  /**
   * The clickable views are held here as well as on the fragment because some of them (all,
   * all_order, the order items) have no fragment field, and unbind needs a handle on each one to
   * remove its listener.
   */
  public View viewNotLogin;

  public View viewLabelIv;

  public View viewLogin;

  public View viewAll;

  public View viewAllOrder;

  public View viewOrderItem1;

  public View viewOrderItem2;

  public View viewOrderItem3;

  public View viewOrderItem4;

  public View viewOrderItem5;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable view in turn, so it must be copied into its
    // own field before the next lookup overwrites it.
    View view;
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.ad_photo, "field 'photoIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.repaymentModelsRecycle = Utils.findRequiredViewAsType(source, R.id.repayment_recycle, "field 'repaymentModelsRecycle'", RecyclerView.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'indicatorLayout'", LinearLayout.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'orderPay'", TextView.class);
    target.orderWaite = Utils.findRequiredViewAsType(source, R.id.order_waite, "field 'orderWaite'", TextView.class);
    target.orderReceipt = Utils.findRequiredViewAsType(source, R.id.order_receipt, "field 'orderReceipt'", TextView.class);
    target.orderCompete = Utils.findRequiredViewAsType(source, R.id.order_compete, "field 'orderCompete'", TextView.class);
    target.orderSale = Utils.findRequiredViewAsType(source, R.id.order_sale, "field 'orderSale'", TextView.class);
    // notLogin needs both a typed field and a listener, so the view is found untyped first and
    // then cast, with castView checking that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.notlogin, "field 'notLogin' and method 'onClick'");
    target.notLogin = Utils.castView(view, R.id.notlogin, "field 'notLogin'", LinearLayout.class);
    viewNotLogin = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread loop runs again, so a double tap fires onClick once. Every listener here calls
    // the same target.onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.repaymentLayout = Utils.findRequiredViewAsType(source, R.id.repayment_layout, "field 'repaymentLayout'", RelativeLayout.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.ad_ima, "field 'headImage'", AppCompatImageView.class);
    target.orderLly = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderLly'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.ca_telnum, "field 'phone'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ca_name, "field 'name'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.ca_label, "field 'nameLabel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.label_iv, "field 'labelIv' and method 'onClick'");
    target.labelIv = Utils.castView(view, R.id.label_iv, "field 'labelIv'", ImageView.class);
    viewLabelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", LinearLayout.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'money'", TextView.class);
    target.payFlag = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'payFlag'", TextView.class);
    target.waiteFlag = Utils.findRequiredViewAsType(source, R.id.tv_waite, "field 'waiteFlag'", TextView.class);
    target.receiptFlag = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'receiptFlag'", TextView.class);
    target.competeFlag = Utils.findRequiredViewAsType(source, R.id.tv_compete, "field 'competeFlag'", TextView.class);
    target.saleFlag = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'saleFlag'", TextView.class);
    target.weMoney = Utils.findRequiredViewAsType(source, R.id.mone, "field 'weMoney'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewEx.class);
    // titleBar is bound as a plain View, so no type check is made on it.
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lLFen = Utils.findRequiredViewAsType(source, R.id.ll_fen, "field 'lLFen'", LinearLayout.class);
    target.tvFen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tvFen'", TextView.class);
    target.ivFen = Utils.findRequiredViewAsType(source, R.id.iv_fen, "field 'ivFen'", ImageView.class);
    target.sdvLayout = Utils.findRequiredViewAsType(source, R.id.sdv_layout, "field 'sdvLayout'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.banner_guide_content_indicator_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.banner_guide_content_indicator_right, "field 'ivRight'", ImageView.class);
    // Only a click handler is bound for all, so the view reference lives only in viewAll and not
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.all, "method 'onClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_order, "method 'onClick'");
    viewAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five order item rows all use the same handler as the other clickable views; the id of v
    // is the only thing that identifies the row.
    view = Utils.findRequiredView(source, R.id.order_item_1, "method 'onClick'");
    viewOrderItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_item_2, "method 'onClick'");
    viewOrderItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_item_3, "method 'onClick'");
    viewOrderItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_item_4, "method 'onClick'");
    viewOrderItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_item_5, "method 'onClick'");
    viewOrderItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the target first, then the fragment's view fields, then the listeners. It must be
   * called on a live binding only.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the fragment's hold on the old view tree. A fragment that
    // outlives its view then does not keep those views alive.
    target.photoIv = null;
    target.recyclerView = null;
    target.repaymentModelsRecycle = null;
    target.indicatorLayout = null;
    target.orderPay = null;
    target.orderWaite = null;
    target.orderReceipt = null;
    target.orderCompete = null;
    target.orderSale = null;
    target.notLogin = null;
    target.repaymentLayout = null;
    target.headImage = null;
    target.orderLly = null;
    target.phone = null;
    target.name = null;
    target.nameLabel = null;
    target.labelIv = null;
    target.login = null;
    target.money = null;
    target.payFlag = null;
    target.waiteFlag = null;
    target.receiptFlag = null;
    target.competeFlag = null;
    target.saleFlag = null;
    target.weMoney = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.titleBar = null;
    target.title = null;
    target.lLFen = null;
    target.tvFen = null;
    target.ivFen = null;
    target.sdvLayout = null;
    target.ivLeft = null;
    target.ivRight = null;

    // Each anonymous listener captured target, so removing it from the view ends the view's
    // reference to the fragment; the field is then cleared as well.
    viewNotLogin.setOnClickListener(null);
    viewNotLogin = null;
    viewLabelIv.setOnClickListener(null);
    viewLabelIv = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewAllOrder.setOnClickListener(null);
    viewAllOrder = null;
    viewOrderItem1.setOnClickListener(null);
    viewOrderItem1 = null;
    viewOrderItem2.setOnClickListener(null);
    viewOrderItem2 = null;
    viewOrderItem3.setOnClickListener(null);
    viewOrderItem3 = null;
    viewOrderItem4.setOnClickListener(null);
    viewOrderItem4 = null;
    viewOrderItem5.setOnClickListener(null);
    viewOrderItem5 = null;
  }
}
