/*
 * Callback object for SquareActivity that takes two listener roles, text input and filter menu;
 * mode chooses the text behaviour. In mode 0, submitted text rewrites the selected bubble. In
 * other modes it creates a centred BubbleTextView, adds it to the sticker container and to
 * activity.textViews, then syncs the font list and opens the text options. A menu selection hides
 * the panels, clears the selection and shows the panel for the chosen border setting. Each use of
 * the activity's binding checks it first and reports it as uninitialized when missing.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;

public final class SquareSelectionListener implements TextInputListener, FilterListener {
   public final int mode;
   public final SquareActivity activity;

   public SquareSelectionListener(SquareActivity listener, int mode) {
      this.mode = mode;
      this.activity = listener;
   }

   @Override
   public void onTextSubmitted(String text) {
      int value = this.mode;
      SquareActivity activity = this.activity;
      int screenId;
      SquareBinding binding;
      BubbleTextView textView;
      switch(value) {
         case 0:
            // Mode 0 edits the current selection: each step reads selectedTextView again and does
            // nothing when no view is selected.
            textView = activity.selectedTextView;
            if (textView != null) {
               textView.setText(text);
            }

            textView = activity.selectedTextView;
            if (textView != null) {
               textView.refresh();
            }

            View view = activity.selectedTextView;
            if (view != null) {
               view.invalidate();
            }
            break;
         default:
            // A null text skips creating the view but still runs the font-list and text-options
            // steps below.
            if (text != null) {
               screenId = SquareActivity.SCREEN_ID;
               textView = new BubbleTextView(activity);
               textView.loadFont(activity, "Roboto.ttf");
               textView.setText(text);
               textView.refresh();
               binding = activity.binding;
               if (binding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }

               // center the new text in the sticker container
               float left = binding.stickerContainer.getWidth() / 2 - textView.getBitmapWidth() / 2;
               binding = activity.binding;
               if (binding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }

               // Example: a 1080-wide container and a 400-wide bitmap give left 540 - 200 = 340;
               // the top comes from the heights in the same way.
               textView.moveTo(left, binding.stickerContainer.getHeight() / 2 - textView.getBitmapHeight() / 2);
               textView.setStickerListener(new EditorCallbacks(activity));
               // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
               // The new view is selected before it is attached to the container and recorded in
               // textViews.
               activity.selectTextView(textView, true);
               binding = activity.binding;
               if (binding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }

               binding.stickerContainer.addView(textView, params);
               activity.textViews.add(textView);
            }

            // The current selection, new or earlier, has its font name marked in fontListAdapter
            // so the list matches it.
            textView = activity.selectedTextView;
            if (textView != null) {
               String fontName = textView.getFontName();
               if (fontName != null) {
                  ListHolder fontList = activity.fontListAdapter;
                  if (fontList != null) {
                     fontList.markSelected(fontName);
                  }
               }
            }

            binding = activity.binding;
            if (binding == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }

            // 0 is View.VISIBLE, so showTextOptions runs only when the options layout is invisible
            // or gone.
            if (binding.textOptionsLayout.getVisibility() != 0) {
               activity.showTextOptions();
            }
      }

   }

   @Override
   public void onMenuItemSelected(FilterItem item) {
      DebugLog logger = LogHolder.logger;
      String id = item.id;
      Object[] args = new Object[0];
      logger.getClass();
      DebugLog.log(args);
      int screenId = SquareActivity.SCREEN_ID;
      SquareActivity target = this.activity;
      target.hidePanels();
      target.clearSelection();
      // From here on, target is the activity held by menuHandler, not necessarily this listener's
      // own activity.
      target = target.menuHandler.activity;
      SquareBinding binding;
      // A null id throws NullPointerException in the string switch; an unknown id does nothing
      // further, with the panels already hidden.
      switch(id) {
         case "menu_fg_border_color":
            // The color adapter is created and attached to colorRecycler only once, then reused on
            // later selections.
            if (target.colorAdapter == null) {
               ColorAdapter colorAdapter = new ColorAdapter(CoroutineBuilder.colorList(target, target.palette), new EditorCallbacks(target));
               target.colorAdapter = colorAdapter;
               binding = target.binding;
               if (binding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }

               binding.colorRecycler.setAdapter(colorAdapter);
            }

            binding = target.binding;
            if (binding == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }

            // 8 is View.GONE and 0 is View.VISIBLE: the tile row is hidden to make room for the
            // color panel.
            binding.tileRow.setVisibility(8);
            binding = target.binding;
            if (binding == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }

            binding.colorPanel.setVisibility(0);
            break;
         case "menu_fg_border_gradient_color":
            // The gradient adapter is created lazily in the same way, but it is wired to
            // SquareCallbacks instead of EditorCallbacks.
            if (target.gradientAdapter == null) {
               ColorAdapter newAdapter = new ColorAdapter(MenuActions.gradientColors(target), new SquareCallbacks(target));
               target.gradientAdapter = newAdapter;
               binding = target.binding;
               if (binding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }

               binding.gradientRecycler.setAdapter(newAdapter);
            }

            binding = target.binding;
            if (binding == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }

            binding.tileRow.setVisibility(8);
            binding = target.binding;
            if (binding == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }

            binding.gradientPanel.setVisibility(0);
            ColorAdapter gradientAdapter = target.gradientAdapter;
            // gridLayoutAlt is shown when the adapter is missing or its selectedIndex is not -1.
            if (gradientAdapter == null || gradientAdapter.selectedIndex != -1) {
               binding = target.binding;
               if (binding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }

               binding.gridLayoutAlt.setVisibility(0);
               return;
            }
            break;
         case "menu_fg_border_opacity":
            binding = target.binding;
            if (binding == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }

            // Visibility is changed only when gridLayout is not already visible.
            if (binding.gridLayout.getVisibility() != 0) {
               binding = target.binding;
               if (binding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }

               binding.gridLayout.setVisibility(0);
            }
            break;
         case "menu_fg_border_width":
            GridTypeAdapter gridTypeAdapter = target.gridTypeAdapter;
            // The width entry is marked selected only when the grid type adapter exists; the panel
            // is shown in either case.
            if (gridTypeAdapter != null) {
               gridTypeAdapter.selectItem("menu_fg_border_width");
            }

            binding = target.binding;
            if (binding == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }

            binding.borderWidthPanel.setVisibility(0);
            break;
         case "menu_fg_border_corner_radius":
            binding = target.binding;
            if (binding == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }

            binding.cornerRadiusPanel.setVisibility(0);
      }

   }

   @Override
   public void onDismiss() {
      // Both modes log the same empty argument array, so mode makes no difference on dismiss.
      int mode = this.mode;
      DebugLog logger;
      Object[] args;
      switch(mode) {
         case 0:
            logger = LogHolder.logger;
            args = new Object[0];
            logger.getClass();
            DebugLog.log(args);
            break;
         default:
            logger = LogHolder.logger;
            args = new Object[0];
            logger.getClass();
            DebugLog.log(args);
      }

   }
}
