/*
 * Holds typed references to the views of the collage layout, each looked up once by id. inflate
 * inflates R.layout.collage and passes the root to bind. bind can also be called on a root made
 * elsewhere; it runs the private constructor, which fills every field through find in declaration
 * order. A missing id ends construction with a NullPointerException naming the resource, so a
 * returned binding has no null field. getRoot hands back the top FrameLayout to place on screen.
 */
package e7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beldetra.ninecutforinstagram.R;

/** View binding of res/layout/collage.xml, as Android's build would generate it. */
public final class CollageBinding {
    /**
     * Reached only through getRoot. The constructor casts the given root to FrameLayout before any
     * lookup, so bind on a root of another class throws ClassCastException before any id is
     * checked.
     */
    private final FrameLayout rootView;
    /**
     * Each public field is final and set once in the constructor, so it keeps the view object
     * found then. A view later removed and replaced in the tree is not picked up. The declared
     * type is what find's result is cast to, so the view at that id must be that class or a
     * subclass.
     */
    public final android.widget.LinearLayout headerLayout;
    /**
     * Declared as TextView, so the layout may put a Button or any other TextView subclass at these
     * ids. The binding sets no click listener on them.
     */
    public final android.widget.TextView btnBack;
    public final android.widget.TextView btnExit;
    public final android.widget.TextView btnSave;
    public final android.widget.FrameLayout mainLayHolder;
    public final android.widget.FrameLayout collageHolder;
    public final android.widget.FrameLayout collageContainer;
    public final android.widget.FrameLayout constraintLayoutWrapperCollageView;
    /**
     * backgroundView and collageView are app classes from other packages. The layout must use
     * those classes, or subclasses of them, at these ids for the constructor's casts to pass.
     */
    public final com.beldetra.ninecut.core.ui.common.view.squarepicviews.BackgroundView backgroundView;
    public final grid.NsGridView collageView;
    public final android.widget.FrameLayout stickerContainer;
    /**
     * The binding sets no adapter, layout manager or listener on this or any other RecyclerView it
     * holds.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerViewTools;
    public final android.widget.LinearLayout linearRcvToolsCollageHolder;
    public final androidx.recyclerview.widget.RecyclerView menuRecycler;
    public final android.widget.LinearLayout constrantLayoutChangeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCollage;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewRatio;
    public final android.widget.LinearLayout linearLayoutPadding;
    public final android.widget.TextView tvCollagePadding;
    /**
     * A Material Slider; the binding neither reads nor sets a value or range on any slider, and
     * adds no change listener.
     */
    public final com.google.android.material.slider.Slider sliderPadding;
    public final android.widget.TextView tvCornerRadius;
    public final com.google.android.material.slider.Slider sliderCornerRadius;
    public final android.widget.TextView tvViewPadding;
    public final com.google.android.material.slider.Slider sliderViewPadding;
    public final android.widget.LinearLayout linearCollageFilterHolder;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewFilter;
    public final android.widget.LinearLayout linearSliderIntensityHolder;
    public final android.widget.TextView tvFilterNegative;
    public final com.google.android.material.slider.Slider sliderFilterStrength;
    public final android.widget.TextView tvFilterPositive;
    public final android.widget.TextView btnResetFilter;
    public final android.widget.LinearLayout linearBG;
    public final android.widget.LinearLayout backgroundMenuHolder;
    public final androidx.recyclerview.widget.RecyclerView rvBackgroundMenu;
    public final android.widget.LinearLayout seekBarBgBlurHolder;
    public final com.google.android.material.slider.Slider sliderBgBlur;
    public final android.widget.LinearLayout llBackgroundColorHolder;
    public final androidx.recyclerview.widget.RecyclerView recyclerBgColor;
    public final android.widget.TextView btnBackgroundColor;
    /**
     * RoundedImageView comes from the com.makeramen library. As with the app classes, the layout
     * has to declare that class, or a subclass, at this id.
     */
    public final com.makeramen.roundedimageview.RoundedImageView ivBackgroundBgColorPicker;
    public final android.widget.LinearLayout bgColorOpacityHolder;
    public final com.google.android.material.slider.Slider sliderBgOpacity;
    public final android.widget.LinearLayout llBackgroundGradientColorHolder;
    public final androidx.recyclerview.widget.RecyclerView rvGradient;
    public final android.widget.TextView btnApplyGradient;
    public final android.widget.LinearLayout bgGradientColorHueHolder;
    public final com.google.android.material.slider.Slider sliderGradientHue;
    public final android.widget.LinearLayout patternHolder;
    public final androidx.recyclerview.widget.RecyclerView rvPattern;
    public final android.widget.LinearLayout linearImagesHolder;
    public final androidx.recyclerview.widget.RecyclerView rvPhotoBackground;
    public final android.widget.TextView btnPickBackgroundImage;
    public final android.widget.LinearLayout linearTextLayout;
    public final androidx.recyclerview.widget.RecyclerView toolRecycler;
    public final android.widget.FrameLayout frmTextFontListHolder;
    public final androidx.recyclerview.widget.RecyclerView fontRecycler;
    public final android.widget.LinearLayout linearTextStickerColorPicker;
    public final androidx.recyclerview.widget.RecyclerView rvTextStickerColor;
    public final android.widget.TextView btnTextColor;
    public final com.makeramen.roundedimageview.RoundedImageView ivTextStickerBgColorPicker;
    public final android.widget.LinearLayout textStickerColorOpacityHolder;
    public final com.google.android.material.slider.Slider sliderTextOpacity;
    public final android.widget.LinearLayout linearTextStrokeColorPicker;
    public final androidx.recyclerview.widget.RecyclerView rvTextStrokeColor;
    public final android.widget.TextView btnTextStrokeColor;
    public final com.makeramen.roundedimageview.RoundedImageView ivTextStrokeBgColorPicker;
    public final com.google.android.material.slider.Slider sliderTextStrokeWidth;
    public final android.widget.LinearLayout linearTextAlignmentLayout;
    public final android.widget.TextView btnAlignLeft;
    public final android.widget.TextView btnAlignCenter;
    public final android.widget.TextView btnAlignRight;
    public final android.widget.LinearLayout llTextSpacing;
    public final com.google.android.material.slider.Slider sliderLetterSpacing;
    public final com.google.android.material.slider.Slider sliderLineSpacing;
    public final com.google.android.material.slider.Slider sliderTextEffect;
    public final com.google.android.material.slider.Slider opacitySlider;
    public final android.widget.LinearLayout linearStickerInfoContainer;
    /**
     * Declared as plain View, so any view class at this id passes the cast; only the id has to
     * exist.
     */
    public final android.view.View toolOptionsView;
    public final android.widget.TextView layoutAddText;
    public final android.widget.TextView layoutBackground;
    public final android.widget.TextView layoutSticker;
    public final android.widget.TextView layoutRatio;
    public final android.widget.TextView layoutTextColor;
    public final android.widget.TextView layoutBorder;
    public final android.widget.TextView layoutFilter;
    public final android.widget.TextView textUndo;
    public final android.widget.TextView buttonApply;
    public final android.widget.TextView buttonDone;
    public final androidx.recyclerview.widget.RecyclerView recyclerStickers;
    public final androidx.recyclerview.widget.RecyclerView recyclerStickerCategories;
    public final androidx.recyclerview.widget.RecyclerView recyclerTextBgColors;
    public final androidx.recyclerview.widget.RecyclerView recyclerTextures;
    public final androidx.recyclerview.widget.RecyclerView recyclerBorderColors;
    public final androidx.recyclerview.widget.RecyclerView recyclerShadowColors;
    public final com.google.android.material.slider.Slider sliderTextSize;
    public final com.google.android.material.slider.Slider sliderShadow;
    public final com.google.android.material.slider.Slider sliderScale;
    public final com.google.android.material.slider.Slider sliderStickerOpacity;
    public final com.google.android.material.slider.Slider sliderBorder;
    public final android.widget.LinearLayout linAdContainer;
    public final android.widget.LinearLayout linearImagePicker;
    public final android.widget.LinearLayout linearImageFilterContainer;
    /**
     * The only RelativeLayout field; the layout must use RelativeLayout or a subclass at this id.
     */
    public final android.widget.RelativeLayout relativeLayoutLoading;

