package com.app.huataolife.chat.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A transfer card: the payer sends it to the payee once the server has moved the amount. Each side
 * has its own bill record on the server.
 */
@MessageTag(value = "HT:TransferMsg", flag = MessageTag.ISCOUNTED)
public class TransferMessage extends MessageContent {
    /** The payee's user id (the conversation the card is sent into). */
    private String targetId;
    /** The payee's name. */
    private String receiver;
    /** The payer's name. */
    private String sender;
    private String amount;
    private String receiverBillId;
    private String senderBillId;

    /** Payee id, payee name, payer name, amount, payee bill, payer bill. */
    public static TransferMessage obtain(String targetId, String receiver, String sender, String amount,
                                         String receiverBillId, String senderBillId) {
        TransferMessage message = new TransferMessage();
        message.targetId = targetId;
        message.receiver = receiver;
        message.sender = sender;
        message.amount = amount;
        message.receiverBillId = receiverBillId;
        message.senderBillId = senderBillId;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getAmount() {
        return amount;
    }

    public String getReceiverBillId() {
        return receiverBillId;
    }

    public String getSenderBillId() {
        return senderBillId;
    }
}
