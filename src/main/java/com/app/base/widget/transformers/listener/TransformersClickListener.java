package com.app.base.widget.transformers.listener;

/** A tap on a cell of a TransformersLayout. */
public interface TransformersClickListener {

    void onItemClick(int position);
}
