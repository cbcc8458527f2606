/*
 * Runs the collage editor screen. It loads the picked image paths into a grid layout view. The
 * user can then change the layout, ratio, padding, filters and background (color, gradient,
 * pattern, photo, blur or transparent), and add text and image stickers. Saving captures the
 * wrapper view to a file and opens the result screen. Menu adapters call back into selectMainMenu,
 * onToolSelected and showBackgroundMenu, and currentMenu records which panel is open so
 * onBackPressed can close panels one level at a time. Blur runs on a single-thread executor and
 * image loading on coroutine scopes. The isSettingSlider and isBackgroundPicking flags gate slider
 * callbacks and the transparent-background save.
 */
package com.beldetra.collage.ui.activity

import adapter.FilterThumbAdapter
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Layout
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.beldetra.ninecut.core.ui.common.activity.CropActivity
import com.beldetra.ninecut.features.squarepic.activity.SquareResultActivity
import com.beldetra.ninecutforinstagram.R
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.makeramen.roundedimageview.RoundedImageView
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import d7.OnBackListener
import listener.DialogActionListener
import listener.ItemSelectListener
import model.Ratio
import zd.Filter
import sd.FilterSettings
import qd.FilterListener
import ee.ImageFilterFragment
import lib.core.app.util.BlurHelper
import me.ImageUtils
import me.addFragment
import me.popFragmentsByTag
import rd.AppPreferences
import resolution.GridResolutionAdapter
import unnamed.CollageLayout2
import d7.OnColorPickListener
import d7.OnGradientSelectListener
import d7.OnMenuItemListener
import d7.OnSaveListener
import data.StickerData
import dialogs.TextEditDialog
import e7.CollageBinding
import f7.MenuItemData
import fragment.StickerFragment
import grid.NsGrid
import h7.FontAssets
import h7.GradientRepository
import h7.MenuRepository
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listener.OnFilterPickedListener
import listener.OnStickerPickListener
import listeners.OnFontSelectListener
import listeners.StickerListener
import listeners.TextEditListener
import me.AdHelper
import me.AppConstants
import me.ImageSaver
import me.isFromIntentFilter
import me.loadImageCallback
import model.FontModel
import model.Sticker
import n7.CollageAdapter
import n7.ColorAdapter
import n7.FontListAdapter
import n7.GradientAdapter
import n7.IntensityPanel
import o7.ExitDialog
import org.wysaid.nativePort.CGENativeLibrary
import repository.RatioRepository
import t6.FilterDialog
import u6.CollageLayoutProvider
import util.IntentUtils
import utils.VisibilityUtils
import utils.VisibilityUtils.hide
import utils.VisibilityUtils.show
import vd.Analytics
import w6.CollageLayout
import x7.BubbleTextView
import x7.StickerView
import xh.AppLog
import y7.GradientHelper
import y7.ImageSize
import y7.SpacingItemDecoration
import zd.DialogButton

/**
 * Used with a crop result. It loads the image at requestCode as the new background and cuts the
 * rectangle given by the result extras out of the selected grid's bitmap. It saves the cut, swaps
 * it into both collageHelper and the collage view, then sets the background. "right" and "bottom"
 * hold width and height, as CropActivity sets them: left 10, top 20, right 100, bottom 50 gives a
 * 100x50 bitmap starting at (10, 20). Missing extras all become 0, and Bitmap.createBitmap throws
 * for a zero width or a rectangle past the bitmap's edge. The work is launched in mainScope, so
 * this suspend function returns once it is queued.
 */
suspend fun CollageActivity.internalLoadBackground(requestCode: String, result: ActivityResult) {
        mainScope.launch {
            val backgroundImageUri = Uri.parse(requestCode)
            // The !! makes a failed background load throw inside the coroutine instead of going on
            // with no background.
            val bitmapBackground = ImageUtils.loadBitmapScaled(this@internalLoadBackground, backgroundImageUri, ImageSize.MAX)!!
            val createdResult = result.data
            val left = createdResult?.getIntExtra("left", 0) ?: 0
            val top = createdResult?.getIntExtra("top", 0) ?: 0
            val right = createdResult?.getIntExtra("right", 0) ?: 0
            val bottom = createdResult?.getIntExtra("bottom", 0) ?: 0
            binding.collageView.apply {
                val bitmap =
                    (binding.collageView.nsGrid.drawable as BitmapDrawable).bitmap
                if (bitmap != null) {
                    val newBitmap = Bitmap.createBitmap(
                        bitmap,
                        left,
                        top,
                        right,
                        bottom
                    )

                    // The MIME type of the grid's current path picks the compress format that
                    // ImageSaver.getCompressFormat uses for the saved crop.
                    val imageUri = Uri.parse(binding.collageView.nsGrid.path)
                    val mimeType = ImageUtils.getMimeType(this@internalLoadBackground, imageUri)
                    // The current time in the name gives each saved crop its own file name.
                    val imageName = "image_crop_for_bg_${System.currentTimeMillis()}"

                    val uri = ImageSaver.saveBitmap(
                        this@internalLoadBackground,
                        newBitmap,
                        imageName,
                        ImageSaver.getCompressFormat(mimeType)
                    )

                    // collageHelper holds the photo-background choices. nsGrid.path is read here,
                    // before the view's own replaceImage runs on the next line.
                    collageHelper?.replaceImage(nsGrid.path, uri.toString())

                    binding.collageView.replaceImage(newBitmap, uri.toString())
                }

                binding.backgroundView.setBackgroundBitmap(bitmapBackground)
            }
        }
        }

/**
 * Applies a picked font to the text sticker being edited. setFont, refreshLayout, createTextBitmap
 * and invalidate run in that order, so each later step sees the new font. Nothing happens when no
 * text sticker is selected.
 */
class FontSelectListener(private val activity: CollageActivity) : OnFontSelectListener {
        override fun onFontSelected(fontModel: FontModel) {
            activity.apply {
                currentSticker?.setFont(this, fontModel.path)
                currentSticker?.refreshLayout()
                currentSticker?.createTextBitmap()
                currentSticker?.invalidate()
            }
        }

    }

/**
 * The activity itself implements the layout-picker, slider, click, color-pick and pattern-pick
 * callbacks. Adapters created with this as their listener therefore call straight back into its
 * methods.
 */
class CollageActivity : BaseActivity(), OnBackListener, FilterDialog.FilterListener, Slider.OnChangeListener, View.OnClickListener, OnColorPickListener, OnSaveListener {

    /**
     * Set first in onCreate. Every other method reads views through it, so none of them may run
     * before onCreate.
     */
    lateinit var binding: CollageBinding // ตัวแปรสำหรับ binding ของ Activity
    private var backgroundAdapter: CollageAdapter? = null
    /**
     * Photo-background adapter, built lazily in setupPatternAdapter from "Reset" followed by the
     * opened image paths. Until it exists, every collageHelper?. call is skipped.
     */
    var collageHelper: CollageAdapter? = null
    /**
     * The text sticker the text tools act on. Most text handlers also require its isEdit flag
     * before changing it.
     */
    var currentSticker: BubbleTextView? = null
    /**
     * Image sticker in edit mode. Only this view is removed by an image sticker's delete callback.
     */
    private var activeStickerView: StickerView? = null
    private var isCollageDirty: Boolean = false
    private var bgGradientController: GradientAdapter? = null
    private var backgroundBitmap: Bitmap? = null
    private var collageSettings: TextEditDialog? = null
    /**
     * Gate for the blur and hue slider callbacks. It is cleared while code sets those sliders, so
     * only user moves reach applyBlur and setHueValue. It starts false and becomes true at the end
     * of the slider setup in initListeners.
     */
    private var isSettingSlider: Boolean = false
    /**
     * Tells openImagePicker's result and the crop launch what the pick is for:
     * "request_image_type_background", "request_image_for_replace" or
     * "request_image_type_crop_from_collage". Any other value adds the picked image.
     */
    private var requestType: String = ""
    private var backgroundJob: CompletableJob? = null
    private var collageFilter: Filter = FilterSettings.defaultFilter()
    private var exitDialog: ExitDialog? = null
    private var lastBackPressTime: Long = 0
    private var isOpenFromIntentFilter: Boolean = false
    private val sliderFixedValue = 100f
    /**
     * Starts at sliderFixedValue (100) and then follows sliderBgOpacity. It is passed as an int to
     * setBgColor, so each newly picked color keeps the last opacity.
     */
    private var bgOpacity: Float = sliderFixedValue
    /**
     * Paths from the launching intent's "KEY_DATA_RESULT" extra. Its size picks the first layout
     * and the lowest cell count offered in the layout picker.
     */
    private var imagePaths: ArrayList<String> = ArrayList()
    private val itemList: ArrayList<Any> = ArrayList()

    /**
     * Latest blur job on executor. applyBlur cancels it before submitting a new one, so a slider
     * drag does not build up a queue of blurs.
     */
    @Volatile
    private var pendingTask: Future<*>? = null
    private var blurView: ImageView? = null
    private var stickerEditEnabled: Boolean? = null
    private var isAdjustingSpacing = false
    private var scaleFactor = 0f
    private var textBgPicked: Boolean? = null
    private var colorPickerAccepted: Boolean? = null
    private var hasPendingLoad = false
    /**
     * True while the transparent background is chosen. saveCollage then clears the background and
     * writes PNG, and refreshBackgroundPreview blurs with radius 0. The flag is cleared by each
     * save.
     */
    private var isBackgroundPicking = false
    private var isProcessing = false
    private var timestamp = 0L

    /**
     * Name of the open panel: one of the selectMainMenu actions or the MENU_COLLAGE_* constants.
     * onBackPressed decides what to close from it, and "" means the main tool row is showing.
     */
    private var currentMenu = ""
    /**
     * The single thread runs blur jobs one at a time, in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor() // ExecutorService สำหรับ background tasks

    private var menuAdapter: IntensityPanel? = null
    private var ratioAdapter: GridResolutionAdapter? = null
    private var filterDialog: FilterDialog? = null
    private var toolMenuAdapter: IntensityPanel? = null
    private var fontListAdapter: FontListAdapter? = null
    private var selectedIndex: Int? = null
    /**
     * The gradient picked last. When it is non-null, refreshBackgroundPreview redraws the gradient
     * and showBackgroundMenu shows the hue slider. resetBackgroundColor sets it back to null.
     */
    private var gradientEdit: GradientHelper? = null
    private var colorAdapter: ColorAdapter? = null
    private var textColorAdapter: ColorAdapter? = null
    private var colorPaletteAdapter: ColorAdapter? = null
    private var bgColorAdapter: ColorAdapter? = null
    private var bgColorOpacityPicked: Boolean? = null

    private var bgGradientAdapter: GradientAdapter? = null

    private var hasUnsavedChanges = false
    private var currentRatio: Ratio? = null

    private var bgAdapter: ColorAdapter? = null

    /**
     * Image and text stickers in the order they were added. Move-to-front callbacks move an entry
     * to the end, and remove callbacks take it out.
     */
    private val history = ArrayList<ImageView>()

    /**
     * mainScope and ioScope are built on this same job, so cancelling it would stop work in both.
     * mainScope is public because internalLoadBackground launches in it.
     */
    private var job = Job()
    val mainScope = CoroutineScope(job.plus(Dispatchers.Main))
    private val ioScope = CoroutineScope(job.plus(Dispatchers.IO))

    private var frameAdapter: IntensityPanel? = null

    /**
     * Receives CropActivity's result for the crop tool. Only a RESULT_OK result with a "path"
     * extra is used, and that file replaces the selected grid's image. The rectangle extras in the
     * same result are not read here.
     */
    private val cropActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val path = result.data?.getStringExtra("path") ?: return@registerForActivityResult

