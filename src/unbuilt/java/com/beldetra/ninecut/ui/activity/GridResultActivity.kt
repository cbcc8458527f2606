/*
 * Shows sliced grid images passed in by the launching intent as URI strings in a grid, lets the
 * user share any single slice to a fixed app package, and saves every slice to storage. Saving
 * starts in saveImages, which puts the button into a saving state and runs saveBitmapsInBackground
 * on a worker thread. That method decodes each image, writes it through ImageSaver and posts
 * onSaveSuccess or onSaveFailure back to the main looper. The isSaved flag, set only on success,
 * decides whether leaving goes straight out or first shows the lazily built ExitDialog. A banner
 * ad is loaded only for non-premium users, and a missing AdConfig counts as premium.
 */
package com.beldetra.ninecut.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.beldetra.ninecutforinstagram.R
import listeners.DialogActionListener
import logging.Logger
import databinding.ActivityGridResultBinding
import models.DialogButton
import models.ImageUriPost
import ads.AdHelper
import data.Common
import analytics.Analytics
import base.BaseActivity
import adapters.SlicePostAdapter
import dialogs.ExitDialog
import java.util.concurrent.Executors
import utils.AdConfig
import utils.ImageSaver
import utils.IntentUtils

class GridResultActivity : BaseActivity() {

    private lateinit var binder: ActivityGridResultBinding

    /**
     * Built on the first exit attempt and reused afterwards; dismissed in onDestroy.
     */
    private var saveDialog: ExitDialog? = null
    /**
     * Becomes true only in onSaveSuccess; while true, back exits without a dialog and the dialog's
     * save action does not save again.
     */
    private var isSaved = false
    /**
     * URI strings from the "tempUris" extra; their order sets both the grid order and the save
     * numbering.
     */
    private lateinit var tempUris: ArrayList<String>
    /**
     * Span count of the grid, from the "x" extra; rows (from "y") is used only in the analytics
     * screen name.
     */
    private var columns: Int = 0
    private var rows: Int = 0
    private var adLoaded = false

    private fun setupAdContainer() {
        // A null AdConfig instance falls back to true, so no ad container is shown.
        val isPremium = AdConfig.getInstance(this)?.isPremium ?: true

        if (!isPremium) {
            binder.linAdContainer.visibility = View.VISIBLE
            // The global layout listener can fire on every layout pass, so loadAd relies on
            // adLoaded to request the banner only once.
            binder.linAdContainer.viewTreeObserver.addOnGlobalLayoutListener {
                loadAd()
            }
        } else {
            binder.linAdContainer.visibility = View.GONE
        }
    }

    private fun loadAd() {
        if (adLoaded) return
        // Set before the banner call so a layout pass triggered by the banner itself returns
        // early.
        adLoaded = true
        AdHelper.showBanner(this, binder.linAdContainer, null)
    }

    private fun onBackClicked(view: View) {
        showExitDialog()
    }

    private fun onSaveClicked(view: View) {
        saveImages()
    }

    private fun saveImages() {
        // Saving state; onSaveSuccess or onSaveFailure restores the progress bar and icon.
        binder.txtSave.text = getString(R.string.saving)
        binder.imgSave.visibility = View.GONE
        binder.progressBar.visibility = View.VISIBLE
        
        // Work leaves the main thread because the Glide future below blocks; the main-looper
        // handler brings results back to the UI thread.
        val executor = Executors.newSingleThreadExecutor()
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        
        executor.execute {
            saveBitmapsInBackground(handler)
        }
    }
    
