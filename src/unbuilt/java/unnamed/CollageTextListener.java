/*
 * Connects the collage screen's text stickers and its text menu to the activity they edit. It
 * works entirely through the CollageActivity fields it reads and writes: textViews, selectedText,
 * the lazily built color, stroke and font adapters, colorChanged and the binding views. Selecting
 * a text ends editing on the previous one and makes the new one the edited target. The color and
 * stroke menus open only while that target is in edit mode. A color picked later goes back through
 * onColorPicked.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.slider.Slider;
import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements three listener interfaces so that one object can serve sticker gestures, text editing
 * requests and menu item clicks.
 */
public final class CollageTextListener implements StickerListener, TextEditListener, FilterListener {
    /**
     * The activity whose state every callback reads and changes; nothing is held locally.
     */
    public final CollageActivity activity;

    public CollageTextListener(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }

    @Override
    public void onScroll(float f, float f2) {
    }

    @Override
    public void moveToFront(AppCompatImageView appCompatImageView) {
        LogHolder.logger.log(new Object[0]);
        ArrayList arrayList = this.activity.textViews;
        // The list holds BubbleTextView items, so the incoming view is cast to find its position.
        int indexOf = arrayList.indexOf((BubbleTextView) appCompatImageView);
        // Already at the end of the list, so there is nothing to move.
        if (indexOf == arrayList.size() - 1) {
            return;
        }
        // Moves the item to the end of textViews, e.g. [a, b, c] with b at index 1 becomes [a, c,
        // b]. Only the list order changes here; the canvas children are not reordered.
        Object remove = arrayList.remove(indexOf);
        BubbleTextView bubbleTextView = (BubbleTextView) remove;
        arrayList.add(arrayList.size(), bubbleTextView);
    }

    @Override
    public void deleteSelected() {
        LogHolder.logger.log(new Object[0]);
        CollageActivity collageActivity = this.activity;
        ArrayList arrayList = collageActivity.textViews;
        BubbleTextView bubbleTextView = collageActivity.selectedText;
        // Drops the selected text from both the tracking list and the canvas before anything else.
        arrayList.remove(bubbleTextView);
        // This reads selectedText again, so the field must still be set at this point; it is
        // cleared only on the last line.
        collageActivity.binding.canvas.removeView(collageActivity.selectedText);
        // Returns the toolbars to the no-selection state: main menu and text toolbar hidden, hint
        // shown.
        collageActivity.hidePanels();
        ViewUtils.hide(collageActivity.binding.mainMenu);
        ViewUtils.show(collageActivity.binding.hint);
        ViewUtils.hide(collageActivity.binding.textToolbar);
        collageActivity.selectedText = null;
    }

