/*
 * Shows downloaded videos from the database in a vertical list, with an empty-state card when
 * there are none. onCreateView binds the views, loads the download records, attaches a FileModel
 * with size and thumbnail to each record, and installs the adapter. A local broadcast receiver
 * then switches between list and card from the adapter's item count, and update() refreshes the
 * adapter. Tapping an item opens the video screen, passing this fragment's tag as its source.
 */
package com.pelvizo.videostatus.videosong.status.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.adapaters.DownloadAdapter;
import com.pelvizo.videostatus.videosong.status.helper.DbHelper;
import com.pelvizo.videostatus.videosong.status.models.DownloadModel;
import com.pelvizo.videostatus.videosong.status.models.FileModel;
import com.pelvizo.videostatus.videosong.status.utils.GetFolderPath;
import com.pelvizo.videostatus.videosong.status.utils.Updateable;

import java.io.File;
import java.util.ArrayList;

public class DownloadFragment extends Fragment implements DownloadAdapter.OnFileClickListener, Updateable {

    private static final String TAG = "DownloadFragment";
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.imvNoVideo)
    ImageView imvNoVideo;
    @BindView(R.id.cvEmpty)
    CardView cvEmpty;
    @BindView(R.id.recyclerViewDownloaded)
    RecyclerView recyclerViewDownloaded;

    private ArrayList<FileModel> fileModels;
    private ArrayList<DownloadModel> downloadModels;
    private DbHelper mDbHelper;
    private DownloadAdapter mDownloadAdapter;
    private BroadcastReceiver mBroadcastReceiver;

    public static DownloadFragment getInstance() {

        return new DownloadFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_download, container, false);
        unbinder = ButterKnife.bind(this, view);

        // fileModels must exist before getFileModels runs, because that method appends to the
        // field instead of creating a new list.
        fileModels = new ArrayList<>();
        downloadModels = new ArrayList<>();
        mDbHelper = DbHelper.getInstance(getActivity());
        fileModels = getFileModels();
        downloadModels = mDbHelper.getDownloadModels();
        // Here visibility comes from the database record count, while the receiver uses the
        // adapter's count. Both paths show the empty card only at zero.
        if (downloadModels.size() > 0) {
            recyclerViewDownloaded.setVisibility(View.VISIBLE);
            cvEmpty.setVisibility(View.GONE);
        } else {
            recyclerViewDownloaded.setVisibility(View.GONE);
            cvEmpty.setVisibility(View.VISIBLE);
        }
        initList();

        // The receiver is registered here and removed in onDestroyView, so each view lifetime has
        // exactly one registration.
        initReciever();

        return view;
    }

    private void initReciever() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The adapter is set by initList before the receiver is registered, so it is
                // non-null while the view exists.
                if (recyclerViewDownloaded.getAdapter().getItemCount() > 0) {
                    recyclerViewDownloaded.setVisibility(View.VISIBLE);
                    cvEmpty.setVisibility(View.GONE);
                } else {
                    recyclerViewDownloaded.setVisibility(View.GONE);
                    cvEmpty.setVisibility(View.VISIBLE);
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE_DOWNLOADED"));
    }

    private void initList() {
        for (int i = 0; i < downloadModels.size(); i++) {
            // Each stored path becomes a File described by getFileModel. That reads the file size
            // and decodes a video frame once per record, on the calling thread.
            downloadModels.get(i).setFileModel(getFileModel(new File(downloadModels.get(i).getDownloadPath())));
        }
        mDownloadAdapter = new DownloadAdapter(downloadModels, this);
        recyclerViewDownloaded.setAdapter(mDownloadAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewDownloaded.setLayoutManager(layoutManager);
        recyclerViewDownloaded.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the registration in initReciever. Without it, a later broadcast would touch
        // view fields that unbind has already set to null.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);


    }

    /**
     * ThumbnailUtils returns null when no frame can be decoded, so FileModel thumbnails may be
     * null.
     */
    private Bitmap getVideoThumb(File fileOut) {
        return ThumbnailUtils.createVideoThumbnail(fileOut.getAbsolutePath(),
                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
    }

    @Override
    public void onFileClick(View view, int position, FileModel fileModel, DownloadModel downloadModel) {
        openPost(downloadModel);
    }

    private void openPost(DownloadModel downloadModel) {
        Intent intent = new Intent(getActivity(), PostViewVideoActivity.class);
        // openFrom carries TAG, the string DownloadFragment. videoUrl is the local file path taken
        // from the download record.
        intent.putExtra("openFrom", TAG);
        intent.putExtra("videoId", downloadModel.getDownloadVideoId());
        intent.putExtra("videoUrl", downloadModel.getDownloadPath());
        startActivity(intent);
    }

    public ArrayList<FileModel> getFileModels() {
        File parentDir = new File(GetFolderPath.getDownloadPath());
        // listFiles returns null when the folder is missing or unreadable. In that case the list
        // comes back unchanged.
        if (parentDir.listFiles() != null) {
            if (parentDir.listFiles().length > 0) {
                for (File aListFile : parentDir.listFiles()) {

                    FileModel fileModel = new FileModel();
                    fileModel.setFileName(aListFile.getName());
                    fileModel.setFileSize(aListFile.length());
                    fileModel.setVideoUrl(aListFile.getAbsolutePath());
                    fileModel.setVideoThumb(getVideoThumb(aListFile));

                    fileModels.add(fileModel);
                }
            }
        }
        return fileModels;
    }

    /**
     * Builds the same fields that getFileModels sets for each file. For a file that no longer
     * exists, length() gives 0 and the thumbnail is likely null.
     */
    public FileModel getFileModel(File file) {
        FileModel fileModel = new FileModel();
        fileModel.setFileName(file.getName());
        fileModel.setFileSize(file.length());
        fileModel.setVideoUrl(file.getAbsolutePath());
        fileModel.setVideoThumb(getVideoThumb(file));
        return fileModel;
    }

    @Override
    public void update() {
        Log.e(TAG, "update: " + DownloadFragment.class.getSimpleName());
        // Both checks matter: the field is null after unbind, and the adapter is unset until
        // initList runs. update may be called in either state.
        if (recyclerViewDownloaded != null && recyclerViewDownloaded.getAdapter() != null) {
            recyclerViewDownloaded.getAdapter().notifyDataSetChanged();
        }
    }
}
