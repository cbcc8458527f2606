/*
 * Shows the photo slices produced by a grid cut, lets the user post each slice to Instagram and
 * save all slices to storage. onCreate reads the slice URIs and grid size from the launching
 * Intent and fills a RecyclerView laid out with one column per grid column. A tap on a slice
 * either shows a one-time posting hint or goes straight to shareToInstagram. The save button runs
 * saveImages on a background coroutine, and its result in imagesSaved decides whether leaving goes
 * straight home or first shows the exit dialog. Ads are set up only for users who are not premium.
 */
package com.beldetra.ninecut.features.grid.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.beldetra.ninecutforinstagram.R
import base.BaseActivity
import ce.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.AdHelper
import me.ImageSaver
import me.ImageUtils
import ne.GridResultBinding
import qd.DialogListener
import rd.AppPreferences
import re.GridPhotoAdapter
import sd.GridSession
import vd.Analytics
import xh.AppLog
import zd.DialogButton
import zd.ImageItem

class GridResultActivity : BaseActivity() {

    /**
     * Slice URIs as strings, in the order the Intent gave them; saving and the adapter both use
     * this order.
     */
    private lateinit var tempUris: ArrayList<String>
    /**
     * Read from the "x" extra and used as the span count, so it must be at least 1 because
     * GridLayoutManager rejects a smaller span.
     */
    private var columns = 0
    private var rows = 0
    /**
     * Stops the banner from being requested again on every later layout pass.
     */
    private var adShown = false
    private var openedFromIntentFilter = false
    private var isVertical = false
    private lateinit var binding: GridResultBinding
    /**
     * Set on the IO thread by saveImages and read on the main thread; once true, the exit dialog
     * is skipped.
     */
    private var imagesSaved = false
    /**
     * Blocks a second save while one is running, for example after a double tap or a Save press in
     * the exit dialog.
     */
    private var isSaving = false
    /**
     * Built on first use and reused on later back presses, so its listener keeps this activity's
     * state.
     */
    private var exitDialog: MessageDialog? = null
    /**
     * Rebuilt on each slice tap, because its listener captures the tapped slice.
     */
    private var helpDialog: MessageDialog? = null
    private var adapter: GridPhotoAdapter? = null

