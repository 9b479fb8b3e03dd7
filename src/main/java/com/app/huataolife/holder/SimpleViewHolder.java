package com.app.huataolife.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A row holder that finds its views by id through {@link #getBinding()}, caching each lookup. */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    private final Binding binding;

    public SimpleViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = new Binding(itemView);
    }

    public Binding getBinding() {
        return binding;
    }

    /** Looks up views under the row's root view. */
    public static class Binding {
        private final View root;
        private final SparseArray<View> views = new SparseArray<>();

        Binding(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }

        public View findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = root.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