    /**
     * Looks each id up in field order, searching root and all its descendants. The first id with
     * no view throws, so later ids go unchecked and the error names only one id. For example, if
     * only sliderBorder were absent, every lookup before it would pass and the message would end
     * in a name of the form package:id/sliderBorder. bind(null) gets through the cast, since
     * casting null succeeds, and then fails with a NullPointerException at the first lookup.
     */
    private CollageBinding(View root) {
        this.rootView = (FrameLayout) root;
        this.headerLayout = find(root, R.id.headerLayout);
        this.btnBack = find(root, R.id.btnBack);
        this.btnExit = find(root, R.id.btnExit);
        this.btnSave = find(root, R.id.btnSave);
        this.mainLayHolder = find(root, R.id.mainLayHolder);
        this.collageHolder = find(root, R.id.collageHolder);
        this.collageContainer = find(root, R.id.collageContainer);
        this.constraintLayoutWrapperCollageView = find(root, R.id.constraintLayoutWrapperCollageView);
        this.backgroundView = find(root, R.id.backgroundView);
        this.collageView = find(root, R.id.collageView);
        this.stickerContainer = find(root, R.id.stickerContainer);
        this.recyclerViewTools = find(root, R.id.recyclerViewTools);
        this.linearRcvToolsCollageHolder = find(root, R.id.linearRcvToolsCollageHolder);
        this.menuRecycler = find(root, R.id.menuRecycler);
        this.constrantLayoutChangeLayout = find(root, R.id.constrantLayoutChangeLayout);
        this.recyclerViewCollage = find(root, R.id.recyclerViewCollage);
        this.recyclerViewRatio = find(root, R.id.recyclerViewRatio);
        this.linearLayoutPadding = find(root, R.id.linearLayoutPadding);
        this.tvCollagePadding = find(root, R.id.tvCollagePadding);
        this.sliderPadding = find(root, R.id.sliderPadding);
        this.tvCornerRadius = find(root, R.id.tvCornerRadius);
        this.sliderCornerRadius = find(root, R.id.sliderCornerRadius);
        this.tvViewPadding = find(root, R.id.tvViewPadding);
        this.sliderViewPadding = find(root, R.id.sliderViewPadding);
        this.linearCollageFilterHolder = find(root, R.id.linearCollageFilterHolder);
        this.recyclerViewFilter = find(root, R.id.recyclerViewFilter);
        this.linearSliderIntensityHolder = find(root, R.id.linearSliderIntensityHolder);
        this.tvFilterNegative = find(root, R.id.tvFilterNegative);
        this.sliderFilterStrength = find(root, R.id.sliderFilterStrength);
        this.tvFilterPositive = find(root, R.id.tvFilterPositive);
        this.btnResetFilter = find(root, R.id.btnResetFilter);
        this.linearBG = find(root, R.id.linearBG);
        this.backgroundMenuHolder = find(root, R.id.backgroundMenuHolder);
        this.rvBackgroundMenu = find(root, R.id.rvBackgroundMenu);
        this.seekBarBgBlurHolder = find(root, R.id.seekBarBgBlurHolder);
        this.sliderBgBlur = find(root, R.id.sliderBgBlur);
        this.llBackgroundColorHolder = find(root, R.id.llBackgroundColorHolder);
        this.recyclerBgColor = find(root, R.id.recyclerBgColor);
        this.btnBackgroundColor = find(root, R.id.btnBackgroundColor);
        this.ivBackgroundBgColorPicker = find(root, R.id.ivBackgroundBgColorPicker);
        this.bgColorOpacityHolder = find(root, R.id.bgColorOpacityHolder);
        this.sliderBgOpacity = find(root, R.id.sliderBgOpacity);
        this.llBackgroundGradientColorHolder = find(root, R.id.llBackgroundGradientColorHolder);
        this.rvGradient = find(root, R.id.rvGradient);
        this.btnApplyGradient = find(root, R.id.btnApplyGradient);
        this.bgGradientColorHueHolder = find(root, R.id.bgGradientColorHueHolder);
        this.sliderGradientHue = find(root, R.id.sliderGradientHue);
        this.patternHolder = find(root, R.id.patternHolder);
        this.rvPattern = find(root, R.id.rvPattern);
        this.linearImagesHolder = find(root, R.id.linearImagesHolder);
        this.rvPhotoBackground = find(root, R.id.rvPhotoBackground);
        this.btnPickBackgroundImage = find(root, R.id.btnPickBackgroundImage);
        this.linearTextLayout = find(root, R.id.linearTextLayout);
        this.toolRecycler = find(root, R.id.toolRecycler);
        this.frmTextFontListHolder = find(root, R.id.frmTextFontListHolder);
        this.fontRecycler = find(root, R.id.fontRecycler);
        this.linearTextStickerColorPicker = find(root, R.id.linearTextStickerColorPicker);
        this.rvTextStickerColor = find(root, R.id.rvTextStickerColor);
        this.btnTextColor = find(root, R.id.btnTextColor);
        this.ivTextStickerBgColorPicker = find(root, R.id.ivTextStickerBgColorPicker);
        this.textStickerColorOpacityHolder = find(root, R.id.textStickerColorOpacityHolder);
        this.sliderTextOpacity = find(root, R.id.sliderTextOpacity);
        this.linearTextStrokeColorPicker = find(root, R.id.linearTextStrokeColorPicker);
        this.rvTextStrokeColor = find(root, R.id.rvTextStrokeColor);
        this.btnTextStrokeColor = find(root, R.id.btnTextStrokeColor);
        this.ivTextStrokeBgColorPicker = find(root, R.id.ivTextStrokeBgColorPicker);
        this.sliderTextStrokeWidth = find(root, R.id.sliderTextStrokeWidth);
        this.linearTextAlignmentLayout = find(root, R.id.linearTextAlignmentLayout);
        this.btnAlignLeft = find(root, R.id.btnAlignLeft);
        this.btnAlignCenter = find(root, R.id.btnAlignCenter);
        this.btnAlignRight = find(root, R.id.btnAlignRight);
        this.llTextSpacing = find(root, R.id.llTextSpacing);
        this.sliderLetterSpacing = find(root, R.id.sliderLetterSpacing);
        this.sliderLineSpacing = find(root, R.id.sliderLineSpacing);
        this.sliderTextEffect = find(root, R.id.sliderTextEffect);
        this.opacitySlider = find(root, R.id.opacitySlider);
        this.linearStickerInfoContainer = find(root, R.id.linearStickerInfoContainer);
        this.toolOptionsView = find(root, R.id.toolOptionsView);
        this.layoutAddText = find(root, R.id.layoutAddText);
        this.layoutBackground = find(root, R.id.layoutBackground);
        this.layoutSticker = find(root, R.id.layoutSticker);
        this.layoutRatio = find(root, R.id.layoutRatio);
        this.layoutTextColor = find(root, R.id.layoutTextColor);
        this.layoutBorder = find(root, R.id.layoutBorder);
        this.layoutFilter = find(root, R.id.layoutFilter);
        this.textUndo = find(root, R.id.textUndo);
        this.buttonApply = find(root, R.id.buttonApply);
        this.buttonDone = find(root, R.id.buttonDone);
        this.recyclerStickers = find(root, R.id.recyclerStickers);
        this.recyclerStickerCategories = find(root, R.id.recyclerStickerCategories);
        this.recyclerTextBgColors = find(root, R.id.recyclerTextBgColors);
        this.recyclerTextures = find(root, R.id.recyclerTextures);
        this.recyclerBorderColors = find(root, R.id.recyclerBorderColors);
        this.recyclerShadowColors = find(root, R.id.recyclerShadowColors);
        this.sliderTextSize = find(root, R.id.sliderTextSize);
        this.sliderShadow = find(root, R.id.sliderShadow);
        this.sliderScale = find(root, R.id.sliderScale);
        this.sliderStickerOpacity = find(root, R.id.sliderStickerOpacity);
        this.sliderBorder = find(root, R.id.sliderBorder);
        this.linAdContainer = find(root, R.id.linAdContainer);
        this.linearImagePicker = find(root, R.id.linearImagePicker);
        this.linearImageFilterContainer = find(root, R.id.linearImageFilterContainer);
        // Last lookup: reaching the end means every field is non-null and of its declared class.
        this.relativeLayoutLoading = find(root, R.id.relativeLayoutLoading);
    }

