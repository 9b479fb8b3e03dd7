// Stands in for Umeng analytics' MobclickAgent (not served): records what it is given in memory, readable through getRecords().
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final List<String> records = new ArrayList<>();
    private static volatile PageMode pageMode = PageMode.AUTO;
    private static volatile long sessionContinueMillis = 30000L;

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getName());
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        record("pageMode " + mode);
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
        record("sessionContinueMillis " + millis);
    }

    /** Every call in order, e.g. "onResume com.app.huataolife.login.activity.LoginPhoneActivity". */
    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static PageMode getPageMode() {
        return pageMode;
    }

    public static long getSessionContinueMillis() {
        return sessionContinueMillis;
    }

    private static void record(String entry) {
        synchronized (records) {
            records.add(entry);
        }
    }
}
