package com.app.huataolife.event;

/** Gift goods changed. */
public class GiftGoodsEvent {
}
