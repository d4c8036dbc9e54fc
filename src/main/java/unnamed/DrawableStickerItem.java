/*
 * A StickerItem sized by its drawable's intrinsic size, whose drawContent paints the drawable from
 * 0,0 out to that size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its own size. */
public class DrawableStickerItem extends StickerItem {
    public final Drawable drawable;

    public DrawableStickerItem(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        // Drawables without an intrinsic size, such as a plain color, report -1 here.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
