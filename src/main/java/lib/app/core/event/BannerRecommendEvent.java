package lib.app.core.event;

/** The banner-recommend setting was switched. */
public class BannerRecommendEvent {
    public final boolean recommend;

    public BannerRecommendEvent(boolean recommend) {
        this.recommend = recommend;
    }
}
