package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation: on each move of two fingers the listener gets the line between them before
 * (prevDiffX/Y) and after (currDiffX/Y) the move.
 */
public class RotationGestureDetector {
    public final Context context;
    public final SimpleListener listener;
    public float prevDiffX, prevDiffY, currDiffX, currDiffY;
    public boolean inProgress;

    public RotationGestureDetector(Context context, SimpleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static class SimpleListener {
        public boolean onRotate(RotationGestureDetector detector) {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    prevDiffX = event.getX(1) - event.getX(0);
                    prevDiffY = event.getY(1) - event.getY(0);
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    currDiffX = event.getX(1) - event.getX(0);
                    currDiffY = event.getY(1) - event.getY(0);
                    listener.onRotate(this);
                    prevDiffX = currDiffX;
                    prevDiffY = currDiffY;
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
