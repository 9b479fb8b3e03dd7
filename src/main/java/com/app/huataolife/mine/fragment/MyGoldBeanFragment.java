/*
 * Loads one tab's gold bean records through a RecordPager. onCreate reads the tab index from the
 * arguments, initView looks up the list and empty views and builds the pager, and lazyLoad makes
 * the pager refresh. The pager calls requestPage for each page and passes the rows to the
 * adapter's setRecords. Subclasses change only the adapter by overriding createPager.
 */
package com.app.huataolife.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseLazyLoadFragment;
import com.app.huataolife.mine.RecordPager;
import com.app.huataolife.mine.adapter.MyGoldBeanUsedAdapter;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.RecordDetailResponse;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
import com.app.huataolife.view.ReUseListView;

import io.reactivex.Observable;
import lib.app.core.net.ApiClient;

/**
 * One tab of the gold bean records (MyGoldBeanRecordActivity): the records of the tab's type,
 * which is the tab index in "position" (0 all, 1 bought, 2 sold, 3 gained, 4 spent), paged and
 * loaded when the tab is first shown. This one lists every record as a detail row.
 */
public class MyGoldBeanFragment extends BaseLazyLoadFragment {
    public ReUseListView mReUseListView;
    public RelativeLayout rlEmpty;

    protected int position;
    private RecordPager pager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without a "position" argument the field keeps 0, so the tab requests type 0.
            position = getArguments().getInt("position", 0);
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_card_bag, container, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mReUseListView = requireView().findViewById(R.id.mListView);
        rlEmpty = requireView().findViewById(R.id.rl_empty);
        // Both views must be looked up before this call, because createPager hands them to the
        // RecordPager. lazyLoad calls pager.refresh, so pager has to be set here before lazyLoad
        // runs.
        pager = createPager();
    }

    @Override
    public void lazyLoad() {
        pager.refresh();
    }

    /**
     * Passes the adapter's setRecords as the sink for loaded records and requestPage as the page
     * source. The override in MyGoldBeanTradeFragment keeps both callbacks and swaps only the
     * adapter.
     */
    protected RecordPager createPager() {
        MyGoldBeanUsedAdapter adapter = new MyGoldBeanUsedAdapter(getActivity());
        return new RecordPager(this, mReUseListView, rlEmpty, adapter, adapter::setRecords, this::requestPage);
    }

    /**
     * The pager supplies pageNum and pageSize. The record type sent is the tab index, so tab 3
     * asks for type 3.
     */
    protected Observable<BaseResponse<RecordDetailResponse>> requestPage(int pageNum, int pageSize) {
        TypePageRequest request = new TypePageRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setType(position);
        return ApiClient.getInstance().getApiService().getGoldenBeanRecords(request);
    }
}
