/*
 * Removes the OnlyWelcomeView from its WindowManager when the animation ends, so the view leaves
 * the screen only after the animation completes.
 */
package com.obrario.kw9665sdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class WelcomeAnimatorListener extends AnimatorListenerAdapter {

    final OnlyWelcomeView onlyWelcomeView;

    WelcomeAnimatorListener(OnlyWelcomeView onlyWelcomeView) {
        this.onlyWelcomeView = onlyWelcomeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.onlyWelcomeView.windowManager.removeView(this.onlyWelcomeView);
    }
}
