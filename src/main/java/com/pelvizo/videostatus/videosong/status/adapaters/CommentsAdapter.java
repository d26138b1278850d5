/*
 * Lists the comments of a video, and lets the owner mark one row through a long press. A long
 * press only reports the row to the listener; the owner decides whether to call
 * setSelectedComment, which stores the index and redraws every row. That redraw clears the old
 * highlight and shows the new one. selectedComment is a list position rather than a comment id, so
 * after the list changes it shades whatever row then holds that position. A null list gives no
 * rows.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.models.CommentModel;

import java.util.ArrayList;

/**
 * Comment rows with the commenter's name and the text. A long press is passed to the listener;
 * the row at selectedComment (-1 for none) is shaded.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CommentModel> commentModels;
    private CommentsAdapter.OnLongCommentClickListener clickListener;
    /**
     * Starts at -1, which no adapter position equals, so the first draw shades no row.
     */
    private int selectedComment = -1;

    public CommentsAdapter(ArrayList<CommentModel> commentModels, CommentsAdapter.OnLongCommentClickListener clickListener) {
        this.commentModels = commentModels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_comment_list_item, parent, false);
        return new CommentsAdapter.CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CommentModel model = commentModels.get(position);
        ((CommentHolder) holder).txtUserName.setText(model.getUserName());
        ((CommentHolder) holder).txtComment.setText(model.getComment());
        // Both colours are set on every bind because holders are recycled; without the TRANSPARENT
        // branch, a reused row would keep the grey.
        holder.itemView.setBackgroundColor(position == selectedComment ? Color.LTGRAY : Color.TRANSPARENT);
        ((CommentHolder) holder).bind(position, model, clickListener);
    }

    @Override
    public int getItemCount() {
        return commentModels == null ? 0 : commentModels.size();
    }

    public int getSelectedComment() {
        return selectedComment;
    }

    public void setSelectedComment(int selectedComment) {
        this.selectedComment = selectedComment;
        // notifyDataSetChanged rebinds all rows, which redraws both the previously selected row
        // and the newly selected one.
        notifyDataSetChanged();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        VideoTextView txtUserName;
        VideoTextView txtComment;

        public CommentHolder(View itemView) {
            super(itemView);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtComment = itemView.findViewById(R.id.txtComment);
        }

        public void bind(final int position, final CommentModel model, final CommentsAdapter.OnLongCommentClickListener clickListener) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clickListener.onLongCommentClick(v, position, model);
                    // Returning true consumes the long press, so releasing the finger does not
                    // also fire a normal click.
                    return true;
                }
            });
        }
    }

    public interface OnLongCommentClickListener {
        void onLongCommentClick(View v, int position, CommentModel commentModel);
    }
}
