package com.app.huataolife.mine.fragment;

import com.app.huataolife.mine.RecordPager;
import com.app.huataolife.mine.adapter.MyGoldBeanTradeAdapter;

/**
 * The bought (position 1) and sold (position 2) tabs of the gold bean records: trade rows with
 * their state and the buttons to the payment code and proof.
 */
public class MyGoldBeanTradeFragment extends MyGoldBeanFragment {

    @Override
    protected RecordPager createPager() {
        MyGoldBeanTradeAdapter adapter = new MyGoldBeanTradeAdapter(getActivity(), position);
        return new RecordPager(this, mReUseListView, rlEmpty, adapter, adapter::setRecords, this::requestPage);
    }
}
