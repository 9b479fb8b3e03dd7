/*
 * Chat message content for a gift bag goods card, built through obtain and read back through its
 * getters.
 */
package com.app.huataolife.chat.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** A gift bag goods card shared to a friend: title, image and price of a virtual product. */
@MessageTag(value = "HT:GiftBagGoodsMsg", flag = MessageTag.ISCOUNTED)
public class GiftBagGoodsMessage extends MessageContent {
    private String title;
    private String image;
    private String price;
    private String virtualProductAppId;
    private String virtualProductCore;

    /**
     * Sets each field directly on a new instance; the values are kept exactly as given, nulls
     * included.
     */
    public static GiftBagGoodsMessage obtain(String title, String image, String price, String virtualProductAppId,
                                             String virtualProductCore) {
        GiftBagGoodsMessage message = new GiftBagGoodsMessage();
        message.title = title;
        message.image = image;
        message.price = price;
        message.virtualProductAppId = virtualProductAppId;
        message.virtualProductCore = virtualProductCore;
        return message;
    }

    /**
     * The getters return the values obtain stored, unchanged.
     */
    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }
}
