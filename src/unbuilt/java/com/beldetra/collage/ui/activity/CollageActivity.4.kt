package com.beldetra.collage.ui.activity

import adapters.ColorAdapter
import adapters.IntensityPanel
import analytics.Analytics
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.Layout
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.beldetra.ninecut.ui.activity.SquareResultActivity
import com.beldetra.ninecutforinstagram.R
import databinding.CollageBinding
import dialogs.ExitDialog
import dialogs.TextEditDialog
import filters.BitmapFilter
import grid.NsGrid
import launcher.ResultLauncher
import listeners.DialogActionListener
import listeners.OnBackListener
import listeners.OnColorPickListener
import listeners.OnSaveListener
import listeners.TextEditListener
import logging.Logger
import models.CollageFilter
import models.DialogButton
import pickers.ColorPickerDialog
import pickers.FilterDialog
import stickers.BubbleTextView
import utils.GradientHelper
import utils.ImageSaver
import utils.IntentUtils
import utils.VisibilityUtils

class CollageActivity : BaseActivity(), OnBackListener, ColorPickerDialog.ColorPickedListener,
    FilterDialog.FilterListener, com.google.android.material.slider.a, View.OnClickListener, OnSaveListener,
    OnColorPickListener {


    private var isOpenIntentFilter: Boolean = false

    private var collageSettings: TextEditDialog? = null

    private var gradientEdit: GradientHelper? = null

    private lateinit var binding: CollageBinding

    private var lastSaveClickTime: Long = 0
    private var selectedIndex: Int? = null
    private var textBgPicked: Boolean? = null
    private var colorPickerAccepted: Boolean? = null


    private var isBackgroundPicking = false
    private var hasUnsavedChanges = false
    private var bgColorOpacityPicked: Boolean? = null
    private val mainScope: ResultLauncher

    private var bgAdapter: ColorAdapter? = null
    private var colorPalette: ColorAdapter? = null
    private var bgColorPanel: ColorAdapter? = null
    private var intensityPanel: IntensityPanel? = null

    private var currentSticker: BubbleTextView? = null
    private var backgroundBitmap: Bitmap? = null
    private var currentMenu: String? = ""


    private var bgOpacity: Float = 100f
    private var bgOpacityController: CollageFilter? = null

    /** Reapply background or gradient to preview layout */
    private fun refreshBackgroundPreview() {
        Logger.log("mainLayHolder width : ${binding.mainLayHolder.width} height : ${binding.mainLayHolder.height}")

        // A gradient takes precedence over a bitmap background; it is redrawn at the view's
        // current size, so this should run after layout.
        if (gradientEdit != null) {
            binding.backgroundView.applyGradient(
                binding.backgroundView.bgGradientOrientation,
                binding.backgroundView.bgGradientColorArray,
                binding.backgroundView.width, binding.backgroundView.height,
                false
            )
            binding.backgroundView.invalidate()
        } else if (!hasUnsavedChanges) {
            val bmp = backgroundBitmap
            if (bmp != null) {
                // While picking a background the bitmap is applied fully transparent; otherwise
                // the slider value gives its opacity.
                val opacity = if (isBackgroundPicking) 0f else binding.backgroundSlider.value
                applyBackgroundBitmap(bmp, opacity)
            }
        }
    }

    private fun saveCollage(){

        // An empty collage is never saved; the snackbar is offset 600 from the bottom so it clears
        // the bottom toolbars.
        if (binding.nsGridView.getCountCurrentGridsInNsView() < 1) {
            val snackbar = Snackbar.make(binding.root, "Fill atleast 1 image", Snackbar.LENGTH_SHORT)
            IntentUtils.positionSnackbar(snackbar, 0, 600)
        } else {
            binding.saveActionView.setVisibility(View.INVISIBLE)
            binding.saveProgressView.setVisibility(View.VISIBLE)
            // The spinner is already showing and the save button hidden when a second tap within
            // 3000 ms of lastSaveClickTime returns here, so the views stay in their saving state.
            if (SystemClock.elapsedRealtime() - lastSaveClickTime < 3000L) {
                return
            }
            // When the background is being picked, the backdrop is cleared to transparent before
            // capture; otherwise a white backdrop is painted so a JPEG has no undefined pixels.
            if (isBackgroundPicking){
                binding.backgroundView.resetBackground()
                binding.backgroundView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                Logger.log("remove background call$isBackgroundPicking")
            }else{
                binding.backgroundView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            }
            try {
                hideEditLayouts()
                // The placeholder is swapped for a transparent drawable only while capturing, so
                // empty grid cells do not show their placeholder in the saved image.
                binding.nsGridView.setPlaceholderDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.transparent_bg
                    )
                )

                val captureBitmap = IntentUtils.captureView(binding.constraintLayoutWrapperCollageView)
                // A removed background keeps its transparency only as PNG
                val saveAsPng = isBackgroundPicking
                // Clearing the flag and refreshing puts the preview back to its normal background
                // after the transparent capture.
                if (isBackgroundPicking) {
                    isBackgroundPicking = false
                    refreshCollage()
                }
                // Restores the grid's own placeholder once the capture is taken, so the on-screen
                // editor looks as it did before saving.
                binding.nsGridView.setPlaceholderDrawable(binding.nsGridView.placeHolderDrawable)

                val currentTimeMillis = System.currentTimeMillis()

                val path =
                    ImageSaver.saveBitmap(
                        context = this,
                        format = if (saveAsPng) Bitmap.CompressFormat.PNG
                        else    Bitmap.CompressFormat.JPEG,
                        bitmap = captureBitmap,
                        fileName = "Collage",
                        currentTime = currentTimeMillis

                    ).toString()
                Analytics.logEvent("Collage",this)

                launchActivity(this,Intent(this, SquareResultActivity::class.java)
                    .putExtra("path", path)
                    .putExtra("type", "Collage")
                    .putExtra("isOpenIntentFilter",isOpenIntentFilter))

            }catch (e : Exception){
                Toast.makeText(this, "Image load to failed", Toast.LENGTH_SHORT).show()
            }
        }

    }



    /**
     * Text opacity uses a 0..100 scale while the general opacity slider uses 0..1.
     */
    private fun resetSliders() {
        binding.textColorOpacitySlider.value = 100f
        binding.opacitySlider.value = 1f
    }


    //----- Show exit confirmation dialog -----//
    private var exitDialog: ExitDialog? = null
    private fun showExitDialog() {
        // The dialog is built once and reused on later back presses; its listener reads exitDialog
        // at click time.
        if (exitDialog == null) {
            val goBackButton =DialogButton(getString(R.string.go_back))
            val continueButton =DialogButton(getString(R.string.continue_to_edit))
            val saveButton =DialogButton(getString(R.string.save),R.color.app_color)

            exitDialog = ExitDialog(
                context = this,
                showCheckBox = true,
                tiltleTxt = getString(R.string.unsaved_image),
                descTxt = getString(R.string.square_pic_edit_back),
                goBackButton,
                continueButton,
                saveButton,

                listener = object : DialogActionListener {
                    override fun onContinueEdit() {
                        exitDialog?.dismiss()
                    }

                    override fun onLeave() {
                        // As the task root there is no screen behind this one, so the main screen
                        // is opened instead of just finishing.
                        if (isTaskRoot){
                            exitDialog?.dismiss()
                            IntentUtils.openMainScreen(this@CollageActivity)
                        }else{
                        exitDialog?.dismiss()
                        finishActivity(this@CollageActivity)
                        }
                    }

                    // Saving starts before dismissing; saveCollage itself launches the result
                    // screen on success.
                    override fun onSave() {
                        saveCollage()
                        exitDialog?.dismiss()
                    }
                })
        }
        exitDialog?.show()
    }
    private fun applyTextAlign(alignment: Layout.Alignment) {
        // Alignment only applies to a sticker that is currently in edit mode; with no sticker
        // nothing changes.
        currentSticker?.takeIf { it.isEdit == true }?.apply {
            textAlign = alignment
            refreshText()
            invalidate()
        }
    }

    private fun showTextEditDialog(sticker: BubbleTextView) {
        Logger.log("bubbleTextView double onClick")
        collageSettings = TextEditDialog(this)
        collageSettings?.setInitialText(sticker.getmStr())
        collageSettings?.setListener(object : TextEditListener {
            override fun onTextChanged(text: String) {
                currentSticker?.apply {
                    this.setText(text)
                    this.refreshText()
                    this.invalidate()
                }
            }
            override fun onDismiss() {
                Logger.log("dismiss dialogue")
            }
        })
        collageSettings?.show()
    }

    /**
     * Unknown tags and missing stickers fall back to 0 as the initial picker color.
     */
    private fun getColorForPicker(tag: String): Int = when (tag) {
        "text_color_picker" -> currentSticker?.txtColor ?: 0

        "background_color_picker" -> selectedIndex ?: 0

        "text_stroke_color_picker" ->  currentSticker?.textStrokeColor ?: 0

        else -> 0
    }


    private fun showCollageMenu2() {
        VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
        VisibilityUtils.hide(binding.linearCollageFilterHolder)
        binding.toolOptionsView.visibility = View.INVISIBLE

        setupToolMenu()
        currentMenu = "menu_collage_text"
    }


    /**
     * Maps between the intensity slider's range and 0..1 in either direction; for example with a
     * slider range of 0..100, 50 maps to 0.5 and 0.5 maps back to 50.
     */
    private fun convertSliderValue(value: Float, forIntentFilter: Boolean = false): Float {
        return if (forIntentFilter) {
            IntentUtils.mapRange(
                value,
                0f, 1f,
                binding.intensitySlider.valueFrom, binding.intensitySlider.valueTo
            )
        } else {
            IntentUtils.mapRange(
                value,
                binding.intensitySlider.valueFrom, binding.intensitySlider.valueTo,
                0f, 1f
            )
        }
    }



    /**
     * Picking a custom color clears the matching palette selection so only one source of color is
     * shown as chosen.
     */
    private fun onColorPicked(tag: String, selectedColor: Int) {
        Logger.log("COLORPICKER --> click : $tag")
        when (tag) {

            "background_color_picker" -> {
                bgColorPanel?.clearSelection()
                // The background color uses the stored opacity, truncated to an Int.
                applyBackgroundColor(selectedColor, bgOpacity.toInt())
                VisibilityUtils.show(binding.bgColorOpacityHolder)
                bgColorOpacityPicked = true
                setPickerPreview(binding.ivBackgroundBgColorPicker, selectedColor)
            }

            "text_color_picker" -> {
                // Text and stroke colors are ignored unless a sticker is in edit mode.
                currentSticker?.takeIf { it.isEdit == true }?.let { sticker ->
                    setPickerPreview(binding.ivTextStickerBgColorPicker, selectedColor)
                    textBgPicked = true
                    bgAdapter?.clearSelection()
                    VisibilityUtils.show(binding.textStickerColorOpacityHolder)
                    applyTextColor(
                        selectedColor,
                        binding.textColorOpacitySlider.getValue(),
                        sticker
                    )
                }
            }

            "text_stroke_color_picker" -> {
                currentSticker?.takeIf { it.isEdit == true }?.let { sticker ->
                    setPickerPreview(binding.ivTextStrokeBgColorPicker, selectedColor)
                    colorPickerAccepted = true
                    colorPalette?.clearSelection()
                    applyTextStrokeColor(selectedColor, sticker)
                }
            }
        }
    }

    /**
     * Filtered bitmaps are collected first and then assigned by index, so the list order must
     * match nsGrids.
     */
    private fun applyCollageFilter (filter: CollageFilter, filterIntensity : Float) {

        var nsGridList = binding.nsGridView.getNsGrids()

        var nsGridFilterBitmapList = ArrayList<Bitmap>()

        //Get filtered bitmap list of ns grids
        for (collageImageView in nsGridList){
            // Each grid's drawable is cast to BitmapDrawable; any other drawable type throws here.
            val bitmapDrawable = collageImageView.drawable as BitmapDrawable

            // Only grids for which hasImage() is false get filtered; the others keep their current
            // bitmap.
            val filteredBitmap = if (!collageImageView.hasImage())
                BitmapFilter.filterBitmap(
                    bitmapDrawable.bitmap,
                    filter.filterColor, filterIntensity
                )
            else
                bitmapDrawable.bitmap
            nsGridFilterBitmapList.add(filteredBitmap)
        }

        for(i in nsGridFilterBitmapList.indices){
            val bd = BitmapDrawable(resources,nsGridFilterBitmapList.get(i))
            bd.antiAlias = true
            bd.isFilterBitmap = true


            val nsGrid = (binding.nsGridView.nsGrids[i] as NsGrid)
            nsGrid.setFilteredDrawable(bd)
            nsGrid.setFilter(filter)

        }

        binding.nsGridView.invalidate()
        setLoadingVisible (false)
        Logger.log("COLLAGEFILTER nsGridFilterBitmapList : $nsGridFilterBitmapList")
        // The intensity slider is shown for any filter other than "None"; INVISIBLE keeps its
        // layout space when hidden.
        if(filter.filterName != "None"){
            VisibilityUtils.show(binding.linearSliderIntensityHolder)
        }else
            binding.linearSliderIntensityHolder.visibility = View.INVISIBLE

    }


}
