/*
 * Plays a list of animations one after another on a single view, then calls the callback once when
 * the last one ends. Each animation gets a listener whose end handler starts the next one in the
 * list, so only the first is started directly.
 */
package com.braveno.vmall.utils;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.utils.CollectionsUtil;

import java.util.List;

public class AnimationUtils {

    public static void showAnimation(View view, List<Animation> animations, AnimationCallBack callBack) {
        // An empty list returns at once, and finish is never called.
        if (CollectionsUtil.isEmpty(animations)) {
            return;
        }
        for (int i = 0; i < animations.size(); i++) {
            Animation animation = animations.get(i);
            // The values are captured per iteration. With three animations, the end of 0 starts 1,
            // the end of 1 starts 2, and the end of 2 calls finish.
            final boolean isLast = i == animations.size() - 1;
            final int finalIndex = i;
            // This replaces any listener set earlier on the same Animation object, since an
            // Animation holds only one.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //动画开始
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(isLast) {
                        callBack.finish();
                    } else {
                        view.startAnimation(animations.get(finalIndex + 1));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    //动画重复播放
                }
            });

        }
        view.startAnimation(animations.get(0));
    }

    public interface AnimationCallBack {
        void finish();
    }

}