    /**
     * Does not call super, so back never closes the activity directly and always goes through the
     * exit dialog's choices.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val premiumState = AppPreferences.getInstance(this)
        // A null preferences instance is handled like premium, so ads are neither initialized here
        // nor shown in setupAdBanner.
        if (premiumState != null && !premiumState.isPremium()) {
            AdHelper.initialize(this)
        }

        // The "tempUris" extra is required, because the cast does not accept a missing list.
        tempUris = intent.extras?.getStringArrayList("tempUris") as ArrayList<String>
        columns = intent.getIntExtra("x", 0)
        rows = intent.getIntExtra("y", 0)
        isVertical = intent.getBooleanExtra("is_vertical", false)
        openedFromIntentFilter = intent.getBooleanExtra("isOpenIntentFilter", false)

        AppLog.log(
            "GridResultActivity onCreate saveInstanceState : $savedInstanceState ,tempUris = $tempUris," +
                    " commonUris : ${GridSession.tempUris} , "
        )
        binding = GridResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before the empty check below, so the ad container is already configured even when
        // the activity finishes right away.
        setupAdBanner()

        // With no slices there is nothing to show or save, so the activity closes and the return
        // skips all adapter and button setup.
        if (tempUris.size == 0) {
            Toast.makeText(
                applicationContext,
                "Failed to load your sliced photos, please try again",
                Toast.LENGTH_LONG,
            ).show()

            finish()
            return
        }

        // For example, x=3, y=2 and is_vertical=true log the size "3X2" with the shape
        // "Rectangle".
        Analytics.logGridSize("${columns}X$rows", if (isVertical) "Rectangle" else "Square", this)

        val list = mutableListOf<ImageItem>()
        tempUris.forEach { item ->
            list.add(ImageItem(Uri.parse(item)))
        }

        binding.recyclerView.layoutManager = GridLayoutManager(this, columns)

        adapter = GridPhotoAdapter(
            this,
            list,
            object : GridPhotoAdapter.OnItemClickListener {
                // While the preference still asks for the hint, the dialog handles sharing;
                // otherwise the slice is shared at once.
                override fun onItemClick(imageUriPost: ImageItem) {
                    val premiumState = AppPreferences.getInstance(this@GridResultActivity)
                    if (premiumState != null && premiumState.shouldShowPostHelp()) {
                        showPostHelpDialog(imageUriPost)
                        return
                    }
                    shareToInstagram(imageUriPost)
                }
            },
            "Grid",
            isVertical
        )

        binding.recyclerView.adapter = adapter
        // Opens on the last slice, so with 9 slices it scrolls to position 8.
        binding.recyclerView.scrollToPosition(tempUris.size - 1)

        binding.backButton.setOnClickListener {
            showExitDialog()
        }

        binding.saveButton.setOnClickListener {
            saveImages()
        }
        binding.helpButton.setOnClickListener {
            startActivity(Intent(this, GridHelpActivity::class.java))
        }
    }

    private fun setupAdBanner() {
        val premiumState = AppPreferences.getInstance(this)
        if (premiumState == null || premiumState.isPremium()) {
            binding.linAdContainer.visibility = View.GONE
            return
        }
        binding.linAdContainer.visibility = View.VISIBLE
        // A global layout listener fires on every layout pass and is never removed, so adShown
        // makes sure the banner loads only on the first pass, once the container has been laid
        // out.
        binding.linAdContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!adShown) {
                adShown = true
                AdHelper.loadBanner(this, binding.linAdContainer, null)
            }
        }
    }


    /**
     * Tries the full Instagram app first and the lite app second; only if neither is installed
     * does it show a toast.
     */
    private fun shareToInstagram(imageUri: ImageItem) {
        val uri = imageUri.uri
        val instagram = "com.instagram.android"
        if (ImageUtils.isAppInstalled(instagram, this)) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Limiting the send intent to one package narrows the chooser to that app's share
            // targets.
            shareIntent.setPackage(instagram)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(shareIntent, "Post this slice")
            // Android 13 (TIRAMISU) adds a ResolveInfoFlags overload, and the int-flag overload is
            // used on older versions.
            val resInfoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(
                    chooser,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
            }
            AppLog.log("URI PERMISSION : $resInfoList")
            // Each activity that answers the chooser gets read and write access to the slice URI
            // before the chooser starts.
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                AppLog.log("URI PERMISSION package name : $packageName")
                grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(chooser)
            return
        }

