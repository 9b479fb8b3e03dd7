package com.app.common.utils;

import java.util.List;

/** String helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Joins the items with commas: [a, b] → "a,b"; null or empty gives "". */
    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
