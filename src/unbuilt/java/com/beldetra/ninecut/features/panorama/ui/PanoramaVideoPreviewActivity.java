/*
 * Shows a scrolling preview of a cropped panorama image and lets the user pick a duration and a
 * scroll direction before exporting a video. onCreate reads the image URI and slice counts from
 * the Intent and finishes early when they are unusable. It then binds the layout, wires the
 * paywall, chip buttons and back handling, shows a progress dialog and launches PreviewLoadStep.
 * The chosen duration and direction live in selectedDuration and selectedDirection, and
 * applyPreviewSettings pushes them into the preview view. startExport runs a CoroutineStep on
 * croppedBitmap and keeps the job so that onDestroy can cancel it and recycle the bitmap.
 */
package com.beldetra.ninecut.features.panorama.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.beldetra.ninecut.features.panorama.ui.widget.PanoramaScrollPreviewView;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import unnamed.Analytics2;
import unnamed.ChipClickListener;
import unnamed.ContextHolder;
import unnamed.CoroutineBuilder;
import unnamed.CoroutineJob;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineStep;
import unnamed.DependencyGraph;
import unnamed.ExportJob;
import unnamed.FormatUtils;
import unnamed.FrameTimeFunction;
import unnamed.LifecycleScopes;
import unnamed.PaywallController;
import unnamed.PaywallHolder;
import unnamed.PanoramaVideoPreviewSession;
import unnamed.PreviewClickListener;
import unnamed.PreviewDuration;
import unnamed.PreviewLoadStep;
import unnamed.ProgressDialogActivity;
import unnamed.RevenueCatSetup;
import unnamed.ResourceScope;
import unnamed.StringExtensions;
import unnamed.ThreadPools;
import unnamed.ThrowHelper;
import unnamed.ViewLookup;

public final class PanoramaVideoPreviewActivity extends ProgressDialogActivity {

    public static final int INITIAL_INDEX = 0;

    public DependencyGraph binding;
    public PanoramaVideoPreviewSession session;
    /**
     * Defaults are a 10-second preview scrolling left to right, which stay in force until a chip
     * changes them.
     */
    public PreviewDuration selectedDuration = PreviewDuration.SEC_10;
    public FrameTimeFunction selectedDirection = FrameTimeFunction.LEFT_TO_RIGHT;

    /**
     * Holds the duration chips in the same order as the durations list built in onCreate, so a
     * button's position picks its PreviewDuration; this list is what updateChipStyles restyles.
     */
    public final ArrayList durationButtons = new ArrayList();
    public final ArrayList directionButtons = new ArrayList();

    /**
     * Released with recycle() in onDestroy; startExport refuses to run when this is null or
     * already recycled.
     */
    public Bitmap croppedBitmap;
    /**
     * Set by startExport and cancelled in onDestroy, so an export does not outlive the activity.
     */
    public ExportJob exportJob;

    public PaywallController paywallController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uri = getIntent().getStringExtra("panorama_video_cropped_bitmap_uri");
        // A blank URI is treated exactly like a missing one.
        if (uri != null && StringExtensions.isBlank(uri)) {
            uri = null;
        }
        // Slice count X defaults to 0 and Y to 1, so an Intent lacking the X extra yields a
        // session that the next check rejects; for example, x=3 and y=1 passes, while x=0 or y=-1
        // does not.
        PanoramaVideoPreviewSession parsedSession = uri != null ? new PanoramaVideoPreviewSession(uri, getIntent().getIntExtra("panorama_video_slice_count_x", 0), getIntent().getIntExtra("panorama_video_slice_count_y", 1), getIntent().getBooleanExtra("panorama_video_is_open_intent_filter", false)) : null;
        if (parsedSession == null || parsedSession.sliceCountX <= 0 || parsedSession.sliceCountY <= 0) {
            parsedSession = null;
        }
        
