/*
 * Shows a list of other apps in two RecyclerViews: a three-column grid of the first six entries
 * and a vertical list of the rest, both held in static lists on ImageStore. setupData reuses those
 * lists when already filled, fetches the JSON list over Retrofit when the network is up, or else
 * rebuilds the views from lists saved under two keys. A NetworkReceiver registered in setupData
 * answers connectivity broadcasts by scheduling a delayed RefreshRunnable, and it is unregistered
 * in onDestroy. A native ad is loaded into a frame, and Back shows an interstitial.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.MoreApps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;
import com.ru.admaster.FB_Google_Intertitial;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.AdHelper;
import unnamed.ApiClient;
import unnamed.ImageStore;
import unnamed.MarketAdapter;
import unnamed.MarketApi;
import unnamed.MarketItem;
import unnamed.MarketResponse;
import unnamed.RefreshRunnable;
import unnamed.Top6Adapter;

public class MarketActivity extends Activity implements View.OnClickListener {

    public RecyclerView allList;

    public RecyclerView top6List;

    public boolean fetchPending = false;

    /**
     * Set true by the receiver's first broadcast and back to false once a refresh has been
     * scheduled.
     */
    public boolean networkAvailable;
    public MarketAdapter allAdapter;

    public Top6Adapter top6Adapter;

    public Context context;
    public BroadcastReceiver networkReceiver;

    /**
     * Receives Wi-Fi state and connectivity change broadcasts. A refresh is scheduled only when
     * Wi-Fi or mobile reports available and ImageStore.isNetworkAvailable also agrees, so each
     * such broadcast while online schedules another delayed refresh.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        /**
         * True until the first broadcast arrives; that broadcast alone sets networkAvailable to
         * true.
         */
        public boolean firstReceive = true;

        public void onReceive(Context context, Intent intent) {

            Log.d("Network Available ", "Flag No 11");
            if (this.firstReceive) {
                this.firstReceive = false;
                MarketActivity.this.networkAvailable = true;
                Log.d("Network Available ", "Flag No 22");
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo gives null for a network type the device lacks, hence the null check
            // before each isAvailable call.
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                if (ImageStore.isNetworkAvailable(MarketActivity.this)) {
                    Log.d("Network Available ", "Flag No 2");
                    refreshAfterDelay();
                    networkAvailable = false;
                    fetchPending = false;
                }
            }
        }
    }


    /**
     * Builds the Retrofit client on first use and keeps it in the static ApiClient.retrofit for
     * reuse. The call runs asynchronously, and on Android Retrofit delivers onResponse on the main
     * thread, which is why bindLists can touch the views from there.
     */
    public final void fetchMarketItems() {
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = new Retrofit.Builder().baseUrl("https://www.moreapps.example/json_data/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        ApiClient.retrofit.create(MarketApi.class).getApps().enqueue(new Callback<MarketResponse>() {
            public void onResponse(Call<MarketResponse> call, Response<MarketResponse> response) {
                // An error status has no body; nothing is bound, as on failure.
                if (response.body() == null) {
                    return;
                }
                Log.v("sizee", "" + response.body().apps.size());
                // Worked case: with 10 entries, indexes 0 to 5 go to top6Items, index 6 is skipped
                // and 7 to 9 go to allItems, leaving 6 and 3 items.
                for (int i = 0; i < response.body().apps.size(); i++) {
                    ArrayList<MarketItem> arrayList;
                    MarketItem item = new MarketItem();
                    item.link = response.body().apps.get(i).link;
                    item.name = response.body().apps.get(i).name;
                    item.icon = response.body().apps.get(i).icon;
                    // The first six entries fill the top grid; entry 6 is skipped.
                    if (i < 6) {
                        ImageStore.top6Items.add(item);
                        arrayList = ImageStore.top6Items;

                    } else if (i > 6) {
                        ImageStore.allItems.add(item);
                        arrayList = ImageStore.allItems;

                    } else {
                        continue;
                    }
                    Context contextBase = getBaseContext();

                    // Runs after every added item. The top list is kept under "VALUESSAVES1" and
                    // the full list under "VALUESSAVES", the keys that loadSavedLists reads.
                    ImageStore.saveList(contextBase, arrayList, arrayList == ImageStore.top6Items ? "VALUESSAVES1" : "VALUESSAVES");
                }
                MarketActivity.this.bindLists();
            }

            // On failure no adapters are set and no saved lists are loaded, so both views stay
            // empty.
            public void onFailure(Call<MarketResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Called from onReceive on the main thread, so the no-argument Handler binds to the main
     * looper and RefreshRunnable runs there 4000 ms later.
     */
    public void refreshAfterDelay() {
        System.out.println("DD-okok");
        new Handler().postDelayed(new RefreshRunnable(this), 4000);
    }


    public FrameLayout adFrame;

    public NativeAdLayout nativeAdLayout;




    /**
     * requestWindowFeature must come before setContentView, or the platform throws once content
     * has been added.
     */
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        context = MarketActivity.this;
        allList = findViewById(R.id.recyclerview_all);
        top6List = findViewById(R.id.recycler_top6);

        // Any exception from setupData is swallowed so the native ad below still loads.
        try {
            setupData();
        } catch (Exception e) {
        }

        adFrame = findViewById(R.id.frame);
        nativeAdLayout = findViewById(R.id.nativeAd);
        AdHelper.loadNativeAd(this, adFrame, nativeAdLayout);

    }

    /**
     * Binds from the in-memory static lists. Layout managers are always set, but an adapter only
     * when its list has items, so an empty list leaves that view without an adapter.
     */
    public void bindLists() {

        allList.setLayoutManager(new LinearLayoutManager(context));

        if (!ImageStore.allItems.isEmpty()) {

            allAdapter = new MarketAdapter(context, ImageStore.allItems);
            allList.setAdapter(allAdapter);
        }

        top6List.setLayoutManager(new GridLayoutManager(context, 3));

        if (!ImageStore.top6Items.isEmpty()) {

            top6Adapter = new Top6Adapter(context, ImageStore.top6Items);
            top6List.setAdapter(top6Adapter);
        }
    }

    /**
     * Same layout as bindLists, but the data comes from the lists saved under the two keys;
     * loadList is read once to test for emptiness and again to build the adapter.
     */
    public void loadSavedLists(Context mContext) {

        LinearLayoutManager mLinearLayout = new LinearLayoutManager(mContext);
        allList.setLayoutManager(mLinearLayout);

        if (!ImageStore.loadList(mContext, "VALUESSAVES").isEmpty()) {

            MarketAdapter mMarketAdapter = new MarketAdapter(mContext, ImageStore.loadList(mContext, "VALUESSAVES"));
            allList.setAdapter(mMarketAdapter);
        }

        GridLayoutManager mTop6Layout = new GridLayoutManager(mContext, 3);
        top6List.setLayoutManager(mTop6Layout);

        if (!ImageStore.loadList(mContext, "VALUESSAVES1").isEmpty()) {

            Top6Adapter mTop6Adapter = new Top6Adapter(mContext, ImageStore.loadList(mContext, "VALUESSAVES1"));
            top6List.setAdapter(mTop6Adapter);
        }
    }

    /**
     * Three cases: a filled top6Items binds at once; an empty one fetches when online; offline it
     * falls back to the saved lists.
     */
    public final void setupData() {
        if (ImageStore.top6Items.size() == 0) {
            if (ImageStore.isNetworkAvailable(this)){
                fetchMarketItems();
            } else {
                fetchPending = false;
                // Only the full-list key is tested for null before both saved lists are loaded,
                // and any exception thrown while loading them is swallowed.
                if (ImageStore.loadList(this, "VALUESSAVES") != null) {
                    try {
                        loadSavedLists(this);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            bindLists();
        }

        // The receiver is registered once and unregistered in onDestroy.
        if (networkReceiver != null) {
            return;
        }
        try {
            networkReceiver = new NetworkReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, intentFilter);


        } catch (Exception e) {
        }
    }

    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as when setupData failed before registering it.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * super.onBackPressed finishes the activity first, and the interstitial is shown after that.
     * The timer polls every 5 ms only to reset the two shared ad flags once the ad is closed, or
     * at once if none was loaded; it starts no screen of its own.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FB_Google_Intertitial.showInterstitial(MarketActivity.this);
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                if(FB_Google_Intertitial.adLoaded == true){
                    if(FB_Google_Intertitial.adClosed == false){
                        Log.d("Sam Rivers",""+FB_Google_Intertitial.adClosed);
                        return;
                    }
                    Log.d("Sam Rivers",""+FB_Google_Intertitial.adClosed);
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adLoaded = false;
                    timer.cancel();

                }else{
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adLoaded = false;
                    timer.cancel();

                }

            }
        }, 0, 5);
    }
}
