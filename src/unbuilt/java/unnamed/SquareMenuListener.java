/*
 * Reacts to a menu tap on the square editing screen, with menuId choosing one of three families:
 * border options for 0, shadow options for 1, and text options for any other value. Each branch
 * matches item.key, shows the matching panel in the binding (often hiding the parent menu panel),
 * and builds the panel's color, gradient or font adapter on first use. Adapters are cached on the
 * activity, so later taps reuse them. Reaching binding while it is null calls hx1.D("binding") and
 * then throws. Border and shadow edits go to the activity reached through menuHost, while text
 * edits go to this.activity.
 */
package unnamed;

import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class SquareMenuListener implements FilterListener {
   /**
    * 0 selects border handling, 1 selects shadow handling, and any other value selects text
    * handling.
    */
   public final int menuId;
   public final SquareActivity activity;

   public SquareMenuListener(SquareActivity activity, int menuId) {
      this.menuId = menuId;
      this.activity = activity;
   }

   @Override
   public final void onMenuEvent(FilterItem item) {
      switch (this.menuId) {
         case 0: {
            String key = item.key;
            b94.a.h(new Object[0]);
            int menuState = SquareActivity.MENU_STATE;
            // The border family closes this activity's submenus and panels before matching the
            // key, so even an unmatched key closes them.
            this.activity.closeSubMenus();
            this.activity.closePanels();
            // From here on, border changes go to the activity reached through menuHost, which may
            // differ from this.activity, the activity that was just closed.
            SquareActivity target = this.activity.menuHost.activity;
            SquareBinding views;
            // A null key throws NullPointerException, because switching on a String calls its
            // hashCode. A key that matches no case does nothing further.
            switch (key) {
               case "menu_bg_border_color":
                  // The color adapter is built once from solid colors derived from target.colors
                  // and attached to borderColorList. Later taps skip this block and reuse the
                  // stored adapter.
                  if (target.borderColorAdapter == null) {
                     ColorAdapter adapter = target.borderColorAdapter = new ColorAdapter(CoroutineBuilder.solidColors(target, target.colors), new jw3(target, 0));
                     views = target.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.borderColorList.setAdapter(adapter);
                  }

                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  // 8 is View.GONE and 0 is View.VISIBLE, so the border menu panel is swapped for
                  // the color panel.
                  views.borderMenuPanel.setVisibility(8);
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.borderColorPanel.setVisibility(0);
                  break;
               case "menu_bg_border_width":
                  // Width leaves the border menu showing: it marks the width entry in the menu
                  // adapter, if that adapter exists, and then shows the width panel.
                  GridTypeAdapter menuAdapter = target.borderMenuAdapter;
                  if (menuAdapter != null) {
                     menuAdapter.select("menu_bg_border_width");
                  }

                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.borderWidthPanel.setVisibility(0);
                  break;
               case "menu_bg_border_gradient_color":
                  if (target.borderGradientAdapter == null) {
                     // Gradient entries come from Palettes.gradients instead of target.colors, and
                     // kw3 is used as the callback instead of jw3.
                     ColorAdapter adapter = target.borderGradientAdapter = new ColorAdapter(Palettes.gradients(target), new kw3(target, 0));
                     views = target.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.borderGradientList.setAdapter(adapter);
                  }

                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.borderMenuPanel.setVisibility(8);
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.borderGradientPanel.setVisibility(0);
                  // If the adapter exists and its selectedPosition is -1, the controls are left as
                  // they are. A missing adapter or any other position shows them, for example
                  // position 2 makes borderGradientControls VISIBLE.
                  ColorAdapter gradientAdapter = target.borderGradientAdapter;
                  if (gradientAdapter != null && gradientAdapter.selectedPosition == -1) {
                     break;
                  }

                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.borderGradientControls.setVisibility(0);
                  break;
               case "menu_bg_border_opacity":
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  // The panel is made visible only when it is not already VISIBLE. Unlike the
                  // other border keys, opacity leaves the border menu panel showing.
                  if (views.borderOpacityPanel.getVisibility() != 0) {
                     views = target.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.borderOpacityPanel.setVisibility(0);
                  }
                  break;
               default:
                  break;
            }
            return;
         }
         case 1: {
            String key = item.key;
            int menuState = SquareActivity.MENU_STATE;
            b94.a.h(new Object[0]);
            SquareActivity target = this.activity.menuHost.activity;
            SquareBinding views;
            // Unlike the border branch, closing happens per key. Color and direction close both
            // panels and submenus, opacity and blur close only panels, and gradient closes
            // neither.
            switch (key) {
               case "menu_shadow_color":
                  target.closePanels();
                  target.closeSubMenus();
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowMenuPanel.setVisibility(8);
                  // The adapter is created after the shadow menu is hidden, using jw3 with
                  // argument 1 so that its callbacks differ from the border adapter built with 0.
                  if (target.shadowColorAdapter == null) {
                     ColorAdapter adapter = target.shadowColorAdapter = new ColorAdapter(CoroutineBuilder.solidColors(target, target.colors), new jw3(target, 1));
                     views = target.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.shadowColorList.setAdapter(adapter);
                  }

                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowColorPanel.setVisibility(0);
                  ColorAdapter colorAdapter = target.shadowColorAdapter;
                  // The controls stay hidden only when the adapter exists, its selectedPosition is
                  // -1, and hx1.i(shadowColorFlag, TRUE) is false. For example, an adapter at -1
                  // with the flag TRUE still shows them.
                  if (colorAdapter != null && colorAdapter.selectedPosition == -1 && !hx1.i(target.shadowColorFlag, Boolean.TRUE)) {
                     break;
                  }

                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowColorControls.setVisibility(0);
                  break;
               case "menu_shadow_gradient_color":
                  if (target.shadowGradientAdapter == null) {
                     ColorAdapter adapter = target.shadowGradientAdapter = new ColorAdapter(Palettes.gradients(target), new kw3(target, 1));
                     views = target.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.shadowGradientList.setAdapter(adapter);
                  }

                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowMenuPanel.setVisibility(8);
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowGradientPanel.setVisibility(0);
                  ColorAdapter gradientAdapter = target.shadowGradientAdapter;
                  // Gradient has no flag check: only an existing adapter at -1 keeps
                  // shadowGradientControls from being shown.
                  if (gradientAdapter != null && gradientAdapter.selectedPosition == -1) {
                     break;
                  }

                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowGradientControls.setVisibility(0);
                  break;
               case "menu_shadow_direction":
                  target.closePanels();
                  target.closeSubMenus();
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowMenuPanel.setVisibility(8);
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowDirectionPanel.setVisibility(0);
                  rj1.h();
                  break;
               case "menu_shadow_opacity":
                  target.closePanels();
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  // Opacity and blur show their panel without hiding shadowMenuPanel, so the menu
                  // stays visible under them.
                  views.shadowOpacityPanel.setVisibility(0);
                  break;
               case "menu_shadow_blur":
                  target.closePanels();
                  views = target.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.shadowBlurPanel.setVisibility(0);
                  break;
               default:
                  break;
            }
            return;
         }
         default: {
            // Read once from this.activity and shared by the text color and stroke adapters when
            // they are first built.
            ArrayList colorList = this.activity.colors;
            SquareBinding views;
            switch (item.key) {
               // Fonts closes no other panels; it only hides the text menu, shows fontPanel, and
               // builds the font adapter on first open.
               case "menu_fonts":
                  views = this.activity.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.textMenuPanel.setVisibility(8);
                  views = this.activity.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.fontPanel.setVisibility(0);
                  if (this.activity.fontAdapter == null) {
                     ArrayList fontList = MathUtils.defaultFonts();
                     // get(0) throws IndexOutOfBoundsException if defaultFonts returns an empty
                     // list, so that list must hold at least one font.
                     Object firstFont = fontList.get(0);
                     fontList.size();
                     Objects.toString(firstFont);
                     b94.a.h(new Object[0]);
                     ListHolder fontAdapter = this.activity.fontAdapter = new ListHolder(fontList, new jw3(this.activity, 2), this.activity, new kw3(this.activity, 2));
                     views = this.activity.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.fontList.setAdapter(fontAdapter);
                  }
                  break;
               case "menu_alignment": {
                  int menuState = SquareActivity.MENU_STATE;
                  // Alignment closes panels and submenus before swapping the text menu for
                  // alignmentPanel.
                  this.activity.closePanels();
                  this.activity.closeSubMenus();
                  views = this.activity.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.textMenuPanel.setVisibility(8);
                  views = this.activity.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  views.alignmentPanel.setVisibility(0);
                  break;
               }
               case "menu_spacing": {
                  int menuState = SquareActivity.MENU_STATE;
                  this.activity.closePanels();
                  this.activity.closeSubMenus();
                  views = this.activity.binding;
                  if (views == null) {
                     hx1.D("binding");
                     throw null;
                  }

                  // Spacing shows its panel without hiding textMenuPanel.
                  views.spacingPanel.setVisibility(0);
                  break;
               }
               case "menu_color": {
                  BubbleTextView textView = this.activity.selectedTextView;
                  // Color applies only when a text view is selected and in edit mode; otherwise
                  // the tap does nothing at all.
                  if (textView != null && textView.getIsEdit()) {
                     this.activity.closePanels();
                     this.activity.closeSubMenus();
                     if (this.activity.textColorAdapter == null) {
                        ColorAdapter adapter = this.activity.textColorAdapter = new ColorAdapter(CoroutineBuilder.solidColors(this.activity, colorList), (zq2) new ew3(this.activity));
                        views = this.activity.binding;
                        if (views == null) {
                           hx1.D("binding");
                           throw null;
                        }

                        views.textColorList.setAdapter(adapter);
                     }

                     views = this.activity.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.textMenuPanel.setVisibility(8);
                     views = this.activity.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.textColorPanel.setVisibility(0);
                     // selectedTextView is read again after the panel is shown, and syncTextColor
                     // runs only if it is still set.
                     BubbleTextView current = this.activity.selectedTextView;
                     if (current != null) {
                        this.activity.syncTextColor(current);
                     }

                     ColorAdapter colorAdapter = this.activity.textColorAdapter;
                     // Same rule as the shadow color controls, but using textColorFlag: an
                     // existing adapter at -1 with a flag that is not TRUE keeps textColorControls
                     // hidden.
                     if (colorAdapter != null && colorAdapter.selectedPosition == -1 && !hx1.i(this.activity.textColorFlag, Boolean.TRUE)) {
                        break;
                     }

                     views = this.activity.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.textColorControls.setVisibility(0);
                  }
                  break;
               }
               case "menu_text_fonts": {
                  BubbleTextView textView = this.activity.selectedTextView;
                  if (textView != null && textView.getIsEdit()) {
                     // Font choice for the selected text is handed to showTextFonts, and only
                     // while that view is in edit mode.
                     SquareActivity.showTextFonts(this.activity, textView);
                  }
                  break;
               }
               case "menu_stroke": {
                  BubbleTextView textView = this.activity.selectedTextView;
                  // Stroke has the same edit-mode guard as color, but it syncs the stroke color
                  // before hiding the text menu, while color syncs after showing its panel.
                  if (textView != null && textView.getIsEdit()) {
                     this.activity.closePanels();
                     this.activity.closeSubMenus();
                     if (this.activity.strokeColorAdapter == null) {
                        ColorAdapter adapter = this.activity.strokeColorAdapter = new ColorAdapter(CoroutineBuilder.solidColors(this.activity, colorList), new SquareActivityListener(this.activity));
                        views = this.activity.binding;
                        if (views == null) {
                           hx1.D("binding");
                           throw null;
                        }

                        views.strokeColorList.setAdapter(adapter);
                     }

                     BubbleTextView current = this.activity.selectedTextView;
                     if (current != null) {
                        this.activity.syncStrokeColor(current);
                     }

                     views = this.activity.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.textMenuPanel.setVisibility(8);
                     views = this.activity.binding;
                     if (views == null) {
                        hx1.D("binding");
                        throw null;
                     }

                     views.strokePanel.setVisibility(0);
                  }
                  break;
               }
               default:
                  break;
            }
            return;
         }
      }
   }
}