        // Same steps as the branch above, aimed at the lite package.
        val instaLite = "com.instagram.lite"
        if (ImageUtils.isAppInstalled(instaLite, this)) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.setPackage(instaLite)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(shareIntent, "Post this slice")
            val resInfoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(
                    chooser,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
            }
            AppLog.log("URI PERMISSION : $resInfoList")
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                AppLog.log("URI PERMISSION package name : $packageName")
                grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(chooser)
            return
        }

        Toast.makeText(applicationContext, "Instagram not Installed!", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Runs a single pass over all slices; a failed pass leaves the button active so the user can
     * try again.
     */
    private fun saveImages() {
        if (isSaving) return
        isSaving = true
        binding.statusText.text = getString(R.string.saving)
        binding.statusIcon.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE


        // Decoding and writing bitmaps run on the IO dispatcher to keep them off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val ctx = this@GridResultActivity
                // Slices are numbered from the last one down
                var i = tempUris.size
                tempUris.forEach { item ->
                    val uri = Uri.parse(item)
                    AppLog.log("GridResultActivity => $uri")
                    val bitmap = ImageUtils.loadBitmap(ctx, uri)
                    // A slice that fails to decode is logged and skipped, but the counter still
                    // goes down and the pass can still end as saved.
                    if (bitmap != null) {
                        val extension = ImageUtils.getMimeType(ctx, uri)
                        val mime = ImageSaver.getCompressFormat(extension)
                        val dateTaken = System.currentTimeMillis()
                        AppLog.log("GridResultActivity 3 => $uri")
                        ImageSaver.saveBitmap(ctx, mime, bitmap, i, "Grid", dateTaken)
                    } else {
                        AppLog.log("GridResultActivity => bitmap null while saving $i")
                    }
                    i--
                }
                imagesSaved = true
            } catch (e: Exception) {
                e.printStackTrace()
                imagesSaved = false
            }

            // Views may only be touched on the main thread, so the result is shown from a
            // coroutine on the main dispatcher.
            lifecycleScope.launch(Dispatchers.Main) {
                isSaving = false
                if (imagesSaved) {
                    // Removing the listener makes the save button do nothing after a successful
                    // save.
                    binding.saveButton.setOnClickListener(null)
                    binding.statusText.text = getString(R.string.saved)
                    binding.progressBar.visibility = View.GONE
                    binding.statusIcon.setImageResource(R.drawable.ic_done)
                    binding.statusIcon.setColorFilter(ContextCompat.getColor(this@GridResultActivity, R.color.white))
                    binding.statusIcon.visibility = View.VISIBLE
                } else {
                    Toast.makeText(
                        applicationContext,
                        "Could not save the photo",
                        Toast.LENGTH_LONG,
                    )
                        .show()
                    binding.statusIcon.visibility = View.VISIBLE
                    // Puts back the save label so the button reads as ready for another attempt.
                    binding.statusText.text = getString(R.string.save_grid_images)
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun showExitDialog() {
        // After a successful save, leaving needs no confirmation and goes straight home.
        if (imagesSaved) {
            ImageUtils.returnHome(this)
            return
        }

        if (exitDialog == null) {
            exitDialog = MessageDialog(
                this,
                true,
                getString(R.string.save_images),
                getString(R.string.grid_result_back),
                DialogButton(getString(R.string.go_to_home)),
                DialogButton(getString(R.string.continue_to_edit)),
                DialogButton(getString(R.string.save)),
                object : DialogListener {
                    // Closes the dialog first, then calls navigateHome from the base activity.
                    override fun onPositiveClick() {
                        exitDialog?.dismiss()
                        navigateHome(this@GridResultActivity)
                    }

                    override fun onNegativeClick() {
                        AppLog.log("gridOpenIntentFilter $openedFromIntentFilter")
                        // When the activity was opened from an intent filter, this also finishes
                        // every activity in the task before returning home.
                        if (openedFromIntentFilter) {
                            finishAffinity()
                        }
                        exitDialog?.dismiss()
                        ImageUtils.returnHome(this@GridResultActivity)
                    }

                    override fun onNeutralClick() {
                        // Also dismisses right after starting the save, so the progress and result
                        // show in the activity's own status views.
                        if (!imagesSaved) {
                            saveImages()
                        }
                        exitDialog?.dismiss()
                    }
                },
            )
        }
        exitDialog?.show()
    }

    private fun showPostHelpDialog(imageUri: ImageItem) {
        try {
            // Closes any hint still on screen before a new one replaces it, and a failure while
            // dismissing is only recorded in Crashlytics.
            if (helpDialog?.isShowing == true) {
                helpDialog?.dismiss()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        helpDialog = MessageDialog(
            this,
            true,
            getString(R.string.important),
            getString(R.string.grid_post_help_dialog),
            DialogButton(getString(R.string.never_show_again)),
            DialogButton(getString(R.string.okay)),
            null,
            object : DialogListener {
                // Shares the slice and also turns off the hint for later taps.
                override fun onPositiveClick() {
                    shareToInstagram(imageUri)
                    helpDialog?.dismiss()
                    AppPreferences.getInstance(this@GridResultActivity)?.setShouldShowPostHelp(false)
                }

                // Shares the slice but leaves the hint on, so the next tap shows it again.
                override fun onNegativeClick() {
                    shareToInstagram(imageUri)
                    helpDialog?.dismiss()
                }

                override fun onNeutralClick() {
                }
            }
        )

        helpDialog?.show()
    }

    /**
     * Dismisses the exit dialog before the window goes away, so no dialog stays attached to a
     * destroyed activity.
     */
    override fun onDestroy() {
        ImageSaver.release(this)
        exitDialog?.dismiss()
        super.onDestroy()
    }
}
