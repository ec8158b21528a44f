/*
 * Binds one mixed list to three kinds of row: suit thumbnails loaded with Glide, AdMob native ads,
 * and loading placeholders for ads not yet delivered. getItemViewType picks the kind from each
 * entry's runtime class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the entry and the holder to match. The list is the caller's own object, so rows added or
 * replaced in it appear once UpdateSuitCatAdapter notifies. Ad rows and placeholder rows share one
 * layout and switch between the ad view and the loading view.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdManager;
import app.ads.SuitData;

import java.util.ArrayList;

/**
 * Row kinds come from the classes of the entries, so every entry must be a NativeAd, an Integer or
 * a SuitData.
 */
public class SuitCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list rather than a copy, so both sides see
     * the same entries.
     */
    private ArrayList<Object> items = new ArrayList<>();
    public interface OnCatClickListener {
        void onItemClick(int position);
    }

    public OnCatClickListener clickListener;
    public Activity ctx;

    public SuitCatAdapter(Activity ctx, ArrayList<Object> items, OnCatClickListener clickListener) {
        this.ctx = ctx;
        this.items = items;
        this.clickListener = clickListener;
    }


    /**
     * Swaps in the given list and rebinds every row, since nothing records which entries changed.
     */
    public void UpdateSuitCatAdapter(ArrayList<Object> listData) {
        items = listData;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    // 3 = loaded native ad, 4 = ad placeholder, 1 = suit category
    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a NativeAd nor an Integer counts as a suit row and is later
        // cast to SuitData.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof NativeAd) {
            return 3;
        } else if (recyclerViewItem instanceof Integer) {
            return 4;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ViewHolder viewHolderCat = (ViewHolder) holder;
                SuitData category = (SuitData) items.get(position);
                Glide.with(ctx).load(category.thumb).into(viewHolderCat.ivThumbnail);
                // The listener receives the position captured when this row was bound.
                viewHolderCat.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 3:
                NativeAd recyclerViewNativeItem = (NativeAd) items.get(position);
                GoogleMyViewHolder googleMyViewHolder1 = (GoogleMyViewHolder) holder;
                // Colors come from strings in AdManager and must be in a form Color.parseColor
                // accepts, or binding throws.
                googleMyViewHolder1.adView.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));
                googleMyViewHolder1.card.setCardBackgroundColor(Color.parseColor(AdManager.accentColor));
                googleMyViewHolder1.ad_call_to_action.setTextColor(Color.parseColor(AdManager.textColor));
                // A holder bound as an ad shows the ad view and hides the loading view.
                googleMyViewHolder1.getAdView().setVisibility(View.VISIBLE);
                googleMyViewHolder1.load_ad.setVisibility(View.GONE);
                showNativeBanner(recyclerViewNativeItem, googleMyViewHolder1.getAdView());
                break;
            case 4:
                GoogleMyViewHolder googleMyViewHolder = (GoogleMyViewHolder) holder;
                // The reverse of the ad case: only the loading view shows until an ad replaces
                // this entry.
                googleMyViewHolder.getAdView().setVisibility(View.GONE);
                googleMyViewHolder.load_ad.setVisibility(View.VISIBLE);
                googleMyViewHolder.load_ad.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        switch (viewType) {
            // Types 3 and 4 inflate the same layout. RecyclerView keeps holders apart by view
            // type, and binding only flips which child is visible.
            case 3:
                View recyclerViewNativeItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_native_item, parent, false);
                return new GoogleMyViewHolder(recyclerViewNativeItem);
            case 4:
                View recyclerViewAdplaceholder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_native_item, parent, false);
                return new GoogleMyViewHolder(recyclerViewAdplaceholder);
            default:
                // Suit rows are inflated through the activity rather than the parent's context.
                View layoutView = LayoutInflater.from(ctx).inflate(R.layout.adapter_suit_cat, parent, false);
                return new ViewHolder(layoutView);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumbnail;

        public ViewHolder(final View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
        }
    }

    public class GoogleMyViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;
        private RelativeLayout load_ad;
        private CardView card;
        private Button ad_call_to_action;

        public GoogleMyViewHolder(final View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.nativeAdView_banner);
            ad_call_to_action = itemView.findViewById(R.id.ad_call_to_action);
            load_ad = itemView.findViewById(R.id.load_ad);
            card = itemView.findViewById(R.id.card);
        }

        public NativeAdView getAdView() {
            return adView;
        }
    }

    public void showNativeBanner(NativeAd nativeAd, NativeAdView adView) {
        // The media, headline, body and call-to-action views are registered on the NativeAdView
        // and filled before the ad is attached.
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView advertiser = adView.findViewById(R.id.ad_advertiser);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Called last, so the ad is attached only after its asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }

}
