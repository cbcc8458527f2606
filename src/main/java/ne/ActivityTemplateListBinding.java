/*
 * Binds activity_template_list, whose root must be a ConstraintLayout, and looks up two buttons by
 * id. It offers two ways in: inflate with an optional parent, or bind on an existing root. bind
 * does not check the lookups, so a missing id gives a null button field.
 */
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldetra.ninecutforinstagram.R;

/** View binding of res/layout/activity_template_list.xml. */
public final class ActivityTemplateListBinding {
    private final ConstraintLayout rootView;
    public final Button btnDemo;
    public final Button btnPick;

    private ActivityTemplateListBinding(ConstraintLayout rootView, Button btnDemo, Button btnPick) {
        this.rootView = rootView;
        this.btnDemo = btnDemo;
        this.btnPick = btnPick;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityTemplateListBinding inflate(LayoutInflater inflater) {
        // The same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityTemplateListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added to parent only when asked, so
        // bind always receives the layout root. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.activity_template_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTemplateListBinding bind(View rootView) {
        return new ActivityTemplateListBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.btnDemo), rootView.findViewById(R.id.btnPick));
    }
}
