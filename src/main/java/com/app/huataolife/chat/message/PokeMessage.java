package com.app.huataolife.chat.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** A "poke": the sender pokes one user of the conversation. Shown as a centred notice. */
@MessageTag(value = "HT:PokeMsg", flag = MessageTag.ISPERSISTED)
public class PokeMessage extends MessageContent {
    /** The user who was poked. */
    private String pokedUserId;

    public static PokeMessage obtain(String pokedUserId) {
        PokeMessage message = new PokeMessage();
        message.pokedUserId = pokedUserId;
        return message;
    }

    public String getPokedUserId() {
        return pokedUserId;
    }
}
