/*
 * Robolectric tests of Share_Activity's picture, share buttons, home button and rate prompt. setUp
 * writes two PNGs of different sizes into the app's files folder and points ImageStore's static
 * fields at them, and each test builds a fresh activity through share(). Buttons are pressed
 * through click(), which runs the main looper and then takes the next started intent from the
 * shadow application. The Scanner shadow makes media scans call back, so the share paths that wait
 * for a scan can finish. assertSend checks that the intent carries the saved file's Uri, and the
 * rate prompt is reached by advancing the looper clock.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash.MainActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.Share_Activity;
import com.ru.admaster.FB_Google_Intertitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.ImageStore;

/** Share screen (issue 5): the picture shown, the share buttons, home and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareTest.Scanner.class)
public class ShareTest {
    /**
     * The media scanner answers with the scanned file on its own thread, as on a device
     * (Robolectric's own never calls back).
     */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * join makes scanFile return only after the callback has run, so its effects are in place
         * when the click returns; anything it posts to the main looper is then run by the idle in
         * click(). Only paths[0] is ever reported.
         */
        @Implementation
        protected static void scanFile(Context c, final String[] paths, String[] types, final MediaScannerConnection.OnScanCompletedListener l) throws InterruptedException {
            Thread scanner = new Thread(() -> l.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0]))));
            scanner.start();
            scanner.join();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Equals the Uri that Scanner reports for savedImagePath, so assertSend proves the scanned
     * file is the one being shared.
     */
    private Uri saved;

    @Before
    public void setUp() throws Exception {
        FB_Google_Intertitial.adShowing = FB_Google_Intertitial.adClosed = false;
        // The 30 px original and the 60 px saved picture differ only in width, and that width is
        // how showsTheSavedPictureOrElseTheOriginal tells which one is displayed.
        ImageStore.imagePath = picture("photo.png", 30);
        ImageStore.savedImagePath = picture("saved.png", 60);
        // A non-null savedBitmap leads to the 60 px picture being shown; the test sets it to null
        // to get the 30 px original.
        ImageStore.savedBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        saved = Uri.fromFile(new File(ImageStore.savedImagePath));
    }

    private String picture(String name, int size) throws Exception {
        File f = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private Share_Activity share() {
        return Robolectric.buildActivity(Share_Activity.class).setup().get();
    }

    private Intent click(View button) {
        button.performClick();
        // idle runs the work the click posted before the intent queue is read;
        // getNextStartedActivity removes the intent it returns, and gives null when nothing was
        // started.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertSend(Intent i, String pkg) {
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(pkg, i.getPackage());
        assertEquals("image/jpeg", i.getType());
        assertEquals(saved, i.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** "Installs" an app whose activity takes shared pictures. */
    private void install(String pkg) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    /** An app missing until installed: a toast, then the scanned picture sent to it. */
    private void assertSharesTo(int button, String pkg, String toast) throws Exception {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that resolves to nothing instead of recording it, so the first click records no intent.
        shadowOf(app).checkActivities(true);
        Share_Activity a = share();
        assertNull(click(a.findViewById(button)));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        install(pkg);
        assertSend(click(a.findViewById(button)), pkg);
    }

    private Dialog ratePrompt() {
        share();
        // Advancing the clock by 500 ms runs any delayed work, so the prompt must appear within
        // that time of the activity starting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Taps the middle of the given star. */
    private void rate(Dialog d, int stars) {
        View bar = d.findViewById(R.id.rate_bar);
        // Splits the bar's inner width into five equal stars and aims at the middle of the chosen
        // one: with a width of 500 and padding of 10 on each side, each star is 96 wide and 3
        // stars gives x = 10 + 2.5 × 96 = 250.
        float x = bar.getPaddingLeft() + (stars - 0.5f) * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 5;
        long t = SystemClock.uptimeMillis();
        // Both events share t as their down time, and the up event comes 50 ms later at the same
        // point, so the bar reads them as one tap at half its height.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    private boolean rated() {
        // A new activity is built just to read the preference, so each call also starts another
        // screen that could prompt again.
        return share().prefs.getBoolean("chack_rate", false);
    }

    @Test
    public void showsTheSavedPictureOrElseTheOriginal() {
        assertEquals(60, ((BitmapDrawable) share().mainImage.getDrawable()).getBitmap().getWidth());
        ImageStore.savedBitmap = null;
        assertEquals(30, ((BitmapDrawable) share().mainImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void facebookSharesTheScannedPicture() throws Exception {
        assertSharesTo(R.id.img_fb, "com.facebook.katana", "Please Install Facebook.");
    }

    @Test
    public void whatsAppSharesTheScannedPicture() throws Exception {
        assertSharesTo(R.id.whup, "com.whatsapp", "Please Install whatsapp.");
    }

    @Test
    public void instagramSharesThePictureOnlyWhenInstalled() {
        Share_Activity a = share();
        assertNull(click(a.findViewById(R.id.img_instagram)));
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo p = new PackageInfo();
        p.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(p);
        Intent chooser = click(a.findViewById(R.id.img_instagram));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send to Instagram arrives wrapped in a chooser, and assertSend checks the inner
        // intent.
        assertSend(chooser.getParcelableExtra(Intent.EXTRA_INTENT), "com.instagram.android");
    }

    @Test
    public void moreOffersTheScannedPictureToAnyApp() {
        Intent chooser = click(share().findViewById(R.id.img_more));
        assertEquals("Share image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // A null package means the send is offered to any app that can take it.
        assertSend(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null);
    }

    @Test
    public void homeOpensTheMainScreen() throws Exception {
        Share_Activity a = share();
        a.findViewById(R.id.home).performClick();
        // Polls for up to 2 s, in case the home press finishes the activity after performClick
        // returns.
        for (int i = 0; !a.isFinishing() && i < 200; i++) {
            Thread.sleep(10);
        }
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateNowWithThreeStarsOpensTheStoreOnce() {
        Dialog d = ratePrompt();
        rate(d, 3);
        Intent store = click(d.findViewById(R.id.rate_now));
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertFalse(d.isShowing());
        assertTrue(rated());
        // rated() has just started a second activity; its 500 ms pass here, and the count of 1
        // below proves no new prompt appeared once rating was recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateNowWithTwoStarsOnlyCloses() {
        Dialog d = ratePrompt();
        rate(d, 2);
        // With two stars no store intent is started, yet the prompt still closes and rating is
        // still recorded.
        assertNull(click(d.findViewById(R.id.rate_now)));
        assertFalse(d.isShowing());
        assertTrue(rated());
    }

    @Test
    public void laterAndCloseOnlyDismiss() {
        // Each round builds a new activity; the first round must leave rated() false, otherwise
        // ratePrompt would find no showing dialog in the second round.
        for (int id : new int[]{R.id.rate_later, R.id.dialog_close}) {
            Dialog d = ratePrompt();
            assertNull(click(d.findViewById(id)));
            assertFalse(d.isShowing());
            assertFalse(rated());
        }
    }
}
