/*
 * Robolectric tests for MainActivity: the six-banner slider and its dot indicator, the Start
 * pick-then-crop path, the menu buttons, a rating link that depends on which viewers are
 * installed, the Back-driven exit panel, and the offline dialog held by InternetChecker. reset
 * nulls InternetChecker.internetDialog because the field is static and would survive from one test
 * to the next. Connectivity is set through the ConnectivityManager shadow before the activity is
 * built, since the offline dialog is expected to appear when the screen is created.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.*;
import android.os.Looper;
import android.view.View;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Crop.BasicImageActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.MoreApps.MarketActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash.MainActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.ViewpagerSlide.PageSliderView;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.MyCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.InternetChecker;

/** The home screen: banner slider, menu buttons, exit panel and the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        InternetChecker.internetDialog = null;
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent click(MainActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private void online(boolean connected) {
        // A null active network is how the shadow reports no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Installs an app that views links of the scheme. */
    private void installViewer(String scheme) {
        // Registers a made-up activity with an ACTION_VIEW filter for the scheme, so links of that
        // scheme resolve to it.
        ComponentName viewer = new ComponentName(scheme + ".app", scheme + ".app.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed because implicit intents passed to startActivity only match
        // filters that include it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void sliderShowsSixBannersWithDotFollowingPage() {
        PageSliderView slider = home().findViewById(R.id.image_slider);
        // The slider's pager must have exactly six pages.
        assertEquals(6, slider.pager.getAdapter().getCount());
        Bitmap shown = Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 6; i++) {
            // Switching without animation and idling lets the page settle before the slider is
            // drawn.
            slider.pager.setCurrentItem(i, false);
            idle();
            slider.draw(new Canvas(shown));
            Bitmap banner = BitmapFactory.decodeResource(slider.getResources(),
                    slider.getResources().getIdentifier("small_banner_" + (i + 1), "drawable", app.getPackageName()));
            // Comparing centre pixels checks that page i shows small_banner_(i+1), so the pages
            // run small_banner_1 to small_banner_6 in order.
            assertEquals(banner.getPixel(banner.getWidth() / 2, banner.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            assertEquals(i, slider.indicator.currentPage);
        }
        // The indicator's width is six dots of diameter 2 * radius plus five gaps between them;
        // e.g. radius 4 and gap 6 give 48 + 30 = 78.
        assertEquals(6 * 2 * slider.indicator.radius + 5 * slider.indicator.gap, slider.indicator.getWidth());
        // The slider's height must be 0.375 of its width, rounded; a 1080 px width gives 405.
        assertEquals(Math.round(slider.getWidth() * 0.375f), slider.getHeight());
    }

    @Test
    public void startPicksImageAndOpensCrop() {
        MainActivity home = home();
        home.findViewById(R.id.btnstart).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The home pick uses request code 20, the same code the editor's change-photo pick is
        // tested for.
        assertEquals(20, pick.requestCode);
        // The picked Uri must reach the crop screen as the image_Uri string extra.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(BasicImageActivity.class.getName(), screen(crop));
        assertEquals("content://media/7", crop.getStringExtra("image_Uri"));
    }

    @Test
    public void menuOpensCreationMoreAppsAndPolicy() {
        MainActivity home = home();
        assertEquals(MyCreationActivity.class.getName(), screen(click(home, R.id.Creation)));
        assertEquals(MarketActivity.class.getName(), screen(click(home, R.id.more)));
        Intent policy = click(home, R.id.privacy_policy1);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(home.getString(R.string.privacy_policy_url), policy.getDataString());
    }

    @Test
    public void rateOpensMarketElseStorePage() {
        // checkActivities makes startActivity fail for intents no installed activity handles, so
        // only the viewers installed here can take the rate link.
        shadowOf(app).checkActivities(true);
        installViewer("http");
        MainActivity home = home();
        // With only an http viewer, the rate button falls back to the store's web page.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), click(home, R.id.btnrate).getDataString());
        installViewer("market");
        // Once a market viewer exists, the market link wins over the web page.
        assertEquals("market://details?id=" + app.getPackageName(), click(home, R.id.btnrate).getDataString());
    }

    @Test
    public void backTogglesExitPanelAndExitFinishesAll() {
        MainActivity home = home();
        View panel = home.findViewById(R.id.exitLayout);
        // Back alternates the exit panel between shown and gone and never finishes the activity;
        // only the exit button does.
        home.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.findViewById(R.id.btnexit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineDialogStaysUntilRetryOnline() {
        online(false);
        home();
        Dialog dialog = InternetChecker.internetDialog;
        // Neither Back nor a retry tap while offline may close the dialog.
        dialog.onBackPressed();
        dialog.findViewById(R.id.img_views).performClick();
        assertTrue(dialog.isShowing());
        online(true);
        // Once a network is active, a retry tap closes it.
        dialog.findViewById(R.id.img_views).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkBackDismissesOfflineDialog() {
        online(false);
        home();
        assertTrue(InternetChecker.internetDialog.isShowing());
        online(true);
        // The connectivity broadcast alone must dismiss the dialog once online, with no retry tap.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(InternetChecker.internetDialog.isShowing());
    }
}
