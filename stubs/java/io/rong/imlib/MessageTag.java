// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): names a message type on the wire and says whether it is stored and counted as unread.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Not stored, not counted: only handed to the receive listeners. */
    int NONE = 0;
    /** Stored in the conversation, not counted as unread. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread. */
    int ISCOUNTED = 3;

    /** The object name that travels with the message, e.g. "RC:TxtMsg". */
    String value();

    int flag() default ISCOUNTED;
}
