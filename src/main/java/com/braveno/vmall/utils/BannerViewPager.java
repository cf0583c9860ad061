/*
 * Shows an auto-scrolling, endlessly looping image banner on a ViewPager, with an optional row of
 * indicator dots. updateBanners fills the inner adapter, rebuilds the dots and restarts the timer.
 * With two or more items the adapter reports a huge page count and maps each page to an item by
 * modulo, reusing three image views. A 5-second interval advances the page; touch, attach, detach
 * and focus changes stop or restart it. Tapping a banner either opens login for a restricted item
 * when logged out, or tracks the click and opens the item's URL.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.personal.model.BlockModel;
import com.braveno.vmall.personal.model.PageInfoModel;

import app.analytics.AnalyticsTracker;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Banner容器
 */
public class BannerViewPager extends ViewPager {

    /**
     * Index into the banner list of the selected page, that is the page position modulo the item
     * count.
     */
    private int current;

    /**
     * Holds one auto-advance subscription at a time, so every start is preceded by cancelTimer.
     */
    private Disposable disposable;

    private LinearLayout indicatorLayout;

    private BannerAdapter adapter;

    /**
     * Stays false until the first onWindowFocusChanged, so no timer runs before the window gains
     * focus.
     */
    private boolean hasWindowFocus;

    private PageInfoModel mPageInfoModel = new PageInfoModel();

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new BannerAdapter(context);
        setAdapter(adapter);
    }


    /**
     * 初始化指示器
     */
    public void attachWithLinearLayout(LinearLayout layout) {
        this.indicatorLayout = layout;

        // Each call adds another listener. Dot i in the layout stands for banner i.
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            public void onPageSelected(int position) {

                // With 3 banners, page 7 gives realPos 1, so dot 1 is disabled to mark the current
                // banner and the others stay enabled.
                int realPos = position % adapter.data.size();
                current = realPos;
                for (int i = 0; i < layout.getChildCount(); i++) {
                    TextView view = (TextView) layout.getChildAt(i);
                    view.setEnabled(!(realPos == i));
                    view.requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public void cancelTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch down stops auto-scroll so it does not move the page during a drag. Up or cancel
        // restarts it, so the 5-second wait counts from release.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimer();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelTimer();
                startTimer();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancelling first keeps a repeat start from leaving a second subscription running
        // unreferenced.
        cancelTimer();
        startTimer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasWindowFocus = hasWindowFocus;
        cancelTimer();
        startTimer();
    }

    public void startTimer() {
        // With fewer than two banners or without focus no timer is started, so the previous one
        // stays cancelled.
        if (adapter.data.size() > 1 && hasWindowFocus) {
            // The first tick comes 5 seconds after subscribing, then every 5 seconds. Ticks are
            // observed on the main thread because setCurrentItem touches views.
            disposable = Observable.interval(5, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // The page count is Integer.MAX_VALUE, so adding one keeps moving forward into
                    // the next looped copy.
                    int next = (BannerViewPager.this.getCurrentItem() + 1);
                    BannerViewPager.this.setCurrentItem(next);
                }
            });
        }
    }

    public void updateBanners(PageInfoModel pageInfoModel, List<BlockModel> blocks) {
        adapter.data.clear();
        mPageInfoModel = pageInfoModel;
        // Null blocks leave the list empty, so getCount returns 0.
        if(blocks != null) {
            adapter.data.addAll(blocks);
        }
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            // With one or no banners the dot row is left empty.
            if (adapter.data.size() > 1) {
                for (int i = 0; i < adapter.data.size(); i++) {
                    TextView textView = new TextView(getContext());
                    textView.setBackgroundResource(R.drawable.banner_indicator_select);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil
                            .dp2px(getContext(), 3));
                    lp.rightMargin = DensityUtil.dp2px(getContext(), 5);
                    // The pager keeps its item, which now shows banner item % new count.
                    textView.setEnabled(!(i == getCurrentItem() % adapter.data.size()));
                    textView.setLayoutParams(lp);
                    indicatorLayout.addView(textView);
                }

            }
        }
        // Since getItemPosition returns POSITION_NONE, this makes the pager rebuild every live
        // page with the new data.
        adapter.notifyDataSetChanged();
        // The restart takes the new item count into account, so a single banner stops
        // auto-scrolling.
        cancelTimer();
        startTimer();
    }

    public class BannerAdapter extends PagerAdapter {

        private List<BlockModel> data;
        private List<ImageView> views;
        private Context context;
        private int w;
        private int h;


        public BannerAdapter(Context context) {
            this.context = context;
            data = new ArrayList<>();
            views = new ArrayList<>();
            // Three views are reused for all pages. With ViewPager's default off-screen limit of
            // one, at most three adjacent pages are live, and they fall in different slots modulo
            // 3.
            for (int i = 0; i < 3; i++) {
                ImageView img = (ImageView) LayoutInflater.from(this.context).inflate(R.layout.img_banner, null);
                views.add(img);
            }

            w = MetricsUtils.getScreenWidth(this.context);
            // The height is the width times 36/75, so a 1080-px-wide screen gives 518 px.
            h = (int) (w * 36 / 75f);
        }

        @Override
        public int getCount() {
            // For 0 or 1 items the count equals the size, so one banner does not loop. From two
            // items on, paging is effectively endless.
            if (data.size() <= 1) {
                return data.size();
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pos) {
            // The slot and index differ in general. With 5 banners, page 7 uses view slot 1 and
            // banner index 2.
            int slot = pos % 3;
            int index = pos % data.size();

            ImageView img = views.get(slot);
            // destroyItem removes nothing, so a reused view may still sit in the container from an
            // earlier page. It must be detached before addView, or adding it again would throw.
            if (img.getParent() != null) {
                ((ViewGroup) img.getParent()).removeView(img);
            }
            Glide.with(BannerViewPager.this.getContext()).load(data.get(index).getIcon()).into(img);
            OnClickListener listener = new OnClickListener() {
                @Override
                @Instrumented
                @SensorsDataInstrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A restricted item tapped while logged out opens login and returns, without
                    // tracking the banner or opening its URL.
                    if (data.get(index).getAccessLevel() && !SpHelper.getInstance().hasLogin()) {
                        LoginActivity.start(context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The area name comes from the page info last passed to updateBanners.
                    AnalyticsTracker.getInstance().trackAppClick(img,
                            data.get(index).elementName,
                            data.get(index).getObjectType(),
                            data.get(index).getObjectID(), "Mall",
                            data.get(index).getURL(), mPageInfoModel.areaName, "" + data.get(index).getIndex());
                    X5WebActivity.launch(getContext(), data.get(index).getURL(), true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            img.setOnClickListener(listener);
            container.addView(img);
            return img;
        }

        /**
         * Views stay in the container here; instantiateItem detaches each one when its slot is
         * reused.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as changed forces all live pages to be recreated whenever
            // notifyDataSetChanged runs.
            return POSITION_NONE;
        }
    }
}
