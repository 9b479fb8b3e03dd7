package cj.mobile.common;

import java.io.Serializable;

/**
 * A self-served ("sup") ad as the ad server sends it from "ad/supply".
 */
public class AdBean implements Serializable {
    public String uid;
    public String videoUrl;
    public String imageUrl;
    /** Where a click leads; empty for none. */
    public String url;
    public String buttonText;
    /** Seconds before the video can be skipped. */
    public int skipSeconds;
    public int price;
}
