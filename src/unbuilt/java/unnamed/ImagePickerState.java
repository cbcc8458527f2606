/*
 * Screen model for picking and cropping images, keeping its result in a saved-state store so it
 * survives recreation. The constructor restores temp URIs, slice counts and layout flags from that
 * store with defaults, while layoutMode always starts as GRID. setResult updates the fields,
 * resets the state to idle and writes every field except layoutMode back to the store.
 * startCropping moves the state to cropping and launches the crop work in the model's scope,
 * ignoring repeat calls while already cropping.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ImagePickerState extends ScopedModel {
    public final LaunchHandle pickerLauncher;
    public final PickerOptions pickerOptions;
    public final StateStore savedStateHandle;
    public final StateCell stateFlow;
    /**
     * Alias of stateFlow, so both names see the same state cell.
     */
    public final StateCell stateView;
    /**
     * Holds URI strings, not Uri objects; getUris parses them.
     */
    public ArrayList tempUris;
    public int sliceX;
    public int sliceY;
    public boolean isOpenIntent;
    public boolean isVertical;
    public boolean appliesGridTilePadding;
    public ResultLayout layoutMode;

    public ImagePickerState(StateStore savedStateHandle) {
        super();
        LaunchHandle launcher = new LaunchHandle(new MultiCallback(14));
        this.savedStateHandle = savedStateHandle;
        this.pickerLauncher = launcher;
        this.pickerOptions = new PickerOptions();
        this.stateFlow = new StateCell(PickerIdle.INSTANCE);
        this.stateView = this.stateFlow;
        ArrayList savedUris = (ArrayList) savedStateHandle.get("result_temp_uris");
        // Missing saved values fall back to an empty list, 0 or false; a first launch therefore
        // starts with no slices and no flags set.
        this.tempUris = savedUris == null ? new ArrayList() : savedUris;
        Integer savedSliceX = (Integer) savedStateHandle.get("result_slice_x");
        this.sliceX = savedSliceX == null ? 0 : savedSliceX.intValue();
        Integer savedSliceY = (Integer) savedStateHandle.get("result_slice_y");
        this.sliceY = savedSliceY != null ? savedSliceY.intValue() : 0;
        Boolean savedOpenIntent = (Boolean) savedStateHandle.get("result_is_open_intent");
        this.isOpenIntent = savedOpenIntent != null ? savedOpenIntent.booleanValue() : false;
        Boolean savedVertical = (Boolean) savedStateHandle.get("result_is_vertical");
        this.isVertical = savedVertical != null ? savedVertical.booleanValue() : false;
        Boolean savedPadding = (Boolean) savedStateHandle.get("result_applies_grid_tile_padding");
        this.appliesGridTilePadding = savedPadding != null ? savedPadding.booleanValue() : false;
        // layoutMode is not saved, so after recreation it is GRID even if setResult stored another
        // mode.
        this.layoutMode = ResultLayout.GRID;
    }

    public final ArrayList getUris() {
        ArrayList uris = this.tempUris;
        // Capacity comes from the list size, with 10 as the fallback CollectionSizes uses.
        ArrayList parsed = new ArrayList(CollectionSizes.sizeOrDefault(uris, 10));
        Iterator it = uris.iterator();
        while (it.hasNext()) {
            parsed.add(Uri.parse((String) it.next()));
        }
        return parsed;
    }

    public final void setResult(ArrayList tempUris, int sliceX, int sliceY, boolean isOpenIntent, boolean isVertical, boolean appliesGridTilePadding, ResultLayout layoutMode) {
        // layoutMode must be non-null; getClass throws for null before any field changes.
        layoutMode.getClass();
        this.tempUris = tempUris;
        this.sliceX = sliceX;
        this.sliceY = sliceY;
        this.isOpenIntent = isOpenIntent;
        this.isVertical = isVertical;
        this.appliesGridTilePadding = appliesGridTilePadding;
        this.layoutMode = layoutMode;
        StateCell stateCell = this.stateFlow;
        // Setting idle here ends any cropping state, so a later startCropping can run again.
        stateCell.setValue(PickerIdle.INSTANCE);
        StateStore store = this.savedStateHandle;
        store.set("result_temp_uris", tempUris);
        store.set("result_slice_x", Integer.valueOf(sliceX));
        store.set("result_slice_y", Integer.valueOf(sliceY));
        store.set("result_is_open_intent", Boolean.valueOf(isOpenIntent));
        store.set("result_is_vertical", Boolean.valueOf(isVertical));
        store.set("result_applies_grid_tile_padding", Boolean.valueOf(appliesGridTilePadding));
    }

    public final void startCropping(Context context) {
        context.getClass();
        StateCell stateCell = this.stateFlow;
        // A cell holding EMPTY is treated as having no value; if the state is already cropping the
        // call does nothing, which prevents a second crop job.
        if ((stateCell.value == StateCell.EMPTY ? null : stateCell.value) instanceof PickerCropping) {
            return;
        }
        StateCell cropState = this.stateFlow;
        PickerCropping cropping = PickerCropping.INSTANCE;
        cropState.setValue(cropping);
        // The crop coroutine runs in the model's scope, so it is cancelled with the model.
        CoroutineLauncher.launch(ModelScopes.scopeOf(this), null, new CoroutineStep(this, context, null, 12), 3);
    }
}
