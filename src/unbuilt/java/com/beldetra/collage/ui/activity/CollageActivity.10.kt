package com.beldetra.collage.ui.activity

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Layout
import android.view.View
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import d7.OnBackListener
import d7.OnColorPickListener
import d7.OnSaveListener
import d9.Logger
import e7.CollageBinding
import f7.CollageFilter
import java.util.ArrayList
import m7.BaseActivity
import n7.CollageAdapter
import n7.GradientAdapter
import o7.ExitDialog
import o7.TextEditDialog
import org.wysaid.nativePort.CGENativeLibrary
import t6.ColorPickerDialog
import t6.FilterDialog
import u6.CollageHelper
import u6.CollageLayoutProvider
import w6.CollageLayout
import x7.BubbleTextView
import x7.StickerView
import x8.u_2
import x8.j1_2
import y7.collapseView
import y7.getImageList
import y7.hideView
import y7.isFragmentVisible
import y7.isFromIntentFilter
import y7.loadImageCallback
import y7.toGradientOrientation

class CollageActivity : BaseActivity(), OnBackListener, ColorPickerDialog.ColorPickedListener, FilterDialog.FilterListener, BaseOnChangeListener<Slider>, View.OnClickListener, OnColorPickListener, OnSaveListener {

    private lateinit var binding: CollageBinding
    private var backgroundAdapter: CollageAdapter? = null
    private var collageHelper: CollageAdapter? = null
    private var currentSticker: BubbleTextView? = null
    private var activeStickerView: StickerView? = null
    private var isCollageDirty: Boolean = false
    private var collageTemplate: CollageLayout? = null
    private var bgGradientController: GradientAdapter? = null
    private var backgroundBitmap: Bitmap? = null
    private var collageSettings: TextEditDialog? = null
    private var isSettingSlider: Boolean = false
    private var requestType: String = ""
    private var backgroundJob: u_2? = null
    private var collageFilter: CollageFilter? = null
    private var exitDialog: ExitDialog? = null
    private var lastBackPressTime: Long = 0
    private var isOpenFromIntentFilter: Boolean = false
    private var bgOpacity: Float = 100f
    private var imagePaths: ArrayList<String> = ArrayList()
    private val itemList: ArrayList<Any> = ArrayList()

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.btnExit.id -> showExitDialog()

            binding.btnSave.id -> {
                // Save is ignored for 3000 ms after lastBackPressTime, so a repeat tap inside that
                // window does nothing.
                if (SystemClock.elapsedRealtime() - lastBackPressTime >= 3000L) {
                    // Both stickers leave edit mode before saveCollage runs.
                    currentSticker?.setIsEdit(false)
                    activeStickerView?.setInEdit(false)
                    saveCollage()
                }
            }

            binding.btnBack.id -> {
                onBackPressed()
            }

            binding.btnPickBackgroundImage.id -> {
                // The request type marks the picked image as the background for the picker result.
                requestType = "request_image_type_background"
                openImagePicker()
            }

            binding.btnApplyGradient.id -> {
                binding.backgroundView.applyGradient(
                    binding.backgroundView.bgGradientOrientation.toGradientOrientation(),
                    binding.backgroundView.bgGradientColorArray,
                    binding.backgroundView.width,
                    binding.backgroundView.height,
                    false
                )
                // The gradient is applied with the view's current size, then redrawn.
                binding.backgroundView.invalidate()
            }

            binding.btnResetFilter.id -> {
                // The slider shows 1f only after it is converted with convertSliderValue.
                val normalValue = convertSliderValue(1f, true)
                // The filter is reapplied only when the slider is not already at that value, so
                // repeated taps cost nothing.
                if (binding.sliderFilterStrength.value != normalValue) {
                    binding.sliderFilterStrength.value = normalValue
                    applyFilter(collageFilter, 1f)
                }
            }

            binding.btnBackgroundColor.id -> showColorPicker("background_color_picker")

            binding.btnAlignLeft.id -> applyTextAlign(Layout.Alignment.ALIGN_NORMAL)


            binding.btnAlignCenter.id -> applyTextAlign(Layout.Alignment.ALIGN_CENTER)

            binding.btnAlignRight.id -> applyTextAlign(Layout.Alignment.ALIGN_OPPOSITE)

