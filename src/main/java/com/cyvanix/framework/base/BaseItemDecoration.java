package com.cyvanix.framework.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Item decorations of the cyvanix framework. */
public class BaseItemDecoration {

    /** A horizontal list's gap of px between neighbouring items. */
    public static RecyclerView.ItemDecoration getLineHorizontalDecoration(final int px) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                // The gap goes on the left of every item but the first, so n items get n-1 gaps:
                // with px 8 and three items, 16 px in all.
                outRect.set(parent.getChildAdapterPosition(view) == 0 ? 0 : px, 0, 0, 0);
            }
        };
    }
}
