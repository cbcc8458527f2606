package com.beldetra.collage.ui.activity

import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.slider.a_2
import com.beldetra.ninecutforinstagram.R
import d7.MenuListener
import d7.OnBackListener
import d7.OnColorPickListener
import d7.OnSaveListener
import d7.StickerListener
import d9.Logger
import e7.CollageBinding
import f7.AspectRatioModel
import f7.MenuItemModel
import h7.MenuSource
import h7.RatioRepository
import m7.BaseActivity
import n7.CollageAdapter
import n7.ColorAdapter
import n7.CropRatioAdapter
import n7.GradientAdapter
import n7.IntensityPanel
import t6.ColorPickerDialog
import t6.FilterDialog
import u6.LayoutProvider
import x7.BubbleTextView
import x7.StickerEditView
import x8.ResultLauncher
import y7.AdsInitializer
import y7.GradientHelper
import y7.SpacingItemDecoration
import y7.VisibilityUtils
import java.util.concurrent.Future

class CollageActivity : BaseActivity(),
    OnBackListener,
    ColorPickerDialog.ColorPickedListener,
    FilterDialog.FilterListener,
    a_2, View.OnClickListener,
    OnSaveListener, OnColorPickListener {

    private val resultLauncher: ResultLauncher = ResultLauncher()

    private lateinit var binding: CollageBinding
    @Volatile
    private var pendingTask: Future<*>? = null
    private var lastRequestTime = 0L
    private var textBgPicked = false
    private var hasUnsavedChanges = false
    private var backgroundAdapter: CollageAdapter? = null
    private var blurMenuController: IntensityPanel? = null
    private var bgGradientController: GradientAdapter? = null
    private var gradientEdit: GradientHelper? = null
    private var backgroundBitmap: Bitmap? = null
    private var collageHelper: CollageAdapter? = null
    private var currentSticker: BubbleTextView? = null
    private var activeStickerView: StickerEditView? = null

    private var isAdjustingSpacing = false

    private var isSettingSlider = false

    private val history = ArrayList<ImageView?>()

    private fun addTextSticker(text: String) {
        val textSticker = BubbleTextView(this, 50, null)
        textSticker.setFont("Roboto.ttf", this)
        textSticker.setText(text)
        textSticker.refresh()

        val display = windowManager.defaultDisplay
        val displaySize = Point()
        display.getSize(displaySize)

        // Without a selected ratio the sticker keeps whatever position BubbleTextView starts with;
        // no centering is attempted.
        currentRatio?.let { ratio ->
            val canvasSize = calculateCanvasSize(ratio, displaySize)
            // Centers the sticker on the computed canvas: e.g. a 1080x1080 canvas and a 200x80
            // sticker bitmap give a position of (440, 500).
            val centerX = (canvasSize[0] / 2f) - (textSticker.getBitmapWidth() / 2f)
            val centerY = (canvasSize[1] / 2f) - (textSticker.getBitmapHeight() / 2f)
            textSticker.setPosition(centerX, centerY)
        }

        textSticker.setStickerListener(object : StickerListener {
            override fun onPress(imageView: ImageView) {
                Logger.log("STICKERLISTER bubbleTextSticker onPress collage")
                activeStickerView?.inEdit = false
                val currentEdit = currentSticker
                if (currentEdit != null && currentEdit.isEdit) {
                    deselectSticker()
                    Logger.log("setCurrentEdit edit true")
                    currentSticker?.isEdit = false
                }

                // The previous text sticker is taken out of edit mode above before this reference
                // is replaced, so only one text sticker is in edit at a time.
                currentSticker = imageView as BubbleTextView
                // Slider values fall back to 0 when no sticker is current; the values read from
                // the sticker must lie inside each slider's range or the assignment can throw.
                binding.sliderLetterSpacing.value = currentSticker?.letterSpacing ?: 0f
                binding.sliderLineSpacing.value = currentSticker?.lineSpacingMultiplier ?: 0f
                currentSticker?.isEdit = true
                updateStickerTools()
                binding.collageView.needDrawLine = false
                VisibilityUtils.hide(binding.linearCollageFilterHolder)
                VisibilityUtils.hide(binding.constrantLayoutChangeLayout)
                VisibilityUtils.hide(binding.linearBG)
            }

            override fun onMove(x: Float, y: Float) {
            }

            override fun onDeleteClick() {
                Logger.log("STICKERLISTER bubbleTextSticker onDeleteClick collage")
                // The sticker is dropped from history as well as from the container so that
                // history mirrors the views still on screen.
                history.remove(currentSticker as ImageView)
                binding.collageContainer.removeView(currentSticker)
                deselectSticker()
                val layout = binding.linearTextLayout
                VisibilityUtils.hide(layout)
                val frame = binding.recyclerViewTools
                VisibilityUtils.show(frame)
                val headerGroup = binding.linearRcvToolsCollageHolder
                VisibilityUtils.hide(headerGroup)
                currentSticker = null
            }

            override fun onDoubleClick(imageView: ImageView) {
                Logger.log("STICKERLISTER bubbleTextSticker onDoubleClick collage")
                openStickerEditor(imageView as BubbleTextView)
            }

            override fun onTopClick(imageView: ImageView) {
                Logger.log("STICKERLISTER bubbleTextSticker onTopClick collage")
                // Moves the touched sticker to the end of history, which marks it as topmost; it
                // returns early when the sticker is already last, so nothing is reordered
                // needlessly.
                val position = history.indexOf(imageView as BubbleTextView)
                if (position == history.size - 1) {
                    return
                }
                val sticker = history.removeAt(position) as BubbleTextView
                history.add(history.size, sticker)
            }
        })

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Selection is set before the view is attached, so the new sticker enters edit mode and
        // any previous one leaves it.
        setCurrentView(textSticker)

        binding.collageContainer.addView(textSticker, layoutParams)
        history.add(textSticker)
    }

    private fun setCurrentView(currentView: View) {
        // Takes the previously edited text sticker out of edit mode
        currentSticker?.let { sticker ->
            if (sticker.isEdit) {
                Logger.log("setCurrentEdit  setCurrentEdit")
                currentSticker?.isEdit = false
            }
        }

        if (currentView is BubbleTextView) {
            Logger.log("setCurrentEdit 111")
            currentSticker = currentView
            currentView.isEdit = true
            onTextStickerSelected()

        }

        // Updates reference to the currently selected sticker view
        if (currentView is StickerEditView) {
            activeStickerView = currentView
            currentView.inEdit = true
        }
    }

    /**
     * Returns [width, height] that fit both the container height and the display width. Example:
     * container height 1600, display width 1080, ratio 16:9 (1.78) gives width 2844, which is
     * wider than 1080, so the result is [1080, 607].
     */
    private fun calculateCanvasSize(ratio: AspectRatioModel, displaySize: Point): IntArray {
        // This reads the laid-out height and is 0 before the first layout pass, which yields a
        // zero-sized canvas.
        val displayHeight = binding.collageContainer.height
        val targetHeight = displayHeight
        val targetWidth: Int

        if (ratio.getWidth() > ratio.getHeight()) {
            val calculatedWidth = (targetHeight * ratio.getRatio()).toInt()
            targetWidth = calculatedWidth
            if (targetWidth < displaySize.x) {
                return intArrayOf(targetWidth, targetHeight)
            }
            val resizedHeight = (displaySize.x / ratio.getRatio()).toInt()
            return intArrayOf(displaySize.x, resizedHeight)
        }

        // Ratios that are not wider than tall start from the display width. With ratio 1:1, width
        // 1080 and container height 1600, the height is 1080 and fits, giving [1080, 1080]. A 9:16
        // ratio gives height 1920, so the height is capped at 1600 and the width becomes 900.
        val calculatedHeight = (displaySize.x / ratio.getRatio()).toInt()
        val finalHeight = calculatedHeight
        if (finalHeight > targetHeight) {
            val calculatedWidth = (targetHeight * ratio.getRatio()).toInt()
            return intArrayOf(calculatedWidth, targetHeight)
        }
        return intArrayOf(displaySize.x, finalHeight)
    }

    // Clears the background color state and resets the color preview to white.
    private fun resetBackgroundColor() {
        textBgPicked = false
        isAdjustingSpacing = false
        hasUnsavedChanges = false
        gradientEdit = null
        bgColorOpacityPickedByUser = false
        setColorPreview(binding.ivBackgroundBgColorPicker, ContextCompat.getColor(this, R.color.white), true)
    }

    private fun resetBackgroundGradient() {
        textBgPicked = false
        bgGradientController?.reset()
        applyBackgroundColor(ContextCompat.getColor(this, R.color.white), 100)
        bgColorPanel?.selectPosition(0)

    }

    private fun showPaddingPanel() {
        VisibilityUtils.show(binding.recyclerViewCollage)
        VisibilityUtils.hide(binding.recyclerViewRatio)
        VisibilityUtils.hide(binding.linearLayoutPadding)
    }

    private fun cancelPendingTask() {
        pendingTask?.let {
            // Only a running task is cancelled and cleared; a finished or cancelled task stays
            // referenced.
            if (!it.isCancelled && !it.isDone) {
                it.cancel(true)
                pendingTask = null
            }
        }
    }


    private var isBackgroundPicking: Boolean? = false


    private fun applyAspectRatio(width: Int, height: Int) {
        Logger.log("ASPECTRATIO >> Width : $width, height : $height")
        val canvasWidth: Int
        val canvasHeight: Int
        // Square ratios take the landscape branch. Example: a 4:3 ratio on a 1080-wide screen
        // gives a 1080x810 canvas.
        if (width >= height) {
            //Landscape
            canvasWidth = AdsInitializer.screenWidth
            canvasHeight = canvasWidth * height / width
        } else {
            //Portrait
            canvasHeight = binding.collageHolder.height
            // Integer math truncates, so a 9:16 ratio on a 1600-high holder gives a width of 900.
            canvasWidth = canvasHeight * width / height
        }
        // Gravity 17 centers the container within its parent.
        val layoutParams = FrameLayout.LayoutParams(canvasWidth, canvasHeight, 17)
        binding.collageContainer.layoutParams = layoutParams
        // The preview is refreshed after the next layout pass, so it uses the new size rather than
        // the old one.
        binding.collageContainer.post {
            this.refreshBackgroundPreview()
        }
    }

    private fun showBackgroundMenu(name: String) {
        VisibilityUtils.hide(binding.seekBarBgBlurHolder)

        Logger.log("BGMENU>>>> $name -->")
        when (name) {

            "menu_bg_color" -> {
                VisibilityUtils.hide(binding.backgroundMenuHolder)
                VisibilityUtils.show(binding.llBackgroundColorHolder)
                // Opacity controls appear once a color is selected or the user has already picked
                // an opacity.
                if (bgColorPanel?.selectedPosition != -1 || bgColorOpacityPickedByUser == true) {
                    VisibilityUtils.show(binding.bgColorOpacityHolder)
                }
            }

            "menu_bg_gradient_color" -> {
                showGradientColorMenu()
                VisibilityUtils.hide(binding.backgroundMenuHolder)
                VisibilityUtils.show(binding.llBackgroundGradientColorHolder)
                if (gradientEdit != null) {
                    VisibilityUtils.show(binding.bgGradientColorHueHolder)
                } else {
                    bgGradientController?.reset()
                    VisibilityUtils.hide(binding.bgGradientColorHueHolder)
                    // isSettingSlider is false while the hue is reset programmatically and is set
                    // back to true afterwards, which lets listeners tell a code change apart from
                    // a user change.
                    isSettingSlider = false
                    binding.sliderGradientHue.value = 180f
                    isSettingSlider = true
                }
            }




            "menu_bg_pattern" -> {
                VisibilityUtils.hide(binding.backgroundMenuHolder)
                VisibilityUtils.show(binding.patternHolder)
                showPatternMenu()
            }

            "menu_bg_images" -> {
                VisibilityUtils.hide(binding.backgroundMenuHolder)
                VisibilityUtils.show(binding.linearImagesHolder)
                showImagesMenu()
            }

            "menu_bg_remove" -> {
                // This option acts immediately without opening a panel, though the blur holder has
                // already been hidden above.
                clearBackgroundImage()
            }

            "menu_bg_blur" ->{
                VisibilityUtils.show(binding.seekBarBgBlurHolder)
            }
        }
    }

    private fun setupAdapters() {
        menuAdapter =
            IntensityPanel(
                MenuSource.menus(),
                object : MenuListener {
                    override fun onMenuSelected(menuItem: MenuItemModel) {
                        selectMenu(menuItem.title)
                    }
                },
                requireContext = this,
                closeProgressEnabled = true
            )
        binding.recyclerViewMenu.adapter = menuAdapter
        binding.recyclerViewMenu.addItemDecoration(SpacingItemDecoration(this, 0.4f))


        // The frame adapter is created only once and reused on later setup calls.
        if (frameAdapter == null) {
            frameAdapter =
                ColorPickerDialog(
                    this,
                    this
                )
        }
        binding.recyclerViewFrames.adapter = frameAdapter

        collageAdapter = FilterDialog(this)
        binding.recyclerViewCollage.adapter = collageAdapter
        val layouts = ArrayList<Any?>()
        // Layouts are gathered for every count from the current number of images up to 9. With 3
        // images, the layouts for counts 3 through 9 are added; with 10 or more images, the list
        // is empty.
        var i = imagePaths.size
        while (i < 10) {
            layouts.addAll(LayoutProvider.layouts(i))
            i++
        }
        collageAdapter?.setItems(layouts)
        collageAdapter?.setItemListener(this)

        val ratios = RatioRepository.ratios()
        // The first ratio starts out selected, so getting it fails if RatioRepository returns an
        // empty list.
        ratios.get(0).setSelected(true)
        ratioAdapter =
            CropRatioAdapter(
                ratios,
                this,
                this,
                true
            )
        binding.recyclerViewRatio.adapter = ratioAdapter
    }


    private fun showCollageMenu() {
        VisibilityUtils.hide(binding.recyclerViewCollage)
        VisibilityUtils.show(binding.recyclerViewRatio)
        VisibilityUtils.hide(binding.linearLayoutPadding)

    }

    private var currentRatio: AspectRatioModel? = null
    private var bgColorPanel: ColorAdapter? = null
    private var collageAdapter: FilterDialog? = null
    private var frameAdapter: ColorPickerDialog? = null
    private var ratioAdapter: CropRatioAdapter? = null

    private var menuAdapter: IntensityPanel? = null
    private var bgColorOpacityPickedByUser: Boolean? = false



    private fun setBackgroundImage(b: Bitmap) {
        // Color state is cleared first so that the image becomes the only active background; then
        // the gradient, color and pattern selections are cleared as well.
        resetBackgroundColor()
        backgroundBitmap = b
        // The image is applied with the blur value currently set on the slider, not with zero.
        applyBackgroundImage(b, binding.sliderBgBlur.value)
        backgroundAdapter?.reset()
        bgColorPanel?.resetSelection()
        bgGradientController?.reset()
        VisibilityUtils.hide(binding.seekBarBgBlurHolder)
        blurMenuController?.setValues(0, MenuSource.colors())
    }



    private var imagePaths = ArrayList<String?>()
}
