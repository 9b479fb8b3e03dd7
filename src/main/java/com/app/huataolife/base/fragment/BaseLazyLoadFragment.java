package com.app.huataolife.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A fragment that loads its data the first time it is shown to the user (resumed, not hidden
 * and, inside a pager, the current page), once per view. Subclasses implement one of
 * {@link #lazyLoad()}, {@link #loadData()} or {@link #onLazyLoad(Bundle)}.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    private boolean loaded;
    private Bundle savedState;

    public void lazyLoad() {
    }

    public void loadData() {
    }

    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
    }

    /** Called when the view that was loaded is destroyed. */
    public void onLazyUnload() {
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            tryLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            tryLoad();
        }
    }

    @SuppressWarnings("deprecation")
    private void tryLoad() {
        if (loaded || getView() == null || isHidden() || !getUserVisibleHint()) {
            return;
        }
        loaded = true;
        lazyLoad();
        loadData();
        onLazyLoad(savedState);
    }

    @Override
    public void onDestroyView() {
        if (loaded) {
            loaded = false;
            onLazyUnload();
        }
        super.onDestroyView();
    }
}
