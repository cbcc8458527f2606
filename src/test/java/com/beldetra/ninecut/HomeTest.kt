/*
 * Drives the home screen under Robolectric. Each button is clicked, the picker it starts is
 * answered with a canned result, and the next started intent shows which editor opened and what it
 * carried. The helpers idle the main looper after each step, so posted work has run before
 * anything is checked. Other tests cover the manifest's share targets, the splash screen acting on
 * a push payload, and the messaging service turning a message into a notification.
 */
package com.beldetra.ninecut

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.beldetra.collage.ui.activity.CollageActivity
import com.beldetra.ninecut.core.ui.common.activity.CropActivity
import com.beldetra.ninecut.core.ui.common.activity.MainActivity
import com.beldetra.ninecut.core.ui.common.activity.PremiumActivity
import com.beldetra.ninecut.core.ui.common.activity.SettingsActivity
import com.beldetra.ninecut.core.ui.common.activity.SplashActivity
import com.beldetra.ninecut.features.filter.activity.FilterActivity
import com.beldetra.ninecut.features.grid.activity.GridActivity
import com.beldetra.ninecut.features.panorama.activity.PanoramaActivity
import com.beldetra.ninecut.features.squarepic.activity.SquareActivity
import com.beldetra.ninecut.features.template.activity.TemplateListActivity
import com.beldetra.ninecut.services.firebase.MyFirebaseMessagingService
import com.beldetra.ninecutforinstagram.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() runs the activity through create, start and resume. The idle then lets work it
     * posted run before the test looks at it.
     */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /** Answers the picker that [activity] opened with [result]; returns the screen opened then. */
    private fun answerPicker(activity: MainActivity, result: Intent): Intent? {
        // The picker is the activity started for a result. Sending the result back with that same
        // intent lets the shadow match it to its request.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
        ShadowLooper.idleMainLooper()
        // This is null when the result opened no screen, as with a single image for the collage.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Clicks, idles and returns the intent the click started, or null if it started none.
     */
    private fun tap(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachModeOpensItsEditorWithThePickedImage() {
        val uri = Uri.parse("content://media/external/images/media/7")
        // The filter button leads to CropActivity, which carries a type extra, rather than
        // straight to FilterActivity.
        val editors = mapOf(R.id.squareButton to SquareActivity::class.java, R.id.gridButton to GridActivity::class.java,
            R.id.panoramaButton to PanoramaActivity::class.java, R.id.filterButton to CropActivity::class.java)
        for ((button, editor) in editors) {
            // A fresh home screen per button, because each successful pick finishes it (checked
            // below).
            val home = home()
            tap(home, button)
            // The first Grid tap offers the help video; Skip goes on to the picker.
            if (button == R.id.gridButton) ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_secondary_button)!!.performClick()
            val opened = answerPicker(home, Intent().setData(uri))!!
            assertEquals(editor.name, opened.component!!.className)
            // The editor gets the picked URI as a string under "path".
            assertEquals(uri.toString(), opened.getStringExtra("path"))
            if (editor == CropActivity::class.java) assertEquals("request_image_type_crop_from_filter", opened.getStringExtra("type"))
            assertTrue(home.isFinishing)
        }
    }

    @Test
    fun collageTakesTwoOrMoreImagesAndAsksAgainForOne() {
        val uris = (1..3).map { Uri.parse("content://media/external/images/media/$it") }
        // A multi-image pick comes back as clip data rather than as the intent's data.
        val clip = ClipData.newRawUri(null, uris[0]).apply { addItem(ClipData.Item(uris[1])); addItem(ClipData.Item(uris[2])) }
        val home = home()
        tap(home, R.id.collageButton)
        val opened = answerPicker(home, Intent().apply { clipData = clip })!!
        assertEquals(CollageActivity::class.java.name, opened.component!!.className)
        // The URIs reach the collage screen in the order they were picked.
        assertEquals(uris.map { it.toString() }, opened.getStringArrayListExtra("KEY_DATA_RESULT"))

        tap(home, R.id.collageButton)
        // A single image opens nothing and shows a dialog instead. Its primary button dismisses
        // it.
        assertNull(answerPicker(home, Intent().setData(uris[0])))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.dialog_primary_button)!!.performClick()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun templatesPremiumAndSettingsOpenAndBackAsksBeforeLeaving() {
        val home = home()
        assertEquals(TemplateListActivity::class.java.name, tap(home, R.id.templateButton)!!.component!!.className)
        assertEquals(PremiumActivity::class.java.name, tap(home, R.id.paywallButton)!!.component!!.className)
        assertEquals(SettingsActivity::class.java.name, tap(home, R.id.settingsButton)!!.component!!.className)
        // Back does not finish at once. It shows an exit dialog, and only its positive button
        // finishes the screen.
        home.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(exit.isShowing && !home.isFinishing)
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(home.isFinishing)
    }

    @Test
    fun anImageSharedIntoTheAppReachesTheEditors() {
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").setPackage(app.packageName)
        // The package manager resolves this from the manifest's intent filters. The query is
        // limited to this app's package, so exactly these three activities must accept a shared
        // JPEG.
        val targets = app.packageManager.queryIntentActivities(share, 0).map { it.activityInfo.name }.toSet()
        assertEquals(setOf(GridActivity::class.java.name, PanoramaActivity::class.java.name, FilterActivity::class.java.name), targets)
    }

    @Test
    fun splashActsOnAPushPayload() {
        val link = "{\"actionId\":\"goToLink\",\"link\":\"https://apps.example/news/\"}"
        val market = "{\"actionId\":\"goToMarket\",\"package\":\"com.example.other\"}"
        // goToLink opens its link as given. goToMarket builds a store details URL from the package
        // name.
        for ((payload, expected) in listOf(link to "https://apps.example/news/", market to "https://play.google.com/store/apps/details?id=com.example.other")) {
            // The payload arrives under the "data" extra, as it would when a notification is
            // tapped.
            val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("data", payload)).setup().get()
            ShadowLooper.idleMainLooper()
            val opened = shadowOf(splash).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(expected, opened.dataString)
            assertTrue(splash.isFinishing)
        }
    }

    @Test
    fun aPushMessageBecomesANotificationThatOpensSplashWithItsPayload() {
        val payload = "{\"actionId\":\"goToLink\",\"link\":\"https://apps.example/news/\"}"
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The gcm.notification.* keys give the message a title and body. "data" holds the payload
        // the notification must pass on.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "sender"); putString("data", payload)
            putString("gcm.notification.title", "News"); putString("gcm.notification.body", "Read it")
        }))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also fails the test unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        // savedIntent is the intent inside the notification's PendingIntent. It must reach
        // SplashActivity with the payload unchanged.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals(payload, tap.getStringExtra("data"))
    }
}
