/*
 * Builds each pager page as an ImageView on demand and loads its picture with Glide. The same view
 * serves as the page's key, so isViewFromObject compares by identity and destroyItem removes
 * exactly the view it was given.
 */
package adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.beldetra.ninecutforinstagram.R

/** The pictures at [uris] as the pages of a pager, one square each, in their order. */
class ThumbnailAdapter(private val context: Context, val uris: List<Uri>) : PagerAdapter() {

    override fun getCount(): Int = uris.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        // FIT_CENTER scales the whole picture into the page and keeps its aspect ratio.
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // The label counts from 1, so page 0 is described as square 1.
        image.contentDescription = context.getString(R.string.panorama_square, position + 1)
        Glide.with(context).load(uris[position]).into(image)
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
