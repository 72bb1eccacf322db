/*
 * Builds its back control and title in code, in a horizontal row centred vertically.
 */
package com.melrario.ipark.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back control and the title.
 */
public class ActionBar extends LinearLayout {
    private final TextView mBack;
    private final TextView mTitle;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mBack = new TextView(context);
        mBack.setText("返回");
        // The padding is in pixels, 32 on each side, so it does not scale with screen density.
        mBack.setPadding(32, 0, 32, 0);
        addView(mBack);
        mTitle = new TextView(context);
        // The size is in scaled pixels, the default unit of setTextSize.
        mTitle.setTextSize(18);
        addView(mTitle);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setBackAction(OnClickListener listener) {
        // Until this is called, tapping the back control does nothing.
        mBack.setOnClickListener(listener);
    }
}
