/*
 * Runs a template editor where image stickers and text bubbles are stacked in one container, with
 * at most one of each marked for editing. Two sliders scale and rotate the selected image sticker.
 * onCreate inflates the layout, parses an optional JSON template from the intent, wires the click
 * and slider listeners, and then calls loadTemplate. Each added view gets a listener that keeps
 * the stickers list, the container and the current selection in step. selectView is the shared
 * path that clears the old edit flags before marking a new view.
 */
package com.beldetra.template.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.slider.Slider
import com.google.gson.Gson
import com.beldetra.ninecutforinstagram.R
import d7.StickerListener
import d9.Logger
import e7.ActivityTemplateEditBinding
import a8.MineUserEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import x7.BubbleTextView
import x7.StickerView

class TemplateEditActivity : AppCompatActivity(), View.OnClickListener, Slider.OnChangeListener {
    private lateinit var binder: ActivityTemplateEditBinding
    private lateinit var template: MineUserEntity
    private var currentSticker: StickerView? = null
    private var currentBubble: BubbleTextView? = null
    /**
     * Holds the views added to stickerContainer in insertion order. Layer-change callbacks reorder
     * only this list, not the container's children.
     */
    private val stickers = ArrayList<View>()
    /**
     * Cleared while onRotateClick writes the sliders from code, so the change callbacks those
     * writes fire do not push the same values back into the sticker.
     */
    private var sliderEnabled = true

    /**
     * Cancelling this one job in onDestroy cancels work in all three scopes. Because it is a
     * SupervisorJob, one failing child does not cancel its siblings.
     */
    private val job = SupervisorJob()
    private val mainScope = CoroutineScope(job + Dispatchers.Main)
    private val ioScope   = CoroutineScope(job + Dispatchers.IO)
    private val defaultScope = CoroutineScope(job + Dispatchers.Default)

