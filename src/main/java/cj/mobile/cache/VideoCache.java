package cj.mobile.cache;

/**
 * Where the supply video player reads a video from. There is no local proxy: the URL is played as
 * it is.
 */
public class VideoCache {
    public String getProxyUrl(String url) {
        return url;
    }
}
