/*
 * Turns text into pinyin one character at a time: basic CJK ideographs go through pinyin4j with
 * the shared lower-case, toneless format, and every other character is copied as it is.
 */
package com.app.huataolife.utils.pinyin;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Chinese text to lower-case toneless pinyin; other characters pass through. */
public final class PinyinUtils {

    /**
     * Shared by every call; the static block below configures it once when the class loads, before
     * any getPinyin can run.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private PinyinUtils() {
    }

    /** "张三" → "zhangsan", "Tom" → "Tom"; null or empty gives "". */
    public static String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] py = null;
            // Only the range U+4E00–U+9FA5 is looked up; for "张3" the loop appends "zhang" and
            // then "3", giving "zhang3".
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                    // falls back to the character itself
                }
            }
            // A character with several readings takes the first one pinyin4j returns; a null or
            // empty result keeps the character itself.
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    public static String toPinyin(String text) {
        return getPinyin(text);
    }
}
