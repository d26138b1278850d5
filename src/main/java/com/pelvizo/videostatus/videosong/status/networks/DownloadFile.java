package com.pelvizo.videostatus.videosong.status.networks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.utils.GetFolderPath;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Downloads the URL in params[0] into the download folder as fileName plus the URL's extension,
 * showing progress on the given widgets. It returns the saved path, or null when the download
 * failed; only a saved path is passed to OnDownloadComplete.
 */
public class DownloadFile extends AsyncTask<String, Integer, String> {

    private ImageButton imgbtnDownload;
    private TextView txtPercetange;
    private ProgressBar downloadProgress;
    private Context mContext;
    private String fileName;
    private File mFile;
    private OnDownloadComplete mOnDownloadComplete;

    public DownloadFile(Context mContext, ImageButton imgbtnDownload, TextView txtPercetange, ProgressBar downloadProgress, String fileName) {
        this.imgbtnDownload = imgbtnDownload;
        this.txtPercetange = txtPercetange;
        this.downloadProgress = downloadProgress;
        this.mContext = mContext;
        this.fileName = fileName;
    }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            // This connection is only used to read the length. The bytes come from a second
            // request made through url.openStream().
            URLConnection connection = url.openConnection();
            connection.connect();
            // getting file length
            int lengthOfFile = connection.getContentLength();

            //Input stream to read file
            input = new BufferedInputStream(url.openStream());

            // The extension is everything after the last dot in the whole URL, so ".../clip.mp4"
            // gives ".mp4". A URL with no dot throws here, and the catch below logs it.
            String extension = f_url[0].substring(f_url[0].lastIndexOf("."));

            // A file with the same name is overwritten.
            mFile = new File(GetFolderPath.getDownloadPath() + File.separator + fileName + extension);
            output = new FileOutputStream(mFile);

            byte data[] = new byte[1024];

            // total is a long so that total * 100 cannot overflow. For example, 15,000,000 of
            // 30,000,000 bytes gives 50.
            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                //publishing the progress....
                //After this onProgressUpdate will be called
                // only when the server reports the file length
                if (lengthOfFile > 0) {
                    publishProgress((int) ((total * 100) / lengthOfFile));
                }

                //writing data to file
                output.write(data, 0, count);
            }

            //flushing output
            output.flush();
            return mFile.getAbsolutePath();

        } catch (Exception e) {
            // A partly written file is removed, and null tells onPostExecute the download failed.
            e.printStackTrace();
            if (mFile != null) mFile.delete();
        } finally {
            //closing streams
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        downloadProgress.setProgress(progress[0]);
        // A progress of 42 shows as "42%".
        txtPercetange.setText(String.format(Locale.getDefault(), "%d%%", progress[0]));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the download starts: it swaps the button for the percentage
        // text and progress bar. The tag records the button's download state.
        imgbtnDownload.setImageResource(R.drawable.ic_download);
        imgbtnDownload.setTag(mContext.getResources().getString(R.string.tagNotDownload));
        imgbtnDownload.setVisibility(View.GONE);
        txtPercetange.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        // Runs whether or not doInBackground succeeded; after a failure the button stays as
        // onPreExecute left it, ready for another try.
        imgbtnDownload.setVisibility(View.VISIBLE);
        if (filePath != null) {
            imgbtnDownload.setImageResource(R.drawable.ic_download_complete);
            imgbtnDownload.setTag(mContext.getResources().getString(R.string.tagDownload));
        }
        downloadProgress.setVisibility(View.GONE);
        txtPercetange.setVisibility(View.GONE);

        // The callback fires only when a listener is set and the file was saved.
        if (mOnDownloadComplete != null && filePath != null) {
            mOnDownloadComplete.onDownloadComplete(filePath);
        }
    }

    public void setOnDownloadComplete(OnDownloadComplete mOnDownloadComplete) {
        this.mOnDownloadComplete = mOnDownloadComplete;
    }

    public interface OnDownloadComplete {
        void onDownloadComplete(String path);
    }
}
