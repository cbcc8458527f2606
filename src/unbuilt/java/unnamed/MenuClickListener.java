/*
 * Handles taps on MainActivity's menu entries, one listener per entry, with the action chosen by
 * the index fixed at construction. Editor entries log a select_content analytics event, store the
 * editor name on the activity and then ask for storage permissions. The grid entry may first show
 * a help dialog that the activity keeps and reuses. Other entries show an update dialog from a
 * remote flag, open the paywall after a pending ad, open a menu, or open settings.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.beldetra.ninecut.core.ui.app.MainActivity;
import com.beldetra.ninecut.core.ui.app.SettingsActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 to 7 each have their own action and every other value opens
     * settings.
     */
    public final int index;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean helpAvailableDefault = true;
        MainActivity activity = this.activity;

        switch(this.index) {
            case 0: {
                int marker = MainActivity.classMarker;
                // The flag holds the update dialog's JSON; a null value is treated as empty, and
                // an empty string shows nothing.
                String updateJson = FeatureFlags.instance.getString("normal_update");
                if (updateJson == null) {
                    updateJson = "";
                }
                if (updateJson.length() != 0) {
                    Object result;
                    // Bad JSON and any failure inside showUpdateDialog are both caught and wrapped
                    // in a ResultFailure, so neither escapes the click.
                    try {
                        MultiTypeHolder.showUpdateDialog(activity, new JSONObject(updateJson), true, false);
                        result = UnitValue.INSTANCE;
                    } catch (Throwable e) {
                        result = new ResultFailure(e);
                    }

                    // Only a failure is logged, and the log call gets an empty argument array, so
                    // nothing about the exception is passed on.
                    if (ResultUtils.exceptionOrNull(result) != null) {
                        AppLogger logger = LogHolder.logger;
                        Object[] args = new Object[0];
                        logger.getClass();
                        AppLogger.log(args);
                    }
                }
                break;
            }
            case 1: {
                int marker = MainActivity.classMarker;
                ExecutorService executor = ThreadPools.executor;
                // Every editor branch sends the same parameter shape: content_type is feature, and
                // item_id and feature both name the editor, square here.
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "feature");
                bundle.putString("item_id", "square");
                bundle.putString("feature", "square");
                Analytics2.logEvent(activity, "select_content", bundle);
                // The editor name is stored before the permission request is made, the same order
                // every editor branch keeps.
                activity.selectedEditor = "Square";
                activity.requestStoragePermissions();
                break;
            }
            case 2: {
                int marker = MainActivity.classMarker;
                ExecutorService executor = ThreadPools.executor;
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "feature");
                bundle.putString("item_id", "grid");
                bundle.putString("feature", "grid");
                MainActivity gridActivity = this.activity;
                Analytics2.logEvent(gridActivity, "select_content", bundle);
                // If prefs is still null, NullChecks.throwUninitialized is called with the field
                // name instead of going on.
                PreferenceStore prefs = gridActivity.prefs;
                if(prefs == null) {
                    NullChecks.throwUninitialized("prefs");
                    throw null;
                }

                SharedPreferences preferences = (SharedPreferences) prefs.preferences;
                // Help counts as available by default: a missing key gives true, and so does a
                // null preferences object, through helpAvailableDefault.
                if(preferences != null ? preferences.getBoolean("isGridMakerVideoHelpAvailable", true) : helpAvailableDefault) {
                    // The dialog is built once, with buttons from the watch and skip strings and a
                    // DialogCallback on the activity, then kept on gridHelpDialog so later taps
                    // reuse it.
                    if(gridActivity.gridHelpDialog == null) {
                        gridActivity.gridHelpDialog = new AlertDialogHost(gridActivity, Objects.requireNonNull(gridActivity.getString(R.string.video_help_grid_title)), Objects.requireNonNull(gridActivity.getString(R.string.video_help_grid_desc)), new DialogButton(Objects.requireNonNull(gridActivity.getString(R.string.watch)), R.color.app_color), new DialogButton(Objects.requireNonNull(gridActivity.getString(R.string.skip))), null, new DialogCallback(gridActivity), 17);
                    }

                    Dialog dialog = gridActivity.gridHelpDialog;
                    if(dialog != null) {
                        dialog.show();
                    }
                } else {
                    // With help turned off the grid editor is chosen at once, like the other
                    // editor branches; on the help path this branch itself neither sets the editor
                    // nor asks for permissions.
                    gridActivity.selectedEditor = "Grid";
                    gridActivity.requestStoragePermissions();
                }
                break;
            }
            case 3: {
                int marker = MainActivity.classMarker;
                ExecutorService executor = ThreadPools.executor;
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "feature");
                bundle.putString("item_id", "collage");
                bundle.putString("feature", "collage");
                Analytics2.logEvent(activity, "select_content", bundle);
                activity.selectedEditor = "Collage";
                activity.requestStoragePermissions();
                break;
            }
            case 4: {
                int marker = MainActivity.classMarker;
                ExecutorService executor = ThreadPools.executor;
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "feature");
                bundle.putString("item_id", "panorama");
                bundle.putString("feature", "panorama");
                Analytics2.logEvent(activity, "select_content", bundle);
                activity.selectedEditor = "Panorama";
                activity.requestStoragePermissions();
                break;
            }
            case 5: {
                int marker = MainActivity.classMarker;
                ExecutorService executor = ThreadPools.executor;
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "feature");
                bundle.putString("item_id", "filter");
                bundle.putString("feature", "filter");
                Analytics2.logEvent(activity, "select_content", bundle);
                activity.selectedEditor = "Filter";
                activity.requestStoragePermissions();
                break;
            }
            case 6: {
                int marker = MainActivity.classMarker;
                // The pending ad is shown with the manual_premium_tap reason before the paywall is
                // launched.
                activity.showPendingAd("manual_premium_tap");
                PaywallLauncher launcher = activity.paywallLauncher;
                // A null paywallLauncher is reported the same way as a null prefs in the grid
                // branch, rather than skipped.
                if(launcher == null) {
                    NullChecks.throwUninitialized("paywallLauncher");
                    throw null;
                }

                launcher.launch("unknown", new ActionCallback(7));
                break;
            }
            case 7: {
                int marker = MainActivity.classMarker;
                MenuActions.open(activity);
                break;
            }
            default: {
                int marker = MainActivity.classMarker;
                // Opens SettingsActivity through ProgressDialogActivity.startWithSlide.
                ProgressDialogActivity.startWithSlide(activity, new Intent(activity, SettingsActivity.class));
            }
        }

    }
}
