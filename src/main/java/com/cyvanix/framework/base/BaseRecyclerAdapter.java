package com.cyvanix.framework.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.framework.listener.OnTJItemClickListener;
import com.cyvanix.framework.ui.BaseRecyclerView;

import java.util.List;

/**
 * Adapter of the cyvanix framework: one row layout per view type (onGetLayout), the holder from
 * onGetHolder, the item's own type as its view type, and a row tap handed to the item listener.
 *
 * @param <H> the row holder
 * @param <T> the item type
 */
public abstract class BaseRecyclerAdapter<H extends BaseRecyclerView.BaseViewHolder, T> extends RecyclerView.Adapter<H> {

    /** An item that names its row's view type. */
    public interface TypeItem {
        int getType();
    }

    protected final List<T> infoList;
    private final int layoutId;
    private OnTJItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(List<T> infoList) {
        // With layout 0, a subclass must override onGetLayout to name a real layout.
        this(infoList, 0);
    }

    public BaseRecyclerAdapter(List<T> infoList, int layoutId) {
        this.infoList = infoList;
        this.layoutId = layoutId;
    }

    public abstract void onBindViewHolder(@NonNull H holder, T info, int position);

    public abstract H onGetHolder(@NonNull View view, int viewType);

    /** The row layout of a view type; by default the one given to the constructor. */
    public int onGetLayout(int viewType) {
        return layoutId;
    }

    public void setOnItemClickListener(OnTJItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        T info = infoList.get(position);
        // Items that are not a TypeItem all share view type 0.
        return info instanceof TypeItem ? ((TypeItem) info).getType() : 0;
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onGetLayout(viewType), parent, false);
        H holder = onGetHolder(view, viewType);
        // onInitView runs once per holder, before any bind.
        holder.onInitView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        T info = infoList.get(position);
        // The listener is set or cleared on every bind because holders are reused.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null
                : v -> onItemClickListener.onItemClick(holder.getAdapterPosition(), info, v));
        onBindViewHolder(holder, info, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return infoList == null ? 0 : infoList.size();
    }
}
