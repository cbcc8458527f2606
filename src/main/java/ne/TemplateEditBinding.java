/*
 * Exposes the template editor's ConstraintLayout root and eight named views as fields, each found
 * once when the binding is built. inflate creates the view tree. bind finds the views and passes
 * all of them to the private constructor in a single call. Callers then read the sliders, the add
 * buttons, the image and the container views directly from the fields.
 */
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldetra.ninecutforinstagram.R;
import com.google.android.material.slider.Slider;

/** View binding of res/layout/template_edit.xml. */
public final class TemplateEditBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout conTemplateLayout;
    public final RelativeLayout mainRel;
    public final ImageView backgroundImage;
    public final RelativeLayout templateContainer;
    public final Slider sliderScale;
    public final Slider sliderRotate;
    public final Button btnAddSticker;
    public final Button btnAddTextSticker;

    private TemplateEditBinding(ConstraintLayout rootView, ConstraintLayout conTemplateLayout, RelativeLayout mainRel,
            ImageView backgroundImage, RelativeLayout templateContainer, Slider sliderScale, Slider sliderRotate,
            Button btnAddSticker, Button btnAddTextSticker) {
        this.rootView = rootView;
        this.conTemplateLayout = conTemplateLayout;
        this.mainRel = mainRel;
        this.backgroundImage = backgroundImage;
        this.templateContainer = templateContainer;
        this.sliderScale = sliderScale;
        this.sliderRotate = sliderRotate;
        this.btnAddSticker = btnAddSticker;
        this.btnAddTextSticker = btnAddTextSticker;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TemplateEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent only lends layout params, then adds the root by hand
     * when attachToParent is true. Passing a null parent together with true throws at addView.
     */
    public static TemplateEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.template_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast before the lookups. Each findViewById result goes straight into the
     * constructor, so a missing id leaves that field null instead of throwing.
     */
    public static TemplateEditBinding bind(View rootView) {
        return new TemplateEditBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.conTemplateLayout), rootView.findViewById(R.id.mainRel),
                rootView.findViewById(R.id.backgroundImage), rootView.findViewById(R.id.templateContainer),
                rootView.findViewById(R.id.sliderScale), rootView.findViewById(R.id.sliderRotate),
                rootView.findViewById(R.id.btnAddSticker), rootView.findViewById(R.id.btnAddTextSticker));
    }
}
