/*
 * Shows the help screen for the grid feature. Step three's detail text gets an inline icon placed
 * between two string resources. The help button opens the "help_grid_maker" entry from a JSON
 * "links" string read through FeatureFlags.
 */
package com.beldetra.ninecut.features.grid.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.core.content.res.ResourcesCompat
import base.BaseActivity
import com.beldetra.ninecutforinstagram.R
import me.ImageUtils
import ne.GridHelpBinding
import org.json.JSONObject
import vd.FeatureFlags

class GridHelpActivity : BaseActivity() {

    private lateinit var binding: GridHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GridHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val before = getString(R.string.step_3_detail_before)
        val after = getString(R.string.step_3_detail_after)

        // The single space joining the two parts sits at index before.length, and that is the
        // character the icon span replaces.
        val fullText = "$before $after"
        val spannable = SpannableString(fullText)

        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_scale_insta, null)

        if (drawable != null) {
            // ImageSpan draws the drawable within its bounds, and a fresh drawable has empty
            // bounds, so a square of one dimension resource is set first.
            val size = resources.getDimensionPixelSize(R.dimen._14sdp)
            drawable.setBounds(0, 0, size, size)

            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)

            // The icon takes the place of the space between both parts
            val iconStart = before.length
            // The span covers exactly one character, the joining space; for example, a
            // five-character "before" puts the icon over index 5 to 6.
            val iconEnd = iconStart + 1

            spannable.setSpan(
                imageSpan,
                iconStart,
                iconEnd,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The spanned text is assigned only when the drawable loads; otherwise the text view
            // keeps whatever its layout defines.
            binding.stepThreeDetailText.text = spannable
        }

        binding.backButton.setOnClickListener {
            closeActivity(this)
        }

        binding.helpButton.setOnClickListener {
            val linksString = FeatureFlags.get().getString("links")?:""
            // A null or empty "links" value makes the help button do nothing.
            if(linksString.isNotEmpty()) {
                val links = JSONObject(linksString)
                val helpLink = links.getString("help_grid_maker")
                ImageUtils.openLink(this, helpLink)
            }
        }
    }

}