        // Without a usable session the failure is logged and the activity closes before any layout
        // is inflated, so session and binding stay null.
        if (parsedSession == null) {
            ExecutorService executor = ThreadPools.ioExecutor;
            Analytics2.logFailure("panorama_video", "video", "missing_uri", this, null, null, 112);
            finish();
            return;
        }
        this.session = parsedSession;
        View view = getLayoutInflater().inflate(R.layout.activity_panorama_video_preview, null, false);
        // missingId holds the id of the view being looked up when the lookup stops
        int missingId = R.id.appbar;
        DependencyGraph inflated = null;
        // Each required view is looked up in turn, and the first null breaks out of the labeled
        // block with missingId naming it and inflated still null. Views checked only for presence,
        // such as appbar, ivAppIcon and the option rows, are not kept in the DependencyGraph.
        lookup:
        {
            if ((LinearLayout) ViewLookup.findChildViewById(R.id.appbar, view) == null) {
                break lookup;
            }
            missingId = R.id.btnDirectionLtr;
            TextView btnDirectionLtr = (TextView) ViewLookup.findChildViewById(R.id.btnDirectionLtr, view);
            if (btnDirectionLtr == null) {
                break lookup;
            }
            missingId = R.id.btnDirectionRtl;
            TextView btnDirectionRtl = (TextView) ViewLookup.findChildViewById(R.id.btnDirectionRtl, view);
            if (btnDirectionRtl == null) {
                break lookup;
            }
            missingId = R.id.btnDuration10;
            TextView btnDuration10 = (TextView) ViewLookup.findChildViewById(R.id.btnDuration10, view);
            if (btnDuration10 == null) {
                break lookup;
            }
            missingId = R.id.btnDuration15;
            TextView btnDuration15 = (TextView) ViewLookup.findChildViewById(R.id.btnDuration15, view);
            if (btnDuration15 == null) {
                break lookup;
            }
            missingId = R.id.btnDuration20;
            TextView btnDuration20 = (TextView) ViewLookup.findChildViewById(R.id.btnDuration20, view);
            if (btnDuration20 == null) {
                break lookup;
            }
            missingId = R.id.btnDuration25;
            TextView btnDuration25 = (TextView) ViewLookup.findChildViewById(R.id.btnDuration25, view);
            if (btnDuration25 == null) {
                break lookup;
            }
            missingId = R.id.btnDuration30;
            TextView btnDuration30 = (TextView) ViewLookup.findChildViewById(R.id.btnDuration30, view);
            if (btnDuration30 == null) {
                break lookup;
            }
            missingId = R.id.btnDuration5;
            TextView btnDuration5 = (TextView) ViewLookup.findChildViewById(R.id.btnDuration5, view);
            if (btnDuration5 == null) {
                break lookup;
            }
            missingId = R.id.buttonDone;
            AppCompatImageView buttonDone = (AppCompatImageView) ViewLookup.findChildViewById(R.id.buttonDone, view);
            if (buttonDone == null) {
                break lookup;
            }
            missingId = R.id.ivAppIcon;
            if ((RoundedImageView) ViewLookup.findChildViewById(R.id.ivAppIcon, view) == null) {
                break lookup;
            }
            missingId = R.id.ivBack;
            AppCompatImageView ivBack = (AppCompatImageView) ViewLookup.findChildViewById(R.id.ivBack, view);
            if (ivBack == null) {
                break lookup;
            }
            missingId = R.id.llCommentHolder;
            LinearLayout llCommentHolder = (LinearLayout) ViewLookup.findChildViewById(R.id.llCommentHolder, view);
            if (llCommentHolder == null) {
                break lookup;
            }
            missingId = R.id.llDirectionOptions;
            if ((LinearLayout) ViewLookup.findChildViewById(R.id.llDirectionOptions, view) == null) {
                break lookup;
            }
            missingId = R.id.llDurationOptions;
            if ((LinearLayout) ViewLookup.findChildViewById(R.id.llDurationOptions, view) == null) {
                break lookup;
            }
            missingId = R.id.llTopContainer;
            LinearLayout llTopContainer = (LinearLayout) ViewLookup.findChildViewById(R.id.llTopContainer, view);
            if (llTopContainer == null) {
                break lookup;
            }
            missingId = R.id.llVideoControls;
            if ((LinearLayout) ViewLookup.findChildViewById(R.id.llVideoControls, view) == null) {
                break lookup;
            }
            missingId = R.id.previewBottomSpacer;
            View previewBottomSpacer = ViewLookup.findChildViewById(R.id.previewBottomSpacer, view);
            if (previewBottomSpacer == null) {
                break lookup;
            }
            missingId = R.id.previewContainer;
            FrameLayout previewContainer = (FrameLayout) ViewLookup.findChildViewById(R.id.previewContainer, view);
            if (previewContainer == null) {
                break lookup;
            }
            missingId = R.id.previewSection;
            if ((LinearLayout) ViewLookup.findChildViewById(R.id.previewSection, view) == null) {
                break lookup;
            }
            missingId = R.id.scrollPreviewView;
            PanoramaScrollPreviewView scrollPreviewView = (PanoramaScrollPreviewView) ViewLookup.findChildViewById(R.id.scrollPreviewView, view);
            if (scrollPreviewView == null) {
                break lookup;
            }
            missingId = R.id.tvActivityName;
            if ((TextView) ViewLookup.findChildViewById(R.id.tvActivityName, view) == null) {
                break lookup;
            }
            inflated = new DependencyGraph((ConstraintLayout) view, btnDirectionLtr, btnDirectionRtl, btnDuration10, btnDuration15, btnDuration20, btnDuration25, btnDuration30, btnDuration5, buttonDone, ivBack, llCommentHolder, llTopContainer, previewBottomSpacer, previewContainer, scrollPreviewView);
        }
        // A missing view is reported through ThrowHelper.fail with the full resource name of the
        // id that stopped the lookup; the return keeps setContentView from running without a
        // binding.
        if (inflated == null) {
            ThrowHelper.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }
        this.binding = inflated;
        setContentView(view);
        
