/*
 * Base activity that shows a non-cancelable progress dialog with a spinner and message, dismisses
 * it on pause, and applies edge-to-edge system bars after setContentView. On destroy it closes the
 * shared session if this activity owns it, and it offers slide-transition helpers for starting and
 * finishing activities. showProgress and dismissProgress share progressDialog and progressMessage:
 * a dialog that is showing is reused, while dismissProgress always nulls both, so the next call
 * builds a fresh dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetra.ninecutforinstagram.R;

import java.util.WeakHashMap;

public abstract class ProgressDialogActivity extends ActivityHost {

    /**
     * Non-null only between showProgress building a dialog and dismissProgress clearing it.
     */
    public Dialog progressDialog;

    /**
     * Message view inside the current dialog, updated in place when showProgress is called again
     * while the dialog shows.
     */
    public TextView progressMessage;

    /**
     * Calling this again while the dialog shows only swaps the text; a dialog that exists but is
     * no longer showing is replaced, not reused.
     */
    public final void showProgress(String message) {
        // Do not show progress if activity is finishing or destroyed
        if (isFinishing() || isDestroyed()) return;

        // Update message if progress dialog is already showing
        if (progressDialog != null && progressDialog.isShowing()) {
            if (progressMessage != null) {
                progressMessage.setText(message);
            }
            return;
        }

        // Create new progress dialog
        progressDialog = new Dialog(this, R.style.ProgressDialogTheme);
        // Window features must be requested before content is set, so this precedes setContentView
        // below.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (progressDialog != null) {
            // Not cancelable, so the back key does not close it.
            progressDialog.setCancelable(false);
        }

        if (progressDialog != null) {
            // Dimension resources are read as whole pixel sizes for padding, spinner size and text
            // margin.
            int paddingPx = getResources().getDimensionPixelSize(R.dimen._10sdp);
            int progressSizePx = getResources().getDimensionPixelSize(R.dimen._40sdp);
            int messageMarginStartPx = getResources().getDimensionPixelSize(R.dimen._10sdp);

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            // Tints the indeterminate spinner with the app color.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(getColor(R.color.app_color)));
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                    progressSizePx,
                    progressSizePx));

            progressMessage = new TextView(this);
            progressMessage.setText(message);
            progressMessage.setTextColor(getColor(R.color.black));
            // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling
            // the size a second time.
            progressMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressMessage.getResources().getDimension(R.dimen._12sdp));
            // Removes the extra top and bottom font padding from the text's height.
            progressMessage.setIncludeFontPadding(false);

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMarginStart(messageMarginStartPx);
            progressMessage.setLayoutParams(textParams);

            layout.addView(progressBar);
            layout.addView(progressMessage);

            progressDialog.setContentView(layout);
        }

        if (progressDialog != null) {
            progressDialog.show();
        }

        // Width is 90% of the screen width, e.g. 1080 px gives 972 px; the window layout is set
        // after show().
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        Dialog dialog = progressDialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Close the current session only if it belongs to this activity
        ActivitySession session = SessionRegistry.current;
        if (session != null) {
            // Compares the session's owner hash with this instance's identity hash; on a mismatch
            // the session stays open.
            if (session.ownerHash != System.identityHashCode(this)) {
                session = null;
            }
            if (session != null) {
                // Closes the session with the reason activity_destroyed before the superclass
                // teardown runs.
                SessionRegistry.close(session, "activity_".concat("destroyed"));
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Runs on every pause, so a dialog shown before pausing is gone on resume and must be
        // shown again.
        dismissProgress();
        super.onPause();
    }

    /**
     * Starts the intent from the given activity, then overrides that activity's transition with
     * right_to_left and exit_anim.
     */
    public static void startWithSlide(Activity from, Intent intent) {
        from.startActivity(intent);
        ActivityTransitions.overrideTransition(from, 0, R.anim.right_to_left, R.anim.exit_anim);
    }

    /**
     * Finishes this activity, then overrides the transition on the from argument using
     * left_to_right.
     */
    public final void finishWithSlide(Activity from) {
        finish();
        ActivityTransitions.overrideTransition(from, 1, 0, R.anim.left_to_right);
    }

    public final void dismissProgress() {
        // While finishing, dismiss is skipped, but the fields are still cleared below; with no
        // dialog, only the clearing happens.
        if (progressDialog != null && !isFinishing()) {
            Dialog dialog = progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        // Always clear after dismiss
        progressDialog = null;
        progressMessage = null;
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Each overridden setContentView reapplies the bar setup once content exists, since
        // applySystemBars looks up the content view.
        super.setContentView(layoutResID);
        applySystemBars();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applySystemBars();
    }

    public final void applySystemBars() {
        Window w = getWindow();

        // Turns off decor fitting so the content extends behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(w, false);
        // Calling getDecorView forces the window decor to be created before the controllers below
        // work on it.
        w.getDecorView();

        BitmapLoader ctrl;
        // Picks a controller by SDK level: 35 and up, 30 and up, 26 and up, else legacy; e.g. API
        // 31 gets the API 30 controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ctrl = new Api35SystemBarsController(w);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ctrl = new Api30SystemBarsController(w);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctrl = new Api26SystemBarsController(w);
        } else {
            ctrl = new LegacySystemBarsController(w);
        }

        ctrl.onRefresh();
        ctrl.onChanged(true);
        // This extra call is made only from API 26 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctrl.onVisibilityChanged(true);
        }

        // Below API 30, the status and navigation bar colors are also set to transparent directly
        // on the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            w.setStatusBarColor(Color.TRANSPARENT);
            w.setNavigationBarColor(Color.TRANSPARENT);
        }

        View root = w.findViewById(android.R.id.content);
        // Reading the shared map makes sure the view compat state is loaded
        WeakHashMap viewMap = ViewCompatState.viewMap;
        ViewCompat.setOnApplyWindowInsetsListener(root, new ErrorLog(4));
    }
}
