/*
 * Serves as the home screen that sends the user into an editing feature. Each feature button
 * stores a mode string in selectedMode and runs the storage permission check. Once that check
 * passes, launchPickerForSelectedMode opens a multi-image picker for Collage or a single-image
 * document picker for the other modes. The result handlers then read selectedMode again to choose
 * the target screen, passing the image URI as "path" or a list under "KEY_DATA_RESULT". For users
 * whom preferences report as not premium, onCreate also fills the ad slots and onNewIntent may
 * show an interstitial. Remote-config values decide whether the update button, the in-app review
 * and the follow card appear.
 */
package com.beldetra.ninecut.core.ui.common.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.beldetra.collage.ui.activity.CollageActivity
import com.beldetra.ninecut.features.grid.activity.GridActivity
import com.beldetra.ninecut.features.panorama.activity.PanoramaActivity
import com.beldetra.ninecut.features.squarepic.activity.SquareActivity
import com.beldetra.ninecut.features.template.activity.TemplateListActivity
import com.beldetra.ninecutforinstagram.R
import base.BaseActivity
import dialog.DialogActionListener
import dialog.DismissListener
import dialog.MenuClickListener
import ge.AdStyles
import me.AdHelper
import me.ImageSaver
import me.ImageUtils
import ne.ActivityMainBinding
import qd.DialogListener
import rd.AppPreferences
import vd.Analytics
import vd.FeatureFlags
import wd.BillingService
import xh.AppLog
import yd.ConsentHelper
import yd.Paywall
import zd.DialogButton
import ce.ExitDialog
import ce.MessageDialog
import org.json.JSONObject
import kotlin.math.min
import kotlin.random.Random

/**
 * The dialog callbacks onDialogAction and onDialogDismissed are empty. The View.OnClickListener
 * side serves only the template button, the one view given this activity as its listener.
 */
class MainActivity : BaseActivity(), DialogActionListener, DismissListener, MenuClickListener, View.OnClickListener {
    private lateinit var binding: ActivityMainBinding

    private var videoHelpDialog: MessageDialog? = null
    private var multipleImagesDialog: MessageDialog? = null
    private var exitDialog: ExitDialog? = null
    /**
     * Set by each feature button before the permission request and read later by
     * launchPickerForSelectedMode and the result handlers. A value that no when branch matches,
     * such as the initial empty string or "Collage" in the single-image handlers, leads to no
     * navigation.
     */
    private var selectedMode = ""
    private lateinit var paywallLauncher: Paywall
    /**
     * Read only by the permission-granted log message; the result handlers build local lists with
     * the same name instead of filling this field.
     */
    private var selectedUris = arrayListOf<String>()