        RevenueCatSetup setup = RevenueCatSetup.instance;
        Context appContext = getApplicationContext();
        RevenueCatSetup.configure(appContext);
        // The holder is created before the controller because the paywall launcher takes it at
        // construction; assigning holder.controller afterwards links the launcher side to the
        // controller.
        PaywallHolder holder = new PaywallHolder();
        PaywallActivityLauncher launcher = new PaywallActivityLauncher(this, new ContextHolder(holder, 16));
        PaywallController controller = new PaywallController(this, launcher, this);
        holder.controller = controller;
        this.paywallController = controller;

        ((AppCompatImageView) this.binding.btnBack).setOnClickListener(new PreviewClickListener(this, 0));
        ((AppCompatImageView) this.binding.btnDone).setOnClickListener(new PreviewClickListener(this, 1));

        // Hands a ResourceScope built for this activity to the back-pressed dispatcher through its
        // a method.
        getOnBackPressedDispatcher().a(new ResourceScope(14, this, false), this);

        this.durationButtons.clear();
        // Button order here must match the durations list below: 5, 10, 15, 20, 25 and 30 seconds.
        this.durationButtons.addAll(CoroutineBuilder.asList(new TextView[]{(TextView) this.binding.btnDuration5, (TextView) this.binding.btnDuration10, (TextView) this.binding.btnDuration15, (TextView) this.binding.btnDuration20, (TextView) this.binding.btnDuration25, (TextView) this.binding.btnDuration30}));
        java.util.List durations = CoroutineBuilder.asList(new PreviewDuration[]{PreviewDuration.SEC_5, PreviewDuration.SEC_10, PreviewDuration.SEC_15, PreviewDuration.SEC_20, PreviewDuration.SEC_25, PreviewDuration.SEC_30});
        // index pairs each button with the duration at the same position; for example, the third
        // button, btnDuration15, gets index 2 and so PreviewDuration.SEC_15.
        int index = 0;
        for (Object buttonObj : this.durationButtons) {
            TextView button = (TextView) buttonObj;
            int j = index + 1;
            // index can only turn negative after int overflow, which
            // CoroutineBuilder.throwIndexOverflow reports.
            if (index < 0) {
                CoroutineBuilder.throwIndexOverflow();
            }
            final int finalIndex = index;
            final TextView finalButton = button;
            button.setOnClickListener(new ChipClickListener(this, durations, finalIndex, finalButton));
            index = j;
        }

