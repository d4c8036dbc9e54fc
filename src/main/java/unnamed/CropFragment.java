/*
 * Loads the photo named by the intent's "image_Uri" extra into a CropView, where the user moves
 * and resizes a frame over it. On Done, the framed part is cut out at full resolution and written
 * as a JPEG in the app's files directory. Its path goes to ImageStore.imagePath and its Uri to the
 * hosting BasicImageActivity. CropView keeps two rectangles in view pixels, imageRect where the
 * scaled photo sits and frame, and every drag keeps the frame inside imageRect. getCroppedBitmap
 * maps the frame back to photo pixels through the photo-to-view scale.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Crop.BasicImageActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The crop screen: the photo of the activity's "image_Uri" extra under a frame that the user
 * drags into place (its bottom-right corner resizes it). Done saves the framed part to a file and
 * hands it to BasicImageActivity.
 */
public class CropFragment extends Fragment {
    public CropView cropView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        cropView = view.findViewById(R.id.crop_view);
        // If opening or decoding fails, the stack trace is printed and the view is left without a
        // usable bitmap, so nothing is drawn and Done returns without saving.
        try (InputStream in = requireContext().getContentResolver().openInputStream(
                Uri.parse(requireActivity().getIntent().getStringExtra("image_Uri")))) {
            cropView.setBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        return view;
    }

    public void saveCrop() {
        // Null when there is no bitmap or it has not been laid out yet; then Done does nothing.
        Bitmap cropped = cropView.getCroppedBitmap();
        if (cropped == null) {
            return;
        }
        // Always the same file name, so each crop replaces the previous one.
        File file = new File(requireContext().getFilesDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 JPEG. On a write error the method returns before the path is recorded or
            // the activity is told.
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The host activity is cast, so this fragment only works inside BasicImageActivity.
        ImageStore.imagePath = file.getPath();
        ((BasicImageActivity) requireActivity()).loadImageAndOpenSelection(Uri.fromFile(file));
    }

    /** Shows the photo fitted to the view with the crop frame over it. */
    public static class CropView extends View {
        public Bitmap bitmap;
        /** Where the photo is drawn, and the frame, both in view pixels. */
        public final RectF imageRect = new RectF();
        public final RectF frame = new RectF();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public float lastX, lastY;
        public boolean resizing;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            requestLayout();
            invalidate();
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (bitmap == null) {
                return;
            }
            // The smaller of the two ratios fits the whole photo in the view. For example, a
            // 4000x3000 photo in a 1000x1000 view gives 0.25, so it is drawn 1000x750 at
            // (0,125)-(1000,875).
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            imageRect.set((w - width) / 2f, (h - height) / 2f, (w + width) / 2f, (h + height) / 2f);
            // The frame starts over the middle 80% of the photo.
            frame.set(imageRect);
            // Insets by a tenth of the drawn size on each side; in the example above the frame
            // becomes (100,200)-(900,800).
            frame.inset(width / 10f, height / 10f);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, imageRect, null);
                canvas.drawRect(frame, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A 48 dp touch zone in pixels, e.g. 144 px at density 3.
                float corner = 48 * getResources().getDisplayMetrics().density;
                // Decided once per gesture: a down near the bottom-right corner resizes for the
                // whole drag, and a down anywhere else moves the frame.
                resizing = Math.abs(x - frame.right) < corner && Math.abs(y - frame.bottom) < corner;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                if (resizing) {
                    // The right and bottom edges follow the finger but stay at least 1 px past
                    // left and top, and never pass the photo's edges. The left and top edges never
                    // move while resizing.
                    frame.right = Math.max(frame.left + 1, Math.min(frame.right + x - lastX, imageRect.right));
                    frame.bottom = Math.max(frame.top + 1, Math.min(frame.bottom + y - lastY, imageRect.bottom));
                } else {
                    // The frame moves as far as it can stay on the photo.
                    float dx = Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom));
                    // Clamped deltas: if the frame's left edge is 10 px from the photo's left
                    // edge, a drag of -30 px moves it only -10 px.
                    frame.offset(dx, dy);
                }
                invalidate();
            }
            // Stored for every event, down included, so the first move's delta starts from the
            // touch point.
            lastX = x;
            lastY = y;
            return true;
        }

        /** The part of the photo under the frame, at the photo's own resolution. */
        public Bitmap getCroppedBitmap() {
            if (bitmap == null || imageRect.isEmpty()) {
                return null;
            }
            // Photo pixels per view pixel. One factor serves both axes because the fit kept the
            // aspect ratio. In the example, 4000 / 1000 = 4, so the frame (100,200)-(900,800)
            // gives left 400, top 300, width 3200 and height 2400.
            float scale = bitmap.getWidth() / imageRect.width();
            int left = Math.round((frame.left - imageRect.left) * scale);
            int top = Math.round((frame.top - imageRect.top) * scale);
            // Capped at what is left of the photo, so that rounding cannot push the cut past its
            // right or bottom edge.
            int width = Math.min(Math.round(frame.width() * scale), bitmap.getWidth() - left);
            int height = Math.min(Math.round(frame.height() * scale), bitmap.getHeight() - top);
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }
    }
}
