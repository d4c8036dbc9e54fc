/*
 * Robolectric tests for MarketActivity against a MockWebServer. Before each test the server is set
 * to answer with a JSON list of ten apps and one PNG icon, ApiClient.retrofit is aimed at it with
 * callbacks posted to the main looper, and ImageStore's static lists are cleared. The screen must
 * split the apps into a grid of six (App 0 to App 5) and a list of three (App 7 to App 9), bring
 * back the last fetch's lists when offline, load on a connectivity broadcast, stay empty on a
 * server error, unregister its receiver when destroyed, and open an app's link on tap. Responses
 * arrive off the test thread, so await polls the looper until rows and icons are in place.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.MoreApps.MarketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.ApiClient;
import unnamed.ImageStore;

/** More Apps (issue 7): the lists online, offline from the last fetch, and after a reconnect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // tall enough for every row
public class MarketTest {
    MockWebServer server = new MockWebServer();
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow is taken once, so every test changes the same ConnectivityManager the activity
     * reads.
     */
    ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

    @Before
    public void serveTenApps() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is encoded once and cloned for each response, because sending a Buffer
        // consumes its bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final Buffer icon = new Buffer().write(png.toByteArray());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Icon URLs end in .png; every other path gets the app list.
                if (request.getPath().endsWith(".png")) {
                    return new MockResponse().setBody(icon.clone());
                }
                StringBuilder json = new StringBuilder("{\"apps\":[");
                for (int i = 0; i < 10; i++) {
                    // Builds an apps array of ten entries named App 0 to App 9, each linking to
                    // its own numbered path and sharing one icon URL.
                    json.append(i == 0 ? "" : ",").append("{\"name\":\"App ").append(i)
                            .append("\",\"link\":\"https://apps.example/").append(i)
                            .append("\",\"icon\":\"").append(server.url("/icon.png")).append("\"}");
                }
                return new MockResponse().setBody(json + "]}");
            }
        });
        server.start();
        final Handler main = new Handler(Looper.getMainLooper());
        // The base URL ends in a slash, as Retrofit requires for relative paths, and callbacks go
        // through main::post so they land on the main looper the tests idle.
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(server.url("/json_data/"))
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(main::post).build();
        // Cleared because these lists are static and would still hold the previous test's apps.
        ImageStore.top6Items.clear();
        ImageStore.allItems.clear();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        // Nulled so no later code reuses a client aimed at the stopped server.
        ApiClient.retrofit = null;
    }

    MarketActivity open() {
        return Robolectric.buildActivity(MarketActivity.class).setup().get();
    }

    /** Idles the main looper until the list has an adapter and each cell has its icon. */
    static RecyclerView await(RecyclerView list) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 seconds; the list is returned even if it never
        // filled, leaving the failure to the assertions.
        for (int i = 0; i < 300 && (list.getAdapter() == null || !iconsShown(list)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    static boolean iconsShown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.img_icon)).getDrawable() == null) {
                return false;
            }
        }
        // An empty list counts as not ready; otherwise the loop above would stop with no rows at
        // all.
        return list.getChildCount() > 0;
    }

    static String name(RecyclerView list, int position) {
        // position is a child index, which matches the adapter position only while the list has
        // not scrolled.
        return ((TextView) list.getChildAt(position).findViewById(R.id.txt_name)).getText().toString();
    }

    static void assertLists(MarketActivity market) throws InterruptedException {
        RecyclerView top = await(market.top6List);
        RecyclerView all = await(market.allList);
        assertEquals(6, top.getAdapter().getItemCount());
        assertEquals(3, all.getAdapter().getItemCount());
        // The grid must hold App 0 to App 5, and the list App 7 to App 9.
        assertEquals("App 0", name(top, 0));
        assertEquals("App 5", name(top, 5));
        assertEquals("App 7", name(all, 0));
        assertEquals("App 9", name(all, 2));
    }

    @Test
    public void onlineFetchFillsTopGridAndListWithIconsAndNames() throws Exception {
        assertLists(open());
    }

    @Test
    public void offlineTheListsOfTheLastFetchComeBack() throws Exception {
        assertLists(open());
        // With the in-memory lists cleared and the server down, only data stored from the last
        // fetch can fill the lists.
        ImageStore.top6Items.clear();
        ImageStore.allItems.clear();
        connectivity.setActiveNetworkInfo(null);
        server.shutdown();
        MarketActivity offline = open();
        // Checked at once, with no idling, so the lists must be filled while the activity is
        // created.
        assertEquals(6, offline.top6List.getAdapter().getItemCount());
        assertEquals(3, offline.allList.getAdapter().getItemCount());
    }

    @Test
    public void reconnectLoadsTheLists() throws Exception {
        connectivity.setActiveNetworkInfo(null);
        MarketActivity market = open();
        // Offline with nothing fetched before, no adapter is set.
        assertEquals(null, market.top6List.getAdapter());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the per-type and the active network info are set, so either way of checking sees a
        // wifi connection.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Advances the clock 4 seconds so that delayed work posted after the broadcast also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertLists(market);
    }

    @Test
    public void aServerErrorLeavesTheListsEmpty() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        MarketActivity market = open();
        // Waits while the main looper has nothing queued, that is until the failed response's
        // callback has been posted.
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the answer is handed to the main thread
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A 500 answer must leave both lists without an adapter.
        assertEquals(null, market.top6List.getAdapter());
        assertEquals(null, market.allList.getAdapter());
    }

    @Test
    public void closingTheScreenStopsListeningForTheNetwork() {
        Robolectric.buildActivity(MarketActivity.class).setup().destroy();
        Application application = (Application) app;
        // Destroying the activity must leave no receiver registered for CONNECTIVITY_ACTION.
        assertEquals(0, shadowOf(application).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }

    @Test
    public void tapOnAnAppOpensItsLink() throws Exception {
        MarketActivity market = open();
        // The third cell of the grid is App 2, so its link ends in /2.
        await(market.top6List).getChildAt(2).performClick();
        Intent link = shadowOf(market).getNextStartedActivity();
        assertNotNull(link);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://apps.example/2", link.getDataString());
    }
}
