/*
 * Turns collage editor events into changes on the CollageActivity it was built with. A colour pick
 * restyles the text bubble only while that bubble is being edited. A menu pick records the menu
 * key, resets the panels through clearMenuState, then shows and hides containers in
 * activity.binding for the chosen tool. Tool state lives on the activity and is shared with other
 * handlers: textDialog, filterAdapter, backgroundAdapter, nsLayout and currentMenu. The filter and
 * background adapters and the sticker fragment are created on first use and reused on later picks.
 */
package unnamed;

import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;

public final class CollageMenuHandler implements ColorListener, FilterListener {
    /**
     * The activity whose fields every callback reads and writes; the handler keeps no state of its
     * own.
     */
    public final CollageActivity activity;

    public CollageMenuHandler(CollageActivity activity) {
        this.activity = activity;
    }

    /**
     * Applies color as the stroke colour of the bubble text, and only when bubbleTextView exists
     * and getIsEdit() is true; otherwise the pick is ignored and no view changes.
     */
    @Override
    public void onColorSelected(int color) {
        CollageActivity collageActivity = activity;
        BubbleTextView bubbleTextView = collageActivity.bubbleTextView;
        // Returning here also skips markColorView, so the stroke colour view is marked only after
        // a colour has actually been applied.
        if (bubbleTextView == null || !bubbleTextView.getIsEdit()) return;
        bubbleTextView.setTextStrokeColor(color);
        // Requests a redraw so the new stroke is drawn.
        bubbleTextView.invalidate();

        // Every read of binding in this class follows this pattern: it is fetched afresh from the
        // activity, and a null value goes to NullChecks.throwUninitialized with the name binding
        // instead of continuing.
        CollageBinding binding = collageActivity.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }

