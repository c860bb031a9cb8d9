/*
 * Does exact decimal arithmetic on numeric strings and returns plain notation, never exponent
 * form.
 */
package com.my.baselibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {
    /**
     * a operation b ("add", "subtract", "multiply" or "divide"), rounded half up to scale decimals.
     */
    public static String getComputationValue(String a, String operation, String b, int scale) {
        // Non-numeric text throws NumberFormatException.
        BigDecimal x = new BigDecimal(a), y = new BigDecimal(b);
        switch (operation) {
            case "add":
                return x.add(y).setScale(scale, RoundingMode.HALF_UP).toPlainString();
            case "subtract":
                return x.subtract(y).setScale(scale, RoundingMode.HALF_UP).toPlainString();
            case "multiply":
                return x.multiply(y).setScale(scale, RoundingMode.HALF_UP).toPlainString();
            case "divide":
                // The scale goes to divide itself because an exact quotient may not terminate;
                // e.g. 1 / 3 at scale 2 gives 0.33, and a zero divisor throws ArithmeticException.
                return x.divide(y, scale, RoundingMode.HALF_UP).toPlainString();
            default:
                throw new IllegalArgumentException(operation);
        }
    }
}
