/*
 * Looks up a child view by id inside a given view.
 */
package com.melrario.ipark.app.ui.util;

import android.view.View;

public class ViewFindUtils {

    public static View find(View view, int id) {
        return view.findViewById(id);
    }
}
