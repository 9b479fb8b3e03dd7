package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 金豆价格走势: the daily prices, oldest first.
 */
public class GoldBeanPriceResponse {
    private List<PricePoint> list;

    public List<PricePoint> getList() {
        return list;
    }

    /** One day's price: the day ("MM-dd") and the price in yuan per bean. */
    public static class PricePoint {
        private String date;
        private String price;

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }
}
