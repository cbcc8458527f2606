/*
 * Routes a color chosen in a picker to one of two editor screens, then to the control that
 * pickerId names. Most branches clear the matching preset adapter's selection, repaint the
 * control's swatch button and apply the color to the editor. The two text branches act only when a
 * current text view exists and is in edit mode. An id that matches no branch changes nothing; only
 * the log call runs. The activity passed in must be the concrete screen type that `type` selects.
 */
package unnamed;

import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;

public final class ColorPickHandler implements ColorPickListener {
    // 0 = collage screen, any other value = square screen
    public final int type;
    /**
     * Cast to CollageActivity or SquareActivity inside onColorSelected, so a mismatched type
     * throws ClassCastException there.
     */
    public final ProgressDialogActivity activity;
    /**
     * Compared against fixed keys: the collage branch recognizes three ids and the square branch
     * five.
     */
    public final String pickerId;

    public ColorPickHandler(ProgressDialogActivity progressDialogActivity, String pickerId, int type) {
        this.type = type;
        this.activity = progressDialogActivity;
        this.pickerId = pickerId;
    }

    @Override
    public final void onColorSelected(ColorPickEvent colorPickEvent) {
        // The same int color is passed unchanged to every swatch, setter and apply call below.
        int color = colorPickEvent.color;
        String pickerId = this.pickerId;
        ProgressDialogActivity progressDialogActivity = this.activity;
        switch (this.type) {
            case 0:
                CollageActivity collageActivity = (CollageActivity) progressDialogActivity;
                int pickerRequest = CollageActivity.PICKER_REQUEST;
                DebugLog debugLog = LogHolder.logger;
                Object[] logArgs = new Object[0];
                // The getClass() call throws NullPointerException if LogHolder.logger is null,
                // before the static log call runs.
                debugLog.getClass();
                DebugLog.log(logArgs);
                // Read once, before dispatch; only the text-color and text-stroke branches use it.
                CollageTextView collageTextView = collageActivity.currentTextView;
                // Each hash test is paired with an equals check on the id, so a branch runs only
                // on an exact string match. A different string with the same hash falls through to
                // the final break.
                int hashCode = pickerId.hashCode();
                if (hashCode != 265094844) {
                    if (hashCode != 385915263) {
                        if (hashCode == 1294123099 && pickerId.equals("background_color_picker")) {
                            MenuAdapter menuAdapter = collageActivity.backgroundColorAdapter;
                            if (menuAdapter != null) {
                                // -1 leaves no preset position selected; a null adapter is
                                // skipped.
                                menuAdapter.setSelectedPosition(-1);
                            }
                            // Reapplies the existing background opacity with the new color. The
                            // (int) cast truncates a fractional opacity, so 80.7 becomes 80.
                            collageActivity.setBackgroundColor(color, (int) collageActivity.backgroundOpacity);
                            CollageBinding collageBinding = collageActivity.binding;
                            if (collageBinding == null) {
                                // Intrinsics.throwUninitializedPropertyAccessException always
                                // throws, so the throw null after it is never reached; the same
                                // pattern guards every binding read below.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ViewUtils.show(collageBinding.backgroundOptionsLayout);
                            // Set only after the color has been applied and the options layout
                            // shown.
                            collageActivity.backgroundColorChanged = Boolean.TRUE;
                            CollageBinding collageBinding2 = collageActivity.binding;
                            if (collageBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            collageActivity.applyColorToView(collageBinding2.backgroundColorButton, color, false);
                            break;
                        }
                    } else if (pickerId.equals("text_stroke_color_picker")) {
                        // With no current text view, or one not in edit mode, nothing is changed
                        // and control falls to the final break.
                        if (collageTextView != null && collageTextView.getIsEdit()) {
                            CollageBinding collageBinding3 = collageActivity.binding;
                            if (collageBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            collageActivity.applyColorToView(collageBinding3.textStrokeColorButton, color, false);
                            MenuAdapter menuAdapter2 = collageActivity.textStrokeColorAdapter;
                            if (menuAdapter2 != null) {
                                menuAdapter2.setSelectedPosition(-1);
                            }
                            // The text view is redrawn only after the stroke color is set.
                            collageTextView.setTextStrokeColor(color);
                            collageTextView.invalidate();
                            break;
                        }
                    }
                } else if (pickerId.equals("text_color_picker")) {
                    // Applies the same edit-mode guard as the stroke branch.
                    if (collageTextView != null && collageTextView.getIsEdit()) {
                        CollageBinding collageBinding4 = collageActivity.binding;
                        if (collageBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        collageActivity.applyColorToView(collageBinding4.textColorButton, color, false);
                        collageActivity.textColorChanged = Boolean.TRUE;
                        MenuAdapter menuAdapter3 = collageActivity.textColorAdapter;
                        if (menuAdapter3 != null) {
                            menuAdapter3.setSelectedPosition(-1);
                        }
                        CollageBinding collageBinding5 = collageActivity.binding;
                        if (collageBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Shows the opacity controls, then reads the slider so that its current
                        // value is applied along with the new color.
                        ViewUtils.show(collageBinding5.textOpacityLayout);
                        CollageBinding collageBinding6 = collageActivity.binding;
                        if (collageBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        float value = collageBinding6.textOpacitySlider.getValue();
                        Object[] logArgs2 = new Object[0];
                        debugLog.getClass();
                        DebugLog.log(logArgs2);
                        collageTextView.setTextColor(color);
                        // The (int) cast truncates the slider value, so 127.9 becomes 127.
                        collageTextView.setTextOpacity((int) value);
                        collageTextView.invalidate();
                        break;
                    }
                }
                // Reached after any branch that did nothing: an unknown id, or a text picker with
                // no editable text view.
                break;
            // Taken for any type other than 0.
            default:
                SquareActivity squareActivity = (SquareActivity) progressDialogActivity;
                int pickerRequest2 = SquareActivity.PICKER_REQUEST;
                DebugLog debugLog2 = LogHolder.logger;
                Object[] logArgs3 = new Object[0];
                debugLog2.getClass();
                DebugLog.log(logArgs3);
                CollageTextView collageTextView2 = squareActivity.currentTextView;
                // A string switch; any id not listed reaches the empty default and changes
                // nothing.
                switch (pickerId) {
                    case "background_border_color_picker":
                        ActivitySquareBinding activitySquareBinding = squareActivity.binding;
                        if (activitySquareBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Each border branch repaints its swatch, clears its preset selection and
                        // then redraws the border using the current size-slider value.
                        squareActivity.applyColorToView(activitySquareBinding.backgroundBorderColorButton, color, false);
                        MenuAdapter menuAdapter4 = squareActivity.backgroundBorderColorAdapter;
                        if (menuAdapter4 != null) {
                            menuAdapter4.setSelectedPosition(-1);
                        }
                        ActivitySquareBinding activitySquareBinding2 = squareActivity.binding;
                        if (activitySquareBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The border is rebuilt from the size slider's current value together with
                        // the new color.
                        squareActivity.applyBackgroundBorder(activitySquareBinding2.backgroundBorderSizeSlider.getValue(), color);
                        break;
                    case "foreground_border_color_picker":
                        ActivitySquareBinding activitySquareBinding3 = squareActivity.binding;
                        if (activitySquareBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        squareActivity.applyColorToView(activitySquareBinding3.foregroundBorderColorButton, color, false);
                        MenuAdapter menuAdapter5 = squareActivity.foregroundBorderColorAdapter;
                        if (menuAdapter5 != null) {
                            menuAdapter5.setSelectedPosition(-1);
                        }
                        ActivitySquareBinding activitySquareBinding4 = squareActivity.binding;
                        if (activitySquareBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        squareActivity.applyForegroundBorder(activitySquareBinding4.foregroundBorderSizeSlider.getValue(), color);
                        break;
                    // Unlike the border branches, this one clears the preset first, ensures the
                    // options are visible, applies the shadow and only then repaints the swatch.
                    case "shadow_color_picker":
                        MenuAdapter menuAdapter6 = squareActivity.shadowColorAdapter;
                        if (menuAdapter6 != null) {
                            menuAdapter6.setSelectedPosition(-1);
                        }
                        ActivitySquareBinding activitySquareBinding5 = squareActivity.binding;
                        if (activitySquareBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // 0 is Android's View.VISIBLE, so the layout is made visible only when it
                        // is hidden or gone.
                        if (activitySquareBinding5.shadowOptionsLayout.getVisibility() != 0) {
                            ActivitySquareBinding activitySquareBinding6 = squareActivity.binding;
                            if (activitySquareBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            activitySquareBinding6.shadowOptionsLayout.setVisibility(0);
                        }
                        ActivitySquareBinding activitySquareBinding7 = squareActivity.binding;
                        if (activitySquareBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The shadow size comes from the slider's current value, paired with the
                        // new color.
                        squareActivity.applyShadow(activitySquareBinding7.shadowSizeSlider.getValue(), color);
                        ActivitySquareBinding activitySquareBinding8 = squareActivity.binding;
                        if (activitySquareBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        squareActivity.applyColorToView(activitySquareBinding8.shadowColorButton, color, false);
                        // Marks that the shadow color has changed after it has been applied.
                        squareActivity.shadowColorChanged = Boolean.TRUE;
                        break;
                    case "text_color_picker":
                        // Mirrors the collage text-color branch, but shows the opacity layout
                        // through setVisibility instead of ViewUtils.show.
                        if (collageTextView2 != null && collageTextView2.getIsEdit()) {
                            ActivitySquareBinding activitySquareBinding9 = squareActivity.binding;
                            if (activitySquareBinding9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            squareActivity.applyColorToView(activitySquareBinding9.textColorButton, color, false);
                            squareActivity.textColorChanged = Boolean.TRUE;
                            MenuAdapter menuAdapter7 = squareActivity.textColorAdapter;
                            if (menuAdapter7 != null) {
                                menuAdapter7.setSelectedPosition(-1);
                            }
                            ActivitySquareBinding activitySquareBinding10 = squareActivity.binding;
                            if (activitySquareBinding10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (activitySquareBinding10.textOpacityLayout.getVisibility() != 0) {
                                ActivitySquareBinding activitySquareBinding11 = squareActivity.binding;
                                if (activitySquareBinding11 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                activitySquareBinding11.textOpacityLayout.setVisibility(0);
                            }
                            ActivitySquareBinding activitySquareBinding12 = squareActivity.binding;
                            if (activitySquareBinding12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            float value2 = activitySquareBinding12.textOpacitySlider.getValue();
                            Object[] logArgs4 = new Object[0];
                            debugLog2.getClass();
                            DebugLog.log(logArgs4);
                            collageTextView2.setTextColor(color);
                            // The slider value is truncated to an int opacity, as in the collage
                            // branch.
                            collageTextView2.setTextOpacity((int) value2);
                            collageTextView2.invalidate();
                        }
                        break;
                    // Needs no text view, so it runs whatever the edit state is.
                    case "background_color_picker":
                        MenuAdapter menuAdapter8 = squareActivity.backgroundColorAdapter;
                        if (menuAdapter8 != null) {
                            menuAdapter8.setSelectedPosition(-1);
                        }
                        // Keeps the current background opacity, truncated to an int, alongside the
                        // new color.
                        squareActivity.setBackgroundColor(color, (int) squareActivity.backgroundOpacity);
                        ActivitySquareBinding activitySquareBinding13 = squareActivity.binding;
                        if (activitySquareBinding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activitySquareBinding13.backgroundOptionsLayout.setVisibility(0);
                        squareActivity.backgroundColorChanged = Boolean.TRUE;
                        ActivitySquareBinding activitySquareBinding14 = squareActivity.binding;
                        if (activitySquareBinding14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        squareActivity.applyColorToView(activitySquareBinding14.backgroundColorButton, color, false);
                        break;
                    case "text_stroke_color_picker":
                        // Returns without changes when no editable text view is current.
                        if (collageTextView2 != null && collageTextView2.getIsEdit()) {
                            ActivitySquareBinding activitySquareBinding15 = squareActivity.binding;
                            if (activitySquareBinding15 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            squareActivity.applyColorToView(activitySquareBinding15.textStrokeColorButton, color, false);
                            MenuAdapter menuAdapter9 = squareActivity.textStrokeColorAdapter;
                            if (menuAdapter9 != null) {
                                menuAdapter9.setSelectedPosition(-1);
                            }
                            collageTextView2.setTextStrokeColor(color);
                            collageTextView2.invalidate();
                        }
                        break;
                    default:
                        break;
                }
        }
    }
}
