/*
 * Collects a message and up to two button labels with their listeners, then hands them to a new
 * MessageDialog in create. A button whose text was never set, or was set to null, is not added to
 * the dialog, while the message is always passed on.
 */
package com.app.huataolife.view.messagebox;

import android.content.Context;

import lib.app.core.widget.message.MessageDialog;

/** Builds a {@link MessageDialog}. */
public final class MessageBox {

    /**
     * Private, so the class only serves as a holder for Builder.
     */
    private MessageBox() {
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private CharSequence negativeText;
        private MessageDialog.ButtonListener negativeListener;
        private CharSequence positiveText;
        private MessageDialog.ButtonListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, MessageDialog.ButtonListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, MessageDialog.ButtonListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values; showing it is left to the caller.
         */
        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessage(message);
            if (negativeText != null) {
                dialog.setNegativeButton(negativeText, negativeListener);
            }
            if (positiveText != null) {
                dialog.setPositiveButton(positiveText, positiveListener);
            }
            return dialog;
        }
    }
}
