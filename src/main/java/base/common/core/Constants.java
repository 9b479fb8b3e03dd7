package base.common.core;

/**
 * Shared constants.
 */
public final class Constants {

    /** Order platform codes whose orders have no detail page. */
    public static final String NO_DETAIL_PLATFORM = "offline";
    public static final String NO_DETAIL_PLATFORM_OTHER = "other";

    private Constants() {
    }
}
