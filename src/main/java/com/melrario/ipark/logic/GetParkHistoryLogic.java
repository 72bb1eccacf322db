/*
 * Sends requests through BaseLogic; each getInstance call creates a new object, and the request
 * type passed in chooses the URL.
 */
package com.melrario.ipark.logic;

import android.content.Context;

public class GetParkHistoryLogic extends BaseLogic {

    private GetParkHistoryLogic(Context context) {
        super(context);
    }

    public static GetParkHistoryLogic getInstance(Context context) {
        return new GetParkHistoryLogic(context);
    }
}
