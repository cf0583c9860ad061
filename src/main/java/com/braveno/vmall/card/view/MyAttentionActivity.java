package com.braveno.vmall.card.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.card.CardFragment;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.VmallWebViewUtils;

import app.card.mvp.MessagePresenter;
import app.card.mvp.MessageView;
import app.callback.LifecycleCallback;

/**
 * Screen with three tabs. The attention tab shows a CardFragment in frameLayout, and the like and
 * unlike tabs each show their own WebView. Every tab switch hides the other two.
 */
public class MyAttentionActivity extends BaseMVPActivity<MessagePresenter> implements MessageView {

    public String likeUrl;

    public String unlikeUrl;

    @BindView(R.id.fl)
    public FrameLayout frameLayout;

    /**
     * Set after the first visit to the like tab. Later visits only reload the page.
     */
    public boolean likeLoaded;

    /**
     * Same role as likeLoaded, for the unlike tab.
     */
    public boolean unlikeLoaded;

    /**
     * Becomes true when the card fragment calls onOpen. From then on the attention tab always
     * takes its styling from updateAttentionTab.
     */
    public boolean favoritesEmpty;

    @BindView(R.id.wv_like)
    public WebView likeWebView;

    @BindView(R.id.wv_unlike)
    public WebView unlikeWebView;

    @BindView(R.id.view_line_attention)
    public View lineAttention;

    @BindView(R.id.view_line_like)
    public View lineLike;

    @BindView(R.id.view_line_unlike)
    public View lineUnlike;

    @BindView(R.id.iv_left)
    public ImageView backImageView;

    @BindView(R.id.tv_attention)
    public TextView tvAttention;

    @BindView(R.id.tv_like)
    public TextView tvLike;

