package com.app.huataolife.mine.fragment;

/**
 * The gained (position 3) and spent (position 4) tabs of the gold bean records: detail rows, as
 * on the all-records tab.
 */
public class MyGoldBeanUsedFragment extends MyGoldBeanFragment {
}
