package com.beldetra.collage.ui.activity

import adapters.BackgroundColorAdapter
import adapters.ColorAdapter
import adapters.CropRatioAdapter
import adapters.FontListAdapter
import adapters.GradientAdapter
import adapters.IntensityPanel
import adapters.LayoutAdapter
import adapters.ToolMenuAdapter
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import base.BaseActivity
import blur.BlurEffect
import callbacks.ColorSelectionListener
import colors.SelectedColor
import com.google.android.material.slider.a_2
import com.makeramen.roundedimageview.RoundedImageView
import com.skydoves.colorpickerview.ColorPickerDialog
import com.beldetra.ninecutforinstagram.R
import concurrency.TaskDispatchers
import concurrency.TaskJobs
import concurrency.TaskScopes
import concurrency.launchTask
import contracts.StartForResult
import databinding.CollageBinding
import dialogs.ExitDialog
import dialogs.TextEditDialog
import listeners.OnBackListener
import listeners.OnColorPickListener
import listeners.OnSaveListener
import listeners.StickerListener
import listeners.TextEditListener
import logging.Logger
import models.AspectRatioModel
import models.CollageFilter
import panels.CollageAdapter
import panels.FilterDialog
import presets.CollageFilters
import stickers.BubbleTextView
import stickers.StickerView
import tools.ToolPanel
import utils.AdsInitializer
import utils.GradientHelper
import utils.IntentUtils
import utils.gone
import utils.visible
import java.util.concurrent.Executors
import java.util.concurrent.Future