    @BindView(R.id.tv_unlike)
    public TextView tvUnlike;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.ll_red_attention)
    public LinearLayout llRedAttention;

    @BindView(R.id.ll_red_like)
    public LinearLayout llRedLike;

    @Override
    public int getLayoutResId() {
        return R.layout.wm_card_activity;
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.queryUnreadState(1);
        // Marks type 0 messages read. Only the like tab marks type 1.
        presenter.markMessagesRead(0);
    }

    @Override
    public void initView() {
        compatStatusBar(false, "#00ffffff");
        CardFragment cardFragment = CardFragment.newInstance(2);
        // The fragment goes into R.id.fl, the container that the attention tab shows and the other
        // tabs hide.
        getSupportFragmentManager().beginTransaction().add(R.id.fl, cardFragment).commit();
        // commit() is asynchronous, so this callback is set before the fragment's lifecycle runs.
        cardFragment.setLifecycleCallback(new LifecycleCallback() {
            @Override
            public void onOpen() {
                // The flag is set before restyling, so a later return to the attention tab keeps
                // this styling.
                favoritesEmpty = true;
                updateAttentionTab();
            }

            @Override
            public void onClose() {
                // Closing the card ends the whole screen.
                finish();
            }

            @Override
            public void onHeadClick() {
                // The empty state's "go" button leaves this screen.
                finish();
            }
        });
    }

    /**
     * Attention-tab header once the card is open: wm_card_ic_back_white and
     * wmallPreciseMarketingTxtColor, the same as the like and unlike tabs, with only the attention
     * label in bold.
     */
    public final void updateAttentionTab() {
        backImageView.setBackgroundResource(R.mipmap.wm_card_ic_back_white);
        tvAttention.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
        tvLike.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
        tvUnlike.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
        tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvLike.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvUnlike.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
    }

    /**
     * The back button and all three tabs share this handler through the generated binding.
     */
    @OnClick({R.id.ll_unlike, R.id.ll_like, R.id.ll_attention, R.id.iv_left})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_unlike:
                // The clients are installed and the first URL loaded only once. The flag is set
                // after loading.
                if (!unlikeLoaded) {
                    loadUnlikePage();
                    unlikeLoaded = true;
                }
                likeWebView.setVisibility(View.GONE);
                unlikeWebView.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                lineAttention.setVisibility(View.GONE);
                lineLike.setVisibility(View.GONE);
                lineUnlike.setVisibility(View.VISIBLE);
                backImageView.setBackgroundResource(R.mipmap.wm_card_ic_back_white);
                tvAttention.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
                tvLike.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
                tvUnlike.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
                tvUnlike.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvLike.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
                // Runs on every switch to this tab. On the first visit it follows directly after
                // loadUnlikePage.
                unlikeWebView.reload();
                break;

            case R.id.ll_attention:
                likeWebView.setVisibility(View.GONE);
                unlikeWebView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                lineAttention.setVisibility(View.VISIBLE);
                lineLike.setVisibility(View.GONE);
                lineUnlike.setVisibility(View.GONE);
                // With the card open, the attention styling is reused and the code returns early,
                // skipping the styling below.
                if (favoritesEmpty){
                    updateAttentionTab();
                    return;
                }
                // Before the card opens, the attention tab uses wm_card_ic_back and
                // wmallBackgroundColor instead.
                backImageView.setBackgroundResource(R.mipmap.wm_card_ic_back);
                tvAttention.setTextColor(getResources().getColor(R.color.wmallBackgroundColor));
                tvLike.setTextColor(getResources().getColor(R.color.wmallBackgroundColor));
                tvUnlike.setTextColor(getResources().getColor(R.color.wmallBackgroundColor));
                tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvUnlike.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvLike.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextColor(getResources().getColor(R.color.wmallBackgroundColor));

                break;

            case R.id.ll_like:
                if (!likeLoaded) {
                    loadLikePage();
                    likeLoaded = true;
                }
                likeWebView.setVisibility(View.VISIBLE);
                unlikeWebView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                lineAttention.setVisibility(View.GONE);
                lineLike.setVisibility(View.VISIBLE);
                lineUnlike.setVisibility(View.GONE);
                backImageView.setBackgroundResource(R.mipmap.wm_card_ic_back_white);
                tvAttention.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
                tvLike.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
                tvUnlike.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
                tvLike.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvUnlike.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextColor(getResources().getColor(R.color.wmallPreciseMarketingTxtColor));
                // Marks type 1 messages read. The attention and unlike tabs mark none.
                presenter.markMessagesRead(1);
                likeWebView.reload();

                break;

            default:
                break;
        }
    }


    public final void loadLikePage() {
       // Links in the page are passed to VmallWebViewUtils.loadWebView. Returning false also lets
       // the WebView load the URL itself.
       likeWebView.setWebViewClient(new WebViewClient(){
           @Override
           public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
               VmallWebViewUtils.loadWebView(MyAttentionActivity.this,likeWebView,url);
               return false;
           }
       });
       likeWebView.setWebChromeClient(new WebChromeClient());
        VmallWebViewUtils.initWebView(likeWebView);
        // The path already contains "?", so the token is joined with "&". Example: H5_HOST +
        // "userPreciseDelivery/myLike?currentType=1&token=abc".
        likeUrl = Constant.H5_HOST + "userPreciseDelivery/myLike?currentType=1";
        String token = SpHelper.getInstance().getToken();
        if (likeUrl.contains("?")) {
            likeUrl = likeUrl + "&" + "token=" + token;
        } else {
            likeUrl = likeUrl + "?" + "token=" + token;
        }
        likeWebView.loadUrl(likeUrl);
        SensorsDataAutoTrackHelper.loadUrl2(likeWebView, likeUrl);
    }

    public final void loadUnlikePage() {
        // Same page as the like tab, with currentType=2 and the user's token.
        unlikeUrl = Constant.H5_HOST + "userPreciseDelivery/myLike?currentType=2&token=" + SpHelper.getInstance().getToken();
        unlikeWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                VmallWebViewUtils.loadWebView(MyAttentionActivity.this,unlikeWebView,url);
                return false;
            }
        });
        unlikeWebView.setWebChromeClient(new WebChromeClient());
        VmallWebViewUtils.initWebView(unlikeWebView);
        unlikeWebView.loadUrl(unlikeUrl);
        SensorsDataAutoTrackHelper.loadUrl2(unlikeWebView, unlikeUrl);
    }

    @Override
    public void showHasUnreadMessage(int messageType, boolean hasUnread) {
        switch (messageType) {
            case 1:
                if (hasUnread) {
                    llRedLike.setVisibility(View.VISIBLE);
                } else {
                    llRedLike.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onMessagesRead() {
        llRedLike.setVisibility(View.GONE);
    }
}
