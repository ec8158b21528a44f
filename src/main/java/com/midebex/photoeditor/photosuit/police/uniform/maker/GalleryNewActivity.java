/*
 * Lets the user pick an image from the device's MediaStore. It first shows a folder list built
 * from image buckets, then a three-column grid of the chosen bucket's photos, and tapping a photo
 * opens MainActivity with that image's path. onCreate builds the folder list on the main thread; a
 * folder tap starts ImageLoadTask, whose onPostExecute hands the rows back through onDataLoaded.
 * When AdManager.maxNativeSmallId is empty, Integer 0 placeholder slots are spliced into the
 * shared folders and photos lists and later overwritten by a native ad, trying AdMob's big unit,
 * then TopOn, then AdMob's regular unit.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdManager;
import app.ads.DateSection;
import app.ads.DateUtils;
import app.ads.FolderItem;
import app.ads.GalleryCallback;
import app.ads.PhotoItem;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GalleryNewActivity extends Activity implements GalleryCallback {

    public RecyclerView folderList;
    public RecyclerView photoList;
    public LoadGalleryAdapter photoAdapter;
    public ImageView backButton;
    public TextView titleView;
    /**
     * Mixed-type list backing folderAdapter: FolderItem rows, Integer 0 placeholders, and, once an
     * ad loads, the NativeAd or ATNative that overwrote them. onCreate replaces it with the result
     * of queryFolders.
     */
    public List<Object> folders = new ArrayList();
    public ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Set once insertFolderPlaceholders has spliced slots in and never cleared here, so folder
     * placeholders are added at most once per activity; requestFolderAd does nothing until it is
     * true.
     */
    public boolean foldersAdInserted = false;
    /**
     * Grid counterpart of foldersAdInserted; onDataLoaded clears it for each newly loaded folder,
     * so each fresh photo list gets its own slots.
     */
    public boolean photosAdInserted = false;
    /**
     * Cached TopOn ad for the folder list; once created, later requestFolderTopOnAd calls place
     * this same object instead of requesting again.
     */
    public ATNative topOnFolderAd;
    /**
     * Backs photoAdapter: PhotoItem entries plus ad slots. onDataLoaded swaps in the LinkedList
     * built by ImageLoadTask.
     */
    public List<Object> photos = new ArrayList();
    public RelativeLayout progressLayout;

    /**
     * Bucket chosen in the folder list; the string form of Integer.MIN_VALUE means every image.
     * ImageLoadTask, as an inner class, reads and may write this field directly.
     */
    public String selectedBucketId;
    public LoadPicAdapter folderAdapter;

    /**
     * Builds the folder list: one synthetic "All Images" entry counting every image, then one
     * FolderItem per bucket met in a scan sorted newest first. All queries run on the caller's
     * thread, with one extra count query per newly added folder, so cost grows with the number of
     * buckets.
     */
    public static List<Object> queryFolders(Context context) {
        List<Object> folders = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {"bucket_id", "_data", "bucket_display_name"};
        FolderItem folderItem = new FolderItem();
        // The string of Integer.MIN_VALUE is the all-images sentinel that queryImages tests to
        // drop its bucket filter.
        folderItem.setBucketId(String.valueOf(Integer.MIN_VALUE));
        folderItem.setBucketName("All Images");
        // This first query only supplies the total count; with a null cursor or no rows the count
        // is not set.
        Cursor mCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, null);
        if (mCursor != null && mCursor.getCount() > 0) {
            folderItem.setImageCount(mCursor.getCount());
        }
        if (!(mCursor == null || mCursor.isClosed())) {
            mCursor.close();
        }
        folders.add(folderItem);
        Cursor cursor = null;
        try {
            // A failing query leaves cursor null, so the method then returns only the "All Images"
            // entry.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC");
        }catch (Exception ignored){

        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                FolderItem folderItemA = new FolderItem();
                String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                folderItemA.setBucketId(bucketId);
                folderItemA.setBucketName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // The first row under date_added DESC, the newest image overall, becomes the All
                // Images cover; later rows don't overwrite it.
                if (TextUtils.isEmpty(folderItem.getCoverPath())) {
                    folderItem.setCoverPath(path);
                }
                // contains uses FolderItem's equals, so whether several rows of one bucket merge
                // into one entry is decided there. The row that first adds a folder supplies its
                // cover, which under this sort is its newest image.
                if (!folders.contains(folderItemA)) {
                    // Separate query per new folder, used only to count that folder's images by
                    // bucket_id.
                    Cursor imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id" + "=?", new String[]{bucketId}, null);
                    if (imageCursor != null && imageCursor.getCount() > 0) {
                        folderItemA.setImageCount(imageCursor.getCount());
                    }
                    folderItemA.setCoverPath(path);
                    if (!(imageCursor == null || imageCursor.isClosed())) {
                        imageCursor.close();
                    }
                    folders.add(folderItemA);
                }
            } while (cursor.moveToNext());
        }
        if (!(cursor == null || cursor.isClosed())) {
            cursor.close();
        }
        return folders;
    }

    /**
     * Writes the fallback AdMob ad (regular unit) into the folder list at indices 0, 14, 28 and so
     * on. These are the indices where insertFolderPlaceholders put its placeholders, and a single
     * NativeAd object fills every slot.
     */
    private void placeFolderAdOnFail(NativeAd nativeAd) {
        Log.e("adLoadNativelist: ", "load google fail");
        // x starts at 15, so index 0 is hit at once; after the reset to 1 and the increment, x
        // reaches 15 again fourteen iterations later.
        int x = 15;
        for (int i = 0; i < folders.size(); i++) {
            if (x == 15) {
                folders.set(i, nativeAd);
                x = 1;
            }
            x++;

        }
        folderAdapter.UpdateLoadPicAdapter(folders);
    }

    /**
     * Photo-grid counterpart that writes the fallback ad into indices 3, 31, 59 and so on,
     * matching insertPhotoPlaceholders.
     */
    private void placePhotoAdOnFail(NativeAd nativeAd) {
        Log.e("adLoadNativelist: ", "load google fail");
        // Starting at 26 makes x reach 29 on the fourth iteration (i = 3), then every 28
        // iterations after each reset.
        int x = 26;
        for (int i = 0; i < photos.size(); i++) {

            if (x == 29) {
                photos.set(i, nativeAd);
                x = 1;
            }
            x++;

        }
        photoAdapter.updateData(photos);
    }

    /**
     * Success path of requestFolderAd: the big-unit AdMob ad overwrites the folder placeholder
     * indices (0, 14, 28, ...), and the adapter gets the updated list.
     */
    private void onFolderAdLoaded(NativeAd nativeAd) {
        Log.e("adLoadNativelist: ", "load google");
        int x = 15;
        for (int i = 0; i < folders.size(); i++) {

            if (x == 15) {
                folders.set(i, nativeAd);
                x = 1;
            }
            x++;

        }
        folderAdapter.UpdateLoadPicAdapter(folders);
    }

    /**
     * Success path of requestPhotoAd, using the same index cadence as placePhotoAdOnFail (3, 31,
     * 59, ...).
     */
    private void onPhotoAdLoaded(NativeAd nativeAd) {
        Log.e("adLoadNativelist: ", "load google");
        int x = 26;
        for (int i = 0; i < photos.size(); i++) {

            if (x == 29) {
                photos.set(i, nativeAd);
                x = 1;
            }
            x++;

        }
        photoAdapter.updateData(photos);

    }

    /**
     * Starts the folder ad chain, but only when the network is up and placeholders already exist,
     * so insertFolderPlaceholders must run first. On failure it moves to TopOn when a TopOn id is
     * configured, otherwise to the regular AdMob unit.
     */
    public final void requestFolderAd() {
        if (AdManager.isNetworkAvailable(this)&& foldersAdInserted) {
            AdLoader.Builder builder = new AdLoader.Builder(this, AdManager.admobNativeBigId);
            // The loader is kept in AdManager's static field, which every request in this class
            // overwrites, so the field holds whichever loader was built last.
            AdManager.nativeAdLoader = builder.forNativeAd(this::onFolderAdLoaded)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.e("adLoadNativelist: ", "fail google");
                            if (!AdManager.topOnNativeBigId.equals("")) {
                                Log.e("adLoadNativelist: ", "aaaa");
                                requestFolderTopOnAd();
                            } else {
                                requestFolderAdFallback();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                    }).build();
            AdManager.nativeAdLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Same chain for the photo grid, gated on photosAdInserted, so insertPhotoPlaceholders must
     * already have run for the current photo list.
     */
    public final void requestPhotoAd() {
        if (AdManager.isNetworkAvailable(this) && photosAdInserted) {
            AdLoader.Builder builder = new AdLoader.Builder(this, AdManager.admobNativeBigId);
            AdManager.nativeAdLoader = builder.forNativeAd(this::onPhotoAdLoaded)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.e("adLoadNativelist: ", "fail google");
                            if (!AdManager.topOnNativeBigId.equals("")) {
                                Log.e("adLoadNativelist: ", "aaaa");
                                requestPhotoTopOnAd();
                            } else {
                                requestPhotoAdFallback();
                            }

                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                    }).build();
            AdManager.nativeAdLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Called from ImageLoadTask.onPostExecute on the main thread. Only the flat photos list is
     * shown here, and the grid replaces the progress view.
     */
    @Override
    public void onDataLoaded(LinkedList<Object> rows,
                             HashMap<String, List<PhotoItem>> sections,
                             List<Object> photos) {
        this.photos = photos;
        // Cleared before insertion so each newly opened folder gets fresh placeholders, even if an
        // earlier folder already had them.
        photosAdInserted = false;
        photoList.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        // An empty MAX small-native id selects in-list ads; otherwise only the separate
        // adsNativeSmall view is shown and no slots are inserted.
        if (AdManager.maxNativeSmallId.equals("")) {
            insertPhotoPlaceholders();
            requestPhotoAd();
            findViewById(R.id.adsNativeSmall).setVisibility(View.GONE);
        } else {
            findViewById(R.id.adsNativeSmall).setVisibility(View.VISIBLE);
        }
        // A new manager is built on each load. View type 1 (a photo) takes one of the three
        // columns, and any other type (an ad slot) spans the full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GalleryNewActivity.this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoAdapter.getItemViewType(position) == 1 ? 1 : 3;
            }
        });
        photoList.setLayoutManager(gridLayoutManager);
        photoAdapter.updateData(this.photos);
    }

    // Inserts placeholder slots for native ads at regular intervals in the folder list.
    public void insertFolderPlaceholders() {
        // Skips when offline, so no empty slots appear without a chance of an ad, and when slots
        // were already added, so repeated calls don't stack them.
        if (!AdManager.isNetworkAvailable(this)|| foldersAdInserted){
            return;
        }
        foldersAdInserted=true;
        // Trace with 30 folders: i = 0 inserts a 0 (the list grows to 31) and x becomes 2. x
        // reaches 15 again at i = 14 and at i = 28, inserting a slot each time. So one slot
        // precedes each run of 13 folders, and the loop walks the growing list.
        int x = 15;
        for (int i = 0; i < folders.size(); i++) {
            if (x == 15) {
                folders.add(i, 0);
                x = 1;
            }
            x++;

        }
        folderAdapter.UpdateLoadPicAdapter(folders);
    }

    // Inserts placeholder slots for native ads at regular intervals in the photo grid.
    public void insertPhotoPlaceholders() {
        // Same guards as the folder version, using photosAdInserted.
        if (!AdManager.isNetworkAvailable(this)|| photosAdInserted){
            return;
        }
        photosAdInserted=true;
        // Starting at 26 leaves the first three photos, one full grid row, before the first slot
        // at index 3. After that, slots fall every 28 indices (31, 59, ...), so 27 photos, nine
        // rows, sit between full-width ad rows.
        int x = 29 - 3;
        for (int i = 0; i < photos.size(); i++) {
            if (x == 29) {
                photos.add(i, 0);
                x = 1;
            }
            x++;
        }
        photoAdapter.updateData(photos);
    }

    /**
     * Last step of the folder chain, using AdManager.admobNativeId. A failure here only logs, so
     * the Integer 0 placeholders stay in the list.
     */
    public final void requestFolderAdFallback() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdManager.admobNativeId);
        AdManager.nativeAdLoader = builder.forNativeAd(this::placeFolderAdOnFail)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("adLoadNativelist: ", "fail google fail");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                }).build();
        AdManager.nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Photo-grid counterpart of requestFolderAdFallback; a failure likewise only logs and leaves
     * the placeholders in photos.
     */
    public final void requestPhotoAdFallback() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdManager.admobNativeId);
        AdManager.nativeAdLoader = builder.forNativeAd(this::placePhotoAdOnFail)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("adLoadNativelist: ", "fail google fail");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                }).build();
        AdManager.nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * TopOn step of the folder chain. The first call creates and requests the ad, placing it on
     * load or falling back to the regular AdMob unit on failure. Later calls reuse the cached
     * object and place it at once without a new request.
     */
    public final void requestFolderTopOnAd() {
        if (topOnFolderAd == null) {
            topOnFolderAd = new ATNative(this, AdManager.topOnNativeBigId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.e("adLoadNativelist: ", "load topon");
                    int x = 15;
                    for (int i = 0; i < folders.size(); i++) {

                        if (x == 15) {
                            folders.set(i, topOnFolderAd);
                            x = 1;
                        }
                        x++;

                    }
                    folderAdapter.UpdateLoadPicAdapter(folders);

                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.e("adLoadNativelist: ", "fail topon");
                    requestFolderAdFallback();
                    Log.e("onNativeAdLoaded: ", "bbbbb " + adError.getFullErrorInfo());
                }

            });
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", AdManager.screenWidth);
            // Folder ads get an 88 dp height, converted to pixels; the width comes from
            // AdManager.screenWidth.
            localParams.put("key_height", AdManager.dpToPixelsFromActivity(88.0F, this));
            topOnFolderAd.setLocalExtra(localParams);
            topOnFolderAd.makeAdRequest();
        } else {
            int x = 15;
            for (int i = 0; i < folders.size(); i++) {

                if (x == 15) {
                    folders.set(i, topOnFolderAd);
                    x = 1;
                }
                x++;

            }
            folderAdapter.UpdateLoadPicAdapter(folders);
        }
    }

    /**
     * Cached TopOn ad for the photo grid, used the same way topOnFolderAd is for folders.
     */
    public ATNative topOnPhotoAd;

    /**
     * Photo-grid counterpart of requestFolderTopOnAd, writing into indices 3, 31, 59, ... of
     * photos.
     */
    public final void requestPhotoTopOnAd() {
        if (topOnPhotoAd == null) {
            topOnPhotoAd = new ATNative(this, AdManager.topOnNativeBigId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.e("adLoadNativelist: ", "load topon");
                    int x = 26;
                    for (int i = 0; i < photos.size(); i++) {
                        if (x == 29) {
                            photos.set(i, topOnPhotoAd);
                            x = 1;
                        }
                        x++;
                    }
                    photoAdapter.updateData(photos);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.e("adLoadNativelist: ", "fail topon");
                    requestPhotoAdFallback();
                    Log.e("onNativeAdLoaded: ", "bbbbb " + adError.getFullErrorInfo());

                }

            });
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", AdManager.screenWidth);
            // Photo ads ask for a 300 dp height against the screen width, taller than the 88 dp
            // folder ad.
            localParams.put("key_height", AdManager.dpToPixelsFromActivity(300.0F, this));
            topOnPhotoAd.setLocalExtra(localParams);
            topOnPhotoAd.makeAdRequest();
        } else {
            int x = 26;
            for (int i = 0; i < photos.size(); i++) {

                if (x == 29) {
                    photos.set(i, topOnPhotoAd);
                    x = 1;
                }
                x++;

            }
            photoAdapter.updateData(photos);
        }
    }

    /**
     * From the grid, back returns to the folder list instead of leaving. Otherwise the activity
     * closes and AdManager.interstitialCount goes up. While a folder is loading both lists are
     * hidden, so pressing back then leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (photoList.getVisibility() == View.VISIBLE) {
            folderList.setVisibility(View.VISIBLE);
            photoList.setVisibility(View.GONE);
            titleView.setText("Select Folder");
        } else {
            super.onBackPressed();
            AdManager.interstitialCount +=1;
        }
    }

    /**
     * Sets up the views and both adapters, then builds the folder list. runOnUiThread runs its
     * Runnable immediately when called on the main thread, so queryFolders and its per-folder
     * queries execute synchronously during onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_gallery_new);
        this.folderList = findViewById(R.id.folderList);
        this.photoList = findViewById(R.id.photoList);
        this.titleView = findViewById(R.id.tv_title);
        this.backButton = findViewById(R.id.btn_back);
        this.titleView.setText("Select Folder");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GalleryNewActivity.this.onBackPressed();
            }
        });
        this.progressLayout = findViewById(R.id.progress_layout);
        this.folderList.setVisibility(View.VISIBLE);
        // Starts on the folder list; the grid and progress view stay hidden until a folder is
        // tapped.
        this.photoList.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.folderList.setLayoutManager(linearLayoutManager);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        this.photoList.setLayoutManager(gridLayoutManager);
        // Tapping a photo opens MainActivity with the file path in the ImagePath extra, going
        // through AdManager.launchWithInterstitial.
        this.photoAdapter = new LoadGalleryAdapter(this, this.photos, new LoadGalleryAdapter.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(View view, int position) {
                // position indexes the activity's photos field, the same list the adapter was last
                // given.
                PhotoItem photoItem = (PhotoItem) photos.get(position);
                Log.e("onClickItem: ", "aa  " + photoItem.getPath());
                Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("ImagePath", photoItem.getPath());
                AdManager.launchWithInterstitial(GalleryNewActivity.this,intent);
            }
        });
        this.photoList.setAdapter(this.photoAdapter);
      runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reassigning folders replaces the empty initial list, so the folder adapter must
                // be built after this line.
                folders = GalleryNewActivity.queryFolders(getApplicationContext());
                folderAdapter = new LoadPicAdapter(getApplicationContext(), folders, new LoadPicAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Both lists hide and the progress view shows until onDataLoaded brings in
                        // the grid.
                        folderList.setVisibility(View.GONE);
                        photoList.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        FolderItem folderItem = (FolderItem) folders.get(position);
                        selectedBucketId = folderItem.getBucketId();
                        titleView.setText(""+folderItem.getBucketName());
                        // Each tap starts a fresh AsyncTask, which reads the selectedBucketId set
                        // just above.
                        new ImageLoadTask(getContentResolver(), GalleryNewActivity.this).execute();
                    }
                });
                // Same ad-mode switch as onDataLoaded. The MAX small native is loaded only here,
                // on the folder screen; onDataLoaded just keeps its view visible.
                if (AdManager.maxNativeSmallId.equals("")) {
                    insertFolderPlaceholders();
                    requestFolderAd();
                    findViewById(R.id.adsNativeSmall).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.adsNativeSmall).setVisibility(View.VISIBLE);
                    AdManager.loadMaxNative(GalleryNewActivity.this,findViewById(R.id.adsNativeSmall), "small");

                }
                // The adapter is attached last, after any placeholders have been spliced in.
                folderList.setAdapter(folderAdapter);
            }
        });
    }

   /**
    * Loads one bucket's images, or all of them, off the main thread. It turns each row into a
    * PhotoItem and puts a DateSection before each new day.
    */
   public class ImageLoadTask extends AsyncTask<String, String, String> {
        /**
         * Section headers interleaved with photos, in query order.
         */
        public final LinkedList<Object> rows = new LinkedList<>();
        /**
         * Photos only, without headers. This list becomes the activity's photos field through
         * onDataLoaded.
         */
        public final LinkedList<Object> photos = new LinkedList<>();
        public final HashMap<String, List<PhotoItem>> sections = new HashMap<>();
        public final ContentResolver resolver;
        public final GalleryCallback callback;

        public ImageLoadTask(ContentResolver resolver, GalleryCallback callback) {
            this.resolver = resolver;
            this.callback = callback;
        }


        /**
         * Rows arrive newest first by datetaken, so a day's photos are contiguous, and a header is
         * added only when the day key changes. Trace: photos on days A, A, B give rows header A,
         * photo, photo, header B, photo.
         */
        @Override
        public String doInBackground(String... params) {
            Cursor cursor = queryImages();
            List<PhotoItem> currentSectionData = new ArrayList<>();
            String currentSectionKey = null;
            int lastProcessedId = 0;

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // dateTaken is the datetaken column in epoch milliseconds. It drives both the
                    // day key and the section title.
                    long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"));
                    String dateKey = formatDate(dateTaken);

                    // The first row opens the first section.
                    if (currentSectionKey == null) {
                        addDateSection(dateTaken, dateKey);
                        currentSectionKey = dateKey;
                    }

                    // A key change closes the previous section and opens a new one.
                    if (!currentSectionKey.equals(dateKey)) {
                        addDateSection(dateTaken, dateKey);
                        if (!currentSectionData.isEmpty()) {
                            sections.put(currentSectionKey, currentSectionData);
                        }
                        currentSectionData = new ArrayList<>();
                        currentSectionKey = dateKey;
                    }

                    lastProcessedId++;
                    PhotoItem photoItem = createPhotoItem(cursor, currentSectionData, lastProcessedId);
                    rows.add(photoItem);
                    photos.add(photoItem);
                }
                cursor.close();
            }
            return null;
        }

        /**
         * Queries every image, or only the selected bucket, sorted by datetaken DESC so
         * doInBackground sees each day's photos together.
         */
        public final Cursor queryImages() {
            // A null bucket id is treated as the all-images sentinel and written back to the
            // activity's field.
            if (selectedBucketId == null) {
                selectedBucketId = String.valueOf(Integer.MIN_VALUE);
            }

            String[] projection = {"_data", "mime_type", "_data", "datetaken", "_size",
                    "width", "height", "_id", "title", "bucket_id", "bucket_display_name",
                    "date_added", "date_modified"};
            String selection = null;
            String[] selectionArgs = null;

            // Only a real bucket id adds a bound bucket_id=? filter; the sentinel keeps selection
            // null, covering the whole collection.
            if (!TextUtils.equals(selectedBucketId, String.valueOf(Integer.MIN_VALUE))) {
                selection = "bucket_id=?";
                selectionArgs = new String[]{selectedBucketId};
            }

            return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "datetaken DESC");
        }

        /**
         * The header goes into rows only, just before the photo that triggered it.
         */
        public final void addDateSection(long dateTaken, String dateKey) {
            DateSection section = new DateSection();
            section.setTitle(formatSectionTitle(dateTaken));
            section.setDateKey(dateKey);
            rows.add(section);
        }

        /**
         * Returns "Today" or "Yesterday" when the DateUtils checks accept the timestamp. Other
         * days use the pattern MMMM dd yyyy: full month name, two-digit day and four-digit year.
         */
        public final String formatSectionTitle(long dateTaken) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateTaken);

            if (DateUtils.isToday(dateTaken)) return "Today";
            if (DateUtils.isYesterday(dateTaken)) return "Yesterday";

            return DateFormat.format("MMMM dd yyyy", calendar).toString();

        }

        /**
         * Copies the cursor's current row into a PhotoItem, so the cursor must sit on a row. Width
         * and height are written as 0 rather than read from their columns.
         */
        @NonNull
        public final PhotoItem createPhotoItem(Cursor cursor, List<PhotoItem> sectionList, int lastProcessedId) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            photoItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            photoItem.setPath(cursor.getString(cursor.getColumnIndex("_data")));
            photoItem.setBucketId(cursor.getString(cursor.getColumnIndex("bucket_id")));
            photoItem.setBucketName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
            photoItem.setMimeType(cursor.getString(cursor.getColumnIndex("mime_type")));
            photoItem.setDateAdded(cursor.getLong(cursor.getColumnIndex("date_added")));
            photoItem.setDateModified(cursor.getLong(cursor.getColumnIndex("date_modified")));
            photoItem.setSize(cursor.getLong(cursor.getColumnIndex("_size")));
            photoItem.setWidth(0);
            photoItem.setHeight(0);
            return photoItem;
        }

        /**
         * Day key in dd-MM-yyyy with US formatting, in the default time zone. Two photos share a
         * section exactly when their timestamps fall on the same local calendar day.
         */
        public final String formatDate(long dateTaken) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            Date date = new Date(dateTaken);
            return sdf.format(date);
        }

        /**
         * Runs on the main thread after doInBackground and passes rows, sections and photos to the
         * callback, which here is the activity.
         */
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            callback.onDataLoaded(rows, sections, photos);
        }
    }

}
