package com.beldetra.collage.ui.activity

import adapter.CollageAdapter
import adapter.ColorAdapter
import adapter.FilterAdapter
import adapter.FilterThumbAdapter
import adapter.IntensityPanel
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import base.BaseActivity
import com.google.android.material.slider.a_2
import com.beldetra.ninecut.ui.activity.CropActivity
import com.beldetra.ninecutforinstagram.R
import data.BlurData
import data.FilterData
import data.StickerData
import databinding.CollageBinding
import dialog.TextEditDialog
import fragment.FilterFragment
import fragment.StickerFragment
import listener.FilterListener
import listener.OnBackListener
import listener.OnColorPickListener
import listener.OnFilterPickedListener
import listener.OnSaveListener
import listener.OnStickerPickListener
import logging.Logger
import model.CollageFilter
import model.Sticker
import picker.ColorPickerDialog
import picker.FilterDialog
import puzzle.PuzzleLayout
import sticker.BubbleTextView
import sticker.StickerView
import utils.ImageSaver
import utils.IntentUtils
import utils.VisibilityUtils
import java.io.File

class CollageActivity : BaseActivity(), OnBackListener,
    ColorPickerDialog.ColorPickedListener, FilterDialog.LayoutListener,
    a_2, View.OnClickListener, OnSaveListener, OnColorPickListener {

    private var blurMenuController: IntensityPanel? = null
    private var collageSettings: TextEditDialog? = null
    private var collageHelper: CollageAdapter? = null
    private var hasPendingLoad: Boolean = false
    private var textBgPicked: Boolean? = null
    private var colorPicker: FilterAdapter? = null
    private var filterThumbAdapter: FilterThumbAdapter? = null
    private var collageAdapter: FilterDialog? = null
    private var bgAdapter: ColorAdapter? = null
    private var bgColorPanel: ColorAdapter? = null
    private var backgroundAdapter: CollageAdapter? = null
    private var colorPalette: ColorAdapter? = null
    private var selectedFilter = CollageFilter()
    private var currentSticker: BubbleTextView? = null
    private var nsLayout: PuzzleLayout? = null
    private var cropLauncher: ActivityResultLauncher<Intent>? = null
    private var activeStickerView: StickerView? = null
    private lateinit var binding: CollageBinding
    private val history: ArrayList<Any> = ArrayList()
    private var requestType: String = ""
    private var backgroundBitmap: Bitmap? = null
    private var selectedIndex: Int? = null
    private var lastFilterClickTime: Long = 0
    private var currentMenu: String = ""

    private fun selectMainMenu(menu: String) {
        // Any sticker being edited leaves edit mode when the menu changes, so its handles do not
        // sit over other panels.
        activeStickerView?.setInEdit(false)
        currentMenu = menu
        Logger.log("MAINMENU>>>> $menu -->")
        // All panels are reset first; each branch then shows only what its menu needs.
        resetMenus()
        when (menu) {
            "menu_collage" -> {
                loadCollageLayouts()
                VisibilityUtils.show(binding.constrantLayoutChangeLayout)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                VisibilityUtils.hide(binding.linearCollageFilterHolder)
                // The collage, padding and ratio menus all share one panel and take the layout
                // that the collage view has at that moment.
                nsLayout = binding.collageView.nsLayout
            }

            "menu_collage_filter" -> {
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.show(binding.linearCollageFilterHolder)
                if (filterThumbAdapter == null) {
                    filterThumbAdapter = FilterThumbAdapter(this, FilterData.getFilters(), object : OnFilterPickedListener {
                        override fun onFilterPicked(filter: CollageFilter) {
                            showLoading(true)
                            selectedFilter = filter
                            // A newly picked filter starts at full intensity, and the slider is
                            // moved to match before the filter is applied.
                            binding.sliderFilter.value = toSliderValue(1.0f, true)
                            applyFilter(filter, 1.0f)
                        }
                    })
                    binding.recyclerViewFilter.adapter = filterThumbAdapter
                } else {
                    // On a return visit the adapter is kept, and the slider and highlight are
                    // restored from selectedFilter.
                    binding.sliderFilter.value = toSliderValue(selectedFilter.intensity, true)
                    filterThumbAdapter?.let {
                        it.setSelectedFilter(selectedFilter.name)
                        // keep up to two filters before the selected one in view
                        var offset = 0
                        if (it.selectedPosition > 2) {
                            offset = 2
                        }
                        // Scrolls so the selected filter sits third from the left when possible;
                        // for position 5 the list scrolls to 4 - 2 = 3, while positions 0 to 2
                        // scroll to themselves.
                        binding.recyclerViewFilter.g1(it.selectedPosition - offset)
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
                loadPaddingControls()
                VisibilityUtils.show(binding.constrantLayoutChangeLayout)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                VisibilityUtils.hide(binding.linearCollageFilterHolder)
                nsLayout = binding.collageView.nsLayout
            }

            "menu_collage_text" -> openTextMenu()

            "menu_collage_bg" -> {
                VisibilityUtils.hide(binding.linearRcvToolsCollageHolder)
                binding.recyclerViewTools.visibility = View.INVISIBLE
                VisibilityUtils.show(binding.linearBG)
                loadBackgroundControls()
            }

            "menu_collage_ratio" -> {
                loadRatioControls()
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
                    // Only the last two path segments are kept and looked up under "imoji/", so a
                    // path with fewer than two segments makes split.size - 2 negative and throws.
                    val split = sticker.path.split("/").toTypedArray()
                    val bitmap = IntentUtils.getBitmapFromAssets(
                        this@CollageActivity,
                        "imoji/" + split[split.size - 2] + "/" + split[split.size - 1]
                    )
                    if (bitmap != null) {
                        // Leaves edit mode on the current sticker before adding the new one, so
                        // only the newest sticker shows its edit controls.
                        activeStickerView?.setInEdit(false)
                        addSticker(bitmap)
                    } else {
                        Toast.makeText(this@CollageActivity, "Faild to add Sticker", Toast.LENGTH_SHORT).show()
                    }
                }
            })
            // The tag lets the next visit find this fragment and show it again rather than
            // building a second one with its own sticker list.
            supportFragmentManager.o()
                .b(R.id.linearStickerInfoContainer, stickerFragment, "sticker_info_fragment")
                .f()
        } else {
            IntentUtils.showFragment(supportFragmentManager, fragment as StickerFragment)
        }
    }

    private fun revealToolsHolder() {
        revealView(binding.linearRcvToolsCollageHolder)
    }

    private fun resetToolsHolderAlpha() {
        binding.linearRcvToolsCollageHolder.alpha = 1.0f
    }

    private fun updateLayoutCount() {
        val countCurrentGridsInNsView = binding.collageView.countCurrentGridsInNsView
        collageAdapter?.updateSelectedCount(countCurrentGridsInNsView)
    }

    override fun onToolSelected(toolType: String?) {
        when (toolType) {
            "menu_collage_tool_crop" -> {
                // requestType is set before launching so the result callback can tell a crop
                // result from a replace request, which shares the same field.
                requestType = "request_image_type_crop_from_collage"
                // The cast assumes the current grid holds a BitmapDrawable; any other drawable
                // type throws ClassCastException.
                val cuDrawable = binding.collageView.nsGrid.currentDrawable()
                val bitmap = (cuDrawable as BitmapDrawable).bitmap
                val tempBitmapFile: File = ImageSaver.saveBitmap(bitmap, this, Bitmap.CompressFormat.JPEG, this.resources.getString(R.string.file_name_fg) + ".jpg")
                IntentUtils.launchForResult(this, cropLauncher,
                    Intent(this@CollageActivity, CropActivity::class.java)
                    .putExtra("type", requestType)
                    .putExtra("path", tempBitmapFile.path)
                    .putExtra("btnDoneName", "Crop")
                )


            }

            "menu_collage_tool_remove" -> {
                Logger.log("COLLAGEREMOVE ")

                if (collageHelper != null)
                    // The item is removed from collageHelper before the grid is removed, because
                    // nsGrid.path must still point at the grid being deleted.
                    collageHelper?.removeItem(binding.collageView.nsGrid.path)
                binding.collageView.removeCurrentGrid()

                // The count is read after removeCurrentGrid, so it already excludes the removed
                // image and the layout is chosen for the images that remain.
                var sizeOfNsGrids = binding.collageView.nsGrids.size
                Logger.log("COLLAGEREMOVE sizeOfNsGrids : $sizeOfNsGrids")
                if (collageAdapter != null) {
                    var collageAdapter =
                        collageAdapter!!.getLayoutByNoOfImages(sizeOfNsGrids, binding.collageView.countCurrentGridsInNsView)
                    // When no layout fits the new image count, the old layout and the tools holder
                    // are left as they are.
                    if (collageAdapter != null) {
                        Logger.log("COLLAGEREMOVE getLayoutByNoOfImages noOfImages : " + collageAdapter.areaCount)
                        binding.collageView.setLayout(collageAdapter)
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
                val currentNsGrid = binding.collageView.nsGrid
                // Filters work on the grid's original drawable, not on the filtered one shown, so
                // filters replace each other instead of stacking.
                var bitmap = IntentUtils.drawableToBitmap(currentNsGrid.originDrawable)
                Logger.log("FILTERCOLLAGE bitmap : $bitmap")
                // With no bitmap the tap does nothing, yet the debounce time has already been
                // recorded.
                if (bitmap != null) {
                    val filterListener = (object : FilterListener {
                        override fun onDismiss() {
                            IntentUtils.removeFragments(
                                supportFragmentManager,
                                listOf("image_filter_fragment")
                            )
                        }

                        override fun onFilterApplied(bitmap: Bitmap, filter: CollageFilter) {
                            // currentNsGrid is captured when the fragment opens, so the filter
                            // lands on that grid even if the selection changes before the
                            // callback.
                            binding.collageView.setCurrentBitmap(bitmap)
                            currentNsGrid.setFilter(filter)
                            IntentUtils.removeFragments(
                                supportFragmentManager,
                                listOf("image_filter_fragment")
                            )
                        }

                        override fun onCancel() {

                        }

                    })

                    val filterFragment = FilterFragment.newInstance()
                    filterFragment.setBitmap(bitmap)
                    val filterModel = currentNsGrid.filterModel
                    filterFragment.setFilterModel(filterModel)
                    filterFragment.setListener(listener = filterListener)
                    IntentUtils.addFragment(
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
        // Clearing the plain color and every palette selection keeps a pattern and a color from
        // both looking selected.
        resetBackgroundColor()
        bgColorPanel?.clearSelection()
        colorPicker?.clearSelection()
        collageHelper?.clearSelection()

        val split = str.split("/").toTypedArray()
        // Only the last path segment is used, looked up under "patterns/"; if the asset is
        // missing, backgroundBitmap is null and is still passed on.
        backgroundBitmap = IntentUtils.getBitmapFromAssets(
            this@CollageActivity,
            "patterns/" + split[split.size - 1]
        )
        // Reuses the slider's current value so a new pattern keeps the blur level already picked.
        applyBackground(backgroundBitmap, binding.sliderBackground.value)
        // Resets the blur menu selection to the first item after the pattern changes.
        blurMenuController?.setItems(0, BlurData.getItems())
    }

    fun showLoading(show: Boolean) {
        if (show) {
            VisibilityUtils.show(binding.relativeLayoutLoading)
            return
        }
        VisibilityUtils.hide(binding.relativeLayoutLoading)
    }

    fun loadTextStickerSettings(textSticker: BubbleTextView) {
        binding.sliderTextOpacity.value = textSticker.textOpacity
        val txtColor = textSticker.txtColor
        val list = IntentUtils.getColors(this, ArrayList())
        val view = binding.ivTextStickerBgColorPicker
        // The result records whether the text color was found in the palette; the palette list is
        // built new on each call.
        textBgPicked = selectColorInPalette(txtColor, list, view, colorPalette)
    }

}
