package lib.app.core.util;

import android.text.InputFilter;

/** Limits a field to a number of characters. */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
