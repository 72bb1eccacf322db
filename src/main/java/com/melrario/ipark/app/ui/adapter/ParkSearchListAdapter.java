/*
 * Shows tip names with the first match of the typed text coloured.
 */
package com.melrario.ipark.app.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.amap.api.services.help.Tip;
import com.melrario.ipark.app.R;

/**
 * Suggestions for the typed text, which is marked in each name.
 */
public class ParkSearchListAdapter extends ParkSearchAdapter {

    public ParkSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getText(Tip tip) {
        SpannableString text = new SpannableString(tip.getName());
        String key = mSearchText.trim();
        // An empty or blank key is skipped, because indexOf of an empty string is 0. Example: for
        // the name West Park, the text " Park " trims to Park, so start is 5 and the span runs
        // from 5 to 9. Matching is case-sensitive, and only the first match is marked.
        int start = key.isEmpty() ? -1 : tip.getName().indexOf(key);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
                    R.color.title_text_color)), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
