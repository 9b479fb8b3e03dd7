/*
 * Result of SDK initialisation: success, or failure with a message.
 */
package cj.mobile.listener;

public interface CJInitListener {
    void initSuccess();

    void initFailed(String msg);
}
