/*
 * Full-screen ad callbacks: load, show, click, close, video start, end.
 */
package cj.mobile.listener;

public interface CJFullListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onVideoStart();

    void onVideoEnd();
}
