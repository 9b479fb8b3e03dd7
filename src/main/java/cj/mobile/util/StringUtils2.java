package cj.mobile.util;

import android.os.Message;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import cj.mobile.core.AdLogger;

/**
 * String, log and timeout-message helpers shared by the wrappers and adapters.
 */
public class StringUtils2 {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builder(start);
    }

    public static String build(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendToString(StringBuilder sb, String a, String b) {
        return build(sb, a, b);
    }

    public static String join(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b) {
        return join(a, b);
    }

    /** Logs msg under the tag prefix + platform. */
    public static void logJoin(String prefix, String platform, String msg) {
        AdLogger.log(prefix + platform, msg);
    }

    public static void logWithTag(String prefix, String platform, String msg) {
        logJoin(prefix, platform, msg);
    }

    /** Logs prefix + adId under tag. */
    public static void debugJoin(String prefix, String adId, String tag) {
        AdLogger.debug(tag, prefix + adId);
    }

    public static void logPrefixed(String prefix, String adId, String tag) {
        debugJoin(prefix, adId, tag);
    }

    public static void log(String prefix, String adId, String tag) {
        debugJoin(prefix, adId, tag);
    }

    /**
     * Marks the slot key as not finished (value) in the holder's map and returns a new Message for
     * its timeout; the map entry is what the timeout handler and the listeners read.
     */
    public static Message timeoutMessage(boolean value, Map<String, Boolean> flags, String key) {
        flags.put(key, value);
        return new Message();
    }

    public static Message createMessage(boolean value, Map<String, Boolean> flags, String key) {
        return timeoutMessage(value, flags, key);
    }

    /**
     * Signature of a reward report: lower-case hex SHA-256 of the UTF-8 text, which callers build
     * as adSpaceId + requestId + timeSeconds + userId.
     */
    public static String sign(StringBuilder text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(text.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
