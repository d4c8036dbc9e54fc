/*
 * Editing screen that shows a chosen photo in the bottom image view, lets the user place bundled
 * cap, sunglass, earring and other images on it as stickers, tint the photo, and transform the top
 * image with gestures, then saves the composed layout to a file and opens the share screen.
 * onCreate finds the views, sets up the top image's matrix and gesture detectors, and loads the
 * photo from the "image_Uri" extra or the static ImageStore holder. Six horizontal pickers are
 * opened by toggle listeners and closed by matching down buttons that bring the button row back,
 * while onClick turns a clicked item id into a sticker. Gesture listeners write shared fields
 * (scale, rotation, centerX, centerY, alpha, bottomScale) that onTouch and ScaleMatrixListener
 * turn into image matrices. Picking a new photo relaunches this same activity with the photo's URI
 * and finishes the current one, and interstitial ads with polling timers run alongside the gallery
 * and save actions.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.xiaopo.flying.sticker.StickerView;
import com.ru.admaster.FB_Google_Intertitial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BannerAds;
import unnamed.DrawableStickerItem;
import unnamed.FadeGestureDetector;
import unnamed.ImageStore;
import unnamed.InterstitialTimerTask;
import unnamed.PanGestureDetector;
import unnamed.RotationGestureDetector;
import unnamed.StickerItem;

/**
 * Serves as the touch listener for the top image through onTouch and as the click handler for the
 * item ids through onClick, so any view given this activity as a listener ends up in one of those
 * two methods.
 */
