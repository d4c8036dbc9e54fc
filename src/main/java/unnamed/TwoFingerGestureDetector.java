/*
 * Tracks a two-finger gesture with the inProgress flag: a second finger landing calls onStart and
 * sets the flag, later moves with at least two fingers go to onMove, and any finger lifting or a
 * cancel clears the flag. Subclasses supply onStart and onMove and keep the previous reading
 * between them.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows a gesture of two fingers: it starts when the second finger goes down, each move of two
 * or more fingers is handed to onMove, and it ends when a finger lifts.
 */
public abstract class TwoFingerGestureDetector {
    public final Context context;
    public boolean inProgress;

    public TwoFingerGestureDetector(Context context) {
        this.context = context;
    }

    /** Takes the fingers' first reading as the previous one. */
    public abstract void onStart(MotionEvent event);

    /** Takes the current reading, tells the listener, then keeps it as the previous one. */
    public abstract void onMove(MotionEvent event);

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a gesture; a third finger going down neither
                // restarts it nor calls onStart.
                if (event.getPointerCount() == 2) {
                    onStart(event);
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before a start, or after any finger has lifted, are ignored.
                if (inProgress && event.getPointerCount() >= 2) {
                    onMove(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        // Returns true for every event, including the ones it ignores.
        return true;
    }
}