    /**
     * Index starts at the slice count and counts down, so with 9 slices the first URI is saved as
     * 9 and the last as 1; one timestamp is shared by the whole batch. Any exception stops the
     * loop and posts failure, and images saved before it stay saved.
     */
    private fun saveBitmapsInBackground(handler: android.os.Handler) {
        try {
            val imageUris = tempUris.map { it.toUri() }
            val timestamp = System.currentTimeMillis()
            var index = imageUris.size

            for (imageUri in imageUris) {
                Logger.log("GridResultActivity => $imageUri")
                FirebaseCrashlytics.getInstance().log("GridResultActivity => $imageUri")
                
                val future = Glide.with(applicationContext)
                    .asBitmap()
                    .j(q1.a_2.b)
                    .c0(true)
                    .load(imageUri)
                    .submit()

                // Blocks this worker thread until the bitmap is decoded or an exception is thrown,
                // which lands in the catch below.
                val bitmap: Bitmap? = future.get()
                val originalPath = IntentUtils.resolvePath(this, imageUri)
                // The output format follows the source file's resolved path, not the decoded
                // bitmap.
                val ext = ImageSaver.getFormat(originalPath)

                bitmap?.let {
                    ImageSaver.save(this, ext, it, index, "Grid", timestamp)
                }
                // Decremented even when the bitmap is null, so each number stays tied to its
                // position in tempUris.
                index--
            }
            
            // Posted only after every URI has been processed.
            handler.post {
                onSaveSuccess()
            }
        } catch (e: Exception) {
            handler.post {
                onSaveFailure()
            }
        }
    }
    
    private fun onSaveSuccess() {
        isSaved = true
        // Removing the listener stops a second save after success; the back button still works.
        binder.linSave.setOnClickListener(null)
        binder.txtSave.text = getString(R.string.saved)
        binder.progressBar.visibility = View.GONE
        binder.imgSave.setImageResource(R.drawable.ic_done)
        binder.imgSave.setColorFilter(ContextCompat.getColor(this, R.color.white))
        binder.imgSave.visibility = View.VISIBLE
    }
    
    private fun onSaveFailure() {
        // The save listener is left attached, so the user can tap save again to retry.
        isSaved = false
        Toast.makeText(applicationContext, "Could not save the photo", Toast.LENGTH_LONG).show()
        binder.imgSave.visibility = View.VISIBLE
        binder.txtSave.text = getString(R.string.save_grid_images)
        binder.progressBar.visibility = View.GONE
    }


    /**
     * Read from the "isOpenIntentFilter" extra in onCreate.
     */
    private var openedFromIntentFilter = false;


    private fun showExitDialog() {
        if (isSaved) {
            IntentUtils.finishScreen(this)
            return
        }

        // Only the first call builds the dialog; later calls show the same instance.
        if (saveDialog == null) {
            saveDialog = ExitDialog(
                this,
                showSave = true,
                title = getString(R.string.save_images),
                message = getString(R.string.grid_result_back),
                goHome = DialogButton(getString(R.string.go_to_home)),
                continueEdit = DialogButton(getString(R.string.continue_to_edit)),
                save = DialogButton(
                    getString(R.string.save),
                    R.color.app_color
                ),
                listener = object : DialogActionListener {

                    override fun onGoHome() {
                        saveDialog?.dismiss()
                        goHome(this@GridResultActivity)
                    }

                    override fun onContinueEdit() {
                        Logger.log("gridOpenIntentFilter $openedFromIntentFilter")
                        // finishAffinity also finishes the activities below this one in the task
                        // that share its affinity; the dialog is then dismissed and this screen
                        // closed.
                        if (openedFromIntentFilter) {
                            finishAffinity()
                        }

                        saveDialog?.dismiss()
                        IntentUtils.finishScreen(this@GridResultActivity)
                    }

                    override fun onSave() {
                        // Guards against a second save; the dialog closes whether or not saving
                        // starts.
                        if (!isSaved) saveImages()
                        saveDialog?.dismiss()
                    }
                }
            )
        }

        saveDialog?.show()
    }

    /**
     * System back goes through the same exit dialog as the on-screen back button.
     */
    override fun onBackPressed() {
        showExitDialog()
    }


    private var adapter: SlicePostAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Preload ad
        val isPremium = AdConfig.getInstance(this)?.isPremium ?: true
        // Same premium default as setupAdContainer: a missing config means no preload.
        if (!isPremium) {
            AdHelper.preload(this)
        }

        // A missing extra throws here; an empty list is handled after the layout is set.
        tempUris = intent.extras?.getStringArrayList("tempUris")!!
        // Both default to 0 when the extra is absent.
        columns = intent.getIntExtra("x", 0)
        rows = intent.getIntExtra("y", 0)
        openedFromIntentFilter = intent.getBooleanExtra("isOpenIntentFilter", false)
        Logger.log(
            "GridResultActivity onCreate saveInstanceState : $savedInstanceState ,tempUris = $tempUris, commonUris : ${Common.getCommonUris()} , "
        )

