/*
 * Lists bean sale listings fetched from the server and hands the one the user taps to a select
 * callback. onViewCreated first builds the recycler view and its adapter, then requests page one
 * with ten items. A successful, non-empty response replaces the contents of mateList, which the
 * adapter and the item-click handler share. Tapping an item reports it and closes the dialog, and
 * the back icon only closes it. The request is bound to the fragment's lifecycle through
 * AutoDispose.
 */
package com.app.huataolife.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.huataolife.pojo.ht.MateDouInfo;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.trade.adapter.DouMateListAdapter;
import com.wxcjym.R;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DouMateOrderListDialogFragment extends BaseDialogFragment {

    @BindView(com.app.huataolife.R.id.rv_mate)
    public RecyclerView rvMate;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(com.app.huataolife.R.id.tv_all)
    public TextView tvAll;
    /**
     * Created only in initRecyclerView when an activity is attached, and the success callback of
     * loadOrders writes to it.
     */
    private DouMateListAdapter adapter;
    /**
     * Shared backing list; each successful load clears and refills this same object rather than
     * replacing it.
     */
    private List<MateDouInfo> mateList = new ArrayList<>();
    /**
     * Supplied by the constructor or the setter; the item-click handler skips the callback when it
     * is null.
     */
    private SelectListener selectListener;

    public DouMateOrderListDialogFragment() {
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        /**
         * Receives the tapped listing object as the adapter reported it.
         */
        void onSelect(MateDouInfo mateInfo);
    }

    public DouMateOrderListDialogFragment(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Clears the window background so only the layout's drawn area shows; this throws if the
        // dialog or its window is missing.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(com.app.huataolife.R.layout.dialog_dou_mate_order_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full width, with the height wrapping the list.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        ivBack.setOnClickListener(v -> onBackClick(v));
        // Must run before loadOrders, because the response handler calls adapter.setData.
        initRecyclerView();
        loadOrders();

    }

    @SuppressLint("AutoDispose")
    private void loadOrders() {
        CommonRequest commonRequest = new CommonRequest();
        // Always requests the first page of ten, and the visibility check below relies on that
        // same count.
        commonRequest.pageSize = 10;
        commonRequest.pageNum = 1;
        ApiClient.getInstance().getService().getGoldenBeanSales(commonRequest)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<MateDouInfo>>(false) {
                    @Override
                    public void onSuccess(List<MateDouInfo> data) {
                        // A null or empty response changes nothing, so the previous list and the
                        // state of tvAll stay as they were.
                        if (data != null && data.size() > 0) {
                            if (!isDetached()) {
                                // The "all" entry is shown only when a full batch of ten came back
                                if (data.size() < 10) {
                                    tvAll.setVisibility(View.GONE);
                                } else {
                                    tvAll.setVisibility(View.VISIBLE);
                                }
                            }
                            // Clearing in place keeps the object the adapter and click handler
                            // already reference.
                            mateList.clear();
                            mateList.addAll(data);
                            adapter.setData(mateList);
                        }
                    }

                    // Failures are ignored, so the list keeps whatever it showed before.
                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
    }

    private void initRecyclerView() {
        // Without an activity, no layout manager or adapter is set and the adapter field stays
        // null.
        if (getActivity() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvMate.setLayoutManager(layoutManager);
            adapter = new DouMateListAdapter(getActivity());
            rvMate.setAdapter(adapter);
            adapter.setOnItemClickListener(new DouMateListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(final int position, final MateDouInfo mateDouInfo) {
                    // The callback fires only when items are loaded and a listener exists, but the
                    // dialog closes on every tap.
                    if (mateList != null && mateList.size() > 0 && selectListener != null) {
                        selectListener.onSelect(mateDouInfo);
                    }
                    dismiss();
                }
            });
        }
    }

    private void onBackClick(View v) {
        dismiss();
    }

}
