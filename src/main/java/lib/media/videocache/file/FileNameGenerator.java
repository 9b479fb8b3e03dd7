/*
 * Names a cached video file by the hex MD5 of the whole URL, query included, plus the path's
 * extension when one is found.
 */
package lib.media.videocache.file;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cached video file after the MD5 of its URL, keeping the URL's extension (for example
 * "….mp4").
 */
public class FileNameGenerator {

    public String generate(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // The dot must follow the last slash and span at most five chars with it: "h/v.mp4?x=1"
        // gives ".mp4", while "h.com/v" gives none.
        String extension = dot > slash && path.length() - dot <= 5 ? path.substring(dot) : "";
        return md5(url) + extension;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x zero-pads, so a digest with leading zero bytes still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
