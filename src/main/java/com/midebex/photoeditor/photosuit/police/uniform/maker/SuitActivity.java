/*
 * Shows a two-column grid of suit frames for the chosen type and category. The frames are fetched
 * with a Volley POST, and each entry in the JSON reply becomes a SuitData in postList. After
 * parsing, the list is shuffled and handed to SuitAdapter, which holds the same list object, so
 * later edits to postList reach the grid once the adapter is told to redraw. When no Max small
 * native id is set, addAdPlaceholders puts Integer 0 slots into the list and loadNativeAds then
 * overwrites those slots with AdMob native ads at the same stride; otherwise a separate Max native
 * view is shown instead. Ad rows span both columns and suit cells span one.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.SuitData;
import app.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuitActivity extends Activity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView txtCategory;
    /**
     * suitType selects which of the four suit endpoints is requested; catId is sent as the
     * category parameter.
     */
    public String suitType, catId;
    public SuitAdapter adapter;

    public AdLoader adLoader;
    /**
     * Last AdMob native ad delivered. loadNativeAds also treats a non-null value as a sign that
     * ads are already loaded and skips a new request.
     */
    public NativeAd nativeAd;
    /**
     * Every native ad the loader delivered, in arrival order; ad slots are filled by cycling
     * through this list.
     */
    public ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Mixed grid contents: SuitData suits, Integer 0 ad placeholders and NativeAd objects, told
     * apart by SuitAdapter.getItemViewType.
     */
    public ArrayList<Object> postList = new ArrayList<>();


    // Inserts an ad placeholder at the start and then before every six suits
    public void addAdPlaceholders() {
        // Starting at 8 forces a slot at index 0. Each insert resets the count to 1, and every
        // index then adds one, so the next slots come at 7, 14 and so on. The loop reads
        // postList.size() on each pass, so it covers the entries it adds. For 13 suits the list
        // becomes slot, six suits, slot, six suits, slot, one suit. An empty list gets no slot.
        int count = 8;

        for (int index = 0; index < postList.size(); index++) {
            if (count == 8) {
                postList.add(index, 0);
                count = 1;
            }
            count++;

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        setContentView(R.layout.activity_suit);
        // The type is read from StartActivity's static Type field rather than from the intent.
        suitType = StartActivity.Type;
        catId = getIntent().getStringExtra("Cat_id");

        recyclerView = findViewById(R.id.recyclerView);
        txtCategory = findViewById(R.id.txtCategory);

        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is hidden once a response has been parsed, or with a message when the
        // request or the parsing fails.
        loadSuits();
        txtCategory.setText("Select Suit");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public final void loadSuits() {

        String url = "";
        // Only these four type values select an endpoint from AdManager.
        if (suitType.equals("men")) {
            url = AdManager.policeSuitUrl;
        } else if (suitType.equals("women")) {
            url = AdManager.womenSuitUrl;
        } else if (suitType.equals("child")) {
            url = AdManager.childSuitUrl;
        } else if (suitType.equals("army")) {
            url = AdManager.armySuitUrl;
        }

        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The reply must be a JSON object with a data array, and each element must
                    // have id, fname, thumb and frame.
                    JSONArray array = object.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        SuitData eventListData = new SuitData();
                        JSONObject jsonObject = array.getJSONObject(i);
                        // getString throws when a key is missing. The catch below then skips the
                        // rest of setup, so no adapter is attached, and tells the user.
                        eventListData.id = jsonObject.getString("id");
                        eventListData.name = jsonObject.getString("fname");

                        eventListData.thumbUrl = jsonObject.getString("thumb");
                        eventListData.frameUrl = jsonObject.getString("frame");
                        postList.add(eventListData);
                    }

                    SuitActivity.this.progressBar.setVisibility(View.GONE);
                    // Shuffling happens before placeholders are inserted, so suit order changes on
                    // every load while ad slots keep fixed positions.
                    Collections.shuffle(postList);
                    // The adapter keeps postList itself rather than a copy, so placeholders added
                    // below show up in it. The adapter must exist before loadNativeAds, which calls
                    // UpdateSuitAdapter on it.
                    adapter = new SuitAdapter(SuitActivity.this, postList);


                    // An empty Max small id takes the in-grid AdMob path. Placeholders must be in
                    // the list before loadNativeAds runs, because its fill loop overwrites entries
                    // at the same 0, 7, 14 stride whatever those entries hold.
                    if (AdManager.maxNativeSmallId.equals("")) {
                        addAdPlaceholders();
                        loadNativeAds();
                        findViewById(R.id.smallNativeAd).setVisibility(View.GONE);
                    } else {
                        // No placeholders are inserted on this path, so the grid holds only suits
                        // and the Max ad sits in the separate smallNativeAd view.
                        findViewById(R.id.smallNativeAd).setVisibility(View.VISIBLE);
                        AdManager.loadMaxNative(SuitActivity.this, findViewById(R.id.smallNativeAd), "small");
                    }


                    // Two columns: a suit takes one span, and any other view type, placeholder or
                    // native ad, takes both. With slots at 0, 7 and 14, the six suits between two
                    // slots fill exactly three rows.
                    GridLayoutManager layoutManager = new GridLayoutManager(SuitActivity.this, 2);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (adapter.getItemViewType(position)) {
                                case SuitAdapter.ITEM_VIEW_TYPE_ITEM:
                                    return 1;
                                default:
                                    return 2;
                            }
                        }
                    });

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);


                } catch (Exception e) {
                    // This also catches failures in the layout and adapter setup above, not only
                    // JSON errors.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SuitActivity.this, "Could not load the suits", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SuitActivity.this, "Could not load the suits", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                // For a POST, StringRequest sends these values as the form-encoded body; category
                // comes from the Cat_id extra.
                Map<String, String> params = new HashMap<>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("device", "1");
                params.put("category", catId);
                return params;
            }
        };


        // Each call builds a fresh request queue from the application context and adds the single
        // request to it.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }


    public final void loadNativeAds() {
        // A null nativeAd means no ad has been delivered yet, so a new batch is requested;
        // otherwise the ads already in nativeAds fill the slots again.
        if (nativeAd == null) {
            adLoader = new AdLoader.Builder(this, AdManager.admobNativeBigId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAdd) {
                            // This runs once per delivered ad. Only a callback that finds the
                            // loader no longer loading fills the slots, so the fill happens after
                            // the batch ends, using every ad received.
                            nativeAd = nativeAdd;
                            Log.e("loadNtiveThreee: ", "aaaaa");
                            nativeAds.add(nativeAdd);
                            if (!adLoader.isLoading()) {
                                if (nativeAds != null && nativeAds.size() > 0) {
                                    Log.e("loadNtiveThreee: ", "bbbbbbb");

                                    // Put the loaded ads in turn into the ad slots
                                    int index = nativeAds.size() - 1;
                                    // Same stride as addAdPlaceholders, so set lands on positions
                                    // 0, 7, 14 and so on. placeholderIndex advances before each
                                    // use: with three ads (index 2) the slots get ads 1, 2, 0, 1
                                    // and onward, and with one ad every slot gets ad 0.
                                    int count = 8;
                                    int placeholderIndex = 0;
                                    for (int i = 0; i < postList.size(); i++) {
                                        if (count == 8) {
                                            if (placeholderIndex == index) {
                                                placeholderIndex = 0;
                                            } else {
                                                placeholderIndex++;
                                            }
                                            postList.set(i, nativeAds.get(placeholderIndex));
                                            count = 1;
                                        }
                                        count++;
                                    }

                                    // This passes the same list object the adapter already holds,
                                    // so the call mainly triggers a full redraw.
                                    SuitActivity.this.adapter.UpdateSuitAdapter(postList);
                                }
                            }
                        }
                    })

                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {

                            super.onAdFailedToLoad(adError);
                            Log.e("loadNtiveThreee: ", "cccccccc");
                            // When the batch ends with a failure, the slots are still filled with
                            // whatever ads arrived earlier; if none arrived, the placeholders stay
                            // in the grid.
                            if (!adLoader.isLoading()) {
                                if (nativeAds != null && nativeAds.size() > 0) {
                                    Log.e("loadNtiveThreee: ", "ddddddddd");

                                    int index = nativeAds.size() - 1;
                                    int placeholderCount = 8;
                                    int placeholderIndex = 0;
                                    for (int i = 0; i < postList.size(); i++) {
                                        if (placeholderCount == 8) {
                                            if (placeholderIndex == index) {
                                                placeholderIndex = 0;
                                            } else {
                                                placeholderIndex++;
                                            }
                                            postList.set(i, nativeAds.get(placeholderIndex));
                                            placeholderCount = 1;
                                        }
                                        placeholderCount++;
                                    }

                                    SuitActivity.this.adapter.UpdateSuitAdapter(postList);
                                }
                            }
                        }
                    })
                    .build();

            // Requests up to three native ads in one batch.
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        } else {
            // Reuse path: refills the current slots from the stored ads without a new ad request.
            if (nativeAds != null && nativeAds.size() > 0) {
                Log.e("loadNtiveThreee: ", "eeeeeeeee");

                int index = nativeAds.size() - 1;
                int placeholderCount = 8;
                int placeholderIndex = 0;
                for (int i = 0; i < postList.size(); i++) {
                    if (placeholderCount == 8) {
                        if (placeholderIndex == index) {
                            placeholderIndex = 0;
                        } else {
                            placeholderIndex++;
                        }
                        postList.set(i, nativeAds.get(placeholderIndex));
                        placeholderCount = 1;
                    }
                    placeholderCount++;
                }

                SuitActivity.this.adapter.UpdateSuitAdapter(postList);
            }
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Counts this back navigation in the shared AdManager.interstitialCount after the screen
        // finishes.
        AdManager.interstitialCount++;
    }
}
