/*
 * Lets the user either open the editor on the bundled template straight away or first import a
 * template archive. A click on the pick button launches a file picker through a launcher
 * registered at construction. The picked file is copied into the template directory under its base
 * name and extracted there. The same bundled-template path then runs, reading the "data.json"
 * asset and handing its text to TemplateEditActivity.
 */
package com.beldetra.ninecut.features.template.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import base.BaseActivity
import com.beldetra.ninecutforinstagram.R
import java.io.File
import java.io.FileOutputStream
import me.ImageSaver
import me.ImageUtils
import ne.ActivityTemplateListBinding
import xh.AppLog
import ze.ZipExtractor

class TemplateListActivity : BaseActivity(), View.OnClickListener {

    lateinit var binder: ActivityTemplateListBinding
    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires; the callback receives the picker's result.
     */
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        importPickedTemplate(this, it)
    }
    private var demoTemplateDir : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binder = ActivityTemplateListBinding.inflate(layoutInflater)
        setContentView(binder.root)

        binder.btnDemo.setOnClickListener(this)
        binder.btnPick.setOnClickListener(this)

    }

    private fun importPickedTemplate(context: Context, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            if (result.data != null) {
                val dataAnim = result.data?.data.toString()
                val uriAnim: Uri = result.data?.data.toString().toUri()

                AppLog.log("Activity result dataAnim => $dataAnim -- $uriAnim")

                val pickedStream = contentResolver.openInputStream(uriAnim)
                val fileName= uriAnim.let {
                    ImageUtils.getFileName(it, context = context)
                }
                // Taking only the last path segment keeps the copy inside the template directory,
                // e.g. "a/../t.zip" gives "t.zip"; an empty, "." or ".." name ends the import
                // before anything is copied.
                val targetName = File("$fileName").name
                if (targetName.isEmpty() || targetName == "." || targetName == "..") {
                    AppLog.log("Invalid template file name $fileName")
                    return
                }
                val fileTargetZip = "${ImageSaver.getTemplateDir(context)}${File.separator}$targetName"
                AppLog.log("FILEPATH $fileTargetZip $fileName")

                // use closes both the picked stream and the output file even if copying throws, so
                // the archive is fully written and closed before it is extracted below.
                pickedStream.use { inputStream ->
                    FileOutputStream(File(fileTargetZip)).use { outputStream ->
                        val buffer = ByteArray(4 * 1024) // or other buffer size
                        var read: Int
                        // read returns -1 at end of stream; only the counted bytes are written,
                        // since the last chunk may be shorter than the 4 KB buffer.
                        while (inputStream!!.read(buffer).also { read = it } != - 1) {
                            outputStream.write(buffer, 0, read)
                        }
                        outputStream.flush()
                    }
                }

                // Unzip the copied archive into the template folder
                val destPath = ImageSaver.getTemplateDir(context)
                ZipExtractor().unzip(fileTargetZip, destPath)

                demoTemplateDir = "$destPath/demo_template"
                openBundledTemplate()
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches neither button, so the click does nothing.
        val id = view?.id
        if (id == R.id.btnPick) {
            ImageUtils.openFilePicker(pickFileLauncher)
        } else if (id == R.id.btnDemo) {
            openBundledTemplate()
        }
    }

    /** Opens the editor on the bundled template, the "data.json" asset. */
    private fun openBundledTemplate() {
        // The whole asset is read into one string, and use closes the reader afterwards.
        val jsonString = applicationContext.assets.open("data.json").bufferedReader().use { it.readText() }
        AppLog.log("DEMO jsonString $jsonString")
        val intent = Intent(this, TemplateEditActivity::class.java).apply {
            putExtra("jsonString", jsonString)
        }
        openScreen(this, intent)
    }
}
