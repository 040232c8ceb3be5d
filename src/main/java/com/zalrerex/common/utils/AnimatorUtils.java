package com.zalrerex.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds property animations and plays them together.
 */
public class AnimatorUtils {
    private final List<Animator> animators = new ArrayList<>();

    public static AnimatorUtils createAnimator() {
        return new AnimatorUtils();
    }

    /**
     * Animates target's property (such as "TranslationY") to value over duration ms.
     */
    public AnimatorUtils play(View target, String property, int duration, float value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, value);
        animator.setDuration(duration);
        animators.add(animator);
        return this;
    }

    public void playAnim() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }
}
