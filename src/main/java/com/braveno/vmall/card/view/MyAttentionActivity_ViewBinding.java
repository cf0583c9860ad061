package com.braveno.vmall.card.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.braveno.vmall.R;

/**
 * Binds MyAttentionActivity's views and routes clicks on the back button and the three tab
 * containers to clickButton. unbind may be called only once.
 */
public class MyAttentionActivity_ViewBinding implements Unbinder {
    public MyAttentionActivity target;

    /**
     * The views that carry listeners are kept so unbind can detach them.
     */
    public View viewBack;

    public View viewUnlikeTab;

    public View viewLikeTab;

    public View viewAttentionTab;

    @UiThread
    public MyAttentionActivity_ViewBinding(final MyAttentionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the inflated layout, so every id bound
        // here must exist there.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl, "field 'frameLayout'", FrameLayout.class);
        target.likeWebView = Utils.findRequiredViewAsType(source, R.id.wv_like, "field 'likeWebView'", WebView.class);
        target.unlikeWebView = Utils.findRequiredViewAsType(source, R.id.wv_unlike, "field 'unlikeWebView'", WebView.class);
        target.lineAttention = Utils.findRequiredView(source, R.id.view_line_attention, "field 'lineAttention'");
        target.lineLike = Utils.findRequiredView(source, R.id.view_line_like, "field 'lineLike'");
        target.lineUnlike = Utils.findRequiredView(source, R.id.view_line_unlike, "field 'lineUnlike'");
        // iv_left is both a field and a click target. It is looked up once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'backImageView' and method 'clickButton'");
        target.backImageView = Utils.castView(view, R.id.iv_left, "field 'backImageView'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops further clicks until the current one has been
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvUnlike = Utils.findRequiredViewAsType(source, R.id.tv_unlike, "field 'tvUnlike'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llRedAttention = Utils.findRequiredViewAsType(source, R.id.ll_red_attention, "field 'llRedAttention'", LinearLayout.class);
        target.llRedLike = Utils.findRequiredViewAsType(source, R.id.ll_red_like, "field 'llRedLike'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_unlike, "method 'clickButton'");
        viewUnlikeTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'clickButton'");
        viewLikeTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_attention, "method 'clickButton'");
        viewAttentionTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAttentionActivity target = this.target;
        // A second unbind throws. target is cleared right after this check so that the check
        // holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity holds no views after unbind.
        target.frameLayout = null;
        target.likeWebView = null;
        target.unlikeWebView = null;
        target.lineAttention = null;
        target.lineLike = null;
        target.lineUnlike = null;
        target.backImageView = null;
        target.tvAttention = null;
        target.tvLike = null;
        target.tvUnlike = null;
        target.tvTitle = null;
        target.llRedAttention = null;
        target.llRedLike = null;

        // The listeners capture target, so they are removed along with the stored views.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewUnlikeTab.setOnClickListener(null);
        viewUnlikeTab = null;
        viewLikeTab.setOnClickListener(null);
        viewLikeTab = null;
        viewAttentionTab.setOnClickListener(null);
        viewAttentionTab = null;
    }
}