    /**
     * Returns the same object bind received. Every field view is this root or lay under it in the
     * tree as it stood at construction.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With no parent, LayoutInflater does not turn
     * the root element's layout_ attributes into LayoutParams, so the root takes the container's
     * default params when it is added later.
     */
    public static CollageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false so that inflate returns the layout's own root; with true it
     * would return parent, and bind would be handed the wrong view. A non-null parent still lets
     * the root's layout_ attributes become LayoutParams for that parent. Passing attachToParent
     * true with a null parent throws a NullPointerException at addView.
     */
    public static CollageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.collage, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Builds a new binding for a root made elsewhere. That root must be a FrameLayout whose tree
     * holds every id with the declared classes. Calling it twice on the same root gives two
     * bindings that point at the same views.
     */
    public static CollageBinding bind(View root) {
        return new CollageBinding(root);
    }

    /**
     * The cast to T is unchecked because T is erased to View at run time. The real check is made
     * where the constructor assigns the result to a typed field, so a class mismatch throws
     * ClassCastException there rather than in this method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // findViewById checks root itself, then its descendants depth-first, and returns the first
        // match. If two views share an id, the field gets whichever comes first and the other is
        // never bound.
        View view = root.findViewById(id);
        if (view == null) {
            // Turns a missing view into an immediate failure that names the id's resource, rather
            // than a null field that would fail later wherever it is first used.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
