package com.beldetra.collage.ui.activity

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.slider.Slider
import com.beldetra.ninecutforinstagram.R
import d7.OnBackListener
import d7.OnColorPickListener
import d7.OnSaveListener
import d9.Logger
import e7.CollageBinding
import f7.AspectRatioModel
import f7.CollageFilter
import h7.defaultAspectRatio
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m7.BaseActivity
import n7.ColorAdapter
import n7.CollageAdapter
import n7.CropRatioAdapter
import n7.FontListAdapter
import n7.GradientAdapter
import n7.IntensityPanel
import n7.StickerAdapter
import n7.ToolMenuAdapter
import o7.ExitDialog
import o7.TextEditDialog
import t6.FilterDialog
import t6.StickerDialog
import w6.NsLayout
import x7.BubbleTextView
import x7.StickerView
import x8.u_2
import y7.GradientHelper
import y7.getColorItems
import y7.hideView
import y7.isFragmentVisible
import y7.showView

class CollageActivity : BaseActivity(),
    OnBackListener,
    FilterDialog.FilterListener,
    StickerDialog.StickerListener,
    com.google.android.material.slider.a_2<Slider>,
    View.OnClickListener,
    OnSaveListener,
    OnColorPickListener {
    companion object {
        const val MENU_COLLAGE_BG: String = "menu_collage_bg"
        const val MENU_COLLAGE_PLACEHOLDER: String = "menu_collage_placeholder"
        const val MENU_COLLAGE_TOOLS: String = "menu_collage_tools"
    }

    private var textEditDialog: TextEditDialog? = null
    private var exitDialog: ExitDialog? = null
    private var gradientEdit: GradientHelper? = null
    private var fontListAdapter: FontListAdapter? = null
    private var isEditGaugeMode: Boolean = false

    private lateinit var binding: CollageBinding // ตัวแปรสำหรับ binding ของ Activity

    private var lastClickTime = 0L
    private var selectedIndex: Int? = null
    private var scaleFactor = 0f
    private var pendingState: Boolean? = null
    private var isCollageDirty = false

    private var nsLayout: NsLayout? = null
    private var currentRatio: AspectRatioModel? = null

    // ================= Setup Adapter =================

    private var colorPanel: ColorAdapter? = null
    private var textColorPanel: ColorAdapter? = null

    // Adapter สำหรับเลือกสีพื้นหลัง
    private var bgColorPanel: ColorAdapter? = null

    private var gradientAdapter: GradientAdapter? = null
    private var cropRatioAdapter: CropRatioAdapter? = null
    private var intensityPanel: IntensityPanel? = null
    private var stickerDialog: StickerDialog? = null
    private var filterDialog: FilterDialog? = null
    private var stickerAdapter: StickerAdapter? = null
    private var fontPicker: ToolMenuAdapter? = null
    private var toolMenuAdapter: ToolMenuAdapter? = null
    private var backgroundAdapter: CollageAdapter? = null
    private var collageAdapter: CollageAdapter? = null
    private var currentSticker: BubbleTextView? = null
    private var activeStickerView: StickerView? = null
    private var collageBitmap: Bitmap? = null
    private var currentMenu = ""
    private val sliderFixedValue: Float
    private var isSettingSlider = false
    private val selectedImages: ArrayList<String>

    private val executor: ExecutorService // ExecutorService สำหรับ background tasks

    private var bgOpacityController: CollageFilter
    private var backgroundJob: u_2? = null
    private val mainScope: CoroutineScope
    private val workScope: CoroutineScope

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

        binding.collageView.setOnNsSelectedListener { _, _ ->
            if (binding.collageView.getNsGrid().gridIsPlaceHolder) {
                Logger.d("collage NsSelected")
                openImagePicker()
                // เลือกจาก placeholder = เพิ่มรูป
                binding.linearRcvToolsCollageHolder.hideView()
                currentMenu = MENU_COLLAGE_PLACEHOLDER
            } else {
                // If the image picker is still open when a filled cell is chosen, the grid count
                // is refreshed first so the picker stays consistent with the layout.
                if (supportFragmentManager.isFragmentVisible(arrayListOf("image_picker_fragment"))) updateGridCount()
                binding.linearRcvToolsCollageHolder.showView()
                binding.linearRcvToolsCollageHolder.slideViewIn()
                currentMenu = MENU_COLLAGE_TOOLS
            }
            activeStickerView?.setInEdit(false)
            hideTextLayout()
            // The text options are left alone while the background menu is visible, so selecting a
            // cell does not close that menu's controls.
            if (binding.layoutBgMenu.visibility != View.VISIBLE) hideTextOptions()
            if (supportFragmentManager.isFragmentVisible(arrayListOf("sticker_info_fragment"))) {
                binding.linearStickerInfoContainer.hideView()
            }
        }

        binding.collageView.setOnNsUnSelectedListener {
            Logger.d("collage NsUnSelected")
            activeStickerView?.setInEdit(false)
            hideTextLayout()
            binding.linearRcvToolsCollageHolder.hideView()
            // แสดงแถบเครื่องมือเมื่อไม่มีเมนูอื่นเปิดอยู่
            if (binding.layoutTextMenu.visibility != View.VISIBLE &&
                binding.layoutStickerMenu.visibility != View.VISIBLE &&
                binding.layoutBgMenu.visibility != View.VISIBLE
            ) binding.recyclerViewTools.showView()
            // When a cell is deselected while the background menu is open, currentMenu stays
            // MENU_COLLAGE_BG; otherwise it is cleared.
            currentMenu = if (binding.layoutBgMenu.visibility == View.VISIBLE) MENU_COLLAGE_BG else ""
        }
        // Images are loaded in a post, after the view has been laid out, so the collage has a real
        // size when the cells are filled.
        binding.collageView.post {
            mainScope.launch {
                loadSelectedImages()
            }
        }
        // The default ratio is stored and applied as 1:1 before the view receives it, so
        // currentRatio always matches what the view draws.
        currentRatio = defaultAspectRatio() // อัตราส่วนเริ่มต้น
        applyAspectRatio(1, 1)
        binding.collageView.setAspectRatio(currentRatio)
        binding.collageView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        ) // ตั้งค่าสีพื้นหลังของ collage view
    }

    private fun initListeners() {
        binding.sliderTextSize.addOnChangeListener(this)
        binding.sliderTextOpacity.addOnChangeListener(this)
        binding.sliderLetterSpacing.addOnChangeListener(this)
        binding.sliderLineSpacing.addOnChangeListener(this)
        binding.sliderShadow.addOnChangeListener(this)
        binding.sliderScale.addOnChangeListener(this)

        // ตั้งค่าเริ่มต้นของ slider โดยปิด flag ระหว่างตั้งค่า
        isSettingSlider = false
        // isSettingSlider stays false while the initial scale and padding values are written, so
        // any handler that checks the flag can skip these programmatic changes; it is set true
        // only afterwards.
        binding.sliderScale.setValue(scaleFactor)
        binding.sliderPadding.value = sliderFixedValue
        isSettingSlider = true
        // The padding listener is attached only after its starting value is set, so assigning
        // sliderFixedValue never reaches onValueChange for this slider.
        binding.sliderPadding.addOnChangeListener(this)

        binding.buttonClose.setOnClickListener(this)
        binding.buttonSave.setOnClickListener(this)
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

        binding.recyclerCollageLayouts.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerFilters.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerFonts.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerTextColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerStickers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRatios.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The sticker categories use a horizontal grid of 2 rows, so the categories scroll
        // sideways two at a time.
        binding.recyclerStickerCategories.layoutManager =
            GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        binding.recyclerTextBgColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerGradients.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerTextures.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerBorderColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerShadowColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // A grid count of 2 lays the patterns out in two columns, unlike the other lists, which
        // scroll horizontally in a single row.
        val gridCount = 2
        // กำหนด layout grid สำหรับ RecyclerView (แบบ 2 คอลัมน์)
        binding.recyclerPatterns.layoutManager = GridLayoutManager(this, gridCount)

        binding.sliderStickerOpacity.addOnChangeListener(this)
        binding.sliderBorder.addOnChangeListener(this)
        binding.sliderCorner.addOnChangeListener(this)
        binding.sliderBgOpacity.addOnChangeListener(this)

        binding.sliderBgOpacity.addOnSliderTouchListener(object : com.google.android.material.slider.b_2<Slider> {
            override fun onStartTrackingTouch(slider: Slider) {}

            // Background opacity is applied once, when the drag ends, rather than on every value
            // change, so the filter runs once per gesture instead of once per slider step.
            override fun onStopTrackingTouch(slider: Slider) {
                Logger.d("onStopTrackingTouch slider : ${slider.value}")
                // The raw slider position is converted before use, and the same converted value is
                // stored in bgOpacityController and passed to applyFilterValue so the two stay
                // consistent.
                val value = convertSliderValue(slider.value)
                bgOpacityController.setValue(value)
                applyFilterValue(bgOpacityController, value)
            }
        })

        setupSliderPanel()
    }

    // สร้าง adapter สีพื้นหลังเพียงครั้งเดียว แล้วผูกกับ RecyclerView
    private fun initToolsAdapter() {
        // The panel is built only once; later calls return early, keeping the existing selection
        // and the adapter already bound to recyclerBgColor.
        if (bgColorPanel != null) return
        val panel = ColorAdapter(getColorItems(ArrayList()), this)
        bgColorPanel = panel
        // The selection is set before the adapter is bound, so the first layout of the list
        // already shows the selected item.
        panel.setSelectItem()
        binding.recyclerBgColor.adapter = bgColorPanel
    }
}
