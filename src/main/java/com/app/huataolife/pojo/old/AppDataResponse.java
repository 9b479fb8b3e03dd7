package com.app.huataolife.pojo.old;

import java.io.Serializable;

/**
 * App data for the logged-in user: task states, the one-time gift purchase count and the web
 * pages the app links to. Status fields are 0 = not done, 1 = done.
 */
public class AppDataResponse implements Serializable {
    /** Page a new user registers on; the invite poster's QR code points here. */
    public String registerUrl;
    /** How many gift packs the user has bought; the purchase is offered only while 0. */
    public int giftPackBuyNumber;
    public String partnerUrl;
    public String bronzePartnerUrl;
    public String silverPartnerUrl;
    public String goldPartnerUrl;
    /** The new-user task. */
    public int newTaskStatus;
    /** The extra video task offered after the new-user task. */
    public int additionalVideoTaskStatus;
    /** Today's video task. */
    public int dailyVideoTaskStatus;
    /** Rules page of the daily task. */
    public String dailyTaskUrl;
}
