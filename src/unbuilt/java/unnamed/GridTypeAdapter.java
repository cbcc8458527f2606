/*
 * List adapter running in one of two modes fixed by the constructor: mode 0 shows FilterItem
 * options with an icon, a label and selected styling, and mode 1 shows GridMode crop ratios in
 * rows inflated by hand. Selection lives in each item's selected flag, and binding reads that flag
 * to choose drawables and colors. Each bound row gets a click object carrying this adapter and
 * either the holder or the position. The add, clear, deselect, select and remove methods cast
 * items to FilterItem, so they fit mode 0 lists. They change the list or its flags and then call
 * notify methods so rows rebind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class GridTypeAdapter extends ClickTarget {
    // 0: option list, 1: crop ratio list
    public final int viewType;

    /**
     * The caller's list is kept by reference and changed in place by the mutator methods.
     */
    public final ArrayList items;

    /**
     * Declared as Object because it holds a FilterListener in mode 0 and an EventCallback in mode
     * 1.
     */
    public final Object listener;
    public final Context context;
    /**
     * Mode 0 and mode 1 read this flag in opposite ways: in mode 0, true draws button shapes and
     * tints selected rows white; in mode 1, true clears the row background instead.
     */
    public final boolean useBackground;

    public GridTypeAdapter(ArrayList items, FilterListener listener, Context context, boolean useBackground) {
        this.viewType = 0;
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.useBackground = useBackground;
    }

    /**
     * The activity doubles as the context and is cast back to ProgressDialogActivity in
     * onBindViewHolder; useBackground is fixed true, so ratio rows never get a button-shaped
     * background.
     */
    public GridTypeAdapter(ArrayList items, EventCallback listener, ProgressDialogActivity activity) {
        this.viewType = 1;
        this.items = items;
        this.listener = listener;
        this.context = activity;
        this.useBackground = true;
    }

    @Override
    public final int getItemCount() {
        // Both modes count every item in the list.
        switch (viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent) {
        switch (viewType) {
            case 0:
                return new OptionViewHolder(ItemCollageBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
            default:
                // Inflated without attaching to the parent, so the parent adds the view itself.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_crop_ratio, parent, false);
                // Holds the ID to report if a child view is missing; it starts as the image ID and
                // changes to the label ID once the image is found.
                int i = R.id.ivRatioImage;
                AppCompatImageView ivRatioImage = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivRatioImage, inflate);
                if (ivRatioImage != null) {
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    TextView tvRatioName = (TextView) Preconditions.findChildViewById(R.id.tvRatioName, inflate);
                    if (tvRatioName != null) {
                        // The root LinearLayout is passed twice, as the binding root and as the
                        // container whose background is styled.
                        return new RatioViewHolder(new ItemRatioBinding(linearLayout, ivRatioImage, linearLayout, tvRatioName));
                    }
                    i = R.id.tvRatioName;
                }
                // With the image present but the label missing, the message names tvRatioName and
                // no holder is returned.
                ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        LinearLayout container;
        switch (viewType) {
            case 0:
                // Mode 0 looks items up by the holder's own position rather than the position
                // argument.
                OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
                LogHolder.logger.getClass();
                DebugLog.log(new Object[0]);
                AppCompatImageView appCompatImageView = optionViewHolder.binding.imageView;
                ItemCollageBinding itemCollageBinding = optionViewHolder.binding;
                container = itemCollageBinding.container;
                appCompatImageView.setImageResource(((FilterItem) this.items.get(optionViewHolder.getPosition())).iconRes);
                TextView textView = itemCollageBinding.label;
                textView.setText(((FilterItem) this.items.get(optionViewHolder.getPosition())).label);
                // When selected: with useBackground true the row gets the selected shape and white
                // icon and text; with false only the icon and text turn the app color. When
                // unselected, both turn black.
                if (((FilterItem) this.items.get(optionViewHolder.getPosition())).selected) {
                    if (this.useBackground) {
                        container.setBackground(this.context.getDrawable(R.drawable.button_shape_selected));
                    }
                    appCompatImageView.setColorFilter(this.context.getColor(this.useBackground ? R.color.white : R.color.app_color));
                    textView.setTextColor(this.context.getColor(this.useBackground ? R.color.white : R.color.app_color));
                } else {
                    if (this.useBackground) {
                        container.setBackground(this.context.getDrawable(R.drawable.button_shape));
                    }
                    appCompatImageView.setColorFilter(this.context.getColor(R.color.black));
                    textView.setTextColor(this.context.getColor(R.color.black));
                }
                // The click object receives the holder and this adapter, so it can read the
                // current position when clicked.
                itemCollageBinding.root.setOnClickListener(new ClickDispatcher(9, optionViewHolder, this));
                return;
            default:
                RatioViewHolder ratioViewHolder = (RatioViewHolder) holder;
                // This cast only holds when the mode-1 constructor stored an activity as the
                // context.
                ProgressDialogActivity progressDialogActivity = (ProgressDialogActivity) this.context;
                ItemRatioBinding itemRatioBinding = ratioViewHolder.binding;
                TextView textView2 = itemRatioBinding.label;
                container = itemRatioBinding.container;
                textView2.setText(((GridMode) this.items.get(position)).label);
                LogHolder.logger.getClass();
                DebugLog.log(new Object[0]);
                AppCompatImageView appCompatImageView2 = itemRatioBinding.imageView;
                appCompatImageView2.setImageResource(((GridMode) this.items.get(position)).iconRes);
                // The image view's selected state mirrors the item's flag.
                appCompatImageView2.setSelected(((GridMode) this.items.get(position)).selected);
                if (((GridMode) this.items.get(position)).selected) {
                    // Under the mode-1 constructor this is always true, so the background is
                    // cleared and only the label color shows selection: app color when selected,
                    // black otherwise.
                    if (!this.useBackground) {
                        container.setBackground(progressDialogActivity.getDrawable(R.drawable.button_shape_selected));
                    } else {
                        container.setBackground(null);
                    }
                    textView2.setTextColor(progressDialogActivity.getColor(this.useBackground ? R.color.app_color : R.color.white));
                } else {
                    if (!this.useBackground) {
                        container.setBackground(progressDialogActivity.getDrawable(R.drawable.button_shape));
                    } else {
                        container.setBackground(null);
                    }
                    textView2.setTextColor(progressDialogActivity.getColor(R.color.black));
                }
                // The handler captures the position as it was at bind time, together with this
                // adapter.
                itemRatioBinding.root.setOnClickListener(new ClickHandler(this, position, 2));
                return;
        }
    }

    /**
     * Items already present by equals are ignored. A new item goes to index 0, so with 3 items the
     * list grows to 4, and every position from 0 is marked changed because all later rows shifted.
     */
    public void addItem(FilterItem filterItem) {
        if (!this.items.contains(filterItem)) {
            this.items.add(0, filterItem);
            ItemChangeNotifier.notifyItemInserted(0);
            notifyItemRangeChanged(0, this.items.size());
        }
    }

    /**
     * Clears every flag, then refreshes the whole list once, even when it is empty.
     */
    public void clearSelection() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((FilterItem) it.next()).selected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Each selected item whose key matches triggers its own full refresh; a null argument matches
     * nothing.
     */
    public void deselectItem(String str) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            FilterItem filterItem = (FilterItem) it.next();
            if (filterItem.key.equals(str) && filterItem.selected) {
                filterItem.selected = false;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the first selected item in list order, or null when none is selected or the list is
     * empty.
     */
    public FilterItem getSelectedItem() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            FilterItem filterItem = (FilterItem) it.next();
            if (filterItem.selected) {
                return filterItem;
            }
        }
        return null;
    }

    /**
     * Removes only the first item keyed menu_bg_blur, then returns at once so the iterator is
     * never advanced after the list is modified.
     */
    public void removeBackgroundItem() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            FilterItem filterItem = (FilterItem) it.next();
            if (filterItem.key.equals("menu_bg_blur")) {
                int indexOf = this.items.indexOf(filterItem);
                LogHolder.logger.getClass();
                DebugLog.log(new Object[0]);
                this.items.remove(indexOf);
                ItemChangeNotifier.notifyItemRemoved(indexOf);
                // Positions from the removed index onward shifted down by one, so they are marked
                // changed.
                notifyItemRangeChanged(indexOf, this.items.size());
                return;
            }
        }
    }

    /**
     * Clears every flag and sets only the matching items. For keys a, b, c and argument b, only b
     * ends up selected, with one refresh. With no match, every item is cleared but no refresh is
     * issued.
     */
    public void selectItem(String str) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            ((FilterItem) this.items.get(i)).selected = false;
            if (((FilterItem) this.items.get(i)).key.equals(str)) {
                ((FilterItem) this.items.get(i)).selected = true;
                notifyDataSetChanged();
            }
        }
    }
}
