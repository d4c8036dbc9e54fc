package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger vertical drag: on each move of two fingers the listener gets their average y before
 * (prevAverageY) and after (currAverageY) the move.
 */
public class FadeGestureDetector {
    public final Context context;
    public final SimpleListener listener;
    public float prevAverageY, currAverageY;
    public boolean inProgress;

    public FadeGestureDetector(Context context, SimpleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static class SimpleListener {
        public boolean onFade(FadeGestureDetector detector) {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    prevAverageY = (event.getY(0) + event.getY(1)) / 2f;
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    currAverageY = (event.getY(0) + event.getY(1)) / 2f;
                    listener.onFade(this);
                    prevAverageY = currAverageY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }
}
