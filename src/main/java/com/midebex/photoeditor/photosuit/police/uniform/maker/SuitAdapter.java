/*
 * Binds the activity's mixed list into grid cells. SuitData entries become thumbnail cells,
 * NativeAd entries become filled AdMob ad cells, and Integer entries become loading placeholders;
 * getItemViewType chooses by runtime type and onCreateViewHolder inflates the matching layout.
 * Tapping a suit opens FlipActivity with the frame's local path through
 * AdManager.launchWithInterstitial. If the frame file is not yet stored in the app's Frame folder,
 * the tap downloads it instead, with a progress overlay over the cell. The list object is shared
 * with the activity, so UpdateSuitAdapter only needs to redraw.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.SuitData;
import app.ads.AdManager;

import download.DownloadCompletedListener;
import download.DownloadConfig;
import download.DownloadError;
import download.DownloadErrorListener;
import download.DownloadManager;
import download.DownloadPauseListener;
import download.DownloadProgressListener;
import download.DownloadStartListener;
import download.DownloadProgress;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class SuitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity ctx;
    public ClickHandler clickHandler;
    /**
     * Shared with the caller, not copied: the activity edits this list in place and then asks for
     * a redraw.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * getItemViewType returns only 1, 3 or 4. ITEM is public because the activity's span lookup
     * compares against it to give suits a single column.
     */
    public static final int ITEM_VIEW_TYPE_ITEM = 1;
    public static final int ITEM_VIEW_TYPE_GOOGLE_NATIVE_AD = 3;
    private static final int ITEM_VIEW_TYPE_PLACEHOLDER = 4;

    public SuitAdapter(Activity ctx, ArrayList<Object> items) {
        this.ctx = ctx;
        this.items = items;
    }

    /**
     * Downloads a frame into dir while showing the overlay with percent progress. On completion
     * the overlay is hidden but nothing opens. The next tap finds the file and starts
     * FlipActivity. On failure the overlay is hidden and a toast says so.
     */
    private void DownSuit(final RelativeLayout downloadView, final TextView txt, final ProgressBar progress_limit, final String url, final String fileName, String dir) {

        // The download library is initialised and configured on every call, before the download is
        // built.
        DownloadManager.init(ctx);
        DownloadConfig defaultConfig = DownloadConfig.builder()
                .setEnabled(true)
                .build();
        DownloadManager.configure(ctx, defaultConfig);

        // The overlay appears before the request starts, and both completion callbacks hide it
        // again.
        downloadView.setVisibility(View.VISIBLE);
        DownloadManager.download(url, dir, fileName)
                .build()
                .setOnStartListener(new DownloadStartListener() {
                    @Override
                    public void onStart() {
                    }
                })
                .setOnPauseListener(new DownloadPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnErrorListener(new DownloadErrorListener() {
                })
                .setOnProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(DownloadProgress progress) {
                        // Percent of bytes received, using long arithmetic: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25.
                        final long percent = (int) (progress.downloaded * 100L / progress.total);

                        // runOnUiThread keeps the view updates on the main thread whichever thread
                        // reports progress.
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress_limit.setProgress((int) percent);
                                txt.setText("" + percent + "%");
                            }
                        });
                    }
                })
                .start(new DownloadCompletedListener() {
                    @Override
                    public void onError(DownloadError error) {
                        downloadView.setVisibility(View.GONE);
                        // Resetting the bar to 0 means a later download in this cell starts from
                        // an empty bar.
                        progress_limit.setProgress(0);
                        Toast.makeText(ctx, "Download failed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDownloadComplete() {
                        downloadView.setVisibility(View.GONE);
                        progress_limit.setProgress(0);
                    }
                });
    }


    /**
     * Replaces the list reference and redraws every row; the activity passes the same list it
     * already shares.
     */
    public void UpdateSuitAdapter(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer entries are the 0 placeholders. Anything that is neither a NativeAd nor an
        // Integer counts as a suit, and the bind step casts it to SuitData.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof NativeAd) {
            return ITEM_VIEW_TYPE_GOOGLE_NATIVE_AD;
        } else if (recyclerViewItem instanceof Integer) {
            return ITEM_VIEW_TYPE_PLACEHOLDER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {

        int viewType = getItemViewType(i);

        switch (viewType) {


                case ITEM_VIEW_TYPE_GOOGLE_NATIVE_AD:
                    NativeAd unifiedNativeAd = (NativeAd) items.get(i);

                    GoogleMyViewHolder googleHolder = (GoogleMyViewHolder) holder;

                    // Color.parseColor throws IllegalArgumentException unless each AdManager color
                    // string is in a format it accepts, such as #RRGGBB.
                    googleHolder.adView.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));
                    googleHolder.card.setCardBackgroundColor(Color.parseColor(AdManager.accentColor));
                    googleHolder.ad_call_to_action.setTextColor(Color.parseColor(AdManager.textColor));
                    // Placeholders use the same layout, so every bind toggles between the ad view
                    // and the loading view.
                    googleHolder.adView.setVisibility(View.VISIBLE);
                    googleHolder.load_ad.setVisibility(View.GONE);
                    populateUnifiedNativeAdView(unifiedNativeAd, googleHolder.getAdView());
                    break;

                // The placeholder shows only the load_ad view until loadNativeAds swaps a NativeAd
                // into this position and redraws.
                case ITEM_VIEW_TYPE_PLACEHOLDER:
                    GoogleMyViewHolder placeholderHolder = (GoogleMyViewHolder) holder;
                    placeholderHolder.adView.setVisibility(View.GONE);
                    placeholderHolder.load_ad.setVisibility(View.VISIBLE);
                    placeholderHolder.load_ad.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));
                break;

                case ITEM_VIEW_TYPE_ITEM:
                default:
                    // Cell height comes from half the screen width in pixels. On a screen 1080
                    // pixels wide, height_item is 540, and the thumbnail and the overlay both get
                    // 540 minus 30dp converted to pixels.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;

                final ViewHolder holder1 = (ViewHolder) holder;

                 final SuitData suitData = (SuitData) items.get(i);
                int height_item = width / 2;

                ViewGroup.LayoutParams params1 = holder1.ivThumbnail.getLayoutParams();
                params1.height = height_item - AdManager.dpToPixelsFromActivity(30.0F, ctx);
                holder1.downloadView.getLayoutParams().height = height_item - AdManager.dpToPixelsFromActivity(30.0F, ctx);
                // A recycled holder may still show an overlay from an earlier cell, so the overlay
                // is hidden on every bind.
                holder1.downloadView.setVisibility(View.GONE);

                // Glide loads each thumbnail as a bitmap at a fixed 250 by 350 pixel target size.
                RequestOptions options = new RequestOptions().override(250, 350);
                Glide.with(ctx)
                        .asBitmap()
                        .apply(options)
                        .load(suitData.thumbUrl)
                        .into(holder1.ivThumbnail);

                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = suitData.frameUrl;
                        // The local name is the text after the last slash, so x/frames/a1.png
                        // gives a1.png. A URL with no slash keeps its whole text, because
                        // lastIndexOf returns -1.
                        String fileName = url.substring(url.lastIndexOf('/') + 1);

                        // Frames are kept in the app's private files folder, so a frame downloaded
                        // once opens directly on later taps.
                        final File dir = new File(ctx.getFilesDir() + "/Frame/");

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        File file = new File(dir + "/" + fileName);
                        // Only existence is checked, so any file already at this path counts as a
                        // downloaded frame.
                        if (!file.exists()) {

                            DownSuit(holder1.downloadView, holder1.txt, holder1.progress_limit, url, fileName, String.valueOf(dir));

                        } else {
                            Intent intent = new Intent(ctx, FlipActivity.class);
                            intent.putExtra("path", dir + "/" + fileName);
                            AdManager.launchWithInterstitial(ctx, intent);
                        }

                    }
                });

                    break;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;

        // Ad and placeholder types inflate the same ad layout. Keeping them as separate view types
        // means RecyclerView pools their holders apart, and the bind step shows only one half of
        // that layout.
        switch (i) {

            case ITEM_VIEW_TYPE_ITEM:
                default:
                Log.e("onCreateViewHolder: ", "00000");
                View v1 = LayoutInflater.from(ctx).inflate(R.layout.item_img_large, viewGroup, false);
                holder = new ViewHolder(v1);
                break;

            case ITEM_VIEW_TYPE_GOOGLE_NATIVE_AD:
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ad_layout_google, viewGroup, false);

                holder = new GoogleMyViewHolder(itemView);
                break;

            case ITEM_VIEW_TYPE_PLACEHOLDER:
                View itemView2 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ad_layout_google, viewGroup, false);

                holder = new GoogleMyViewHolder(itemView2);
                break;
        }

        return holder;
    }

    /**
     * Holds one suit cell's thumbnail and its download overlay, with the percent text and the
     * progress bar.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumbnail;
        private RelativeLayout downloadView;
        private TextView txt;
        private ProgressBar progress_limit;

        public ViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            downloadView = itemView.findViewById(R.id.downloadView);
            txt = itemView.findViewById(R.id.txt);
            progress_limit = itemView.findViewById(R.id.progress_limit);
        }
    }

    /**
     * Holds the NativeAdView and the load_ad placeholder view from one ad layout, plus the card
     * and call-to-action button that receive the AdManager colors.
     */
    public class GoogleMyViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;
        private Button ad_call_to_action;
        private RelativeLayout load_ad;
        private CardView card;


        public GoogleMyViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
            ad_call_to_action = itemView.findViewById(R.id.ad_call_to_action);
            load_ad = itemView.findViewById(R.id.load_ad);
            card = itemView.findViewById(R.id.card);
        }

        public NativeAdView getAdView() {
            return adView;
        }
    }


    public interface ClickHandler {

    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad, and calls setNativeAd
     * last, after the assets are in place.
     */
    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);

        // Media content is set only when the layout provides an ad_media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // The registered views are cast below, so ad_headline and ad_body must be TextViews,
        // ad_call_to_action a Button and ad_app_icon an ImageView.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // An ad without an icon hides the icon view, and the else branch shows it again, so a
        // recycled cell never keeps a previous ad's visibility.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);


    }

}
