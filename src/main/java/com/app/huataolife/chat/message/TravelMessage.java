package com.app.huataolife.chat.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** A travel card shared to a friend; tapping it opens the card's detail. */
@MessageTag(value = "HT:TravelMsg", flag = MessageTag.ISCOUNTED)
public class TravelMessage extends MessageContent {
    private String cardId;
    private String image;
    private String title;
    /** The card's type ("2" opens the detail in mode 4, anything else mode 3). */
    private String type;

    /**
     * RongYunManager.sendTravelMessage names its parameters differently; the order here is what its
     * caller passes: card id, image, title, type.
     */
    public static TravelMessage obtain(String cardId, String image, String title, String type) {
        TravelMessage message = new TravelMessage();
        message.cardId = cardId;
        message.image = image;
        message.title = title;
        message.type = type;
        return message;
    }

    public String getCardId() {
        return cardId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