    /**
     * Results from this picker are routed to handlePickResult.
     */
    private var launcher = registerForActivityResult(c.d_2()) { result ->
        handlePickResult(this@TemplateEditActivity, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = ActivityTemplateEditBinding.inflate(layoutInflater)
        setContentView(binder.root)

        // A missing or empty extra leaves template uninitialized, and loadTemplate checks for that
        // before reading it.
        val jsonString = intent.getStringExtra("jsonString")

        Logger.log("DEMO json string : " + jsonString)

        jsonString?.let {
            if (jsonString.isNotEmpty()) {

                // Malformed JSON makes Gson throw here, so onCreate stops before any listener is
                // set.
                val data = Gson().fromJson(jsonString, MineUserEntity::class.java)

                Logger.log("DEMO json data : " + data)

                // A non-empty jsonString that parses to null throws here; otherwise the parsed
                // data becomes the template.
                template = data ?: throw RuntimeException("mMineUserEntity is null")
            }
        }

        setClickListeners()
        loadTemplate()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * Builds an image sticker using the container's current width and height, which are both 0 if
     * the container has not been laid out yet. Null scale, rotation or position values go to setup
     * unchanged. The sticker is appended to the list and container, then selected only when
     * isSelected is true.
     */
    private fun addSticker(
        bitmap: Bitmap, scale: Float? = null,
        rotation: Float? = null, x: Float? = null, y: Float? = null, isSelected: Boolean = false,
    ) {
        val stickerView = StickerView(
            this@TemplateEditActivity,
            binder.stickerContainer.width,
            binder.stickerContainer.height
        )
        stickerView.setup(bitmap, scale, rotation, x, y)
        stickerView.setStickerListener(object : StickerListener {
            override fun onStickerClick(view: ImageView) {

            }

            override fun onStickerDelete() {
                stickers.remove(stickerView)
                binder.stickerContainer.removeView(stickerView)
            }

            override fun onStickerLayerChange(view: ImageView) {
                // Moves this sticker to the end of the list. For example, with three entries and
                // this one at index 0, it is removed and re-added at index 2, while an entry
                // already last returns early.
                val index = stickers.indexOf(stickerView)
                if (index == stickers.size - 1) {
                    return // 이미 최상단이면 종료
                }
                val sticker = stickers.removeAt(index) // 컬렉션에서 제거
                stickers.add(stickers.size, sticker as StickerView) // 리스트의 맨 뒤로 이동
            }

            // The sliders are written before inEdit is set to true. handleSliderChange's inEdit
            // check therefore lets these writes reach the sticker only if it was already in edit
            // mode, and reselecting the current sticker clears that flag first at the line above.
            override fun onStickerSelected(view: ImageView) {
                currentBubble?.isEdit = false
                currentSticker?.inEdit = false
                currentSticker = stickerView
                binder.sliderScale.value = stickerView.currentScaleFromMatrix
                binder.sliderRotate.value = stickerView.currentDegreeFromMatrix
                currentSticker?.inEdit = true
            }

            override fun onRotateClick(rotation: Float, scale: Float) {
                Logger.log("onRotateClick rotation : $rotation scale : $scale")
                sliderEnabled = false
                binder.sliderRotate.value = rotation
                binder.sliderScale.value = scale
                sliderEnabled = true
            }
        })
        // Every sticker fills the whole container, so the views overlap, and a later child draws
        // over earlier ones.
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        stickerView.invalidate()

        binder.stickerContainer.addView(
            stickerView,
            params
        )

        stickers.add(stickerView)

        selectView(stickerView, isSelected)
    }

    /**
     * Creates a text bubble with the img_1 drawable as its background, places it at (x, y), and
     * always selects it. Its rotate callback is empty, and the sliders only drive currentSticker,
     * so slider changes never reach a bubble.
     */
    private fun addTextSticker(text: String, x: Float, y: Float) {
        val bgDrawable = ContextCompat.getDrawable(this, R.drawable.img_1)

        val bubbleTextView = BubbleTextView(this, 0, bgDrawable)
        bubbleTextView.text = text
        bubbleTextView.initialize()
        bubbleTextView.setPosition(x, y)
        bubbleTextView.setStickerListener(object : StickerListener {
            override fun onStickerClick(view: ImageView) {

            }

            override fun onStickerDelete() {
                stickers.remove(bubbleTextView)
                binder.stickerContainer.removeView(bubbleTextView)
            }

            override fun onStickerLayerChange(view: ImageView) {
                val index = stickers.indexOf(bubbleTextView)
                if (index == stickers.size - 1) {
                    return // 이미 최상단이면 종료
                }
                val sticker = stickers.removeAt(index) // 컬렉션에서 제거
                stickers.add(stickers.size, sticker as BubbleTextView) // 리스트의 맨 뒤로 이동
            }

            // Unlike image stickers, selecting a bubble leaves the slider values unchanged.
            override fun onStickerSelected(view: ImageView) {
                currentSticker?.inEdit = false
                currentBubble?.isEdit = false
                currentBubble = bubbleTextView
                currentBubble?.isEdit = true
            }

            override fun onRotateClick(rotation: Float, scale: Float) {
            }
        })

        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        binder.stickerContainer.addView(
            bubbleTextView, params
        )

        stickers.add(bubbleTextView)

        selectView(bubbleTextView, true)
    }

    /** 선택한 이미지 처리 */
    private fun handlePickResult(
        activity: TemplateEditActivity,
        result: ActivityResult,
    ) {
        // On a successful pick, takes persistable read and write permission for the returned URI
        // and logs it. Any other result code, or a result without a URI, does nothing.
        if (result.resultCode == RESULT_OK) {

            val intent = result.data
            val imageUri = intent?.data

            val resolver = activity.applicationContext.contentResolver
            imageUri?.let {
                val flag = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                resolver.takePersistableUriPermission(it, flag)
            }

            imageUri?.let {
                Logger.log("Image uri : %s", it)
            }
        }
    }

    private fun setClickListeners() {
        binder.btnAddSticker.setOnClickListener(this)
        binder.btnAddTextSticker.setOnClickListener(this)
        binder.conTemplateLayout.setOnClickListener(this)
        binder.sliderScale.addOnChangeListener(this)
        binder.sliderRotate.addOnChangeListener(this)
    }

    /**
     * Adds a selected img_1 image sticker, adds a fixed text bubble at the origin, or clears the
     * selection when the template layout is tapped. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAddSticker -> {
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_1)
                addSticker(bitmap, isSelected = true)
            }

            R.id.btnAddTextSticker -> {
                addTextSticker("Computer", 0f, 0f)
            }

            R.id.conTemplateLayout -> {
                clearSelection()
            }
        }
    }

    private fun loadTemplate() {
        // template is lateinit and is assigned in onCreate only when a non-empty extra is given,
        // so it is read only once it has been initialized.
        if (!::template.isInitialized) return
        val data = template
    }

    override fun onValueChange(
        slider: Slider, value: Float, fromUser: Boolean,
    ) {
        handleSliderChange(slider, value, fromUser)
    }

    /**
     * A slider acts only when an image sticker is current, in edit mode, and sliderEnabled is
     * true. fromUser is not consulted, so programmatic value changes also apply when those
     * conditions hold.
     */
    fun handleSliderChange(
        slider: Slider,
        value: Float,
        fromUser: Boolean,
    ) {
        when (slider.id) {
            R.id.sliderScale -> {
                if (currentSticker != null && currentSticker!!.inEdit && sliderEnabled) {
                    Logger.log("is slider sliderScale")
                    currentSticker?.setScaleFromSlider(value)
                }
            }

            R.id.sliderRotate -> {
                if (currentSticker != null && currentSticker!!.inEdit && sliderEnabled) {
                    Logger.log("is slider sliderRotate")
                    currentSticker?.setRotationFromSlider(value)
                }
            }

            else -> {
                // 다른 슬라이더
            }
        }
    }

    /**
     * Turns off edit mode on both current views but keeps them as current. Slider moves are then
     * ignored until a sticker is selected again.
     */
    private fun clearSelection() {
        if (currentSticker != null && currentSticker != null) {
            currentSticker!!.inEdit = false
        }

        if (currentBubble != null && currentBubble != null) {
            currentBubble!!.isEdit = false
        }
    }

    /**
     * Clears edit on the previous sticker and bubble, then makes view current under its own type
     * with its edit flag set to isSelected. The other type's current reference stays as it was,
     * and a view of neither type only has the flags cleared.
     */
    private fun selectView(view: View, isSelected: Boolean) {
        if (currentSticker != null && currentSticker != null) {
            currentSticker!!.inEdit = false
        }

        if (currentBubble != null && currentBubble != null) {
            currentBubble!!.isEdit = false
        }

        view.let {
            if (it is BubbleTextView) {
                currentBubble = it
                currentBubble!!.isEdit = isSelected
            }

            if (it is StickerView) {
                currentSticker = it
                currentSticker!!.inEdit = isSelected
            }
        }
    }
}