        this.directionButtons.clear();
        // Direction chips get their own PreviewClickListener codes, 2 and 3, rather than going
        // through the duration loop.
        this.directionButtons.addAll(CoroutineBuilder.asList(new TextView[]{(TextView) this.binding.btnDirectionLtr, (TextView) this.binding.btnDirectionRtl}));
        ((TextView) this.binding.btnDirectionLtr).setOnClickListener(new PreviewClickListener(this, 2));
        ((TextView) this.binding.btnDirectionRtl).setOnClickListener(new PreviewClickListener(this, 3));

        // The progress dialog goes up before PreviewLoadStep is launched in the activity's
        // lifecycle scope.
        String string = getString(R.string.loading_image);
        showProgress(string);
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, new PreviewLoadStep(this, null, 8), 3);
    }

    @Override
    public final void onDestroy() {
        // Cancelling the export job comes first, because that job was handed croppedBitmap, which
        // is recycled just below.
        CoroutineJob exportJobRef = this.exportJob;
        if (exportJobRef != null) {
            exportJobRef.cancel(null);
        }
        
        if (this.croppedBitmap != null) {
            // A bitmap that is already recycled is skipped; the field is cleared either way.
            Bitmap bitmapToRecycle = this.croppedBitmap.isRecycled() ? null : this.croppedBitmap;
            if (bitmapToRecycle != null) {
                bitmapToRecycle.recycle();
            }
        }
        this.croppedBitmap = null;
        super.onDestroy();
    }

    /**
     * Compares by reference: the one button identical to selectedButton gets button_shape_selected
     * with white text, and every other button in the list gets the unselected background with
     * black text. Passing a button that is not in the list styles them all as unselected.
     */
    public final void updateChipStyles(ArrayList buttons, TextView selectedButton) {
        for (Object obj : buttons) {
            TextView btn = (TextView) obj;
            boolean isSelected = btn == selectedButton;
            btn.setBackground(this.getDrawable(isSelected ? R.drawable.button_shape_selected : R.drawable.bg_grid_chip_unselected));
            btn.setTextColor(this.getColor(isSelected ? R.color.white : R.color.black));
        }
    }

    /**
     * Copies the current duration and direction into the preview view and restarts its animation
     * so the change takes effect; if no chip was pressed, that means SEC_10 and LEFT_TO_RIGHT.
     */
    public final void applyPreviewSettings() {
        PanoramaScrollPreviewView previewView = (PanoramaScrollPreviewView) this.binding.scrollPreviewView;
        PreviewDuration duration = this.selectedDuration;
        FrameTimeFunction direction = this.selectedDirection;
        previewView.duration = duration;
        previewView.direction = direction;
        previewView.restartAnimation();
    }

    public final void startExport() {
        // Export needs a live bitmap; otherwise a missing_bitmap failure is logged along with the
        // slice counts, a toast is shown and no job starts.
        if (this.croppedBitmap != null && !this.croppedBitmap.isRecycled()) {
            ExecutorService executor = ThreadPools.ioExecutor;
            Analytics2.logEvent("panorama_video", "video", this, Integer.valueOf(this.session.sliceCountX), FormatUtils.formatDimensions(this.session.sliceCountX, this.session.sliceCountY, "x"), 32);
            String string = getString(R.string.exporting_video);
            showProgress(string);
            // The launched job is stored in exportJob so that onDestroy can cancel it.
            this.exportJob = CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, new CoroutineStep(this, this.croppedBitmap, null, 6), 3);
        } else {
            ExecutorService executor = ThreadPools.ioExecutor;
            Analytics2.logFailure("panorama_video", "video", "missing_bitmap", this, Integer.valueOf(this.session.sliceCountX), FormatUtils.formatDimensions(this.session.sliceCountX, this.session.sliceCountY, "x"), 64);
            Toast.makeText(this, getString(R.string.failed_to_load_photo, ""), Toast.LENGTH_LONG).show();
        }
    }
}
