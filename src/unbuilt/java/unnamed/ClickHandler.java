/*
 * One click listener class serves six kinds of list or settings row, with the kind and the row
 * position fixed at construction and the owner cast to the type that kind expects. A click either
 * launches the listed app or opens its store page, moves single-selection flags across a list and
 * refreshes it, forwards the chosen item to a listener, or, for premium items without a purchase,
 * triggers an upgrade action instead. Kind 3 may also show a posting help dialog in place of
 * sharing a grid image at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.view.View;

import com.beldetra.ninecut.core.ui.widget.simplecropview.CropImageView;
import com.beldetra.ninecut.features.grid.ui.GridResultActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final ClickTarget owner;
    public final int position;

    public ClickHandler(ClickTarget clickTarget, int position, int kind) {
        this.kind = kind;
        this.owner = clickTarget;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        ClickTarget clickTarget = this.owner;
        int position = this.position;
        // showDialog serves as a boolean flag; it is set to 1 only in kind 3, when the result
        // activity enables the post dialog and the stored preference allows it.
        int showDialog = 0;
        switch (kind) {
            case 0:
                SettingsHost settingsHost = (SettingsHost) clickTarget;
                try {
                    JSONArray apps = settingsHost.apps;
                    Context context = settingsHost.context;
                    // Kind 0 launches the package named at this row if it is installed, doing
                    // nothing when that package has no launch intent; otherwise it opens the
                    // package's page. A JSON error, such as a row without a package field, is only
                    // printed.
                    if (IntentUtils.isPackageInstalled(context, apps.getJSONObject(position).getString("package"))) {
                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(apps.getJSONObject(position).getString("package"));
                        if (launchIntentForPackage != null) {
                            context.startActivity(launchIntentForPackage);
                        }
                        return;
                    }
                    String string = apps.getJSONObject(position).getString("package");
                    Objects.requireNonNull(string);
                    IntentUtils.openPackagePage(context, string);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                AdapterHost adapterHost = (AdapterHost) clickTarget;
                // Kind 1 treats primary as the ratio list: it clears every selected flag and then
                // sets the clicked one, so exactly one ratio is selected before the adapter
                // refreshes.
                List ratios = (List) adapterHost.primary;
                Iterator it = ratios.iterator();
                while (it.hasNext()) {
                    ((GridRatio) it.next()).selected = false;
                }
                ((GridRatio) ratios.get(position)).selected = true;
                adapterHost.notifyChanged();
                DebugLog debugLog = (DebugLog) adapterHost.callback;
                GridRatio gridRatio = (GridRatio) ratios.get(position);
                Objects.requireNonNull(debugLog);
                gridRatio.getClass();
                PanoramaActivity panoramaActivity = (PanoramaActivity) debugLog.target;
                int defaultIndex = PanoramaActivity.DEFAULT_INDEX;
                int ratioX = gridRatio.ratioX;
                // The chosen ratio's X is stored as CommonX, while CommonY is always stored as 1
                // whatever the ratio's Y is; the crop view's custom ratio receives both X and Y.
                panoramaActivity.getPrefs().store.putInt("CommonX", ratioX);
                panoramaActivity.getPrefs().store.putInt("CommonY", 1);
                ActivityBinding activityBinding = panoramaActivity.binder;
                if (activityBinding != null) {
                    CropImageView cropImageView = (CropImageView) activityBinding.cropImageView;
                    int ratioY = gridRatio.ratioY;
                    PointF customRatio = cropImageView.customRatio;
                    customRatio.x = ratioX;
                    customRatio.y = ratioY;
                    GridMode gridMode = panoramaActivity.selectedGridMode;
                    // The selected grid mode is reapplied only when one exists, so the new ratio
                    // is run through it; with no mode, the ratio is only stored.
                    if (gridMode != null) {
                        panoramaActivity.applyGridMode(gridMode);
                        return;
                    }
                    return;
                }
                // A null binder goes to the uninitialized-property helper, and the throw null
                // after it ends this case if the helper returns.
                NullChecks.throwUninitializedProperty("binder");
                throw null;
            case 2:
                GridTypeAdapter gridTypeAdapter = (GridTypeAdapter) clickTarget;
                // Kind 2 rewrites the selection flags and refreshes only when the clicked mode was
                // not already selected, but it calls the listener on every click, repeats
                // included.
                if (!((GridMode) gridTypeAdapter.items.get(position)).selected) {
                    Iterator it2 = gridTypeAdapter.items.iterator();
                    while (it2.hasNext()) {
                        ((GridMode) it2.next()).selected = false;
                    }
                    ((GridMode) gridTypeAdapter.items.get(position)).selected = true;
                    gridTypeAdapter.notifyChanged();
                }
                EventCallback eventCallback = (EventCallback) gridTypeAdapter.listener;
                Object obj = gridTypeAdapter.items.get(position);
                Objects.requireNonNull(obj);
                eventCallback.onEvent((GridMode) obj);
                return;
            case 3:
                ResultHolder resultHolder = (ResultHolder) clickTarget;
                // With a null host the dialog and share step is skipped, yet the item is still
                // marked as posted and its row refreshed.
                GridResultCallback resultCallback = (GridResultCallback) resultHolder.host;
                if (resultCallback != null) {
                    GridItem gridItem = (GridItem) resultHolder.items.get(position);
                    Objects.requireNonNull(gridItem);
                    GridResultActivity gridResultActivity = (GridResultActivity) resultCallback.activity;
                    int resultIndex = GridResultActivity.DEFAULT_INDEX;
                    if (gridResultActivity.getViewModel().postDialogEnabled) {
                        // The preferences singleton is created lazily from the activity on first
                        // use; when there is no prefs store the flag counts as true, so the dialog
                        // shows by default.
                        if (AppPreferences.instance == null) {
                            AppPreferences.instance = new AppPreferences(gridResultActivity);
                        }
                        AppPreferences appPreferences = AppPreferences.instance;
                        if (appPreferences != null) {
                            SharedPreferences prefs = (SharedPreferences) appPreferences.prefs;
                            if (prefs != null ? prefs.getBoolean("isGridMakerPostDialogAvailable", true) : true) {
                                showDialog = 1;
                            }
                        }
                    }
                    if (showDialog != 0) {
                        BaseDialog dialogToDismiss = null;
                        // Any back dialog that is still showing is dismissed before the new one
                        // replaces it in backDialog; exceptions from this step are swallowed so
                        // the new dialog is still shown.
                        try {
                            AlertDialogHost currentDialog = gridResultActivity.backDialog;
                            if (currentDialog != null && currentDialog.isShowing()) {
                                dialogToDismiss = currentDialog;
                            }
                            if (dialogToDismiss != null) {
                                dialogToDismiss.dismiss();
                            }
                        } catch (Exception unused) {
                        }
                        // The dialog is built with an action that holds the activity and the grid
                        // item; when no dialog is wanted, the share method is called directly
                        // instead.
                        AlertDialogHost alertDialogHost = new AlertDialogHost(gridResultActivity, Objects.requireNonNull(gridResultActivity.getString(R.string.important)), Objects.requireNonNull(gridResultActivity.getString(R.string.grid_post_help_dialog)), new DialogButton(Objects.requireNonNull(gridResultActivity.getString(R.string.okay)), R.color.app_color), new DialogButton(Objects.requireNonNull(gridResultActivity.getString(R.string.never_show_again))), null, new Action(11, gridResultActivity, gridItem), 8388611);
                        gridResultActivity.backDialog = alertDialogHost;
                        alertDialogHost.show();
                    } else {
                        GridResultActivity.shareToInstagram(gridResultActivity, gridItem);
                    }
                }
                ((GridItem) resultHolder.items.get(position)).posted = true;
                resultHolder.observable.notifyRangeChanged(position, 1);
                return;
            case 4:
                ResultHolder resultHolder2 = (ResultHolder) clickTarget;
                // Kind 4 gates holders marked premium-only: with no preferences instance or no
                // purchase, the upgrade action fires and the item listener is not called.
                if (resultHolder2.premiumOnly) {
                    Context context2 = (Context) resultHolder2.host;
                    Objects.requireNonNull(context2);
                    if (AppPreferences.instance == null) {
                        AppPreferences.instance = new AppPreferences(context2);
                    }
                    AppPreferences appPreferences2 = AppPreferences.instance;
                    if (appPreferences2 == null || !appPreferences2.isPurchased()) {
                        ((WrapperHolder) resultHolder2.upgradeAction).trigger();
                        return;
                    }
                }
                Object item = resultHolder2.items.get(position);
                Objects.requireNonNull(item);
                ((ItemListener) resultHolder2.listener).onItemClick((ItemData) item);
                return;
            case 5:
                ListHolder listHolder = (ListHolder) clickTarget;
                // Kind 5 gates each item by its own premium flag, using the same purchase check as
                // kind 4.
                if (((ListItem) listHolder.items.get(position)).premium) {
                    Context context3 = listHolder.context;
                    Objects.requireNonNull(context3);
                    if (AppPreferences.instance == null) {
                        AppPreferences.instance = new AppPreferences(context3);
                    }
                    AppPreferences appPreferences3 = AppPreferences.instance;
                    if (appPreferences3 == null || !appPreferences3.isPurchased()) {
                        ((RequestHost) listHolder.upgradeAction).trigger();
                        return;
                    }
                }
                Object listItem = listHolder.items.get(position);
                Objects.requireNonNull(listItem);
                ((ItemSelectionListener) listHolder.listener).onItemSelected((ListItem) listItem);
                if (!((ListItem) listHolder.items.get(position)).selected) {
                    Iterator it3 = listHolder.items.iterator();
                    while (it3.hasNext()) {
                        ((ListItem) it3.next()).selected = false;
                    }
                    ((ListItem) listHolder.items.get(position)).selected = true;
                    listHolder.notifyChanged();
                    return;
                }
                return;
            default:
                // Every other kind forwards the filter at this position in the entries list to the
                // filter listener held in primary.
                AdapterHost adapterHost2 = (AdapterHost) clickTarget;
                FilterListener filterListener = (FilterListener) adapterHost2.primary;
                Object filter = ((ArrayList) adapterHost2.entries).get(position);
                Objects.requireNonNull(filter);
                filterListener.onFilterSelected((FilterItem) filter);
                return;
        }
    }
}
