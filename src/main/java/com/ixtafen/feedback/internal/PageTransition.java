package com.ixtafen.feedback.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Slides and fades the feedback pages and panels. The side is 3 for the start side and any other
 * value for the end side; a view that has moved out is left GONE.
 */
final class PageTransition {
    private PageTransition() {
    }

    static void animateIn(@NonNull View view, short side, int duration) {
        // Cancelling first drops the end action of a running animateOut, which would otherwise
        // hide the view again after it has come back in.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        // Start one full width off the chosen side, fully transparent.
        view.setTranslationX(offset(view, side));
        view.animate().alpha(1f).translationX(0f).setDuration(duration);
    }

    static void animateOut(@NonNull View view, short side, int duration) {
        animateOut(view, side, duration, null);
    }

    static void animateOut(@NonNull View view, short side, int duration, @Nullable Runnable endAction) {
        view.animate().cancel();
        view.animate().alpha(0f).translationX(offset(view, side)).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.GONE);
            // Reset so a later animateIn, or a plain setVisibility(VISIBLE), shows the view in
            // place.
            view.setAlpha(1f);
            view.setTranslationX(0f);
            if (endAction != null) endAction.run();
        });
    }

    private static float offset(@NonNull View view, short side) {
        // Before layout the width is 0, so the screen width is used; on a 1080 px wide screen side
        // 3 gives -1080.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        return side == 3 ? -width : width;
    }
}
