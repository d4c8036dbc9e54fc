/*
 * Tracks the focus point, the average of the fingers down, on every event. On ACTION_MOVE it
 * stores the change since the previous event in focusDelta and calls the listener. For example,
 * fingers at (0,0) and (100,0) have focus (50,0); if both move 10 px right, focusDelta is (10,0).
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Drag of one or more fingers: on each move the listener gets how far the fingers' focus (their
 * average point) moved, in focusDelta.
 */
public class PanGestureDetector {
    public final Context context;
    public final SimpleListener listener;
    public final PointF focusDelta = new PointF();
    public float prevFocusX, prevFocusY;

    public PanGestureDetector(Context context, SimpleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static class SimpleListener {
        public boolean onPan(PanGestureDetector detector) {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger that is lifting no longer counts for the focus.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // count is never zero: ACTION_POINTER_UP always has at least two pointers, so one stays
        // after the skip.
        float focusX = sumX / count;
        float focusY = sumY / count;
        if (action == MotionEvent.ACTION_MOVE) {
            // Measured from the focus saved by the previous event of any kind.
            focusDelta.set(focusX - prevFocusX, focusY - prevFocusY);
            listener.onPan(this);
        }
        // A finger put down or lifted moves the focus without a pan.
        prevFocusX = focusX;
        // Saving the focus on down and up events too means that adding or lifting a finger never
        // shows up as a jump in the next pan.
        prevFocusY = focusY;
        return true;
    }
}
