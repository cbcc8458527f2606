/*
 * Runs on each touch: it stores the event as the owner's down event when a flag allows, then fires
 * the owner's click listener and the view's performClick. It returns false, so the event is not
 * consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;

public final class ImageTouchListener implements View.OnTouchListener {
  public ImageTouchListener(TouchOwner clicker) {
    this.owner = clicker;
  }

  public final TouchOwner owner;

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    TouchOwner clicker = owner;
    BooleanFlag booleanFlag = Flags.SAVE_DOWN_EVENT;
    // The event is stored only when SAVE_DOWN_EVENT reads true and the action is 0, which is
    // MotionEvent.ACTION_DOWN.
    if (((Boolean) zzba.zzc().get(booleanFlag)).booleanValue()
            && event != null
            && event.getAction() == 0) {
      clicker.touchState.downEvent = event;
    }
    ClickListener listener = clicker.clickListener;
      listener.onClick();
    if (view != null) {
      view.performClick();
    }
    return false;
  }
}
