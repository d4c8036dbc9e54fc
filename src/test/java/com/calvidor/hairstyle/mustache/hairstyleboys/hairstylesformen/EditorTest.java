/*
 * Robolectric tests that drive the photo editor: cropping a photo decoded from a temp file, the
 * accessory panels, placing and dragging stickers, colour tints, the top overlay's drag, pinch,
 * rotate and fade gestures, changing the photo, and saving. Each test starts from the static
 * ImageStore state set by reset and usually opens Imageselection through editor. Touches are
 * synthetic MotionEvents built by event and sent by drag and twoFingers. Results are read back
 * from image matrices, sticker corners, bitmaps rendered by shot, and the intents the activities
 * start.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen;

import static android.graphics.Matrix.*;
import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.*;
import android.widget.ImageView;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Crop.BasicImageActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.*;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.xiaopo.flying.sticker.StickerView;
import com.ru.admaster.FB_Google_Intertitial;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.*;

import unnamed.*;

/** Crop, the editor (panels, stickers, tints, the top overlay's gestures, change of photo), save. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Every test gets a fresh 100x80 white photo and no saved output, because ImageStore's
        // fields are static and would otherwise carry state between tests.
        ImageStore.selectedBitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        ImageStore.selectedBitmap.eraseColor(Color.WHITE);
        ImageStore.savedBitmap = null;
        ImageStore.savedImagePath = ImageStore.imagePath = null;
        // Clears the static interstitial flags so each test starts with no ad loaded, showing or
        // closed.
        FB_Google_Intertitial.adLoaded = FB_Google_Intertitial.adShowing = FB_Google_Intertitial.adClosed = false;
    }

    @Test
    public void cropSavesTheFramedAreaAndOpensTheEditorWithThePhoto() throws Exception {
        // Cleared so the final assertSame shows the crop flow itself set the bitmap the editor
        // displays.
        ImageStore.selectedBitmap = null;
        // A 400x300 photo, red in its top-left quarter and blue elsewhere.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        // Clipping to 0..200 x 0..150 limits the red fill to the top-left quarter of the 400x300
        // photo.
        canvas.clipRect(0, 0, 200, 150);
        canvas.drawColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, BasicImageActivity.class).putExtra("image_Uri", Uri.fromFile(file).toString());
        Activity crop = Robolectric.buildActivity(BasicImageActivity.class, intent).setup().get();
        // Idling lets layout and posted work run so the crop view has its size and its starting
        // frame.
        shadowOf(getMainLooper()).idle();
        CropFragment.CropView view = crop.findViewById(R.id.crop_view);
        // s converts photo pixels to view pixels, taking the tighter axis as the fit scale; e.g.
        // an 800x600 view gives min(2, 2) = 2.
        float s = Math.min(view.getWidth() / 400f, view.getHeight() / 300f); // view px a photo px
        // The frame starts over 40..360 x 30..270. Its corner is dragged in by 50 photo px, then
        // the frame is dragged far up-left and stops at the photo's edges: 0..270 x 0..190.
        drag(view, view.frame.right, view.frame.bottom, -50 * s, -50 * s);
        // The first drag shrank the frame from 320x240 to 270x190 photo px; this one only moves
        // it, so the saved crop keeps that size.
        drag(view, view.frame.centerX(), view.frame.centerY(), -1000, -1000);
        crop.findViewById(R.id.crop_done).performClick();
        Intent next = null;
        // Polls up to 200 rounds of 10 ms, idling the main looper each round, until the crop
        // screen has started its next activity; next stays null if it never does.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(crop).getNextStartedActivity();
        }
        Bitmap cropped = BitmapFactory.decodeFile(ImageStore.imagePath);
        assertEquals("270x190", cropped.getWidth() + "x" + cropped.getHeight());
        // With the crop at 0..270 x 0..190, the red quarter still ends at x 200 and y 150, so
        // (188, 138) lies just inside the red and (212, 162) just outside it in the blue.
        int red = cropped.getPixel(188, 138), blue = cropped.getPixel(212, 162);
        // Thresholds rather than exact colours allow small shifts from scaling or compression.
        assertTrue(Color.red(red) > 200 && Color.blue(red) < 60 && Color.blue(blue) > 200 && Color.red(blue) < 60);
        // editor(next) also asserts that the started activity is Imageselection.
        assertSame(ImageStore.selectedBitmap, shown(editor(next)));
    }

    @Test
    public void eachToggleOpensItsPanelAndItsDownButtonClosesIt() {
        Activity a = editor(null);
        // Each row holds a toggle button, the panel it opens, and that panel's down button.
        int[][] panels = {{R.id.selectsuitbutton, R.id.HairStyleImages, R.id.downhri},
                {R.id.selectmustachebutton, R.id.MustacheImages, R.id.downbiyard},
                {R.id.goggles, R.id.hogoggles, R.id.downgoggles}, {R.id.cap, R.id.hocap, R.id.downcap},
                {R.id.earring, R.id.hoearring, R.id.downearring}, {R.id.Colors, R.id.Color_Scroll, R.id.downcolor}};
        View buttons = a.findViewById(R.id.layoutButtons);
        for (int[] p : panels) {
            a.findViewById(p[0]).performClick();
            // The main button row must hide while any panel is open and come back when it closes.
            assertTrue(a.findViewById(p[1]).isShown() && a.findViewById(p[2]).isShown() && !buttons.isShown());
            a.findViewById(p[2]).performClick();
            assertTrue(!a.findViewById(p[1]).isShown() && buttons.isShown());
        }
    }

    @Test
    public void aTappedStickerIsOnTheStickerViewAndADragMovesIt() {
        Activity a = editor(null);
        a.findViewById(R.id.selectsuitbutton).performClick();
        // Opening the hair panel and tapping its first image adds a sticker at index 0 of the
        // StickerView.
        a.findViewById(R.id.imgButton1).performClick();
        StickerView view = a.findViewById(R.id.sticker_view);
        StickerItem sticker = view.stickers.get(0);
        // img01_1's bitmap gives the pixels the placed sticker is expected to show.
        Bitmap hair = ((BitmapDrawable) a.getResources().getDrawable(R.drawable.img01_1)).getBitmap();
        float[] c = sticker.getCorners();
        // The drag goes to the parent rootRelative and starts 10 px inside the sticker's top-left
        // corner, so it lands on the sticker.
        drag(a.findViewById(R.id.rootRelative), c[0] + 10, c[1] + 10, 30, 20);
        float[] moved = sticker.getCorners();
        // A drag of 30, 20 must move the corner by exactly that much.
        assertEquals(c[0] + 30, moved[0], 0.01f);
        assertEquals(c[1] + 20, moved[1], 0.01f);
        // Pixel (48, 48) of the hair image must appear 48 px right of and below the moved corner
        // in the drawn view.
        assertEquals(hair.getPixel(48, 48), shot(view).getPixel((int) moved[0] + 48, (int) moved[1] + 48));
    }

    @Test
    public void aSwatchTintsThePhoto() {
        Activity a = editor(null);
        a.findViewById(R.id.Colors).performClick();
        a.findViewById(R.id.color1).performClick();
        View bottom = a.findViewById(R.id.bottom);
        // The centre of the white photo must render as exactly 0xFFFF8000 after the swatch is
        // tapped.
        assertEquals(0xFFFF8000, shot(bottom).getPixel(bottom.getWidth() / 2, bottom.getHeight() / 2));
    }

    @Test
    public void theTopOverlayFollowsDragPinchAndRotate() {
        ImageView top = editor(null).findViewById(R.id.top); // shows coatsuit1 at scale 0.4
        // The nine values are read with the Matrix index constants, so MTRANS_X is the x offset
        // and MSCALE_X, MSKEW_Y form the first column.
        float[] m = matrix(top);
        drag(top, 100, 100, 30, 50);
        float[] dragged = matrix(top);
        // A one-finger drag adds exactly its 30, 50 to the translation.
        assertEquals(m[MTRANS_X] + 30, dragged[MTRANS_X], 0.01f);
        assertEquals(m[MTRANS_Y] + 50, dragged[MTRANS_Y], 0.01f);
        // Two fingers about (200, 200): spread from 200 to 400 to 600 apart, a pinch of 1.5.
        twoFingers(top, 100, 200, 300, 200, 0, 200, 400, 200, -100, 200, 500, 200);
        float[] pinched = matrix(top);
        // The scale is read as the length of the first column, hypot(MSCALE_X, MSKEW_Y), which
        // stays correct once the matrix is rotated; 0.4 times 1.5 is 0.6.
        assertEquals(0.4f * 1.5f, Math.hypot(pinched[MSCALE_X], pinched[MSKEW_Y]), 0.01f);
        // Then turned about the same point, twice by 45 degrees.
        twoFingers(top, 100, 200, 300, 200, 129.29f, 129.29f, 270.71f, 270.71f, 200, 100, 200, 300);
        float[] turned = matrix(top);
        // atan2 of MSKEW_Y over MSCALE_X gives the rotation; the finger line goes from 0 to 45 to
        // 90 degrees, so two 45-degree turns must total 90.
        assertEquals(90, Math.toDegrees(Math.atan2(turned[MSKEW_Y], turned[MSCALE_X])), 0.01);
        // Both fingers 50 up: the overlay fades by 50.
        twoFingers(top, 100, 200, 300, 200, 100, 150, 300, 150);
        // 205 is 255 less the 50 px the fingers rose, one alpha step per pixel.
        assertEquals(205, top.getImageAlpha());
    }

    @Test
    public void theFadeAndPanDetectorsReportEachMove() {
        final StringBuilder log = new StringBuilder();
        FadeGestureDetector fade = new FadeGestureDetector(app, new FadeGestureDetector.SimpleListener() {
            public boolean onFade(FadeGestureDetector d) {
                // Logs each fade's average finger y before and after the move.
                log.append("f " + d.prevAverageY + " " + d.currAverageY + "|");
                return true;
            }
        });
        PanGestureDetector pan = new PanGestureDetector(app, new PanGestureDetector.SimpleListener() {
            public boolean onPan(PanGestureDetector d) {
                log.append("p " + d.focusDelta.x + "," + d.focusDelta.y + "|");
                return true;
            }
        });
        // Two fingers down, moved twice, the first lifted, the second moved on.
        MotionEvent[] events = {event(ACTION_DOWN, 0, 0), event(ACTION_POINTER_2_DOWN, 0, 0, 100, 0),
                event(ACTION_MOVE, 0, 0, 0, 100), event(ACTION_MOVE, 0, 40, 0, 140),
                event(ACTION_POINTER_1_UP, 0, 40, 0, 140), event(ACTION_MOVE, 10, 160)};
        // Every event goes to both detectors in turn, so their log entries interleave per event.
        for (MotionEvent e : events) {
            fade.onTouchEvent(e);
            pan.onTouchEvent(e);
        }
        // First move: average y 0 to 50, focus (50, 0) to (0, 50), so -50, 50. Second: y 50 to 90,
        // focus up 40. After the first finger lifts, fade reports nothing more, while pan follows
        // the remaining finger from (0, 140) to (10, 160), giving 10, 20.
        assertEquals("f 0.0 50.0|p -50.0,50.0|f 50.0 90.0|p 0.0,40.0|p 10.0,20.0|", log.toString());
    }

    @Test
    public void changePhotoShowsThePickedPhoto() {
        // Kept to prove the editor later shows a different, newly loaded bitmap.
        Bitmap previous = ImageStore.selectedBitmap;
        Activity a = editor(null);
        a.findViewById(R.id.flipview).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The change-photo pick must use request code 20 and ACTION_PICK.
        assertEquals(20, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returning a content Uri must make the editor restart itself with that Uri as the
        // image_Uri extra and finish.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(photo.toString(), restart.getStringExtra("image_Uri"));
        assertTrue(a.isFinishing());
        // editor(restart) also checks that the restart targets Imageselection again.
        Bitmap shown = shown(editor(restart));
        assertNotSame(previous, shown);
        assertSame(ImageStore.selectedBitmap, shown);
    }

    @Test
    public void saveWritesTheImageAndOpensTheShareScreen() {
        // A black photo sets the white selection frame apart at the sticker's corner.
        ImageStore.selectedBitmap.eraseColor(Color.BLACK);
        Activity a = editor(null);
        a.findViewById(R.id.imgButton1).performClick();
        // The sticker's top-left corner in view pixels, sampled later in the saved image.
        float[] c = ((StickerView) a.findViewById(R.id.sticker_view)).stickers.get(0).getCorners();
        a.findViewById(R.id.SaveHair).performClick();
        File file = new File(ImageStore.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Man Hair Mustache Style PRO"), file.getParentFile());
        // The file name is MainHair, a space, one or more digits and .jpg.
        assertTrue(file.getName().matches("MainHair \\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        View root = a.findViewById(R.id.rootRelative);
        // The saved image must match rootRelative's on-screen size.
        assertEquals(root.getWidth() + "x" + root.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        // The photo, not the white selection frame, at the sticker's corner.
        assertEquals(Color.BLACK, saved.getPixel((int) c[0], (int) c[1]));
        assertNotNull(ImageStore.savedBitmap);
        // The save must announce the new file to the media scanner with a broadcast carrying its
        // file Uri.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertEquals(Share_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSaveOpensNoShareScreen() throws Exception {
        // A plain file where the save folder belongs blocks creating that folder, so the save
        // fails.
        new File(Environment.getExternalStorageDirectory(), "Man Hair Mustache Style PRO").createNewFile();
        Activity a = editor(null);
        a.findViewById(R.id.SaveHair).performClick();
        // The failed save must show no toast and start no share screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private Activity editor(Intent intent) {
        // Any intent passed in must target Imageselection; null builds the activity with no
        // intent.
        assertTrue(intent == null || intent.getComponent().getClassName().equals(Imageselection.class.getName()));
        return Robolectric.buildActivity(Imageselection.class, intent).setup().get();
    }

    private static Bitmap shown(Activity editor) {
        // The photo the editor shows is the bitmap behind the bottom ImageView's drawable.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom)).getDrawable()).getBitmap();
    }

    private static Bitmap shot(View view) {
        // Renders the view into a bitmap of its own size so tests can sample what is drawn.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static float[] matrix(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        // One finger: down, a single move by dx, dy, and up at the end point.
        view.dispatchTouchEvent(event(ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(ACTION_MOVE, x + dx, y + dy));
        view.dispatchTouchEvent(event(ACTION_UP, x + dx, y + dy));
    }

    /** Down, second finger down, the moves (x0, y0, x1, y1 each), second and first finger up. */
    private static void twoFingers(View view, float... xy) {
        // last indexes the final four-value group, which is also where both fingers lift; e.g. 12
        // values give moves at 4 and 8 and last = 8.
        int last = xy.length - 4;
        view.dispatchTouchEvent(event(ACTION_DOWN, xy[0], xy[1]));
        view.dispatchTouchEvent(event(ACTION_POINTER_2_DOWN, xy[0], xy[1], xy[2], xy[3]));
        // Groups after the first are moves; with only 8 values there is a single move at index 4.
        for (int i = 4; i <= last; i += 4) {
            view.dispatchTouchEvent(event(ACTION_MOVE, xy[i], xy[i + 1], xy[i + 2], xy[i + 3]));
        }
        // Lifting at the last move's coordinates keeps the fingers from seeming to jump before
        // they lift.
        view.dispatchTouchEvent(event(ACTION_POINTER_2_UP, xy[last], xy[last + 1], xy[last + 2], xy[last + 3]));
        view.dispatchTouchEvent(event(ACTION_UP, xy[last], xy[last + 1]));
    }

    /** Pointers 0, 1 at (x0, y0), (x1, y1). */
    private static MotionEvent event(int action, float... xy) {
        // n is the pointer count, one per x, y pair; ids has only 0 and 1, so at most two pointers
        // are supported.
        int n = xy.length / 2;
        int[] ids = {0, 1};
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the coordinates come meta state 0, x and y precision 1, device 0, edge flags 0,
        // source 0 and flags 0; the down and event times are both 0.
        return MotionEvent.obtain(0, 0, action, n, ids, coords, 0, 1, 1, 0, 0, 0, 0);
    }
}