        collageActivity.markColorView(binding.strokeColorView, collageActivity.getColor(R.color.white), true);
        int i = CollageActivity.selectionMode;
    }

    /**
     * Dispatches on item.key; each branch below toggles containers in binding, and keys with no
     * case get only the common steps that run before the switch.
     */
    @Override
    public void onMenuItemSelected(FilterItem item) {
        CollageActivity collageActivity = activity;
        // key drives both currentMenu and the switch; the string comparison is exact, so a key
        // differing only in case falls to default.
        String key = item.key;
        StickerView stickerView = collageActivity.stickerView;
        // A sticker in edit mode leaves edit mode before another menu opens; a null stickerView is
        // skipped.
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        // currentMenu is updated even for keys the switch does not handle.
        collageActivity.currentMenu = key;
        // Logs with an empty argument array; nothing from item is passed to the log.
        Object[] logArgs = new Object[0];
        LogHolder.logger.getClass();
        DebugLog.log(logArgs);
        // Runs before the switch, so each branch starts from the state clearMenuState leaves and
        // only sets the views it needs.
        collageActivity.clearMenuState();
        String stringValue = key;
        switch (stringValue) {
            case "menu_collage_text":
                // A new dialog is built on every pick of this key and replaces any earlier one in
                // textDialog; its listener is set before show() is called.
                TextEditorDialog textDialog = new TextEditorDialog(collageActivity);
                collageActivity.textDialog = textDialog;
                textDialog.listener = new TextAddedHandler(collageActivity);
                textDialog.show();
                break;
            case "menu_collage_sticker":

                CollageBinding binding = collageActivity.binding;
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }

                // Sticker panel: show the info container, then add or re-show the sticker
                // fragment, then show stickerLayout and hide the tools and filter panels.
                ViewUtils.show(binding.stickerInfoContainer);
                // Looking the fragment up by its tag means a second pick shows the existing
                // StickerInfoFragment instead of adding another one.
                BaseFragment existingFragment = collageActivity.o().findFragmentByTag("sticker_info_fragment");
                if (existingFragment == null) {
                    StickerInfoFragment stickerFragment = new StickerInfoFragment();
                    // First pick only: the fragment gets the sticker list and a
                    // StickerSelectionHandler before it is added to linearStickerInfoContainer
                    // under the same tag used in the lookup.
                    ArrayList data = StickerAssets.getStickerInfos(collageActivity);
                    StickerSelectionHandler itemSelected = new StickerSelectionHandler(collageActivity);
                    stickerFragment.stickers = data;
                    stickerFragment.listener = itemSelected;

                    FragmentRegistry collageMenuHandler = collageActivity.o();
                    collageMenuHandler.getClass();
                    FragmentTransactionRecord collageWallpaperActivity = new FragmentTransactionRecord(collageMenuHandler);
                    collageWallpaperActivity.add(R.id.linearStickerInfoContainer, stickerFragment, "sticker_info_fragment");
                    collageWallpaperActivity.commit();
                } else {
                    FragmentRegistry collageMenuHandler = collageActivity.o();
                    collageMenuHandler.getClass();
                    // The cast assumes the fragment under this tag is a StickerInfoFragment, which
                    // is what the branch above adds.
                    StickerInfoFragment stickerInfoFragment = (StickerInfoFragment) existingFragment;
                    FragmentTransactionRecord collageWallpaperActivity = new FragmentTransactionRecord(collageMenuHandler);
                    collageWallpaperActivity.show(stickerInfoFragment);
                    collageWallpaperActivity.commit();
                }

                CollageBinding binding1 = collageActivity.binding;
                if (binding1 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // stickerLayout is shown here with ViewUtils.show, while the padding, layout,
                // ratio, filter and background branches set it to invisible.
                ViewUtils.show(binding1.stickerLayout);

                CollageBinding binding2 = collageActivity.binding;
                if (binding2 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding2.extraToolsLayout);

                CollageBinding binding3 = collageActivity.binding;
                if (binding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding3.filterContainer);
                break;
                
            case "menu_collage_padding":
                // Padding tool: hides the layout and ratio panels, shows the padding panel and
                // seeds both sliders from the collage's current values.
                CollageBinding binding7 = collageActivity.binding;
                if (binding7 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding7.collageLayoutContainer);

                CollageBinding binding8 = collageActivity.binding;
                if (binding8 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding8.ratioContainer);

                CollageBinding binding9 = collageActivity.binding;
                if (binding9 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // paddingContainer is shown only by this branch; the layout and ratio branches
                // hide it.
                ViewUtils.show(binding9.paddingContainer);

                CollageBinding binding10 = collageActivity.binding;
                if (binding10 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // Sliders are set from collageView each time the panel opens, so they show the
                // collage's current padding and radian rather than the sliders' last positions.
                binding10.paddingSlider.setValue(binding10.collageView.getCollagePadding());

                CollageBinding binding11 = collageActivity.binding;
                if (binding11 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                binding11.radiusSlider.setValue(binding11.collageView.getCollageRadian());

                CollageBinding binding12 = collageActivity.binding;
                if (binding12 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.show(binding12.layoutOptionsContainer);

                CollageBinding binding13 = collageActivity.binding;
                if (binding13 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // 4 is View.INVISIBLE; stickerLayout is hidden by setting its visibility directly,
                // while the other containers go through ViewUtils.hide.
                binding13.stickerLayout.setVisibility(4);

                CollageBinding binding15 = collageActivity.binding;
                if (binding15 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding15.extraToolsLayout);

                CollageBinding binding16 = collageActivity.binding;
                if (binding16 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding16.filterContainer);

                CollageBinding binding19 = collageActivity.binding;
                if (binding19 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // nsLayout is copied from collageView when this panel opens; the layout and ratio
                // branches do the same.
                collageActivity.nsLayout = binding19.collageView.getNsLayout();
                break;
                
            case "menu_collage":
                // Layout picker: the same panel set as padding, except collageLayoutContainer is
                // shown and paddingContainer hidden, with no slider setup.
                CollageBinding binding4 = collageActivity.binding;
                if (binding4 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // collageLayoutContainer is shown only by this branch.
                ViewUtils.show(binding4.collageLayoutContainer);

                CollageBinding binding5 = collageActivity.binding;
                if (binding5 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding5.ratioContainer);

                CollageBinding binding6 = collageActivity.binding;
                if (binding6 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding6.paddingContainer);

                CollageBinding binding17 = collageActivity.binding;
                if (binding17 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.show(binding17.layoutOptionsContainer);

                CollageBinding binding18 = collageActivity.binding;
                if (binding18 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                binding18.stickerLayout.setVisibility(4);

                CollageBinding binding20 = collageActivity.binding;
                if (binding20 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding20.extraToolsLayout);

                CollageBinding binding21 = collageActivity.binding;
                if (binding21 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding21.filterContainer);

                CollageBinding binding22 = collageActivity.binding;
                if (binding22 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }

                collageActivity.nsLayout = binding22.collageView.getNsLayout();
                break;
            case "menu_collage_filter":

                // Filter tool: hide the tools, make stickers invisible, show the filter container,
                // then either sync the existing adapter or create it.
                CollageBinding binding23 = collageActivity.binding;
                if (binding23 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding23.extraToolsLayout);

                CollageBinding binding24 = collageActivity.binding;
                if (binding24 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                binding24.stickerLayout.setVisibility(4);

                CollageBinding binding25 = collageActivity.binding;
                if (binding25 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.show(binding25.filterContainer);

                // filterAdapter doubles as the marker for whether this panel has been opened
                // before.
                FilterAdapter filterAdapter = collageActivity.filterAdapter;
                if (filterAdapter != null) {

                    CollageBinding binding26 = collageActivity.binding;
                    if (binding26 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    // The intensity slider is set from filterConfig.intensity converted through
                    // toSliderValue with true, so it reflects the stored intensity each time the
                    // panel opens.
                    binding26.filterSlider.setValue(collageActivity.toSliderValue(collageActivity.filterConfig.intensity, true));

                    String selectedFilterName = collageActivity.filterConfig.name;
                    // The intensity controls are hidden when the active filter is named None and
                    // shown for any other name.
                    if(selectedFilterName.equals("None")) {
                        CollageBinding binding41 = collageActivity.binding;
                        if (binding41 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }

                        ViewUtils.hide(binding41.filterIntensityLayout);
                    }
                    else {
                        CollageBinding binding42 = collageActivity.binding;
                        if (binding42 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }

                        ViewUtils.show(binding42.filterIntensityLayout);
                    }

                    String currentFilter = selectedFilterName;
                    ArrayList arrayList = filterAdapter.items;
                    int size = arrayList.size();
                    // Selects the first adapter item whose name equals the active filter and
                    // stops; if no name matches, selectedIndex keeps its previous value and l and
                    // c are not called.
                    for (int index = 0; index < size; index++) {
                        if (((ImageCache) arrayList.get(index)).name.equals(currentFilter)) {
                            filterAdapter.selectedIndex = index;
                            filterAdapter.l(index);
                            filterAdapter.c();
                            break;
                        }
                    }

                    // selectedIndex is read after the loop, so it is the matched item or, with no
                    // match, the earlier selection.
                    int selectedIndex = filterAdapter.selectedIndex;
                    // Keep a couple of items visible before the selected one.
                    int offset = selectedIndex > 2 ? 2 : 0;

                    // Example: selectedIndex 5 gives offset 2, so f0 receives 3; selectedIndex 3
                    // gives 1; selectedIndex 2 gives offset 0, so f0 receives 2.
                    CollageBinding binding27 = collageActivity.binding;
                    if (binding27 != null) {
                        binding27.filterRecycler.f0(selectedIndex - offset);
                        break;
                    }
                    else {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                }
                else {
                    // First opening: the adapter is built from DefaultGridMode.createList() with
                    // item and filter listeners and attached to filterRecycler; slider, intensity
                    // layout and selection are not synced on this path.
                    ArrayList items = DefaultGridMode.createList();
                    CollageItemListener itemSelected = new CollageItemListener(collageActivity);
                    FilterSelectionHandler filterListener = new FilterSelectionHandler(collageActivity);
                    collageActivity.filterAdapter = new FilterAdapter(collageActivity, items, itemSelected, filterListener);
                    CollageBinding binding28 = collageActivity.binding;
                    if (binding28 != null) {
                        binding28.filterRecycler.setAdapter(collageActivity.filterAdapter);
                        break;
                    }
                    else {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                }
            case "menu_collage_ratio":
                // Ratio panel: mirror of the layout picker, with ratioContainer shown and
                // collageLayoutContainer hidden.
                CollageBinding binding29 = collageActivity.binding;
                if (binding29 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding29.collageLayoutContainer);

                CollageBinding binding30 = collageActivity.binding;
                if (binding30 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // ratioContainer is shown only here; the padding and layout branches hide it.
                ViewUtils.show(binding30.ratioContainer);

                CollageBinding binding31 = collageActivity.binding;
                if (binding31 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding31.paddingContainer);

                CollageBinding binding32 = collageActivity.binding;
                if (binding32 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.show(binding32.layoutOptionsContainer);

                CollageBinding binding33 = collageActivity.binding;
                if (binding33 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                binding33.stickerLayout.setVisibility(4);

                CollageBinding binding34 = collageActivity.binding;
                if (binding34 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding34.extraToolsLayout);

                CollageBinding binding35 = collageActivity.binding;
                if (binding35 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding35.filterContainer);

                CollageBinding binding36 = collageActivity.binding;
                if (binding36 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                collageActivity.nsLayout = binding36.collageView.getNsLayout();
                break;
            case "menu_collage_bg":
                // Background tool: hide the tools, make stickers invisible, and show the
                // background container and its toolbar.
                CollageBinding binding37 = collageActivity.binding;
                if (binding37 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.hide(binding37.extraToolsLayout);

                CollageBinding binding38 = collageActivity.binding;
                if (binding38 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                binding38.stickerLayout.setVisibility(4);

                CollageBinding binding39 = collageActivity.binding;
                if (binding39 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.show(binding39.backgroundContainer);

                CollageBinding binding40 = collageActivity.binding;
                if (binding40 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ViewUtils.show(binding40.backgroundToolbar);

                // backgroundAdapter marks a first opening of this panel, as filterAdapter does for
                // the filter panel.
                GridTypeAdapter gridTypeAdapter = collageActivity.backgroundAdapter;
                // Only an adapter kept from an earlier opening gets selectKey(menu_bg_blur); on
                // the first opening the adapter is created below and nothing is selected in this
                // call.
                if (gridTypeAdapter != null) {
                    gridTypeAdapter.selectKey("menu_bg_blur");
                }
                if (collageActivity.backgroundAdapter == null) {
                    // Five background options, each with a key, icon and label;
                    // BackgroundMenuHandler receives picks made in the new adapter.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(new FilterItem("menu_bg_images", R.drawable.ic_gallery, "Images"));
                    arrayList.add(new FilterItem("menu_bg_color", R.drawable.ic_color, "Color"));
                    arrayList.add(new FilterItem("menu_bg_gradient_color", R.drawable.icon_gradient, "Gradient"));
                    arrayList.add(new FilterItem("menu_bg_pattern", R.drawable.ic_pattern, "Pattern"));
                    arrayList.add(new FilterItem("menu_bg_remove", R.drawable.ic_remove, "Remove"));

                    BackgroundMenuHandler gridTypeSelected = new BackgroundMenuHandler(collageActivity);

                    collageActivity.backgroundAdapter = new GridTypeAdapter(arrayList, gridTypeSelected, collageActivity, false);
                    CollageBinding binding45 = collageActivity.binding;
                    if (binding45 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    binding45.backgroundRecycler.setAdapter(collageActivity.backgroundAdapter);

                    CollageBinding binding46 = collageActivity.binding;
                    if (binding46 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }

                    // h is called with a SpacingDecoration of 0.4f only in this creation branch,
                    // so once per adapter.
                    binding46.backgroundRecycler.h(new SpacingDecoration(collageActivity, 0.4f));
                    break;
                }
                break;
            // Unknown keys change nothing beyond currentMenu, the log call and clearMenuState.
            default:
                break;
        }
    }
}
