/*
 * A BaseLogic subclass whose getInstance returns a new object each time; the URL depends on the
 * request type given to doRequest.
 */
package com.melrario.ipark.logic;

import android.content.Context;

public class DeleteHistoryLogicNew extends BaseLogic {

    private DeleteHistoryLogicNew(Context context) {
        super(context);
    }

    public static DeleteHistoryLogicNew getInstance(Context context) {
        return new DeleteHistoryLogicNew(context);
    }
}
