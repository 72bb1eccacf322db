/*
 * Makes the status bar translucent for a screen whose top image runs under it.
 */
package com.melrario.ipark.app.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Lets the screen's content (an image on top) run under a translucent status bar, and moves
     * needOffsetView down by the bar's height so its own content stays below it.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // getIdentifier returns 0 when the system has no such dimension, and then no padding is
        // added.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (needOffsetView != null && id > 0) {
            // Adds to the existing top padding, so calling this twice on one view pushes it down
            // twice.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(),
                    needOffsetView.getPaddingTop() + activity.getResources().getDimensionPixelSize(id),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }
}