public class Imageselection extends Activity implements View.OnTouchListener,
        View.OnClickListener {

    public ImageView saveHairButton;
    public ImageView back;
    public ImageView selectMustacheButton;
    public ImageView selectSuitButton;
    public ImageView earringButton;
    public ImageView capButton;
    public ImageView gogglesButton;
    public ImageView colorsButton;
    /**
     * Shows the photo being edited; ApplyColors tints it, ScaleMatrixListener gives it a matrix,
     * and onCreate fills it from the picked URI or the static holder.
     */
    public ImageView bottomImage;
    /**
     * Same view that setupImageMatrix looks up by id and gives this activity as touch listener, so
     * onTouch rewrites its matrix and alpha; most toggle listeners clear its color filter and make
     * it visible before opening a picker.
     */
    public ImageView topImage;

    /**
     * Six horizontal pickers, all set INVISIBLE in onCreate. A toggle listener shows one of them
     * and hides the others it lists, and its down button sets it GONE.
     */
    public HorizontalScrollView hairStyleScroll;
    public HorizontalScrollView mustacheScroll;
    public HorizontalScrollView hoGogglesScroll;
    public HorizontalScrollView hoCapScroll;
    public HorizontalScrollView hoEarringScroll;
    public HorizontalScrollView colorScroll;

    public RelativeLayout rootLayout;
    /**
     * Tapping it opens the gallery picker through openGallery.
     */
    public ImageView flipView;
    /**
     * Request code for the gallery pick; onActivityResult compares against it to tell this result
     * apart from request code 1888.
     */
    private static int RESULT_LOAD_IMAGE = 20;
    /**
     * Bitmap of the last clicked item and its drawable wrapper, overwritten on every item click in
     * onClick.
     */
    public Bitmap selectedBitmap;
    public Drawable selectedDrawable;
    /**
     * Sticker most recently added by onClick; the field keeps it after it has been passed to the
     * sticker view.
     */
    public StickerItem currentSticker;

    /**
     * Opacity applied to the top image in onTouch, starting fully opaque at 255;
     * AlphaGestureListener keeps it between 0 and 255.
     */
    public int alpha = 255;

    /**
     * Both are built in setupImageMatrix and fed every touch of the top image in onTouch; their
     * listeners update centerX, centerY and alpha.
     */
    public PanGestureDetector panDetector;
    public FadeGestureDetector fadeDetector;

    /**
     * Each down button closes its own picker: its click handler in onCreate sets the picker,
     * itself and its card GONE and shows the button row again. A toggle listener makes it visible
     * only when opening that picker.
     */
    public ImageView downGogglesButton, downCapButton, downEarringButton,
            downMustacheButton, downColorButton, downHairButton;

    /**
     * Cards around the pickers, shown together with a picker by its toggle listener and set GONE
     * by its down button.
     */
    public CardView gogglesCard, capCard, earringCard, mustacheCard, colorCard,
            hairCard;
    /**
     * Receives every sticker created in onClick; the save listener locks it before the layout is
     * captured.
     */
    public StickerView stickerView;

    /**
     * Turns a two-finger twist into degrees added to the shared rotation field, which onTouch uses
     * to rotate the top image about its scaled center.
     */
    public class RotateGestureListener extends
            RotationGestureDetector.SimpleListener {
        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            // atan2 gives the angle of the previous and of the current difference vector;
            // subtracting the current from the previous and negating adds the angle change,
            // converted from radians by 180/π. Example: previous (1, 0) at 0 rad and current (0,
            // 1) at π/2 give (0 − π/2)·180/π = −90, so rotation rises by 90 degrees. The value is
            // not wrapped and can pass 360.
            rotation -= (float) ((Math.atan2(detector.prevDiffY, detector.prevDiffX)
                    - Math.atan2(detector.currDiffY, detector.currDiffX)) * 180.0 / Math.PI);

            return true;
        }
    }

    /**
     * Moves the stored center of the top image by the focus point's movement since the previous
     * event, so a drag moves the image by the same number of pixels; onTouch places the scaled
     * center at (centerX, centerY).
     */
    public class PanGestureListener extends
            PanGestureDetector.SimpleListener {
        @Override
        public boolean onPan(PanGestureDetector detector) {
            PointF d = detector.focusDelta;
            centerX += d.x;
            centerY += d.y;

            return true;
        }
    }

    /**
     * Maps vertical finger movement to the top image's opacity by adding the change in the
     * detector's average Y to alpha.
     */
    public class AlphaGestureListener extends FadeGestureDetector.SimpleListener {
        @Override
        public boolean onFade(FadeGestureDetector detector) {
            alpha += detector.currAverageY - detector.prevAverageY;
            // Clamp to 0..255. Example: alpha 200 and an average Y moving from 300 to 380 gives
            // 280, stored as 255; alpha 100 and a move from 400 to 150 gives −150, stored as 0.
            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }

            return true;
        }
    }

    /**
     * Scales the top image: getScaleFactor is the ratio of the current to the previous finger
     * span, and the product is kept in the shared scale field that onTouch and setupImageMatrix
     * use.
     */
    public class ScaleGestureListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            // Example: scale 0.4 and a span going from 200 to 220 px give factor 1.1 and scale
            // 0.44. The clamp keeps the image between a tenth and ten times the drawable size
            // however far the pinch goes, so it never shrinks to nothing.
            scale = Math.max(0.1f, Math.min(scale, 10.0f));

            return true;
        }

    }

    /**
     * Last capture made by saveImageSaveHair; null when captureScreenshot failed.
     */
    public Bitmap screenshot;

    public Boolean enabled = true, disabled = false;

    /**
     * scaleDetector drives the top image through onTouch; scaleGestureDetector drives the bottom
     * image through onTouchEvent and ScaleMatrixListener. Being separate objects, each keeps its
     * own gesture state and the two images scale independently.
     */
    public ScaleGestureDetector scaleDetector;
    public ScaleGestureDetector scaleGestureDetector;
    /**
     * scaleMatrix is created in onCreate and reused by ScaleMatrixListener for the bottom image;
     * stickerMatrix belongs to the top image and is rebuilt from scratch on every touch.
     */
    public Matrix scaleMatrix;
    public Matrix stickerMatrix = new Matrix();
    /**
     * Shared transform of the top image: the gesture listeners write these and onTouch reads them.
     * scale starts at 0.4, and centerX and centerY are set to the screen center in
     * setupImageMatrix.
     */
    public float scale = 0.4f, rotation = 0, centerX = 0, centerY = 0;
    /**
     * Intrinsic size of the coatsuit1 drawable, read in setupImageMatrix and used by onTouch to
     * find the scaled center of the top image.
     */
    public int imageHeight, imageWidth;
    /**
     * Running scale of the bottom photo, starting at 1, which ScaleMatrixListener multiplies into.
     */
    public float bottomScale = 1;

    /**
     * Pinch handler for the bottom photo, fed from onTouchEvent, so it reacts only to touches that
     * reach the activity without being consumed by a view.
     */
    public class ScaleMatrixListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor multiplies into the running scale of the bottom image, kept between 0.1
            // and 10 as for the sticker; setScale then replaces the whole matrix with it.
            bottomScale *= detector.getScaleFactor();
            bottomScale = Math.max(0.1f, Math.min(bottomScale, 10.0f));

            // setScale scales about (0, 0), so the photo grows and shrinks from the top-left
            // corner of its view; setImageMatrix takes effect only when the view's scale type is
            // MATRIX.
            scaleMatrix.setScale(bottomScale, bottomScale);
            bottomImage.setImageMatrix(scaleMatrix);
            return true;
        }

    }

    /**
     * Prepares the top image: puts its scaled center at the screen center, attaches this activity
     * as its touch listener, and builds the four detectors that onTouch calls. It must run after
     * setContentView and before any touch reaches the top image, or onTouch would call methods on
     * null detectors.
     */
    public void setupImageMatrix() {

        Display display = getWindowManager().getDefaultDisplay();
        // Screen center in pixels, which becomes the starting pan position.
        centerX = display.getWidth() / 2f;
        centerY = display.getHeight() / 2f;

        ImageView top = findViewById(R.id.top);
        top.setOnTouchListener(this);

        // The top image's size is taken from this drawable, not from what the view shows, and
        // onTouch keeps using these numbers for every later matrix.
        Drawable d = getResources().getDrawable(R.drawable.coatsuit1);
        imageHeight = d.getIntrinsicHeight();
        imageWidth = d.getIntrinsicWidth();

        // Set up the initial transformation
        float initialTranslateX = centerX - (imageWidth * scale) / 2f;
        // Offsets that put the scaled image's center on the screen center. Example: a 1080 × 1920
        // display gives center (540, 960); a 500 × 800 drawable at scale 0.4 is 200 × 320, so the
        // translate is (540 − 100, 960 − 160) = (440, 800).
        float initialTranslateY = centerY - (imageHeight * scale) / 2f;

        // postScale is applied first and postTranslate after it, so the offset is in screen pixels
        // and is not scaled again.
        stickerMatrix.postScale(scale, scale);
        stickerMatrix.postTranslate(initialTranslateX, initialTranslateY);

        top.setImageMatrix(stickerMatrix);

        // Each detector gets its own listener; the listeners write the shared fields and onTouch
        // turns them into a matrix afterwards.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(),
                new ScaleGestureListener());
        rotateDetector = new RotationGestureDetector(getApplicationContext(),
                new RotateGestureListener());
        panDetector = new PanGestureDetector(getApplicationContext(),
                new PanGestureListener());
        fadeDetector = new FadeGestureDetector(getApplicationContext(),
                new AlphaGestureListener());
    }

    /**
     * Built in setupImageMatrix with RotateGestureListener and fed by onTouch.
     */
    public RotationGestureDetector rotateDetector;

    /**
     * Tints each of the thirty swatch buttons with the same color ApplyColors uses for the
     * matching id, in MULTIPLY mode over the button image. The two lists must be changed together,
     * or a swatch would preview one color and apply another.
     */
    public void setColorFilters() {
        ((ImageButton) findViewById(R.id.color1)).setColorFilter(Color.parseColor("#FF8000"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color2)).setColorFilter(Color.parseColor("#F0E68C"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color3)).setColorFilter(Color.parseColor("#00EEEE"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color4)).setColorFilter(Color.parseColor("#FF83FA"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color5)).setColorFilter(Color.parseColor("#E6CEA8"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color6)).setColorFilter(Color.parseColor("#A56B46"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color7)).setColorFilter(Color.parseColor("#B55239"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color8)).setColorFilter(Color.parseColor("#FFAEB9"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color9)).setColorFilter(Color.parseColor("#8D4A43"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color10)).setColorFilter(Color.parseColor("#EEE9E9"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color11)).setColorFilter(Color.parseColor("#91553D"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color12)).setColorFilter(Color.parseColor("#EEE0E5"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color13)).setColorFilter(Color.parseColor("#FF4040"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color14)).setColorFilter(Color.parseColor("#D02090"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color15)).setColorFilter(Color.parseColor("#8E8E38"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color16)).setColorFilter(Color.parseColor("#71635A"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color17)).setColorFilter(Color.parseColor("#D8BFD8"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color18)).setColorFilter(Color.parseColor("#71C671"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color19)).setColorFilter(Color.parseColor("#977961"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color20)).setColorFilter(Color.parseColor("#7D9EC0"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color21)).setColorFilter(Color.parseColor("#AB82FF"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color22)).setColorFilter(Color.parseColor("#FFB90F"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color23)).setColorFilter(Color.parseColor("#FFF5E1"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color24)).setColorFilter(Color.parseColor("#4876FF"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color25)).setColorFilter(Color.parseColor("#FFA07A"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color26)).setColorFilter(Color.parseColor("#BCD2EE"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color27)).setColorFilter(Color.parseColor("#7171C6"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color28)).setColorFilter(Color.parseColor("#C1FFC1"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color29)).setColorFilter(Color.parseColor("#B7A69E"),
                PorterDuff.Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.color30)).setColorFilter(Color.parseColor("#BCEE68"),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Compared against 19 and 20 in onActivityResult to choose where the URI for request 1888
     * comes from.
     */
    public int sdkVersion;

    /**
     * Tints the bottom photo with the swatch color for the clicked view's id. MULTIPLY multiplies
     * each channel of the photo by the filter channel divided by 255, so it only darkens: a photo
     * channel of 200 under a filter channel of 128 becomes about 100. A later call replaces the
     * earlier filter.
     */
    public void ApplyColors(View v) {
        switch (v.getId()) {
            case R.id.color1:
                bottomImage.setColorFilter(Color.parseColor("#FF8000"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color2:
                bottomImage.setColorFilter(Color.parseColor("#F0E68C"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color3:
                bottomImage.setColorFilter(Color.parseColor("#00EEEE"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color4:
                bottomImage.setColorFilter(Color.parseColor("#FF83FA"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color5:
                bottomImage.setColorFilter(Color.parseColor("#E6CEA8"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color6:
                bottomImage.setColorFilter(Color.parseColor("#A56B46"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color7:
                bottomImage.setColorFilter(Color.parseColor("#B55239"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color8:
                bottomImage.setColorFilter(Color.parseColor("#FFAEB9"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color9:
                bottomImage.setColorFilter(Color.parseColor("#8D4A43"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color10:
                bottomImage.setColorFilter(Color.parseColor("#EEE9E9"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color11:
                bottomImage.setColorFilter(Color.parseColor("#91553D"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color12:
                bottomImage.setColorFilter(Color.parseColor("#EEE0E5"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color13:
                bottomImage.setColorFilter(Color.parseColor("#FF4040"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color14:
                bottomImage.setColorFilter(Color.parseColor("#D02090"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color15:
                bottomImage.setColorFilter(Color.parseColor("#8E8E38"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color16:
                bottomImage.setColorFilter(Color.parseColor("#71635A"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color17:
                bottomImage.setColorFilter(Color.parseColor("#D8BFD8"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color18:
                bottomImage.setColorFilter(Color.parseColor("#71C671"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color19:
                bottomImage.setColorFilter(Color.parseColor("#977961"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color20:
                bottomImage.setColorFilter(Color.parseColor("#7D9EC0"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color21:
                bottomImage.setColorFilter(Color.parseColor("#AB82FF"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color22:
                bottomImage.setColorFilter(Color.parseColor("#FFB90F"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color23:
                bottomImage.setColorFilter(Color.parseColor("#FFF5E1"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color24:
                bottomImage.setColorFilter(Color.parseColor("#4876FF"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color25:
                bottomImage.setColorFilter(Color.parseColor("#FFA07A"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color26:
                bottomImage.setColorFilter(Color.parseColor("#BCD2EE"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color27:
                bottomImage.setColorFilter(Color.parseColor("#7171C6"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color28:
                bottomImage.setColorFilter(Color.parseColor("#C1FFC1"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color29:
                bottomImage.setColorFilter(Color.parseColor("#B7A69E"),
                        PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.color30:
                bottomImage.setColorFilter(Color.parseColor("#BCEE68"),
                        PorterDuff.Mode.MULTIPLY);
                break;

            // Ids outside the thirty swatches leave the photo's current filter as it is.
            default:
                break;
        }
    }

    /**
     * Opens or closes the color picker; unlike the other toggles it neither clears the top image's
     * color filter nor changes the top image's visibility.
     */
    public class ColorsToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Hides the button row and the five other pickers before toggling, so the color picker
            // takes their place on screen.
            buttonsLayout.setVisibility(View.GONE);
            mustacheScroll.setVisibility(View.INVISIBLE);
            hairStyleScroll.setVisibility(View.INVISIBLE);
            hoGogglesScroll.setVisibility(View.INVISIBLE);
            hoEarringScroll.setVisibility(View.INVISIBLE);
            hoCapScroll.setVisibility(View.INVISIBLE);

            // Closing with a second tap only makes the picker INVISIBLE: the button row stays GONE
            // and the down button and card stay visible, so the down button is what brings the row
            // back.
            if (colorScroll.getVisibility() == View.VISIBLE) {
                colorScroll.setVisibility(View.INVISIBLE);
            } else {
                colorScroll.setVisibility(View.VISIBLE);
                downColorButton.setVisibility(View.VISIBLE);
                colorCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens or closes the mustache picker after clearing the top image's color filter, showing the
     * top image and hiding the button row and the other five pickers.
     */
    public class MustacheToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            buttonsLayout.setVisibility(View.GONE);
            topImage.clearColorFilter();
            hairStyleScroll.setVisibility(View.INVISIBLE);
            hoGogglesScroll.setVisibility(View.INVISIBLE);
            hoCapScroll.setVisibility(View.INVISIBLE);
            hoEarringScroll.setVisibility(View.INVISIBLE);
            colorScroll.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            if (mustacheScroll.getVisibility() == View.VISIBLE) {
                mustacheScroll.setVisibility(View.INVISIBLE);
            } else {
                mustacheScroll.setVisibility(View.VISIBLE);
                downMustacheButton.setVisibility(View.VISIBLE);
                mustacheCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens or closes the earring picker. It hides the goggles, cap, mustache and color pickers;
     * the hair picker keeps whatever visibility it had.
     */
    public class EarringToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            buttonsLayout.setVisibility(View.GONE);
            topImage.clearColorFilter();
            hoGogglesScroll.setVisibility(View.INVISIBLE);
            hoCapScroll.setVisibility(View.INVISIBLE);
            mustacheScroll.setVisibility(View.INVISIBLE);
            colorScroll.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            if (hoEarringScroll.getVisibility() == View.VISIBLE) {
                hoEarringScroll.setVisibility(View.INVISIBLE);
            } else {
                hoEarringScroll.setVisibility(View.VISIBLE);
                downEarringButton.setVisibility(View.VISIBLE);
                earringCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens or closes the cap picker. It hides the goggles, earring, mustache and color pickers;
     * the hair picker keeps whatever visibility it had.
     */
    public class CapToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            buttonsLayout.setVisibility(View.GONE);
            topImage.clearColorFilter();
            hoGogglesScroll.setVisibility(View.INVISIBLE);
            hoEarringScroll.setVisibility(View.INVISIBLE);
            mustacheScroll.setVisibility(View.INVISIBLE);
            colorScroll.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            if (hoCapScroll.getVisibility() == View.VISIBLE) {
                hoCapScroll.setVisibility(View.INVISIBLE);
            } else {
                hoCapScroll.setVisibility(View.VISIBLE);
                downCapButton.setVisibility(View.VISIBLE);
                capCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens or closes the goggles picker after hiding all five other pickers and the button row.
     */
    public class GogglesToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            topImage.clearColorFilter();
            buttonsLayout.setVisibility(View.GONE);
            hoCapScroll.setVisibility(View.INVISIBLE);
            hoEarringScroll.setVisibility(View.INVISIBLE);
            hairStyleScroll.setVisibility(View.INVISIBLE);
            mustacheScroll.setVisibility(View.INVISIBLE);
            colorScroll.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            if (hoGogglesScroll.getVisibility() == View.VISIBLE) {
                hoGogglesScroll.setVisibility(View.INVISIBLE);
            } else {
                hoGogglesScroll.setVisibility(View.VISIBLE);
                downGogglesButton.setVisibility(View.VISIBLE);
                gogglesCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens or closes the hair picker after hiding the goggles, cap, earring, mustache and color
     * pickers and the button row.
     */
    public class HairToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            buttonsLayout.setVisibility(View.GONE);
            topImage.clearColorFilter();
            hoGogglesScroll.setVisibility(View.INVISIBLE);
            hoCapScroll.setVisibility(View.INVISIBLE);
            hoEarringScroll.setVisibility(View.INVISIBLE);
            mustacheScroll.setVisibility(View.INVISIBLE);
            colorScroll.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            if (hairStyleScroll.getVisibility() == View.VISIBLE) {
                hairStyleScroll.setVisibility(View.INVISIBLE);
            } else {
                hairStyleScroll.setVisibility(View.VISIBLE);
                downHairButton.setVisibility(View.VISIBLE);
                hairCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the screen in a fixed order: layout, banners, view lookup, top-image setup,
     * bottom-image scaling, starting picker visibility, listeners, swatch tints, the photo, and
     * the down buttons. The views must be found before any listener that reads their fields can
     * run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageselection);

        // Both banner containers are handed to BannerAds.load together with this activity.
        RelativeLayout google_banner = findViewById(R.id.google_banner);
        final LinearLayout fb_banner = findViewById(R.id.fb_banner);
        BannerAds.load(Imageselection.this,fb_banner,google_banner);
        flipView = findViewById(R.id.flipview);
        // The flip view reopens the gallery; the chosen photo comes back through onActivityResult,
        // which restarts this activity.
        flipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Imageselection.this.openGallery(v);
            }
        });
        // The two image layers: the photo underneath and the top image that the gestures
        // transform.
        bottomImage = findViewById(R.id.bottom);
        topImage = findViewById(R.id.top);
        selectSuitButton = findViewById(R.id.selectsuitbutton);
        gogglesButton = findViewById(R.id.goggles);
        capButton = findViewById(R.id.cap);
        earringButton = findViewById(R.id.earring);
        selectMustacheButton = findViewById(R.id.selectmustachebutton);
        rootLayout = findViewById(R.id.rootRelative);
        saveHairButton = findViewById(R.id.SaveHair);
        colorsButton = findViewById(R.id.Colors);

        stickerView = findViewById(R.id.sticker_view);

        back = findViewById(R.id.back);

        hairStyleScroll = findViewById(R.id.HairStyleImages);
        mustacheScroll = findViewById(R.id.MustacheImages);

        colorScroll = findViewById(R.id.Color_Scroll);
        hoGogglesScroll = findViewById(R.id.hogoggles);
        hoCapScroll = findViewById(R.id.hocap);
        hoEarringScroll = findViewById(R.id.hoearring);

        // The row the toggle listeners hide and the down buttons restore.
        buttonsLayout = findViewById(R.id.layoutButtons);
        downHairButton = findViewById(R.id.downhri);
        downMustacheButton = findViewById(R.id.downbiyard);
        downGogglesButton = findViewById(R.id.downgoggles);
        downCapButton = findViewById(R.id.downcap);
        downEarringButton = findViewById(R.id.downearring);
        downColorButton = findViewById(R.id.downcolor);

        hairCard = findViewById(R.id.cvhair);
        mustacheCard = findViewById(R.id.cvbiyard);
        gogglesCard = findViewById(R.id.cvgoggles);
        capCard = findViewById(R.id.cvcap);
        earringCard = findViewById(R.id.cvearring);
        colorCard = findViewById(R.id.cvcolor);

        // Only prints numbers derived from the screen width; it sets no fields.
        logScreenSize();
        // Must follow the view lookups, since it finds the top view and attaches the touch
        // listener there.
        setupImageMatrix();

        // The matrix exists before the detector that uses it is created, so the first pinch on the
        // bottom photo cannot reach a null matrix.
        scaleMatrix = new Matrix();
        scaleGestureDetector = new ScaleGestureDetector(this,
                new ScaleMatrixListener());

        // All six pickers start hidden; the down buttons and cards are not changed here.
        hairStyleScroll.setVisibility(View.INVISIBLE);
        mustacheScroll.setVisibility(View.INVISIBLE);

        hoGogglesScroll.setVisibility(View.INVISIBLE);
        hoCapScroll.setVisibility(View.INVISIBLE);
        hoEarringScroll.setVisibility(View.INVISIBLE);
        colorScroll.setVisibility(View.INVISIBLE);

        // Each toggle listener is its own inner class; they all share the picker fields and
        // buttonsLayout of this activity.
        back.setOnClickListener(new BackClickListener());
        selectSuitButton.setOnClickListener(new HairToggleListener());
        gogglesButton.setOnClickListener(new GogglesToggleListener());

        capButton.setOnClickListener(new CapToggleListener());

        earringButton.setOnClickListener(new EarringToggleListener());

        selectMustacheButton.setOnClickListener(new MustacheToggleListener());

        colorsButton.setOnClickListener(new ColorsToggleListener());

        saveHairButton.setOnClickListener(new SaveScreenshotListener());

        // Swatch tints are applied once here; ApplyColors later puts the same colors on the photo.
        setColorFilters();

        // A photo picked through flipview comes as the "image_Uri" extra and replaces the one
        // in the static holder.
        if (getIntent().getStringExtra("image_Uri") != null) {
            try {
                // getBitmap decodes the whole image through the content resolver on the main
                // thread; on IOException the trace is printed and the holder keeps its previous
                // value.
                ImageStore.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(getIntent().getStringExtra("image_Uri")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ImageStore.selectedBitmap is a static holder filled before this screen opens. A null
        // bitmap leaves the bottom image empty.
        bottomImage.setImageBitmap(ImageStore.selectedBitmap);

        // Each down button sets its picker, itself and its card GONE and shows the button row,
        // undoing what the matching toggle listener showed.
        downHairButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hairStyleScroll.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                downHairButton.setVisibility(View.GONE);
                hairCard.setVisibility(View.GONE);
            }
        });

        downMustacheButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mustacheScroll.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                downMustacheButton.setVisibility(View.GONE);
                mustacheCard.setVisibility(View.GONE);
            }
        });
        downGogglesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hoGogglesScroll.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                downGogglesButton.setVisibility(View.GONE);
                gogglesCard.setVisibility(View.GONE);
            }
        });
        downCapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hoCapScroll.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                downCapButton.setVisibility(View.GONE);
                capCard.setVisibility(View.GONE);
            }
        });

        downEarringButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hoEarringScroll.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                downEarringButton.setVisibility(View.GONE);
                earringCard.setVisibility(View.GONE);
            }
        });

        downColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                colorScroll.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                downColorButton.setVisibility(View.GONE);
                colorCard.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The back arrow behaves like the system back key.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * The row of picker buttons, found in onCreate and used by every toggle and down-button
     * listener.
     */
    public LinearLayout buttonsLayout;

    /**
     * Saves the current composition: captures the root layout from its drawing cache, writes it to
     * a new file in a folder on external storage, asks the media scanner to index it, then opens
     * the share screen and shows an interstitial. The bitmap, path and URI are left in the static
     * ImageStore fields.
     */
    public class SaveScreenshotListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Locks the sticker view before the layout is captured.
            stickerView.setLocked(true);
            // The drawing cache must be enabled before getDrawingCache, which then returns the
            // root layout rendered as a bitmap held by the view's cache.
            rootLayout.setDrawingCacheEnabled(true);
            // The capture stays in the static ImageStore.savedBitmap after this listener returns.
            ImageStore.savedBitmap = rootLayout.getDrawingCache();
            // Folder under the external storage root; mkdirs does nothing when it already exists.
            File folder = new File(
                    Environment.getExternalStorageDirectory().toString() + "/"
                            + "Man Hair Mustache Style PRO");
            folder.mkdirs();
            // System.currentTimeMillis in the name gives each save a new file, so earlier saves
            // are kept.
            File file = new File(folder, "MainHair" + " "
                    + System.currentTimeMillis() + ".jpg");
            ImageStore.savedImagePath = file.getPath();
            // Uri.parse of a bare path gives a URI with no scheme; after a successful write it is
            // replaced below with a file URI.
            ImageStore.savedUri = Uri.parse(ImageStore.savedImagePath);
            // Removes any file of the same name before it is created again empty.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 80 has no effect here.
                ImageStore.savedBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.close();
                // Turning the cache off after the write releases the cached bitmap; when the write
                // throws, this line is skipped.
                rootLayout.setDrawingCacheEnabled(false);
                Toast.makeText(getApplicationContext(), "Saved Successfully",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Nothing was saved, so the share screen is not opened.
                e.printStackTrace();
                return;
            }

            // Asks the media scanner to add the new file so that gallery apps can list it.
            Intent scanFileIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Uri.fromFile gives a file-scheme URI naming the saved file, set as the scanner
            // intent's data.
            ImageStore.savedUri = Uri.fromFile(new File(ImageStore.savedImagePath));
            scanFileIntent.setData(ImageStore.savedUri);
            sendBroadcast(scanFileIntent);
            // CLEAR_TOP removes any activities above an existing share screen in the task instead
            // of stacking a second one; this activity is not finished.
            Intent toshare = new Intent(Imageselection.this, Share_Activity.class);
            toshare.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toshare);

           FB_Google_Intertitial.showInterstitial(Imageselection.this);
            // The interstitial is requested after the share screen starts; the timer runs
            // InterstitialTimerTask at once and then every 5 ms on the Timer's own thread, and the
            // task also receives the timer itself.
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(new InterstitialTimerTask(Imageselection.this, timer), 0, 5);

            // The pickers other than the color picker are set INVISIBLE after the share screen has
            // been started.
            hairStyleScroll.setVisibility(View.INVISIBLE);
            mustacheScroll.setVisibility(View.INVISIBLE);

            hoGogglesScroll.setVisibility(View.INVISIBLE);
            hoEarringScroll.setVisibility(View.INVISIBLE);
            hoCapScroll.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Renders the root layout into a new ARGB_8888 bitmap of its measured size over a white
     * background. If the layout has not been measured, a zero width or height makes createBitmap
     * throw; the message is logged and null is returned.
     */
    public Bitmap captureScreenshot() {
        RelativeLayout view;
        Bitmap screenshot = null;
        try {
            view = findViewById(R.id.rootRelative);
            // The white background stays set on the layout after the capture.
            view.setBackgroundColor(Color.WHITE);
            screenshot = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            view.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity",
                    "Failed to capture screenshot because:" + e.getMessage());
        }
        return screenshot;
    }

    /**
     * Captures the layout and puts the capture into the bottom image, replacing the photo on
     * screen.
     */
    public void saveImageSaveHair(View v) {
        System.out.println("`saved" + v);
        screenshot = captureScreenshot();
        bottomImage.setImageBitmap(screenshot);
    }

    /**
     * Prints numbers derived from the screen width in pixels. For widths above 1023, 840 is
     * subtracted and the rest divided by 8 and then halved: a width of 1080 gives 240, then 30 and
     * 15. Narrower screens print only the width.
     */
    public void logScreenSize() {
        int s = getResources().getDisplayMetrics().widthPixels;

        System.out.println("Screen widtg -----------" + s);
        if (s > 1023) {
            s -= 840;
            float w = s / 8f;
            float q = w / 2f;
            System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^" + w + "^^^^^^^^^^"
                    + q);
        }

    }

    /**
     * Starts the system picker for an image and at the same time shows an interstitial and polls
     * its state; the picked image returns in onActivityResult under RESULT_LOAD_IMAGE.
     */
    public void openGallery(View v) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(
                Uri.parse(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        startActivityForResult(intent, RESULT_LOAD_IMAGE);

        FB_Google_Intertitial.showInterstitial(Imageselection.this);
        // The timer runs the task at once and then every 5 ms on its own background thread,
        // reading the static flags of the interstitial class.
        Timer timer = new Timer();
        // Keeps polling while the interstitial is showing and not yet closed
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // Trace: when no ad is showing on the first tick, the flags are reset and the
                // timer is cancelled right away; when one is showing and adClosed is false, each
                // tick returns and polling goes on; once adClosed turns true, the next tick resets
                // both flags and stops.
                if (FB_Google_Intertitial.adShowing) {
                    if (!FB_Google_Intertitial.adClosed) {
                        Log.d("Robin Example", "" + FB_Google_Intertitial.adClosed);
                        return;
                    }
                    Log.d("Robin Example", "" + FB_Google_Intertitial.adClosed);
                }
                // Both flags go back to false, ready for the next interstitial.
                FB_Google_Intertitial.adClosed = false;
                FB_Google_Intertitial.adShowing = false;
                // After cancel no further ticks are run.
                timer.cancel();
            }
        }, 0, 5);
    }

    /**
     * The picked image's URI for request 1888 when sdkVersion is 20 or more; it is read only in
     * onActivityResult.
     */
    public Uri imageUri;

    /**
     * Every accepted pick restarts this activity: the URI goes into the "image_Uri" extra, a new
     * instance is started and this one finishes, and the new instance decodes the image in
     * onCreate. Results whose code is not RESULT_OK do nothing.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1888 with an sdkVersion of 19 or lower takes the URI from the result intent.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            if (sdkVersion <= 19) {
                Uri pickedImage = data.getData();
                Intent flipIntent = new Intent(Imageselection.this, Imageselection.class);
                flipIntent.putExtra("image_Uri", pickedImage.toString());
                startActivityForResult(flipIntent, 0);
                finish();
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {

            // Gallery result: data.getData() is the picked content URI, passed on as a string.
            Uri selectedImage = data.getData();
            Intent flipIntent = new Intent(Imageselection.this, Imageselection.class);
            flipIntent.putExtra("image_Uri", selectedImage.toString());
            startActivityForResult(flipIntent, 0);
            finish();
        }

        // For an int, greater than 19 and at least 20 are the same test; this path takes the URI
        // from the imageUri field instead of the result intent.
        if (sdkVersion > 19) {
            if (sdkVersion >= 20) {
                if (requestCode == 1888 && resultCode == RESULT_OK) {
                    Intent flipIntent = new Intent(Imageselection.this, Imageselection.class);
                    flipIntent.putExtra("image_Uri", imageUri.toString());
                    startActivityForResult(flipIntent, 0);
                    finish();

                }

            }


        }
    }

    /**
     * Turns a clicked item id into a sticker: each case loads its bundled drawable's bitmap and
     * wraps it in a new BitmapDrawable and a DrawableStickerItem, and after the switch the item
     * goes to the sticker view. The cap, sunglass, earring and imgButton groups differ only in the
     * resource they load.
     */
    @Override
    public void onClick(View view) {
        // Every case either assigns this or returns, so it is set once the switch completes.
        DrawableStickerItem stickerItem;
        switch (view.getId()) {

            // Cap items c1 to c10.
            case R.id.c1:
                // The cast needs the resource to load as a BitmapDrawable, as a PNG or JPEG does;
                // a vector or other XML drawable would throw ClassCastException.
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap1)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c2:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap2)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c3:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap3)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c4:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap4)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c5:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap5)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c6:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap6)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c7:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap7)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c8:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap8)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c9:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap9)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.c10:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cap10)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;

            // Sunglass items g1 to g10, built the same way as the caps.
            case R.id.g1:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass1)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g2:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass2)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g3:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass3)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g4:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass4)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g5:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass5)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g6:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass6)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g7:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass7)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g8:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass8)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g9:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass9)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.g10:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunglass10)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;

            // Earring items e1 to e10, built the same way.
            case R.id.e1:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings1)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e2:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings2)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e3:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings3)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e4:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings4)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e5:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings5)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e6:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings6)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e7:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings7)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e8:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings8)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e9:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings9)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;
            case R.id.e10:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.earrings10)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(
                        selectedDrawable);
                break;


            // Items imgButton1 to imgButton40, each loading its numbered drawable the same way.
            case R.id.imgButton1:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img01_1)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton2:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img02_2)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton3:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img03_3)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton4:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img04_4)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton5:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img05_5)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton6:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img06_6)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton7:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img07_7)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton8:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img08_8)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton9:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img09_9)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton10:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img10_10)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton11:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img11_11)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton12:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img12_12)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton13:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img13_13)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton14:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img14_14)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton15:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img15_15)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton16:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img16_16)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton17:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img17_17)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton18:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img18_18)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton19:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img19_19)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton20:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img20_20)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton21:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img21_21)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton22:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img22_22)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton23:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img23_23)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton24:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img24_24)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton25:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img25_25)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton26:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img26_26)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton27:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img27_27)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton28:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img28_28)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton29:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img29_29)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton30:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img30_30)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton31:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img31_31)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton32:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img32_32)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton33:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img33_33)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton34:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img34_34)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton35:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img35_35)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton36:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img36_36)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton37:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img37_37)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton38:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img38_38)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton39:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img39_39)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;
            case R.id.imgButton40:
                selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img40_40)).getBitmap();
                selectedDrawable = new BitmapDrawable(getResources(),
                        selectedBitmap);
                stickerItem = new DrawableStickerItem(selectedDrawable);
                break;

            // Any other view id adds nothing; returning here also keeps stickerItem from being
            // used unset.
            default:
                return;
        }
        // Each click builds a fresh item, so tapping the same button twice passes two separate
        // stickers to the view.
        currentSticker = stickerItem;
        stickerView.addSticker(currentSticker);
    }

    /**
     * Unregisters the local receiver before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                sunglassReceiver);
        super.onDestroy();
    }

    /**
     * Its onReceive is empty, so a broadcast delivered to it has no effect.
     */
    public BroadcastReceiver sunglassReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * This and the following lifecycle overrides only call the superclass.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Touches not consumed by any view reach here and go only to the bottom photo's pinch
     * detector; returning true marks each such event handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        scaleGestureDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * Runs for each touch on the top image: the four detectors update the shared fields first,
     * then the matrix is rebuilt from those fields, so the detector calls must stay before the
     * rebuild.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        System.out.println("****" + view);

        // All four detectors see every event, so one two-finger gesture can scale, rotate, move
        // and fade the image at once.
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        fadeDetector.onTouchEvent(event);

        // Setup the mapping matrix
        float width = imageWidth * scale;
        // Size of the image after scaling and its center in that scaled frame. Example: a 500 ×
        // 800 drawable at scale 0.4 gives 200 × 320 and center (100, 160).
        float height = imageHeight * scale;
        float scaledCenterX = width / 2f;
        float scaledCenterY = height / 2f;

        // reset drops the previous transform, so each event builds the matrix anew from the fields
        // and no error builds up across events.
        stickerMatrix.reset();
        stickerMatrix.postScale(scale, scale);
        // Rotating about the scaled image's center keeps that center in place, so a twist does not
        // move the image.
        stickerMatrix.postRotate(rotation, scaledCenterX, scaledCenterY);
        // Moves that center to (centerX, centerY): with center (100, 160) and (centerX, centerY)
        // at (540, 960), the translate is (440, 800).
        stickerMatrix.postTranslate(centerX - scaledCenterX, centerY
                - scaledCenterY);

        // Update the top sticker
        ImageView top = (ImageView) view;
        // The cast relies on this listener being attached only to an ImageView, as
        // setupImageMatrix does.
        top.setImageMatrix(stickerMatrix);

        // setAlpha(int) takes 0 to 255, the range AlphaGestureListener keeps alpha in.
        top.setAlpha(alpha);
        return true;
    }
}
