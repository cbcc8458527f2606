package com.beldetra.collage.ui.activity

import android.animation.ObjectAnimator
import android.net.Uri
import android.view.View
import com.beldetra.ninecutforinstagram.R
import d7.OnBackListener
import d7.OnColorPickListener
import d7.OnMenuItemClickListener
import d7.OnSaveListener
import d9.Logger
import e7.CollageBinding
import f7.MenuItem
import h7.FontAssets
import h7.ToolMenuProvider
import m7.BaseActivity
import n7.ColorAdapter
import n7.CollageAdapter
import n7.CropRatioAdapter
import n7.FontListAdapter
import n7.ToolMenuAdapter
import o7.ExitDialog
import t6.ColorPickerDialog
import t6.FilterDialog
import x7.BubbleTextView
import x7.StickerView
import y7.AdsInitializer
import y7.IntentUtils
import y7.SpacingItemDecoration
import y7.VisibilityUtils.hide
import y7.VisibilityUtils.show

class CollageActivity : BaseActivity(), OnBackListener, FilterDialog.FilterListener,
    ColorPickerDialog.ColorPickedListener, com.google.android.material.slider.a_2, View.OnClickListener,
    OnSaveListener, OnColorPickListener {
    private lateinit var binding: CollageBinding

    private var hasUnsavedChanges: Boolean = false
    private var exitDialog: ExitDialog? = null
    private var frameAdapter: ColorPickerDialog? = null
    private var requestType: String = ""

    private var fontListAdapter: FontListAdapter? = null
    private var ratioAdapter: CropRatioAdapter? = null
    private var colorPalette: ColorAdapter? = null
    private var fontPicker: ToolMenuAdapter? = null

    private var currentSticker: BubbleTextView? = null
    private var stickerEditEnabled: Boolean? = null
    private var textBgPicked: Boolean? = null

    private var isAdjustingSpacing: Boolean = false
    private var collageHelper: CollageAdapter? = null
    private var activeStickerView: StickerView? = null
    private var elapsedMillis: Long = 0
    private var scaleFactor = 0f
    private val itemList = ArrayList<Any>()

    private fun openImagePicker() {
        IntentUtils.launchImagePicker(
            supportFragmentManager,
            maxSelections = 1,
            currentSelections = 1,
            containerId = R.id.linearImagePicker,
            onBack = { onBackPressed() },
            onResult = { images ->
                if (requestType == "request_image_type_background") {
                    // Only the first selected entry is used, matching the picker being opened with
                    // maxSelections = 1; an empty result would throw here.
                    val uri = Uri.parse(images[0])
                    // The background image is loaded downscaled to AdsInitializer.IMAGE_MAX_SIZE
                    // rather than at full size.
                    val scaledBitmap = IntentUtils.loadBitmap(this, uri, AdsInitializer.IMAGE_MAX_SIZE)
                    applyBitmap(scaledBitmap)
                    collageHelper?.refresh()
                } else {
                    if (requestType == "request_image_for_replace") {
                        // Replace mode swaps the image at the path currently selected in nsGrid;
                        // any other request type appends a new image instead.
                        collageHelper?.replaceImage(binding.collageView.nsGrid.path, images[0])
                    } else {
                        collageHelper?.addImage(images[0])
                    }
                    applyFromPath(images[0])
                    // After a replace or add, the grid leaves edit mode so no cell stays selected.
                    binding.collageView.nsGrid.setEditable(false)
                }
                onBackPressed()
            }
        )
    }

    private fun hideEditLayouts() {
        hideTextOptions()
        hide(binding.linearTextLayout)
        currentSticker?.isEdit = false
        activeStickerView?.inEdit = false
        // Grid guide lines are turned off only when the collage tools holder was open, since that
        // is the panel that turns them on.
        if (binding.linearRcvToolsCollageHolder.visibility == View.VISIBLE) {
            binding.collageView.setNeedDrawLine(false)
            hide(binding.linearRcvToolsCollageHolder)
        }
        // All three panels are hidden together whenever any one of them is showing, so only one of
        // them needs to be visible to trigger the reset.
        if (binding.constrantLayoutChangeLayout.visibility == View.VISIBLE || binding.linearBG.visibility == View.VISIBLE || binding.linearCollageFilterHolder.visibility == View.VISIBLE) {
            hide(binding.constrantLayoutChangeLayout)
            hide(binding.linearBG)
            hide(binding.linearCollageFilterHolder)
        }
        // Whatever panel was closed, the main tool list is always shown again so the screen never
        // ends with no menu.
        show(binding.recyclerViewTools)
    }

    private fun setupToolMenu() {
        currentSticker?.let { sticker ->
            sticker.fontName?.let { fontListAdapter?.selectFont(it) }
        }
        show(binding.linearTextLayout)
        // The tool menu adapter and its item decoration are built only once; adding the decoration
        // on every call would stack spacing on the recycler.
        if (fontPicker == null) {
            fontPicker = ToolMenuAdapter(ToolMenuProvider.menuItems(), object : OnMenuItemClickListener {
                override fun onItemClick(menuItem: MenuItem) {
                    when (menuItem.key) {
                        "menu_fonts" -> {
                            hide(binding.linearTextLayout)
                            show(binding.frmTextFontListHolder)
                            // The font list adapter is created lazily on first open and then
                            // reused.
                            if (fontListAdapter == null) {
                                val fileList = FontAssets.files()
                                // fileList[0] throws if the font asset list is empty, so at least
                                // one font file must be present.
                                val temp = fileList[0]
                                val size = fileList.size
                                Logger.log("fileList : $temp , size : $size")
                                fontListAdapter = FontListAdapter(
                                        fileList, FontSelectListener(this@CollageActivity), this@CollageActivity)
                                binding.fontRecycler.adapter = fontListAdapter
                            }
                        }
                        "menu_stroke" -> {

                            currentSticker?.let { sticker ->
                                if (sticker.isEdit) {
                                    clearTextMenus()
                                    resetTools()
                                    currentSticker?.let { showTextStrokeSettings(it) }
                                    hide(binding.linearTextLayout)
                                    show(binding.linearTextStrokeColorPicker)
                                }
                            }
                        }
                        "menu_color" -> {
                            currentSticker?.let { sticker ->
                                if (sticker.isEdit) {
                                    clearTextMenus()
                                    prepareColorPicker()
                                    hide(binding.linearTextLayout)
                                    show(binding.linearTextStickerColorPicker)
                                    currentSticker?.let { applyTextSticker(it) }
                                    // The opacity slider is shown when no palette exists yet, when
                                    // a palette colour is selected, or when a text background was
                                    // picked; it stays hidden only for an existing palette with
                                    // nothing selected and no background picked.
                                    if (colorPalette == null || colorPalette?.getSelectedPosition() != -1 || textBgPicked == true) {
                                        show(binding.textStickerColorOpacityHolder)
                                    }
                                }
                            }
                        }
                        "menu_alignment" -> {
                            // Handle alignment click
                            clearTextMenus()
                            hide(binding.linearTextLayout)
                            show(binding.linearTextAlignmentLayout)

                        }
                        "menu_text_fonts" -> {
                            currentSticker?.let { sticker ->
                                if (sticker.isEdit) {
                                    openTextEditor(sticker)
                                }
                            }
                        }
                        "menu_spacing" -> {
                            clearTextMenus()
                            show(binding.llTextSpacing)
                        }

                    }
                }
            }, this)
            binding.toolRecycler.adapter = fontPicker
            binding.toolRecycler.addItemDecoration(SpacingItemDecoration(this, 0.4f))
        }
    }

    /**
     * Hides every text and background sub-panel, including linearBG, so callers can open one panel
     * from a clean state.
     */
    private fun hideTextOptions() {
        hide(binding.llTextSpacing)
        hide(binding.linearTextStrokeColorPicker)
        hide(binding.linearTextAlignmentLayout)
        hide(binding.linearTextStickerColorPicker)
        hide(binding.frmTextFontListHolder)
        hide(binding.backgroundMenuHolder)
        hide(binding.seekBarBgBlurHolder)
        hide(binding.patternHolder)
        hide(binding.linearImagesHolder)
        hide(binding.llBackgroundColorHolder)
        hide(binding.llBackgroundGradientColorHolder)
        hide(binding.bgColorOpacityHolder)
        hide(binding.linearBG)
    }

    /**
     * Slides the view down by its own height; a view not yet laid out has height 0 and will not
     * move.
     */
    private fun slideViewOut(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat()).start()
    }



    private fun hideTextLayout() {
        // The edit flag is cleared before the panels are hidden, so a repeat call does nothing
        // until editing starts again.
        currentSticker?.let { sticker ->
            if (sticker.isEdit) {
                Logger.log("setCurrentEdit hideTextLayout")
                currentSticker?.isEdit = false
                hideTextOptions()
                hide(binding.linearTextLayout)
            }
        }
    }

    /**
     * Mirror of slideViewOut, animating from the view's height back to 0.
     */
    private fun slideViewIn(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f).start()
    }

}
