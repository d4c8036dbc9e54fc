/*
 * Reports a two-finger vertical drag through the average y of fingers 0 and 1. onStart records the
 * starting average. Each onMove sets currAverageY, calls the listener, then copies it into
 * prevAverageY, so the listener sees one step's change. When these hooks run is decided by
 * TwoFingerGestureDetector.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger vertical drag: on each move of two fingers the listener gets their average y before
 * (prevAverageY) and after (currAverageY) the move.
 */
public class FadeGestureDetector extends TwoFingerGestureDetector {
    public final SimpleListener listener;
    public float prevAverageY, currAverageY;

    public FadeGestureDetector(Context context, SimpleListener listener) {
        super(context);
        this.listener = listener;
    }

    public static class SimpleListener {
        /**
         * Default does nothing and returns false; subclasses override it to react.
         */
        public boolean onFade(FadeGestureDetector detector) {
            return false;
        }
    }

    @Override
    public void onStart(MotionEvent event) {
        prevAverageY = (event.getY(0) + event.getY(1)) / 2f;
    }

    @Override
    public void onMove(MotionEvent event) {
        currAverageY = (event.getY(0) + event.getY(1)) / 2f;
        listener.onFade(this);
        prevAverageY = currAverageY;
    }
}
