/*
 * Searches a view tree depth-first for views that carry unhandled-key listeners, entering only
 * views recorded in viewKeyMap. Children are visited from the last to the first. A view's listener
 * list is read from its tag, and when the list has entries its last listener is checked and the
 * event is reported through LogUtil.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.beldetra.ninecutforinstagram.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager {
    /**
     * A static list shared by every instance of the manager.
     */
    public static final ArrayList unhandledKeyListeners = new ArrayList<>();
    public WeakHashMap viewKeyMap;
    public SparseArray keyListenerTags;
    public WeakReference rootView;

    public final View findHandlingView(View currentView) {
        WeakHashMap weakHashMap = this.viewKeyMap;
        // A null map, or a view missing from it, ends the search for that whole subtree.
        if (weakHashMap == null || !weakHashMap.containsKey(currentView)) return null;
        if (currentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) currentView;
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View handlingView = findHandlingView(viewGroup.getChildAt(i));
                if (handlingView != null) {
                    return handlingView;
                }
            }
        }
        ArrayList listeners = (ArrayList) currentView.getTag(R.id.tag_unhandled_key_listeners);
        if (listeners == null) {
            return null;
        }
        int last = listeners.size() - 1;
        if (last >= 0) {
            // getClass acts as a null check on the most recently added listener.
            listeners.get(last).getClass();
            LogUtil.reportUnhandled();
        }
        return null;
    }
}
