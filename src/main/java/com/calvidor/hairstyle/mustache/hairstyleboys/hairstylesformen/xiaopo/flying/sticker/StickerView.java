/*
 * Keeps an ordered list of stickers, draws them in list order, and outlines the selected one with
 * a frame. Touches move the selected sticker by changing its matrix. A down event picks the
 * topmost sticker under the finger and records the touch point. Later moves post a translation, or
 * with two fingers a scale and a rotation about the fingers' midpoint. The last* fields carry the
 * previous point, finger distance and finger angle from one event to the next, so each move
 * applies only the change since the event before.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.StickerItem;

/**
 * Draws the stickers over the photo. One finger drags the touched sticker, two fingers scale and
 * rotate it about their midpoint. The selected sticker has a frame unless the view is locked.
 */
public class StickerView extends View {
    /**
     * List order is both drawing order and stacking order: index 0 is drawn first and lies at the
     * bottom, and later additions cover earlier ones.
     */
    public final ArrayList<StickerItem> stickers = new ArrayList<>();
    /**
     * The sticker that moves and gets the frame; null when the last down event hit no sticker.
     */
    public StickerItem selected;
    public boolean locked;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Previous one-finger point, and previous two-finger distance and angle in degrees; each is
     * rewritten after every move so that the next move sees only its own change.
     */
    public float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    /** Adds the sticker in the middle of the view and selects it. */
    public void addSticker(StickerItem sticker) {
        // Translating by half the leftover space centres the sticker: a 1080x1920 view and a
        // 200x100 sticker give (440, 910). The matrix is set, not posted, so any earlier transform
        // of this sticker is replaced.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    /** Locked, the view takes no touches and draws no frame, e.g. for a snapshot. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (StickerItem sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && selected != null) {
            // getCorners gives four x,y pairs that are joined in order and closed, so a rotated or
            // scaled sticker gets a matching rotated frame.
            float[] c = selected.getCorners();
            Path frame = new Path();
            frame.moveTo(c[0], c[1]);
            frame.lineTo(c[2], c[3]);
            frame.lineTo(c[4], c[5]);
            frame.lineTo(c[6], c[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first, so a touch on empty space deselects and the frame vanishes on the
                // next draw.
                selected = null;
                // The topmost sticker under the finger is the one drawn last.
                for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        selected = stickers.get(i);
                    }
                }
                invalidate();
                lastX = event.getX();
                lastY = event.getY();
                // Touches beside the stickers go on to the views below.
                return selected != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger sets the starting distance and angle; without this, the first
                // two-finger move would compare against stale values from an earlier gesture.
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with the finger that stays.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // Without this reset, the next one-finger move would measure from the lifted
                // finger's last point, and the sticker would jump.
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    break;
                }
                if (event.getPointerCount() == 1) {
                    selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    // The midpoint of pointers 0 and 1 is the pivot, so the spot between the
                    // fingers stays under them while scaling and rotating.
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    // Ratio of the new finger distance to the old one: fingers going from 100 px
                    // to 150 px apart scale the sticker by 1.5.
                    float scale = distance(event) / lastDistance;
                    selected.matrix.postScale(scale, scale, midX, midY);
                    // Turns by the change in the angle of the line between the fingers, e.g. from
                    // 30 to 45 degrees turns the sticker 15 degrees about the midpoint.
                    selected.matrix.postRotate(angle(event) - lastAngle, midX, midY);
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                invalidate();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view once its down event was
        // taken.
        return true;
    }

    /**
     * Reads pointers 0 and 1 only, so it needs an event with at least two pointers.
     */
    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    public static float angle(MotionEvent event) {
        // atan2 of dy and dx gives the angle of the line from finger 0 to finger 1, in degrees
        // between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
