/*
 * Receives the crop view load result for PanoramaActivity. On success it enables process and
 * rotate, sets the slider range to the activity's min and max, sets the slider to 80 and then
 * attaches a change listener; on failure it hides loading and shows a toast. Each slider change
 * selects the matching ratio item or clears the selection, then sends a mirrored value times the
 * grid X to the crop view's y0.
 */
package com.beldetra.ninecut.ui.activity;

import android.os.Build;
import android.widget.Toast;

import com.google.android.material.slider.Slider;

import logging.Logger;

import databinding.PanoramaBinding;

import helpers.Common;

import java.util.List;

import adapters.CropRatioAdapter;

import callbacks.LoadCallback;

public final class PanoramaSliderListener implements LoadCallback {

    final PanoramaActivity activity;

    PanoramaSliderListener(PanoramaActivity activity) {
        this.activity = activity;
    }

    public static void onSliderChanged(PanoramaActivity activity, Slider slider, float value, boolean fromUser) {
        applySliderValue(activity, slider, value, fromUser);
    }

    private static final void applySliderValue(PanoramaActivity activity, Slider slider, float value, boolean fromUser) {
        Logger.Companion.log("PROGRESS CHANGED CALLED => " + value);

        // The float is truncated to int and boxed, so indexOf matches the Integer entries 80 and
        // 100 at indexes 0 and 1. Any other value, such as 90, clears the selection if there is
        // one.
        List list = activity.getSeekbarValues();
        int i = (int) value;
        int indexOf = list.indexOf(i);

        if (indexOf != -1) {
            CropRatioAdapter ratioAdapter = PanoramaActivity.getRatioAdapter(activity);
            ratioAdapter.selectItem(indexOf);
        } else {
            CropRatioAdapter ratioAdapter = PanoramaActivity.getRatioAdapter(activity);
            if (ratioAdapter.hasSelection()) {
                CropRatioAdapter ratioAdapter1 = PanoramaActivity.getRatioAdapter(activity);
                ratioAdapter1.clearSelection();
            }
        }

        // Mirrors the slider value within its range
        int position = ((activity.getMaxValue() - i) + activity.getMinValue());

        PanoramaBinding binder = PanoramaActivity.getBinder(activity);

        // With X = 3 and a value of 100, position is 80 and y0 receives 240, 100, 0; a value of 80
        // gives 300.
        binder.cropImageView.y0(position * Common.Companion.getX(), 100, 0);
    }

    @Override
    public void onSuccess() {
        PanoramaBinding binder = PanoramaActivity.getBinder(activity);
        binder.processButton.setEnabled(true);

        binder = PanoramaActivity.getBinder(activity);
        binder.rotateRightButton.setEnabled(true);

        binder = PanoramaActivity.getBinder(activity);
        binder.rotateLeftButton.setEnabled(true);

        binder = PanoramaActivity.getBinder(activity);
        binder.panoSeekbar.setValueTo(activity.getMaxValue());

        // valueFrom is set only on API 26 and above; below that the slider keeps its existing
        // lower bound.
        if (Build.VERSION.SDK_INT >= 26) {
            binder = PanoramaActivity.getBinder(activity);
            binder.panoSeekbar.setValueFrom(activity.getMinValue());
        }

        binder = PanoramaActivity.getBinder(activity);
        binder.panoSeekbar.setValue(80.0f);

        PanoramaBinding binder1 = PanoramaActivity.getBinder(activity);

        Slider s = binder1.panoSeekbar;
        PanoramaActivity panoramaActivity = activity;
        // The listener is added after setValue(80), so that initial value does not reach
        // applySliderValue.
        s.addOnChangeListener((slider, value, fromUser) ->
                onSliderChanged(panoramaActivity, slider, value, fromUser));

        activity.hideLoading();
    }

    @Override
    public void onError(Throwable th) {
        activity.hideLoading();
        Toast.makeText(activity, "Failed to load the photo", Toast.LENGTH_LONG).show();
    }
}
