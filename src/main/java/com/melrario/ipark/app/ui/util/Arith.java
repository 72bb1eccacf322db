/*
 * Adds doubles through their decimal text, so the sum carries no binary rounding error until it is
 * turned back into a double.
 */
package com.melrario.ipark.app.ui.util;

import java.math.BigDecimal;

public class Arith {

    /**
     * Exact decimal sum: 0.1 + 0.2 gives 0.3.
     */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2)))
                .doubleValue();
    }
}
