/*
 * Shows saved tips with the base adapter's plain names and adds nothing but its own type.
 */
package com.melrario.ipark.app.ui.adapter;

import android.content.Context;

/**
 * Saved picks; its simple name is the key they are saved under.
 */
public class ParkSearchHistoryAdapter extends ParkSearchAdapter {

    public ParkSearchHistoryAdapter(Context context) {
        super(context);
    }
}