        // The binding must exist before setupAdContainer touches the ad container.
        binder = ActivityGridResultBinding.inflate(layoutInflater)
        setContentView(binder.root)

        setupAdContainer()

        // With no slices the activity shows a message and finishes before building the adapter.
        if (tempUris.isEmpty()) {
            Toast.makeText(
                applicationContext,
                "Failed to load your sliced photos, please try again",
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }

        // Screen name is the grid size, e.g. 3 columns and 3 rows give "3X3".
        Analytics.logScreen("${columns}X${rows}", this)

        // Each string is turned back into a Uri and wrapped in the same order as tempUris.
        val list = ArrayList<ImageUriPost>().apply {
            tempUris.forEach { string ->
                val uri = string.toUri()
                add(ImageUriPost(uri))
            }
        }

        binder.recyclerView.layoutManager = GridLayoutManager(this, columns)

        val listener = object : SlicePostAdapter.OnPostClickListener {
            override fun onPostClick(imageUriPost: ImageUriPost) {

                // The first package is preferred; the second branch tries a fallback package only
                // when this one is not installed.
                if (IntentUtils.isAppInstalled("com.instagram.android", context = this@GridResultActivity)) {
                    //Instagram
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "image/*"
                    // NEW_TASK lets the target app open in its own task.
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) //FLAG_ACTIVITY_NEW_TASK

                    // Restricting the package means the chooser resolves only to activities of
                    // that app.
                    share.setPackage("com.instagram.android")

                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val chooser = Intent.createChooser(share, "Post this slice")
                    val uri = imageUriPost.uri

                    // API 33 and later take the ResolveInfoFlags overload; older versions use the
                    // int-flag overload.
                    val resInfoList: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.queryIntentActivities(
                            chooser, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
                    } else {
                        @Suppress("DEPRECATION")
                        packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
                    }

                    Logger.log("URI PERMISSION : $resInfoList")
                    // Every activity the chooser can resolve is granted read and write access to
                    // the slice URI, so it can open the image.
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        Logger.log("URI PERMISSION package name : $packageName")
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    share.putExtra(Intent.EXTRA_STREAM, uri)

                    // The chooser carries the share intent, whose stream extra was added just
                    // above.
                    startActivity(chooser)

                }
                else if (IntentUtils.isAppInstalled("com.instagram.lite", context = this@GridResultActivity)) {
                    //Instagram lite
                    val share = Intent(Intent.ACTION_SEND)
                    // Same steps as the branch above, aimed at the fallback package.
                    share.type = "image/*"
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) //FLAG_ACTIVITY_NEW_TASK

                    share.setPackage("com.instagram.lite")

                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val chooser = Intent.createChooser(share, "Post this slice")
                    val uri = imageUriPost.uri

                    val resInfoList: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.queryIntentActivities(
                            chooser, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
                    } else {
                        @Suppress("DEPRECATION")
                        packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
                    }

                    Logger.log("URI PERMISSION : $resInfoList")
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        Logger.log("URI PERMISSION package name : $packageName")
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    share.putExtra(Intent.EXTRA_STREAM, uri)

                    startActivity(chooser)

                }
                else {
                    // Neither package is installed, so nothing is shared.
                    Toast.makeText(applicationContext, "Instagram not Installed!", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The "Grid" tag matches the name passed to ImageSaver when saving.
        adapter = SlicePostAdapter(this, list, listener, "Grid")
        binder.recyclerView.adapter = adapter
        binder.recyclerView.o1(tempUris.size - 1)
        // Click handlers are attached last, after the list and adapter are ready.
        binder.imgBack.setOnClickListener { onBackClicked(it) }
        binder.linSave.setOnClickListener { onSaveClicked(it) }
    }

    override fun onDestroy() {
        // ImageSaver cleanup runs before the dialog is dismissed and the superclass is torn down.
        ImageSaver.cleanup(this)
        saveDialog?.dismiss()
        super.onDestroy()
    }
}
