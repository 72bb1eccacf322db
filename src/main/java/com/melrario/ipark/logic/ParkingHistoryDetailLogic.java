/*
 * A BaseLogic subclass with a new object per getInstance call; the request type passed to
 * doRequest, not this class, decides the URL.
 */
package com.melrario.ipark.logic;

import android.content.Context;

public class ParkingHistoryDetailLogic extends BaseLogic {

    private ParkingHistoryDetailLogic(Context context) {
        super(context);
    }

    public static ParkingHistoryDetailLogic getInstance(Context context) {
        return new ParkingHistoryDetailLogic(context);
    }
}
