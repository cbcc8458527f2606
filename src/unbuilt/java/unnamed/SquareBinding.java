/*
 * Holds direct references to the views of one screen layout. These are a root ConstraintLayout,
 * nested constraint, linear and frame layouts, plain and rounded image views, plain Views,
 * RecyclerViews, a circular progress indicator, sliders and text views. The constructor only
 * stores each argument in the field of the same name and does no lookup, null check or inflation,
 * so the caller decides which view lands in which field. Many neighbouring parameters share a
 * type, so two swapped arguments still compile and silently wire the wrong view. Adding a view
 * means adding a field, a parameter at the matching position and an assignment.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.makeramen.roundedimageview.RoundedImageView;
import com.beldetra.ninecut.features.squarepic.ui.view.BackgroundView;

public final class SquareBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout previewLayout;
    /**
     * Typed as the app's own BackgroundView rather than a platform view; it is the only field of
     * that type.
     */
    public final BackgroundView variant8BackgroundView;
    public final ConstraintLayout constraintLayout1;
    public final ConstraintLayout constraintLayout2;
    public final LinearLayout linearLayout1;
    public final ConstraintLayout constraintLayout3;
    public final ConstraintLayout constraintLayout4;
    public final ConstraintLayout constraintLayout5;
    public final LinearLayout linearLayout2;
    public final AppCompatImageView imageView1;
    public final LinearLayout linearLayout3;
    /**
     * view1 to view21 are plain View references taken as one consecutive run of parameters, while
     * view22 is the very last constructor argument.
     */
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View view5;
    public final View view6;
    public final View view7;
    public final View view8;
    public final View view9;
    public final View view10;
    public final View view11;
    public final View view12;
    public final View view13;
    public final View view14;
    public final View view15;
    public final View view16;
    public final View view17;
    public final View view18;
    public final View view19;
    public final View view20;
    public final View view21;
    public final ConstraintLayout constraintLayout6;
    public final ConstraintLayout constraintLayout7;
    public final LinearLayout linearLayout4;
    public final FrameLayout frameLayout1;
    public final FrameLayout frameLayout2;
    public final AppCompatImageView imageView2;
    /**
     * From here to imageView10, RoundedImageView and AppCompatImageView fields alternate
     * irregularly, so argument positions in this stretch must be checked one by one.
     */
    public final RoundedImageView roundedImageView1;
    public final RoundedImageView roundedImageView2;
    public final AppCompatImageView imageView3;
    public final RoundedImageView roundedImageView3;
    public final AppCompatImageView imageView4;
    public final AppCompatImageView imageView5;
    public final AppCompatImageView imageView6;
    public final AppCompatImageView imageView7;
    public final RoundedImageView roundedImageView4;
    public final AppCompatImageView imageView8;
    public final RoundedImageView roundedImageView5;
    public final AppCompatImageView imageView9;
    public final RoundedImageView roundedImageView6;
    public final AppCompatImageView imageView10;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final LinearLayout linearLayout8;
    public final LinearLayout linearLayout9;
    /**
     * The run from linearLayout5 to linearLayout45 is broken only by constraintLayout8,
     * frameLayout3, constraintLayout9 and frameLayout4. A miscount that crosses one of these shows
     * up as a type error, while a slip inside a LinearLayout run still compiles.
     */
    public final ConstraintLayout constraintLayout8;
    public final LinearLayout linearLayout10;
    public final LinearLayout linearLayout11;
    public final LinearLayout linearLayout12;
    public final LinearLayout linearLayout13;
    public final LinearLayout linearLayout14;
    public final LinearLayout linearLayout15;
    public final LinearLayout linearLayout16;
    public final LinearLayout linearLayout17;
    public final LinearLayout linearLayout18;
    public final FrameLayout frameLayout3;
    public final LinearLayout linearLayout19;
    public final LinearLayout linearLayout20;
    public final LinearLayout linearLayout21;
    public final LinearLayout linearLayout22;
    public final ConstraintLayout constraintLayout9;
    public final LinearLayout linearLayout23;
    public final LinearLayout linearLayout24;
    public final LinearLayout linearLayout25;
    public final LinearLayout linearLayout26;
    public final LinearLayout linearLayout27;
    public final LinearLayout linearLayout28;
    public final LinearLayout linearLayout29;
    public final LinearLayout linearLayout30;
    public final LinearLayout linearLayout31;
    public final LinearLayout linearLayout32;
    public final LinearLayout linearLayout33;
    public final LinearLayout linearLayout34;
    public final LinearLayout linearLayout35;
    public final LinearLayout linearLayout36;
    public final LinearLayout linearLayout37;
    public final LinearLayout linearLayout38;
    public final LinearLayout linearLayout39;
    public final LinearLayout linearLayout40;
    public final LinearLayout linearLayout41;
    public final LinearLayout linearLayout42;
    public final LinearLayout linearLayout43;
    public final LinearLayout linearLayout44;
    public final FrameLayout frameLayout4;
    public final LinearLayout linearLayout45;
    public final RecyclerView recyclerView1;
    /**
     * progressIndicator sits between recyclerView1 and recyclerView2 in both field and parameter
     * order, interrupting the 19 RecyclerViews.
     */
    public final CircularProgressIndicator progressIndicator;
    public final RecyclerView recyclerView2;
    public final RecyclerView recyclerView3;
    public final RecyclerView recyclerView4;
    public final RecyclerView recyclerView5;
    public final RecyclerView recyclerView6;
    public final RecyclerView recyclerView7;
    public final RecyclerView recyclerView8;
    public final RecyclerView recyclerView9;
    public final RecyclerView recyclerView10;
    public final RecyclerView recyclerView11;
    public final RecyclerView recyclerView12;
    public final RecyclerView recyclerView13;
    public final RecyclerView recyclerView14;
    public final RecyclerView recyclerView15;
    public final RecyclerView recyclerView16;
    public final RecyclerView recyclerView17;
    public final RecyclerView recyclerView18;
    public final RecyclerView recyclerView19;
    public final LinearLayout linearLayout46;
    public final FrameLayout frameLayout5;
    public final ConstraintLayout constraintLayout10;
    public final ConstraintLayout constraintLayout11;
    public final LinearLayout linearLayout47;
    public final ConstraintLayout constraintLayout12;
    public final LinearLayout linearLayout48;
    /**
     * slider1 to slider13 come first, then constraintLayout13 interrupts the run before slider14
     * to slider22, for 22 sliders in all.
     */
    public final Slider slider1;
    public final Slider slider2;
    public final Slider slider3;
    public final Slider slider4;
    public final Slider slider5;
    public final Slider slider6;
    public final Slider slider7;
    public final Slider slider8;
    public final Slider slider9;
    public final Slider slider10;
    public final Slider slider11;
    public final Slider slider12;
    public final Slider slider13;
    public final ConstraintLayout constraintLayout13;
    public final Slider slider14;
    public final Slider slider15;
    public final Slider slider16;
    public final Slider slider17;
    public final Slider slider18;
    public final Slider slider19;
    public final Slider slider20;
    public final Slider slider21;
    public final Slider slider22;
    public final LinearLayout linearLayout49;
    public final LinearLayout linearLayout50;
    public final AppCompatImageView imageView11;
    /**
     * The only two TextView fields.
     */
    public final TextView textView1;
    public final TextView textView2;
    public final AppCompatImageView imageView12;
    public final AppCompatImageView imageView13;
    public final AppCompatImageView imageView14;
    public final AppCompatImageView imageView15;
    public final View view22;

    /**
     * Parameters follow the field declaration order exactly. They are 14 ConstraintLayouts
     * (rootLayout plus 13 numbered), 51 LinearLayouts (previewLayout plus 50), 5 FrameLayouts, 15
     * AppCompatImageViews, 6 RoundedImageViews, 22 plain Views, 19 RecyclerViews, 22 Sliders, 2
     * TextViews, one BackgroundView and one progress indicator.
     */
    public SquareBinding(ConstraintLayout rootLayout, LinearLayout previewLayout, BackgroundView variant8BackgroundView,
            ConstraintLayout constraintLayout1, ConstraintLayout constraintLayout2, LinearLayout linearLayout1,
            ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5,
            LinearLayout linearLayout2, AppCompatImageView imageView1, LinearLayout linearLayout3, View view1,
            View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9,
            View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17,
            View view18, View view19, View view20, View view21, ConstraintLayout constraintLayout6,
            ConstraintLayout constraintLayout7, LinearLayout linearLayout4, FrameLayout frameLayout1,
            FrameLayout frameLayout2, AppCompatImageView imageView2, RoundedImageView roundedImageView1,
            RoundedImageView roundedImageView2, AppCompatImageView imageView3, RoundedImageView roundedImageView3,
            AppCompatImageView imageView4, AppCompatImageView imageView5, AppCompatImageView imageView6,
            AppCompatImageView imageView7, RoundedImageView roundedImageView4, AppCompatImageView imageView8,
            RoundedImageView roundedImageView5, AppCompatImageView imageView9, RoundedImageView roundedImageView6,
            AppCompatImageView imageView10, LinearLayout linearLayout5, LinearLayout linearLayout6,
            LinearLayout linearLayout7, LinearLayout linearLayout8, LinearLayout linearLayout9,
            ConstraintLayout constraintLayout8, LinearLayout linearLayout10, LinearLayout linearLayout11,
            LinearLayout linearLayout12, LinearLayout linearLayout13, LinearLayout linearLayout14,
            LinearLayout linearLayout15, LinearLayout linearLayout16, LinearLayout linearLayout17,
            LinearLayout linearLayout18, FrameLayout frameLayout3, LinearLayout linearLayout19,
            LinearLayout linearLayout20, LinearLayout linearLayout21, LinearLayout linearLayout22,
            ConstraintLayout constraintLayout9, LinearLayout linearLayout23, LinearLayout linearLayout24,
            LinearLayout linearLayout25, LinearLayout linearLayout26, LinearLayout linearLayout27,
            LinearLayout linearLayout28, LinearLayout linearLayout29, LinearLayout linearLayout30,
            LinearLayout linearLayout31, LinearLayout linearLayout32, LinearLayout linearLayout33,
            LinearLayout linearLayout34, LinearLayout linearLayout35, LinearLayout linearLayout36,
            LinearLayout linearLayout37, LinearLayout linearLayout38, LinearLayout linearLayout39,
            LinearLayout linearLayout40, LinearLayout linearLayout41, LinearLayout linearLayout42,
            LinearLayout linearLayout43, LinearLayout linearLayout44, FrameLayout frameLayout4,
            LinearLayout linearLayout45, RecyclerView recyclerView1, CircularProgressIndicator progressIndicator,
            RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4,
            RecyclerView recyclerView5, RecyclerView recyclerView6, RecyclerView recyclerView7,
            RecyclerView recyclerView8, RecyclerView recyclerView9, RecyclerView recyclerView10,
            RecyclerView recyclerView11, RecyclerView recyclerView12, RecyclerView recyclerView13,
            RecyclerView recyclerView14, RecyclerView recyclerView15, RecyclerView recyclerView16,
            RecyclerView recyclerView17, RecyclerView recyclerView18, RecyclerView recyclerView19,
            LinearLayout linearLayout46, FrameLayout frameLayout5, ConstraintLayout constraintLayout10,
            ConstraintLayout constraintLayout11, LinearLayout linearLayout47, ConstraintLayout constraintLayout12,
            LinearLayout linearLayout48, Slider slider1, Slider slider2, Slider slider3, Slider slider4,
            Slider slider5, Slider slider6, Slider slider7, Slider slider8, Slider slider9, Slider slider10,
            Slider slider11, Slider slider12, Slider slider13, ConstraintLayout constraintLayout13, Slider slider14,
            Slider slider15, Slider slider16, Slider slider17, Slider slider18, Slider slider19, Slider slider20,
            Slider slider21, Slider slider22, LinearLayout linearLayout49, LinearLayout linearLayout50,
            AppCompatImageView imageView11, TextView textView1, TextView textView2, AppCompatImageView imageView12,
            AppCompatImageView imageView13, AppCompatImageView imageView14, AppCompatImageView imageView15,
            View view22) {
        // Every field is final and assigned once here in parameter order, so none can be replaced
        // after construction.
        this.rootLayout = rootLayout;
        this.previewLayout = previewLayout;
        this.variant8BackgroundView = variant8BackgroundView;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.linearLayout1 = linearLayout1;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.linearLayout2 = linearLayout2;
        this.imageView1 = imageView1;
        this.linearLayout3 = linearLayout3;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
        this.view14 = view14;
        this.view15 = view15;
        this.view16 = view16;
        this.view17 = view17;
        this.view18 = view18;
        this.view19 = view19;
        this.view20 = view20;
        this.view21 = view21;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.linearLayout4 = linearLayout4;
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.imageView2 = imageView2;
        this.roundedImageView1 = roundedImageView1;
        this.roundedImageView2 = roundedImageView2;
        this.imageView3 = imageView3;
        this.roundedImageView3 = roundedImageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.roundedImageView4 = roundedImageView4;
        this.imageView8 = imageView8;
        this.roundedImageView5 = roundedImageView5;
        this.imageView9 = imageView9;
        this.roundedImageView6 = roundedImageView6;
        this.imageView10 = imageView10;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.constraintLayout8 = constraintLayout8;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.linearLayout12 = linearLayout12;
        this.linearLayout13 = linearLayout13;
        this.linearLayout14 = linearLayout14;
        this.linearLayout15 = linearLayout15;
        this.linearLayout16 = linearLayout16;
        this.linearLayout17 = linearLayout17;
        this.linearLayout18 = linearLayout18;
        this.frameLayout3 = frameLayout3;
        this.linearLayout19 = linearLayout19;
        this.linearLayout20 = linearLayout20;
        this.linearLayout21 = linearLayout21;
        this.linearLayout22 = linearLayout22;
        this.constraintLayout9 = constraintLayout9;
        this.linearLayout23 = linearLayout23;
        this.linearLayout24 = linearLayout24;
        this.linearLayout25 = linearLayout25;
        this.linearLayout26 = linearLayout26;
        this.linearLayout27 = linearLayout27;
        this.linearLayout28 = linearLayout28;
        this.linearLayout29 = linearLayout29;
        this.linearLayout30 = linearLayout30;
        this.linearLayout31 = linearLayout31;
        this.linearLayout32 = linearLayout32;
        this.linearLayout33 = linearLayout33;
        this.linearLayout34 = linearLayout34;
        this.linearLayout35 = linearLayout35;
        this.linearLayout36 = linearLayout36;
        this.linearLayout37 = linearLayout37;
        this.linearLayout38 = linearLayout38;
        this.linearLayout39 = linearLayout39;
        this.linearLayout40 = linearLayout40;
        this.linearLayout41 = linearLayout41;
        this.linearLayout42 = linearLayout42;
        this.linearLayout43 = linearLayout43;
        this.linearLayout44 = linearLayout44;
        this.frameLayout4 = frameLayout4;
        this.linearLayout45 = linearLayout45;
        this.recyclerView1 = recyclerView1;
        this.progressIndicator = progressIndicator;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.recyclerView4 = recyclerView4;
        this.recyclerView5 = recyclerView5;
        this.recyclerView6 = recyclerView6;
        this.recyclerView7 = recyclerView7;
        this.recyclerView8 = recyclerView8;
        this.recyclerView9 = recyclerView9;
        this.recyclerView10 = recyclerView10;
        this.recyclerView11 = recyclerView11;
        this.recyclerView12 = recyclerView12;
        this.recyclerView13 = recyclerView13;
        this.recyclerView14 = recyclerView14;
        this.recyclerView15 = recyclerView15;
        this.recyclerView16 = recyclerView16;
        this.recyclerView17 = recyclerView17;
        this.recyclerView18 = recyclerView18;
        this.recyclerView19 = recyclerView19;
        this.linearLayout46 = linearLayout46;
        this.frameLayout5 = frameLayout5;
        this.constraintLayout10 = constraintLayout10;
        this.constraintLayout11 = constraintLayout11;
        this.linearLayout47 = linearLayout47;
        this.constraintLayout12 = constraintLayout12;
        this.linearLayout48 = linearLayout48;
        this.slider1 = slider1;
        this.slider2 = slider2;
        this.slider3 = slider3;
        this.slider4 = slider4;
        this.slider5 = slider5;
        this.slider6 = slider6;
        this.slider7 = slider7;
        this.slider8 = slider8;
        this.slider9 = slider9;
        this.slider10 = slider10;
        this.slider11 = slider11;
        this.slider12 = slider12;
        this.slider13 = slider13;
        this.constraintLayout13 = constraintLayout13;
        this.slider14 = slider14;
        this.slider15 = slider15;
        this.slider16 = slider16;
        this.slider17 = slider17;
        this.slider18 = slider18;
        this.slider19 = slider19;
        this.slider20 = slider20;
        this.slider21 = slider21;
        this.slider22 = slider22;
        this.linearLayout49 = linearLayout49;
        this.linearLayout50 = linearLayout50;
        this.imageView11 = imageView11;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.imageView15 = imageView15;
        this.view22 = view22;
    }
}
