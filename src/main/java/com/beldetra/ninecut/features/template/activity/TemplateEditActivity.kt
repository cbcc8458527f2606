/*
 * Hosts the template editor. It reads a template from a JSON intent extra and loads the template's
 * background through Glide. On top of that background the user can add bitmap and text stickers,
 * and can scale or rotate the selected bitmap sticker with two sliders. Startup runs onCreate,
 * then updateBackground, then loadBackground; once the background is sized, its BackgroundTarget
 * calls back into applyTemplateStickers. Each sticker gets its own listener, which keeps the
 * shared selection fields and the stickers list in step with the views in templateContainer.
 */
package com.beldetra.ninecut.features.template.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.slider.Slider
import com.google.gson.Gson

import com.beldetra.ninecutforinstagram.R

import androidx.activity.result.ActivityResult

import com.bumptech.glide.request.RequestOptions

import androidx.activity.result.contract.ActivityResultContracts

import androidx.core.content.ContextCompat

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import x7.BubbleTextView
import x7.StickerView

import me.AppConstants
import me.ImageSaver

import ne.TemplateEditBinding

import listeners.StickerListener

import timber.log.Timber

import ye.Sticker
import ye.Template
import ye.TemplateData

import ze.StickerBitmapHelper

class TemplateEditActivity : AppCompatActivity(), View.OnClickListener,
    Slider.OnChangeListener {

    /**
     * Internal so that BackgroundTarget can resize mainRel and set the background image.
     */
    internal lateinit var binder: TemplateEditBinding
    /**
     * Assigned only in onCreate, and only when the extra holds JSON; everything that reads it is
     * reached only after that assignment.
     */
    internal lateinit var template: Template
    /**
     * The bitmap sticker the sliders act on; it changes whenever a bitmap sticker is selected or
     * added.
     */
    private var stickerView: StickerView? = null
    private var bubbleTextView: BubbleTextView? = null
    /**
     * Holds the stickers in stacking order with the front one last: moving a sticker to the front
     * removes it and appends it to the end.
     */
    internal val stickers = ArrayList<View>()
    /**
     * Cleared while a rotate gesture pushes its values into the sliders, so that onValueChange
     * does not apply those values back to the sticker.
     */
    private var sliderEnabled = true

    /**
     * All three scopes share this parent, so the single cancel in onDestroy stops every coroutine
     * started from any of them; being a SupervisorJob, one failing child does not cancel the
     * others.
     */
    private val job = SupervisorJob()
    private val mainScope = CoroutineScope(job + Dispatchers.Main)
    private val ioScope = CoroutineScope(job + Dispatchers.IO)
    private val defaultScope = CoroutineScope(job + Dispatchers.Default)

    private fun addBitmapSticker(
        bitmap: Bitmap,
        angle: Float? = null,
        scaleFromMatrix: Float? = null,
        tx: Float? = null,
        ty: Float? = null,
        select: Boolean = false,
    ) {
        // These are measured sizes, which are 0 until templateContainer has been laid out.
        val containerWidth = binder.templateContainer.width
        val containerHeight = binder.templateContainer.height

        val sticker = StickerView(this, containerWidth, containerHeight)
        sticker.setupBitmap(bitmap, angle, scaleFromMatrix, tx, ty)

        sticker.stickerListener = object : StickerListener {
            override fun onStickerMoveToFront(image: ImageView) {
                val position = stickers.indexOf(sticker)
                // Example: for the list [a, b, c], moving b gives index 1, and b is removed and
                // appended, giving [a, c, b]; moving c (already last) changes nothing.
                if (position == stickers.size - 1) {
                    return
                }
                val removedView = stickers.removeAt(position) as StickerView
                stickers.add(stickers.size, removedView)
            }

            override fun onStickerTap(image: ImageView) {}

            override fun onStickerSelect(selectedView: ImageView) {
                if (bubbleTextView != null) {
                    bubbleTextView?.setIsEdit(false)
                }
                // Turns off edit mode on the text sticker and the previous bitmap sticker, then
                // loads the sliders with the new sticker's current scale and rotation before it
                // enters edit mode.
                stickerView?.setInEdit(false)
                stickerView = sticker
                binder.sliderScale.value = sticker.getCurrentScaleFromMatrix()
                binder.sliderRotate.value = sticker.getCurrentDegreeFromMatrix()
                stickerView?.setInEdit(true)
            }

            override fun onStickerRotate(rotation: Float, scale: Float) {
                Timber.d("onRotateClick rotation : $rotation scale : $scale")
                sliderEnabled = false
// Update your UI sliders here
                binder.sliderRotate.value = rotation
                binder.sliderScale.value = scale
                sliderEnabled = true
            }

            override fun onStickerRemove() {
                // Takes the sticker out of both the list and the container so the two stay in
                // step.
                stickers.remove(sticker)
                binder.templateContainer.removeView(sticker)
            }
        }

        // MATCH_PARENT makes each sticker view cover the whole container; its position comes from
        // its own transform.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        sticker.invalidate()
        binder.templateContainer.addView(sticker, params)
        stickers.add(sticker)
        applySelection(sticker, select)
    }


    /**
     * Builds a text sticker on the img_1 drawable and always selects it after adding it.
     */
    private fun addTextSticker(title: String, angle: Float, scaleFromMatrix: Float) {
        val drawable = ContextCompat.getDrawable(this, R.drawable.img_1)
        val bubble = BubbleTextView(this, 0, drawable)

        bubble.setText(title)
        bubble.refreshLayout()
        bubble.setup(angle, scaleFromMatrix)

        bubble.stickerListener = object : StickerListener {
            override fun onStickerMoveToFront(image: ImageView) {
                val position = stickers.indexOf(bubble)
                if (position == stickers.size - 1) {
                    return
                }
                val removedView = stickers.removeAt(position) as BubbleTextView
                stickers.add(stickers.size, removedView)
            }

            override fun onStickerTap(image: ImageView) {}

            override fun onStickerSelect(selectedView: ImageView) {
                if (stickerView != null) {
                    // Selecting a text sticker ends edit mode on the bitmap sticker and on the
                    // previous text sticker.
                    stickerView?.setInEdit(false)
                }
                bubbleTextView?.setIsEdit(false)
                bubbleTextView = bubble
                bubbleTextView?.setIsEdit(true)
            }
            override fun onStickerRotate(rotation: Float, scale: Float) {}
            override fun onStickerRemove() {
                stickers.remove(bubble)
                binder.templateContainer.removeView(bubble)
            }
        }
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        binder.templateContainer.addView(bubble, params)
        stickers.add(bubble)
        applySelection(bubble, true)
    }

    private var imagePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            this.onImageResult(result)
        }

    /**
     * On success, takes persistable read and write permission on the returned uri so that access
     * outlasts this activity, then logs it.
     */
    private fun onImageResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val tempUri = result.data?.data
            val contentResolver = applicationContext.contentResolver
            tempUri?.let {
                contentResolver.takePersistableUriPermission(
                    it,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
            tempUri?.let { uri ->
                Timber.d("Image uri : %s", uri)
            }
        }
    }

    private fun setupListeners() {
        binder.btnAddSticker.setOnClickListener(this)
        binder.btnAddTextSticker.setOnClickListener(this)
        binder.conTemplateLayout.setOnClickListener(this)
        binder.sliderScale.addOnChangeListener(this)
        binder.sliderRotate.addOnChangeListener(this)
    }

    /**
     * Sizes the sticker bitmaps against mainRel's layoutParams, which BackgroundTarget has just
     * set to the resized background. Each entry in stickers is added as an unselected bitmap
     * sticker.
     */
    internal fun applyTemplateStickers(
        stickers: List<Sticker>?,
        extraStickers: List<Sticker>?,
    ) {
        val containerWidth = binder.mainRel.layoutParams.width.toFloat()
        val containerHeight = binder.mainRel.layoutParams.height.toFloat()
        stickers?.forEach { sticker ->
            val bmp = StickerBitmapHelper.createStickerBitmap(sticker, containerWidth, containerHeight)
            addBitmapSticker(
                bmp,
                sticker.x.toFloat(),
                sticker.y.toFloat(),
                sticker.w.toFloat(),
                sticker.h.toFloat(),
                false
            )
        }

        extraStickers?.forEach { sticker ->
            StickerBitmapHelper.createStickerBitmap(sticker, containerWidth, containerHeight)
        }
    }

    private fun updateBackground() {
        val path = template.imagePath
        loadBackground(path, template.name)
    }

    /**
     * Reached by tapping the template layout: edit mode ends on both stickers, but the selection
     * fields keep their references.
     */
    private fun clearSelection() {
        stickerView?.setInEdit(false)
        bubbleTextView?.setIsEdit(false)
    }

    /**
     * If the file is not in the template directory, nothing is loaded, and since stickers are
     * applied only from BackgroundTarget, no template stickers appear either.
     */
    private fun loadBackground(templateImagePath: String?, name: String) {
        val imageFile = File(ImageSaver.getTemplateDir(this), templateImagePath)
        Timber.d("DEMO image path : ${imageFile.absolutePath} is exists ${imageFile.exists()}")
        if (imageFile.exists()) {
            val builder =
                com.bumptech.glide.Glide.with(applicationContext)
                    .asBitmap()
            var sWidth: Int = AppConstants.screenWidth
            val sHeight = AppConstants.screenHeight
            // Takes the larger screen dimension. Example: 1080 by 2340 gives sWidth 2340, and 2340
            // by 1080 leaves sWidth at 2340.
            if (sWidth <= sHeight) {
                sWidth = sHeight
            }
            Timber.tag("Background")
                .d("Screen  width : ${AppConstants.screenWidth} height: ${AppConstants.screenHeight}")
            Timber.tag("Background").d("sWidth : $sWidth sHeight: $sHeight")
            // With a single size, override bounds both width and height to sWidth; skipMemoryCache
            // keeps this bitmap out of Glide's memory cache.
            val options = RequestOptions().skipMemoryCache(true).override(sWidth)

            val target = BackgroundTarget(name, this)
            builder.apply(options).load(imageFile).into(target)
        }
    }

    /**
     * Ends edit mode on both current stickers, then stores the view in the field for its type;
     * sliderEntry sets whether it starts in edit mode (bitmap stickers from the template pass
     * false).
     */
    private fun applySelection(selectedView: View, sliderEntry: Boolean) {
        stickerView?.setInEdit(false)
        bubbleTextView?.setIsEdit(false)

        when (selectedView) {
            is BubbleTextView -> {
                bubbleTextView = selectedView
                bubbleTextView?.setIsEdit(sliderEntry)
            }
            is StickerView -> {
                stickerView = selectedView
                stickerView?.setInEdit(sliderEntry)
            }
        }
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // The sliders change only a bitmap sticker that is in edit mode, and do nothing while
        // sliderEnabled is off; text stickers are never driven by them.
        when (slider.id) {
            R.id.sliderRotate -> {
                if (stickerView == null || !stickerView!!.inEdit || !sliderEnabled) {
                    return
                }
                Timber.d("is slider sliderRotate")

                stickerView?.setRotationFromSlider(value)
            }

            R.id.sliderScale -> {
                if (stickerView == null || !stickerView!!.inEdit) {
                    return
                }
                if (!sliderEnabled)
                    return
                Timber.d("is slider sliderScale")

                stickerView?.setScaleFromSlider(value)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAddSticker -> {
                // Decodes img_1 on each tap and adds it with the default transform, already
                // selected.
                val bm: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_1)
                addBitmapSticker(
                    bitmap = bm,
                    select = true
                )
            }
            R.id.btnAddTextSticker -> {
                // Adds fixed text with angle 0 and scale 0 passed to the bubble's setup.
                addTextSticker("Computer", 0f, 0f)
            }
            R.id.conTemplateLayout -> {
                clearSelection()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = TemplateEditBinding.inflate(layoutInflater)
        setContentView(binder.root)

        // With no extra or an empty one, the screen goes straight on to setting up listeners, and
        // no background is loaded.
        val json = intent.getStringExtra("jsonString")
        Timber.d("DEMO json string : $json")
        if (json != null && json.isNotEmpty()) {
            // Gson throws on malformed JSON, and a parsed object without a template throws here,
            // ending onCreate.
            val data = Gson().fromJson(json, TemplateData::class.java)
            Timber.d("DEMO json data : $data")
            template = data.template ?: throw RuntimeException("mMineUserEntity is null")
        }

        setupListeners()
        // The check skips the background and template stickers when no template was read, so that
        // an uninitialized lateinit is never read.
        if (::template.isInitialized) updateBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the shared parent job when the activity is destroyed.
        job.cancel()
    }
}
