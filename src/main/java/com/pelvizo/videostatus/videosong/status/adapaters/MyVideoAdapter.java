/*
 * Shows a user's own videos in a RecyclerView, with an optional loading row at the end for paging.
 * The list passed in is the adapter's data: add, clear, addLoadingFooter and removeLoadingFooter
 * change it and post the matching notify call. While isLoadingAdded is set, getItemViewType treats
 * the last row as the loading row. Video rows get their thumbnail from Glide and their click
 * handlers from the holder's bind.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public class MyVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; the loading
     * row is 0 and a video row is 1.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LOADING = 0;
    /**
     * True between addLoadingFooter and removeLoadingFooter, while the last list entry is the
     * blank VideoModel that renders as the loading row.
     */
    private boolean isLoadingAdded = false;
    private ArrayList<VideoModel> videoModels;
    private MyVideoAdapter.OnMyVideoClickListener clickListener;
    /**
     * Taken from the parent in onCreateViewHolder and used by Glide in onBindViewHolder, so it is
     * set before any row is bound.
     */
    private Context mContext;

    public MyVideoAdapter(ArrayList<VideoModel> videoModels, MyVideoAdapter.OnMyVideoClickListener clickListener) {
        this.videoModels = videoModels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        mContext = parent.getContext();
        if (viewType == TYPE_LOADING) {
            view = LayoutInflater.from(mContext).inflate(R.layout.content_progress_item, parent, false);
            return new ProgressHolder(view);
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.content_myvideo_list_item, parent, false);
        return new MyVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only video rows are filled, and the loading row's blank model is never read. Example
        // texts: category Love and type Hindi give "Love - Hindi", and 5 comments give
        // "Comments(5)".
        if (holder instanceof MyVideoHolder) {
            final VideoModel model = videoModels.get(position);
            ((MyVideoHolder) holder).txtVideoTitle.setText(model.getTitle());
            ((MyVideoHolder) holder).txtCatName.setText(String.format(Locale.getDefault(), "%s - %s", model.getCategory(), model.getVideoType()));
            ((MyVideoHolder) holder).txtLikes.setText(String.format(Locale.getDefault(), "%s", model.getLikes()));
            ((MyVideoHolder) holder).txtComments.setText(String.format(Locale.getDefault(), "Comments(%s)", model.getComments()));

            // The same placeholder shows while the thumbnail loads and when loading fails, so a
            // recycled row shows it instead of its previous thumbnail while the new one arrives.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder);

            Glide.with(mContext)
                    .asBitmap()
                    .load(model.getThumbnail())
                    .apply(options)
                    .into(((MyVideoHolder) holder).imvVideoThumb);

            // A null status throws NullPointerException here. Values other than the three listed
            // clear the icon left from an earlier binding of this recycled row.
            switch (model.getStatus()) {
                case "not-approve":
                    ((MyVideoHolder) holder).imgtnStatus.setImageResource(R.drawable.ic_cancel);
                    break;
                case "active":
                    ((MyVideoHolder) holder).imgtnStatus.setImageResource(R.drawable.ic_aproved);
                    break;
                case "inactive":
                    ((MyVideoHolder) holder).imgtnStatus.setImageResource(R.drawable.ic_inactive);
                    break;
                default:
                    ((MyVideoHolder) holder).imgtnStatus.setImageDrawable(null);
                    break;
            }
            ((MyVideoHolder) holder).bind(position, model, this.clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but clear, add and removeLoadingFooter still need a
        // non-null list.
        return videoModels == null ? 0 : videoModels.size();
    }

    public void clear() {
        // isLoadingAdded is left as it is, so the flag survives a clear.
        videoModels.clear();
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        // The flag is set before add posts notifyItemInserted, so when RecyclerView asks for the
        // new last row's type it already gets TYPE_LOADING.
        isLoadingAdded = true;
        add(new VideoModel());
    }

    public void add(VideoModel model) {
        // Appends at the end and notifies that one slot: for example, 3 items become 4 and
        // position 3 is inserted. Items added while the loading row is present land after it.
        videoModels.add(model);
        notifyItemInserted(videoModels.size() - 1);
    }

    public VideoModel getItem(int position) {
        return videoModels.get(position);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the loading row is last: with 10 videos plus the row, position 10 is removed. On
        // an empty list position is -1 and getItem throws IndexOutOfBoundsException.
        int position = videoModels.size() - 1;
        VideoModel result = getItem(position);

        if (result != null) {
            videoModels.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // While the flag is set, the last item is the blank footer added by addLoadingFooter.
        return (position == videoModels.size() - 1 && isLoadingAdded) ? TYPE_LOADING : TYPE_ITEM;
    }


    /**
     * Row for one video; ButterKnife.bind fills the fields below through
     * MyVideoAdapter$MyVideoHolder_ViewBinding.
     */
    class MyVideoHolder extends RecyclerView.ViewHolder {

        public MyVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.imvVideoThumb)
        ImageView imvVideoThumb;
        @BindView(R.id.txtVideoTitle)
        VideoTextView txtVideoTitle;
        @BindView(R.id.txtCatName)
        VideoTextView txtCatName;
        @BindView(R.id.imgtnStatus)
        ImageButton imgtnStatus;
        @BindView(R.id.imgtnDelete)
        ImageButton imgtnDelete;
        @BindView(R.id.txtLikes)
        VideoTextView txtLikes;
        @BindView(R.id.txtComments)
        VideoTextView txtComments;

        /**
         * Replaces both click handlers on every bind, so a recycled row reports the position and
         * model of its latest binding. Both report itemView rather than the tapped view; isDelete
         * is false for the thumbnail and true for the delete button.
         */
        public void bind(final int position, final VideoModel model, final MyVideoAdapter.OnMyVideoClickListener clickListener) {
            imvVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMyVideoClick(itemView, position, model, false);
                }
            });
            imgtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMyVideoClick(itemView, position, model, true);
                }
            });
        }
    }

    private class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnMyVideoClickListener {
        void onMyVideoClick(View view, int position, VideoModel videoModel, boolean isDelete);
    }
}
