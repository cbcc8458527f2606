/*
 * Checks the template list and the template editor. The list's Pick button starts a GET_CONTENT
 * picker. pick() answers it with an in-memory zip registered under a content URI whose last
 * segment is the wanted file name, and the tests then look for the copied zip and its unzipped
 * entry under ImageSaver's template folder. Editor tests pass the bundled data.json asset as the
 * jsonString extra. They read the editor's binder field by reflection and keep running the main
 * looper until stickers are laid out.
 */
package com.beldetra.ninecut.features.template

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import com.beldetra.ninecut.features.template.activity.TemplateEditActivity
import com.beldetra.ninecut.features.template.activity.TemplateListActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import me.ImageSaver
import ne.TemplateEditBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import x7.BubbleTextView
import x7.StickerView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every copy and unzip is checked against this folder.
     */
    private val templateDir = File(ImageSaver.getTemplateDir(app))
    /**
     * The list is expected to hand the editor this same text, whether it comes from a picked
     * template or the demo.
     */
    private val json = app.assets.open("data.json").bufferedReader().use { it.readText() }

    /**
     * A blank PNG. Only its size matters, since the editor scales the background by its
     * width-to-height ratio.
     */
    private fun png(width: Int, height: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /**
     * A zip holding one entry, demo_template/background.png. use closes the stream, which writes
     * the zip's directory before toByteArray runs.
     */
    private fun templateZip(): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("demo_template/background.png"))
            it.write(png(200, 100))
        }
    }.toByteArray()

    /** Opens the list, clicks Pick and hands [name] back as the picked zip; returns the list. */
    private fun pick(name: String, resultCode: Int = Activity.RESULT_OK): TemplateListActivity {
        val list = Robolectric.buildActivity(TemplateListActivity::class.java).setup().get()
        list.binder.btnPick.performClick()
        // The picker is read from the for-result list. The following nextStartedActivity drops the
        // same intent from the plain list, so a later call sees only what the list starts
        // afterwards, such as the editor.
        val picker = shadowOf(list).nextStartedActivityForResult.intent
        shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // The name is encoded into the last path segment, so "../x.zip" stays one segment of the
        // URI.
        val uri = Uri.parse("content://picker/" + Uri.encode(name))
        // A single registered stream, so the zip can be read once.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(templateZip()))
        shadowOf(list).receiveResult(picker, resultCode, Intent().setData(uri))
        return list
    }

    private fun openEditor(): TemplateEditActivity {
        val intent = Intent(app, TemplateEditActivity::class.java).putExtra("jsonString", json)
        return Robolectric.buildActivity(TemplateEditActivity::class.java, intent).setup().get()
    }

    /**
     * binder is read by reflection because getDeclaredField with isAccessible is needed to reach
     * it.
     */
    private fun binder(editor: TemplateEditActivity) =
        TemplateEditActivity::class.java.getDeclaredField("binder").let { it.isAccessible = true; it.get(editor) } as TemplateEditBinding

    /**
     * Indexes 2 and 5 of a 3x3 matrix's values are its x and y translation.
     */
    private fun translation(matrix: Matrix) = FloatArray(9).also { matrix.getValues(it) }.let { it[2] to it[5] }

    @Test
    fun pickedZipIsCopiedAndUnzippedIntoTheTemplateFolderAndTheEditorOpens() {
        val list = pick("birthday.zip")
        // The zip is kept under its picked name and unzipped beside it.
        assertTrue(File(templateDir, "birthday.zip").isFile)
        assertTrue(File(templateDir, "demo_template/background.png").isFile)
        val editor = shadowOf(list).nextStartedActivity
        assertEquals(TemplateEditActivity::class.java.name, editor.component!!.className)
        assertEquals(json, editor.getStringExtra("jsonString"))
    }

    @Test
    fun demoOpensTheBundledTemplateAndAnEditorWithoutOneStillOpens() {
        val list = Robolectric.buildActivity(TemplateListActivity::class.java).setup().get()
        list.binder.btnDemo.performClick()
        val editor = shadowOf(list).nextStartedActivity
        assertEquals(TemplateEditActivity::class.java.name, editor.component!!.className)
        assertEquals(json, editor.getStringExtra("jsonString"))
        // An editor opened with no jsonString extra must stay open rather than finish.
        val empty = Robolectric.buildActivity(TemplateEditActivity::class.java).setup().get()
        assertFalse(empty.isFinishing)
    }

    @Test
    fun cancelledPickImportsNothing() {
        val list = pick("birthday.zip", Activity.RESULT_CANCELED)
        assertNull(shadowOf(list).nextStartedActivity)
        // A cancelled pick copies nothing.
        assertFalse(File(templateDir, "birthday.zip").exists())
    }

    @Test
    fun pickedNameCannotLeaveTheTemplateFolder() {
        val list = pick("../x.zip")
        // The "../" is stripped: x.zip lands inside the template folder and nothing is written to
        // its parent.
        assertTrue(File(templateDir, "x.zip").isFile)
        assertFalse(File(templateDir.parentFile, "x.zip").exists())
        shadowOf(list).nextStartedActivity
        // ".." leaves no usable file name, so nothing is imported and no editor opens.
        val refused = pick("..")
        assertNull(shadowOf(refused).nextStartedActivity)
    }

    @Test
    fun editorLaysOutTheTemplateBackgroundAndItsStickers() {
        // The background is written ahead of time, so the editor finds it without a pick.
        File(templateDir, "demo_template").mkdirs()
        File(templateDir, "demo_template/background.png").writeBytes(png(200, 100))
        val views = binder(openEditor())
        // Waits up to 10 s of real time for both stickers from data.json to be added.
        val deadline = System.currentTimeMillis() + 10_000
        while (views.templateContainer.childCount < 2 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        val width = app.resources.displayMetrics.widthPixels
        val background = (views.backgroundImage.drawable as BitmapDrawable).bitmap
        // The 200x100 background is scaled to the screen width and keeps its 2:1 shape, so its
        // height is width / 2.
        assertEquals(width to width / 2, background.width to background.height)
        assertEquals(width to width / 2, views.mainRel.layoutParams.width to views.mainRel.layoutParams.height)
        val stickers = (0 until views.templateContainer.childCount).map { views.templateContainer.getChildAt(it) as StickerView }
        assertEquals(2, stickers.size)
        // data.json: the first sticker is 0.4 x 0.2 of the background, its corner at (0.1, 0.1)
        assertEquals((width * 0.4f).toInt() to (width / 2 * 0.2f).toInt(), stickers[0].mainBitmap.width to stickers[0].mainBitmap.height)
        // The sticker's corner is placed at 0.1 of the background's width and 0.1 of its height.
        assertEquals(width * 0.1f to width / 2 * 0.1f, translation(stickers[0].matrix))
        // Stickers loaded from the template start out of edit mode.
        assertFalse(stickers[0].inEdit)
    }

    @Test
    fun textStickerIsAddedMovedAndLeftByTappingTheBackground() {
        val editor = openEditor()
        val views = binder(editor)
        views.btnAddTextSticker.performClick()
        // The new text sticker is the container's only child, at index 0, and starts in edit mode.
        val text = views.templateContainer.getChildAt(0) as BubbleTextView
        assertEquals("Computer", text.getmStr())
        assertTrue(text.isEdit)
        text.draw(android.graphics.Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
        // The touches start at the centre of the sticker's bitmap, which lies inside the sticker.
        val (x, y) = text.bitmapWidth / 2f to text.bitmapHeight / 2f
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 30f)) {
            // Down, then move and up offset by dx = 30 and dx * 2 / 3 = 20, a drag of (30, 20).
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y + dx * 2 / 3, 0))
        }
        // The sticker's matrix moves by exactly the drag.
        assertEquals(30f to 20f, translation(text.matrix))
        // Tapping the layout behind the sticker takes it out of edit mode.
        views.conTemplateLayout.performClick()
        assertFalse(text.isEdit)
    }
}
