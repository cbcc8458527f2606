/*
 * Feeds a list of collage layouts into a list view. Each row shows the layout's grid icon, tinted
 * when it is the selected layout, a premium badge, and a SquareView given the layout.
 * onCreateViewHolder inflates the row and looks up its three child views. onBindViewHolder fills
 * them from layouts and attaches a click listener built from the adapter, the layout and its
 * premium flag. selectLayout rebuilds the activity's collage grid from the chosen layout's type,
 * carries over radian, padding and real photos, and fills the rest with placeholders. It also adds
 * or removes the delete tool by grid size. Because binding reads selectedLayout, selectLayout ends
 * by rebinding every row.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecut.features.collage.view.NsGridView;
import com.beldetra.ninecut.features.collage.view.SquareView;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;

public final class CollageLayoutAdapter extends ClickTarget {
    /**
     * Used to inflate rows and to resolve tint colours. It is separate from activity, which only
     * selectLayout uses.
     */
    public final CollageActivity context;
    public final CollageItemListener listener;
    /**
     * Not set by the constructor. While it is null, selectLayout only records the selection and
     * rebinds.
     */
    public CollageActivity activity;
    /**
     * Compared by reference during binding, so only the exact instance last passed to selectLayout
     * is highlighted.
     */
    public CollageLayout selectedLayout;
    /**
     * Starts empty. getItemCount and onBindViewHolder still treat a null list as holding no
     * layouts.
     */
    public ArrayList<CollageLayout> layouts;

    public CollageLayoutAdapter(CollageActivity collageActivity, CollageItemListener collageItemListener) {

        context = collageActivity;
        listener = collageItemListener;
        layouts = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        ArrayList<CollageLayout> arrayList = this.layouts;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_collage, viewGroup, false);
        // Each lookup records its id first so a missing view can be reported by name
        int missingId = R.id.ivGrid;
        AppCompatImageView gridIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ivGrid, view);
        if (gridIcon != null) {
            missingId = R.id.ivPremium;
            AppCompatImageView premiumIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ivPremium, view);
            if (premiumIcon != null) {
                missingId = R.id.squareCollageView;
                SquareView squareView = (SquareView) ViewFinder.findChildViewById(R.id.squareCollageView, view);
                if (squareView != null) {
                    // The cast requires the root of the item layout to be a ConstraintLayout.
                    ConstraintLayout root = (ConstraintLayout) view;
                    ItemCollageBinding binding = new ItemCollageBinding(root, gridIcon, premiumIcon, squareView);
                    CollageViewHolder collageViewHolder = new CollageViewHolder(root);
                    collageViewHolder.binding = binding;
                    return collageViewHolder;
                }
            }
        }
        // Reached only when one of the three lookups returned null. missingId then names the first
        // view that was absent.
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        // Starts true and is cleared unless the layout exists and is premium. The same flag drives
        // the badge and goes into the click listener.
        boolean z = true;
        CollageViewHolder collageViewHolder = (CollageViewHolder) viewHolderBase;
        ArrayList<CollageLayout> arrayList = this.layouts;
        // A null list yields a null layout. That null is still handed to the SquareView, and the
        // null checks below cover the icon and badge.
        CollageLayout collageLayout = arrayList != null ? arrayList.get(i) : null;

        ItemCollageBinding binding = collageViewHolder.binding;
        ((SquareView) binding.squareView).setNsLayout(collageLayout);
        Integer iconRes = collageLayout != null ? collageLayout.getIconRes() : null;
        ((AppCompatImageView) binding.gridIcon).setImageResource(iconRes != null ? iconRes : -1);
        AppCompatImageView appCompatImageView = (AppCompatImageView) binding.gridIcon;
        // The null check stops a null selection from matching a null row layout. Two equal but
        // distinct layout objects still get black.
        if (this.selectedLayout != null && this.selectedLayout == collageLayout) {
            appCompatImageView.setColorFilter(context.getColor(R.color.app_color));
        } else {
            appCompatImageView.setColorFilter(context.getColor(R.color.black));
        }

        if (collageLayout == null || !collageLayout.isPremium()) {
            z = false;
        }
        if (z) {
            ((AppCompatImageView) binding.premiumIcon).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatImageView) binding.premiumIcon).setVisibility(View.GONE);
        }

        ((ConstraintLayout) binding.root).setOnClickListener(new CollageItemClickListener(this, collageLayout, z));
    }

    /**
     * Applies the chosen layout to the activity's grid and then records it as selected.
     * collageLayout must be non-null whenever activity is set, because its type and grid size are
     * read.
     */
    public final void selectLayout(CollageLayout collageLayout) {
        CollageActivity myActivity = this.activity;
        if (myActivity != null) {
            // The loading state is turned on here and back off at the end of the activity branch.
            myActivity.setLoading(true);
            // The grid receives the layout that createLayout builds from the chosen one's type,
            // not the list item itself.
            CollageLayout new2 = ViewUtils.createLayout(collageLayout.getLayoutType());
            LogHolder.logger.getClass();
            DebugLog.log(new Object[0]);
            CollageBinding binding = myActivity.binding;
            if (binding == null) {
                // binding is re-read and checked before every use. A null binding ends the method
                // by throwing.
                NullChecks.throwUninitializedProperty("binding");
                throw null;
            }
            // Radian and padding are copied from the current grid so the swap keeps the current
            // spacing and corner settings.
            new2.setRadian(binding.collageView.getCollageRadian());
            CollageBinding binding2 = myActivity.binding;
            if (binding2 == null) {
                NullChecks.throwUninitializedProperty("binding");
                throw null;
            }
            new2.setPadding(binding2.collageView.getCollagePadding());
            CollageBinding binding3 = myActivity.binding;
            if (binding3 == null) {
                NullChecks.throwUninitializedProperty("binding");
                throw null;
            }
            NsGridView gridView = binding3.collageView;
            // The copy is taken before setNsLayout, so the old photos stay available whatever the
            // grid does to its own list.
            ArrayList<PhotoItem> arrayList = new ArrayList<>(gridView.photoItems);
            gridView.setNsLayout(new2);
            DebugLog.log(new2.getPhotoCount());
            ArrayList<PhotoItem> validPhotos = new ArrayList<>();
            for (PhotoItem photoItem : arrayList) {
                // Only real photos carry over. Earlier placeholders are dropped and recreated
                // below as needed.
                if (!photoItem.placeholder) {
                    validPhotos.add(photoItem);
                }
            }

            // Example: a new layout needing 4 photos with 6 real ones gives 4 available and 0
            // remaining, so 2 photos are left out. With 2 real ones it gives 2 available and 2
            // placeholders.
            int requiredPhotos = new2.getPhotoCount();
            int availablePhotos = Math.min(validPhotos.size(), requiredPhotos);
            int remainingPhotos = requiredPhotos - availablePhotos;

            LogHolder.logger.getClass();
            DebugLog.log(remainingPhotos, requiredPhotos, availablePhotos, arrayList.size());

            for (int i = 0; i < availablePhotos; i++) {
                PhotoItem photo = validPhotos.get(i);
                // Real photos are re-added in their previous order with the placeholder flag
                // FALSE.
                gridView.addPhoto(photo.drawable, photo.previewDrawable, photo.source, photo.path, Boolean.FALSE);
            }

            if (remainingPhotos > 0) {
                Drawable placeholder = gridView.getPlaceHolderDrawable();
                for (int i = 0; i < remainingPhotos; i++) {
                    // Each placeholder uses the same drawable for the image and the preview, a
                    // null source, an empty path and the flag TRUE.
                    gridView.addPhoto(placeholder, placeholder, null, "", Boolean.TRUE);
                }
            }
            // Forces the grid to redraw with the new layout and photos.
            gridView.invalidate();
            // Grid sizes above 2 put the delete tool first in the tools list. Sizes of 2 or less
            // remove it.
            if (collageLayout.getGridSize() > 2) {
                ToolMenuAdapter adapter = myActivity.toolsAdapter;
                if (adapter != null) {
                    FilterItem newItem = new FilterItem("menu_collage_tool_remove", R.drawable.ic_remove, "Delete");
                    ArrayList items = (ArrayList) adapter.items;
                    // Relies on FilterItem equality, so selecting a large grid again does not add
                    // a second delete entry.
                    if (!items.contains(newItem)) {
                        items.add(0, newItem);
                        adapter.observable.notifyItemInserted(0);
                        // The range change covers every item after the insert at 0, because all of
                        // their positions shifted by one.
                        adapter.notifyRangeChanged(0, items.size());
                    }
                }
                CollageBinding binding10 = myActivity.binding;
                if (binding10 == null) {
                    NullChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                binding10.toolsList.f0(0);
            } else {
                ToolMenuAdapter adapter2 = myActivity.toolsAdapter;
                if (adapter2 != null) {
                    ArrayList items2 = (ArrayList) adapter2.items;
                    FilterItem targetItem = null;
                    // Matches on the key string and stops at the first hit, so only one delete
                    // entry is removed.
                    for (Object obj : items2) {
                        FilterItem item = (FilterItem) obj;
                        if (item.key.equals("menu_collage_tool_remove")) {
                            targetItem = item;
                            break;
                        }
                    }
                    if (targetItem != null) {
                        int index = items2.indexOf(targetItem);
                        LogHolder.logger.getClass();
                        DebugLog.log(new Object[0]);
                        items2.remove(index);
                        adapter2.observable.notifyItemRemoved(index);
                        // Refreshes from the removed position to the new end, since later items
                        // moved up by one.
                        adapter2.notifyRangeChanged(index, items2.size());
                    }
                }
                CollageBinding binding12 = myActivity.binding;
                if (binding12 == null) {
                    NullChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                binding12.toolsList.f0(0);
            }
            myActivity.setLoading(false);
        }
        // Recorded even when activity is null, so the highlight still follows the choice.
        this.selectedLayout = collageLayout;
        // A full rebind is needed so that both the old and the new selection are retinted.
        notifyDataSetChanged();
    }
}
