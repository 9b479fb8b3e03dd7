/*
 * Formats amounts and multiplies them through BigDecimal. toDecimal turns a BigDecimal, a boxed
 * number or numeric text into a BigDecimal, or null when it cannot, and both format and the text
 * overload of multiply build on it.
 */
package lib.app.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number formatting and exact arithmetic for amounts. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Up to two decimals without trailing zeros: "12.50" → "12.5", 3.0 → "3". Null or text that
     * is not a number gives "0" or the text unchanged.
     */
    public static String format(Object value) {
        BigDecimal bd = toDecimal(value);
        if (bd == null) {
            // Null or blank input shows "0"; other text that is not a number, e.g. "N/A", is shown
            // as it is.
            return value == null || TextUtils.isEmpty(value.toString()) ? "0" : value.toString();
        }
        // Rounds to two places before stripping, e.g. 2.005 becomes 2.01 and 12.50 becomes "12.5".
        bd = bd.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Anything that rounds to zero, e.g. 0.004 or -0.001, is returned as "0".
        return bd.compareTo(BigDecimal.ZERO) == 0 ? "0" : bd.toPlainString();
    }

    public static String formatAmount(Object value) {
        return format(value);
    }

    public static String formatNumber(Object value) {
        return format(value);
    }

    public static String formatPrice(Object value) {
        return format(value);
    }

    /** Exactly two decimals: 1.5 → "1.50". */
    public static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** a × b without binary rounding noise. */
    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(String a, double b) {
        BigDecimal bd = toDecimal(a);
        return bd == null ? 0 : bd.multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    private static BigDecimal toDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Double || value instanceof Float) {
            // valueOf goes through the double's shortest decimal text, so a double 0.1 stays 0.1
            // rather than its exact binary expansion.
            return BigDecimal.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            // Other numbers go through longValue, which keeps integer types exact.
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
