/*
 * Binds one inflated text row per element of a JSON array. Each element's name and link are read
 * only when its row is bound.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import me.ImageUtils
import org.json.JSONArray

/** Lists the apps of the remote setting `more_apps` by name; a tap opens the app's link. */
class MoreAppsAdapter(private val activity: Activity, private val apps: JSONArray) :
    RecyclerView.Adapter<MoreAppsAdapter.AppHolder>() {

    class AppHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder =
        AppHolder(LayoutInflater.from(activity).inflate(R.layout.item_more_app, parent, false) as TextView)

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        /**
         * getJSONObject throws a JSONException if the element at this position is not an object.
         * optString gives an empty string for a missing key, so a row without a name stays blank
         * and its link is passed on empty.
         */
        val app = apps.getJSONObject(position)
        holder.name.text = app.optString("name")
        holder.name.setOnClickListener { ImageUtils.openLink(activity, app.optString("link")) }
    }

    override fun getItemCount(): Int = apps.length()
}
