package lib.app.core.util;

import android.text.TextUtils;

/** Masks personal data for display. */
public final class MaskUtils {

    private MaskUtils() {
    }

    /** 13812345678 → 138****5678; other lengths keep the first 3 and last 4 where possible. */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String mask(String phone) {
        return maskPhone(phone);
    }

    /** Keeps the first character: 张三 → 张*, 欧阳娜娜 → 欧***. */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** Keeps the first 4 and last 4 characters of an id number. */
    public static String maskIdNumber(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (id.length() <= 8) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        for (int i = 4; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }
}
