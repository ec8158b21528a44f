/*
 * Feeds a RecyclerView from one mixed list in which photos and ads sit together, choosing each
 * row's kind from the item's class. Google native ads fill a native ad layout, and Integer items
 * show that same layout as an empty placeholder. ATNative items render a TopOn ad through
 * showNativeAd, and everything else is bound as a PhotoItem thumbnail whose taps go to the
 * OnAdItemClickListener. TopOn rendering shares a static ATNativeAdView slot and the last TopOn
 * NativeAd between binds. updateData swaps in a copy of a new list.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdManager;
import app.ads.TopOnNativeRender;
import app.ads.PhotoItem;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

/**
 * Adapter to create display pictures in the main list.
 */

public class LoadGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each item is a Google NativeAd, an ATNative, an Integer placeholder or a PhotoItem. The
     * constructor stores the caller's list itself, while updateData replaces it with a copy.
     */
    public List<Object> list = new ArrayList<>();
    public int pos = -1;
    public int ii = 0;
    public Activity context;
    public OnAdItemClickListener listener;
    public LayoutInflater inflater;
    public View view;



    public LoadGalleryAdapter(Activity context, List<Object> originalData, OnAdItemClickListener listener) {

        this.context = context;
        list = originalData;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    public interface OnAdItemClickListener {
        void onAdItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order. The codes returned here are the ones onCreateViewHolder and
        // onBindViewHolder switch on, so the three must agree.
        Object item = list.get(position);

        if (item instanceof com.google.android.gms.ads.nativead.NativeAd)
            return 3;
        else if (item instanceof ATNative)
            return 5;
        else if (item instanceof Integer) {
            return 4;
        } else {

            // Any other class maps to 1, and onBindViewHolder casts it to PhotoItem, so the list
            // must hold only the four kinds above.
            return 1;
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 4:

                // The Integer's value is never read; the item only reserves a row. The ad view is
                // hidden and the loading background is shown in AdManager's background colour.
                GoogleMyViewHolder placeholderHolder = (GoogleMyViewHolder) holder;
                placeholderHolder.adView.setVisibility(View.GONE);
                placeholderHolder.load_ad.setVisibility(View.VISIBLE);
                placeholderHolder.load_ad.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));

                break;
            case 3:

                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) list.get(position);
                GoogleMyViewHolder adHolder = (GoogleMyViewHolder) holder;
                adHolder.adView.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));
                adHolder.card.setCardBackgroundColor(Color.parseColor(AdManager.accentColor));
                adHolder.ad_call_to_action.setTextColor(Color.parseColor(AdManager.textColor));
                // Holders of this type are shared with placeholders, so both visibilities are set
                // again on every bind.
                adHolder.adView.setVisibility(View.VISIBLE);
                adHolder.load_ad.setVisibility(View.GONE);

                populateUnifiedNativeAdView(nativeAd, adHolder.getAdView());
                break;
            case 5:

                final TopOnHolder topOnHolder = (TopOnHolder) holder;
                ATNative atNative = (ATNative) list.get(position);
                // The container is filled by showNativeAd, which takes the next ad from this
                // ATNative.
                showNativeAd(context, topOnHolder.topon_ad,"big", atNative);

                break;
            case 1:
                final MyViewHolder myViewHolder = (MyViewHolder) holder;
                PhotoItem photoItemList = (PhotoItem) list.get(position);
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Photos have no duration, so this strip stays hidden.
                myViewHolder.linduration.setVisibility(View.GONE);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width_screen = displayMetrics.widthPixels;

                // Sizes the card from the screen width. On a 1080-pixel-wide screen the width is
                // (int)(1080 / 3.1) = 348 and the height is 1080 / 3 = 360.
                myViewHolder.card_show.getLayoutParams().width = (int) (width_screen / 3.1);
                myViewHolder.card_show.getLayoutParams().height = width_screen / 3;
                Glide.with(context).asBitmap().load(photoItemList.getPath()).apply(options)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            // Turns the thumbnail background white once the bitmap is ready. Both
                            // callbacks return false, so Glide still handles the result itself.
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                myViewHolder.img_view.setBackgroundColor(Color.WHITE);
                                return false;
                            }
                        }).into(myViewHolder.img_view);

                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {

                            // Passes the clicked view and the position captured at bind time.
                            listener.onAdItemClick(v, position);
                        }
                    }
                });

                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Types 3 and 4 share the Google native layout and holder, so a placeholder takes the same
        // shape as the ad it stands for. Type 5 gets the TopOn container, and every other code,
        // including 1, gets the photo row.
        switch (viewType) {
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_anythink_unifiedownpaint, parent, false);
                return new GoogleMyViewHolder(view);

            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_anythink_unifiedownpaint, parent, false);
                return new GoogleMyViewHolder(view);

            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.topon_native_ad1_item, parent, false);
                return new TopOnHolder(view);

            default:
                view = LayoutInflater.from(context).inflate(R.layout.newrow_paint_layout, parent, false);
                return new MyViewHolder(view);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_view;
        public RelativeLayout img_click;
        public CardView card_show;
        public LinearLayout linduration;
        public TextView txtr_count;

        public MyViewHolder(View view) {
            super(view);
            img_view = view.findViewById(R.id.imgr_thumbnail);
            img_click = view.findViewById(R.id.imgr_click);
            linduration = view.findViewById(R.id.linduration);
            card_show = view.findViewById(R.id.card_show);
            txtr_count = view.findViewById(R.id.txtr_count);

        }

    }

    /**
     * Last TopOn ad taken from an ATNative. showNativeAd falls back to it when getNativeAd returns
     * null, so one ad can be rendered in more than one row.
     */
    public NativeAd nativeAd;


    public class GoogleMyViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;
        private Button ad_call_to_action;
        private CardView card;
        private RelativeLayout load_ad;

        public GoogleMyViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.unified_ad_view);
            ad_call_to_action = view.findViewById(R.id.ad_call_to_action);
            load_ad = view.findViewById(R.id.bgRelative);
            card = view.findViewById(R.id.card_view);
        }

        public NativeAdView getAdView() {
            return adView;
        }
    }

    /**
     * Populates a {@link NativeAdView} object with data from a given
     * {@link com.google.android.gms.ads.nativead.NativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    public void populateUnifiedNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd,
                                            NativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // The media content is set only when the layout provides an ad_media view.
        if(adView.getMediaView() != null){
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon is optional in a native ad. Its visibility is set in both branches because
        // holders are recycled between ads.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, tying the ad to this view.
        adView.setNativeAd(nativeAd);
    }

    public class TopOnHolder extends RecyclerView.ViewHolder {
        public TopOnHolder(View view) {
            super(view);
            topon_ad = view.findViewById(R.id.native_ad_container);
        }

        private RelativeLayout topon_ad;
    }

    public boolean loadnative = false;

    /**
     * Renders a TopOn ad into the given container. It returns at once when atNative is null, and
     * does nothing when there is neither a fresh ad nor an earlier one.
     */
    public void showNativeAd(Context activity, RelativeLayout relativeLayout,String size , ATNative atNative) {
        Log.e("showNhjkativeAd: ","aaaaaaa");
        if (atNative == null) {
            return;
        }
        // Each bind takes a fresh TopOn ad; the last one is reused only when none is left
        NativeAd freshAd = atNative.getNativeAd();
        if (freshAd != null) {
            Log.e("onNativeAdLoaded: ","xxxxxxxx");

            nativeAd = freshAd;
            loadnative = true;

        }
        if (nativeAd != null) {
            Log.e("onNativeAdLoaded: ","hhhhhhhhh");

            Log.e("showNhjkativeAd: ","bbbb");
            // The static field is null on entry, so a new ATNativeAdView is made on each call.
            // Having no parent yet, it is added to the emptied container, AdManager.screenWidth
            // pixels wide and 300 dp tall as converted by AdManager.dpToPixels.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(activity);
            }
            if (anyThinkNativeAdView != null) {
                anyThinkNativeAdView.removeAllViews();
                if (anyThinkNativeAdView.getParent() == null) {
                    int adWidthPx =  AdManager.screenWidth;
                    int adHeightPx = AdManager.dpToPixels(300.0F,activity);
                    Log.e("onNativeAdLoaded: ","tttttttttt");
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(adWidthPx, adHeightPx));

                }
            }
            nativeAd.setNativeEventListener(new ATNativeEventListener() {

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {

                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.e("aaaaa list", "native ad onAdClicked:" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.e("aaaaa list", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.e("aaaaa list", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.e("aaaaa list", "native ad onAdVideoProgress:" + progress);
                }
            });
            // The close button removes the ad view from whatever parent holds it, leaving the
            // row's container empty.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    Log.e("aaaaa list", "native ad onAdCloseButtonClick");
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
            // The size string goes to TopOnNativeRender. The ad is rendered into the view, then
            // prepared with that renderer's click views.
            TopOnNativeRender adViewBinder = new TopOnNativeRender(activity, size);
            nativeAd.renderAdView(anyThinkNativeAdView, adViewBinder);
            nativeAd.prepare(anyThinkNativeAdView, adViewBinder.getClickViews(), null);
            // Clearing the reference makes the next call build a fresh view, so a view already
            // placed in one row is never moved into another.
            anyThinkNativeAdView = null;
        }
    }

    /**
     * Static, so it is shared by every adapter instance. It is non-null only while showNativeAd is
     * running.
     */
    public static ATNativeAdView anyThinkNativeAdView=null;

    /**
     * Copies the items into a new list, so later changes to the caller's list do not reach the
     * adapter until updateData is called again. Every row is then redrawn.
     */
    public void updateData(List<Object> items) {
        this.list = new ArrayList<>();
        this.list.addAll(items);
        notifyDataSetChanged();
    }
}
