// Stands in for the RongCloud IM kit (io.rong.imkit, not served): kit-wide features.
package io.rong.imkit.config;

import java.util.Arrays;
import java.util.List;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imlib.model.Conversation;

public class FeatureConfig {
    private GlideKitImageEngine kitImageEngine = new GlideKitImageEngine();
    private List<Conversation.ConversationType> readReceiptTypes = Arrays.asList(Conversation.ConversationType.PRIVATE);

    public void setKitImageEngine(GlideKitImageEngine engine) {
        kitImageEngine = engine;
    }

    public GlideKitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }

    /** Kept as a setting; this stand-in's screens show no receipts. */
    public void enableReadReceipt(Conversation.ConversationType... types) {
        readReceiptTypes = Arrays.asList(types);
    }
}
