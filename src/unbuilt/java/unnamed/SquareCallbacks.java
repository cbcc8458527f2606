/*
 * Forwards dialog, gradient and sticker-picker events to a SquareActivity by acting on its dialog,
 * binding and views. Every binding access re-reads activity.binding and calls throwUninitialized
 * when it is null. A null dialog, background view or color adapter is just skipped. switchToEditor
 * swaps the intro for the editor, while applyGradientBackground and addStickerFromPath change the
 * canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;

public final class SquareCallbacks implements ImageSelectListener, GradientListener, ItemListener {
    public final SquareActivity activity;

    public SquareCallbacks(SquareActivity squareActivity) {
        this.activity = squareActivity;
    }

    @Override
    public void dismissDialog() {
        BaseDialog baseDialog = this.activity.dialog;
        if (baseDialog != null) {
            baseDialog.dismiss();
        }
    }

    @Override
    public void dismissDialogAndExit() {
        BaseDialog baseDialog = this.activity.dialog;
        if (baseDialog != null) {
            baseDialog.dismiss();
        }
        // Unlike dismissDialog, this also leaves the activity once the dialog is closed.
        ActivityNavigator.exit(this.activity, false, 6);
    }

    @Override
    public void switchToEditor() {
        ActivityBinding activityBinding = this.activity.binding;
        if (activityBinding != null) {
            // 4 is View.INVISIBLE, so the intro keeps its layout space, and 0 below is
            // View.VISIBLE. initEditor runs only after the editor layout is shown, and the dialog
            // is closed last.
            activityBinding.introLayout.setVisibility(4);
            ActivityBinding activityBinding2 = this.activity.binding;
            if (activityBinding2 != null) {
                activityBinding2.editorLayout.setVisibility(0);
                this.activity.initEditor();
                BaseDialog baseDialog = this.activity.dialog;
                if (baseDialog != null) {
                    baseDialog.dismiss();
                    return;
                }
                return;
            }
            LateinitChecks.throwUninitialized("binding");
            throw null;
        }
        LateinitChecks.throwUninitialized("binding");
        throw null;
    }

    @Override
    public void applyGradientBackground(GradientInfo gradientColorData) {
        SquareActivity squareActivity = this.activity;
        ActivityBinding activityBinding = squareActivity.binding;
        if (activityBinding != null) {
            // Shows the gradient container only if it is not already VISIBLE (0).
            if (activityBinding.gradientContainer.getVisibility() != 0) {
                ActivityBinding activityBinding2 = squareActivity.binding;
                if (activityBinding2 != null) {
                    activityBinding2.gradientContainer.setVisibility(0);
                } else {
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
            }
            StickerImageView stickerImageView = squareActivity.backgroundView;
            if (stickerImageView != null) {
                // The background view receives the gradient colors and is redrawn. If that view is
                // null, both steps are skipped, but the slider and adapter are still reset.
                stickerImageView.setGradientBg(gradientColorData.colors);
            }
            View view = squareActivity.backgroundView;
            if (view != null) {
                view.invalidate();
            }
            ActivityBinding activityBinding3 = squareActivity.binding;
            if (activityBinding3 != null) {
                // Resets the angle slider to 180 and clears the color adapter's selection with
                // position -1.
                activityBinding3.angleSlider.setValue(180f);
                ColorAdapter colorAdapter = squareActivity.colorAdapter;
                if (colorAdapter != null) {
                    colorAdapter.setSelectedPosition(-1);
                    return;
                }
                return;
            }
            LateinitChecks.throwUninitialized("binding");
            throw null;
        }
        LateinitChecks.throwUninitialized("binding");
        throw null;
    }

    @Override
    public void addStickerFromPath(ItemData folderItemData) {
        // Keeps only the last two '/'-separated parts of the item path and passes them to
        // loadBitmap as a folder/file path; e.g. a/b/stickers/cat.png becomes stickers/cat.png.
        String[] parts = (String[]) StringUtils.split(folderItemData.path, new String[]{"/"}, 6).toArray(new String[0]);
        String path = "" + parts[parts.length - 2] + "/" + parts[parts.length - 1];
        SquareActivity squareActivity = this.activity;
        Bitmap bitmap = BitmapLoader.loadBitmap(squareActivity, path);
        // A null bitmap skips the sticker and shows a short toast instead; duration 0 is
        // Toast.LENGTH_SHORT.
        if (bitmap != null) {
            int companion = SquareActivity.companionId;
            ActivityBinding activityBinding = this.activity.binding;
            if (activityBinding != null) {
                int width = activityBinding.canvasContainer.getWidth();
                ActivityBinding activityBinding2 = this.activity.binding;
                if (activityBinding2 != null) {
                    int height = activityBinding2.canvasContainer.getHeight();
                    // The sticker view is sized from the canvas container's current width and
                    // height.
                    StickerView stickerView = new StickerView(squareActivity, width, height);
                    stickerView.setBitmap(bitmap);
                    stickerView.setStickerListener(new SquareActivityListener(this.activity));
                    // -1 is MATCH_PARENT in both directions, so the sticker view fills
                    // stickerContainer.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    stickerView.invalidate();
                    ActivityBinding activityBinding3 = this.activity.binding;
                    if (activityBinding3 != null) {
                        activityBinding3.stickerContainer.addView(stickerView, layoutParams);
                        this.activity.stickers.add(stickerView);
                        this.activity.selectSticker(stickerView, false);
                        return;
                    }
                    LateinitChecks.throwUninitialized("binding");
                    throw null;
                }
                LateinitChecks.throwUninitialized("binding");
                throw null;
            }
            LateinitChecks.throwUninitialized("binding");
            throw null;
        }
        Toast.makeText(squareActivity, "Faild to add Sticker", 0).show();
    }
}
