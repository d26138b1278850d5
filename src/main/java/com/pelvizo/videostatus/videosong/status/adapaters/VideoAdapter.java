/*
 * Builds the rows of the video feed and handles likes, comments and item taps on them.
 * getItemCount and getItemViewType place an ad row at every sixth position and, while a footer is
 * added, a progress row at the end. onCreateViewHolder inflates the layout that matches each type,
 * and onBindViewHolder fills only video rows from videoModels. A tap on a row's like label goes
 * through userAction, which calls the like API, updates the model and rebinds the list. Ad rows
 * load a Facebook Audience Network native ad as soon as their holder is built and are never bound
 * afterwards.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonElement;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.activities.CommentsActivity;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecyclerView adapter for the video feed. It mixes video rows, a loading-footer row and native ad
 * rows; ad rows stand between the videos, so a video row reads videoModels at its position less
 * the ad rows above it.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = VideoAdapter.class.getSimpleName();
    private final String UPDATE_LIKE = "action_update";

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than 0 or 2 yields a video row.
     */
    private final int TYPE_LOADING = 0;
    private final int TYPE_ITEM = 1;
    private final int AD_VIEW = 2;
    /**
     * Every sixth position except 0 (6, 12, 18, ...) is an ad slot. getItemCount adds these rows
     * between the videos, so the list element of a row is at its position less the ad rows above it.
     */
    private final int AD_POS = 6;

    /**
     * These three fields are set again on every onCreateViewHolder call rather than in the
     * constructor; the click listeners and userAction read them, so they stay null until the first
     * holder is made.
     */
    private Context mContext;
    private ApiService mApiService;
    private LoginPref mLoginPref;

    private AdRequest adRequest;

    private ArrayList<VideoModel> videoModels;
    /**
     * True between addLoadingFooter and removeLoadingFooter; while it is set, the last row is
     * drawn as a progress row instead of a video.
     */
    private boolean isLoadingAdded = false;
    private OnVideoClickListener clickListener;

    /**
     * The list is stored as given, so clear, add and addAll change the caller's list as well.
     */
    public VideoAdapter(ArrayList<VideoModel> videoModels, OnVideoClickListener clickListener) {
        this.videoModels = videoModels;
        this.clickListener = clickListener;
        this.adRequest = new AdRequest.Builder().build();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext must be set before any holder is built, because NativeAdViewHolder's
        // constructor already uses it to load an ad.
        mContext = parent.getContext();
        mApiService = APIClient.getApiService();
        mLoginPref = new LoginPref(mContext);
        if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.content_progress_item, parent, false);
            return new ProgressHolder(view);
        } else if (viewType == AD_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.content_fb_native_ad, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.content_video_list_item, parent, false);
            return new VideoHolder(view);
        }
    }

    /**
     * Returns the base value unchanged, so rows have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoHolder) {
            final VideoHolder viewHolder = (VideoHolder) holder;
            // Subtracts the ad rows above this position: position 13 has two ad rows (6 and 12)
            // above it and reads element 11, while position 5 has none and reads element 5.
            final VideoModel video = videoModels.get(position - position / AD_POS);

            // A recycled holder may still carry another video's URI; it is replaced and playback
            // is stopped so that the row starts idle.
            viewHolder.videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
            viewHolder.videoView.stopPlayback();

            // The tag written here is what the like listener in bind reads to choose between
            // "like" and "unlike", so the icon and the tag are always set together.
            if (video.getMyLike() >= 1) {
                viewHolder.txtLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red_24dp, 0, 0, 0);
                viewHolder.txtLikes.setTag(mContext.getResources().getString(R.string.tagFav));
            } else {
                viewHolder.txtLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red_24dp_not, 0, 0, 0);
                viewHolder.txtLikes.setTag(mContext.getResources().getString(R.string.tagNotFav));
            }
            Glide.with(mContext)
                    .asBitmap()
                    .load(video.getThumbnail())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                    ).into(viewHolder.imvVideoThumb);
            viewHolder.txtCatName.setText(String.format(Locale.getDefault(), "%s - %s", video.getCategory(), video.getVideoType()));
            viewHolder.txtVideoTitle.setText(video.getTitle());
            viewHolder.txtLikes.setText(String.format(Locale.getDefault(), "%s", video.getLikes()));
            viewHolder.txtComments.setText(String.format(Locale.getDefault(), "Comments(%s)", video.getComments()));
            viewHolder.txtViews.setText(String.format(Locale.getDefault(), "%s Views", video.getViews()));

            // position is the adapter position with ad rows included, so onVideoClick receives
            // that value and not the list index.
            viewHolder.bind(holder.itemView, position, video, clickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is excluded because 0 % 6 is also 0; the footer test comes second, and by
        // getItemCount's count the last row is never a multiple of six.
        if (position % AD_POS == 0 && position != 0) {
            return AD_VIEW;
        } else {
            return (position == getItemCount() - 1 && isLoadingAdded) ? TYPE_LOADING : TYPE_ITEM;
        }
    }

    private boolean isPositionHeader(int position) {
        return videoModels.size() == 0;
    }

    /**
     * Java integer division truncates toward zero, so with zero or one video the (size - 2) term
     * adds no ad rows; 7 videos give 7 + 5/5 = 8 rows and 12 videos give 12 + 10/5 = 14.
     */
    @Override
    public int getItemCount() {
        // One ad row before the 7th, 12th, 17th, ... video; never after the last one.
        return videoModels == null ? 0 : videoModels.size() + (videoModels.size() - 2) / (AD_POS - 1);
    }

    /**
     * Full refreshes are used here and in the methods below because adding or removing a video can
     * change how many ad rows getItemCount inserts.
     */
    public void clear() {
        videoModels.clear();
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is an empty VideoModel stored as the last list element; getItemViewType shows
        // it as a progress row, and onBindViewHolder skips it because its holder is not a
        // VideoHolder.
        add(new VideoModel());
    }

    public void add(VideoModel video) {
        videoModels.add(video);
        notifyDataSetChanged();
    }

    /**
     * Takes a list index, not an adapter position; for rows after an ad slot, subtract position /
     * 6 first.
     */
    public VideoModel getItem(int position) {
        return videoModels.get(position);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Requires the footer to still be the last element, since whatever is last gets removed;
        // on an empty list the index is -1 and getItem throws.
        int position = videoModels.size() - 1;
        VideoModel video = getItem(position);

        if (video != null) {
            videoModels.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addAll(ArrayList<VideoModel> models) {
        videoModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked row view, its adapter position with ad rows included, and that row's
     * video model.
     */
    public interface OnVideoClickListener {
        void onVideoClick(View view, int position, VideoModel video);
    }

    /**
     * Sends "like" or "unlike" for idVideo. On success it updates the video's count and like flag,
     * the tapped view and its tag, then rebinds all rows.
     */
    private void userAction(final VideoTextView textView, final VideoModel video, int idVideo, final String action) {
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // views can be changed inside them.
        mApiService.doLikeUnlike(idVideo, action, mLoginPref.getUserId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement jsonObject = response.body();
                    // The body's own code field, not the HTTP status, decides success; the message
                    // is toasted for any code, and only 200 goes on to read result.count_like.
                    int code = jsonObject.getAsJsonObject().get("code").getAsInt();
                    String msg = jsonObject.getAsJsonObject().get("message").getAsString();
                    Util.shotToast(mContext, msg);
                    if (code == 200) {
                        String countLike = jsonObject.getAsJsonObject().get("result").getAsJsonObject().get("count_like").getAsString();
                        video.setLikes(countLike);
                        // The text view's tag is updated too, so the next tap on this view sends
                        // the opposite action even before the rebind reaches it.
                        if (action.equalsIgnoreCase("like")) {
                            video.setMyLike(1);
                            textView.setText(String.format(Locale.getDefault(), "%s", countLike));
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red_24dp, 0, 0, 0);
                            textView.setTag(mContext.getResources().getString(R.string.tagFav));
                        } else if (action.equalsIgnoreCase("unlike")) {
                            video.setMyLike(0);
                            textView.setText(String.format(Locale.getDefault(), "%s", countLike));
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red_24dp_not, 0, 0, 0);
                            textView.setTag(mContext.getResources().getString(R.string.tagNotFav));
                        }
                        // Rebinds all rows, and the tapped row redraws from the video fields
                        // updated above.
                        notifyDataSetChanged();
                        // Notifies any local receiver registered for this action that a like
                        // changed.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
                    }
                } else {
                    try {
                        // A non-successful HTTP response only logs its error body; no toast is
                        // shown.
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network and conversion failures end here with a generic network-error toast, and
                // the model is left unchanged.
                t.printStackTrace();
                Util.shotToast(mContext, mContext.getResources().getString(R.string.errNetwork));
            }
        });
    }

    private class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imvVideoThumb)
        ImageView imvVideoThumb;
        @BindView(R.id.txtCatName)
        VideoTextView txtCatName;
        @BindView(R.id.txtVideoTitle)
        VideoTextView txtVideoTitle;
        @BindView(R.id.txtLikes)
        VideoTextView txtLikes;
        @BindView(R.id.txtComments)
        VideoTextView txtComments;
        @BindView(R.id.txtViews)
        VideoTextView txtViews;
        @BindView(R.id.videoItem)
        VideoView videoView;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final View view, final int position, final VideoModel model, final OnVideoClickListener clickListener) {
            // Listeners are set again on every bind so that they capture this bind's model and
            // position, replacing those of the video the holder showed before.
            txtComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoginPref.isLogged()) {
                        Intent intent = new Intent(mContext, CommentsActivity.class);
                        intent.putExtra("videoId", model.getId());
                        mContext.startActivity(intent);
                    } else {
                        Util.shotToast(mContext,
                                mContext.getResources().getString(R.string.errLogin));
                    }
                }
            });
            txtLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in onBindViewHolder or userAction picks the action: the
                    // not-favourite tag sends "like" and any other tag sends "unlike". Both paths
                    // need a logged-in user.
                    if (txtLikes.getTag().toString().equalsIgnoreCase(
                            mContext.getResources().getString(R.string.tagNotFav))) {
                        if (mLoginPref.isLogged()) {
                            userAction(txtLikes, model, model.getId(), "like");
                        } else {
                            Util.shotToast(mContext,
                                    mContext.getResources().getString(R.string.errLogin));
                        }
                    } else {
                        if (mLoginPref.isLogged()) {
                            userAction(txtLikes, model, model.getId(), "unlike");
                        } else {
                            Util.shotToast(mContext,
                                    mContext.getResources().getString(R.string.errLogin));
                        }
                    }
                }
            });
            // view is the same row view as itemView here, because onBindViewHolder passes
            // holder.itemView.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onVideoClick(view, position, model);
                }
            });
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        public AdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.adView);
        }
    }

    // Native Ad Facebook
    private class NativeAdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the ad that was requested; onAdLoaded compares the delivered ad against it.
         */
        public NativeAd nativeAd;
        public LinearLayout adView;
        public LinearLayout nativeAdContainer;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            // The ad is requested once, when the holder is built; a recycled ad row keeps its
            // first ad because onBindViewHolder never touches it.
            loadNativeAd();
        }

        private void loadNativeAd() {
            nativeAd = new NativeAd(mContext, "YOUR_PLACEMENT_ID");
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignore ads that are not the current one
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateAd(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }

        private void inflateAd(NativeAd nativeAd) {
            // Clears any earlier registration of this ad before its views are registered again
            // below.
            nativeAd.unregisterView();

            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with attachToRoot false and then added by hand, so each loaded ad adds one
            // more child to the container.
            adView = (LinearLayout) inflater.inflate(R.layout.content_native_ad, nativeAdContainer, false);
            nativeAdContainer.addView(adView);

            // Add the AdChoices icon
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // Index 0 puts the AdChoices icon first in its container.
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // Without a call to action the button is hidden but keeps its space, because INVISIBLE
            // still takes part in layout.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the Title and CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
        }
    }
}
