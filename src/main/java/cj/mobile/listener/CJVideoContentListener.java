/*
 * Callbacks for a KsContentPage feed: the Fragment to embed once it has loaded, then the start,
 * pause, resume and end of each ContentItem.
 */
package cj.mobile.listener;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;

public interface CJVideoContentListener {
    void onLoad(Fragment fragment);

    void startVideo(KsContentPage.ContentItem item);

    void pauseVideo(KsContentPage.ContentItem item);

    void resumeVideo(KsContentPage.ContentItem item);

    void endVideo(KsContentPage.ContentItem item);
}
