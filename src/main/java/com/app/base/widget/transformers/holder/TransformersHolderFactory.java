package com.app.base.widget.transformers.holder;

import android.view.View;

import com.app.huataolife.view.transformers.holder.Holder;

/** Makes the cells of a TransformersLayout from one layout. */
public interface TransformersHolderFactory<T> {

    Holder<T> createHolder(View view);

    int getLayoutId();
}
