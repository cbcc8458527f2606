/*
 * Launches the system picker for images when first created, passes up to maxSelections picked uris
 * as strings to onResult, or calls onBack when none were picked, then removes itself.
 */
package util

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** Opens the system's picker for images; see [IntentUtils.launchImagePicker]. */
class ImagePickerFragment : Fragment() {
    var maxSelections = 1
    var onBack: () -> Unit = {}
    var onResult: (ArrayList<String>) -> Unit = {}

    private val pick = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris: List<Uri> ->
        if (uris.isEmpty()) onBack() else onResult(ArrayList(uris.take(maxSelections).map { it.toString() }))
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a recreated fragment opens no second picker.
        if (savedInstanceState == null) pick.launch("image/*")
    }
}
