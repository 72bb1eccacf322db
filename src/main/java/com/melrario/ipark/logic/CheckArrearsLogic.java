/*
 * Sends requests through BaseLogic; getInstance makes a new object on every call, and the request
 * type passed to doRequest picks the URL.
 */
package com.melrario.ipark.logic;

import android.content.Context;

public class CheckArrearsLogic extends BaseLogic {

    private CheckArrearsLogic(Context context) {
        super(context);
    }

    public static CheckArrearsLogic getInstance(Context context) {
        return new CheckArrearsLogic(context);
    }
}
