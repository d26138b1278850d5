/*
 * Lists video titles in a RecyclerView, one text row each. onCreateViewHolder inflates rows and
 * binds their views through ButterKnife. onBindViewHolder sets the title and has the holder
 * install a row click listener that reports to OnTitleClickListener. The constructor's list is the
 * live data, and clear empties it.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;

import java.util.ArrayList;

public class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<VideoModel> videoModels;
    private TitleAdapter.OnTitleClickListener clickListener;
    private Context mContext;

    public TitleAdapter(ArrayList<VideoModel> videoModels, TitleAdapter.OnTitleClickListener clickListener) {
        this.videoModels = videoModels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        mContext = parent.getContext();
        view = LayoutInflater.from(mContext).inflate(R.layout.content_title_list_item, parent, false);
        return new TitleAdapter.TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // All holders created here are TitleHolders, so every row is bound.
        if (holder instanceof TitleAdapter.TitleHolder) {
            final VideoModel model = videoModels.get(position);
            ((TitleHolder) holder).txtVideoTitle.setText(model.getTitle());
            ((TitleHolder) holder).bind(holder.itemView, position, model, clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; clear still needs it non-null.
        return videoModels == null ? 0 : videoModels.size();
    }

    public void clear() {
        videoModels.clear();
        // notifyDataSetChanged redraws the whole list, since every row is gone.
        notifyDataSetChanged();
    }


    class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.txtVideoTitle)
        VideoTextView txtVideoTitle;

        /**
         * The listener is replaced on each bind, so a tap reports the row's latest position and
         * model; view is the itemView from onBindViewHolder.
         */
        public void bind(final View view, final int position, final VideoModel model, final TitleAdapter.OnTitleClickListener clickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onTitleClick(view, position, model);
                }
            });
        }
    }

    private class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * view is the whole row, and position is the adapter position at bind time.
     */
    public interface OnTitleClickListener {
        void onTitleClick(View view, int position, VideoModel videoModel);
    }
}
