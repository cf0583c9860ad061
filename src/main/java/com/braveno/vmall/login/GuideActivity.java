/*
 * Shows a three-page image pager with a row of dot indicators, then leaves for the main or login
 * screen once the user keeps swiping on the last page. initView clears the persistent guide flag
 * as soon as the screen opens, which makes the launcher skip this screen on later starts. The
 * adapter builds the page images and, in its constructor, adds one dot per page to indicatorLl.
 * The page listener then moves the selected dot and counts scroll-state changes on the final page.
 * The token is read once during setup and decides where the exit goes.
 */
package com.braveno.vmall.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 * <p>
 * 用户第一次打开APP(无论登录与否)，进入引导页
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.indicator_ll)
    public LinearLayout indicatorLl;

    public GuidePagerAdapter pagerAdapter;

    /**
     * Index of the most recently selected page; the scroll-state listener compares it with 2, the
     * last of the three pages.
     */
    public int lastPosition = 0;

    /**
     * Counts scroll-state changes while page 2 is selected; it is reset to 0 on reaching page 2
     * and to -1 on any other page.
     */
    public int endSwipeCount = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        compatStatusBar(true, "#00000000");

        // The adapter constructor also fills indicatorLl with the dots, so it must run after
        // binding has set that field.
        pagerAdapter = new GuidePagerAdapter(this, indicatorLl);
        viewPager.setAdapter(pagerAdapter);
        // Captured once here, so a token stored while this screen is open does not change the exit
        // target.
        String token = SpHelper.getInstance().getToken();
        SharedPreferences.Editor persistentEditor = SpHelper.getInstance().getPersistentEditor();
        // Written before any page is seen, so opening the guide once is enough for
        // LauncherActivity to route straight to MainActivity afterwards.
        persistentEditor.putBoolean(Constant.KEY_IS_GUIDE, false);
        persistentEditor.apply();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("ysq", "22");
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("ysq", "33");
                lastPosition = position;
                // Selecting page 2 starts the count at 0; for example, three further state changes
                // there take it to 3, which is above 2 and triggers the exit.
                if (position == 2) {
                    endSwipeCount = 0;
                } else {
                    endSwipeCount = -1;
                }

                int relPos = position % 3;

                // The current dot is set disabled and the others enabled, so the selector drawable
                // marks the page through its disabled state; with position 1, dot 1 is disabled
                // and dots 0 and 2 are enabled.
                for (int i = 0; i < indicatorLl.getChildCount(); i++) {
                    TextView indicatorTv = (TextView) indicatorLl.getChildAt(i);
                    indicatorTv.setEnabled(!(relPos == i));
                    indicatorTv.requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("ysq", "11");
                if (lastPosition == 2) {
                    endSwipeCount++;
                    if (endSwipeCount > 2) {
                        // 停留在最后一页时继续滑动，离开引导页
                        if (StringUtils.isNotEmpty(token)) {
                            startActivity(new Intent(GuideActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                        }
                        // Finishing removes the guide so Back from the next screen does not return
                        // to it.
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Holds one full-screen ImageView per entry of pageImageIds and reuses those same views every
     * time a page is instantiated.
     */
    public static class GuidePagerAdapter extends PagerAdapter {

        public int[] pageImageIds = new int[]{
                R.drawable.ic_guide_1,
                R.drawable.ic_guide_2,
                R.drawable.ic_guide_3};


        public List<ImageView> pageViews = new ArrayList<>();

        public GuidePagerAdapter(Context context, LinearLayout indicatorLl) {
            // One dot is added per image, so the dot count matches getCount(); only dot 0 starts
            // disabled, matching the first page shown.
            for (int i = 0; i < pageImageIds.length; i++) {
                ImageView itemView = new ImageView(context);
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pageViews.add(itemView);

                TextView indicatorTv = new TextView(context);
                indicatorTv.setBackgroundResource(R.drawable.selector_guide_dot);
                // Dots are 3dp tall with a 5dp gap on the right, converted to pixels for the
                // current screen.
                LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dp2px(context, 3.0F));
                indicatorLp.rightMargin = DensityUtil.dp2px(context, 5.0F);
                indicatorTv.setEnabled(i != 0);
                indicatorTv.setLayoutParams(indicatorLp);
                indicatorLl.addView(indicatorTv);
            }
        }

        @Override
        public int getCount() {
            return pageImageIds.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Picks the cached view for this page; getCount() is 3, so position is 0 to 2 and
            // relPos equals position.
            int relPos = position % pageViews.size();
            ImageView itemView = pageViews.get(relPos);
            // destroyItem leaves views attached, so a reused view may still sit in a parent; it is
            // removed first because a view cannot be added to a second parent.
            ViewParent vp = itemView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(itemView);
            }
            itemView.setImageResource(pageImageIds[position]);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }
}
