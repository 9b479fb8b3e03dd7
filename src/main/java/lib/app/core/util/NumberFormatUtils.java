/*
 * Maps 0 to 99 to Chinese numerals from the digit table; any other value comes back as plain
 * decimal text.
 */
package lib.app.core.util;

/** Small counts in Chinese numerals: 2 → "二", 10 → "十", 12 → "十二", 25 → "二十五". */
public final class NumberFormatUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private NumberFormatUtils() {
    }

    public static String toChineseNumber(int n) {
        if (n < 0 || n >= 100) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        // A leading one is dropped, e.g. 12 gives "十二" but 21 gives "二十一".
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
