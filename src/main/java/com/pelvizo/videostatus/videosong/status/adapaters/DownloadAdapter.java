/*
 * Shows downloaded videos and lets each one be opened or deleted. Each row is built from a
 * DownloadModel and the FileModel it holds. mContext is taken in onCreateViewHolder and is later
 * used by binding, for size formatting, and by delete, for the database and the broadcast. Delete
 * works in a fixed order: it removes the stored file, removes the DbHelper record, removes the
 * item from the list, notifies the RecyclerView, and finally broadcasts.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.helper.DbHelper;
import com.pelvizo.videostatus.videosong.status.models.DownloadModel;
import com.pelvizo.videostatus.videosong.status.models.FileModel;
import com.pelvizo.videostatus.videosong.status.utils.IntentConstants;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloaded videos with thumbnail, name and size. A row opens through the listener; its delete
 * button removes the file and its table row, then sends ACTION_UPDATE_DOWNLOADED.
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<DownloadModel> downloadModels;
    private DownloadAdapter.OnFileClickListener clickListener;
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind or delete can use
     * it.
     */
    private Context mContext;

    public DownloadAdapter(ArrayList<DownloadModel> downloadModels, DownloadAdapter.OnFileClickListener clickListener) {
        this.downloadModels = downloadModels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.content_download_list_item, parent, false);
        return new DownloadAdapter.DownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DownloadModel model = downloadModels.get(position);
        final FileModel fileModel = model.getFileModel();
        DownloadHolder downloadHolder = (DownloadHolder) holder;
        // A recycled holder still shows its old image, so the placeholder is set explicitly when
        // there is no thumbnail.
        if (fileModel.getVideoThumb() != null) {
            downloadHolder.imvVideoThumb.setImageBitmap(fileModel.getVideoThumb());
        } else {
            downloadHolder.imvVideoThumb.setImageResource(R.drawable.ic_placeholder_view);
        }
        downloadHolder.txtFileName.setText(fileModel.getFileName());
        // formatFileSize turns the byte count into a short string with a unit such as KB or MB,
        // formatted for the context's locale.
        downloadHolder.txtFileSize.setText(Formatter.formatFileSize(mContext, fileModel.getFileSize()));
        downloadHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up when the tap happens, not taken from the bound position,
                // so it stays correct after earlier rows have been deleted.
                clickListener.onFileClick(v, downloadModels.indexOf(model), fileModel, model);
            }
        });
        downloadHolder.imgbtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(model);
            }
        });
    }

    private void delete(DownloadModel model) {
        // File.delete reports failure by returning false rather than by throwing, so the record
        // and the row are removed even when the file was already gone.
        new File(model.getDownloadPath()).delete();
        DbHelper.getInstance(mContext).deleteDownloadedVideo(model.getDownloadVideoId());
        // The index is found here rather than passed in, because earlier deletes shift positions;
        // notifyItemRemoved needs the current index to animate the right row.
        int position = downloadModels.indexOf(model);
        downloadModels.remove(position);
        notifyItemRemoved(position);
        // Sent through LocalBroadcastManager, so only receivers inside this app process get
        // ACTION_UPDATE_DOWNLOADED.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(IntentConstants.ACTION_UPDATE_DOWNLOADED));
    }

    @Override
    public int getItemCount() {
        return downloadModels == null ? 0 : downloadModels.size();
    }

    class DownloadHolder extends RecyclerView.ViewHolder {
        ImageView imvVideoThumb;
        VideoTextView txtFileName;
        VideoTextView txtFileSize;
        ImageButton imgbtnDelete;

        public DownloadHolder(View itemView) {
            super(itemView);
            imvVideoThumb = itemView.findViewById(R.id.imvVideoThumb);
            txtFileName = itemView.findViewById(R.id.txtFileName);
            txtFileSize = itemView.findViewById(R.id.txtFileSize);
            imgbtnDelete = itemView.findViewById(R.id.imgbtnDelete);
        }
    }

    public interface OnFileClickListener {
        void onFileClick(View view, int position, FileModel fileModel, DownloadModel downloadModel);
    }
}
