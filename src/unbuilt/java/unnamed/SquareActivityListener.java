/*
 * Receives sticker, filter-menu and text-style callbacks for one SquareActivity and applies them
 * to that activity's fields and view binding. Sticker callbacks change which sticker is current,
 * its edit mode and the order of the activity's sticker list. Menu selections hide or show panels
 * and create list adapters on the first opening. Stroke color changes apply only to a text view
 * being edited. All state lives on the activity; this listener keeps only the reference.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;

public final class SquareActivityListener implements StickerListener, FilterListener, TextStyleListener {

	public final SquareActivity activity;

	public SquareActivityListener( final SquareActivity squareActivity) {
		activity = squareActivity;
	}

    /**
     * Moves the sticker to the end of the sticker list.
     */
	@Override
	public void bringToFront(final AppCompatImageView imageView) {
		DebugLog.log();

		// An empty list gives idx -1 == size - 1 and returns at once. A view missing from a
		// non-empty list gives idx -1, and remove(-1) then throws IndexOutOfBoundsException.
		final ArrayList tmpList = activity.stickers;
		final int idx;
		if ((idx = tmpList.indexOf(imageView)) == tmpList.size() - 1) {
			return;
		}
		final Object childView;
		// The removed element must be a StickerView. It is appended at the end, and the other
		// stickers keep their relative order. For example, [a, b, c] with b moved becomes [a, c,
		// b].
		tmpList.add(tmpList.size(), (StickerView)(childView = tmpList.remove(idx)));
	}

    @Override
    public void clearPendingSticker() {
        DebugLog.log();

        final SquareActivity squareActivity = activity;
        final StickerView instance;
        // Only a current sticker marked for removal is removed and unselected. An unmarked sticker
        // stays current.
        if ((instance = squareActivity.currentSticker) != null && instance.markedForRemoval) {
            SquareActivity.removeSticker(squareActivity, instance);
            squareActivity.currentSticker = null;
        }
    }

    /**
     * Text view events are ignored.
     */
    @Override
    public void onTextViewEvent( final BubbleTextView bubbleTextView) {
    }

	@Override
	public void onTransformChanged( float degree, float scale) {
		DebugLog.log();

		// The parameters are passed in swapped order, scale before degree.
		activity.updateTransformInfo(scale, degree);
	}

	@Override
	public void onMenuItemSelected(final FilterItem item) {
		final String menuTitle = item.key;
		// Each selection first hides the blur panel and resets the menu. Only the menu_bg_blur
		// case shows the blur panel again.
		activity.binding.blurLayout.setVisibility(View.GONE);
		activity.resetMenuState();

		DebugLog.log();

		// The cases below act on the activity reached through activity.listener, not on the
		// activity field directly.
		final SquareActivity squareActivity = activity.listener.activity;
		switch (menuTitle) {
			case "menu_bg_gradient_color":
				// The gradient adapter is created only on first opening and then kept on the
				// activity.
				if (squareActivity.gradientAdapter == null) {
					// gradient adapter new instance
					final ColorAdapter colorAdapter = new ColorAdapter(ColorPresets.load(squareActivity), new GradientPickHandler(squareActivity));
					squareActivity.gradientAdapter = colorAdapter;
					squareActivity.binding.gradientList.setAdapter(colorAdapter);
				}
				squareActivity.binding.mainMenu.setVisibility(View.GONE);
				squareActivity.binding.gradientLayout.setVisibility(View.VISIBLE);
				// With no gradient chosen, the adapter's selection is cleared to -1, the options
				// row is hidden and the angle slider is reset to 180. sliderCallbacksEnabled is
				// false only for the duration of that setValue call.
				if (squareActivity.selectedGradient == null) {
					final ColorAdapter colorAdapter2 = squareActivity.gradientAdapter;
					if (colorAdapter2 != null) {
						colorAdapter2.selectedPosition = -1;
						colorAdapter2.refresh();
					}
					squareActivity.binding.gradientOptions.setVisibility(View.GONE);
					squareActivity.sliderCallbacksEnabled = false;
					squareActivity.binding.gradientAngleSlider.setValue(180.0f);
					squareActivity.sliderCallbacksEnabled = true;
					return;
				}
				squareActivity.binding.gradientOptions.setVisibility(View.VISIBLE);
				return;

			case "menu_bg_gallery":
				// The request type is stored on the activity before the picker launches.
				squareActivity.requestImageType = "request_image_type_background";
				ItemCollageBinding itemCollageBinding = squareActivity.singleImagePicker;
				if (itemCollageBinding != null) {
					itemCollageBinding.launch();
					return;
				}
				else {
					// An unset picker is reported by name. If throwUninitialized returns, the
					// throw null that follows raises NullPointerException.
					NullChecks.throwUninitialized("singleImagePicker");
					throw null;
				}

			case "menu_bg_blur":
				squareActivity.binding.blurLayout.setVisibility(View.VISIBLE);
				return;

			case "menu_bg_remove":
				squareActivity.removeBackground();
				return;

			case "menu_bg_pattern":
				final SquareBinding squareBinding = squareActivity.binding;
				squareBinding.mainMenu.setVisibility(View.GONE);
				squareBinding.blurLayout.setVisibility(View.GONE);
				squareBinding.patternLayout.setVisibility(View.VISIBLE);
				// On first opening, the asset names under "patterns" are listed and "Reset" is
				// inserted at index 0, ahead of them. If the adapter already exists, break ends
				// the method with only the panels toggled.
				if (squareActivity.patternAdapter == null) {
					DebugLog.log();
					final ArrayList<String> patterns = AssetLists.list(squareActivity, "patterns");
					DebugLog.log(patterns);
					patterns.add(0, "Reset");
					final ListHolder listHolder = new ListHolder(squareActivity, patterns, squareActivity);
					squareActivity.patternAdapter = listHolder;
					final SquareBinding squareBinding2 = squareActivity.binding;
					squareBinding2.patternList.setAdapter(listHolder);
					return;
				}
				break;

			case "menu_bg_color":
				squareActivity.setupColorAdapter();
				final SquareBinding squareBinding3 = squareActivity.binding;
				squareBinding3.mainMenu.setVisibility(View.GONE);
				squareBinding3.colorLayout.setVisibility(View.VISIBLE);
				// The color options stay hidden only when an adapter exists, nothing is selected
				// (-1) and colorSelected is not TRUE. Otherwise they are shown, including when the
				// adapter is null.
				if (squareActivity.colorAdapter != null && squareActivity.colorAdapter.selectedPosition == -1 && !NullChecks.areEqual(squareActivity.colorSelected, Boolean.TRUE)) {
					return;
				}
				squareActivity.binding.colorOptions.setVisibility(View.VISIBLE);
				return;

			default:
				return;
		}
	}

	@Override
	public void onStickerSelected(final AppCompatImageView imageView) {
		DebugLog.log();

		final SquareActivity instance = activity;
		final BubbleTextView bubbleTextView;
		// Selecting a sticker ends any text edit. The editor is also closed and the main menu
		// restored unless the selected menu item is menu_transform. A missing adapter or selection
		// gives a null title, which counts as not menu_transform.
		if ((bubbleTextView = instance.currentTextView) != null && bubbleTextView.getIsEdit()) {
			final BubbleTextView bubbleTextView2 = instance.currentTextView;
			if (bubbleTextView2 != null) {
				bubbleTextView2.setIsEdit(false);
			}
			final GridTypeAdapter menuAdapter = instance.menuAdapter;
			final FilterItem selectedItem;
			final String menuTitle = (menuAdapter != null && (selectedItem = menuAdapter.getSelectedItem()) != null) ? selectedItem.key : null;
			if (!NullChecks.areEqual(menuTitle, "menu_transform")) {
				instance.closeTextEditor();
				instance.restoreMainMenu();
			}
		}

		// The previous sticker leaves edit mode before the new one enters it, so at most one of
		// the two is in edit at the end.
		final StickerView stickerView = instance.currentSticker;
		if (stickerView != null) {
			stickerView.setInEdit(false);
		}

		// The view must be a StickerView. Its matrix scale and rotation then refresh the transform
		// info.
		instance.currentSticker = (StickerView)imageView;
		((StickerView)imageView).setInEdit(true);
		instance.updateTransformInfo(instance.currentSticker.getCurrentScaleFromMatrix(), instance.currentSticker.getCurrentDegreeFromMatrix());
		instance.refreshStickerPanel();

		// Any fragment tagged sticker_info_fragment is removed once a sticker is chosen.
		FragmentTools.removeFragments(instance.getFragmentHost(), ListTools.listOf(new String[]{"sticker_info_fragment"}));
	}

	@Override
	public void onStrokeColorChanged( final int strokeColorChanged) {
		final SquareActivity squareActivity = activity;
		final BubbleTextView bubbleTextView = squareActivity.currentTextView;

		// With no text view in edit, the call does nothing. Otherwise the stroke color is applied,
		// the view is redrawn, and the stroke icon is tinted with the white color resource.
		if (bubbleTextView != null && bubbleTextView.getIsEdit()) {
			final BubbleTextView bubbleTextView2 = bubbleTextView;
			final BubbleTextView bubbleTextView3 = bubbleTextView2;
			bubbleTextView3.setTextStrokeColor(strokeColorChanged);
			bubbleTextView3.invalidate();
			final SquareActivity squareActivity2 = squareActivity;
			final AppCompatImageView tvTextColor = squareActivity2.binding.strokeColorIcon;
			squareActivity2.tintIcon(tvTextColor, squareActivity2.getColor(R.color.white), true);
		}
	}
}
