/*
 * Fetches the suit categories for the category chosen on the start screen with a Volley POST,
 * parses the JSON reply into SuitData rows and hands the items list to a SuitCatAdapter. After
 * parsing, one of two paths runs: placeholders are inserted and up to three AdMob native ads are
 * requested to fill them, or a single MAX native ad is shown in a separate container. The activity
 * and the adapter hold the same list object. Placeholders inserted and ads set into items reach
 * the screen through the adapter's notify call, and loadNativeAds needs the adapter to exist
 * first. Tapping a suit row opens SuitActivity with that row's id, behind an interstitial.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import app.ads.AdManager;
import app.ads.SuitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the suit categories in a single column, with native ads mixed in at every seventh
 * row unless a MAX native id is set. items holds SuitData rows, Integer placeholders and NativeAd
 * rows together, and it is the same list object the adapter shows.
 */
public class SuitCatActivity extends Activity {
    /**
     * Created only once a reply parses; loadNativeAds calls into it, so that method must not run
     * before then.
     */
    public SuitCatAdapter adapter;
    public ArrayList<Object> items = new ArrayList<>();
    public String category;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Last ad the loader delivered; a non-null value makes loadNativeAds refill from nativeAds
     * instead of building a new loader.
     */
    public NativeAd nativeAd;
    /**
     * Every ad delivered so far, in arrival order; the fill loop cycles through it.
     */
    public ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Kept as a field so the load callbacks can ask whether more of the requested ads are still on
     * their way.
     */
    public AdLoader adLoader;

    // Reserves every seventh slot, starting at the top, for a native ad.
    public void insertAdPlaceholders() {
        // Starting at 8 makes the first pass insert at once. Trace with 8 suits: placeholders go
        // in at 0 and 7, giving 0, s1..s6, 0, s7, s8. The bound reads items.size() on each pass,
        // so inserted rows count toward later positions. An empty list gets no placeholder.
        int index = 8;
        for (int i = 0; i < items.size(); i++) {
            if (index == 8) {
                // The insert shifts the suit at i down one place, so the next pass meets it at i+1
                // and the stride of seven rows holds.
                items.add(i, 0);
                index = 1;
            }
            index = index + 1;
        }
    }

