/*
 * Shows a background picker with a horizontal color list and a blur tile, and reports the choice
 * through the callback when Done is tapped. onCreate must run before anything else, because it
 * binds the views, sizes the window, wires the listeners and sets the starting selection. The
 * current choice lives in two places, the blur mark's visibility and the adapter's
 * selectedPosition, and Done checks the mark first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;

/**
 * Dialog for picking a background for the grid.
 * The user can choose between a list of colors or a blur.
 */
public final class GridBackgroundDialog extends BaseDialog {

    /**
     * Color values as boxed Integers; adapter.selectedPosition is an index into this list.
     */
    public final ArrayList colors;
    public final boolean useBlur;
    public final int selectedColor;
    /**
     * Null until onCreate binds the views; setBlurSelected and every click handler read it, so
     * none of them can run before onCreate.
     */
    public GridBinding binding;
    public final WrapperHolder callback;

    public ColorAdapter adapter;

    public GridBackgroundDialog(Context context, ArrayList colors, boolean useBlur, int selectedColor, WrapperHolder callback) {
        super(context, R.style.CustomAlertDialog);
        this.colors = colors;
        this.useBlur = useBlur;
        this.selectedColor = selectedColor;
        this.callback = callback;
    }
    /**
     * Shows or hides the selection mark and swaps the tile drawable to match; the mark's
     * visibility is what Done later reads as the blur choice.
     */
    public final void setBlurSelected(boolean selected) {
        binding.blurSelectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        binding.blurTile.setBackground(getContext().getDrawable(selected ? R.drawable.bg_grid_blur_tile_selected : R.drawable.bg_grid_blur_tile));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_grid_background_picker, null, false);

        // Looks up the layout's views; missingId is the first one that is not found
        GridBinding bound = null;
        // missingId is updated just before each lookup, so when a lookup returns null the error
        // names that view; the blur image is only checked for presence and is not kept in the
        // binding.
        int missingId = R.id.btnBackgroundDone;
        TextView doneButton = (TextView) ViewLookup.find(R.id.btnBackgroundDone, root);
        if (doneButton != null) {
            missingId = R.id.flGridPaddingBlur;
            FrameLayout blurTile = (FrameLayout) ViewLookup.find(R.id.flGridPaddingBlur, root);
            if (blurTile != null) {
                missingId = R.id.ivGridPaddingBlur;
                if ((AppCompatImageView) ViewLookup.find(R.id.ivGridPaddingBlur, root) != null) {
                    missingId = R.id.llGridPaddingBlurOption;
                    LinearLayout blurOption = (LinearLayout) ViewLookup.find(R.id.llGridPaddingBlurOption, root);
                    if (blurOption != null) {
                        missingId = R.id.rcvGridPaddingColor;
                        RecyclerView colorList = (RecyclerView) ViewLookup.find(R.id.rcvGridPaddingColor, root);
                        if (colorList != null) {
                            missingId = R.id.rivGridPaddingBlurSelected;
                            RoundedImageView blurSelectedMark = (RoundedImageView) ViewLookup.find(R.id.rivGridPaddingBlurSelected, root);
                            if (blurSelectedMark != null) {
                                bound = new GridBinding((LinearLayout) root, doneButton, blurTile, blurOption, colorList, blurSelectedMark);
                            }
                        }
                    }
                }
            }
        }
        if (bound == null) {
            // Returning here leaves binding null and sets no content view.
            Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            return;
        }
        binding = bound;
        setContentView(root);

        // Ninety-two percent of the screen width, truncated by the int cast: 1080 px gives 993.6,
        // stored as 993.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * (0.92));
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        Window window = getWindow();
        // getWindow can return null, and then the window keeps its default size.
        if (window != null) {
            window.setLayout(width, height);
        }

        setCancelable(true);

        // Tapping a color clears the blur mark, so Done reports the color rather than blur.
        ColorAdapter.ColorSelectionListener listener = (position, color) -> setBlurSelected(false);

        adapter = new ColorAdapter(colors, listener);
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.colorList.setAdapter(adapter);

        binding.blurOption.setOnClickListener(v -> setBlurSelected(true));

        binding.doneButton.setOnClickListener(v -> {
            boolean isBlurSelected = binding.blurSelectedMark.getVisibility() == View.VISIBLE;
            if (isBlurSelected) {
                // Blur is reported as a ColorItem flagged true, with Integer.MIN_VALUE in place of
                // a color.
                ColorItem blurItem = new ColorItem(Integer.MIN_VALUE, true);
                callback.onPicked(blurItem);
            } else {
                // With no valid position, such as -1 after starting on blur with no color tapped,
                // nothing is reported but the dialog still closes.
                if (adapter.selectedPosition >= 0 && adapter.selectedPosition < colors.size()) {
                    ColorItem selectedItem = new ColorItem((Integer) colors.get(adapter.selectedPosition), false);
                    callback.onPicked(selectedItem);
                }
            }
            dismiss();
        });

        if (useBlur) {
            setBlurSelected(true);
            if (adapter != null) {
                // Setting -1 removes any color highlight while blur is the starting choice.
                adapter.selectedPosition = -1;
                adapter.refresh();
            }
        } else {
            setBlurSelected(false);
            // Select the current color, or the first one when it is not in the list
            int position = colors.indexOf(selectedColor);
            if (adapter != null) {
                adapter.selectedPosition = position >= 0 ? position : 0;
                adapter.refresh();
            }
        }
    }
}
