package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar

/** The collage editor's small helpers: bitmaps, assets, fragments and the image picker. */
object IntentUtils {
    /** Adds the editors' colour palette to [list] and returns it. */
    fun buildColorList(context: Context, list: ArrayList<Int>): ArrayList<Int> {
        // Appended, so entries already in [list] stay first. The ARGB literals need toInt()
        // because their top bit is set.
        list.addAll(
            listOf(
                Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800.toInt(), Color.YELLOW,
                Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0.toInt(), Color.MAGENTA, 0xFF795548.toInt()
            )
        )
        return list
    }

    /** What [view] shows, drawn into a bitmap of its size. */
    fun captureView(view: View): Bitmap {
        // The view must be laid out: a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The drawable as a bitmap of its own size; null for none. */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        // The drawable's own bitmap comes back, so a change to it also shows in the drawable.
        if (drawable is BitmapDrawable) return drawable.bitmap
        // Colours and shapes report an intrinsic size of -1. Raising it to at least 1 px keeps
        // createBitmap from throwing.
        val bitmap = Bitmap.createBitmap(maxOf(1, drawable.intrinsicWidth), maxOf(1, drawable.intrinsicHeight), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** The picture at [path] in the app's assets, or null when there is none. */
    fun getBitmapFromAssets(context: Context, path: String): Bitmap? = try {
        // use closes the stream. A missing file gives null through the catch, and undecodable data
        // gives null from decodeStream.
        context.assets.open(path).use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** True when a fragment is shown under one of [tags]. */
    fun hasFragment(fragmentManager: FragmentManager, tags: ArrayList<String>): Boolean =
        tags.any { fragmentManager.findFragmentByTag(it) != null }

    fun launchForResult(activity: Activity, launcher: ActivityResultLauncher<Intent>, intent: Intent) {
        launcher.launch(intent)
    }

    /**
     * Shows the image picker in [containerId] under the tag "image_picker_fragment"; it hands the
     * picked images' uris to [onResult], or calls [onBack] when nothing was picked, then goes.
     */
    fun launchImagePicker(
        fragmentManager: FragmentManager,
        maxSelections: Int,
        currentSelections: Int,
        containerId: Int,
        onBack: () -> Unit,
        onResult: (ArrayList<String>) -> Unit
    ) {
        val picker = ImagePickerFragment()
        picker.maxSelections = maxSelections
        picker.onBack = onBack
        picker.onResult = onResult
        // commitNow, so the picker is in place when this returns. It must not be called while the
        // manager is running another transaction.
        fragmentManager.beginTransaction().add(containerId, picker, "image_picker_fragment").commitNow()
    }

    /** [value] moved from the range [fromStart]..[fromEnd] to the range [toStart]..[toEnd]. */
    fun mapRange(value: Float, fromStart: Float, fromEnd: Float, toStart: Float, toEnd: Float): Float =
        toStart + (value - fromStart) * (toEnd - toStart) / (fromEnd - fromStart)

    /** Shows [snackbar] [bottom] pixels above the bottom, [left] from the left. */
    fun positionSnackbar(snackbar: Snackbar, left: Int, bottom: Int) {
        // Only margin-based params can take offsets. Otherwise the snackbar shows at its usual
        // place.
        val params = snackbar.view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMargins(left, params.topMargin, params.rightMargin, bottom)
            snackbar.view.layoutParams = params
        }
        snackbar.show()
    }

    /** The names of the files in the assets folder [folder]. */
    fun readStringList(context: Context, folder: String): ArrayList<String> =
        ArrayList(context.assets.list(folder)?.toList() ?: emptyList())

    /**
     * Height comes before width here. Sizes below 1 become 1, since createScaledBitmap needs
     * positive sizes.
     */
    fun resizeBitmap(bitmap: Bitmap, height: Int, width: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, maxOf(1, width), maxOf(1, height), true)

    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // commit runs later, not at once. show only unhides a fragment that is already added.
        fragmentManager.beginTransaction().show(fragment).commit()
    }
}
