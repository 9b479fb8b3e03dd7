/*
 * Builds the text the edit would produce and keeps the edit only when that text is all digits with
 * no leading zero; clearing the field is allowed.
 */
package lib.app.core.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets a bean-count field take a whole number without leading zeros. */
public class GoldenBeanInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+") || (result.length() > 1 && result.charAt(0) == '0')) {
            // Returning the replaced span undoes the edit, e.g. typing "5" after "0" would give
            // "05" and is refused.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
