package shared.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.holder.SimpleViewHolder;

/** A list adapter whose rows are built by {@link #createItemView} and held in a SimpleViewHolder. */
public abstract class BaseRecyclerAdapter<VH extends SimpleViewHolder> extends RecyclerView.Adapter<VH> {

    private final LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** The row view for this view type, not attached to the parent. */
    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (VH) new SimpleViewHolder(createItemView(inflater, parent, viewType));
    }
}
