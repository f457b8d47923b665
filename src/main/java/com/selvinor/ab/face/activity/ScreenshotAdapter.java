/*
 * Shows a list of image addresses as fixed-width picture cells, one per position. The shared
 * ImageDownloader loads each address into its cell when the cell is bound.
 */
package com.selvinor.ab.face.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.framework.utils.ImageDownloader;

import java.util.List;

/** The screenshots of a house ad, one image per row of a horizontal list. */
public class ScreenshotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept as given and read on every bind and count, so a change to it needs the
     * usual RecyclerView notify call.
     */
    private final List<String> imageUrls;

    public ScreenshotAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // 120 dp converted to pixels. At density 2.0 a cell is 240 px wide, and its height fills
        // the list.
        int width = Math.round(120 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty anonymous holder is enough, because binding reads the ImageView back from
        // itemView.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageDownloader.getInstance().load(imageUrls.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
}
