package cj.mobile.common;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Reads the answer of "ad/supply": {"code":1, "message", "data":{uid, videoUrl, imageUrl, url,
     * buttonText, skipSeconds, price}}. Null when the code is not 1, data is missing or the text is
     * not JSON.
     */
    public static AdBean parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("code") != 1 || data == null) {
                return null;
            }
            AdBean bean = new AdBean();
            bean.uid = data.optString("uid");
            bean.videoUrl = data.optString("videoUrl");
            bean.imageUrl = data.optString("imageUrl");
            bean.url = data.optString("url");
            bean.buttonText = data.optString("buttonText");
            bean.skipSeconds = data.optInt("skipSeconds", 5);
            bean.price = data.optInt("price");
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }
}
