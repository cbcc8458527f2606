/*
 * Shows a vertical list of apps built from the JSON array that RemoteConfig holds under
 * "more_apps". onCreate inflates and stores the binding, sets the title, and links the back button
 * to closeActivity. It then parses the config string into a JSONArray for MoreAppsAdapter. An
 * empty value closes the activity, while malformed JSON only prints a stack trace.
 */
package com.beldetra.ninecut.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import databinding.ActivityMoreAppsBinding;

import config.RemoteConfig;

import base.BaseActivity;

import adapter.MoreAppsAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import p8.k_2;

public final class MoreAppsActivity extends BaseActivity {
    /**
     * Assigned once in onCreate through setBinding and read through getBinding.
     */
    public ActivityMoreAppsBinding binding;

    private static final void handleBackClick(MoreAppsActivity moreAppsActivity, View view) {
        k_2.e(moreAppsActivity, "this$0");
        moreAppsActivity.closeActivity(moreAppsActivity);
    }

    /**
     * If called before onCreate, it passes "binder" to k_2.n and returns null if that call
     * returns.
     */
    public final ActivityMoreAppsBinding getBinding() {
        ActivityMoreAppsBinding activityMoreAppsBinding = this.binding;
        if (activityMoreAppsBinding != null) {
            return activityMoreAppsBinding;
        }
        k_2.n("binder");
        return null;
    }

    public final void setBinding(ActivityMoreAppsBinding activityMoreAppsBinding) {
        k_2.e(activityMoreAppsBinding, "<set-?>");
        this.binding = activityMoreAppsBinding;
    }

    @Override
    public void onBackPressed() {
        // closeActivity runs before the default back handling.
        closeActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityMoreAppsBinding inflated = ActivityMoreAppsBinding.inflate(getLayoutInflater());
        k_2.d(inflated, "inflate(layoutInflater)");
        setBinding(inflated);
        setContentView(getBinding().getRoot());
        getBinding().titleText.setText("More Apps (Ads)");
        getBinding().backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MoreAppsActivity.handleBackClick(MoreAppsActivity.this, view);
            }
        });
        // Orientation 1 is LinearLayoutManager.VERTICAL, and items are not reversed.
        getBinding().appsList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        String moreApps = RemoteConfig.getInstance().getString("more_apps");
        try {
            // TextUtils.isEmpty is true for both null and "", so a missing or blank value closes
            // the activity.
            if (!TextUtils.isEmpty(moreApps)) {
                MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(this, new JSONArray(moreApps));
                getBinding().appsList.setAdapter(moreAppsAdapter);
                // Returning here skips the closeActivity call below.
                return;
            }
            closeActivity(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
