/*
 * Makes the application object reachable statically and, at startup, initializes ads and hands the
 * first-launch flag to RemoteConfig. onCreate saves the instance, reads the flag from AdConfig,
 * passes it to RemoteConfig and clears it in AdConfig when it was true. Companion.getInstance
 * returns the saved instance while holding a lock on the class.
 */
package com.beldetra.ninecut.ui.activity;

import android.content.Context;

import j0.a_2;
import j0.b_2;

import config.RemoteConfig;

import p8.g_2;
import p8.k_2;

import ads.AdConfig;
import ads.AdsInitializer;

public final class MainApplication extends b_2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Stays null until onCreate runs.
     */
    private static MainApplication mInstance;

    public static final MainApplication getInstance() {
        return mInstance;
    }

    @Override // android.content.ContextWrapper
    protected void attachBaseContext(Context context) {
        k_2.e(context, "base");
        super.attachBaseContext(context);
        a_2.l(this);
    }

    @Override // android.app.Application
    public void onCreate() {
        // Stays false when AdConfig.Companion.getInstance returns null.
        boolean firstLaunch = false;
        super.onCreate();
        mInstance = this;
        AdsInitializer.init(getApplicationContext());
        AdConfig adConfig = AdConfig.Companion.getInstance(this);
        if (adConfig != null) {
            firstLaunch = adConfig.isFirstLaunch();
        }
        // RemoteConfig gets the value read before the clearing below, so it sees true on the first
        // launch.
        RemoteConfig.getInstance().setFirstLaunch(firstLaunch);
        // The flag is consumed once per launch, so clear it afterwards
        if (firstLaunch) {
            AdConfig adConfig2 = AdConfig.Companion.getInstance(this);
            if (adConfig2 != null) {
                adConfig2.setFirstLaunch(false);
            }
        }
    }

    public static final class Companion {
        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }

        public final MainApplication getInstance() {
            MainApplication mainApplication;
            // The read happens while synchronized on the class object.
            synchronized (MainApplication.class) {
                mainApplication = MainApplication.getInstance();
                // Before onCreate has run, k_2.n receives the field name, and null is returned if
                // that call returns.
                if (mainApplication == null) {
                    k_2.n("mInstance");
                    mainApplication = null;
                }
            }
            return mainApplication;
        }
    }
}
