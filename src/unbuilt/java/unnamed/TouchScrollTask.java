/*
 * Action bound to a ComposeHostView. Kind 0 posts the view's hover runnable when the last motion
 * event is a hover, and any other kind returns ComposeHostView.computeDefault(view).
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

public final class TouchScrollTask extends LambdaBase implements ActionFunction {
    public final int kind;
    public final ComposeHostView view;

    public TouchScrollTask(ComposeHostView view, int kind) {
        super(0);
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        MotionEvent motionEvent;
        TouchScrollTask touchScrollTask = this;
        ComposeHostView view = touchScrollTask.view;
        int state = touchScrollTask.kind;
        switch (state) {
            default: {
                return ComposeHostView.computeDefault(view);
            }
            case 0: 
        }
        // Masked actions 7 and 9 are MotionEvent.ACTION_HOVER_MOVE and ACTION_HOVER_ENTER. A null
        // last event skips this step; otherwise lastHoverTime is stamped with uptimeMillis before
        // the runnable is posted.
        if ((motionEvent = view.lastMotionEvent) != null && ((state = motionEvent.getActionMasked()) == 7 || state == 9)) {
            view.lastHoverTime = SystemClock.uptimeMillis();
            view.post((Runnable)view.hoverRunnable);
        }
        return UnitValue.INSTANCE;
    }
}