            binding.linearStickerInfoContainer.id -> {
                // The container collapses only while the sticker info fragment is visible.
                // Otherwise the tap does nothing.
                if (supportFragmentManager.isFragmentVisible(arrayListOf("sticker_info_fragment"))) {
                    binding.linearStickerInfoContainer.collapseView()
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

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.setSoftInputMode(72)
        }
        prepareWindow()
        CGENativeLibrary.setLoadImageCallback(loadImageCallback(), null)

        val imageList = intent.getImageList()
        // If the intent has no image list, imagePaths stays empty and the layout lookup gets a
        // count of 0.
        if (imageList != null) {
            imagePaths = imageList
        }
        isOpenFromIntentFilter = intent.getBooleanExtra("isOpenIntentFilter", false)
        // A true intent extra wins. The intent's own check runs only when the extra is absent or
        // false.
        if (!isOpenFromIntentFilter) {
            isOpenFromIntentFilter = intent.isFromIntentFilter()
        }
        Logger.log("COLLAGEACTIVITY : $imagePaths")
        // The first layout for the image count is used. If the provider returns null,
        // collageTemplate stays null.
        collageTemplate = CollageLayoutProvider.getLayouts(imagePaths.size)?.get(0)

        initViews()
        setupAdapters()
        initToolsAdapter()
        initCollageView()
        setupListeners()
        CollageHelper.init(applicationContext, 0)

        binding.headerLayout.alpha = 0.0f
        // This runs once the container has been laid out, so its size is known.
        binding.collageContainer.post { onContainerReady(this) }
        // A second start step runs 1000 ms after creation. It is separate from the layout
        // callback.
        Handler().postDelayed({ onDelayedStart(this) }, 1000L)
    }

    override fun onDestroy() {
        if (collageSettings?.isShowing == true) collageSettings?.dismiss()
        // A failure in release is only printed, so the cleanup below still runs.
        try {
            binding.collageView.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        j1_2.a_2.a(backgroundJob, null, 1, null)
        // Pending work is cancelled and dialogs are dismissed before super.onDestroy.
        cancelPendingTask()
        exitDialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        // The loading view is hidden and save is shown again on every resume, including a return
        // from another screen.
        binding.loadingView.visibility = View.GONE
        binding.btnSave.visibility = View.VISIBLE
        super.onResume()
    }

    override fun onSelectionCleared() {
        resetBackgroundGradient()
        collageHelper?.resetSelection()
    }

    override fun onColorSelected(color: Int) {
        // Order matters here. The old colour is reset and every background adapter selection is
        // cleared before the new colour is applied. Otherwise a gradient or image choice could
        // stay marked as selected.
        resetBackgroundColor()
        isCollageDirty = true
        backgroundAdapter?.resetSelection()
        collageHelper?.resetSelection()
        bgGradientController?.resetSelection()
        binding.bgColorOpacityHolder.hideView()
        // The colour uses the last opacity stored from sliderBgOpacity, which starts at 100.
        applyBackgroundColor(color, bgOpacity.toInt())
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (slider.id) {
            binding.sliderViewPadding.id -> {
                // The value is truncated to whole pixels. The same integer is used for the view
                // and the label.
                val paddingValue = value.toInt()
                binding.collageView.setPaddingCollageView(paddingValue)
                binding.tvViewPadding.text = paddingValue.toString()
            }

            binding.sliderCollagePadding.id -> {
                // Collage padding and corner radius pass the float unchanged. Only the label is
                // truncated.
                binding.collageView.setCollagePadding(value)
                binding.tvCollagePadding.text = value.toInt().toString()
            }

            binding.sliderCornerRadius.id -> {
                binding.collageView.setCollageRadian(value)
                binding.tvCornerRadius.text = value.toInt().toString()
            }

            binding.sliderFilterStrength.id -> {
                // Only one side shows the strength and the other shows "0". For example, -35 shows
                // "-35" negative and "0" positive. toInt truncates toward zero, so 0.7 shows "0"
                // on the positive side.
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
                // The text sliders affect the current sticker only while it is in edit mode.
                // Otherwise the value is dropped.
                currentSticker?.let {
                    if (it.getIsEdit()) {
                        it.setTextOpacity(value.toInt())
                        it.invalidate()
                    }
                }
            }

            binding.sliderTextEffect.id -> {
                currentSticker?.let {
                    if (it.getIsEdit()) {
                        it.applyTextEffect(value)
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
                        // Line spacing changes the text layout, so the sticker is re-laid out
                        // before redraw. The other text sliders only redraw.
                        it.refreshLayout()
                        it.invalidate()
                    }
                }
            }

            binding.sliderBlur.id -> {
                Logger.log("BLURSLIDER slider value : $value , isSlider = $isSettingSlider ")
                // Blur is applied only while isSettingSlider is true. Value changes at other times
                // are only logged.
                if (isSettingSlider) {
                    applyBlur(backgroundBitmap, value)
                }
            }

            binding.sliderBgOpacity.id -> {
                // Storing the value lets later colour picks in onColorSelected reuse this opacity.
                bgOpacity = value
                Logger.log("Backgroud opacity:$bgOpacity process:$value")
                binding.backgroundView.bgColorOpacity = bgOpacity.toInt()
            }

            binding.sliderHue.id -> {
                // Hue follows the same isSettingSlider rule as blur.
                if (isSettingSlider) {
                    // The slider runs from 0 to 360, the hue is applied as -180..180
                    binding.backgroundView.hueValue = (value - 180)
                    Logger.log("Gradient>>> hue:$value invalidate()")
                    binding.backgroundView.invalidate()
                }
            }
        }
    }
}
