/*
 * Feeds a RecyclerView of ad cards: items of type 0 inflate a video layout whose MediaPlayer draws
 * into a TextureView, and other types inflate an image layout. Binding asks the AdInfo for a local
 * file descriptor; when there is none it starts a FileDownloader request and finishes the card in
 * the callback, otherwise it shows the local file at once. Blocking player and frame-extraction
 * work goes through runOnIoThread, and view changes come back through runOnUiThread; both drop
 * their work once onDestroy has set isDestroyed. Video holders are tracked so onDestroy can
 * release their players, and first frames live in a static cache shared by every adapter instance.
 */
package com.ixtafen.ad.card.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.ad.card.R;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.lib.core.tools.SdkThreadPool;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.ImageLoader;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardPagerAdapter extends RecyclerView.Adapter<CardPagerAdapter.ViewHolder> {
    /**
     * Static, so frames keyed by the video string outlive one adapter; onDestroy on any instance
     * recycles and clears every entry.
     */
    private static final Map<String, Bitmap> videoFrameCache = new HashMap<>(); // 缓存视频截图

    private final List<AdInfo> infoList;
    private final ConfigInfo configInfo;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Bound to the main looper; runOnUiThread posts through it when called from a pool or download
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FileDownloader fileDownloader = new FileDownloader();
    /**
     * Each VideoHolder is added when created; recycling only releases its player, so the entry
     * stays until onDestroy clears the list.
     */
    private final List<VideoHolder> videoHolders = new ArrayList<>();

    private OnClickListener onClickListener;
    /**
     * Set only by onDestroy and checked before and after each thread hop, so work queued earlier
     * becomes a no-op.
     */
    private boolean isDestroyed = false;

    public CardPagerAdapter(List<AdInfo> infoList, ConfigInfo configInfo) {
        this.infoList = infoList;
        this.configInfo = configInfo;
    }

    /**
     * Fills the text views, then shows either the local image or a placeholder with a spinner
     * while adInfo.img downloads.
     */
    private void bindImageHolder(Context context, ViewHolder viewHolder, AdInfo adInfo) {
        ImageHolder holder = (ImageHolder) viewHolder;
        holder.progressBar.setVisibility(View.GONE);
        String button = adInfo.button;
        // A label longer than 12 characters, e.g. 13, is shrunk to 14sp to fit; shorter labels
        // keep the layout's size.
        if (button != null && button.length() > 12) {
            holder.tvGo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        holder.title.setText(adInfo.getTitle());
        holder.content.setText(adInfo.getDesc());
        holder.tvGo.setText(button);

        AdInfo.AdFileDescriptor fd = adInfo.getAdFileDescriptor();
        // No local copy yet: the image is hidden behind a placeholder and the spinner shown until
        // the download callback settles.
        if (fd == null) {
            holder.image.setVisibility(View.INVISIBLE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource(R.drawable.nac_ic_no_img);
            holder.progressBar.setVisibility(View.VISIBLE);
            fileDownloader.download(adInfo.img, new FileDownloader.OnDownloadCallback() {
                @Override
                public void onDownload(@NonNull FileDownloader.FileInfo fileInfo, @NonNull FileDownloader.Result result) {
                    int state = result.state;
                    // State 2 marks completion: the material type is recorded as online, the
                    // spinner hidden on the main thread, and the downloaded path handed to
                    // loadByGlide, which does its own hop to the main thread.
                    if (state == 2) {
                        // 完成
                        adInfo.ad_material_type = "img_online";
                        runOnUiThread(() -> hidenProgress(holder));
                        loadByGlide(fileInfo.path, holder.image);
                    } else if (state == -1) {
                        // 错误
                        runOnUiThread(() -> showImage(holder));
                        // 如果错误，则检查当前版本是否有资源
                        AdInfo.AdFileDescriptor fd = adInfo.getAdFileDescriptor();
                        // On error the descriptor is looked up again in case a local copy exists;
                        // only its path is needed, so it is closed once loadByGlide has been
                        // queued. States other than 2 and -1 change nothing.
                        if (fd != null) {
                            adInfo.ad_material_type = "img_local";
                            loadByGlide(fd.path, holder.image);
                            fd.close();
                        }
                    }
                }

                private void hidenProgress(ImageHolder holder) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                private void showImage(ImageHolder holder) {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            loadByGlide(fd.path, holder.image);
        }
    }

    /**
     * Returns a cached frame for the key, or reads the byte range offset..offset+length of fd with
     * MediaMetadataRetriever; a null or recycled frame, or any exception, yields null and nothing
     * is cached.
     */
    @Nullable
    public static Bitmap getVideoThumb(String video, FileDescriptor fd, long offset, long length) {
        if (videoFrameCache.containsKey(video)) {
            // 从缓存中获取
            return videoFrameCache.get(video);
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(fd, offset, length);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null || frame.isRecycled()) {
                return null;
            }
            videoFrameCache.put(video, frame);
            return frame;
        } catch (Exception e) {
            IxtafenLog.logLibError("IxtafenAdCard", "获取视频帧失败", e);
            return null;
        }
    }

    private void bindVideoHolder(Context context, ViewHolder viewHolder, AdInfo adInfo) {
        VideoHolder holder = (VideoHolder) viewHolder;
        // onViewRecycled releases and nulls the player, so a recycled holder gets a fresh one
        // before it is bound again.
        if (holder.player == null) {
            holder.setupPlayer(context);
        }
        holder.progressBar.setVisibility(View.GONE);

        String button = adInfo.button;
        if (button != null && button.length() > 12) {
            holder.tvGo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        holder.title.setText(adInfo.getTitle());
        holder.content.setText(adInfo.getDesc());
        holder.tvGo.setText(button);
        holder.textureContainer.setVisibility(View.VISIBLE);

        AdInfo.AdFileDescriptor fd = adInfo.getAdFileDescriptor();
        // With a local file its first frame is loaded as a cover while initPlayView below decides
        // whether to play.
        if (fd != null) {
            loadByGlideVideo(fd.path, fd.fileDescriptor, fd.start, fd.length, holder.image);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource(R.drawable.nac_ic_no_img);
        }

        // Without a local file the video is downloaded; the cover stays hidden and the spinner
        // runs until the callback.
        if (fd == null) {
            holder.image.setVisibility(View.INVISIBLE);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource(R.drawable.nac_ic_no_img);

            holder.progressBar.setVisibility(View.VISIBLE);
            fileDownloader.download(adInfo.video, new FileDownloader.OnDownloadCallback() {

                @Override
                public void onDownload(@NonNull FileDownloader.FileInfo fileInfo, @NonNull FileDownloader.Result result) {
                    int state = result.state;
                    // After completion the descriptor is fetched again; the video plays only if
                    // this card is the current page, otherwise its path goes to loadByGlide as a
                    // still and the descriptor is closed here.
                    if (state == 2) {
                        // 完成
                        runOnUiThread(() -> hidenProgress(holder));
                        AdInfo.AdFileDescriptor fd = adInfo.getAdFileDescriptor();
                        if (adInfo.isCurrentItem) {
                            adInfo.ad_material_type = "vid_online";
                            // playVideo closes the descriptor itself once playback has started.
                            playVideo(context, holder, fd);
                        } else { // 不显示的时候不播放
                            adInfo.ad_material_type = "vid_online";
                            loadByGlide(fd.path, holder.image);
                            fd.close();
                        }
                    } else if (state == -1) {
                        // 错误
                        runOnUiThread(() -> showCover(holder));
                        // 如果错误，则检查当前版本是否有资源
                        AdInfo.AdFileDescriptor fd2 = adInfo.getAdFileDescriptor();
                        // Error path mirrors completion but records the local type, and runs only
                        // when a local copy is found.
                        if (fd2 != null) {
                            adInfo.ad_material_type = "vid_local";
                            if (adInfo.isCurrentItem) {
                                playVideo(context, holder, fd2);
                            } else { // 不显示的时候不播放
                                loadByGlide(fd2.path, holder.image);
                                fd2.close();
                            }
                        }
                    }
                }

                private void hidenProgress(VideoHolder holder) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                private void showCover(VideoHolder holder) {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            initPlayView(context, holder, adInfo, fd);
        }
    }

    /**
     * For the current page, resumes the player when the holder already carries this adId,
     * otherwise records the adId and loads the file anew through playVideo; any other page pauses
     * a playing player off the main thread.
     */
    private void initPlayView(Context context, VideoHolder holder, AdInfo adInfo, AdInfo.AdFileDescriptor fd) {
        if (adInfo.isCurrentItem) {
            if (holder.adId != null && holder.adId.equals(adInfo.adId)) {
                // 一样
                holder.image.setVisibility(View.GONE);
                // Same ad as last time: the cover is hidden and the already-prepared player is
                // simply restarted.
                runOnIoThread(() -> {
                    try {
                        holder.player.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                // 不一样
                holder.setAdId(adInfo.adId);
                playVideo(context, holder, fd);
            }
        } else { // 不显示的时候不播放
            try {
                runOnIoThread(() -> {
                    if (holder.player.isPlaying()) {
                        holder.player.pause();
                    }
                });
            } catch (Exception e) {
                // 可能已经释放，所以显示为图片
                holder.image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing after onDestroy; otherwise shows the view, stretches the image to fill it with
     * FIT_XY, and loads the path through the ImageLoader on the main thread.
     */
    private void loadByGlide(String path, ImageView imageView) {
        if (isDestroyed) {
            return;
        }
        runOnUiThread(() -> {
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.load(imageView, path);
        });
    }

    /**
     * Visibility is set on the calling thread, so this runs from a bind on the main thread; frame
     * extraction then moves to the pool and the bitmap comes back to the main thread.
     */
    private void loadByGlideVideo(String video, FileDescriptor fd, long offset, long length, ImageView imageView) {
        if (isDestroyed) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        runOnIoThread(() -> {
            Bitmap frame = getVideoThumb(video, fd, offset, length);
            runOnUiThread(() -> {
                // The frame is checked again because onDestroy may have recycled cached bitmaps
                // between extraction and this post.
                if (frame != null && !frame.isRecycled()) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(frame);
                }
            });
        });
    }

    /**
     * Runs the whole load on a pool thread because prepare() blocks; the listeners are registered
     * before prepare so the cover hides when the first video frame renders and playback loops.
     */
    private void playVideo(Context context, VideoHolder holder, AdInfo.AdFileDescriptor fd) {
        runOnIoThread(() -> {
            try {
                holder.player.setOnPreparedListener(mp -> {
                    mp.setOnInfoListener((mp1, what, extra) -> {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            runOnUiThread(() -> holder.image.setVisibility(View.GONE));
                        }
                        return true;
                    });
                    mp.setLooping(true);
                });
                // reset() returns the player to the idle state, which setDataSource requires when
                // the holder already played another file.
                holder.player.reset();
                holder.player.setDataSource(fd.fileDescriptor, fd.start, fd.length);
                holder.player.prepare();
                holder.player.start();
                fd.close();
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    holder.setupPlayer(context);
                    runOnIoThread(() -> {
                        holder.player.setOnPreparedListener(mp -> {
                            mp.setOnInfoListener((mp1, what, extra) -> {
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    runOnUiThread(() -> holder.image.setVisibility(View.GONE));
                                }
                                return true;
                            });
                            mp.setLooping(true);
                        });
                        try {
                            holder.player.setDataSource(fd.fileDescriptor, fd.start, fd.length);
                            holder.player.prepare();
                            holder.player.start();
                            fd.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    });
                });
            }
        });
    }

    /**
     * Checks the flag both before submitting and when the task starts, so work queued before
     * onDestroy is dropped.
     */
    private void runOnIoThread(Runnable runnable) {
        if (isDestroyed) {
            return;
        }
        SdkThreadPool.run(() -> {
            if (isDestroyed) {
                return;
            }
            runnable.run();
        });
    }

    /**
     * Runs inline on the main thread, or posts through handler from other threads, rechecking the
     * flag when the post runs.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isDestroyed) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> {
                if (isDestroyed) {
                    return;
                }
                runnable.run();
            });
        } else {
            runnable.run();
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type also picks the layout in onCreateViewHolder: 0 gives a video card, any other
        // value an image card.
        return infoList.get(position).getType();
    }

    /**
     * The flag is set first so queued tasks stop, then downloads are stopped, every tracked player
     * released, and the shared frame cache recycled and emptied before the ImageLoader is shut
     * down.
     */
    public void onDestroy() {
        isDestroyed = true;
        fileDownloader.stop();
        for (VideoHolder videoHolder : videoHolders) {
            videoHolder.releasePlayer();
        }
        videoHolders.clear();
        for (Bitmap value : videoFrameCache.values()) {
            if (value != null) {
                value.recycle();
            }
        }
        videoFrameCache.clear();
        imageLoader.onDestroy();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Type 0 binds as video and type 1 as image; any other type gets an image layout but is left
     * unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        AdInfo adInfo = infoList.get(position);
        if (adInfo.getType() == 0) {
            bindVideoHolder(context, holder, adInfo);
        } else if (adInfo.getType() == 1) {
            bindImageHolder(context, holder, adInfo);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Video holders are recorded in videoHolders so onDestroy can release their players.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nac_item_video_layout, parent, false);
            VideoHolder videoHolder = new VideoHolder(itemView);
            videoHolders.add(videoHolder);
            return videoHolder;
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nac_item_image_layout, parent, false);
            return new ImageHolder(itemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing adId makes the next bind go through playVideo instead of resuming, since the
        // released player holds no source.
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).setAdId(null);
            ((VideoHolder) holder).releasePlayer();
        }
    }

    public interface OnClickListener {
        void onClick(ViewHolder holder, AdInfo adInfo, int position);
    }

    /**
     * Base holder for both card kinds; the button click resolves the current adapter position and
     * passes the holder, its AdInfo and that position to onClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvGo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGo = itemView.findViewById(R.id.tvGo);
            tvGo.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition() is -1 while the item is being removed or re-laid out, and
                // such clicks are ignored.
                if (position < 0 || position >= infoList.size()) {
                    return;
                }
                onClickListener.onClick(ViewHolder.this, infoList.get(position), position);
            });
        }

    }

    /**
     * Image card views; textureContainer is looked up but not used by the image binding.
     */
    private class ImageHolder extends ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView content;
        public FrameLayout textureContainer;
        public ProgressBar progressBar;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.tvContent);
            textureContainer = itemView.findViewById(R.id.textureViewLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Video card views plus the MediaPlayer drawing into them and the adId of the ad it was last
     * loaded for, which initPlayView compares to decide between resuming and reloading.
     */
    private class VideoHolder extends ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView content;
        public FrameLayout textureContainer;
        public ProgressBar progressBar;
        public MediaPlayer player;
        public String adId = null;

        public VideoHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.tvContent);
            textureContainer = itemView.findViewById(R.id.textureViewLayout);
            progressBar = itemView.findViewById(R.id.progressBar);

            setupPlayer(context);
        }

        /**
         * Stops if playing, resets, releases and nulls the player; exceptions from a player in a
         * bad state are swallowed so release never throws.
         */
        private void releasePlayer() {
            try {
                if (this.player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    this.player = null;
                }
            } catch (Exception e) {
                // ignore
            }
        }

        @UiThread
        public void setupPlayer(Context context) {
            releasePlayer();
            this.player = new MediaPlayer();
            this.player.setLooping(true); // 设置为循环播放
            this.player.setOnErrorListener(VideoHolder::onPlayerError);
            textureContainer.removeAllViews();

            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new SurfaceListener());
            textureContainer.addView(textureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        /**
         * Returning false leaves the error unhandled, so MediaPlayer goes on to call its
         * completion listener if one is set.
         */
        private static boolean onPlayerError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        /**
         * Connects the TextureView's surface to whichever player the holder has when the texture
         * becomes available.
         */
        private class SurfaceListener implements TextureView.SurfaceTextureListener {
            // 在TextureView的SurfaceTexture可用时调用此方法，SurfaceTexture是TextureView的Surface表示
            // width 和 height 是 SurfaceTexture 的宽度和高度
            private Surface surface;

            // 当 SurfaceTexture 可用时调用
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                this.surface = new Surface(surface);
                //将 SurfaceTexture 设置为 MediaPlayer 的输出表面。
                // 这确保了视频播放将输出到 TextureView
                try {
                    // The player may have been released by recycling before the texture appeared;
                    // setupPlayer rebuilds it first so setSurface has a target.
                    if (player == null) {
                        setupPlayer(itemView.getContext());
                    }
                    player.setSurface(this.surface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself on
                // destruction.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }


        }
    }
}
