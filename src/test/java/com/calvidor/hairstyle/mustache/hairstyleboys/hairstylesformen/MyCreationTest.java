/*
 * Robolectric tests of MyCreationActivity's gallery. Each test writes files into one folder on the
 * emulated external storage, then opens the activity with open(), which runs it through create,
 * start and resume. The tests then check its recyclerView, its GalleryAdapter paths and its
 * emptyText. Files are always written before open(), because every assertion expects the listing
 * already present once setup returns.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.MyCreationActivity;
import com.ru.admaster.FB_Google_Intertitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import unnamed.GalleryAdapter;

/** My Creation (issue 6): the grid of the pictures saved in the app's folder. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * JUnit builds a new test instance for each test, so this File is rebuilt each time; the name
     * has to match the folder the activity lists.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Man Hair Mustache Style PRO");

    @Before
    public void setUp() {
        // These flags are static and so outlive a single test; resetting them here means no screen
        // starts with an ad marked as showing or closed.
        FB_Google_Intertitial.adShowing = FB_Google_Intertitial.adClosed = false;
        // Creating the folder here means even the empty-folder test opens on an existing, empty
        // directory; when the folder already exists, mkdirs just returns false.
        folder.mkdirs();
    }

    /** Saves a noisy PNG: over 1024 bytes at 40 pixels a side, far under at 2. */
    private File save(File dir, String name, int side) throws Exception {
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeding with the side length makes each size's noise repeatable from run to run, and
        // random colours keep the PNG from compressing: 40×40×4 gives 6400 raw bytes.
        Random r = new Random(side);
        // OR-ing in 0xff000000 forces the alpha byte to fully opaque while the RGB bytes stay
        // random.
        for (int x = 0; x < side; x++) for (int y = 0; y < side; y++) b.setPixel(x, y, 0xff000000 | r.nextInt());
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private MyCreationActivity open() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    @Test
    public void showsEachSavedPictureInTheGrid() throws Exception {
        save(folder, "a.png", 40);
        // The .jpg name holds PNG bytes, yet the test still expects it to be listed.
        save(folder, "b.jpg", 40);
        MyCreationActivity a = open();
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        // A child count of 2 shows that both rows were actually laid out during setup, not merely
        // counted by the adapter.
        assertEquals(2, a.recyclerView.getChildCount());
        assertNotNull(((ImageView) a.recyclerView.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) a.recyclerView.getChildAt(1)).getDrawable());
        assertEquals(View.GONE, a.emptyText.getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        MyCreationActivity a = open();
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());
    }

    @Test
    public void onlyPicturesOver1024BytesDirectlyInTheFolderCount() throws Exception {
        File big = save(folder, "big.jpg", 40);
        save(folder, "small.jpg", 2);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
            out.write(new byte[4096]);
        }
        File sub = new File(folder, "album.jpg");
        sub.mkdir();
        save(sub, "inner.jpg", 40);
        // Only big.jpg may appear: small.jpg is under 1024 bytes, notes.txt is big enough but not
        // a picture, and inner.jpg sits in a subfolder whose name ends in .jpg. A size-only,
        // extension-only or recursive filter would therefore fail here.
        assertEquals(Arrays.asList(big.getPath()), ((GalleryAdapter) open().recyclerView.getAdapter()).paths);
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        MyCreationActivity a = open();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Polls for up to 200 × 10 ms = 2 s, in case the activity finishes after the key dispatch
        // rather than during it.
        for (int i = 0; !a.isFinishing() && i < 200; i++) {
            Thread.sleep(10);
        }
        assertTrue(a.isFinishing());
    }
}
