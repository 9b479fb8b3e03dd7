package core.app.common.ui.callback;

/**
 * How a list page reports its loading state to the screen that owns the refresh header and the
 * load-more footer.
 */
public interface PageRefreshCallback {

    /** The last page has been loaded; no further load-more. */
    void onNoMoreData();

    /** A load-more request has ended. */
    void onLoadMoreEnd();

    /** A refresh has ended. */
    void onRefreshFinished();

    /** A refresh has started; isFirst is true for the page's first load. */
    void onRefreshing(boolean isFirst);
}
