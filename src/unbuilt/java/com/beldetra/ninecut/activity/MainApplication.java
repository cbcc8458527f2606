/*
 * Application class that installs multidex support in attachBaseContext, before any other app code
 * runs; onCreate adds nothing beyond the superclass.
 */
package com.beldetra.ninecut.activity;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import android.content.Context;

public class MainApplication extends MultiDexApplication {
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);   // enable multidex
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