    /**
     * All launchers are registered as property initializers because registerForActivityResult must
     * run before the activity reaches STARTED. This one caps selection at 9 images and hands the
     * list to handlePickedUris; launchMultiplePicker uses it when the system photo picker is
     * available.
     */
    private val pickImagesLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(9),
        ::handlePickedUris
    )

    /**
     * Fallback for Collage when the photo picker is unavailable; the document picker result is
     * parsed in handleMultipleResult, which also applies the 9-image cap.
     */
    private val openMultipleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::handleMultipleResult)

    /**
     * Receives the single ACTION_OPEN_DOCUMENT pick used by Square, Grid, Panorama and Filter.
     */
    private val openSingleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::handleSingleResult)

    /**
     * Delivers a single picked photo, or null when the picker is cancelled, to
     * handlePhotoPickerResult.
     */
    private val pickPhotoLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), this::handlePhotoPickerResult)

    /**
     * Delivers up to 9 picked photos, or an empty list on cancel, to handlePhotosPickerResult.
     */
    private val pickPhotosLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(9), this::handlePhotosPickerResult)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ?. call makes a missing preferences instance compare as null rather than false, so
        // ads are initialised only when preferences exist and report non-premium.
        if (AppPreferences.getInstance(this)?.isPremium() == false) {
            AdHelper.initialize(applicationContext)
            AdHelper.preload(this)
        }

        // paywallLauncher is lateinit, so it has to be assigned here before the paywall button can
        // read it.
        paywallLauncher = Paywall.attach(this)

        // When the feature flag enables premium, billing is set up; otherwise the consent request
        // runs instead, with its result ignored by the empty callback.
        if (FeatureFlags.get().hasPremium()) {
            BillingService.init(this)
        } else {
            ConsentHelper.requestConsent(this) { }
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every feature button sets selectedMode before requesting permissions, because the
        // permission check and the pickers answer asynchronously and the handlers read the mode
        // only then.
        binding.squareButton.setOnClickListener {
            selectedMode = "Square"
            requestStoragePermissions()
        }
        binding.gridButton.setOnClickListener {
            // The first Grid tap can show the help dialog instead. Grid is then selected from the
            // dialog's Skip (negative) button.
            if (AppPreferences.getInstance(this)?.shouldShowVideoHelp() == true) {
                showVideoHelpDialog()
            } else {
                selectedMode = "Grid"
                requestStoragePermissions()
            }
        }
        binding.collageButton.setOnClickListener {
            selectedMode = "Collage"
            requestStoragePermissions()
        }
        binding.panoramaButton.setOnClickListener {
            selectedMode = "Panorama"
            requestStoragePermissions()
        }
        binding.filterButton.setOnClickListener {
            selectedMode = "Filter"
            requestStoragePermissions()
        }
        binding.paywallButton.setOnClickListener {
            // With premium enabled the PremiumActivity screen opens; otherwise the attached
            // paywall is shown and its callback does nothing.
            if (FeatureFlags.get().hasPremium()) {
                openScreen(this, Intent(this, PremiumActivity::class.java))
            } else {
                paywallLauncher.show(true) { }
            }
        }
        binding.shareButton.setOnClickListener {
            Analytics.logEvent("Share", this)
            ImageUtils.shareApp(this)
        }
        binding.settingsButton.setOnClickListener {
            openScreen(this, Intent(this, SettingsActivity::class.java))
        }
        binding.templateButton.setOnClickListener(this)

        // For non-premium users the special-ad card, the interstitial preload and the native ad
        // load all run. Otherwise the ad views are hidden, and the native ad view is made
        // INVISIBLE rather than GONE, so it still keeps its layout space.
        if (AppPreferences.getInstance(this)?.isPremium() == false) {
            loadSpecialAd()
            FeatureFlags.get().preloadInterstitial(this)
            loadNativeAd()
        } else {
            binding.specialAdLayout.visibility = View.GONE
            binding.nativeShimmer.stopShimmer()
            binding.nativeShimmer.visibility = View.GONE
            binding.nativeAdView.visibility = View.INVISIBLE
            // The fallback view appears only when preferences ask for it, the same rule
            // loadNativeAd applies when an ad fails.
            if (AppPreferences.getInstance(this)?.shouldShowAdFallback() == true) {
                binding.adFallback.visibility = View.VISIBLE
            }
        }
        FeatureFlags.get().registerListener(this)

        // checkAppVersion runs only when the stored app version differs from the literal compared
        // here.
        if (!AppPreferences.getInstance(this)?.getAppVersion()!!.contentEquals("8.7")) {
            FeatureFlags.get().checkAppVersion(this)
        }

        // The update button is shown only when the "normal_update" config string is non-empty; its
        // content is used by showUpdateDialog, not here.
        val jsonString = FeatureFlags.get().getString("normal_update")
        if (!jsonString.isNullOrEmpty()) {
            binding.updateButton.visibility = View.VISIBLE
            binding.updateButton.setOnClickListener { FeatureFlags.get().showUpdateDialog(this) }
        }

        val inAppReviewResult = FeatureFlags.get().getString("config")
        AppLog.log("INAPPREVIEW >>> inAppReview json : $inAppReviewResult")
        if (!inAppReviewResult.isNullOrEmpty()) {
            // The access counter lives in a SharedPreferences file named after the package and
            // defaults to 0 when never written.
            val preferences = getSharedPreferences(this.packageName, MODE_PRIVATE)
            val numOfAccess = preferences.getInt("numOfAccess", 0)
            FeatureFlags.get().showInAppReview(this, numOfAccess)
        }

        // Any exception while reading the config or setting up the card hides the card and is sent
        // to Crashlytics instead of stopping onCreate.
        try {
            val instagramData = FeatureFlags.get().getJson("instagram")
            if (instagramData != null && instagramData.toString().isNotEmpty()) {
                AppLog.log("INSTAGRAM $instagramData")
                binding.instagramCard.visibility = View.VISIBLE
                binding.instagramFollowButton.visibility = View.VISIBLE
                binding.instagramCard.setOnClickListener {
                    // The "link" value is read at tap time from the JSON captured during setup, so
                    // the card and the follow button open the same link.
                    val link = instagramData.getString("link")
                    openInstagram(link)
                }
                binding.instagramFollowButton.setOnClickListener {
                    val link = instagramData.getString("link")
                    openInstagram(link)
                }
            } else {
                binding.instagramCard.visibility = View.GONE
            }
        } catch (e: Exception) {
            binding.instagramCard.visibility = View.GONE
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // The notification prompt is requested last, after the layout, ads and config-driven views
        // are set up.
        requestNotificationPermission()
    }

    public override fun onDestroy() {
        // The exit dialog is dismissed before the window goes away, since a dialog still showing
        // when its activity is destroyed leaks its window.
        exitDialog?.dismiss()
        ImageSaver.release(this)
        Glide.get(applicationContext).clearMemory()
        super.onDestroy()
    }

    /**
     * super is not called, so Back never closes the screen directly. Each press builds a new
     * ExitDialog, and the field keeps the latest one for onDestroy to dismiss.
     */
    public override fun onBackPressed() {
        exitDialog = ExitDialog(this)
        exitDialog?.show()
    }

    override fun onPause() {
        // The shimmer animation is stopped while paused and restarted in onResume, so it does not
        // run while the screen is hidden.
        binding.nativeShimmer.stopShimmer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.nativeShimmer.startShimmer()
    }

    /**
     * Both dialog callbacks are required by the implemented interfaces and do nothing here.
     */
    override fun onDialogDismissed() {
    }
    override fun onDialogAction(actionId: Int) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLog.log("onNewIntent ")

        // Interstitials are considered only for non-premium users and only when the incoming
        // intent carries isShowAd set to true.
        if (AppPreferences.getInstance(this)?.isPremium() == false) {
            val isShowAd = intent.getBooleanExtra("isShowAd", false)
            AppLog.log("onNewIntent isShowAd = $isShowAd")
            if (isShowAd) {
                val probNumberFromConfig =
                    FeatureFlags.get().getAdProbability()
                // Random.nextInt needs a positive bound, so a probability value of 0 or less turns
                // the interstitial off. With a value of 4, nextInt returns 0 to 3 and the ad shows
                // only on 0.
                if (probNumberFromConfig > 0) {
                    // Shows the interstitial with a chance of one in probNumberFromConfig
                    val prob: Int = Random.nextInt(probNumberFromConfig)
                    AppLog.log("onNewIntent prob = $prob , probNumberFromConfig = $probNumberFromConfig")
                    if (prob == 0) {
                        AdHelper.showInterstitial(this)
                    }
                }
            }
        }
    }

    override fun sendFeedbackEmail(source: Int) {
        // Opens a chooser with an email to the support address. The message/rfc822 type narrows
        // the choice to apps that handle email, and any exception while building or launching it
        // is only printed.
        try {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Feedback : Grid Maker v8.7"
            )
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            emailIntent.type = "message/rfc822"
            startActivity(Intent.createChooser(emailIntent, "Select Email Sending App :"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        // Only the template button is routed here; other view ids fall through the when without
        // effect.
        when (v.id) {
            R.id.templateButton -> {
                openScreen(this, Intent(this, TemplateListActivity::class.java))
            }
        }
    }

    private fun showVideoHelpDialog() {
        // The dialog is created once and reused on later Grid taps. Skip clears the pending help
        // flag and continues into the Grid flow. Watch clears the flag only when the "links"
        // config is non-empty and then opens its "help_grid_maker" URL. With an empty config Watch
        // just closes the dialog, so the next Grid tap shows it again.
        if (videoHelpDialog == null) {
            videoHelpDialog = MessageDialog(this, true,
                getString(R.string.video_help_grid_title),
                getString(R.string.video_help_grid_desc),
                DialogButton(getString(R.string.watch), R.color.app_color),
                DialogButton(getString(R.string.skip)),
                null,
                object : DialogListener {
                    override fun onNegativeClick() {
                        videoHelpDialog?.dismiss()
                        AppPreferences.getInstance(this@MainActivity)?.setVideoHelpPending(false)
                        selectedMode = "Grid"
                        requestStoragePermissions()
                    }

                    override fun onPositiveClick() {
                        videoHelpDialog?.dismiss()
                        val linksString = FeatureFlags.get().getString("links")
                        if (!linksString.isNullOrEmpty()) {
                            AppPreferences.getInstance(this@MainActivity)?.setVideoHelpPending(false)
                            val links = JSONObject(linksString)
                            val videoUrl = links.getString("help_grid_maker")
                            ImageUtils.openLink(this@MainActivity, videoUrl)
                        }
                    }
                    override fun onNeutralClick() {}
                })
        }
        videoHelpDialog?.show()
    }

    private fun requestStoragePermissions() {
        // READ_EXTERNAL_STORAGE is always listed first. Without scoped storage
        // WRITE_EXTERNAL_STORAGE is added as well, and with scoped storage on API 33 or higher the
        // list is cleared. For example, a scoped-storage device on API 30 asks only for read,
        // while one on API 34 asks for nothing.
        val deniedPermissionList = mutableListOf<String>()
        deniedPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!ImageSaver.isScopedStorage())
            deniedPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            deniedPermissionList.clear()

        // With nothing to request, the picker opens at once and Dexter is not used.
        if (deniedPermissionList.isEmpty()) {
            launchPickerForSelectedMode()
            return
        }

        // onSameThread delivers the callbacks on the calling thread, here the main thread, so the
        // picker and dialogs can be launched directly from them.
        Dexter.withContext(this)
                .withPermissions(deniedPermissionList)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            FirebaseCrashlytics.getInstance().log("MainActivity permission checked => $selectedUris")
                            launchPickerForSelectedMode()
                        }
                        // A permanent denial leads to the settings dialog, since the system will
                        // no longer show its own prompt. Any other denial shows the rationale
                        // dialog, whose button runs this request again.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog()
                        } else if (!report.areAllPermissionsGranted()) {
                            showPermissionRationaleDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                        // No custom explanation is shown at this point; the request simply
                        // continues to the system prompt.
                        token.continuePermissionRequest()
                    }
                }).onSameThread().check()
    }

    private fun handleSingleResult(result: ActivityResult) {
        // Only a successful result with a URI is handled. The read grant is made persistable
        // before navigating, so the URI stays readable after this activity finishes. Each mode
        // passes the URI string as "path" and adds FLAG_GRANT_READ_URI_PERMISSION so the next
        // screen can open it, then finishes this screen; any other mode leaves the result unused.
        if (result.resultCode == Activity.RESULT_OK) {
            val returnedUri: Uri? = result.data?.data
            if (returnedUri != null) {
                // Persist permission for future access
                this@MainActivity.contentResolver.takePersistableUriPermission(
                    returnedUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                when (selectedMode) {
                    "Square" -> {
                        Intent(
                            this,
                            SquareActivity::class.java
                        ).putExtra("path", returnedUri.toString())
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .also {
                                openScreen(this, it)
                                finish()
                            }
                    }
                    "Grid" -> {
                        Intent(this,
                            GridActivity::class.java
                        ).putExtra("path", returnedUri.toString())
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .also {
                                openScreen(this, it)
                                finish()
                            }
                    }
                    "Panorama" -> {
                        Intent(this,
                            PanoramaActivity::class.java
                        ).putExtra("path", returnedUri.toString())
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .also {
                                openScreen(this, it)
                                finish()
                            }
                    }
                    "Filter" -> {
                        // Filter goes through CropActivity first, with a type string naming the
                        // filter crop request and "Next" as the done-button label.
                        Intent(this, CropActivity::class.java).also { intent ->
                            AppLog.log("crop image 1  uri: $returnedUri")
                            intent.putExtra("path", returnedUri.toString())
                            intent.putExtra(
                                "type",
                                "request_image_type_crop_from_filter"
                            )
                            intent.putExtra("btnDoneName", "Next")
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            openScreen(this, intent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun handleMultipleResult(result: ActivityResult) {
        // Both data.data and clipData are read, since a multi-select document picker may return
        // one image in data and several in clipData. Only the first 9 clip items are kept, so
        // picking 12 images gives a list of 9. Two or more URIs open the collage screen while this
        // one stays open; zero or one shows the select-multiple dialog.
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedUris = ArrayList<String>()
            val data = result.data

            // Check if pick action (single or multiple)
            if (data != null) {
                // Single image selection
                val uri = data.data
                if (uri != null) {
                    // Only the single URI in data gets a persistable read grant; clip items are
                    // passed on as plain strings.
                    this@MainActivity.contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    selectedUris.add(uri.toString())
                }

                // Multiple image selection
                val clipData = data.clipData
                if (clipData != null) {
                    for (i in 0 until min(9, clipData.itemCount))
                        selectedUris.add(clipData.getItemAt(i).uri.toString())
                }
            }

            // Handle the selected images
            if (selectedUris.isNotEmpty() && selectedUris.size != 1) {
                val collageIntent = Intent(this, CollageActivity::class.java)
                collageIntent.putStringArrayListExtra("KEY_DATA_RESULT", selectedUris)
                openScreen(this, collageIntent)
            } else {
                showSelectMultipleDialog()
            }
        }
    }

    private fun handlePhotosPickerResult(uris: List<Uri>) {
        // Two or more photos open the collage. Fewer, including the empty list from a cancelled
        // picker, show a toast asking for at least two.
        val selectedUris = ArrayList<String>()
        for (uri in uris) selectedUris.add(uri.toString())
        if (selectedUris.isNotEmpty() && selectedUris.size != 1) {
            val collageIntent = Intent(this, CollageActivity::class.java)
            collageIntent.putStringArrayListExtra("KEY_DATA_RESULT", selectedUris)
            openScreen(this, collageIntent)
        } else {
            Toast.makeText(this, "Please select atleast 2 images", Toast.LENGTH_LONG).show()
        }
    }

    private fun handlePhotoPickerResult(uri: Uri?) {
        // Mirrors handleSingleResult for photo-picker results, but takes no persistable permission
        // and adds no grant flag to the forwarded intent. A null URI, from a cancelled picker, is
        // only logged.
        if (uri != null) {
            when (selectedMode) {
                "Square" -> {
                    Intent(this, SquareActivity::class.java).putExtra("path", uri.toString())
                        .also {
                            openScreen(this, it)
                            finish()
                        }
                }
                "Grid" -> {
                    Intent(this, GridActivity::class.java).putExtra("path", uri.toString())
                        .also {
                            openScreen(this, it)
                            finish()
                        }
                }
                "Panorama" -> {
                    Intent(this, PanoramaActivity::class.java).putExtra("path", uri.toString())
                        .also {
                            openScreen(this, it)
                            finish()
                        }
                }
                "Filter" -> {
                    Intent(this, CropActivity::class.java).also { intent ->
                        AppLog.log("crop image 1  uri: $uri")
                        intent.putExtra("path", uri.toString())
                        intent.putExtra("type", "request_image_type_crop_from_filter")
                        intent.putExtra("btnDoneName", "Next")
                        openScreen(this, intent)
                        finish()
                    }
                }
            }
        } else {
            AppLog.log("PhotoPicker = No media selected")
        }
    }

    private fun launchSingleDocumentPicker() {
        val filterIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        }
        openSingleLauncher.launch(filterIntent)
    }

    private fun launchPickerForSelectedMode(urisFromReceiver: ArrayList<String>? = null) {
        // Collage is the only mode that needs several images; every other value, including the
        // empty initial one, opens the single-image document picker.
        when (selectedMode) {
            "Collage" -> launchMultiplePicker()
            else -> launchSingleDocumentPicker()
        }
    }

    private fun launchMultiplePicker() {
        // Falls back to the document picker when the system photo picker is unavailable
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
            pickImagesLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            val collageIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            }
            openMultipleLauncher.launch(collageIntent)
        }
    }

    private fun handlePickedUris(uris: List<@JvmSuppressWildcards Uri>) {
        // An empty list from a cancelled picker is ignored, and one image shows the
        // select-multiple dialog. 2 to 9 images open the collage screen with the URIs under
        // "KEY_DATA_RESULT".
        if (uris.isNotEmpty()) {
            if (uris.size == 1) {
                showSelectMultipleDialog()
            } else {
                // Handle the selected images
                val selectedUris = ArrayList<String>()
                for (uri in uris) selectedUris.add(uri.toString())
                val collageIntent = Intent(this, CollageActivity::class.java)
                collageIntent.putStringArrayListExtra("KEY_DATA_RESULT", selectedUris)
                openScreen(this, collageIntent)
            }
        }
    }

    private fun showSelectMultipleDialog() {
        // The dialog is built once and reused. Its OK is its first (positive) button, so
        // onPositiveClick dismisses it.
        if (multipleImagesDialog == null) {
            multipleImagesDialog = MessageDialog(this, true,
                getString(R.string.alert), getString(R.string.alert_select_multiple_images),
                DialogButton(getString(R.string.ok)),
                null,
                null,
                object : DialogListener {
                    override fun onNegativeClick() {}
                    override fun onPositiveClick() {
                        multipleImagesDialog?.dismiss()
                    }
                    override fun onNeutralClick() {}
                }
            )
        }
        multipleImagesDialog?.show()
    }

    private fun showPermissionRationaleDialog() {
        // Give Permission reruns requestStoragePermissions, so the prompt can repeat until the
        // permissions are granted, permanently denied, or the user cancels.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. Please give permission.")
        builder.setPositiveButton("Give Permission") { dialog, _ ->
            dialog.cancel()
            requestStoragePermissions()
        }

        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.cancel()
        }
        builder.show()
    }

    private fun showSettingsDialog() {
        // Shown after a permanent denial; its positive button leaves the app for the system
        // settings page.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, _ ->
            dialog.cancel()
            openAppSettings()

        }
        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.cancel()
        }
        builder.show()
    }

    // navigating user to app settings
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme URI with this app's package name makes the settings screen open this
        // app's details page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        openScreen(this, intent)
    }

    private fun loadSpecialAd() {
        // Reads appName, appDesc, package and appIcon from the "special_ad" config JSON. A missing
        // key or malformed JSON throws inside the try and hides the card, and so does an empty
        // config.
        val specialAdJsonString = FeatureFlags.get().getString("special_ad")
        if (!specialAdJsonString.isNullOrEmpty()) {
            try {
                val specialAdData = JSONObject(specialAdJsonString)
                val appName = specialAdData.getString("appName")
                val appDesc = specialAdData.getString("appDesc")
                val appPackage = specialAdData.getString("package")
                val appIcon = specialAdData.getString("appIcon")
                binding.appName.text = appName
                binding.appDesc.text = appDesc
                Glide.with(this).load(appIcon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.appIcon)
                // The label reflects whether the app is installed at load time, while the click
                // checks again at tap time, so an app installed in between is opened rather than
                // sent to the market page.
                if (ImageUtils.isAppInstalled(appPackage, this)) {
                    binding.installButton.text = this@MainActivity.getString(R.string.open)
                } else {
                    binding.installButton.text = this@MainActivity.getString(R.string.install)
                }
                binding.specialAdLayout.setOnClickListener {
                    if (ImageUtils.isAppInstalled(appPackage, this)) {
                        val launchIntent = packageManager.getLaunchIntentForPackage(appPackage)
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable activity, in which case the tap does nothing.
                        if (launchIntent != null) {
                            startActivity(launchIntent)
                        }
                    } else ImageUtils.openMarket(this, appPackage)
                }
            } catch (e: Exception) {
                binding.specialAdLayout.visibility = View.GONE
                e.printStackTrace()
            }
        } else {
            binding.specialAdLayout.visibility = View.GONE
        }
    }

    private fun loadNativeAd() {
        // Requests a native ad for the native banner unit id. Success replaces the shimmer with
        // the ad, while failure hides both and may show the fallback.
        val adLoader: AdLoader = AdLoader.Builder(this,
            getResources().getString(R.string.admob_native_banner_id))
            .forNativeAd { nativeAd: NativeAd ->
                if (AppPreferences.getInstance(this)?.isPremium() == false) {
                    val styles: AdStyles = AdStyles.Builder().build()
                    binding.nativeAdView.setStyles(styles)
                    binding.nativeAdView.setNativeAd(nativeAd)
                    binding.nativeShimmer.stopShimmer()
                    binding.nativeShimmer.visibility = View.GONE
                    binding.nativeAdView.visibility = View.VISIBLE
                    binding.adFallback.visibility = View.GONE
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    binding.nativeShimmer.stopShimmer()
                    binding.nativeShimmer.visibility = View.GONE
                    binding.nativeAdView.visibility = View.GONE
                    // The fallback appears only when preferences ask for it, as in onCreate's
                    // premium branch.
                    if (AppPreferences.getInstance(this@MainActivity)?.shouldShowAdFallback() == true) {
                        binding.adFallback.visibility = View.VISIBLE
                    }
                }
            })
            .build()
        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)
    }

    private fun openInstagram(instagramUrl: String) {
        // The follow tap is logged to analytics before the link opens.
        Analytics.logEvent("Follow_Instagram", this)
        ImageUtils.openLink(this, instagramUrl)
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request; the listener ignores the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                .withPermissions(mutableListOf(Manifest.permission.POST_NOTIFICATIONS))
                .withListener(MainActivityPermissionListener())
                .onSameThread()
                .check()
        }
    }
}
