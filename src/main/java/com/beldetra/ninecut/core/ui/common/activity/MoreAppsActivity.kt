/*
 * Lists other apps from a JSON array that comes from the "more_apps" feature flag. The screen
 * closes itself when that flag is empty.
 */
package com.beldetra.ninecut.core.ui.common.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.MoreAppsAdapter
import base.BaseActivity
import databinding.ActivityMoreAppsBinding
import org.json.JSONArray
import org.json.JSONException
import vd.FeatureFlags

class MoreAppsActivity : BaseActivity() {
    lateinit var binder: ActivityMoreAppsBinding
    override fun onBackPressed() {
        closeActivity(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binder = ActivityMoreAppsBinding.inflate(layoutInflater)

        setContentView(binder.root)

        // The title is a fixed literal and is not read from resources.
        binder.titleText.text = "More Apps (Ads)"

        binder.backButton.setOnClickListener(View.OnClickListener { closeActivity(this) })

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binder.appsRecyclerView.setLayoutManager(linearLayoutManager)

        // Expected to hold a JSON array whose items MoreAppsAdapter renders one per row.
        val json = FeatureFlags.get().getString("more_apps")

        try {
            // An empty flag value closes the screen at once, since there is nothing to show.
            if (!TextUtils.isEmpty(json)) {
                val jsonArray = JSONArray(json)

                val adapter = MoreAppsAdapter(this, jsonArray)

                binder.appsRecyclerView.setAdapter(adapter)
            } else {
                closeActivity(this)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
