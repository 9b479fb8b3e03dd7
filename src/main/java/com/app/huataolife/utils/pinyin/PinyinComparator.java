package com.app.huataolife.utils.pinyin;

import com.app.huataolife.pojo.ht.FriendsBean;

import java.util.Comparator;

/**
 * Orders contacts by their section letter: "↑" (service) first, then "☆" (parent), then A–Z,
 * then "#"; inside a section by the nickname's pinyin.
 */
public class PinyinComparator implements Comparator<FriendsBean> {

    @Override
    public int compare(FriendsBean a, FriendsBean b) {
        int ra = rank(a.getSortLetters());
        int rb = rank(b.getSortLetters());
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        return PinyinUtils.getPinyin(a.getNickname()).compareToIgnoreCase(PinyinUtils.getPinyin(b.getNickname()));
    }

    private static int rank(String letter) {
        if (letter == null || letter.isEmpty() || "#".equals(letter)) {
            return 100;
        }
        if ("↑".equals(letter)) {
            return 0;
        }
        if ("☆".equals(letter)) {
            return 1;
        }
        char c = Character.toUpperCase(letter.charAt(0));
        return c >= 'A' && c <= 'Z' ? 2 + (c - 'A') : 100;
    }
}
