/*
 * Shows a scrolling list that mixes photo folders with native ads, choosing each row's kind from
 * the runtime class of its list element. Any other element becomes a folder row. getItemViewType
 * maps the element's class to a type number; onCreateViewHolder inflates a layout for that number;
 * onBindViewHolder casts both the holder and the element back to the matching classes. Folder rows
 * load their cover with Glide and report taps through ItemClickListener. TopOn rows go through
 * showNativeAd, which shares the nativeAd and anyThinkNativeAdView fields across every bind. Ad
 * colours come from AdManager's static colour strings.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import com.bumptech.glide.request.target.Target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdManager;
import app.ads.FolderItem;
import app.ads.TopOnNativeRender;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class LoadPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public View view;
    public ItemClickListener listener;
    /**
     * Set to the tapped folder row's position, starting at 0; it counts every entry in the mixed
     * list, including ads.
     */
    public int selectedPosition = 0;
    /**
     * The most recent TopOn ad taken from an ATNative. It outlives a single bind, so a later bind
     * whose ATNative has no fresh ad renders this same ad again.
     */
    public NativeAd nativeAd;

    /**
     * The view a TopOn ad is rendered into. showNativeAd creates it and sets it back to null after
     * rendering, so each bind gets a new view.
     */
    public ATNativeAdView anyThinkNativeAdView;
    public Context context;
    /**
     * Elements of mixed classes, and each element's class picks its row type. The adapter keeps
     * the caller's list reference as given.
     */
    public List<Object> list = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Becomes true the first time showNativeAd gets a fresh ad; nothing in this class resets it.
     */
    public boolean loadnative = false;

    public LoadPicAdapter(Context context, List<Object> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.listener = itemClickListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps in a new backing list and rebinds all visible rows, so visible TopOn rows run
     * showNativeAd again.
     */
    public void UpdateLoadPicAdapter(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Includes ad and placeholder entries, so every position here and in the click callback
        // indexes the mixed list, not the folders alone.
        return list.size();
    }

    // 3: AdMob native ad, 5: TopOn native ad, 4: ad placeholder, 1: folder item
    @Override
    public int getItemViewType(int position) {
        // A null element passes none of the instanceof checks and falls to type 1. The FolderItem
        // cast of null succeeds, and the item != null check then leaves the row unfilled.
        Object object = list.get(position);
        if (object instanceof com.google.android.gms.ads.nativead.NativeAd) {
            return 3;
        } else if (object instanceof ATNative) {
            return 5;
        } else if (object instanceof Integer) {
            return 4;
        } else {
            Log.e("onBiddddddd: ", "111111  ");
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each case casts the holder to the class onCreateViewHolder made for the same type
        // number, so the two switches must stay in step or the casts throw.
        switch (getItemViewType(position)) {
            case 1:
                Log.e("onBindViewHolder: ", "dddddddddd");
                ViewHolder viewHolder = (ViewHolder) holder;
                FolderItem item = (FolderItem) list.get(position);
                if (item != null) {
                    try {
                        // A null bucket name shows as "Internal Storage"; a count of 12 shows as
                        // "12 Images".
                        viewHolder.imgname.setText(item.getBucketName() != null ? item.getBucketName() : "Internal Storage");
                        viewHolder.imgname_pic.setText(item.getImageCount() + " Images");

                        RequestOptions myOptions = new RequestOptions();
                        myOptions.centerCrop();
                        myOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

                        // asBitmap makes the listener receive a Bitmap. Both callbacks return
                        // false, so Glide still sets the bitmap on the view or runs its own
                        // failure handling.
                        com.bumptech.glide.Glide.with(context).asBitmap()
                                .load(item.getCoverPath())
                                .apply(myOptions)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        // The white background is set only after a successful
                                        // load. On failure the view keeps whatever background it
                                        // already had.
                                        viewHolder.ion.setBackgroundColor(Color.WHITE);
                                        return false;
                                    }
                                }).into(viewHolder.ion);

                        // The lambda keeps the position from bind time. The notifyDataSetChanged
                        // after each tap rebinds every row, which installs new listeners with
                        // current positions.
                        viewHolder.itemView.setOnClickListener(v -> {
                            selectedPosition = position;
                            if (listener != null) {
                                listener.onItemClick(v, position);
                            }
                            notifyDataSetChanged();
                        });

                    } catch (Exception ignored) {
                    }
                }
                break;

            case 3:
                Log.e("onBindViewHolder: ", "cccccccc");
                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) list.get(position);
                GoogleMyViewHolder holder1 = (GoogleMyViewHolder) holder;
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // AdManager's colour strings must use a form it accepts, such as "#RRGGBB".
                holder1.doneload.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));
                holder1.card.setCardBackgroundColor(Color.parseColor(AdManager.accentColor));
                holder1.ad_call_to_action.setTextColor(Color.parseColor(AdManager.textColor));
                // Types 3 and 4 share this layout: a loaded ad shows the ad view and hides the
                // placeholder, and type 4 does the reverse.
                holder1.doneload.setVisibility(View.VISIBLE);
                holder1.load_ad.setVisibility(View.GONE);
                populateUnifiedNativeAdView(nativeAd, holder1.getAdView());
                break;

            case 4:
                Log.e("onBindViewHolder: ", "bbbbbb");
                GoogleMyViewHolder holder2 = (GoogleMyViewHolder) holder;
                holder2.doneload.setVisibility(View.GONE);
                holder2.load_ad.setVisibility(View.VISIBLE);
                holder2.load_ad.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));
                break;

            case 5:
                Log.e("onBindViewHolder: ", "aaaaaaaaa");
                TopOnHolder topOnHolder = (TopOnHolder) holder;
                ATNative atNative = (ATNative) list.get(position);
                // Passes the size name "list" through to TopOnNativeRender, along with the row's
                // own container.
                showNativeAd(context, topOnHolder.topon_ad, "list", atNative);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 3:
                // Both ad types inflate the same layout because it holds the ad view and the
                // placeholder; binding decides which one is visible.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mbridge_reward_endcard, parent, false);
                return new GoogleMyViewHolder(view);

            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mbridge_reward_endcard, parent, false);
                return new GoogleMyViewHolder(view);

            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
                return new ViewHolder(view);

            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.topon_slider_ads_view, parent, false);
                return new TopOnHolder(view);
        }
        // Any type number not handled above gets a folder row.
        view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one folder row: ion receives the cover bitmap, imgname the bucket name and imgname_pic
     * the image count text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ion;
        public TextView imgname;
        public TextView imgname_pic;

        public ViewHolder(View view) {
            super(view);
            ion = view.findViewById(R.id.thumbnail);
            imgname = view.findViewById(R.id.tvname);
            imgname_pic = view.findViewById(R.id.tvpics);
        }
    }

    /**
     * Holds an AdMob row: doneload is the NativeAdView filled by populateUnifiedNativeAdView,
     * load_ad is the placeholder shown before an ad arrives, and card takes the accent colour.
     */
    public class GoogleMyViewHolder extends RecyclerView.ViewHolder {
        private TextView ad_call_to_action;
        private NativeAdView doneload;
        private RelativeLayout load_ad;
        private CardView card;

        public GoogleMyViewHolder(View v) {
            super(v);
            card = v.findViewById(R.id.adcard);
            this.ad_call_to_action = v.findViewById(R.id.ad_call_to_action);
            this.doneload = v.findViewById(R.id.tel_ad);
            this.load_ad = v.findViewById(R.id.load_ad);
        }

        public NativeAdView getAdView() {
            return this.doneload;
        }
    }

    /**
     * Receives the tapped row view and its position in the mixed list, ads included.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Registers the headline, body, call-to-action and icon views on the NativeAdView, fills them
     * from the ad, and calls setNativeAd last so the ad is attached to views that are already
     * registered. The casts require those layout ids to be TextView and ImageView.
     */
    public void populateUnifiedNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // An ad without an icon hides the icon view. A recycled row that showed an icon earlier is
        // made visible again in the else branch.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    public class TopOnHolder extends RecyclerView.ViewHolder {
        private RelativeLayout topon_ad;

        public TopOnHolder(View v) {
            super(v);
            this.topon_ad = v.findViewById(R.id.topon_ad);
        }
    }


    /**
     * Renders a TopOn ad into the row's container. It returns early when there is no ATNative, or
     * when neither a fresh ad nor a stored one exists. Otherwise it places a new ATNativeAdView in
     * the container, attaches listeners, renders and prepares the ad, and then drops the view
     * reference.
     */
    public void showNativeAd(Context context, final RelativeLayout ad_container, String size, ATNative atNative) {
        Log.e("showNhjkativeAd: ", "aaaaaaa");
        if (atNative == null) {
            return;
        }

        // Each bind takes a fresh TopOn ad; the last one is reused only when none is left
        NativeAd freshAd = atNative.getNativeAd();
        if (freshAd != null) {
            Log.e("onNativeAdLoaded: ", "xxxxxxxx");
            nativeAd = freshAd;
            loadnative = true;
        }

        if (nativeAd != null) {
            Log.e("onNativeAdLoaded: ", "hhhhhhhhh");
            Log.e("showNhjkativeAd: ", "bbbb");

            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(context);
            }
            if (anyThinkNativeAdView != null) {
                anyThinkNativeAdView.removeAllViews();
                // The field is null before every call and after every render, so the view here is
                // always new and has no parent. The container is therefore emptied and refilled on
                // every bind.
                if (anyThinkNativeAdView.getParent() == null) {
                    int width = AdManager.screenWidth;
                    // The ad area is AdManager.screenWidth wide and 88 dp tall, converted to
                    // pixels by AdManager.
                    int height = AdManager.dpToPixels(88.0F, context);
                    Log.e("onNativeAdLoaded: ", "tttttttttt");
                    // Emptying the container removes the ad view left by an earlier bind of this
                    // recycled holder.
                    ad_container.removeAllViews();
                    ad_container.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(width, height));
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

            // The close button detaches the ad view from its container, leaving that row empty
            // until the next bind.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    Log.e("aaaaa list", "native ad onAdCloseButtonClick");
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });

            TopOnNativeRender nativeAdConfig = new TopOnNativeRender(context, size);
            // Rendering fills the view first; prepare then registers the click views that the same
            // render config supplies.
            nativeAd.renderAdView(anyThinkNativeAdView, nativeAdConfig);
            nativeAd.prepare(anyThinkNativeAdView, nativeAdConfig.getClickViews(), null);
            // Dropping the reference makes the next bind create a fresh view instead of moving
            // this one out of its row.
            anyThinkNativeAdView = null;
        }
    }

}
