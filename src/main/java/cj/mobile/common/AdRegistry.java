package cj.mobile.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cj.mobile.callback.AdAction;

/**
 * Reward actions of self-served video ads, keyed by request id; SupplyVideoActivity takes its own.
 */
public class AdRegistry {
    public static final Map<String, AdAction> actions = new ConcurrentHashMap<>();
}
