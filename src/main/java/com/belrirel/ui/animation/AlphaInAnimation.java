/*
 * Supplies one ObjectAnimator that takes the view's alpha property from 0 to fully opaque; timing
 * and start are left to the user of BaseAnimation.
 */
package com.belrirel.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a view in from transparent.
 */
public class AlphaInAnimation implements BaseAnimation {

    private static final float DEFAULT_ALPHA_FROM = 0f;

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", DEFAULT_ALPHA_FROM, 1f)};
    }
}
