// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): the body of a message, carried on the wire as JSON.
package io.rong.imlib.model;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * The JSON of a message body. By default the fields of the subclass are written and read with Gson;
 * a subclass may instead override {@link #encode()} and offer a {@code (byte[])} constructor that
 * reads the same JSON back.
 */
public abstract class MessageContent {
    private static final Gson GSON = new Gson();

    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}
