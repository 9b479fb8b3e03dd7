/*
 * Carries a friend's new alias together with that friend's user id, both fixed at construction.
 */
package app.core.base.event;

/** A friend's alias (remarks) changed. */
public class AliasChangeEvent {
    public final String alias;
    public final String userId;

    public AliasChangeEvent(String alias, String userId) {
        this.alias = alias;
        this.userId = userId;
    }
}