            mainScope.launch { loadImage(path) }
        }

    private var lastRequestTime = 0L
    private var blurMenuController: IntensityPanel? = null
    // Adapter สำหรับเลือกสีพื้นหลัง
    private var bgColorPanel: ColorAdapter? = null
    private var collageAdapter: FilterDialog? = null
    private var bgColorOpacityPickedByUser: Boolean? = false

    private var lastSaveClickTime: Long = 0
    private var colorPalette: ColorAdapter? = null
    private var intensityPanel: IntensityPanel? = null
    private var bgOpacityController: Filter = FilterSettings.defaultFilter()

    private var fontPicker: IntensityPanel? = null
    private var elapsedMillis: Long = 0

    private var textEditDialog: TextEditDialog? = null
    private var isEditGaugeMode: Boolean = false

    private var lastClickTime = 0L
    private var pendingState: Boolean? = null

    /**
     * Layout shown by the collage view. It is set from the image count in onCreate and read back
     * from the view whenever the layout, padding or ratio panels open.
     */
    private var nsLayout: CollageLayout? = null

    // ================= Setup Adapter =================

    private var colorPanel: ColorAdapter? = null
    private var textColorPanel: ColorAdapter? = null

    private var gradientAdapter: GradientAdapter? = null
        private var collageBitmap: Bitmap? = null
    private val selectedImages: ArrayList<String> = ArrayList()
    private val workScope: CoroutineScope = CoroutineScope(job.plus(Dispatchers.IO))

    private var colorPicker: ColorAdapter? = null
    /**
     * A separate MainScope, not tied to job, that loadImages uses to hand bitmaps to the view.
     */
    private val uiScope: CoroutineScope = MainScope()

    private var filterThumbAdapter: FilterThumbAdapter? = null
    /**
     * Filter chosen in the whole-collage filter list. Its intensity field keeps the 0..1 value
     * applied last, so reopening the panel can restore the slider.
     */
    private var selectedFilter = FilterSettings.defaultFilter()
    private var lastFilterClickTime: Long = 0

    private fun prepareWindow() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
    }

    // The views that onClick handles and initListeners does not register; the loading view shows
    // until loadImages has filled the cells.
    private fun initViews() {
        showLoading(true)
        listOf(
            binding.btnBack, binding.btnPickBackgroundImage, binding.btnApplyGradient, binding.btnResetFilter,
            binding.btnBackgroundColor, binding.btnAlignLeft, binding.btnAlignCenter, binding.btnAlignRight,
            binding.btnTextStrokeColor, binding.btnTextColor
        ).forEach { it.setOnClickListener(this) }
    }

    // The header fades in once the collage container has its size.
    private fun onContainerReady(activity: CollageActivity) {
        activity.binding.headerLayout.animate().alpha(1.0f).setDuration(300L).start()
    }

    /**
     * Runs one second after onCreate through a Handler and decides whether the ad container is
     * shown.
     */
    private fun onDelayedStart(activity: CollageActivity) {
        activity.setupAdBanner()
    }

    // The sliders that onValueChange handles and initListeners does not register.
    private fun setupSliderPanel() {
        binding.sliderViewPadding.addOnChangeListener(this)
        binding.sliderFilterStrength.addOnChangeListener(this)
        binding.sliderTextEffect.addOnChangeListener(this)
        binding.sliderTextStrokeWidth.addOnChangeListener(this)
        binding.sliderBgBlur.addOnChangeListener(this)
        binding.sliderGradientHue.addOnChangeListener(this)
    }

    companion object {
        const val MENU_COLLAGE_BG: String = "menu_collage_bg"
        const val MENU_COLLAGE_PLACEHOLDER: String = "menu_collage_placeholder"
        const val MENU_COLLAGE_TOOLS: String = "menu_collage_tools"

        /**
         * Called from a global layout listener that is never removed, so it runs on every layout
         * pass. hasPendingLoad lets only the first call load a banner.
         */
        private fun showAdOnce(activity: CollageActivity) {
            if (!activity.hasPendingLoad) {
                activity.hasPendingLoad = true
                AdHelper.loadBanner(
                    activity,
                    activity.binding.linAdContainer,
                    null
                )
            }
        }
    }

    /**
     * Dispatches by view id. A view whose id matches no branch does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.btnExit.id -> showExitDialog()

            binding.btnSave.id -> {
                // Save runs only when 3 seconds have passed since lastBackPressTime. Both sticker
                // kinds leave edit mode first, so they are captured out of edit mode.
                if (SystemClock.elapsedRealtime() - lastBackPressTime >= 3000L) {
                    currentSticker?.setIsEdit(false)
                    activeStickerView?.setInEdit(false)
                    saveCollage()
                }
            }

            binding.btnBack.id -> {
                onBackPressed()
            }

            binding.btnPickBackgroundImage.id -> {
                requestType = "request_image_type_background"
                openImagePicker()
            }

            // Redraws the gradient using the background view's current orientation, colors, width
            // and height.
            binding.btnApplyGradient.id -> {
                binding.backgroundView.setGradient(
                    binding.backgroundView.bgGradientOrientation,
                    binding.backgroundView.bgGradientColorArray,
                    binding.backgroundView.width,
                    binding.backgroundView.height,
                    false
                )
                binding.backgroundView.invalidate()
            }

            binding.btnResetFilter.id -> {
                // Puts strength back to full: intensity 1 converted to slider units. The filter is
                // reapplied only if the slider was elsewhere, which avoids a second filter pass
                // over every grid.
                val normalValue = convertSliderValue(1f, true)
                if (binding.sliderFilterStrength.value != normalValue) {
                    binding.sliderFilterStrength.value = normalValue
                    applyCollageFilter(selectedFilter, 1f)
                }
            }

            binding.btnBackgroundColor.id -> showColorPicker("background_color_picker")

            // ALIGN_NORMAL and ALIGN_OPPOSITE are left and right for left-to-right text, and they
            // swap for right-to-left text.
            binding.btnAlignLeft.id -> applyTextAlign(Layout.Alignment.ALIGN_NORMAL)


            binding.btnAlignCenter.id -> applyTextAlign(Layout.Alignment.ALIGN_CENTER)

            binding.btnAlignRight.id -> applyTextAlign(Layout.Alignment.ALIGN_OPPOSITE)

            // A tap on the sticker container hides it only once the sticker fragment has been
            // added.
            binding.linearStickerInfoContainer.id -> {
                if (IntentUtils.hasFragment(supportFragmentManager, arrayListOf("sticker_info_fragment"))) {
                    VisibilityUtils.hide(binding.linearStickerInfoContainer)
                }
            }

            binding.btnTextStrokeColor.id -> showColorPicker("text_stroke_color_picker")

            binding.btnTextColor.id -> showColorPicker("text_color_picker")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CollageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On API levels below R a soft input mode is set here. On R and above the window keeps its
        // default mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.setSoftInputMode(72)
        }
        prepareWindow()
        // Registers the image-load callback used by the native filter library before any filter
        // can run.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback(), null)

        // Without the extra, imagePaths stays empty.
        val imageList = intent.getStringArrayListExtra("KEY_DATA_RESULT")
        if (imageList != null) {
            imagePaths = imageList
        }
        // The flag comes from the extra or, failing that, from the intent itself. It is forwarded
        // to the result screen on save.
        isOpenFromIntentFilter = intent.getBooleanExtra("isOpenIntentFilter", false)
        if (!isOpenFromIntentFilter) {
            isOpenFromIntentFilter = intent.isFromIntentFilter()
        }
        AppLog.log("COLLAGEACTIVITY : $imagePaths")
        // The first layout for the image count is used. If the provider returns null,
        // nsLayout stays null.
        nsLayout = CollageLayoutProvider.getLayouts(imagePaths.size)?.get(0)

        // Order matters. setupAdapters reads nsLayout to decide on the remove tool,
        // initCollageView hands nsLayout to the view and posts loadImages, and initListeners
        // finally turns isSettingSlider on.
        initViews()
        setupAdapters()
        initToolsAdapter()
        initCollageView()
        initListeners()
        AppConstants.init(applicationContext)

        // The header starts invisible and fades in from onContainerReady once the container has
        // been laid out.
        binding.headerLayout.alpha = 0.0f
        binding.collageContainer.post { onContainerReady(this) }
        // The no-argument Handler posts to the looper of the thread that creates it, which is the
        // main thread in onCreate.
        Handler().postDelayed({ onDelayedStart(this) }, 1000L)
    }

    /**
     * Dismisses the text and exit dialogs, releases the collage view and stops a pending blur. A
     * failure in release is printed and does not stop the remaining steps.
     */
    override fun onDestroy() {
        if (collageSettings?.isShowing == true) collageSettings?.dismiss()
        try {
            binding.collageView.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        backgroundJob?.cancel()
        cancelPendingTask()
        exitDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Each return to the screen hides the loading overlay and shows Save again. saveCollage leaves
     * both in the busy state when it opens the result screen, so this restores them when the user
     * comes back.
     */
    override fun onResume() {
        binding.relativeLayoutLoading.visibility = View.GONE
        binding.btnSave.visibility = View.VISIBLE
        super.onResume()
    }

    /**
     * Called by the pattern list, which backgroundAdapter creates with this activity as listener,
     * when its selection is cleared. The background goes back to white and the photo list loses
     * its highlight.
     */
    override fun onSelectionCleared() {
        resetBackgroundGradient()
        collageHelper?.resetSelection()
    }

    /**
     * Callback of the background color panel built in initToolsAdapter. It clears gradient and
     * image choices, sets isCollageDirty, hides the opacity row and paints the color at the
     * current bgOpacity, which is 100 at start.
     */
    override fun onColorSelected(color: Int) {
        resetBackgroundColor()
        isCollageDirty = true
        backgroundAdapter?.resetSelection()
        collageHelper?.resetSelection()
        bgGradientController?.reset()
        VisibilityUtils.hide(binding.bgColorOpacityHolder)
        binding.backgroundView.setBgColor(color, bgOpacity.toInt())
    }

    /**
     * One handler for every slider, branching on the slider id. Text sliders act only on a sticker
     * in edit mode, and the blur and hue sliders only while isSettingSlider is set.
     */
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (slider.id) {
            binding.sliderViewPadding.id -> {
                // Both padding labels show the value cut to a whole number, e.g. 6.7 shows as 6.
                val paddingValue = value.toInt()
                binding.collageView.setPaddingCollageView(paddingValue)
                binding.tvViewPadding.text = paddingValue.toString()
            }

            binding.sliderPadding.id -> {
                binding.collageView.setCollagePadding(value)
                binding.tvCollagePadding.text = value.toInt().toString()
            }

            binding.sliderCornerRadius.id -> {
                binding.collageView.setCollageRadian(value)
                binding.tvCornerRadius.text = value.toInt().toString()
            }

            binding.sliderFilterStrength.id -> {
                // The labels split the signed strength. -30 shows "0" positive and "-30" negative,
                // 45 shows "45" and "0", and 0 shows 0 on both. The filter itself is applied when
                // the touch ends, not here.
                when {
                    value > 0f -> {
                        binding.tvFilterNegative.text = "0"
                        binding.tvFilterPositive.text = value.toInt().toString()
                    }

                    value < 0f -> {
                        binding.tvFilterPositive.text = "0"
                        binding.tvFilterNegative.text = value.toInt().toString()
                    }

                    else -> {
                        binding.tvFilterNegative.text = value.toInt().toString()
                        binding.tvFilterPositive.text = value.toInt().toString()
                    }
                }
            }

            binding.sliderTextOpacity.id -> {
                currentSticker?.let {
                    if (it.getIsEdit()) {
                        it.setTextOpacity(value.toInt())
                        it.invalidate()
                    }
                }
            }

            // The text effect slider and the stroke width slider both set the stroke width.
            binding.sliderTextEffect.id, binding.sliderTextStrokeWidth.id -> {
                currentSticker?.let {
                    if (it.getIsEdit()) {
                        it.setTextStrokeWidth(value)
                        it.invalidate()
                    }
                }
            }

            binding.sliderLetterSpacing.id -> {
                currentSticker?.let {
                    if (it.getIsEdit()) {
                        it.setLetterSpacing(value)
                        it.invalidate()
                    }
                }
            }

            binding.sliderLineSpacing.id -> {
                currentSticker?.let {
                    if (it.getIsEdit()) {
                        it.setLineSpacing(value)
                        it.refreshLayout()
                        it.invalidate()
                    }
                }
            }

            binding.sliderBgBlur.id -> {
                AppLog.log("BLURSLIDER slider value : $value , isSlider = $isSettingSlider ")
                // The slider value is the blur radius. applyBlur does nothing when no background
                // bitmap is set.
                if (isSettingSlider) {
                    applyBlur(backgroundBitmap, value)
                }
            }

            binding.sliderBgOpacity.id -> {
                // Only the alpha of the current background color changes. bgOpacity is also kept
                // for the next color picked.
                bgOpacity = value
                AppLog.log("Backgroud opacity:$bgOpacity process:$value")
                binding.backgroundView.setBgColorOpacity(bgOpacity.toInt())
            }

            binding.sliderGradientHue.id -> {
                if (isSettingSlider) {
                    // The slider runs from 0 to 360, the hue is applied as -180..180
                    binding.backgroundView.setHueValue(value - 180)
                    AppLog.log("Gradient>>> hue:$value invalidate()")
                    binding.backgroundView.invalidate()
                }
            }
        }
    }

    /**
     * Open Dialog for Color picker
     */
    private fun showColorPicker(selector: String) {
        // Builds the color dialog for one target. The selector tag goes to getColorForPicker for
        // the starting color and to onColorPicked on confirm. A starting color of 0 is treated as
        // none, and the picker keeps its own default.
        val builder = com.skydoves.colorpickerview.ColorPickerDialog.Builder(this)
            .setTitle("Choose color")
            .setPositiveButton(
                "Confirm",
                ColorEnvelopeListener { colorEnvelope, boolean -> onColorPickerConfirmed(selector, colorEnvelope, boolean) }
            )
            .setNegativeButton(
                getString(R.string.cancel),
                DialogInterface.OnClickListener { dialogInterface, which ->
                    dismissDialog(dialogInterface, which)
                })

        val initialColor = getColorForPicker(selector)
        AppLog.log("COLORPICKER COLOR >>>> initalColor : $initialColor ")
        if (initialColor != 0) {
            builder.colorPickerView.setInitialColor(initialColor)
        }

        builder.colorPickerView.setFlagView(CustomFlag(this, R.layout.custom_flag_view))
        builder.attachAlphaSlideBar(true)
        builder.attachBrightnessSlideBar(true)
        builder.setBottomSpace(12)
        builder.show()
    }

    /**
     * Only the envelope's color is passed on.
     */
    private fun onColorPickerConfirmed(selector: String, colorEnvelope: ColorEnvelope, boolean: Boolean) {
        onColorPicked(selector, colorEnvelope.color)
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Text edit Dialog
     */
    private fun showTextEditDialog() {
        // Asks for a new text. Each onTextChanged call adds a new text sticker with that text.
        collageSettings = TextEditDialog(this).also {
            it.setListener(object : TextEditListener {
                override fun onTextChanged(text: String) {
                    if (text != null) addTextSticker(text)
                }

                override fun onDismiss() {
                    AppLog.log("dialog dismiss")
                }
            })
            it.show()
        }
    }


    /**
     * Chooses the transparent background. It clears colors, gradients and palette selections,
     * selects the blur menu entry, and draws the transparent drawable scaled to the background
     * view with radius 0. A second call while the flag is still set returns at once.
     */
    private fun setTransparentBackground() {
        if (isBackgroundPicking) return
        AppLog.log("BGMENU>>>> isTransparent == $isBackgroundPicking")
        resetBackgroundColor()
        bgColorAdapter?.clearSelection()
        bgAdapter?.clearSelection()
        colorPaletteAdapter?.clearSelection()
        bgGradientAdapter?.reset()
        blurMenuController?.selectMenu("menu_bg_blur")
        val inputBitmap = BitmapFactory.decodeResource(resources, R.drawable.transparent)
        backgroundBitmap = IntentUtils.resizeBitmap(
            inputBitmap,
            binding.backgroundView.height,
            binding.backgroundView.width
        )
        applyBlur(backgroundBitmap, 0f)
        // Set only after the job is queued; saving or picking another background clears it again,
        // which lets the next tap through.
        isBackgroundPicking = true
    }


    // ---------------- Helpers ----------------

    private fun loadImage(path: String) {
        // Replaces the selected grid's image with the file at path. The grid's filter is reset
        // first, so a cropped or replaced image starts unfiltered. The !! throws if the file
        // cannot be loaded. The crop result calls this inside mainScope.
        val uri = Uri.parse(path)
        val bitmap = ImageUtils.loadBitmapScaled(this, uri, ImageSize.MAX)!!
        binding.collageView.nsGrid.setFilter(FilterSettings.defaultFilter())
        binding.collageView.replaceImage(bitmap, path)
    }

    /**
     * Resizes the bitmap to the background view on the calling thread, then blurs it on executor.
     * Null input does nothing.
     */
    private fun applyBlur(bitmap: Bitmap?, radius: Float) {
        if (bitmap == null) return
        val filteredBitmap =
            IntentUtils.resizeBitmap(bitmap, binding.backgroundView.height, binding.backgroundView.width)
        cancelPendingTask()
        pendingTask = executor.submit { blurBitmap(radius, this, filteredBitmap) }
    }

    // Runs on the executor; the scaled result is posted back to the UI thread.
    private fun blurBitmap(radius: Float, context: CollageActivity, bitmap: Bitmap?) {
        // Radius 0 skips BlurHelper and shows the resized bitmap unchanged, which the transparent
        // background relies on. Otherwise the radius is cut to an int, e.g. 12.7 blurs with 12.
        AppLog.log("BLURSLIDER : blur radius : $radius")

        if (context.blurView == null) {
            context.blurView = ImageView(context)
        }

        var blurredBitmap: Bitmap? = bitmap
        if (radius != 0f) {
            blurredBitmap = bitmap?.let { BlurHelper.with(context).apply { setRadius(radius.toInt()) }.blur(it) }
        }

        // The result is scaled once more to the background view's width and height, read from the
        // worker thread, and only the final set and invalidate run on the UI thread.
        blurredBitmap?.let { bitmapGen ->
            val scaledBg = Bitmap.createScaledBitmap(
                bitmapGen, context.binding.backgroundView.width, context.binding.backgroundView.height, false
            )

            context.runOnUiThread {
                showBlurredBackground(context, scaledBg)
            }
        }
    }

    private fun showBlurredBackground(context: CollageActivity, scaledBg: Bitmap) {
        context.binding.backgroundView.setBackgroundBitmap(scaledBg)
        context.binding.backgroundView.invalidate()
    }

    /**
     * Shows the padding row and loads its sliders from the view's current padding and radian.
     */
    private fun setupCollageViews() {
        VisibilityUtils.hide(binding.recyclerViewCollage)
        VisibilityUtils.hide(binding.recyclerViewRatio)
        VisibilityUtils.show(binding.linearLayoutPadding)
        binding.sliderPadding.setValue(binding.collageView.collagePadding)
        binding.sliderCornerRadius.setValue(binding.collageView.collageRadian)
    }

    /**
     * Returns whether color counts as a custom pick. The preview is first tinted white with an
     * active border. If the palette list holds color, its index in the adapter is passed to
     * deselectAt and the result is false. Otherwise the adapter selection is cleared, the preview
     * takes the color with an inactive border, and the result is true.
     */
    private fun toggleImageSelection(
        color: Int,
        selectedColorList: ArrayList<Int>,
        imageView: RoundedImageView,
        adapter: ColorAdapter?
    ): Boolean {
        tintView(imageView, ContextCompat.getColor(this, R.color.white), true)
        return if (selectedColorList.contains(color)) {
            val index = adapter?.colorList()?.indexOf(color)
            if (index != null) {
                adapter?.deselectAt(index)
            }
            false
        } else {
            adapter?.clearSelection()
            tintView(imageView, color, false)
            true
        }
    }

    /**
     * The border follows color when isActive is set and uses app_color otherwise.
     */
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
        // Creates an image sticker sized to the sticker container, adds it with full-size params,
        // records it in history and selects it. Its listener keeps activeStickerView and history
        // in step with selects, deletes and move-to-front.
        val stickerView = StickerView(this, binding.stickerContainer.width, binding.stickerContainer.height)
        stickerView.setupBitmap(bitmap, null, null, null, null)
        stickerView.setStickerListener(object : StickerListener {
            override fun onStickerTap(view: ImageView) {}

            override fun onStickerRemove() {
                AppLog.log("STICKERLISTER stickerView onDeleteClick collage")
                val stickerViewL = activeStickerView
                // Delete removes only activeStickerView, and only while it is in edit mode.
                if (stickerViewL != null && stickerViewL.inEdit) {
                    history.remove(stickerViewL)
                    binding.stickerContainer.removeView(stickerViewL)
                    activeStickerView = null
                }
            }

            override fun onStickerMoveToFront(view: ImageView) {
                AppLog.log("STICKERLISTER stickerView onTopClick collage")
                val index = history.indexOf(view as StickerView)
                // An entry already last in history stays put. Otherwise it is taken out and
                // appended, e.g. [A, B, C] with A moved becomes [B, C, A].
                if (index == history.size - 1) return
                val stickerViewL: StickerView = history.removeAt(index) as StickerView
                history.add(history.size, stickerViewL)
            }

            // Selecting an image sticker ends text editing and moves edit mode from the previous
            // image sticker to this one.
            override fun onStickerSelect(view: ImageView) {
                AppLog.log("STICKERLISTER stickerView onPress collage")
                hideTextLayout()
                activeStickerView?.inEdit = false
                activeStickerView = view as StickerView
                activeStickerView?.inEdit = true
            }

            override fun onStickerRotate(width: Float, height: Float) {}
        })

        val params =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        stickerView.invalidate()
        binding.stickerContainer.addView(stickerView, params)
        history.add(stickerView)
        setCurrentView(stickerView)
    }

    /**
     * Builds a text sticker, centers it in the canvas computed from currentRatio and the display
     * size, wires its listeners, selects it, then adds it to the container and to history.
     */
    private fun addTextSticker(text: String) {
        val textSticker = BubbleTextView(this, 50, null)
        textSticker.setFont(this, "Roboto.ttf")
        textSticker.setText(text)
        textSticker.refreshLayout()

        val display = windowManager.defaultDisplay
        val displaySize = Point()
        display.getSize(displaySize)

        currentRatio?.let { ratio ->
            val canvasSize = calculateCanvasSize(ratio, displaySize)
            // Example: a 1080x1080 canvas and a 200x80 text bitmap give a top-left of (440, 500).
            // With currentRatio null the sticker keeps its default position.
            val centerX = (canvasSize[0] / 2f) - (textSticker.getBitmapWidth() / 2f)
            val centerY = (canvasSize[1] / 2f) - (textSticker.getBitmapHeight() / 2f)
            textSticker.setup(centerX, centerY)
        }

        textSticker.setStickerListener(object : StickerListener {
            // Selecting a text sticker ends editing on the image sticker and on any other text
            // sticker. It then loads this sticker's spacing into the spacing sliders, opens the
            // text tools and hides the layout, filter and background panels.
            override fun onStickerSelect(imageView: ImageView) {
                AppLog.log("STICKERLISTER bubbleTextSticker onPress collage")
                activeStickerView?.inEdit = false
                val currentEdit = currentSticker
                if (currentEdit != null && currentEdit.isEdit) {
                    hideTextLayout()
                    AppLog.log("setCurrentEdit edit true")
                    currentSticker?.isEdit = false
                }

                currentSticker = imageView as BubbleTextView
                binding.sliderLetterSpacing.value = currentSticker?.letterSpacing ?: 0f
                binding.sliderLineSpacing.value = currentSticker?.lineSpacingMultiplier ?: 0f
                currentSticker?.isEdit = true
                showCollageMenu2()
                binding.collageView.isNeedDrawLine = false
                VisibilityUtils.hide(binding.linearCollageFilterHolder)
                VisibilityUtils.hide(binding.constrantLayoutChangeLayout)
                VisibilityUtils.hide(binding.linearBG)
            }

            override fun onStickerRotate(x: Float, y: Float) {
            }

            // Removal acts on currentSticker. It then returns the screen to the main tool row and
            // clears currentSticker.
            override fun onStickerRemove() {
                AppLog.log("STICKERLISTER bubbleTextSticker onDeleteClick collage")
                history.remove(currentSticker as ImageView)
                binding.stickerContainer.removeView(currentSticker)
                hideTextLayout()
                val layout = binding.linearTextLayout
                VisibilityUtils.hide(layout)
                val frame = binding.recyclerViewTools
                VisibilityUtils.show(frame)
                val headerGroup = binding.linearRcvToolsCollageHolder
                VisibilityUtils.hide(headerGroup)
                currentSticker = null
            }

            // A double tap opens the edit dialog filled with the sticker's current text.
            override fun onStickerTap(imageView: ImageView) {
                AppLog.log("STICKERLISTER bubbleTextSticker onDoubleClick collage")
                showTextEditDialog(imageView as BubbleTextView)
            }

            override fun onStickerMoveToFront(imageView: ImageView) {
                AppLog.log("STICKERLISTER bubbleTextSticker onTopClick collage")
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

        setCurrentView(textSticker)

        binding.stickerContainer.addView(textSticker, layoutParams)
        history.add(textSticker)
    }

    /**
     * Makes currentView the edited sticker. A previously edited text sticker leaves edit mode, a
     * text sticker becomes currentSticker and opens the text menu, and an image sticker becomes
     * activeStickerView. A previous image sticker's edit state is not touched here;
     * showStickerPanel clears it before adding a new one.
     */
    private fun setCurrentView(currentView: View) {
        // Takes the previously edited text sticker out of edit mode
        currentSticker?.let { sticker ->
            if (sticker.isEdit) {
                AppLog.log("setCurrentEdit  setCurrentEdit")
                currentSticker?.isEdit = false
            }
        }

        if (currentView is BubbleTextView) {
            AppLog.log("setCurrentEdit 111")
            currentSticker = currentView
            currentView.isEdit = true
            showCollageMenu2()

        }

        // Updates reference to the currently selected sticker view
        if (currentView is StickerView) {
            activeStickerView = currentView
            currentView.inEdit = true
        }
    }

    /**
     * Fits the ratio into the container height and the display width. Ratios with width > height
     * start from the container height: 16:9 at height 600 gives width 1066, kept under a 1080-wide
     * display. On a 1000-wide display it becomes 1000x562. Other ratios start from the display
     * width: 4:5 on 1080 gives height 1350, and with a 1200-high container the result is 960x1200.
     * 1:1 takes this second path.
     */
    private fun calculateCanvasSize(ratio: Ratio, displaySize: Point): IntArray {
        val displayHeight = binding.collageContainer.height
        val targetHeight = displayHeight
        val targetWidth: Int

        if (ratio.width > ratio.height) {
            val calculatedWidth = (targetHeight * (ratio.width.toFloat() / ratio.height)).toInt()
            targetWidth = calculatedWidth
            if (targetWidth < displaySize.x) {
                return intArrayOf(targetWidth, targetHeight)
            }
            val resizedHeight = (displaySize.x / (ratio.width.toFloat() / ratio.height)).toInt()
            return intArrayOf(displaySize.x, resizedHeight)
        }

        val calculatedHeight = (displaySize.x / (ratio.width.toFloat() / ratio.height)).toInt()
        val finalHeight = calculatedHeight
        if (finalHeight > targetHeight) {
            val calculatedWidth = (targetHeight * (ratio.width.toFloat() / ratio.height)).toInt()
            return intArrayOf(calculatedWidth, targetHeight)
        }
        return intArrayOf(displaySize.x, finalHeight)
    }

    // Clears the background color state and resets the color preview to white.
    private fun resetBackgroundColor() {
        textBgPicked = false
        isAdjustingSpacing = false
        hasUnsavedChanges = false
        // With gradientEdit and hasUnsavedChanges cleared, the next refreshBackgroundPreview
        // redraws the background bitmap instead of a gradient.
        gradientEdit = null
        bgColorOpacityPickedByUser = false
        tintView(binding.ivBackgroundBgColorPicker, ContextCompat.getColor(this, R.color.white), true)
    }

    /**
     * Returns the background to white at opacity 100 and selects the first entry of the color
     * panel.
     */
    private fun resetBackgroundGradient() {
        textBgPicked = false
        bgGradientController?.reset()
        binding.backgroundView.setBgColor(ContextCompat.getColor(this, R.color.white), 100)
        bgColorPanel?.select(0)

    }

    /**
     * Shows the layout list and hides the ratio and padding rows. The "menu_collage" action uses
     * it.
     */
    private fun showPaddingPanel() {
        VisibilityUtils.show(binding.recyclerViewCollage)
        VisibilityUtils.hide(binding.recyclerViewRatio)
        VisibilityUtils.hide(binding.linearLayoutPadding)
    }

    /**
     * Only an unfinished task is cancelled and dropped; a finished one stays in pendingTask.
     * cancel(true) interrupts the executor thread if the blur is running.
     */
    private fun cancelPendingTask() {
        pendingTask?.let {
            if (!it.isCancelled && !it.isDone) {
                it.cancel(true)
                pendingTask = null
            }
        }
    }


    /**
     * Sizes the collage container for width:height. Landscape and square ratios take the screen
     * width: 16:9 on a 1080 screen gives 1080x607, since 9720/16 is cut to an int. Portrait ratios
     * are capped by the holder height: 4:5 with a 1080 screen and a 1200 holder gives height
     * min(1200, 1350) = 1200 and width 960.
     */
    private fun applyAspectRatio(width: Int, height: Int) {
        AppLog.log("ASPECTRATIO >> Width : $width, height : $height")
        val canvasWidth: Int
        val canvasHeight: Int
        if (width >= height) {
            //Landscape
            canvasWidth = AppConstants.screenWidth
            canvasHeight = canvasWidth * height / width
        } else {
            //Portrait: as high as the holder, but no wider than the screen
            canvasHeight = minOf(binding.collageHolder.height, AppConstants.screenWidth * height / width)
            canvasWidth = canvasHeight * width / height
        }
        val layoutParams = FrameLayout.LayoutParams(canvasWidth, canvasHeight, 17)
        binding.collageContainer.layoutParams = layoutParams
        // post runs the refresh after the new layout params have gone through a layout pass.
        binding.collageContainer.post {
            this.refreshBackgroundPreview()
        }
    }

    /**
     * Opens one background sub-panel by action name. The blur row is hidden first and shown again
     * only for "menu_bg_blur". An unknown name just hides the blur row.
     */
    private fun showBackgroundMenu(name: String) {
        VisibilityUtils.hide(binding.seekBarBgBlurHolder)

        AppLog.log("BGMENU>>>> $name -->")
        when (name) {

            "menu_bg_color" -> {
                VisibilityUtils.hide(binding.backgroundMenuHolder)
                VisibilityUtils.show(binding.llBackgroundColorHolder)
                // The opacity row appears when a palette color is selected (selectedPosition is
                // not -1) or a custom color was picked.
                if (bgColorPanel?.selectedPosition != -1 || bgColorOpacityPickedByUser == true) {
                    VisibilityUtils.show(binding.bgColorOpacityHolder)
                }
            }

            "menu_bg_gradient_color" -> {
                setupGradientAdapter()
                VisibilityUtils.hide(binding.backgroundMenuHolder)
                VisibilityUtils.show(binding.llBackgroundGradientColorHolder)
                // With a gradient already picked, the hue slider stays visible. Otherwise the hue
                // slider goes back to 180, its midpoint, with isSettingSlider off so the callback
                // does not redraw.
                if (gradientEdit != null) {
                    VisibilityUtils.show(binding.bgGradientColorHueHolder)
                } else {
                    bgGradientController?.reset()
                    VisibilityUtils.hide(binding.bgGradientColorHueHolder)
                    isSettingSlider = false
                    binding.sliderGradientHue.value = 180f
                    isSettingSlider = true
                }
            }


            "menu_bg_pattern" -> {
                VisibilityUtils.hide(binding.backgroundMenuHolder)
                VisibilityUtils.show(binding.patternHolder)
                setupPatternListAdapter()
            }

            "menu_bg_images" -> {
                VisibilityUtils.hide(binding.backgroundMenuHolder)
                VisibilityUtils.show(binding.linearImagesHolder)
                setupPatternAdapter()
            }

            "menu_bg_remove" -> {
                setTransparentBackground()
            }

            "menu_bg_blur" ->{
                VisibilityUtils.show(binding.seekBarBgBlurHolder)
            }
        }
    }

    /**
     * Creates the main tool row, the grid tool row, the layout picker and the ratio list. The
     * layout picker lists layouts for every cell count from imagePaths.size up to 9. With 3 images
     * it holds the layouts for 3, 4, ... 9 cells, and with 10 or more it is empty.
     */
    private fun setupAdapters() {
        menuAdapter =
            IntensityPanel(
                MenuRepository.menus(),
                object : OnMenuItemListener {
                    override fun onMenuItemSelected(menuItem: MenuItemData) {
                        selectMainMenu(menuItem.action)
                    }
                },
                requireContext = this,
                closeProgressEnabled = true
            )
        binding.recyclerViewTools.adapter = menuAdapter
        binding.recyclerViewTools.addItemDecoration(SpacingItemDecoration(this, 0.4f))


        if (frameAdapter == null) {
            frameAdapter =
                IntensityPanel(MenuRepository.collageMenuItems(), object : OnMenuItemListener {
                    override fun onMenuItemSelected(menuItem: MenuItemData) = onToolSelected(menuItem.action)
                }, this)
            // As in onPuzzleLayoutSelected, a layout of two cells or fewer has no remove tool.
            if ((nsLayout?.count() ?: 0) <= 2) frameAdapter?.hideMenu("menu_collage_tool_remove")
        }
        binding.menuRecycler.adapter = frameAdapter

        collageAdapter = FilterDialog(this)
        binding.recyclerViewCollage.adapter = collageAdapter
        val layouts = ArrayList<Any?>()
        var i = imagePaths.size
        while (i < 10) {
            layouts.addAll(CollageLayoutProvider.getLayouts(i))
            i++
        }
        collageAdapter?.setItems(layouts)
        collageAdapter?.setItemListener(this)

        // The crop screen's fixed ratios (its "Free" and "Circle" have no place in a collage);
        // the first starts out selected.
        val ratios = RatioRepository.getRatios().filter { it.title.contains(":") }
        ratioAdapter =
            GridResolutionAdapter(
                ratios,
                object : ItemSelectListener { override fun onItemSelected(ratio: Ratio) = onRatioSelected(ratio) },
                this,
                true
            )
        binding.recyclerViewRatio.adapter = ratioAdapter
    }


    /**
     * Shows only the ratio list inside the change-layout panel.
     */
    private fun showCollageMenu() {
        VisibilityUtils.hide(binding.recyclerViewCollage)
        VisibilityUtils.show(binding.recyclerViewRatio)
        VisibilityUtils.hide(binding.linearLayoutPadding)

    }


    /**
     * Makes b the background. It clears color and gradient choices, blurs b with the current blur
     * slider value and reloads the background menu from MenuRepository.backgroundMenuItems().
     */
    private fun setBackgroundImage(b: Bitmap) {
        resetBackgroundColor()
        backgroundBitmap = b
        applyBlur(b, binding.sliderBgBlur.value)
        backgroundAdapter?.resetSelection()
        bgColorPanel?.clearSelection()
        bgGradientController?.reset()
        VisibilityUtils.hide(binding.seekBarBgBlurHolder)
        blurMenuController?.setItems(0, MenuRepository.backgroundMenuItems())
    }

    /** Reapply background or gradient to preview layout */
    private fun refreshBackgroundPreview() {
        AppLog.log("mainLayHolder width : ${binding.mainLayHolder.width} height : ${binding.mainLayHolder.height}")

        // A picked gradient takes precedence over a bitmap. The bitmap path is skipped while
        // hasUnsavedChanges is set, and in transparent mode it is redrawn with radius 0 instead of
        // the blur slider value.
        if (gradientEdit != null) {
            binding.backgroundView.setGradient(
                binding.backgroundView.bgGradientOrientation,
                binding.backgroundView.bgGradientColorArray,
                binding.backgroundView.width, binding.backgroundView.height,
                false
            )
            binding.backgroundView.invalidate()
        } else if (!hasUnsavedChanges) {
            val bmp = backgroundBitmap
            if (bmp != null) {
                val opacity = if (isBackgroundPicking) 0f else binding.sliderBgBlur.value
                applyBlur(bmp, opacity)
            }
        }
    }

    /**
     * Captures the collage wrapper, saves it to the "Collage" folder and opens
     * SquareResultActivity with the saved path. With no filled grid it only builds a snackbar and
     * passes it to IntentUtils.positionSnackbar. A tap within 3 seconds of the last one returns
     * after the busy state is shown. On failure a toast appears, the placeholder and transparent
     * mode are restored and Save comes back.
     */
    private fun saveCollage(){

        if (binding.collageView.getCountCurrentGridsInNsView() < 1) {
            val snackbar = Snackbar.make(binding.root, "Fill atleast 1 image", Snackbar.LENGTH_SHORT)
            IntentUtils.positionSnackbar(snackbar, 0, 600)
        } else {
            binding.btnSave.setVisibility(View.INVISIBLE)
            binding.relativeLayoutLoading.setVisibility(View.VISIBLE)
            // elapsedRealtime keeps counting through sleep and does not change with the wall
            // clock.
            if (SystemClock.elapsedRealtime() - lastSaveClickTime < 3000L) {
                return
            }
            lastSaveClickTime = SystemClock.elapsedRealtime()
            // In transparent mode the background view is reset and made transparent, so the
            // capture keeps alpha. Otherwise a white base sits under the content.
            if (isBackgroundPicking){
                binding.backgroundView.resetBackground()
                binding.backgroundView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                AppLog.log("remove background call$isBackgroundPicking")
            }else{
                binding.backgroundView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            }
            try {
                // Panels and sticker edit states are cleared before the capture, and empty cells
                // get the transparent_bg drawable while the capture is taken.
                hideEditLayouts()
                binding.collageView.setPlaceholderDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.transparent_bg
                    )
                )

                val captureBitmap = IntentUtils.captureView(binding.constraintLayoutWrapperCollageView)
                // A removed background keeps its transparency only as PNG
                val saveAsPng = isBackgroundPicking
                // Transparent mode ends with each save. This lets the next "menu_bg_remove" tap
                // through, and the preview is redrawn with the blur slider value.
                if (isBackgroundPicking) {
                    isBackgroundPicking = false
                    refreshBackgroundPreview()
                }
                // Puts the view's own placeholder drawable back for editing.
                binding.collageView.setPlaceholderDrawable(binding.collageView.placeHolderDrawable)

                val currentTimeMillis = System.currentTimeMillis()

                val path =
                    ImageSaver.saveBitmap(
                        context = this,
                        format = if (saveAsPng) Bitmap.CompressFormat.PNG
                        else    Bitmap.CompressFormat.JPEG,
                        bitmap = captureBitmap,
                        folderName = "Collage",
                        timeMillis = currentTimeMillis

                    ).toString()
                Analytics.logEvent("Collage",this)

                // The intent carries the saved path, the type "Collage" and whether the screen was
                // opened from an intent filter.
                openScreen(this,Intent(this, SquareResultActivity::class.java)
                    .putExtra("path", path)
                    .putExtra("type", "Collage")
                    .putExtra("isOpenIntentFilter",isOpenFromIntentFilter))

            }catch (e : Exception){
                Toast.makeText(this, "Image load to failed", Toast.LENGTH_SHORT).show()
                binding.collageView.setPlaceholderDrawable(binding.collageView.placeHolderDrawable)
                if (isBackgroundPicking) {
                    isBackgroundPicking = false
                    refreshBackgroundPreview()
                }
                binding.relativeLayoutLoading.setVisibility(View.GONE)
                binding.btnSave.setVisibility(View.VISIBLE)
            }
        }

    }


    private fun resetSliders() {
        binding.sliderTextOpacity.value = 100f
        binding.opacitySlider.value = 1f
    }


    //----- Show exit confirmation dialog -----//
    private fun showExitDialog() {
        // The dialog is built once and reused. Leave goes home when this activity is the task root
        // and otherwise closes the activity. Save runs saveCollage and then dismisses the dialog.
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
                        if (isTaskRoot){
                            exitDialog?.dismiss()
                            ImageUtils.returnHome(this@CollageActivity)
                        }else{
                        exitDialog?.dismiss()
                        closeActivity(this@CollageActivity)
                        }
                    }

                    override fun onSave() {
                        saveCollage()
                        exitDialog?.dismiss()
                    }
                })
        }
        exitDialog?.show()
    }
    /**
     * Changes only a sticker in edit mode. refreshLayout runs before invalidate, so the alignment
     * is laid out before drawing.
     */
    private fun applyTextAlign(alignment: Layout.Alignment) {
        currentSticker?.takeIf { it.isEdit == true }?.apply {
            textAlign = alignment
            refreshLayout()
            invalidate()
        }
    }

    /**
     * Edits an existing sticker's text. The dialog starts with that sticker's text, and changes go
     * to currentSticker, which is the same sticker when opened from its double tap or from the
     * text menu.
     */
    private fun showTextEditDialog(sticker: BubbleTextView) {
        AppLog.log("bubbleTextView double onClick")
        collageSettings = TextEditDialog(this)
        collageSettings?.setInitialText(sticker.getmStr())
        collageSettings?.setListener(object : TextEditListener {
            override fun onTextChanged(text: String) {
                currentSticker?.apply {
                    this.setText(text)
                    this.refreshLayout()
                    this.invalidate()
                }
            }
            override fun onDismiss() {
                AppLog.log("dismiss dialogue")
            }
        })
        collageSettings?.show()
    }

    /**
     * Starting color for each picker target; 0 means none. The background target returns
     * selectedIndex, or 0 when it is null.
     */
    private fun getColorForPicker(tag: String): Int = when (tag) {
        "text_color_picker" -> currentSticker?.txtColor ?: 0

        "background_color_picker" -> selectedIndex ?: 0

        "text_stroke_color_picker" ->  currentSticker?.textStrokeColor ?: 0

        else -> 0
    }


    /**
     * Switches to text editing. It hides the grid tool and filter rows, makes the tool options
     * view invisible, shows the text tool row and sets currentMenu so back closes text panels.
     */
    private fun showCollageMenu2() {
        VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
        VisibilityUtils.hide(binding.linearCollageFilterHolder)
        binding.toolOptionsView.visibility = View.INVISIBLE

        setupToolMenu()
        currentMenu = "menu_collage_text"
    }


    /**
     * The flag picks the direction. true maps a 0..1 intensity onto the slider's
     * valueFrom..valueTo and is used when setting the slider. false maps a slider position back
     * onto 0..1 and is used when reading the end of a drag.
     */
    private fun convertSliderValue(value: Float, forIntentFilter: Boolean = false): Float {
        return if (forIntentFilter) {
            IntentUtils.mapRange(
                value,
                0f, 1f,
                binding.sliderFilterStrength.valueFrom, binding.sliderFilterStrength.valueTo
            )
        } else {
            IntentUtils.mapRange(
                value,
                binding.sliderFilterStrength.valueFrom, binding.sliderFilterStrength.valueTo,
                0f, 1f
            )
        }
    }


    /**
     * Applies a confirmed picker color. For the background it drops the palette selection, paints
     * at the current opacity, shows the opacity row and tints the preview. Text and stroke colors
     * apply only to a sticker in edit mode; they mark the pick as custom and clear the matching
     * palette selection, and the text color also takes the opacity slider.
     */
    private fun onColorPicked(tag: String, selectedColor: Int) {
        AppLog.log("COLORPICKER --> click : $tag")
        when (tag) {

            "background_color_picker" -> {
                bgColorPanel?.clearSelection()
                binding.backgroundView.setBgColor(selectedColor, bgOpacity.toInt())
                VisibilityUtils.show(binding.bgColorOpacityHolder)
                bgColorOpacityPicked = true
                tintView(binding.ivBackgroundBgColorPicker, selectedColor)
            }

            "text_color_picker" -> {
                currentSticker?.takeIf { it.isEdit == true }?.let { sticker ->
                    tintView(binding.ivTextStickerBgColorPicker, selectedColor)
                    textBgPicked = true
                    bgAdapter?.clearSelection()
                    VisibilityUtils.show(binding.textStickerColorOpacityHolder)
                    applyTextColor(
                        selectedColor,
                        binding.sliderTextOpacity.getValue(),
                        sticker
                    )
                }
            }

            "text_stroke_color_picker" -> {
                currentSticker?.takeIf { it.isEdit == true }?.let { sticker ->
                    tintView(binding.ivTextStrokeBgColorPicker, selectedColor)
                    colorPickerAccepted = true
                    colorPalette?.clearSelection()
                    applyTextStrokeColor(selectedColor, sticker)
                }
            }
        }
    }

    /**
     * Runs filter at filterIntensity over every filled grid on the calling thread, which for the
     * slider and the filter list is the main thread. Each grid also stores the filter.
     * showLoading(false) ends the loading that a filter pick starts. The intensity row shows
     * unless the filter name is "None".
     */
    private fun applyCollageFilter (filter: Filter, filterIntensity : Float) {

        var nsGridList = binding.collageView.getNsGrids()

        var nsGridFilterBitmapList = ArrayList<Bitmap>()

        //Filter each ns grid that holds a picture
        for (collageImageView in nsGridList){
            // Placeholder cells hold no picture and are left as they are.
            if (!collageImageView.hasImage()) continue
            // Each grid's original is filtered, so filters replace each other instead of stacking;
            // a drawable that is not a BitmapDrawable throws here.
            val bitmapDrawable = collageImageView.originDrawable as BitmapDrawable
            val filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(
                    bitmapDrawable.bitmap,
                    filter.filter, filterIntensity
                )
            nsGridFilterBitmapList.add(filteredBitmap)

            val bd = BitmapDrawable(resources, filteredBitmap)
            bd.setAntiAlias(true)
            bd.isFilterBitmap = true
            collageImageView.setFilteredDrawable(bd)
            collageImageView.setFilter(filter)
        }

        binding.collageView.invalidate()
        showLoading(false)
        AppLog.log("COLLAGEFILTER nsGridFilterBitmapList : $nsGridFilterBitmapList")
        if(filter.filterName != "None"){
            VisibilityUtils.show(binding.linearSliderIntensityHolder)
        }else
            binding.linearSliderIntensityHolder.visibility = View.INVISIBLE

    }

    /**
     * Shows the picker fragment for one image in linearImagePicker. The result is routed by
     * requestType. The background type makes the image the background. The replace type swaps the
     * path in collageHelper, and any other type adds it there; in both cases the image then loads
     * into the selected grid, which is set not editable. onBackPressed is called at the end.
     */
    private fun openImagePicker() {
        IntentUtils.launchImagePicker(
            supportFragmentManager,
            maxSelections = 1,
            currentSelections = 1,
            containerId = R.id.linearImagePicker,
            onBack = { onBackPressed() },
            onResult = { images ->
                if (requestType == "request_image_type_background") {
                    // An empty result list throws at images[0].
                    val uri = Uri.parse(images[0])
                    // The background image is loaded downscaled to ImageSize.MAX
                    // rather than at full size.
                    val scaledBitmap = ImageUtils.loadBitmapScaled(this, uri, ImageSize.MAX)!!
                    setBackgroundImage(scaledBitmap)
                    collageHelper?.refresh()
                } else {
                    if (requestType == "request_image_for_replace") {
                        collageHelper?.replaceImage(binding.collageView.nsGrid.path, images[0])
                    } else {
                        collageHelper?.addImage(images[0])
                    }
                    loadImage(images[0])
                    binding.collageView.nsGrid.setEditable(false)
                }
                onBackPressed()
            }
        )
    }

    /**
     * Returns every panel to the main tool row and takes both sticker kinds out of edit mode. Grid
     * selection lines are turned off only when the grid tools were open.
     */
    private fun hideEditLayouts() {
        hideTextOptions()
        hide(binding.linearTextLayout)
        currentSticker?.isEdit = false
        activeStickerView?.inEdit = false
        if (binding.linearRcvToolsCollageHolder.visibility == View.VISIBLE) {
            binding.collageView.setNeedDrawLine(false)
            hide(binding.linearRcvToolsCollageHolder)
        }
        if (binding.constrantLayoutChangeLayout.visibility == View.VISIBLE || binding.linearBG.visibility == View.VISIBLE || binding.linearCollageFilterHolder.visibility == View.VISIBLE) {
            hide(binding.constrantLayoutChangeLayout)
            hide(binding.linearBG)
            hide(binding.linearCollageFilterHolder)
        }
        show(binding.recyclerViewTools)
    }

    /**
     * Shows the text tool row, building it on first use; later calls re-show it and mark the
     * sticker's font in the font list. Each tool hides the row and opens its own panel. The
     * stroke, color and text tools need a sticker in edit mode.
     */
    private fun setupToolMenu() {
        currentSticker?.let { sticker ->
            sticker.fontName?.let { fontListAdapter?.selectFont(it) }
        }
        show(binding.linearTextLayout)
        if (fontPicker == null) {
            fontPicker = IntensityPanel(MenuRepository.menuItems(), object : OnMenuItemListener {
                override fun onMenuItemSelected(menuItem: MenuItemData) {
                    when (menuItem.action) {
                        "menu_fonts" -> {
                            hide(binding.linearTextLayout)
                            show(binding.frmTextFontListHolder)
                            if (fontListAdapter == null) {
                                // fileList[0] throws when there are no font files.
                                val fileList = FontAssets.files()
                                val temp = fileList[0]
                                val size = fileList.size
                                AppLog.log("fileList : $temp , size : $size")
                                fontListAdapter = FontListAdapter(
                                        fileList, FontSelectListener(this@CollageActivity), this@CollageActivity)
                                binding.fontRecycler.adapter = fontListAdapter
                            }
                        }
                        "menu_stroke" -> {

                            currentSticker?.let { sticker ->
                                if (sticker.isEdit) {
                                    hideTextOptions()
                                    setupTextStrokeAdapter()
                                    currentSticker?.let { showTextStrokeSettings(it) }
                                    hide(binding.linearTextLayout)
                                    show(binding.linearTextStrokeColorPicker)
                                }
                            }
                        }
                        "menu_color" -> {
                            currentSticker?.let { sticker ->
                                if (sticker.isEdit) {
                                    hideTextOptions()
                                    setupTextColorAdapter()
                                    hide(binding.linearTextLayout)
                                    show(binding.linearTextStickerColorPicker)
                                    currentSticker?.let { loadTextStickerSettings(it) }
                                    // The opacity row shows when the stroke palette is not built
                                    // yet, when it has a selection, or when a custom text color
                                    // was picked.
                                    if (colorPalette == null || colorPalette?.selectedPosition != -1 || textBgPicked == true) {
                                        show(binding.textStickerColorOpacityHolder)
                                    }
                                }
                            }
                        }
                        "menu_alignment" -> {
                            // Handle alignment click
                            hideTextOptions()
                            hide(binding.linearTextLayout)
                            show(binding.linearTextAlignmentLayout)

                        }
                        "menu_text_fonts" -> {
                            currentSticker?.let { sticker ->
                                if (sticker.isEdit) {
                                    showTextEditDialog(sticker)
                                }
                            }
                        }
                        "menu_spacing" -> {
                            hideTextOptions()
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
     * Hides every text and background sub-panel, including linearBG itself.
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
     * Moves the view from its place down by its own height.
     */
    private fun slideViewOut(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat()).start()
    }


    /**
     * Acts only when the current text sticker is in edit mode.
     */
    private fun hideTextLayout() {
        currentSticker?.let { sticker ->
            if (sticker.isEdit) {
                AppLog.log("setCurrentEdit hideTextLayout")
                currentSticker?.isEdit = false
                hideTextOptions()
                hide(binding.linearTextLayout)
            }
        }
    }

    /**
     * Moves the view up from its own height below into place.
     */
    private fun slideViewIn(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f).start()
    }

    /**
     * Sets the grid view's drawing options and selection callbacks, posts the image load and
     * applies the 1:1 starting ratio.
     */
    private fun initCollageView() {
        binding.collageView.nsLayout = nsLayout
        binding.collageView.isTouchEnable = true
        binding.collageView.isNeedDrawLine = false
        binding.collageView.isNeedDrawOuterLine = false
        binding.collageView.lineSize = 4
        binding.collageView.collagePadding = 6f
        binding.collageView.collageRadian = 15f
        binding.collageView.lineColor = ContextCompat.getColor(this, R.color.white)
        binding.collageView.selectedLineColor = ContextCompat.getColor(this, R.color.app_color)
        binding.collageView.handleBarColor = ContextCompat.getColor(this, R.color.app_color)
        binding.collageView.animateDuration = 300

        // A tap on an empty cell opens the picker to fill it, and a tap on a filled cell opens the
        // grid tools. Either way sticker editing ends, and text panels close unless the background
        // panel is showing.
        binding.collageView.setOnNsSelectedListener { _, _ ->
            if (binding.collageView.getNsGrid().gridIsPlaceHolder) {
                AppLog.log("collage NsSelected")
                openImagePicker()
                // เลือกจาก placeholder = เพิ่มรูป
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                currentMenu = MENU_COLLAGE_PLACEHOLDER
            } else {
                // While the picker fragment is still attached, the layout picker's filled count is
                // refreshed.
                if (IntentUtils.hasFragment(supportFragmentManager, arrayListOf("image_picker_fragment"))) updateLayoutCount()
                VisibilityUtils.show(binding.linearRcvToolsCollageHolder)
                slideViewIn(binding.linearRcvToolsCollageHolder)
                currentMenu = MENU_COLLAGE_TOOLS
            }
            activeStickerView?.setInEdit(false)
            hideTextLayout()
            if (binding.linearBG.visibility != View.VISIBLE) hideTextOptions()
            if (IntentUtils.hasFragment(supportFragmentManager, arrayListOf("sticker_info_fragment"))) {
                VisibilityUtils.hide(binding.linearStickerInfoContainer)
            }
        }

        binding.collageView.setOnNsUnSelectedListener {
            AppLog.log("collage NsUnSelected")
            activeStickerView?.setInEdit(false)
            hideTextLayout()
            VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
            // แสดงแถบเครื่องมือเมื่อไม่มีเมนูอื่นเปิดอยู่
            if (binding.linearTextLayout.visibility != View.VISIBLE &&
                binding.linearStickerInfoContainer.visibility != View.VISIBLE &&
                binding.linearBG.visibility != View.VISIBLE
            ) VisibilityUtils.show(binding.recyclerViewTools)
            // Back from here returns to the background panel when it is still open.
            currentMenu = if (binding.linearBG.visibility == View.VISIBLE) MENU_COLLAGE_BG else ""
        }
        // post defers loading until the view's pending layout work has run.
        binding.collageView.post {
            mainScope.launch {
                loadImages()
            }
        }
        currentRatio = Ratio("1:1", 1, 1) // อัตราส่วนเริ่มต้น
        applyAspectRatio(1, 1)
        binding.collageView.setAspectRatio(currentRatio)
        binding.collageView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        ) // ตั้งค่าสีพื้นหลังของ collage view
    }

    /**
     * Registers the remaining slider and click listeners and the list layout managers.
     */
    private fun initListeners() {
        binding.sliderTextSize.addOnChangeListener(this)
        binding.sliderTextOpacity.addOnChangeListener(this)
        binding.sliderLetterSpacing.addOnChangeListener(this)
        binding.sliderLineSpacing.addOnChangeListener(this)
        binding.sliderShadow.addOnChangeListener(this)
        binding.sliderScale.addOnChangeListener(this)

        // ตั้งค่าเริ่มต้นของ slider โดยปิด flag ระหว่างตั้งค่า
        isSettingSlider = false
        binding.sliderScale.setValue(scaleFactor)
        binding.sliderPadding.value = sliderFixedValue
        isSettingSlider = true
        // sliderPadding gets its listener only after its start value of 100 is set, so that value
        // is not pushed to the collage view.
        binding.sliderPadding.addOnChangeListener(this)

        binding.btnExit.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.linearStickerInfoContainer.setOnClickListener(this)
        binding.layoutAddText.setOnClickListener(this)
        binding.linearRcvToolsCollageHolder.setOnClickListener(this)
        binding.layoutBackground.setOnClickListener(this)
        binding.layoutSticker.setOnClickListener(this)
        binding.layoutRatio.setOnClickListener(this)
        binding.layoutTextColor.setOnClickListener(this)
        binding.layoutBorder.setOnClickListener(this)
        binding.buttonDone.setOnClickListener(this)
        binding.layoutFilter.setOnClickListener(this)
        binding.textUndo.setOnClickListener(this)
        binding.buttonApply.setOnClickListener(this)

        binding.recyclerViewCollage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.fontRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTextStickerColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerStickers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewRatio.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerStickerCategories.layoutManager =
            GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        binding.recyclerTextBgColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvGradient.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerTextures.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerBorderColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerShadowColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val gridCount = 2
        // กำหนด layout grid สำหรับ RecyclerView (แบบ 2 คอลัมน์)
        binding.rvPattern.layoutManager = GridLayoutManager(this, gridCount)

        binding.sliderStickerOpacity.addOnChangeListener(this)
        binding.sliderBorder.addOnChangeListener(this)
        binding.sliderCornerRadius.addOnChangeListener(this)
        binding.sliderBgOpacity.addOnChangeListener(this)

        binding.sliderFilterStrength.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}

            // The filter strength is applied once, when the drag ends, rather than on every value
            // change, so the filter runs once per gesture instead of once per slider step.
            override fun onStopTrackingTouch(slider: Slider) {
                AppLog.log("onStopTrackingTouch slider : ${slider.value}")
                // The raw slider position is converted before use, and the same converted value is
                // stored in selectedFilter and passed to applyCollageFilter so the two stay
                // consistent.
                val value = convertSliderValue(slider.value)
                selectedFilter.intensity = value
                applyCollageFilter(selectedFilter, value)
            }
        })

        setupSliderPanel()
    }

    // สร้าง adapter สีพื้นหลังเพียงครั้งเดียว แล้วผูกกับ RecyclerView
    private fun initToolsAdapter() {
        if (bgColorPanel != null) return
        val panel = ColorAdapter(IntentUtils.buildColorList(this, ArrayList()), this)
        bgColorPanel = panel
        // The first color starts selected, matching the white background that loadImages sets.
        panel.select(0)
        binding.recyclerBgColor.adapter = bgColorPanel
    }

    // ============================================================
    // Adapter initializers
    // ============================================================

    private fun setupGradientAdapter() {
        // Built once. Picking a gradient clears color and image choices, records gradientEdit and
        // draws the gradient top to bottom. It also resets the hue to 0 and the opacity to 100,
        // and shows the blur menu entry again.
        if (gradientAdapter == null) {
            gradientAdapter = GradientAdapter(
                GradientRepository.getGradients(this),
                object : OnGradientSelectListener {
                    override fun onGradientSelected(gradientResource: GradientHelper) {
                        resetBackgroundColor()
                        backgroundAdapter?.resetSelection()
                        collageHelper?.resetSelection()
                        bgColorPanel?.clearSelection()
                        gradientEdit = gradientResource
                        VisibilityUtils.show(binding.bgGradientColorHueHolder)
                        binding.backgroundView.setGradient(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            gradientResource.colors,
                            binding.backgroundView.width,
                            binding.backgroundView.height,
                            false
                        )


                        binding.backgroundView.setHueValue(0f)

                        // When the opacity slider already reads 100, invalidate is called directly
                        // to redraw.
                        if (binding.sliderBgOpacity.value != 100f) binding.sliderBgOpacity.value = 100f
                        else binding.backgroundView.invalidate()
                        isSettingSlider = false
                        binding.sliderGradientHue.value = 180f
                        isSettingSlider = true
                        blurMenuController?.showMenu("menu_bg_blur")
                    }
                }
            )
            binding.rvGradient.setAdapter(gradientAdapter)
        }
    }

    /**
     * Shows the background menu and hides its blur entry. The menu adapter is built once.
     */
    private fun setupBlurMenu() {
        VisibilityUtils.show(binding.backgroundMenuHolder)
        blurMenuController?.hideMenu("menu_bg_blur")

        if (blurMenuController == null) {
            blurMenuController = IntensityPanel(
                MenuRepository.backgroundMenuItems(),
                object : OnMenuItemListener {
                    override fun onMenuItemSelected(menuItem: MenuItemData) {
                        showBackgroundMenu(menuItem.action)
                    }
                },
                this
            )
            binding.rvBackgroundMenu.setAdapter(blurMenuController)
            binding.rvBackgroundMenu.addItemDecoration(SpacingItemDecoration(this, 0.4f))
        }
    }

    /**
     * Photo-background list of "Reset" followed by the opened images. A pick loads the image at
     * ImageSize.MAX and makes it the background, and a cleared selection goes back to white.
     */
    private fun setupPatternAdapter() {
        if (collageHelper == null) {
            collageHelper = CollageAdapter(this, ArrayList<String>().apply {
                add(0, "Reset")
                addAll(imagePaths)
            }, object : OnSaveListener {
                override fun onPatternPicked(str: String) {
                    AppLog.log("onPatternClick $str")
                    val bitmap = ImageUtils.loadBitmapScaled(this@CollageActivity, Uri.parse(str), ImageSize.MAX)!!
                    setBackgroundImage(bitmap)
                }

                override fun onSelectionCleared() {
                    resetBackgroundGradient()
                    backgroundAdapter?.resetSelection()
                }
            })
            binding.rvPhotoBackground.setAdapter(collageHelper)
        }
    }

    /**
     * Pattern list read from the "patterns" string list, with "Reset" first. The activity is its
     * listener, so picks reach onPatternPicked and clears reach onSelectionCleared.
     */
    private fun setupPatternListAdapter() {
        if (backgroundAdapter == null) {
            AppLog.log("pattern")
            val patterns = IntentUtils.readStringList(this, "patterns")
            AppLog.log("pattern arraylist:%s", patterns)
            patterns.add(0, "Reset")

            backgroundAdapter = CollageAdapter(this, patterns, this)
            binding.rvPattern.setAdapter(backgroundAdapter)
        }
    }

    /**
     * Palette for text color, built once. A pick applies the color with the current opacity,
     * whitens the custom-color preview and returns to the text tool row.
     */
    private fun setupTextColorAdapter() {
        if (bgAdapter == null) {
            val colors = IntentUtils.buildColorList(this, ArrayList())
            bgAdapter = ColorAdapter(colors, object : OnColorPickListener {
                override fun onColorSelected(color: Int) {
                    currentSticker?.let { sticker ->
                        currentSticker?.also {
                            if (it.isEdit) {
                                VisibilityUtils.show(binding.textStickerColorOpacityHolder)
                                applyTextColor(color, binding.sliderTextOpacity.value, sticker)
                                tintView(
                                    binding.ivTextStickerBgColorPicker,
                                    ContextCompat.getColor(
                                        this@CollageActivity,
                                        R.color.white
                                    ),
                                    true
                                )
                                hide(binding.linearTextStickerColorPicker)
                                setupToolMenu()
                            }
                        }

                    }
                }
            })
            binding.rvTextStickerColor.setAdapter(bgAdapter)
        }
    }

    /**
     * Palette for stroke color, built once. A pick applies the color, whitens the custom-color
     * preview and returns to the text tool row.
     */
    private fun setupTextStrokeAdapter() {
        if (colorPalette == null) {

            val colors = IntentUtils.buildColorList(this, ArrayList())
            colorPalette = ColorAdapter(colors, object : OnColorPickListener {
                override fun onColorSelected(color: Int) {
                    currentSticker?.let { sticker ->
                        currentSticker?.also {
                            if (it.isEdit) {
                                applyTextStrokeColor(color, sticker)
                                tintView(
                                    binding.ivTextStrokeBgColorPicker,
                                    ContextCompat.getColor(
                                        this@CollageActivity,
                                        R.color.white
                                    ),
                                    true
                                )
                                hide(binding.linearTextStrokeColorPicker)
                                setupToolMenu()
                            }
                        }
                    }
                }
            })
            binding.rvTextStrokeColor.setAdapter(colorPalette)
        }
    }

    // ============================================================
    // Setup
    // ============================================================

    private fun setupAdBanner() {
        // Premium users, or a missing preferences instance, hide the ad container. Everyone else
        // gets it shown, with a banner loaded on its first layout.
        val adConfig = AppPreferences.getInstance(this)
        val shouldShowAd = adConfig != null && !adConfig.isPremium()
        if (shouldShowAd) {
            VisibilityUtils.show(binding.linAdContainer)
            binding.linAdContainer.viewTreeObserver.addOnGlobalLayoutListener {
                showAdOnce(this)
            }
        } else {
            VisibilityUtils.hide(binding.linAdContainer)
        }
    }

    /**
     * Loads images from paths and configures the collage view.
     */
    private fun loadImages() {
        val bitmaps = ArrayList<Bitmap>()
        // Loads at most as many images as the layout has cells: 5 paths with a 4-cell layout load
        // 4. A null nsLayout gives 0 and loads none.
        val photoCount = minOf(imagePaths.size, nsLayout?.count() ?: 0)

        for (i in 0 until photoCount) {
            val path = Uri.parse(imagePaths[i])
            val bitmap = ImageUtils.loadBitmapScaled(this, path, ImageSize.MAX)
            // A path that fails to load is skipped. bitmaps.size then never reaches photoCount, so
            // neither hand-off below runs.
            bitmap?.let { loaded ->
                AppLog.log("LOADPHOTO onBitmapLoaded bitmap before : ${loaded.width} -- ${loaded.height}")

                val width = loaded.width.toFloat()
                val height = loaded.height.toFloat()
                // scale is height/width for portrait images and 1 otherwise, e.g. 1000x2000 gives
                // 2.
                val scale = maxOf(1f, height / width)
                if (scale > 1f) {
                    Bitmap.createScaledBitmap(
                        loaded,
                        (width / scale).toInt(),
                        (height / scale).toInt(), false
                    )
                }
                AppLog.log("LOADPHOTO onBitmapLoaded bitmap after : ${loaded.width} -- ${loaded.height}")

                bitmaps.add(loaded)
                // With fewer paths than cells, setBitmapWithPath runs once per cell with the first
                // bitmap and path. Otherwise all bitmaps and paths go to setBitmaps in one call.
                // Both run in uiScope.
                if (bitmaps.size == photoCount && imagePaths.size < (nsLayout?.count() ?: 0)) {
                    for (index in 0 until (nsLayout?.count() ?: 0)) {
                        uiScope.launch {
                            binding.collageView.setBitmapWithPath(bitmaps[0], imagePaths[0])
                        }
                    }
                } else if (bitmaps.size == photoCount) {
                    uiScope.launch {
                        binding.collageView.setBitmaps(bitmaps, imagePaths)
                    }
                }
            }
        }

        // Launched after the hand-offs on the same main scope. It sets a white background and
        // selects the first color, restores the full grid tool row when more than two images
        // loaded, then hides the loading overlay.
        uiScope.launch {
            binding.backgroundView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.backgroundView.post {
                binding.backgroundView.setBgColor(
                    ContextCompat.getColor(this@CollageActivity, R.color.white),
                    100
                )
                bgColorPanel?.select(0)
            }
            if (bitmaps.size > 2) {
                frameAdapter?.setItems(
                    0,
                    MenuRepository.collageMenuItems()
                )
                binding.menuRecycler.smoothScrollToPosition(0)
            }
            showLoading(false)
        }

    }

    /**
     * Entry point for the main tool row. It ends image sticker editing, records currentMenu and
     * resets panels through hideEditLayouts, then opens the chosen panel. The layout, padding and
     * ratio panels also read nsLayout back from the view.
     */
    private fun selectMainMenu(menu: String) {
        activeStickerView?.setInEdit(false)
        currentMenu = menu
        AppLog.log("MAINMENU>>>> $menu -->")
        hideEditLayouts()
        when (menu) {
            "menu_collage" -> {
                showPaddingPanel()
                VisibilityUtils.show(binding.constrantLayoutChangeLayout)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                VisibilityUtils.hide(binding.linearCollageFilterHolder)
                nsLayout = binding.collageView.nsLayout
            }

            "menu_collage_filter" -> {
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.show(binding.linearCollageFilterHolder)
                if (filterThumbAdapter == null) {
                    // A pick shows loading, stores the filter, moves the slider to full strength
                    // and applies the filter at intensity 1.
                    filterThumbAdapter = FilterThumbAdapter(this, FilterSettings.filterList(), object : OnFilterPickedListener {
                        override fun onFilterPicked(filter: Filter) {
                            showLoading(true)
                            selectedFilter = filter
                            binding.sliderFilterStrength.value = convertSliderValue(1.0f, true)
                            applyCollageFilter(filter, 1.0f)
                        }
                    })
                    binding.recyclerViewFilter.adapter = filterThumbAdapter
                } else {
                    binding.sliderFilterStrength.value = convertSliderValue(selectedFilter.intensity, true)
                    filterThumbAdapter?.let {
                        it.setSelectedFilter(selectedFilter.filterName)
                        // keep up to two filters before the selected one in view
                        var offset = 0
                        // Example: selectedPosition 5 scrolls to 3, and 2 scrolls to 2.
                        if (it.selectedPosition > 2) {
                            offset = 2
                        }
                        binding.recyclerViewFilter.smoothScrollToPosition(it.selectedPosition - offset)
                    }
                }
            }

            "menu_collage_sticker" -> {
                showStickerPanel()
                VisibilityUtils.show(binding.recyclerViewTools)
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                VisibilityUtils.hide(binding.linearCollageFilterHolder)
            }

            "menu_collage_padding" -> {
                setupCollageViews()
                VisibilityUtils.show(binding.constrantLayoutChangeLayout)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                VisibilityUtils.hide(binding.linearCollageFilterHolder)
                nsLayout = binding.collageView.nsLayout
            }

            // The text menu asks for a new text; once added, the sticker opens the text tools.
            "menu_collage_text" -> showTextEditDialog()

            "menu_collage_bg" -> {
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.show(binding.linearBG)
                setupBlurMenu()
            }

            "menu_collage_ratio" -> {
                showCollageMenu()
                VisibilityUtils.show(binding.constrantLayoutChangeLayout)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                VisibilityUtils.hide(binding.linearCollageFilterHolder)
                nsLayout = binding.collageView.nsLayout
            }
        }
    }

    private fun showStickerPanel() {
        VisibilityUtils.show(binding.linearStickerInfoContainer)
        val fragment = supportFragmentManager.findFragmentByTag("sticker_info_fragment")
        if (fragment == null) {
            val stickerFragment = StickerFragment.newInstance()
            stickerFragment.setStickers(StickerData.getStickers(this), object : OnStickerPickListener {
                override fun onStickerPicked(sticker: Sticker) {
                    val split = sticker.path.split("/").toTypedArray()
                    val bitmap = IntentUtils.getBitmapFromAssets(
                        this@CollageActivity,
                        "imoji/" + split[split.size - 2] + "/" + split[split.size - 1]
                    )
                    if (bitmap != null) {
                        activeStickerView?.setInEdit(false)
                        addStickerView(bitmap)
                    } else {
                        Toast.makeText(this@CollageActivity, "Faild to add Sticker", Toast.LENGTH_SHORT).show()
                    }
                }
            })
            supportFragmentManager.beginTransaction()
                .add(R.id.linearStickerInfoContainer, stickerFragment, "sticker_info_fragment")
                .commit()
        } else {
            IntentUtils.showFragment(supportFragmentManager, fragment as StickerFragment)
        }
    }

    private fun revealToolsHolder() {
        slideViewIn(binding.linearRcvToolsCollageHolder)
    }

    private fun resetToolsHolderAlpha() {
        binding.linearRcvToolsCollageHolder.alpha = 1.0f
    }

    /**
     * Tells the layout picker how many cells currently hold images.
     */
    private fun updateLayoutCount() {
        val countCurrentGridsInNsView = binding.collageView.countCurrentGridsInNsView
        collageAdapter?.updateSelectedCount(countCurrentGridsInNsView)
    }

    /**
     * Handles the grid tool row for the selected grid.
     */
    fun onToolSelected(toolType: String?) {
        when (toolType) {
            "menu_collage_tool_crop" -> {
                requestType = "request_image_type_crop_from_collage"
                // The current drawable must be a BitmapDrawable, or the cast throws. It is saved
                // as a JPEG named from file_name_fg, and CropActivity opens with the collage crop
                // type. The result comes back through cropActivityResultLauncher.
                val cuDrawable = binding.collageView.nsGrid.currentDrawable()
                val bitmap = (cuDrawable as BitmapDrawable).bitmap
                val tempBitmapFile: File = ImageSaver.saveBitmap(bitmap, this, Bitmap.CompressFormat.JPEG, this.resources.getString(R.string.file_name_fg) + ".jpg")
                IntentUtils.launchForResult(this, cropActivityResultLauncher,
                    Intent(this@CollageActivity, CropActivity::class.java)
                    .putExtra("type", requestType)
                    .putExtra("path", tempBitmapFile.path)
                    .putExtra("btnDoneName", "Crop")
                )


            }

            "menu_collage_tool_remove" -> {
                AppLog.log("COLLAGEREMOVE ")

                // Remove takes the path out of the photo-background list and the grid out of the
                // view. The picker is then asked for a layout that matches the remaining grid
                // count and filled count; if one exists, it becomes the view's layout and the
                // picker's selection, and the grid tools close.
                if (collageHelper != null)
                    collageHelper?.removeItem(binding.collageView.nsGrid.path)
                binding.collageView.removeCurrentGrid()

                var sizeOfNsGrids = binding.collageView.nsGrids.size
                AppLog.log("COLLAGEREMOVE sizeOfNsGrids : $sizeOfNsGrids")
                if (collageAdapter != null) {
                    // This local collageAdapter shadows the field and holds a layout;
                    // this.collageAdapter below refers to the picker.
                    var collageAdapter =
                        collageAdapter!!.getLayoutByNoOfImages(sizeOfNsGrids, binding.collageView.countCurrentGridsInNsView)
                    if (collageAdapter != null) {
                        AppLog.log("COLLAGEREMOVE getLayoutByNoOfImages noOfImages : " + collageAdapter.count())
                        binding.collageView.nsLayout = collageAdapter
                        this.collageAdapter?.setSelectedLayout(collageAdapter)
                        VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                    }
                }
            }

            "menu_collage_tool_h_flip" -> {
                binding.collageView.flipHorizontally()
            }

            "menu_collage_tool_v_flip" -> {
                binding.collageView.flipVertically()
            }

            "menu_collage_tool_rotate" -> binding.collageView.rotate(90F)

            "menu_collage_tool_replace" -> {
                requestType = "request_image_for_replace"
                openImagePicker()
            }

            "menu_collage_tool_filter" -> {
                // ignore taps that follow the previous one within 1.5 seconds
                if ((SystemClock.elapsedRealtime() - lastFilterClickTime) < 1500) return
                lastFilterClickTime = SystemClock.elapsedRealtime()
                // Filter for one grid. The fragment gets this grid's original drawable and current
                // filter. Apply sets the result on the view and stores the filter on the grid
                // captured here. Both apply and dismiss pop the fragment.
                val currentNsGrid = binding.collageView.nsGrid
                var bitmap = IntentUtils.drawableToBitmap(currentNsGrid.originDrawable)
                AppLog.log("FILTERCOLLAGE bitmap : $bitmap")
                if (bitmap != null) {
                    val filterListener = (object : FilterListener {
                        override fun onDismiss() {
                            supportFragmentManager.popFragmentsByTag(listOf("image_filter_fragment"))
                        }

                        override fun onApply(bitmap: Bitmap, filter: Filter) {
                            binding.collageView.setCurrentBitmap(bitmap)
                            currentNsGrid.setFilter(filter)
                            supportFragmentManager.popFragmentsByTag(listOf("image_filter_fragment"))
                        }

                        override fun onSaveStarted() {

                        }

                    })

                    val filterFragment = ImageFilterFragment.newInstance()
                    filterFragment.setBitmap(bitmap)
                    val filterModel = currentNsGrid.filterModel
                    filterFragment.setFilter(filterModel)
                    filterFragment.setListener(filterListener)
                    addFragment(
                        filterFragment,
                        supportFragmentManager,
                        R.id.linearImageFilterContainer,
                        "image_filter_fragment"
                    )
                }
            }
        }
    }

    override fun onPatternPicked(str: String) {
        resetBackgroundColor()
        bgColorPanel?.clearSelection()
        colorPicker?.clearSelection()
        collageHelper?.resetSelection()

        val split = str.split("/").toTypedArray()
        backgroundBitmap = IntentUtils.getBitmapFromAssets(
            this@CollageActivity,
            "patterns/" + split[split.size - 1]
        )
        applyBlur(backgroundBitmap, binding.sliderBgBlur.value)
        blurMenuController?.setItems(0, MenuRepository.backgroundMenuItems())
    }

    fun showLoading(show: Boolean) {
        if (show) {
            VisibilityUtils.show(binding.relativeLayoutLoading)
            return
        }
        VisibilityUtils.hide(binding.relativeLayoutLoading)
    }

    /**
     * Loads the sticker's opacity into the slider. textBgPicked becomes whether its color counts
     * as custom, by toggleImageSelection's rule.
     */
    fun loadTextStickerSettings(textSticker: BubbleTextView) {
        binding.sliderTextOpacity.value = textSticker.textOpacity.toFloat()
        val txtColor = textSticker.txtColor
        val list = IntentUtils.buildColorList(this, ArrayList())
        val view = binding.ivTextStickerBgColorPicker
        textBgPicked = toggleImageSelection(txtColor, list, view, colorPalette)
    }

    /**
     * The opacity float is cut to an int, e.g. 73.6 becomes 73.
     */
    fun applyTextColor(color: Int, opacity: Float, sticker: BubbleTextView) {
        AppLog.log("TEXTCOLOR APPLY->>>>")
        sticker.setTextColor(color)
        sticker.setTextOpacity(opacity.toInt())
        sticker.invalidate()
    }

    fun applyTextStrokeColor(color: Int, sticker: BubbleTextView) {
        sticker.textStrokeColor = color
        sticker.invalidate()
    }

    /**
     * Loads the stroke width into its slider. colorPickerAccepted becomes whether the stroke color
     * counts as custom.
     */
    fun showTextStrokeSettings(sticker: BubbleTextView) {
        // Use Slider's setValue method
        binding.sliderTextStrokeWidth.value = sticker.textStrokeWidth.toFloat()
        val currentColor = sticker.textStrokeColor

        colorPickerAccepted = toggleImageSelection(
            currentColor,
            IntentUtils.buildColorList(this, ArrayList()),
            binding.ivTextStrokeBgColorPicker,
            colorPalette
        )
    }


    /**
     * A new CollageLayout2 is built from the picked layout's index and type, so a layout that is
     * not a CollageLayout2 makes the cast throw. More than two cells restore the full grid tool
     * row; two or fewer hide the remove tool.
     */
    override fun onPuzzleLayoutSelected(puzzleLayout2: CollageLayout, totalImage: Int) {
        showLoading(true)
        val puzzleLayout = CollageLayout2(puzzleLayout2.layoutIndex, (puzzleLayout2 as CollageLayout2).collageType)
        AppLog.log(
            "COLLAGE Click nsLayout no of images : "
                    + puzzleLayout2.count()
        )
        // The view keeps its own radian and padding and receives the newly created layout
        binding.collageView.nsLayout = puzzleLayout
        if (puzzleLayout2.count() > 2) {
            frameAdapter?.setItems(0, MenuRepository.collageMenuItems())
            binding.menuRecycler.smoothScrollToPosition(0)
        } else {
            frameAdapter?.hideMenu("menu_collage_tool_remove")
            binding.menuRecycler.smoothScrollToPosition(0)
        }

        showLoading(false)
    }

    /**
     * A negative width is ignored. Otherwise the container is resized and the view receives the
     * ratio.
     */
    override fun onRatioSelected(ratio: Ratio) {
        if (ratio.width < 0) return

        currentRatio = ratio

        applyAspectRatio(ratio.width, ratio.height)
        binding.collageView.setAspectRatio(currentRatio)

    }


    /**
     * Closes one level at a time, and super.onBackPressed is never called, so leaving goes through
     * the exit dialog. An open filter fragment stops back entirely. With the picker open, only the
     * placeholder case updates the layout count and may bring back the tool row. Otherwise
     * currentMenu picks the panel to close. Exceptions are printed and end the handling.
     */
    override fun onBackPressed() {
        if (IntentUtils.hasFragment(
                supportFragmentManager,
                arrayListOf("image_filter_fragment")
            )
        ) {
            return
        }
        if (IntentUtils.hasFragment(
                supportFragmentManager,
                arrayListOf("image_picker_fragment")
            )
        ) {
            if (currentMenu == "menu_collage_placeholder") {
                updateLayoutCount()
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
                    // An open text sub-panel closes back to the text tool row. With none open,
                    // text editing ends and the view's handling sticker is cleared.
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
                        if (!binding.collageView.stickers.isEmpty()) {
                            binding.collageView.stickers.clear()
                            binding.collageView.setHandlingSticker(null)
                        }
                        binding.collageView.setHandlingSticker(null)
                        currentMenu = ""
                    }
                }

                "menu_collage_bg" -> {
                    // An open background sub-panel returns to the background menu. Otherwise the
                    // whole background panel closes and the blur entry is selected again.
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
                        blurMenuController?.selectMenu("menu_bg_blur")
                        currentMenu = ""
                    }
                }
                "menu_collage_tools" -> {

                    AppLog.log("MENU_COLLAGE_TOOLS")
                    VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                    // The grid selection is cleared in the view, and the main row returns unless
                    // another panel is open.
                    binding.collageView.setNsGrid(null)
                    binding.collageView.prevHandlingNsGrid = null
                    binding.collageView.invalidate()
                    if (binding.constrantLayoutChangeLayout.visibility != View.VISIBLE
                        && binding.linearCollageFilterHolder.visibility != View.VISIBLE
                        && binding.linearBG.visibility != View.VISIBLE
                    ) {
                        VisibilityUtils.show(binding.recyclerViewTools)
                    }
                    currentMenu =  if (binding.linearBG.isVisible) "menu_collage_bg" else ""
                }

                else -> {
                    // At top level the layout or filter panel closes first; only with neither open
                    // does back show the exit dialog.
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
