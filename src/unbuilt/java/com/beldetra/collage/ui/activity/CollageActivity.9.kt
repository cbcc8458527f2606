package com.beldetra.collage.ui.activity

import adapter.CollageAdapter
import adapter.ColorAdapter
import adapter.IntensityPanel
import android.view.View
import androidx.core.view.isVisible
import base.BaseActivity
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import databinding.CollageBinding
import dialog.ColorPickerDialog
import dialog.FilterDialog
import listener.OnBackListener
import listener.OnColorPickListener
import listener.OnSaveListener
import logging.Logger
import menu.CollageToolItems
import model.AspectRatioModel
import puzzle.PuzzleLayout
import puzzle.PuzzleLayoutHelper
import sticker.BubbleTextView
import sticker.StickerView
import util.IntentUtils
import util.VisibilityUtils

class CollageActivity : BaseActivity(), OnBackListener,
    ColorPickerDialog.ColorPickedListener, FilterDialog.FilterListener, BaseOnChangeListener<Slider>,
    View.OnClickListener,OnSaveListener, OnColorPickListener {

    private lateinit var binding: CollageBinding
    private var colorPalette: ColorAdapter? = null
    private var frameAdapter: ColorPickerDialog? = null
    private var blurMenuController: IntensityPanel? = null
    private var backgroundAdapter : CollageAdapter? = null
    private var activeStickerView: StickerView? = null
    private var currentMenu = ""
    private var isAdjustingSpacing = false
    private var hasUnsavedChanges = false
    private var currentRatio: AspectRatioModel? = null
    private var isBackgroundPicking = false
    private var colorPickerAccepted: Boolean? = null
    private var isSettingSlider = false
    private val history=  arrayListOf<Any>()


    fun applyTextColor(color: Int, opacity: Float, sticker: BubbleTextView) {
        Logger.log("TEXTCOLOR APPLY->>>>")
        sticker.setTextColor(color)
        // The opacity is cut down to an Int, so any fractional part is dropped. For example, 127.9
        // is applied as 127.
        sticker.setTextOpacity(opacity.toInt())
        sticker.invalidate()
    }

    fun applyTextStrokeColor(color: Int, sticker: BubbleTextView) {
        sticker.textStrokeColor = color
        sticker.invalidate()
    }

    fun showTextStrokeSettings(sticker: BubbleTextView) {
        // Use Slider's setValue method
        binding.sliderTextStrokeWidth.value = sticker.textStrokeWidth.toFloat()
        val currentColor = sticker.textStrokeColor

        // The picker's result is kept in colorPickerAccepted, which is a nullable Boolean, so it
        // can also read as null.
        colorPickerAccepted = showColorPicker(
            currentColor,
            IntentUtils.getParcelableList(this, ArrayList()),
            binding.ivTextStrokeBgColorPicker,
            colorPalette
        )
    }



    override fun onPuzzleLayoutSelected(puzzleLayout2: PuzzleLayout, totalImage: Int) {
        // The loading indicator is shown around the layout swap and hidden again afterwards. No
        // exception handling is shown, so a failure here would leave it visible.
        setLoadingVisible(true)
        val puzzleLayout = PuzzleLayoutHelper.create(puzzleLayout2.layoutType)
        Logger.log(
            "COLLAGE Click nsLayout no of images : "
                    + puzzleLayout2.imageCount()
        )
        // Radian and padding go to the selected layout; the view receives the newly created one
        puzzleLayout2.radian = binding.collageView.collageRadian
        puzzleLayout2.padding = binding.collageView.collagePadding
        binding.collageView.puzzleLayout = puzzleLayout
        // Layouts holding more than two images get the full tool list. Smaller ones have the
        // remove tool hidden. In both cases the menu list is reset to position 0.
        if (puzzleLayout2.imageCount() > 2) {
            frameAdapter?.setItems(0, CollageToolItems.get())
            binding.menuRecycler.g1(0)
        } else {
            frameAdapter?.hideTool("menu_collage_tool_remove")
            binding.menuRecycler.g1(0)
        }

        setLoadingVisible(false)
    }

    override fun onRatioSelected(ratio: AspectRatioModel) {
        // A ratio with negative width is ignored, so the current ratio and the view's aspect stay
        // as they were.
        if (ratio.width < 0) return

        currentRatio = ratio

        applyAspectRatio(ratio.width, ratio.height)
        binding.collageView.setAspectRatio(currentRatio)

    }



    /**
     * Back is resolved from the innermost layer outward, and each branch handles one layer and
     * returns. The filter fragment is checked first, so while it is attached this method does
     * nothing and leaves dismissal to that fragment.
     */
    override fun onBackPressed() {
        if (IntentUtils.hasFragment(
                supportFragmentManager,
                arrayListOf("image_filter_fragment")
            )
        ) {
            return
        }
        // While the image picker fragment is attached, back never reaches the menu switch below.
        // Only the placeholder menu gets cleanup here, and the main tool bar returns only if no
        // other panel still covers it.
        if (IntentUtils.hasFragment(
                supportFragmentManager,
                arrayListOf("image_picker_fragment")
            )
        ) {
            if (currentMenu == "menu_collage_placeholder") {
                updateGridCount()
                binding.collageView.setNeedDrawLine(false)
                if (binding.constrantLayoutChangeLayout.visibility != View.VISIBLE
                    && binding.linearCollageFilterHolder.visibility != View.VISIBLE
                    && binding.linearBG.visibility != View.VISIBLE
                ) {
                    VisibilityUtils.show(binding.recyclerViewTools)
                    currentMenu = ""
                }
            }
            return
        }

        // Any exception from a panel transition is printed and swallowed, so one back press can
        // leave the panels partly toggled instead of crashing the activity.
        try {
            when (currentMenu) {
                "menu_collage", "menu_collage_padding", "menu_collage_ratio" -> {
                    VisibilityUtils.show(binding.recyclerViewTools)
                    VisibilityUtils.hide(binding.constrantLayoutChangeLayout)
                    VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                    currentMenu = ""
                }

                "menu_collage_filter" -> {
                    VisibilityUtils.show(binding.recyclerViewTools)
                    VisibilityUtils.hide(binding.linearCollageFilterHolder)
                    VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                    currentMenu = ""
                }

                "menu_collage_sticker" -> {
                    if (IntentUtils.hasFragment(
                            supportFragmentManager,
                            arrayListOf("sticker_info_fragment")
                        )
                    ) {
                        VisibilityUtils.hide(binding.linearStickerInfoContainer)
                    }
                    activeStickerView?.setInEdit(false)
                    currentMenu = ""
                }

                "menu_collage_text" -> {
                    // The text panels are checked in a fixed order and only the first visible one
                    // is hidden, so it takes one back press per open sub-panel before the text
                    // menu itself closes.
                    if (binding.frmTextFontListHolder.isVisible) {
                        VisibilityUtils.hide(binding.frmTextFontListHolder)
                        setupToolMenu()
                    } else if (binding.linearTextStickerColorPicker.isVisible) {
                        VisibilityUtils.hide(binding.linearTextStickerColorPicker)
                        setupToolMenu()
                    } else if (binding.linearTextStrokeColorPicker.isVisible) {
                        VisibilityUtils.hide(binding.linearTextStrokeColorPicker)
                        setupToolMenu()

                    } else if (binding.linearTextAlignmentLayout.isVisible) {
                        VisibilityUtils.hide(binding.linearTextAlignmentLayout)
                        setupToolMenu()

                    }
                    else if (binding.llTextSpacing.isVisible) {
                        VisibilityUtils.hide(binding.llTextSpacing)
                        setupToolMenu()

                    }

                    else {
                        hideTextLayout()
                        VisibilityUtils.show(binding.recyclerViewTools)
                        VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                        // Leaving the text menu removes every sticker from the collage view, not
                        // only text stickers. The handling sticker is then reset to null on both
                        // paths.
                        if (!binding.collageView.stickers.isEmpty()) {
                            binding.collageView.stickers.clear()
                            binding.collageView.setHandlingSticker(null)
                        }
                        binding.collageView.setHandlingSticker(null)
                        currentMenu = ""
                    }
                }

                "menu_collage_bg" -> {
                    // As with text, only the first visible background sub-panel closes and the
                    // background menu holder comes back. The menu is left only when none of them
                    // is open.
                    if (binding.linearImagesHolder.isVisible) {
                        VisibilityUtils.hide(binding.linearImagesHolder)
                        VisibilityUtils.show(binding.backgroundMenuHolder)
                    } else if (binding.patternHolder.isVisible) {
                        VisibilityUtils.hide(binding.patternHolder)
                        VisibilityUtils.show(binding.backgroundMenuHolder)
                    } else if (binding.llBackgroundColorHolder.isVisible) {
                        VisibilityUtils.hide(binding.llBackgroundColorHolder)
                        VisibilityUtils.hide(binding.bgColorOpacityHolder)
                        VisibilityUtils.show(binding.backgroundMenuHolder)
                    } else if (binding.llBackgroundGradientColorHolder.isVisible) {
                        VisibilityUtils.hide(binding.llBackgroundGradientColorHolder)
                        VisibilityUtils.hide(binding.bgGradientColorHueHolder)
                        VisibilityUtils.show(binding.backgroundMenuHolder)
                    } else {
                        VisibilityUtils.show(binding.recyclerViewTools)
                        VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                        VisibilityUtils.hide(binding.backgroundMenuHolder)
                        VisibilityUtils.hide(binding.seekBarBgBlurHolder)
                        VisibilityUtils.hide(binding.linearBG)
                        // The blur entry is reselected so the background menu reopens at the same
                        // item each time.
                        blurMenuController?.selectMenu("menu_bg_blur")
                        currentMenu = ""
                    }
                }
                "menu_collage_tools" -> {

                    Logger.log("MENU_COLLAGE_TOOLS")
                    VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                    // Clearing both the current and the previous grid drops the tools selection,
                    // so no grid stays highlighted after the redraw.
                    binding.collageView.setNsGrid(null)
                    binding.collageView.prevHandlingNsGrid = null
                    binding.collageView.invalidate()
                    if (binding.constrantLayoutChangeLayout.visibility != View.VISIBLE
                        && binding.linearCollageFilterHolder.visibility != View.VISIBLE
                        && binding.linearBG.visibility != View.VISIBLE
                    ) {
                        VisibilityUtils.show(binding.recyclerViewTools)
                    }
                    // The tools panel can be opened over the background menu. In that case the
                    // current menu falls back to the background menu, so the next back press
                    // closes it.
                    currentMenu =  if (binding.linearBG.isVisible) "menu_collage_bg" else ""
                }

                else -> {
                    // With no tracked menu, an open layout or filter panel is closed first. Only
                    // when neither is visible does back ask to leave the screen.
                    if (binding.constrantLayoutChangeLayout.visibility == View.VISIBLE) {
                        VisibilityUtils.hide(binding.constrantLayoutChangeLayout)
                        VisibilityUtils.show(binding.recyclerViewTools)
                    } else if (binding.linearCollageFilterHolder.visibility == View.VISIBLE) {
                        VisibilityUtils.hide(binding.linearCollageFilterHolder)
                        VisibilityUtils.show(binding.recyclerViewTools)
                    } else {
                        showExitDialog()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
