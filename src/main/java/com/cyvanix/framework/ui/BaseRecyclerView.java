package com.cyvanix.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the cyvanix framework: lays itself out as a list and hosts BaseViewHolder rows.
 *
 * @param <H> the holder type of the adapter it shows
 * @param <T> the item type of the adapter it shows
 */
public class BaseRecyclerView<H, T> extends RecyclerView {

    public BaseRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the items as a list; orientation is RecyclerView.HORIZONTAL (0) or VERTICAL (1). */
    public void toListView(int orientation, boolean reverseLayout) {
        // Replaces any layout manager set before. Example: toListView(RecyclerView.VERTICAL, true)
        // lays items from the bottom up, the first item at the bottom.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, reverseLayout));
    }

    /** A row holder: finds its views in onInitView and takes a nested list's adapter in onInitAdapter. */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called with the row view so the holder can find its child views; every subclass must
         * implement it.
         */
        public abstract void onInitView(View view);

        /**
         * Empty by default, so only rows with a nested list need to override it.
         */
        public void onInitAdapter(RecyclerView.Adapter<?> adapter) {
        }
    }
}