class CollageActivity : BaseActivity(), OnBackListener, CollageAdapter.OnColorPickedListener,
    FilterDialog.FilterListener, a_2, View.OnClickListener,
    OnSaveListener, OnColorPickListener {

    /**
     * Volatile because the UI thread replaces this field while the executor thread may still be
     * finishing the job it refers to.
     */
    @Volatile
    private var pendingTask: Future<*>? = null
    private var blurView: ImageView? = null
    private val sliderFixedValue = 100f
    private var bgOpacity: Float = sliderFixedValue
    private var stickerEditEnabled: Boolean? = null
    private var isAdjustingSpacing = true
    private var isSettingSlider = true
    private var scaleFactor = 0f
    private var textBgPicked: Boolean? = null
    private var colorPickerAccepted: Boolean? = null
    private var hasPendingLoad = false
    private var isBackgroundPicking = false
    private var isProcessing = false
    private var timestamp = 0L

    private var currentMenu = ""
    private var requestType = ""
    /**
     * One worker thread runs the blur jobs in the order they were submitted; pendingTask tracks
     * the last one so it can be cancelled.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private lateinit var binding: CollageBinding
    private var collageFilter: CollageFilter = CollageFilters.defaultFilter()
    private var toolPanel: ToolPanel? = null
    private var menuAdapter: IntensityPanel? = null
    private var ratioAdapter: CropRatioAdapter? = null
    private var layoutAdapter: LayoutAdapter? = null
    private var filterDialog: FilterDialog? = null
    private var toolMenuAdapter: ToolMenuAdapter? = null
    private var bgMenuAdapter: ToolMenuAdapter? = null
    private var fontListAdapter: FontListAdapter? = null
    private var selectedIndex: Int? = null
    private var currentSticker: BubbleTextView? = null
    private var gradientEdit: GradientHelper? = null
    private var backgroundBitmap: Bitmap? = null
    private var colorAdapter: ColorAdapter? = null
    private var textColorAdapter: ColorAdapter? = null
    private var colorPaletteAdapter: ColorAdapter? = null
    private var bgColorAdapter: BackgroundColorAdapter? = null
    private var bgColorOpacityPicked: Boolean? = null

    private var bgGradientAdapter: GradientAdapter? = null

    private var collageSettings: TextEditDialog? = null
    private var hasUnsavedChanges = false
    private var exitDialog: ExitDialog? = null
    private var activeStickerView: StickerView? = null
    private var currentRatio: AspectRatioModel? = null
    private var imagePaths: ArrayList<String> = ArrayList()

    private var bgAdapter: BackgroundColorAdapter? = null


    private val history = ArrayList<StickerView>()

    private var job = TaskJobs.newJob()
    private val mainScope = TaskScopes.create(job.plus(TaskDispatchers.main()))
    private val ioScope = TaskScopes.create(job.plus(TaskDispatchers.io()))



    private var frameAdapter: CollageAdapter? = null

    private val cropActivityResultLauncher =
        registerForActivityResult(StartForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            // A crop result without a "path" extra is ignored, and so is any cancelled result.
            val path = result.data?.getStringExtra("path") ?: return@registerForActivityResult

            mainScope.launchTask { loadImage(path) }
        }


    /**
     * Open Dialog for Color picker
     */
    private fun showColorPicker(selector: String) {
        val builder = ColorPickerDialog.Builder(this)
            .n("Choose color")
            .setPositiveButton(
                "Confirm",
                ColorSelectionListener { colorEnvelope, boolean -> onColorPickerConfirmed(selector, colorEnvelope, boolean) }
            )
            .i(
                getString(R.string.cancel),
                DialogInterface.OnClickListener { dialogInterface, which ->
                    dismissDialog(dialogInterface, which)
                })

        val initialColor = getColorForPicker(selector)
        Logger.log("COLORPICKER COLOR >>>> initalColor : $initialColor ")
        // A value of 0 means no stored color, so the picker keeps its own default.
        if (initialColor != 0) {
            builder.colorPickerView.setInitialColor(initialColor)
        }

        builder.colorPickerView.setFlagView(CustomFlag(this, R.layout.custom_flag_view))
        builder.q(true)
        builder.r(true)
        builder.w(12)
        builder.p()
    }

    private fun onColorPickerConfirmed(selector: String, colorEnvelope: SelectedColor, boolean: Boolean) {
        onColorPicked(selector, colorEnvelope.colorInt())
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Text edit Dialog
     */
    private fun showTextEditDialog() {
        collageSettings = TextEditDialog(this).also {
            it.setTextEditListener(object : TextEditListener {
                override fun onTextEntered(text: String?) {
                    if (text != null) insertTextSticker(text)
                }

                override fun onDismiss() {
                    Logger.log("dialog dismiss")
                }
            })
            it.show()
        }
    }


    private fun setTransparentBackground() {
        // A second tap while the transparent background is already active does nothing, which
        // avoids another decode and blur job.
        if (isBackgroundPicking) return
        Logger.log("BGMENU>>>> isTransparent == $isBackgroundPicking")
        resetBackgroundColor()
        bgColorAdapter?.clearSelection()
        bgAdapter?.clearSelection()
        colorPaletteAdapter?.resetSelectedColor()
        bgGradientAdapter?.resetSelectedGradient()
        bgMenuAdapter?.updateSelection("menu_bg_blur")
        // The palette, gradient and blur selections are cleared first so that only the blur menu
        // entry stays highlighted.
        val inputBitmap = BitmapFactory.decodeResource(resources, R.drawable.transparent)
        backgroundBitmap = IntentUtils.resizeBitmap(
            inputBitmap,
            binding.backgroundView.height,
            binding.backgroundView.width
        )
        applyBlur(backgroundBitmap, 0f)
        // Set only after the job is queued; applyBackgroundSize clears it again, which lets the
        // next tap through.
        isBackgroundPicking = true
    }


    // ---------------- Helpers ----------------

    private fun loadImage(path: String) {
        val uri = Uri.parse(path)
        val bitmap = IntentUtils.decodeBitmap(this, uri, AdsInitializer.maxImageSize)
        // The filter is reset before the image is replaced, so the new picture is not shown with
        // the filter chosen for the old one.
        binding.collageView.nsGrid.setCollageFilter(CollageFilters.defaultFilter())
        binding.collageView.replaceImage(bitmap, path)
    }

    private fun applyBackgroundSize(pos: Int, padding: Int) {
        stickerEditEnabled = true
        binding.backgroundView.applyBackground(pos, padding)
        selectedIndex = pos
        isBackgroundPicking = false
        bgMenuAdapter?.updateSelection("menu_bg_blur")
    }

    private fun applyBlur(bitmap: Bitmap?, radius: Float) {
        if (bitmap == null) return
        // The bitmap is sized to the current view bounds, so this needs the background view to be
        // laid out already; before that its width and height are 0.
        val filteredBitmap =
            IntentUtils.resizeBitmap(bitmap, binding.backgroundView.height, binding.backgroundView.width)
        cancelPendingTask()
        // Cancelling before submitting keeps only the newest blur request alive, so dragging a
        // slider never queues a backlog of stale renders on the single worker thread.
        pendingTask = executor.submit { blurBitmap(radius, this, filteredBitmap) }
    }

    // Runs on the executor; the scaled result is posted back to the UI thread.
    private fun blurBitmap(radius: Float, context: CollageActivity, bitmap: Bitmap?) {
        Logger.log("BLURSLIDER : blur radius : $radius")

        if (context.blurView == null) {
            context.blurView = ImageView(context)
        }

        var blurredBitmap: Bitmap? = bitmap
        // A radius of 0 skips the blur entirely and shows the resized input as it is, which is how
        // the transparent background is drawn.
        if (radius != 0f) {
            // Sampling 4 blurs a downscaled copy; the result is scaled back up to the view size
            // below, so the sampling factor never changes the final size.
            BlurEffect.with(context).radius(radius.toInt()).sampling(4).from(bitmap).into(context.blurView)
            blurredBitmap = context.blurView?.let { v ->
                val view = v.drawable
                IntentUtils.drawableToBitmap(view, v.drawable.intrinsicWidth, v.drawable.intrinsicHeight)
            }
        }

        // If the blur left no drawable, nothing is posted and the previous background stays on
        // screen.
        blurredBitmap?.let { bitmapGen ->
            val scaledBg = Bitmap.createScaledBitmap(
                bitmapGen, context.binding.backgroundView.width, context.binding.backgroundView.height, false
            )

            // Views may only be touched on the UI thread, so the finished bitmap is handed back
            // there before it is set.
            context.runOnUiThread {
                showBlurredBackground(context, scaledBg)
            }
        }
    }

    private fun showBlurredBackground(context: CollageActivity, scaledBg: Bitmap) {
        context.binding.backgroundView.setBackgroundBitmap(scaledBg)
        context.binding.backgroundView.invalidate()
    }

    private fun setupCollageViews() {
        binding.recyclerViewCollage.gone()
        binding.recyclerViewRatio.gone()
        binding.linearLayoutPadding.visible()
        binding.sliderPadding.setValue(binding.collageView.collagePadding)
        binding.sliderRadius.setValue(binding.collageView.collageRadian)
    }

    private fun toggleImageSelection(
        color: Int,
        selectedColorList: ArrayList<Int>,
        imageView: RoundedImageView,
        adapter: ColorAdapter?
    ): Boolean {
        // The view is reset to the white active tint first, so a color that has just been turned
        // off leaves no leftover tint behind.
        tintView(imageView, ContextCompat.getColor(this, R.color.white), true)
        // Tapping a color that is already selected turns it off and returns false. Tapping a new
        // color clears the old selection, tints the view with the new color and returns true.
        return if (selectedColorList.contains(color)) {
            val index = adapter?.colorList()?.indexOf(color)
            if (index != null) {
                adapter?.deselectAt(index)
            }
            false
        } else {
            adapter?.resetSelectedColor()
            tintView(imageView, color, false)
            true
        }
    }

    private fun tintView(imageView: RoundedImageView, color: Int, isActive: Boolean = false) {
        imageView.setColorFilter(color)
        imageView.setBorderColor(
            if (isActive) color else ContextCompat.getColor(
                this,
                R.color.app_color
            )
        )
    }


    // ---------------- Sticker Handling ----------------
    private fun addStickerView(bitmap: Bitmap?) {
        // The sticker is sized from the container, so the container must already be laid out when
        // this runs.
        val stickerView = StickerView(this, binding.stickerContainer.width, binding.stickerContainer.height)
        stickerView.setStickerBitmap(bitmap, null, null, null, null)
        stickerView.setStickerListener(object : StickerListener {
            override fun onEdit(view: ImageView) {}

            override fun onDeleteClick() {
                Logger.log("STICKERLISTER stickerView onDeleteClick collage")
                val stickerViewL = activeStickerView
                // Only the sticker currently in edit mode can be deleted. It is removed from both
                // the history and the container so the two stay in step.
                if (stickerViewL != null && stickerViewL.inEdit) {
                    history.remove(stickerViewL)
                    binding.stickerContainer.removeView(stickerViewL)
                    activeStickerView = null
                }
            }

            override fun onTopClick(view: ImageView) {
                Logger.log("STICKERLISTER stickerView onTopClick collage")
                // History order stands for stacking order, and the last entry is treated as the
                // topmost sticker.
                val index = history.indexOf(view as StickerView)
                // A sticker that is already last is left where it is; any other sticker is moved
                // to the end.
                if (index == history.size - 1) return
                val stickerViewL: StickerView = history.removeAt(index)
                history.add(history.size, stickerViewL)
            }

            override fun onPress(view: ImageView) {
                Logger.log("STICKERLISTER stickerView onPress collage")
                // Only one sticker is in edit mode at a time: the previous one is turned off
                // before the pressed one is turned on.
                clearStickerSelection()
                activeStickerView?.inEdit = false
                activeStickerView = view as StickerView
                activeStickerView?.inEdit = true
            }

            override fun onResize(width: Float, height: Float) {}
        })

        val params =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        stickerView.invalidate()
        binding.stickerContainer.addView(stickerView, params)
        // Each new sticker is appended last, which puts it at the top of the stacking order used
        // by onTopClick.
        history.add(stickerView)
        setCurrentView(stickerView)
    }



}
