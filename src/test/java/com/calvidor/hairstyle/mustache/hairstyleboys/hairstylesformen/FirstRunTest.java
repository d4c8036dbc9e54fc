/*
 * Robolectric tests for the first-run flow: PrivecyPolicy gates Start on its checkbox, then asks
 * for the two storage permissions, and depending on the answer stores the flag preference and
 * opens SplashActivity, shows an Info or a Warning dialog, or sends the user to the app's
 * settings. answer plays the system's part by receiving the permission request intent with chosen
 * results, then returns whatever dialog followed. The splash test advances the clock to check the
 * loading animation and the move to MainActivity.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The first-run screen (privacy policy, storage permissions) and the splash. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Android's permission request intent carries the requested names under this extra key; the
     * results go back under a sibling key.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * The order must match the app's request, since assertArrayEquals compares position by
     * position.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();

    private static PrivecyPolicy open(boolean tickAndStart) {
        PrivecyPolicy activity = Robolectric.buildActivity(PrivecyPolicy.class).setup().get();
        // Ticking the box before Start is what lets Start request the permissions.
        if (tickAndStart) {
            activity.findViewById(R.id.Ckeckbox).performClick();
            activity.findViewById(R.id.start).performClick();
        }
        return activity;
    }

    /** Answers the app's permission request as the system does; returns the dialog shown then. */
    private static AlertDialog answer(Activity activity, int result) {
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(STORAGE, ask.getStringArrayExtra(NAMES));
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(NAMES, STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        // Idling lets a dialog posted by the permission callback be shown before it is read; null
        // means none appeared.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private boolean flagStored() {
        // The flag defaults to false here, so false means it was never stored as true.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("flag", false);
    }

    @Test
    public void untickedStartOnlyToastsAndPrivacyTextOpensPolicy() {
        PrivecyPolicy activity = open(false);
        activity.findViewById(R.id.start).performClick();
        assertEquals("Accept The Privecy Policy", ShadowToast.getTextOfLatestToast());
        // Without the tick, Start must not request permissions.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(flagStored());
        activity.findViewById(R.id.privacy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), page.getDataString());
    }

    @Test
    public void grantedStoresFlagAndOpensSplash() {
        PrivecyPolicy activity = open(true);
        // Granted in the package manager as well as in the reply, so a later check of the
        // permissions also passes.
        shadowOf(app).grantPermissions(STORAGE);
        // A full grant shows no dialog.
        assertNull(answer(activity, 0));
        assertTrue(flagStored());
        assertEquals(SplashActivity.class.getName(), opened(activity));
    }

    @Test
    public void deniedShowsInfoThatAsksAgain() {
        // With the rationale flag set, a denial is treated as one that can be asked again, and
        // gets the Info dialog.
        for (String p : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        PrivecyPolicy activity = open(true);
        AlertDialog dialog = answer(activity, -1);
        assertEquals("Info", shadowOf(dialog).getTitle().toString());
        assertEquals("Please provide location permission so that you can ...", shadowOf(dialog).getMessage().toString());
        // OK on Info must ask again, which the second answer call finds as a fresh request.
        clickOk(dialog);
        answer(activity, -1);
        assertFalse(flagStored());
    }

    @Test
    public void deniedForGoodShowsWarningThatOpensSettings() {
        PrivecyPolicy activity = open(true);
        // Without the rationale flag the denial counts as final, so Warning is shown instead of
        // Info.
        AlertDialog dialog = answer(activity, -1);
        assertEquals("Warning", shadowOf(dialog).getTitle().toString());
        clickOk(dialog);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page must be the app's own details page, addressed by its package Uri.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(flagStored());
    }

    @Test
    public void acceptedBeforeOpensSplashAtOnce() {
        // commit writes synchronously, so the flag is in place before the activity is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flag", true).commit();
        // With the flag already stored, the screen goes straight to the splash with no tick or
        // Start.
        assertEquals(SplashActivity.class.getName(), opened(open(false)));
    }

    @Test
    public void splashAnimatesThenOpensHomeWhenNoAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AnimationDrawable loading = (AnimationDrawable) ((ImageView) splash.findViewById(R.id.loading_first_img)).getDrawable();
        // After 350 ms of clock the loading animation must be on frame 1 and the home screen
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertSame(loading.getFrame(1), loading.getCurrent());
        assertEquals(MainActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
    }
}
