/*
 * Lists recent videos in a RecyclerView with one row type. onCreateViewHolder inflates each row
 * and keeps the context for Glide, and onBindViewHolder loads the thumbnail and fills title,
 * category, likes and views. The holder's bind then wires a whole-row click to
 * OnVideoClickListener. The list passed to the constructor is the data itself and is read directly
 * on each call.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;

import java.util.ArrayList;
import java.util.Locale;

public class RecentVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = RecentVideoAdapter.class.getSimpleName();
    private final int TYPE_ITEM = 1;
    private final int AD_VIEW = 2;
    private final int AD_POS = 4;
    private ArrayList<VideoModel> videoModels;
    private RecentVideoAdapter.OnVideoClickListener clickListener;
    private Context mContext;

    public RecentVideoAdapter(ArrayList<VideoModel> videoModels, RecentVideoAdapter.OnVideoClickListener clickListener) {
        this.videoModels = videoModels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Kept for Glide in onBindViewHolder; rows are always created before they are bound.
        mContext = parent.getContext();
        view = LayoutInflater.from(mContext).inflate(R.layout.content_recent_video_list_item, parent, false);
        return new RecentVideoAdapter.VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder created here is a VideoHolder, so this check always passes.
        if (holder instanceof RecentVideoAdapter.VideoHolder) {
            final VideoModel model = videoModels.get(position);
            // The placeholder shows both while loading and on failure, so a reused row shows it
            // instead of its old thumbnail. Texts come out like "Love - Hindi" for category and
            // type, and "120 Views" for 120 views.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_placeholder_view)
                    .error(R.drawable.ic_placeholder_view);
            Glide.with(mContext)
                    .asBitmap()
                    .load(model.getThumbnail())
                    .apply(options)
                    .into(((RecentVideoAdapter.VideoHolder) holder).imvVideoThumb);
            ((RecentVideoAdapter.VideoHolder) holder).txtVideoTitle.setText(model.getTitle());
            ((RecentVideoAdapter.VideoHolder) holder).txtCatName.setText(String.format(Locale.getDefault(), "%s - %s", model.getCategory(), model.getVideoType()));
            ((RecentVideoAdapter.VideoHolder) holder).txtLikes.setText(String.format(Locale.getDefault(), "%s", model.getLikes()));
            ((RecentVideoAdapter.VideoHolder) holder).txtViews.setText(String.format(Locale.getDefault(), "%s Views", model.getViews()));
            ((RecentVideoAdapter.VideoHolder) holder).bind(holder.itemView, position, model, clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike MyVideoAdapter and TitleAdapter, a null list throws NullPointerException here, so
        // the constructor needs a non-null list.
        return videoModels.size();
    }

    /**
     * ButterKnife.bind fills the fields below through RecentVideoAdapter$VideoHolder_ViewBinding.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.imvVideoThumb)
        ImageView imvVideoThumb;
        @BindView(R.id.txtVideoTitle)
        VideoTextView txtVideoTitle;
        @BindView(R.id.txtCatName)
        VideoTextView txtCatName;
        @BindView(R.id.txtLikes)
        VideoTextView txtLikes;
        @BindView(R.id.txtViews)
        VideoTextView txtViews;

        /**
         * Sets a new row listener on every bind, so taps report the latest position and model.
         * view is the itemView passed from onBindViewHolder, so the callback receives the whole
         * row.
         */
        public void bind(final View view, final int position, final VideoModel model, final RecentVideoAdapter.OnVideoClickListener clickListener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onVideoClick(view, position, model);
                }
            });
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(View view, int position, VideoModel videoModel);
    }
}