    @Override
    public void onMenuItemSelected(FilterItem filterItem) {
        String str = filterItem.key;
        CollageActivity collageActivity = this.activity;
        // A string switch: the hash code only narrows the case, and equals confirms the key. An
        // unknown key, or a hash collision that fails equals, does nothing.
        switch (str.hashCode()) {
            case -1331968253:
                if (str.equals("menu_alignment")) {
                    int i = CollageActivity.menuState;
                    collageActivity.hidePanels();
                    ViewUtils.hide(collageActivity.binding.mainMenu);
                    ViewUtils.show(collageActivity.binding.alignmentMenu);
                    return;
                }
                return;
            case -732704413:
                if (str.equals("menu_spacing")) {
                    int i2 = CollageActivity.menuState;
                    collageActivity.hidePanels();
                    ViewUtils.show(collageActivity.binding.spacingMenu);
                    return;
                }
                return;
            case -100473725:
                if (str.equals("menu_color")) {
                    BubbleTextView bubbleTextView = collageActivity.selectedText;
                    // Color editing needs a selected text that is in edit mode; otherwise the
                    // click is ignored.
                    if (bubbleTextView == null || !bubbleTextView.getIsEdit()) {
                        return;
                    }
                    collageActivity.hidePanels();
                    // The adapter is built once and reused. Its callback is a new listener on the
                    // same activity, so a picked swatch reaches onColorPicked.
                    if (collageActivity.colorAdapter == null) {
                        ColorAdapter colorAdapter = new ColorAdapter(CoroutineBuilder.fillList(collageActivity, new ArrayList()), new CollageTextListener(collageActivity));
                        collageActivity.colorAdapter = colorAdapter;
                        collageActivity.binding.colorRecycler.setAdapter(collageActivity.colorAdapter);
                    }
                    ViewUtils.hide(collageActivity.binding.mainMenu);
                    ViewUtils.show(collageActivity.binding.colorMenu);
                    BubbleTextView bubbleTextView2 = collageActivity.selectedText;
                    if (bubbleTextView2 != null) {
                        // Syncs the panel with the current text: the opacity slider, then the
                        // color picker seeded with the text color. The picker's result is kept in
                        // colorChanged, which the visibility check below reads.
                        collageActivity.binding.textOpacitySlider.setValue(bubbleTextView2.getTextOpacity());
                        int textColor = bubbleTextView2.getTxtColor();
                        ArrayList fillList = CoroutineBuilder.fillList(collageActivity, new ArrayList());
                        collageActivity.colorChanged = collageActivity.setupColorPicker(textColor, fillList, collageActivity.binding.colorPanel, collageActivity.colorAdapter);
                    }
                    ColorAdapter colorAdapter = collageActivity.colorAdapter;
                    // the options stay hidden only while no swatch is selected and no custom color was picked
                    if (colorAdapter == null || colorAdapter.selectedIndex != -1 || NullChecks.areEqual(collageActivity.colorChanged, Boolean.TRUE)) {
                        ViewUtils.show(collageActivity.binding.colorOptions);
                        return;
                    }
                    return;
                }
                return;
            case -97701084:
                if (str.equals("menu_fonts")) {
                    ViewUtils.hide(collageActivity.binding.mainMenu);
                    ViewUtils.show(collageActivity.binding.fontMenu);
                    // The font list and its adapter are created only on the first open; later
                    // opens just show the menu.
                    if (collageActivity.fontAdapter == null) {
                        ArrayList fontList = MathUtils.fontList();
                        DebugLog debugLog = LogHolder.logger;
                        Object obj = fontList.get(0);
                        fontList.size();
                        Objects.toString(obj);
                        debugLog.log(new Object[0]);
                        ListHolder listHolder = new ListHolder(fontList, new FontSelectListener(collageActivity), collageActivity, new FontPreviewListener(collageActivity));
                        collageActivity.fontAdapter = listHolder;
                        collageActivity.binding.fontRecycler.setAdapter(collageActivity.fontAdapter);
                        return;
                    }
                    return;
                }
                return;
            case 576540498:
                if (str.equals("menu_text_fonts")) {
                    BubbleTextView bubbleTextView3 = collageActivity.selectedText;
                    if (bubbleTextView3 == null || !bubbleTextView3.getIsEdit()) {
                        return;
                    }
                    // Opens the text editor for the selected text, but only while it is in edit
                    // mode.
                    CollageActivity.startTextEdit(collageActivity, bubbleTextView3);
                    return;
                }
                return;
            case 1643144472:
                if (str.equals("menu_stroke")) {
                    BubbleTextView bubbleTextView4 = collageActivity.selectedText;
                    if (bubbleTextView4 == null || !bubbleTextView4.getIsEdit()) {
                        return;
                    }
                    collageActivity.hidePanels();
                    // Same lazy setup as the color menu. Here the swatch callback is a
                    // CollageMenuHandler, and the setupColorPicker result is not stored.
                    if (collageActivity.strokeAdapter == null) {
                        ColorAdapter colorAdapter2 = new ColorAdapter(CoroutineBuilder.fillList(collageActivity, new ArrayList()), new CollageMenuHandler(collageActivity));
                        collageActivity.strokeAdapter = colorAdapter2;
                        collageActivity.binding.strokeRecycler.setAdapter(collageActivity.strokeAdapter);
                    }
                    BubbleTextView bubbleTextView5 = collageActivity.selectedText;
                    if (bubbleTextView5 != null) {
                        // Loads the selected text's stroke width and stroke color into the stroke
                        // controls before the menu is shown.
                        collageActivity.binding.strokeWidthSlider.setValue(bubbleTextView5.getTextStrokeWidth());
                        int textStrokeColor = bubbleTextView5.getTextStrokeColor();
                        ArrayList fillList2 = CoroutineBuilder.fillList(collageActivity, new ArrayList());
                        collageActivity.setupColorPicker(textStrokeColor, fillList2, collageActivity.binding.strokeColorPanel, collageActivity.strokeAdapter);
                    }
                    ViewUtils.hide(collageActivity.binding.mainMenu);
                    ViewUtils.show(collageActivity.binding.strokeMenu);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewSelected(AppCompatImageView appCompatImageView) {
        LogHolder.logger.log(new Object[0]);
        CollageActivity collageActivity = this.activity;
        // A selected sticker leaves edit mode so that only one item is being edited at a time.
        ViewStateHolder viewStateHolder = collageActivity.stickerView;
        if (viewStateHolder != null) {
            viewStateHolder.setInEdit(false);
        }
        BubbleTextView bubbleTextView = collageActivity.selectedText;
        // If another text was being edited, its panels are closed and its edit flag is cleared
        // before the selection moves.
        if (bubbleTextView != null && bubbleTextView.getIsEdit()) {
            collageActivity.hidePanels();
            DebugLog.log();
            BubbleTextView bubbleTextView2 = collageActivity.selectedText;
            if (bubbleTextView2 != null) {
                bubbleTextView2.setIsEdit(false);
            }
        }
        BubbleTextView bubbleTextView3 = (BubbleTextView) appCompatImageView;
        collageActivity.selectedText = bubbleTextView3;
        // The spacing sliders take their values from the newly selected text, so the spacing menu
        // opens already in sync.
        collageActivity.binding.letterSpacingSlider.setValue(bubbleTextView3.getLetterSpacing());
        Slider slider = collageActivity.binding.lineSpacingSlider;
        BubbleTextView bubbleTextView4 = collageActivity.selectedText;
        slider.setValue(bubbleTextView4 != null ? bubbleTextView4.getLineSpacingMultiplier() : 0.0f);
        BubbleTextView bubbleTextView5 = collageActivity.selectedText;
        if (bubbleTextView5 != null) {
            // Edit mode is turned on only after selectedText points at the new view.
            bubbleTextView5.setIsEdit(true);
        }
        collageActivity.refreshSelection();
        // Guide lines are switched off and the top, side and bottom bars are hidden while a text
        // is selected.
        collageActivity.binding.guideLines.setNeedDrawLine(false);
        ViewUtils.hide(collageActivity.binding.bottomBar);
        ViewUtils.hide(collageActivity.binding.sideBar);
        ViewUtils.hide(collageActivity.binding.topBar);
    }

    @Override
    public void onTextEdit(BubbleTextView bubbleTextView) {
        LogHolder.logger.log(new Object[0]);
        // Delegates to the activity's static helper, which receives the text that asked to be
        // edited.
        CollageActivity.startTextEdit(this.activity, bubbleTextView);
    }

    @Override
    public void onColorPicked(int i) {
        BubbleTextView bubbleTextView = this.activity.selectedText;
        // A color is applied only to a selected text that is in edit mode; otherwise the pick is
        // dropped.
        if (bubbleTextView == null || !bubbleTextView.getIsEdit()) {
            return;
        }
        ViewUtils.show(this.activity.binding.colorOptions);
        // The slider's float is truncated by the int cast below, e.g. 128.7 becomes opacity 128.
        float value = this.activity.binding.textOpacitySlider.getValue();
        LogHolder.logger.log(new Object[0]);
        // The color and opacity are both set before one invalidate redraws the text.
        bubbleTextView.setTextColor(i);
        bubbleTextView.setTextOpacity((int) value);
        bubbleTextView.invalidate();
        CollageActivity collageActivity = this.activity;
        collageActivity.setSliderColor(collageActivity.binding.colorPanel, this.activity.getColor(R.color.white), true);
        // Resets colorChanged. From then on, whether menu_color shows the color options depends
        // only on the adapter's selectedIndex.
        this.activity.colorChanged = Boolean.FALSE;
    }
}
