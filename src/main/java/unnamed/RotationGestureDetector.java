/*
 * Reports a two-finger rotation through the vector from finger 0 to finger 1. onStart records it,
 * and each onMove sets curr, calls the listener, then copies curr into prev. The listener can take
 * the angle between the two vectors: for example, (100,0) followed by (0,100) is a 90 degree turn.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation: on each move of two fingers the listener gets the line between them before
 * (prevDiffX/Y) and after (currDiffX/Y) the move.
 */
public class RotationGestureDetector extends TwoFingerGestureDetector {
    public final SimpleListener listener;
    public float prevDiffX, prevDiffY, currDiffX, currDiffY;

    public RotationGestureDetector(Context context, SimpleListener listener) {
        super(context);
        this.listener = listener;
    }

    public static class SimpleListener {
        public boolean onRotate(RotationGestureDetector detector) {
            // Default does nothing and returns false; subclasses override it to react.
            return false;
        }
    }

    @Override
    public void onStart(MotionEvent event) {
        prevDiffX = event.getX(1) - event.getX(0);
        prevDiffY = event.getY(1) - event.getY(0);
    }

    @Override
    public void onMove(MotionEvent event) {
        currDiffX = event.getX(1) - event.getX(0);
        currDiffY = event.getY(1) - event.getY(0);
        listener.onRotate(this);
        prevDiffX = currDiffX;
        prevDiffY = currDiffY;
    }
}
