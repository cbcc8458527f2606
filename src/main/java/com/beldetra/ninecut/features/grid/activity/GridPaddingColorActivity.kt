/*
 * Lets the user pick a padding color for already sliced grid images and then pads and saves each
 * slice. Slice URIs, the column count and the source image arrive as intent extras. A preview grid
 * shows the slices in x columns. Palette colors are taken from the source image on an IO
 * coroutine, then turned into a horizontal row of color chips on Main. The chips and a custom
 * picker dialog both update paddingColor, which the preview adapter mirrors. Done pads every slice
 * off the main thread, replaces the entries of tempUris in place, and hands the list to
 * GridResultActivity.
 */
package com.beldetra.ninecut.features.grid.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.beldetra.ninecutforinstagram.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import be.ColorPickerView
import me.ImageSaver
import me.ImageUtils
import ne.GridPaddingColorBinding
import qd.DirectionListener
import re.GridImageAdapter
import sd.GridSession
import xh.AppLog
import zd.ImageItem

class GridPaddingColorActivity : BaseActivity(), DirectionListener {

    private lateinit var binding: GridPaddingColorBinding
    /**
     * Slice URIs as strings, in grid order; applyPaddingToImages overwrites each entry with its
     * padded copy at the same index.
     */
    private lateinit var tempUris: ArrayList<String>
    /**
     * x is used as the column count of the preview grid.
     */
    private var x = 0
    private var y = 0
    private var isOpenIntentFilter = false
    private var menuAdapter: ColorPickerView? = null
    /**
     * Swatch colors from the source image; cleared at the start of each extraction.
     */
    private var colorArrayList = ArrayList<Int>()
    private var sourceImage: String? = null
    /**
     * ARGB color int, set to white in setupViews and changed by the chips or the dialog; padding
     * falls back to white if it is null.
     */
    private var paddingColor: Int? = null
    private var gridAdapter: GridImageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GridPaddingColorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tempUris = intent.extras?.getStringArrayList("tempUris") as ArrayList<String>
        x = intent.getIntExtra("x", 0)
        y = intent.getIntExtra("y", 0)
        isOpenIntentFilter = intent.getBooleanExtra("isOpenIntentFilter", false)
        sourceImage = intent.getStringExtra("sourceImage")
        // With no slices the screen closes before setupViews, so gridAdapter and the chip row are
        // never created.
        if (tempUris.isEmpty()) {
            Toast.makeText(
                applicationContext,
                "Failed to load your sliced photos, please try again",
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }
        setupViews()
    }

    /**
     * Called by the ColorPickerView chips, which receive this activity as their listener; the
     * value is used directly as the padding color.
     */
    override fun onColorSelected(position: Int) {
        setPaddingColor(position)
    }

    private fun setPaddingColor(position: Int) {
        paddingColor = position
        gridAdapter?.setPaddingColor(position)
    }

    private fun setupViews() {
        val activity = this@GridPaddingColorActivity
        paddingColor = ContextCompat.getColor(this@GridPaddingColorActivity, R.color.white)

        val gridModelList = ArrayList(tempUris.map { ImageItem(Uri.parse(it)) })
        // Example: x = 3 with 9 slices lays the preview out as 3 rows of 3.
        binding.gridRecyclerView.layoutManager = GridLayoutManager(this@GridPaddingColorActivity, x)
        gridAdapter = GridImageAdapter(this@GridPaddingColorActivity, gridModelList)
        binding.gridRecyclerView.adapter = gridAdapter
        binding.gridRecyclerView.scrollToPosition(tempUris.size - 1)

        binding.previewSwitch.setOnCheckedChangeListener { _, isChecked ->
            activity.gridAdapter?.setShowPreview(isChecked)
        }

        // Decoding runs on IO; a null sourceImage gives a null bitmap, so extractPaletteColors
        // only clears the list and no chip row is built.
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = sourceImage?.let { ImageUtils.loadBitmap(activity, Uri.parse(it)) }
            activity.extractPaletteColors(bitmap)
        }
        binding.colorPickerButton.setOnClickListener {
            activity.showColorPicker()
        }

