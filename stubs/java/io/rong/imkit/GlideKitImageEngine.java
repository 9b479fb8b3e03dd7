// Stands in for the RongCloud IM kit (io.rong.imkit, not served): loads the portraits of the kit's screens with Glide; the app may override it.
package io.rong.imkit;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class GlideKitImageEngine {

    /** A portrait in the conversation list. */
    public void loadConversationListPortrait(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, Conversation conversation) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /** A sender's portrait beside a message. */
    public void loadConversationPortrait(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, Message message) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
