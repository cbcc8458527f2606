/*
 * Dispatches a view click to one of twelve branches chosen by the int kind fixed at construction:
 * cases 0 to 10 plus a default. Each branch casts the two stored objects to the types it expects.
 * Most branches serve list rows: they read the holder's bound position, drop taps on unbound rows,
 * update the adapter's selection state, redraw the list and pass the tapped item to the adapter's
 * listener. Other branches finish a crop and route its result, open an app or its store page, open
 * a link from a JSON item, apply collage tools to the active grid, or wrap another listener and
 * count its clicks. If kind and the objects do not match, the first cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.canhub.cropper.CropImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecut.features.collage.view.NsGridView;
import com.beldetra.ninecut.features.editor.crop.ui.CropActivity;
import com.beldetra.ninecut.features.filter.ui.FilterActivity;
import com.beldetra.ninecut.features.grid.ui.GridPreviewActivity;
import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;
import com.beldetra.ninecutforinstagram.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener that picks its handler by {@link #kind} and works on the two objects it was built with.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Values 0 to 10 each have their own case, and every other value,
     * negative ones included, goes to the wrapping default branch.
     */
    public final int kind;
    /**
     * What this holds depends on kind: an item holder, an activity, a package name or a click
     * counter. It is cast on every click, not at construction, so a wrong type only fails when the
     * view is tapped.
     */
    public final Object first;
    /**
     * The partner of first for the same kind: usually the adapter that owns the holder, otherwise
     * a file extension, a dialog, a JSON item or the wrapped listener.
     */
    public final Object second;

    /**
     * Stores the three values as given, with no checks, so a mismatch between kind and the object
     * types shows up only on the first click.
     */
    public ActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends in its own return, so no branch falls through into the next one.
        switch (this.kind) {
            case 0: {
                // Colour swatch row. The item at the tapped position must be a Number, and its int
                // value is the colour passed to the listener.
                ItemHolder holder = (ColorHolder) this.first;
                SwatchAdapter adapter = (SwatchAdapter) this.second;
                int position = holder.bindingPosition();
                // -1 means the holder is no longer bound to an adapter position, for example
                // during removal, so the tap is dropped.
                if (position != -1) {
                    // The listener is reached through the adapter, so the holder only supplies the
                    // position.
                    ColorListener colorListener = (ColorListener) adapter.listener;
                    Object obj = adapter.items.get(position);
                    // getClass() on the item, here and in the other branches, throws
                    // NullPointerException if the item is null, before the value is cast or used.
                    obj.getClass();
                    colorListener.onColorSelected(((Number) obj).intValue());
                    // The selected index is stored after the listener call, and refreshAll()
                    // redraws every row so both the old and the new selection are repainted.
                    adapter.selectedIndex = position;
                    adapter.refreshAll();
                }
                return;
            }
            case 1: {
                // Crop screen's done button. second is the file extension, used both for the saved
                // file's name and, through formatFor, for its compress format.
                CropActivity cropActivity = (CropActivity) this.first;
                String extension = (String) this.second;
                // Clicks within 3000 ms of the last accepted one are ignored, so one crop is not
                // saved twice. The time is taken before the save starts.
                if (SystemClock.elapsedRealtime() - cropActivity.lastClickTime >= 3000) {
                    // Hides the done button (4 is View.INVISIBLE) and shows the progress indicator
                    // (0 is View.VISIBLE) while the crop is saved. If binding is still null, this
                    // branch ends in a throw either way, and the same holds at each later null
                    // check of binding.
                    LayoutEditorCropBinding buttonBinding = cropActivity.binding;
                    if (buttonBinding == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatImageView) ((HeaderBinding) buttonBinding.header).btnDone).setVisibility(4);
                    LayoutEditorCropBinding progressBinding = cropActivity.binding;
                    if (progressBinding == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    }
                    ((CircularProgressIndicator) ((HeaderBinding) progressBinding.header).progress).setVisibility(0);
                    cropActivity.lastClickTime = SystemClock.elapsedRealtime();
                    // Foreground, square-crop and collage-crop requests save under the foreground
                    // file name. Every other request type, background and filter included, uses
                    // the background name.
                    String fileName = (Intrinsics.areEqual(cropActivity.requestType, "request_image_type_foreground") || Intrinsics.areEqual(cropActivity.requestType, "request_image_type_crop_from_square") || Intrinsics.areEqual(cropActivity.requestType, "request_image_type_crop_from_collage")) ? cropActivity.getResources().getString(R.string.file_name_fg) : cropActivity.getResources().getString(R.string.file_name_bg);
                    fileName.getClass();
                    // Default result file built from the name and the extension. It is replaced
                    // below by the file that saveBitmap returns when a cropped bitmap exists.
                    File file = new File(Texts.concat(fileName, ".", extension));
                    LayoutEditorCropBinding cropViewBinding = cropActivity.binding;
                    if (cropViewBinding == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    }
                    // The cropped bitmap is read from the crop view at the moment of the tap, so
                    // the crop window's position at that time decides the result.
                    Bitmap croppedBitmap = CropImageView.c((CropImageView) cropViewBinding.cropImageView);
                    // If the view returns no cropped bitmap, nothing is saved and the bare file
                    // name is passed on as the path.
                    if (croppedBitmap != null) {
                        // The compress format and the file name both come from the same extension,
                        // so the saved file's content matches its suffix.
                        file = GridMakerUtils.saveBitmap(cropActivity, GridMakerUtils.formatFor(extension), croppedBitmap, Texts.concat(fileName, ".", extension));
                    }
                    DebugLog logTree = LogHolder.INSTANCE;
                    Object[] args = new Object[0];
                    logTree.getClass();
                    DebugLog.log(args);
                    file.getPath();
                    DebugLog.log();
                    // Java's switch on a String throws NullPointerException for null, so
                    // requestType must be set before the done button is tapped. Any value not
                    // listed takes the default square path.
                    String requestType = cropActivity.requestType;
                    // Background and foreground requests fall through to return the path to the
                    // caller. Filter and square requests start a new screen and finish this one.
                    // Collage and square-crop requests also return the crop rectangle.
                    switch (requestType) {
                        case "request_image_type_background":
                        case "request_image_type_foreground":
                            break;
                        case "request_image_type_crop_from_filter": {
                            String path = file.getPath();
                            path.getClass();
                            // Filter request: the saved path goes to the filter screen, which is
                            // started through ProgressDialogActivity.launch. This screen then
                            // finishes without setting a result for its caller.
                            Intent filterIntent = new Intent(cropActivity, (Class<?>) FilterActivity.class).putExtra("path", path);
                            filterIntent.getClass();
                            ProgressDialogActivity.launch(cropActivity, filterIntent);
                            cropActivity.finish();
                            return;
                        }
                        case "request_image_type_crop_from_collage":
                        case "request_image_type_crop_from_square": {
                            LayoutEditorCropBinding pointsBinding = cropActivity.binding;
                            if (pointsBinding == null) {
                                Intrinsics.throwUninitialized("binding");
                                throw null;
                            }
                            // getCropPoints returns the crop window's four corners as x,y pairs in
                            // the source bitmap's coordinates, so x values sit at the even indices
                            // and y values at the odd ones.
                            float[] cropPoints = ((CropImageView) pointsBinding.cropImageView).getCropPoints();
                            cropPoints.getClass();
                            // The crop bounds are the min and max over the four corner x values
                            // (even indices) and y values (odd indices), clamped to the source
                            // bitmap. If the source bitmap is null the right and bottom limits
                            // become 0.
                            int left = MathUtils.roundToInt(Math.max(0.0f, Math.min(Math.min(Math.min(cropPoints[0], cropPoints[2]), cropPoints[4]), cropPoints[6])));
                            int top = MathUtils.roundToInt(Math.max(0.0f, Math.min(Math.min(Math.min(cropPoints[1], cropPoints[3]), cropPoints[5]), cropPoints[7])));
                            Bitmap bitmap = cropActivity.sourceBitmap;
                            // Example: corners (10,20), (110,20), (110,220), (10,220) on a bitmap
                            // 100 wide give left 10 and right min(100, 110) = 100, so the width
                            // sent later is 90.
                            int right = MathUtils.roundToInt(Math.min(bitmap != null ? bitmap.getWidth() : 0.0f, Math.max(Math.max(Math.max(cropPoints[0], cropPoints[2]), cropPoints[4]), cropPoints[6])));
                            Bitmap bitmap2 = cropActivity.sourceBitmap;
                            // Bottom is clamped to the bitmap height in the same way right is
                            // clamped to its width. For the example above, with a bitmap 200 high,
                            // bottom is min(200, 220) = 200 and the height is 180.
                            int bottom = MathUtils.roundToInt(Math.min(bitmap2 != null ? bitmap2.getHeight() : 0.0f, Math.max(Math.max(Math.max(cropPoints[1], cropPoints[3]), cropPoints[5]), cropPoints[7])));
                            // These differences are what the result carries. They can be zero or
                            // negative when the clamps cross, for instance when the source bitmap
                            // is null, right becomes 0 and left is positive.
                            int cropWidth = right - left;
                            int cropHeight = bottom - top;
                            Bitmap bitmap3 = cropActivity.sourceBitmap;
                            if (bitmap3 != null) {
                                bitmap3.getWidth();
                            }
                            Bitmap bitmap4 = cropActivity.sourceBitmap;
                            if (bitmap4 != null) {
                                bitmap4.getHeight();
                            }
                            Arrays.toString(cropPoints).getClass();
                            DebugLog.log();
                            // Despite the keys, "right" and "bottom" carry the crop width and
                            // height, not edge coordinates. For example, left 10 and right 110
                            // send a "right" of 100.
                            Intent cropResult = new Intent().putExtra("path", file.getPath()).putExtra("left", left).putExtra("top", top).putExtra("right", cropWidth).putExtra("bottom", cropHeight);
                            cropResult.getClass();
                            // -1 is Activity.RESULT_OK. The caller gets the saved path and the
                            // crop rectangle in the same result intent.
                            cropActivity.setResult(-1, cropResult);
                            cropActivity.finishWithSlide(cropActivity);
                            return;
                        }
                        default: {
                            DebugLog.log();
                            String path = file.getPath();
                            path.getClass();
                            boolean isOval = cropActivity.isOval;
                            // Default request, square included, and any unlisted type: opens the
                            // square editor with the saved path and the oval flag, then finishes
                            // this screen.
                            Intent squareIntent = new Intent(cropActivity, (Class<?>) SquareActivity.class).putExtra("path", path).putExtra("isOval", isOval);
                            squareIntent.getClass();
                            ProgressDialogActivity.launch(cropActivity, squareIntent);
                            cropActivity.finish();
                            return;
                        }
                    }
                    // Reached only by background and foreground requests. They return the path
                    // together with the oval flag, with RESULT_OK, and the screen closes with a
                    // slide.
                    cropActivity.setResult(-1, new Intent().putExtra("path", file.getPath()).putExtra("isOval", cropActivity.isOval));
                    cropActivity.finishWithSlide(cropActivity);
                }
                return;
            }
            case 2: {
                // Other-app row in a dialog. first is the target package name, and second is the
                // dialog whose host context is used for the launch or store call.
                String packageName = (String) this.first;
                PackageDialog packageDialog = (PackageDialog) this.second;
                Context context = (Context) packageDialog.hostContext;
                // Open the app if it is installed, otherwise its store page. The dialog is
                // dismissed either way.
                if (AppLinks.isInstalled(context, packageName)) {
                    Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    // getLaunchIntentForPackage returns null for an installed package that has no
                    // launcher activity. Then nothing starts, but the dialog still closes.
                    if (launchIntentForPackage != null) {
                        context.startActivity(launchIntentForPackage);
                    }
                } else {
                    AppLinks.openStore(context, packageName);
                }
                packageDialog.dismiss();
                return;
            }
            case 3: {
                // Menu row. Selection is single and kept in each entry's selected flag rather than
                // in an index on the adapter.
                ItemHolder holder = (MenuHolder) this.first;
                AppAdapterV2 adapter = (AppAdapterV2) this.second;
                ArrayList entries = (ArrayList) adapter.items;
                int position = holder.bindingPosition();
                if (position != -1) {
                    // Tapping the entry that is already selected skips resetting the selection but
                    // still notifies the listener.
                    if (!((MenuEntry) entries.get(position)).selected) {
                        // Clearing every flag before setting the new one keeps at most one entry
                        // selected.
                        int size = entries.size();
                        for (int i = 0; i < size; i++) {
                            ((MenuEntry) entries.get(i)).selected = false;
                        }
                        // Entries listed by createMenuKeys() are not marked as selected.
                        if (!GridMakerUtils.createMenuKeys().contains(((MenuEntry) entries.get(position)).key)) {
                            ((MenuEntry) entries.get(position)).selected = true;
                        }
                        // The list is redrawn only on this path, where the flags actually changed.
                        adapter.refreshAll();
                    }
                    // The listener gets the MenuEntry object itself, after the flags and the
                    // redraw are already updated.
                    MenuListener menuListener = (MenuListener) adapter.listener;
                    Object obj = entries.get(position);
                    obj.getClass();
                    menuListener.onMenuSelected((MenuEntry) obj);
                }
                return;
            }
            case 4: {
                // Row of a premium-aware list. Each item is an ImageCache, and its locked flag
                // decides whether premium is checked before selection.
                ItemHolder holder = (PremiumItemHolder) this.first;
                PremiumItemAdapter adapter = (PremiumItemAdapter) this.second;
                int position = holder.bindingPosition();
                if (position != -1) {
                    Object obj = adapter.items.get(position);
                    obj.getClass();
                    ImageCache imageCache = (ImageCache) obj;
                    // Locked items need premium. Without it, the upgrade prompt is shown and the
                    // selection stays as it was.
                    if (imageCache.locked) {
                        // getClass() throws NullPointerException here if the adapter has no
                        // context, before the preference singleton could be built from it.
                        Context context = adapter.context;
                        context.getClass();
                        // The preference singleton is created lazily here from the adapter's
                        // context.
                        if (PreferenceManager.instance == null) {
                            PreferenceManager.instance = new PreferenceManager(context);
                        }
                        PreferenceManager preferenceManager = PreferenceManager.instance;
                        if (preferenceManager == null || !preferenceManager.hasPremium()) {
                            adapter.upgradeHandler.showUpgrade();
                            return;
                        }
                    }
                    // Reselecting the current item does nothing, so the listener only hears about
                    // changes.
                    if (adapter.selectedIndex != position) {
                        // Logging only. It does not change the selection.
                        DebugLog logTree = LogHolder.INSTANCE;
                        Object[] args = new Object[0];
                        logTree.getClass();
                        DebugLog.log(args);
                        // The listener runs before selectedIndex changes, so during that call the
                        // adapter still reports the previous index.
                        adapter.listener.onItemSelected(imageCache);
                        adapter.selectedIndex = position;
                        // markSelected(position) runs after the index is stored, and refreshAll()
                        // then redraws the whole list with the new state.
                        adapter.markSelected(position);
                        adapter.refreshAll();
                    }
                }
                return;
            }
            case 5: {
                // Gradient swatch row. Same flow as the colour case, but the item is a
                // GradientInfo passed whole to the gradient listener.
                ItemHolder holder = (GradientHolder) this.first;
                SwatchAdapter adapter = (SwatchAdapter) this.second;
                int position = holder.bindingPosition();
                if (position != -1) {
                    GradientListener gradientListener = (GradientListener) adapter.listener;
                    Object obj = adapter.items.get(position);
                    obj.getClass();
                    gradientListener.onGradientSelected((GradientInfo) obj);
                    adapter.selectedIndex = position;
                    adapter.refreshAll();
                }
                return;
            }
            case 6: {
                // Collage tool row. The entry's key names the tool, and the adapter's host is the
                // collage activity the tool acts on.
                ItemHolder holder = (ListItemCollageToolBinding) this.first;
                AppAdapterV2 appAdapterV2 = (AppAdapterV2) this.second;
                int position = holder.bindingPosition();
                if (position != -1) {
                    CollageActivity collageActivity = (CollageActivity) appAdapterV2.host;
                    String tool = ((MenuEntry) ((ArrayList) appAdapterV2.items).get(position)).key;
                    collageActivity.getClass();
                    // The switch is on the string's hash code, and each case still checks equals,
                    // because different strings can share a hash. A key that matches no tool does
                    // nothing.
                    switch (tool.hashCode()) {
                        case -1364279477: {
                            if (!tool.equals("menu_collage_tool_crop")) {
                                return;
                            }
                            // Crop tool: sets the activity's request type to the collage-crop
                            // value, then sends the same value as the type extra to the crop
                            // screen.
                            collageActivity.requestType = "request_image_type_crop_from_collage";
                            LayoutCollageBinding binding = collageActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitialized("binding");
                                throw null;
                            }
                            Drawable drawable = binding.nsGridView.getNsGrid().drawable;
                            drawable.getClass();
                            // The cast needs the grid's drawable to be a BitmapDrawable. Any other
                            // drawable type throws ClassCastException here.
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            // The bitmap is written as a JPEG under the foreground name plus
                            // ".jpg", and the file's path is sent to the crop screen.
                            File file = GridMakerUtils.saveBitmap(collageActivity, Bitmap.CompressFormat.JPEG, bitmap, collageActivity.getResources().getString(R.string.file_name_fg) + ".jpg");
                            ResultLauncher cropLauncher = collageActivity.cropLauncher;
                            Intent cropIntent = new Intent(collageActivity, (Class<?>) CropActivity.class).putExtra("type", collageActivity.requestType).putExtra("path", file.getPath()).putExtra("btnDoneName", "Crop");
                            cropIntent.getClass();
                            cropLauncher.getClass();
                            // Launched through the activity's result launcher, so the crop result
                            // comes back to the collage activity. The slide transition is applied
                            // right after.
                            cropLauncher.launch(cropIntent);
                            ActivityTransitions.applyTransition(collageActivity, 0, R.anim.right_to_left, R.anim.exit_anim);
                            return;
                        }
                        case -1030058637: {
                            // Filter taps are ignored within 1500 ms of the last accepted one.
                            if (tool.equals("menu_collage_tool_filter") && SystemClock.elapsedRealtime() - collageActivity.lastClickTime >= 1500) {
                                // The time is stored before the bitmap and fragment are built, so
                                // a second tap during that setup is also blocked.
                                collageActivity.lastClickTime = SystemClock.elapsedRealtime();
                                LayoutCollageBinding binding = collageActivity.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitialized("binding");
                                    throw null;
                                }
                                // This grid object is used twice: its drawable is turned into the
                                // bitmap to filter, and it is handed to the result callback.
                                NsMatrix nsGrid = binding.nsGridView.getNsGrid();
                                Drawable drawable = nsGrid.drawable;
                                drawable.getClass();
                                int intrinsicWidth = drawable.getIntrinsicWidth();
                                // Intrinsic sizes below 1, including the -1 a drawable reports
                                // when it has no size, are raised to 1 so the bitmap can still be
                                // created.
                                if (intrinsicWidth < 1) {
                                    intrinsicWidth = 1;
                                }
                                int intrinsicHeight = drawable.getIntrinsicHeight();
                                // Height gets the same floor of 1 as width. For example, a
                                // drawable reporting -1 by 300 is drawn into a 1 by 300 bitmap.
                                Bitmap bitmap = ComposeUtils.toBitmap(drawable, intrinsicWidth, intrinsicHeight >= 1 ? intrinsicHeight : 1);
                                DebugLog logTree = LogHolder.INSTANCE;
                                bitmap.toString();
                                Object[] args = new Object[0];
                                logTree.getClass();
                                DebugLog.log(args);
                                // The callback is built with kind 4, the activity and this grid,
                                // and is set as the fragment's result listener below.
                                Action filterCallback = new Action(4, collageActivity, nsGrid);
                                FilterFragment filterFragment = new FilterFragment();
                                Bundle bundle = new Bundle();
                                // Arguments, bitmap, grid mode and result listener are all set on
                                // the fragment before it is added to the filter container.
                                bundle.putBoolean("arg_embedded", false);
                                filterFragment.setArguments(bundle);
                                filterFragment.setBitmap(bitmap);
                                filterFragment.setGridMode(DefaultGridMode.MODE_DEFAULT);
                                filterFragment.resultListener = filterCallback;
                                FragmentHost host = collageActivity.fragments();
                                host.getClass();
                                BitmapLoader.addFragment(filterFragment, host, R.id.linearImageFilterContainer);
                                return;
                            }
                            return;
                        }
                        case -982221857: {
                            if (!tool.equals("menu_collage_tool_h_flip")) {
                                return;
                            }
                            LayoutCollageBinding binding = collageActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitialized("binding");
                                throw null;
                            }
                            NsGridView nsGridView = binding.nsGridView;
                            NsMatrix nsMatrix = nsGridView.activeGrid;
                            // Flip does nothing when no grid is active.
                            if (nsMatrix != null) {
                                // A -1 x scale about the cell's centre mirrors the image left to
                                // right in place, so it stays over the same cell. refresh() and
                                // invalidate() then redraw it.
                                nsMatrix.matrix.postScale(-1.0f, 1.0f, nsMatrix.cell.centerX(), nsMatrix.cell.centerY());
                                nsGridView.activeGrid.refresh();
                                nsGridView.invalidate();
                                return;
                            }
                            return;
                        }
                        case -690177409: {
                            if (tool.equals("menu_collage_tool_remove")) {
                                // Logging only. The removal steps follow.
                                DebugLog logTree = LogHolder.INSTANCE;
                                Object[] args = new Object[0];
                                logTree.getClass();
                                DebugLog.log(args);
                                // The pattern adapter may not exist yet. Then the pattern list is
                                // skipped, and only the grid and layout steps run.
                                PatternAdapter patternAdapter = collageActivity.patternAdapter;
                                if (patternAdapter != null) {
                                    LayoutCollageBinding gridBinding = collageActivity.binding;
                                    if (gridBinding == null) {
                                        Intrinsics.throwUninitialized("binding");
                                        throw null;
                                    }
                                    // Drop the active grid's id from the pattern list so the list
                                    // matches the grids that remain. An id that is not in the list
                                    // is skipped.
                                    String gridId = gridBinding.nsGridView.activeGrid.gridId;
                                    gridId.getClass();
                                    ArrayList patterns = patternAdapter.items;
                                    // indexOf returns -1 when the id is not in the list. For
                                    // example, with patterns [a, b, c] and id b, index 1 is
                                    // removed and the list becomes [a, c].
                                    int indexOf = patterns.indexOf(gridId);
                                    patterns.toString();
                                    DebugLog.log();
                                    if (indexOf != -1) {
                                        patterns.remove(indexOf);
                                        // Reports the removal at that index, then refreshes the
                                        // range that is left and the whole list, so the rows after
                                        // the gap are rebound.
                                        patternAdapter.observable.notifyRemoved(indexOf);
                                        patternAdapter.refreshRange(0, patterns.size());
                                        patternAdapter.refreshAll();
                                    }
                                }
                                LayoutCollageBinding viewBinding = collageActivity.binding;
                                if (viewBinding == null) {
                                    Intrinsics.throwUninitialized("binding");
                                    throw null;
                                }
                                NsGridView nsGridView = viewBinding.nsGridView;
                                // The active grid is removed from the view before the remaining
                                // count is read.
                                nsGridView.grids.remove(nsGridView.getCurrentNsGridIndex());
                                LayoutCollageBinding sizeBinding = collageActivity.binding;
                                if (sizeBinding == null) {
                                    Intrinsics.throwUninitialized("binding");
                                    throw null;
                                }
                                // The count after the removal. It decides which layout is looked
                                // for below.
                                int remaining = sizeBinding.nsGridView.grids.size();
                                DebugLog.log();
                                // Without a layout adapter, the work stops once the grid has been
                                // removed.
                                CollageLayoutAdapter collageLayoutAdapter = collageActivity.layoutAdapter;
                                if (collageLayoutAdapter != null) {
                                    LayoutCollageBinding countBinding = collageActivity.binding;
                                    if (countBinding == null) {
                                        Intrinsics.throwUninitialized("binding");
                                        throw null;
                                    }
                                    // The view's own grid count sets where the added layouts
                                    // start. The remaining count from the grid list picks the
                                    // layout.
                                    int countCurrentGridsInNsView = countBinding.nsGridView.getCountCurrentGridsInNsView();
                                    ArrayList layouts = collageLayoutAdapter.layouts;
                                    CollageLayout collageLayout = null;
                                    if (layouts != null) {
                                        // When fewer grids remain than the first listed layout
                                        // holds, add layouts for every count from max(current, 2)
                                        // up to that first count, placed at the front. For
                                        // example, with a first count of 5 and 3 current grids,
                                        // layouts for 3 and 4 are created.
                                        if (remaining < ((CollageLayout) layouts.get(0)).gridCount() || ((CollageLayout) layouts.get(0)).gridCount() > countCurrentGridsInNsView) {
                                            // Add layouts for the grid counts below the first listed one.
                                            ArrayList missingLayouts = new ArrayList();
                                            // Counts start no lower than 2, so layouts are never
                                            // created for 0 or 1 grids.
                                            int max = Math.max(countCurrentGridsInNsView, 2);
                                            int gridCount = ((CollageLayout) layouts.get(0)).gridCount();
                                            for (; max < gridCount; max++) {
                                                DebugLog countTree = LogHolder.INSTANCE;
                                                Object[] countArgs = {max};
                                                countTree.getClass();
                                                DebugLog.log(countArgs);
                                                missingLayouts.addAll(LayoutFactory.createLayouts(max));
                                            }
                                            // Inserted at index 0 in ascending count order, ahead
                                            // of the existing layouts, and the adapter is redrawn
                                            // so the list shows them.
                                            layouts.addAll(0, missingLayouts);
                                            collageLayoutAdapter.refreshAll();
                                        }
                                        // The scan runs from the front, so an added layout for the
                                        // remaining count is found before any later one with the
                                        // same count.
                                        int layoutCount = layouts.size();
                                        for (int i = 0; i < layoutCount; i++) {
                                            Object[] countArgs = new Object[1];
                                            Object obj = layouts.get(i);
                                            obj.getClass();
                                            CollageLayout candidate = (CollageLayout) obj;
                                            DebugLog countTree = LogHolder.INSTANCE;
                                            countArgs[0] = candidate.gridCount();
                                            countTree.getClass();
                                            DebugLog.log(countArgs);
                                            // Use the first layout whose cell count equals the
                                            // number of grids left. If none matches, the layout is
                                            // left unchanged.
                                            if (candidate.gridCount() == remaining) {
                                                collageLayout = candidate;
                                                break;
                                            }
                                        }
                                    }
                                    if (collageLayout != null) {
                                        DebugLog layoutTree = LogHolder.INSTANCE;
                                        Object[] layoutArgs = new Object[0];
                                        layoutTree.getClass();
                                        DebugLog.log(layoutArgs);
                                        LayoutCollageBinding layoutBinding = collageActivity.binding;
                                        if (layoutBinding == null) {
                                            Intrinsics.throwUninitialized("binding");
                                            throw null;
                                        }
                                        // The chosen layout is applied to the view and then marked
                                        // in the adapter, so the view and the layout list show the
                                        // same choice. The list panel is updated last.
                                        layoutBinding.nsGridView.setLayout(collageLayout);
                                        CollageLayoutAdapter currentLayoutAdapter = collageActivity.layoutAdapter;
                                        if (currentLayoutAdapter != null) {
                                            currentLayoutAdapter.select(collageLayout);
                                        }
                                        LayoutCollageBinding panelBinding = collageActivity.binding;
                                        if (panelBinding != null) {
                                            ViewUtils.update(panelBinding.layoutList);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitialized("binding");
                                            throw null;
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        case -680747178: {
                            if (!tool.equals("menu_collage_tool_rotate")) {
                                return;
                            }
                            LayoutCollageBinding binding = collageActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitialized("binding");
                                throw null;
                            }
                            NsGridView nsGridView = binding.nsGridView;
                            NsMatrix nsMatrix = nsGridView.activeGrid;
                            // Rotate does nothing when no grid is active.
                            if (nsMatrix != null) {
                                // points is the grid's array of mapped corners. It is overwritten
                                // below from originalPoints, so its contents before the rotate do
                                // not matter.
                                float[] points = nsMatrix.points;
                                // A positive angle turns clockwise in the screen's y-down
                                // coordinates, so each tap adds a quarter turn about the cell's
                                // centre.
                                nsMatrix.matrix.postRotate(90.0f, nsMatrix.cell.centerX(), nsMatrix.cell.centerY());
                                float minScale = MatrixUtils.minScale(nsMatrix);
                                // A 90 degree turn can leave the image too small to fill its cell;
                                // scale up about the image's centre until it reaches the minimum
                                // scale again.
                                if (MatrixUtils.scaleOf(nsMatrix.matrix) < minScale) {
                                    // The pivot is the centre of the image's bounds after
                                    // computeBounds(), not the cell's centre, so the scale-up
                                    // grows the image evenly around itself.
                                    PointF pivot = new PointF();
                                    nsMatrix.computeBounds();
                                    PointF center = nsMatrix.center;
                                    RectF bounds = nsMatrix.bounds;
                                    center.x = bounds.centerX();
                                    center.y = bounds.centerY();
                                    pivot.set(center);
                                    // Both axes use the same factor so the aspect ratio is kept,
                                    // e.g. minScale 2.0 at current scale 1.6 gives 1.25 on each
                                    // axis.
                                    float scaleX = minScale / MatrixUtils.scaleOf(nsMatrix.matrix);
                                    float scaleY = minScale / MatrixUtils.scaleOf(nsMatrix.matrix);
                                    nsMatrix.matrix.postScale(scaleX, scaleY, pivot.x, pivot.y);
                                }
                                // rotation() is read after the rotate and any scale, so the
                                // matching frame uses the image's current angle.
                                float rotation = nsMatrix.rotation();
                                // scratchMatrix is a shared matrix. It is reset before each use
                                // here so no earlier contents carry over.
                                Matrix matrix = MatrixUtils.scratchMatrix;
                                matrix.reset();
                                matrix.setRotate(-rotation);
                                float[] imagePoints = new float[8];
                                float[] cellPoints = new float[8];
                                // Refresh the mapped corner points from the original points after
                                // the rotate and any scale, before they are compared with the
                                // cell.
                                nsMatrix.matrix.mapPoints(points, nsMatrix.originalPoints);
                                matrix.mapPoints(imagePoints, points);
                                RectF cellRect = nsMatrix.cell.bounds();
                                float left = cellRect.left;
                                float top = cellRect.top;
                                float right = cellRect.right;
                                float bottom = cellRect.bottom;
                                // Image corners and cell corners are turned by the negative
                                // rotation into the image's own frame. The cell corners are listed
                                // clockwise from the top-left.
                                matrix.mapPoints(cellPoints, new float[]{left, top, right, top, right, bottom, left, bottom});
                                // Move the image back if it no longer covers the whole cell.
                                if (!MatrixUtils.rectFromPoints(imagePoints).contains(MatrixUtils.rectFromPoints(cellPoints))) {
                                    matrix.reset();
                                    // Undo the image's own rotation so the image and cell corners
                                    // can be compared as axis-aligned rectangles.
                                    matrix.setRotate(-nsMatrix.rotation());
                                    // The mapping is redone so the copied corners reflect the
                                    // matrix as it stands at this point.
                                    nsMatrix.matrix.mapPoints(points, nsMatrix.originalPoints);
                                    float[] imageCorners = Arrays.copyOf(points, points.length);
                                    RectF targetRect = nsMatrix.cell.bounds();
                                    float targetLeft = targetRect.left;
                                    float targetTop = targetRect.top;
                                    float targetRight = targetRect.right;
                                    float targetBottom = targetRect.bottom;
                                    float[] cellCorners = {targetLeft, targetTop, targetRight, targetTop, targetRight, targetBottom, targetLeft, targetBottom};
                                    matrix.mapPoints(imageCorners);
                                    matrix.mapPoints(cellCorners);
                                    RectF imageBounds = MatrixUtils.rectFromPoints(imageCorners);
                                    RectF cellBounds = MatrixUtils.rectFromPoints(cellCorners);
                                    // Keep only the gaps that show through: a positive left or top
                                    // gap and a negative right or bottom gap. Overlap past the
                                    // cell is set to zero, so an image that already covers one
                                    // side is not pulled on that side.
                                    float gapLeft = imageBounds.left - cellBounds.left;
                                    if (gapLeft <= 0.0f) {
                                        gapLeft = 0.0f;
                                    }
                                    float gapTop = imageBounds.top - cellBounds.top;
                                    if (gapTop <= 0.0f) {
                                        gapTop = 0.0f;
                                    }
                                    float gapRight = imageBounds.right - cellBounds.right;
                                    if (gapRight >= 0.0f) {
                                        gapRight = 0.0f;
                                    }
                                    float gapBottom = imageBounds.bottom - cellBounds.bottom;
                                    if (gapBottom >= 0.0f) {
                                        gapBottom = 0.0f;
                                    }
                                    // Example at angle 0: image x from 10 to 120 against cell x
                                    // from 0 to 100 gives gapLeft 10 and gapRight 0, so the image
                                    // is moved 10 to the left.
                                    float[] gaps = {gapLeft, gapTop, gapRight, gapBottom};
                                    matrix.reset();
                                    // Rotating by the positive angle turns the gap vector from the
                                    // image's frame back into screen axes before the translate.
                                    matrix.setRotate(nsMatrix.rotation());
                                    matrix.mapPoints(gaps);
                                    // Rotate the clamped gaps back into screen space and shift by
                                    // their sum, so a gap on either side moves the image just far
                                    // enough to close it.
                                    nsMatrix.translate(-(gaps[0] + gaps[2]), -(gaps[1] + gaps[3]));
                                }
                                // Runs whether or not a correction was applied, so the quarter
                                // turn is always redrawn.
                                nsGridView.activeGrid.refresh();
                                nsGridView.invalidate();
                                return;
                            }
                            return;
                        }
                        case -581413743: {
                            if (!tool.equals("menu_collage_tool_v_flip")) {
                                return;
                            }
                            LayoutCollageBinding binding = collageActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitialized("binding");
                                throw null;
                            }
                            NsGridView nsGridView = binding.nsGridView;
                            NsMatrix nsMatrix = nsGridView.activeGrid;
                            // Flip does nothing when no grid is active.
                            if (nsMatrix != null) {
                                // A -1 y scale about the cell's centre mirrors the image top to
                                // bottom in place.
                                nsMatrix.matrix.postScale(1.0f, -1.0f, nsMatrix.cell.centerX(), nsMatrix.cell.centerY());
                                nsGridView.activeGrid.refresh();
                                nsGridView.invalidate();
                                return;
                            }
                            return;
                        }
                        case 81997849: {
                            if (!tool.equals("menu_collage_tool_replace")) {
                                return;
                            }
                            // Replace tool: stores the replace request type on the activity, then
                            // opens the single-image picker. A picker that was never set ends in a
                            // throw.
                            collageActivity.requestType = "request_image_for_replace";
                            SingleImagePicker singleImagePicker = collageActivity.singleImagePicker;
                            if (singleImagePicker != null) {
                                singleImagePicker.pick();
                                return;
                            } else {
                                Intrinsics.throwUninitialized("singleImagePicker");
                                throw null;
                            }
                        }
                        default:
                            return;
                    }
                }
                return;
            }
            case 7: {
                // Palette row. Same handling as the colour swatch case, for a PaletteHolder, with
                // the colour again read as a Number's int value.
                ItemHolder holder = (PaletteHolder) this.first;
                SwatchAdapter adapter = (SwatchAdapter) this.second;
                int position = holder.bindingPosition();
                if (position != -1) {
                    ColorListener colorListener = (ColorListener) adapter.listener;
                    Object obj = adapter.items.get(position);
                    obj.getClass();
                    colorListener.onColorSelected(((Number) obj).intValue());
                    adapter.selectedIndex = position;
                    adapter.refreshAll();
                }
                return;
            }
            case 8: {
                // Link item in the grid preview. The value under "link" in the JSON item is opened
                // with the preview activity as context.
                GridPreviewActivity gridPreviewActivity = (GridPreviewActivity) this.first;
                JSONObject item = (JSONObject) this.second;
                try {
                    AppLinks.openUrl(gridPreviewActivity, item.getString("link"));
                } catch (JSONException e) {
                    // A missing or non-string "link" field is rethrown unchecked, not caught here.
                    throw rethrow(e);
                }
                return;
            }
            case 9: {
                // Grid type row. Selection is kept in the entries' selected flags, as in the menu
                // case.
                ItemHolder holder = (GridTypeHolder) this.first;
                GridTypeAdapter gridTypeAdapter = (GridTypeAdapter) this.second;
                int position = holder.bindingPosition();
                if (position != -1) {
                    DebugLog logTree = LogHolder.INSTANCE;
                    ArrayList entries = gridTypeAdapter.items;
                    boolean wasSelected = ((MenuEntry) entries.get(position)).selected;
                    Object[] args = new Object[0];
                    logTree.getClass();
                    DebugLog.log(args);
                    // Same end state as the menu case: every flag is cleared, then the tapped
                    // entry stays selected only if its key is not listed by createMenuKeys().
                    if (!((MenuEntry) entries.get(position)).selected) {
                        int size = entries.size();
                        for (int i = 0; i < size; i++) {
                            ((MenuEntry) entries.get(i)).selected = false;
                        }
                        ((MenuEntry) entries.get(position)).selected = true;
                        // Keys from createMenuKeys() act on a tap but never stay selected.
                        if (GridMakerUtils.createMenuKeys().contains(((MenuEntry) entries.get(position)).key)) {
                            ((MenuEntry) entries.get(position)).selected = false;
                        }
                        gridTypeAdapter.refreshAll();
                    }
                    DebugLog selectionTree = LogHolder.INSTANCE;
                    Object[] selectionArgs = new Object[0];
                    selectionTree.getClass();
                    DebugLog.log(selectionArgs);
                    // The filter listener gets the tapped entry on every bound tap, repeat taps on
                    // the selected entry included.
                    FilterListener filterListener = (FilterListener) gridTypeAdapter.listener;
                    Object obj = entries.get(position);
                    obj.getClass();
                    filterListener.onMenuSelected((MenuEntry) obj);
                }
                return;
            }
            case 10: {
                // Pattern row. Selection is stored as the pattern string itself in the adapter's
                // selected field, not as a position.
                ItemHolder holder = (PatternHolder) this.first;
                PatternAdapter patternAdapter = (PatternAdapter) this.second;
                int position = holder.bindingPosition();
                if (position != -1) {
                    Object obj = patternAdapter.items.get(position);
                    obj.getClass();
                    String pattern = (String) obj;
                    // A tap on the pattern already selected is ignored. "Reset" is reported
                    // through onReset instead of as a pattern.
                    if (!Intrinsics.areEqual((String) patternAdapter.selected, pattern)) {
                        boolean equals = pattern.equals("Reset");
                        PatternListener patternListener = (PatternListener) patternAdapter.listener;
                        if (equals) {
                            patternListener.onReset();
                        } else {
                            patternListener.onPatternSelected(pattern);
                        }
                        // "Reset" is stored as the selection too, so a second Reset tap in a row
                        // is ignored.
                        patternAdapter.selected = pattern;
                        patternAdapter.refreshAll();
                    }
                }
                return;
            }
            default: {
                // Runs the wrapped listener first, then counts one click.
                ClickCounter clickCounter = (ClickCounterView) this.first;
                ((View.OnClickListener) this.second).onClick(view);
                // The count runs only if the wrapped listener returns normally. An exception
                // thrown from that listener skips it.
                clickCounter.onClicked(1);
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
