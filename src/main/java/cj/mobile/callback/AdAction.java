package cj.mobile.callback;

/**
 * Something a self-served ad screen triggers, registered in cj.mobile.common.AdRegistry.
 */
public interface AdAction {
    void onAction();
}
