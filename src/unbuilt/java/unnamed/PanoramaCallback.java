/*
 * Runs one of four panorama-screen actions, chosen by the action code fixed at construction, each
 * time invoke is called, and always returns UnitValue.INSTANCE. Code 0 sets up the toolbar, codes
 * 1 and 2 close the image filter, and any other code cancels the background job.
 */
package unnamed;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity;
import com.beldetra.ninecutforinstagram.R;

public final class PanoramaCallback implements ActionFunction {
    public final PanoramaActivity activity;
    public final int action;

    public PanoramaCallback(PanoramaActivity panoramaActivity, int i) {
        this.action = i;
        this.activity = panoramaActivity;
    }

    @Override // unnamed.ActionFunction
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.action) {
            // Re-reads activity.binder before each use; if it is null at any point,
            // throwUninitialized reports the unset binder and nothing after it runs. The toolbar's
            // action and navigation icons get listeners created with codes 1 and 2.
            case 0:
                PanoramaBinding binder = this.activity.binder;
                if (binder != null) {
                    ((TextView) ((EditorToolbarBinding) binder.toolbar).titleText).setText(this.activity.getString(R.string.Panorama));
                    PanoramaBinding binder2 = this.activity.binder;
                    if (binder2 != null) {
                        ((AppCompatImageView) ((EditorToolbarBinding) binder2.toolbar).actionIcon).setOnClickListener(new PanoramaClickListener(this.activity, 1));
                        PanoramaBinding binder3 = this.activity.binder;
                        if (binder3 != null) {
                            ((AppCompatImageView) ((EditorToolbarBinding) binder3.toolbar).navigationIcon).setOnClickListener(new PanoramaClickListener(this.activity, 2));
                            return unit;
                        }
                        LateinitChecks.throwUninitialized("binder");
                        throw null;
                    }
                    LateinitChecks.throwUninitialized("binder");
                    throw null;
                }
                LateinitChecks.throwUninitialized("binder");
                throw null;
            case 1: {
                int companion = PanoramaActivity.companionId;
                // Removes the fragment tagged image_filter_fragment before calling dismissFilter;
                // code 2 skips the removal and only dismisses.
                BitmapLoader.removeFragments(this.activity.o(), CoroutineBuilder.listOf(new String[]{"image_filter_fragment"}));
                this.activity.dismissFilter();
                return unit;
            }
            case 2: {
                int companion = PanoramaActivity.companionId;
                this.activity.dismissFilter();
                return unit;
            }
            default:
                // Cancels the job if one exists and clears the field, so a second call finds null
                // and only clears it again.
                BackgroundJob job = this.activity.job;
                if (job != null) {
                    job.cancel();
                }
                this.activity.job = null;
                return unit;
        }
    }
}
