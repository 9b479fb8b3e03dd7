package lib.app.core.event;

/**
 * The banner-recommend setting was switched. It carries the stored "qutao_isBannerRecommend" flag,
 * the value the home pages' ReviewEvent subscribers read as {@code reviewing}, so it is one.
 */
public class BannerRecommendEvent extends com.app.core.event.ReviewEvent {
    public BannerRecommendEvent(boolean recommend) {
        super(recommend);
    }
}
