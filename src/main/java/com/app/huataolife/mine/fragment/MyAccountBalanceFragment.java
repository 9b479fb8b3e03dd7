/*
 * Shows one tab of balance bills as a paged list. newInstance stores the tab position in the
 * arguments. initView builds a mode-1 record adapter and a RecordPager, handing it the list, the
 * empty view, adapter::setData and a factory that builds a bill-record request for each page.
 * lazyLoad refreshes the pager, so initView must have run first.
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
import com.app.huataolife.mine.adapter.MyContributionListAdapter;
import com.app.huataolife.pojo.ht.request.AccountRequest;
import com.app.huataolife.view.ReUseListView;

import lib.app.core.net.ApiClient;

/**
 * One tab of the balance screen (MyAccountBalanceActivity): the balance bill of the tab, position
 * 0 income and 1 expense, paged and loaded when the tab is first shown.
 */
public class MyAccountBalanceFragment extends BaseLazyLoadFragment {
    public ReUseListView mReUseListView;
    public RelativeLayout rlEmpty;

    /**
     * Created in initView and null before then; lazyLoad relies on that order.
     */
    private RecordPager pager;

    public static MyAccountBalanceFragment newInstance(int position) {
        MyAccountBalanceFragment fragment = new MyAccountBalanceFragment();
        fragment.setPosition(position);
        return fragment;
    }

    /** The tab this page shows; kept in the arguments so a restored page keeps it. */
    public void setPosition(int position) {
        // Reuses any existing arguments so their other keys are kept.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt("position", position);
        // Fragment refuses setArguments once its state is saved, so the call is skipped then; the
        // put above still reaches an existing bundle.
        if (!isStateSaved()) {
            setArguments(args);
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
        // Mode 1 is not 2, so rows show the record name and no title.
        MyContributionListAdapter adapter = new MyContributionListAdapter(getActivity(), 1);
        // The pager receives rows through adapter::setData and gets each page's request from the
        // lambda, which it calls with the page number and size.
        pager = new RecordPager(this, mReUseListView, rlEmpty, adapter, adapter::setData, (pageNum, pageSize) -> {
            AccountRequest request = new AccountRequest();
            request.pageNum = pageNum;
            request.pageSize = pageSize;
            // The server type is position + 1: tab 0 asks for type 1 and tab 1 for type 2, while
            // missing arguments or a missing key also give type 1.
            request.setType(getArguments() == null ? 1 : getArguments().getInt("position", 0) + 1);
            return ApiClient.getInstance().getApiService().getBillRecordList(request);
        });
    }

    @Override
    public void lazyLoad() {
        pager.refresh();
    }
}
