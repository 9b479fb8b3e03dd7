// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): the pluggable link to the message relay that replaces the SDK's own connection.
package io.rong.imlib;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * One call to the relay: POST {@code path} with a JSON body and the IM token, answer the "data" of
 * the reply. The relay's endpoints (see stubs/server ImRelay):
 * <ul>
 * <li>{@code im/connect} {token} → {userId, relayId}</li>
 * <li>{@code im/send} {targetId, conversationType, objectName, content, expansion, toUserIds?} → {uid, sentTime}</li>
 * <li>{@code im/pull} {since} → [{uid, seq, senderUserId, targetId, conversationType, objectName, content, expansion, sentTime}]</li>
 * <li>{@code im/expansion} {uid, expansion} → {expansion}</li>
 * </ul>
 * {@link RongIMClient#setTransport} swaps the default ({@link HttpImTransport}).
 */
public interface ImTransport {

    JsonElement post(String path, String token, JsonObject body) throws IOException;

    /** The relay answered with a code other than 200. */
    class Failure extends IOException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