        binding.doneButton.setOnClickListener {
            activity.applyPaddingToImages()
        }
    }

    private fun extractPaletteColors(bitmap: Bitmap?) {
        colorArrayList.clear()
        bitmap ?: return
        // The swatch callback switches to Main through lifecycleScope before creating the chip
        // adapter and touching views.
        Palette.from(bitmap).generate { palette ->
            palette?.swatches?.forEach {
                colorArrayList.add(it.rgb)
                AppLog.log("Color: %s", it.rgb)
            }
            lifecycleScope.launch(Dispatchers.Main) {
                AppLog.log("MENUS MENITEMSSSSS =>>> ${colorArrayList.size}")
                menuAdapter = ColorPickerView(
                    items = ImageUtils.buildColorItems(this@GridPaddingColorActivity, colorArrayList),
                    listener = this@GridPaddingColorActivity
                )
                binding.colorRecyclerView.layoutManager = LinearLayoutManager(this@GridPaddingColorActivity, LinearLayoutManager.HORIZONTAL, false)
                binding.colorRecyclerView.adapter = menuAdapter
                // Preselects the current padding color, white unless a color was already chosen,
                // among the chips.
                paddingColor?.let {
                    menuAdapter?.setSelectedColor(it)
                }
            }
        }
    }

    private fun showColorPicker() {
        val color = paddingColor ?: ContextCompat.getColor(this@GridPaddingColorActivity, R.color.white)
        val dialog = ColorPickerDialog.newBuilder()
            .setColor(color)
            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
            .setAllowPresets(true)
            .setAllowCustom(true)
            .setShowAlphaSlider(false)
            .create()

        dialog.setColorPickerDialogListener(
            object : ColorPickerDialogListener {
                override fun onColorSelected(dialogId: Int, selectedColor: Int) {
                    setPaddingColor(selectedColor)
                }

                override fun onDialogDismissed(dialogId: Int) {
                    // Not used
                }
            }
        )
        // The fragment manager shows the dialog under a string tag.
        dialog.show(supportFragmentManager, "color_picker")
    }


    private fun applyPaddingToImages() {
        // The button is disabled on the first tap and never re-enabled here, so repeated taps
        // cannot start a second padding pass.
        if (!binding.doneButton.isEnabled) return
        binding.doneButton.isEnabled = false
        val activity = this@GridPaddingColorActivity
        lifecycleScope.launch(Dispatchers.IO) {
            // Each slice is loaded, padded, saved with a format derived from its MIME type and its
            // original file name, and stored back at its index so order is kept. A slice whose
            // bitmap fails to load keeps its original URI and is reported to Crashlytics.
            tempUris.indices.forEach { index ->
                val uri = Uri.parse(tempUris[index])
                val bitmap = ImageUtils.loadBitmap(activity, uri)
                val paddedBitmap = bitmap?.let { it1 ->
                    ImageUtils.addPadding(
                        it1,
                        paddingColor ?: Color.WHITE
                    )
                }
                paddedBitmap?.let {
                    val imgPath = ImageUtils.getMimeType(activity, uri)
                    val ext = ImageSaver.getCompressFormat(imgPath)
                    val fileNamePrefix = ImageUtils.getFileName(uri, activity)
                    val paddedUri = ImageSaver.saveBitmap(activity, it, fileNamePrefix, ext)
                    // Replacing in place means the result screen receives padded URIs mixed with
                    // any originals that failed.
                    tempUris[index] = paddedUri.toString()
                } ?: run {
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("Null bitmap while adding padding color ${tempUris[index]}"))
                }
            }
            // After every slice is processed, Main starts the result screen with the updated list.
            // x and y come from GridSession rather than the intent values, and is_vertical is
            // always true.
            lifecycleScope.launch(Dispatchers.Main) {
               val i = Intent(activity, GridResultActivity::class.java)
               i.putStringArrayListExtra("tempUris", tempUris)
               i.putExtra("x", GridSession.x)
               i.putExtra("y", GridSession.y)
               i.putExtra("is_vertical", true)
               i.putExtra("isOpenIntentFilter", isOpenIntentFilter)
               activity.openScreen(activity, i)
               // Finishing removes this screen, so Back from the result screen does not return to
               // it.
               finish()
           }
    }
}
}
