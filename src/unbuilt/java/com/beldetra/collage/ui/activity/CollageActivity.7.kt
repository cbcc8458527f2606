package com.beldetra.collage.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import com.beldetra.ninecutforinstagram.R
import d7.OnBackListener
import d7.OnColorPickListener
import d7.OnGradientSelectListener
import d7.OnMenuItemListener
import d7.OnSaveListener
import d9.Logger
import e7.CollageBinding
import f7.MenuItemData
import g7.AdHelper
import h7.GradientRepository
import h7.MenuRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import m7.BaseActivity
import n7.ColorAdapter
import n7.ColorPicker
import n7.CollageAdapter
import n7.GradientAdapter
import n7.IntensityPanel
import o7.ExitDialog
import t6.ColorPickerDialog
import t6.FilterDialog
import w6.NsLayout
import y7.AdConfig
import y7.GradientHelper
import y7.ImageSize
import y7.IntentUtils
import y7.SpacingItemDecoration
import y7.VisibilityUtils

class CollageActivity : BaseActivity(), OnBackListener, ColorPickerDialog.ColorPickedListener,
    FilterDialog.FilterListener, BaseOnChangeListener<Slider>, View.OnClickListener, OnSaveListener,
    OnColorPickListener {

    private lateinit var binding: CollageBinding
    private var exitDialog: ExitDialog? = null
    private var colorPicker: ColorPicker? = null
    private var collageAdapter: FilterDialog? = null
    private var blurMenuController: IntensityPanel? = null
    private var nsLayout: NsLayout? = null
    private lateinit var imagePaths: ArrayList<String>
    private val history = ArrayList<Bitmap>()
    private var hasPendingLoad = false
    private var backgroundAdapter: CollageAdapter? = null
    private val uiScope: CoroutineScope = MainScope()

    // ============================================================
    // Adapter initializers
    // ============================================================

    private var gradientAdapter: GradientAdapter? = null
    private fun setupGradientAdapter() {
        // Each adapter setup runs only once; later calls keep the existing adapter and its
        // selection.
        if (gradientAdapter == null) {
            gradientAdapter = GradientAdapter(
                GradientRepository.getGradients(this),
                object : OnGradientSelectListener {
                    override fun onGradientSelected(gradientResource: GradientHelper) {
                        // Other background choices are cleared first, so that only the gradient
                        // shows as selected.
                        clearBackgroundSelection()
                        getToolsState()?.clearSelection()
                        getCollageHelper()?.clearSelection()
                        getBgColorPanel()?.resetSelection()
                        applyGradientResource(gradientResource)
                        VisibilityUtils.show(binding.bgGradientColorHueHolder)
                        // Uses the view's current pixel size, so the gradient matches what is on
                        // screen when it is selected.
                        binding.backgroundView.setGradient(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            gradientResource.colors,
                            binding.backgroundView.width,
                            binding.backgroundView.height,
                            false
                        )


                        // Clears any hue shift left over from an earlier gradient.
                        binding.backgroundView.setHueValue(0f)

                        // Setting the slider value is expected to redraw through its listener;
                        // when it is already at 100 no change event fires, so the view is
                        // invalidated directly.
                        if (binding.sliderBgOpacity.value != 100f) binding.sliderBgOpacity.value = 100f
                        else binding.backgroundView.invalidate()
                        // Slider callbacks are turned off while the hue is reset to its midpoint,
                        // so the change is not handled as a user edit and does not undo the
                        // gradient just applied.
                        setSettingSlider(false)
                        binding.sliderBgHue.value = 180f
                        setSettingSlider(true)
                        blurMenuController?.showMenu("menu_bg_blur")
                    }
                }
            )
            binding.rvGradient.setAdapter(gradientAdapter)
        }
    }

    private fun setupBlurMenu() {
        VisibilityUtils.show(binding.backgroundMenuHolder)
        // The blur entry stays hidden until a gradient is chosen, which shows it again.
        blurMenuController?.hideMenu("menu_bg_blur")

        // The adapter and item decoration are created only once; adding the decoration again on
        // each call would stack the spacing.
        if (blurMenuController == null) {
            blurMenuController = IntensityPanel(
                MenuRepository.backgroundMenuItems(),
                object : OnMenuItemListener {
                    override fun onMenuItemSelected(menuItem: MenuItemData) {
                        applyStringAction(menuItem.action)
                    }
                },
                this
            )
            binding.rvBackgroundMenu.setAdapter(blurMenuController)
            binding.rvBackgroundMenu.addItemDecoration(SpacingItemDecoration(this, 0.4f))
        }
    }

    private var collageHelper: CollageAdapter? = null
    private fun setupPatternAdapter() {
        if (collageHelper == null) {
            // "Reset" sits at index 0, ahead of the image paths, so the first item clears the
            // photo background.
            collageHelper = CollageAdapter(this, ArrayList<String>().apply {
                add(0, "Reset")
                addAll(imagePaths)
            }, object : OnSaveListener {
                override fun onPatternClick(str: String) {
                    Logger.AppLoggerCompanion.log("onPatternClick $str")
                    val bitmap = IntentUtils.loadBitmap(this@CollageActivity, Uri.parse(str), ImageSize.MAX)
                    applyBitmap(bitmap)
                }

                override fun onSelectionCleared() {
                    // Refreshes the view and clears the tool selection when the pattern selection
                    // is removed.
                    invokeRefresh()
                    getToolsState()?.clearSelection()
                }
            })
            binding.rvPhotoBackground.setAdapter(collageHelper)
        }
    }

    private fun setupPatternListAdapter() {
        if (backgroundAdapter == null) {
            Logger.AppLoggerCompanion.log("pattern")
            val patterns = IntentUtils.readStringList(this, "patterns")
            Logger.AppLoggerCompanion.log("pattern arraylist:%s", patterns)
            // The list read here is changed in place so that "Reset" becomes the first pattern.
            patterns.add(0, "Reset")

            backgroundAdapter = CollageAdapter(this, patterns, this)
            binding.rvPattern.setAdapter(backgroundAdapter)
        }
    }

    private var bgAdapter: ColorAdapter? = null
    private fun setupTextColorAdapter() {
        if (bgAdapter == null) {
            val colors = IntentUtils.buildColorList(this, ArrayList())
            bgAdapter = ColorAdapter(colors, object : OnColorPickListener {
                override fun onColorSelected(color: Int) {
                    // Colour picks are applied only while a sticker exists and is being edited.
                    getStickerController()?.let { sticker ->
                        getStickerController()?.also {
                            if (it.isEdit) {
                                VisibilityUtils.show(binding.textStickerColorOpacityHolder)
                                applyTextColor(color, binding.sliderTextStickerColorOpacity.value, sticker)
                                setPickerColor(
                                    binding.ivTextStickerBgColorPicker,
                                    ContextCompat.getColor(
                                        this@CollageActivity,
                                        R.color.white
                                    ),
                                    true
                                )
                                // The colour panel closes after a pick, and the picker swatch goes
                                // back to white.
                                setTextColorPanelVisible(false)
                            }
                        }

                    }
                }
            })
            binding.rvTextStickerColor.setAdapter(bgAdapter)
        }
    }

    private var colorPalette: ColorAdapter? = null
    private fun setupTextStrokeAdapter() {
        if (colorPalette == null) {

            val colors = IntentUtils.buildColorList(this, ArrayList())
            colorPalette = ColorAdapter(colors, object : OnColorPickListener {
                override fun onColorSelected(color: Int) {
                    getStickerController()?.let { sticker ->
                        getStickerController()?.also {
                            if (it.isEdit) {
                                applyTextStrokeColor(color, sticker)
                                setPickerColor(
                                    binding.ivTextStrokeBgColorPicker,
                                    ContextCompat.getColor(
                                        this@CollageActivity,
                                        R.color.white
                                    ),
                                    true
                                )
                                // The stroke panel closes after a pick, and the stroke picker
                                // swatch goes back to white.
                                setStrokeColorPanelVisible(false)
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
        val adConfig = AdConfig.getInstance(this)
        // A missing AdConfig is handled the same as ad-free, so the container is hidden.
        val shouldShowAd = adConfig != null && !adConfig.isAdFree()
        if (shouldShowAd) {
            VisibilityUtils.show(binding.linAdContainer)
            // Waits for a layout pass so the container has a size before the banner is loaded into
            // it.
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
        // Loads no more images than the layout has cells; a null layout gives zero, so the loop is
        // skipped and only the background setup below runs.
        val photoCount = minOf(imagePaths.size, nsLayout?.count() ?: 0)

        for (i in 0 until photoCount) {
            val path = Uri.parse(imagePaths[i])
            val bitmap = IntentUtils.loadBitmap(this, path, ImageSize.MAX)
            // A path that fails to load is skipped, so the bitmaps list can end up shorter than
            // photoCount and neither branch below then fires.
            bitmap?.let { loaded ->
                Logger.AppLoggerCompanion.log("LOADPHOTO onBitmapLoaded bitmap before : ${loaded.width} -- ${loaded.height}")

                val width = loaded.width.toFloat()
                val height = loaded.height.toFloat()
                // The scale is above 1 only for portrait images (height greater than width); for
                // example, 1000x2000 gives 2.0 and a target of 500x1000. Landscape and square
                // images keep a scale of 1.
                val scale = maxOf(1f, height / width)
                if (scale > 1f) {
                    Bitmap.createScaledBitmap(
                        loaded,
                        (width / scale).toInt(),
                        (height / scale).toInt(), false
                    )
                }
                Logger.AppLoggerCompanion.log("LOADPHOTO onBitmapLoaded bitmap after : ${loaded.width} -- ${loaded.height}")

                bitmaps.add(loaded)
                // Fires only once, when the last expected bitmap is added; with fewer paths than
                // layout cells, every cell gets the first bitmap instead of one bitmap per cell.
                if (bitmaps.size == photoCount && imagePaths.size < (nsLayout?.count() ?: 0)) {
                    for (index in 0 until (nsLayout?.count() ?: 0)) {
                        uiScope.launch {
                            binding.collageView.setBitmapWithPath(bitmaps[0], imagePaths[index])
                        }
                    }
                } else if (bitmaps.size == photoCount) {
                    uiScope.launch {
                        binding.collageView.setBitmaps(bitmaps, imagePaths)
                    }
                }
            }
        }

        uiScope.launch {
            binding.backgroundView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Posted so the white colour is applied after the background view has been laid out.
            binding.backgroundView.post {
                applyBgColor(
                    ContextCompat.getColor(this@CollageActivity, R.color.white),
                    100
                )
                getBgColorPanel()?.select(0)
            }
            // The collage tools menu is replaced only when more than two images were loaded.
            if (bitmaps.size > 2) {
                getPickerAdapter()?.updateItems(
                    0,
                    MenuRepository.collageMenuItems()
                )
                binding.rvCollageTools.g1(0)
            }
            // The loading indicator is hidden even when some images failed to load.
            setLoadingVisible(false)
        }

    }

    companion object {

        private fun showAdOnce(activity: CollageActivity) {
            // The global layout listener fires on every layout pass; this flag makes sure the
            // banner loads at most once per activity.
            if (!activity.hasPendingLoad) {
                activity.hasPendingLoad = true
                AdHelper.AdHelperCompanion.loadBanner(
                    activity,
                    activity.binding.linAdContainer,
                    null
                )
            }
        }
    }
}
