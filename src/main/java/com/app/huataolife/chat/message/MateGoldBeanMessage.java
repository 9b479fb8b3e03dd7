package com.app.huataolife.chat.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A golden bean notice the server sends into a chat: one line of text. The app registers the type
 * so it can be received and shown; it sends none itself.
 */
@MessageTag(value = "HT:MateGoldBeanMsg", flag = MessageTag.ISCOUNTED)
public class MateGoldBeanMessage extends MessageContent {
    private String content;

    public String getContent() {
        return content;
    }
}
