package cj.mobile.core;

/**
 * What each network adapter tells its wrapper about one slot: loaded with a price, failed, or
 * which network of a mediation SDK served it (9 sig, 13 csj, 16 gdt, 19 ks, 21 bd, 27 as).
 */
public interface AdLoadCallback {
    void onLoaded(String platform, String adId, int price);

    void onError(String platform, String adId);

    void onEvent(int networkId);
}
