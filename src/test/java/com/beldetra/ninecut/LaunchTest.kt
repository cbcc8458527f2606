/*
 * Finds the launcher activity through the package manager rather than by class and lets it run
 * until it starts the next screen. It then builds that screen from the same intent and walks the
 * view tree for texts before rendering.
 */
package com.beldetra.ninecut

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldetra.ninecut.core.ui.common.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app as a phone would: the launcher activity that the manifest names, then the screen
 * it goes on to. It prints that screen's visible texts and draws it to target/launch.png.
 * Run alone: mvn -B -q test -Dtest=LaunchTest
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {
    @Test
    fun launcherGoesOnToTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest's launcher filter. The !! fails the test if
        // none is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        // Advancing the looper clock by 2 seconds runs any delayed hand-off the launcher posts.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)

        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // The home screen is built from the very intent the launcher started, so it sees the same
        // extras.
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val root = home.window.decorView
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        println("Screen reached: ${home.javaClass.simpleName}")
        texts.forEach { println("  $it") }
        assertTrue(texts.contains(home.getString(com.beldetra.ninecutforinstagram.R.string.home_grid)))

        // The exact 1080 x 1920 measure and layout set the rendered size of the PNG.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The folder is relative to the test's working directory.
        File("target").mkdirs()
        File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        // Invisible and gone views are skipped with their whole subtree, so hidden texts are never
        // listed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
