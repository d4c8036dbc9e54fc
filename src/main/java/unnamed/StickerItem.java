/*
 * Places a sticker's content on a view through one shared matrix: draw applies the matrix to the
 * canvas, getCorners maps the content's corners forward through it, and contains maps a touch
 * point back through its inverse.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** A sticker on the StickerView: its content, placed on the view by its matrix. */
public abstract class StickerItem {
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in its own coordinates, 0..width by 0..height. */
    public abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        // Saving and restoring keeps this sticker's matrix from affecting whatever the canvas
        // draws afterwards.
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The four corners on the view, clockwise from the top left, as x, y pairs. */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public boolean contains(float x, float y) {
        // The touch is tested in content coordinates; e.g. with a matrix that only translates by
        // (10, 20), view point (15, 25) maps to (5, 5), which is inside when width and height are
        // at least 5.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