    public final void fetchSuitCats() {
        // Maps the category to its endpoint; any other value leaves the URL empty.
        String postUrl = category.equals("men") ? AdManager.policeSuitUrl
                : category.equals("women") ? AdManager.womenSuitUrl
                : category.equals("child") ? AdManager.childSuitUrl
                : category.equals("army") ? AdManager.armySuitUrl : "";
        // Volley delivers both listeners on the main thread, so they can change views directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, postUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply without "data", or an entry missing "id" or "thumb", throws into the
                    // catch below. The loader is then hidden with a message and no adapter is set,
                    // though entries parsed before the bad one stay in items.
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        SuitData data = new SuitData();
                        JSONObject entry = array.getJSONObject(i);
                        data.id = entry.getString("id");
                        data.thumb = entry.getString("thumb");
                        // Parsed rows are appended after anything already in items, in reply
                        // order.
                        items.add(data);
                    }
                    progressBar.setVisibility(View.GONE);
                    // The adapter gets the items list itself, so the placeholders inserted below
                    // appear without passing it a new list.
                    adapter = new SuitCatAdapter(SuitCatActivity.this, items, new SuitCatAdapter.OnCatClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position counts placeholder and ad rows as well, which matches
                            // items because both sides use one list. The adapter reports clicks
                            // only for suit rows, so the cast holds.
                            SuitData cls = (SuitData) items.get(position);
                            Intent intent = new Intent(SuitCatActivity.this, SuitActivity.class);
                            intent.putExtra("Cat_id", cls.id);
                            AdManager.launchWithInterstitial(SuitCatActivity.this, intent);
                        }

                    });
                    // An empty MAX id picks the inline AdMob path. Placeholders go in before
                    // setAdapter, so the first layout already has them, and the small container is
                    // hidden. Otherwise items keeps only suits and the MAX ad goes into the
                    // container.
                    if (AdManager.maxNativeSmallId.equals("")) {
                        insertAdPlaceholders();
                        loadNativeAds();
                        findViewById(R.id.nativeSmallContainer).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.nativeSmallContainer).setVisibility(View.VISIBLE);
                        AdManager.loadMaxNative(SuitCatActivity.this, findViewById(R.id.nativeSmallContainer), "small");
                    }
                    // A one-column grid, so each row spans the full width.
                    recyclerView.setLayoutManager(new GridLayoutManager(SuitCatActivity.this, 1));
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SuitCatActivity.this, "Could not load the suits", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SuitCatActivity.this, "Could not load the suits", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley sends these as the form body of the POST.
                params.put("appkey", "YOUR_APP_KEY");
                params.put("device", "1");
                return params;
            }
        };
        // A new request queue is built on every call, on the application context.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
    }

    // Fills the reserved slots with the loaded native ads, cycling through them.
    public final void loadNativeAds() {
        // The first call builds a loader for up to three ads. Once an ad has arrived, later calls
        // skip the loader and only refill the slots from the ads already held.
        if (nativeAd == null) {
            adLoader = new AdLoader.Builder(SuitCatActivity.this, AdManager.admobNativeBigId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            SuitCatActivity.this.nativeAd = nativeAd;
                            Log.e("loadNtiveThreee: ", "aaaaa");
                            nativeAds.add(nativeAd);
                            // The SDK calls this once for each ad. The slots are filled only after
                            // the last one, when the loader reports it is no longer loading.
                            if (!adLoader.isLoading()) {
                                if (nativeAds != null && nativeAds.size() > 0) {
                                    Log.e("loadNtiveThreee: ", "bbbbbbb");
                                    // adIndex steps forward before each use and wraps after size.
                                    // With three ads, slots 0, 7, 14 and 21 get ads 1, 2, 0 and 1;
                                    // with one ad, every slot gets ad 0.
                                    int size = nativeAds.size() - 1;
                                    // Same start and stride as insertAdPlaceholders, so it lands
                                    // on exactly the rows that got placeholders; set keeps the
                                    // list size unchanged.
                                    int index = 8, adIndex = 0;
                                    for (int i = 0; i < items.size(); i++) {
                                        if (index == 8) {
                                            if (adIndex == size) {
                                                adIndex = 0;
                                            } else {
                                                adIndex = adIndex + 1;
                                            }
                                            items.set(i, nativeAds.get(adIndex));
                                            index = 1;
                                        }
                                        index = index + 1;
                                    }
                                    // Hands back the same list; the adapter's notify rebinds every
                                    // row, so placeholders turn into ads.
                                    adapter.UpdateSuitCatAdapter(items);
                                }
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            Log.e("loadNtiveThreee: ", "cccccccc");
                            // A failure can be the last outcome of the batch, so the slots are
                            // filled here too from whatever did load. If nothing loaded, the
                            // placeholders stay and keep showing the loading view.
                            if (!adLoader.isLoading()) {
                                if (nativeAds != null && nativeAds.size() > 0) {
                                    Log.e("loadNtiveThreee: ", "ddddddddd");
                                    int size = nativeAds.size() - 1;
                                    int index = 8, adIndex = 0;
                                    for (int i = 0; i < items.size(); i++) {
                                        if (index == 8) {
                                            if (adIndex == size) {
                                                adIndex = 0;
                                            } else {
                                                adIndex = adIndex + 1;
                                            }
                                            items.set(i, nativeAds.get(adIndex));
                                            index = 1;
                                        }
                                        index = index + 1;
                                    }
                                    adapter.UpdateSuitCatAdapter(items);
                                }
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }
                    }).build();
            // Requests up to three ads in one batch; each success or failure arrives through the
            // listeners above.
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        } else {
            // Refills the slots from the held ads, with the same cycling order.
            if (nativeAds != null && nativeAds.size() > 0) {
                Log.e("loadNtiveThreee: ", "eeeeeeeee");
                int size = nativeAds.size() - 1;
                int index = 8, adIndex = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (index == 8) {
                        if (adIndex == size) {
                            adIndex = 0;
                        } else {
                            adIndex = adIndex + 1;
                        }
                        items.set(i, nativeAds.get(adIndex));
                        index = 1;
                    }
                    index = index + 1;
                }
                adapter.UpdateSuitCatAdapter(items);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Counted after the base class has handled the back press; the counter is shared through
        // AdManager.
        AdManager.interstitialCount = AdManager.interstitialCount + 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop on, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_police_suit_cat);
        // category, recyclerView and progressBar must be set before fetchSuitCats, because its
        // callbacks read all three.
        category = StartActivity.Type;
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.loader);
        // Hidden once a reply parses, or with a message when the request or the parsing fails.
        progressBar.setVisibility(View.VISIBLE);
        fetchSuitCats();
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
