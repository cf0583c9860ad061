/*
 * Undoes any alpha, scale, translation or rotation left on a view, so the next animation starts
 * from an unmodified view.
 */
package app.ui.dialog;

import android.view.View;

/**
 * Dialog show/dismiss animation helpers; reset puts a view back to its resting state.
 */
public class DialogAnimator {

    public static void reset(View view) {
        view.setAlpha(1F);
        view.setScaleX(1F);
        view.setScaleY(1F);
        view.setTranslationX(0F);
        view.setTranslationY(0F);
        view.setRotation(0F);
    }
}
