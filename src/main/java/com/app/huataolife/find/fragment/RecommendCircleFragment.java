/*
 * Inflates the same fragment_find_other layout as FollowCircleFragment, but initView does nothing
 * with it: no list is bound, no data is requested and no listeners are set.
 */
package com.app.huataolife.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;

public class RecommendCircleFragment extends BaseFragment {
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_other, container, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
    }
}
