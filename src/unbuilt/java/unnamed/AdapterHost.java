/*
 * Drives one list adapter in four layouts, chosen by the mode set at construction: filter items
 * with a selected state (0), six collage tool buttons (1), grid ratio chips (2) and panorama ratio
 * chips (3). Any other mode falls back to a collage menu row. The three Object fields hold
 * different things per mode, so getItemCount, onCreateViewHolder and onBindViewHolder each cast
 * them by mode and must agree with the constructor that filled them. Click handlers made during
 * binding receive this adapter, and selectRatio moves the selected flag among ratio chips and
 * refreshes only the rows that changed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecut.features.grid.ui.GridActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AdapterHost extends ClickTarget {
    /**
     * Picks both the layout and what primary, secondary and tertiary mean; the first constructor
     * takes it from the caller, and the other three fix it at 1, 2 or 3.
     */
    public final int mode;
    /**
     * Item list for modes 0 and 1 and for the fallback mode; the hosting activity for modes 2 and
     * 3, used for colours, drawables and strings.
     */
    public final Object primary;
    /**
     * The listener from the first constructor, the collage activity in mode 1, or the ratio list
     * in modes 2 and 3 whose selected flags selectRatio rewrites.
     */
    public final Object secondary;
    /**
     * The context from the first constructor, a second collage reference in mode 1, or the extra
     * helper passed to the mode 2 and mode 3 constructors.
     */
    public final Object tertiary;

    public AdapterHost(ArrayList<FilterItem> filterItems, ItemClickListener listener, Context context, int mode) {
        super();
        this.mode = mode;
        this.primary = filterItems;
        this.secondary = listener;
        this.tertiary = context;
    }

    /**
     * Fixes mode 1 and builds its own tool list, so the caller passes no items; secondary later
     * serves as the inflater context in onCreateViewHolder.
     */
    public AdapterHost(CollageActivity collageActivity, CollageActivity collageAdapterListener) {
        super();
        this.mode = 1;
        this.secondary = collageActivity;
        this.tertiary = collageAdapterListener;
        ArrayList list = new ArrayList();
        // Each item pairs a key, an icon resource and the visible title, and list order is row
        // order: Change is row 0 and Filter is row 5.
        list.add(new FilterItem("menu_collage_tool_replace", R.drawable.ic_replce, "Change"));
        list.add(new FilterItem("menu_collage_tool_v_flip", R.drawable.ic_flip_vertical, "Vertical"));
        list.add(new FilterItem("menu_collage_tool_h_flip", R.drawable.icon_flip_horizontal, "Horizontal"));
        list.add(new FilterItem("menu_collage_tool_rotate", R.drawable.ic_rotate, "Rotate"));
        list.add(new FilterItem("menu_collage_tool_crop", R.drawable.ic_crop, "Crop"));
        list.add(new FilterItem("menu_collage_tool_filter", R.drawable.ic_filter, "Filter"));
        this.primary = list;
    }

    public AdapterHost(GridActivity gridActivity, ArrayList<GridRatio> gridRatios, ChannelRef channelRef) {
        super();
        this.mode = 2;
        this.primary = gridActivity;
        this.secondary = gridRatios;
        this.tertiary = channelRef;
    }

    public AdapterHost(PanoramaActivity panoramaActivity, ArrayList<GridRatio> gridRatios, DebugLog debugLog) {
        super();
        this.mode = 3;
        this.primary = panoramaActivity;
        this.secondary = gridRatios;
        this.tertiary = debugLog;
    }

    @Override
    public final int getItemCount() {
        Object object;
        // Modes 2 and 3 count the ratio list in secondary; modes 0 and 1 and every mode outside 0
        // to 3 count the item list in primary.
        switch (this.mode) {
            case 0: {
                object = this.primary;
                return ((ArrayList)object).size();
            }
            case 1: {
                object = this.primary;
                return ((ArrayList)object).size();
            }
            case 2: {
                object = (List)this.secondary;
                return ((List)object).size();
            }
            case 3: {
                object = (List)this.secondary;
                return ((List)object).size();
            }
        }
        object = this.primary;
        return ((ArrayList)object).size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        int mode = this.mode;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // Each case casts the holder to the type onCreateViewHolder creates for the same mode, so
        // the two switches must change together.
        switch (mode) {
            default: {
                // Fallback mode fills the collage menu row from primary and tints its icon and
                // label black. tertiary must be a ProgressDialogActivity here because it is cast
                // before serving as the colour source. The click handler captures the position
                // argument at bind time.
                MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;
                DebugLog debugLog = LogHolder.logger;
                ArrayList items = (ArrayList) primary;
                String title = ((FilterItem) items.get(position)).title;
                Object[] args = new Object[0];
                debugLog.getClass();
                DebugLog.debug(args);
                ItemCollageBinding binding = viewHolder.binding;
                ((AppCompatImageView) binding.icon).setImageResource(((FilterItem) items.get(position)).iconRes);
                TextView label = (TextView) binding.label;
                label.setText(((FilterItem) items.get(position)).title);
                ImageView icon = (AppCompatImageView) binding.icon;
                Context context = (ProgressDialogActivity) tertiary;
                icon.setColorFilter(context.getColor(R.color.black));
                label.setTextColor(context.getColor(R.color.black));
                ((LinearLayout) binding.root).setOnClickListener(new ClickHandler(this, position, 6));
                return;
            }
            case 3: {
                PanoRatioViewHolder viewHolder = (PanoRatioViewHolder) holder;
                Context context = (PanoramaActivity) primary;
                List ratios = (List) secondary;
                boolean selected = ((GridRatio) ratios.get(position)).selected;
                PreferenceManager binding = viewHolder.binding;
                // Selected chips get the selected shape with white text, and the rest get the
                // plain shape with black text. Both branches set both properties, so a recycled
                // holder never keeps the look of the row it showed before.
                if (selected) {
                    ((TextView) binding.ratioButton).setBackground(context.getDrawable(R.drawable.button_shape_selected));
                    ((TextView) binding.ratioButton).setTextColor(context.getColor(R.color.white));
                } else {
                    ((TextView) binding.ratioButton).setBackground(context.getDrawable(R.drawable.button_shape));
                    ((TextView) binding.ratioButton).setTextColor(context.getColor(R.color.black));
                }
                ((TextView) binding.ratioButton).setText(String.format("", Arrays.copyOf(new Object[]{Integer.valueOf(((GridRatio) ratios.get(position)).widthRatio), Integer.valueOf(((GridRatio) ratios.get(position)).heightRatio)}, 2)));
                ((TextView) binding.ratioButton).setOnClickListener(new ClickHandler(this, position, 1));
                return;
            }
            case 2: {
                GridRatioViewHolder viewHolder = (GridRatioViewHolder) holder;
                Context context = (GridActivity) primary;
                List ratios = (List) secondary;
                boolean selected = ((GridRatio) ratios.get(position)).selected;
                Action binding = viewHolder.binding;
                // Mode 2 styles its chips like mode 3, but unselected chips use the grid's own
                // unselected background.
                if (selected) {
                    ((TextView) binding.ratioButton).setBackground(context.getDrawable(R.drawable.button_shape_selected));
                    ((TextView) binding.ratioButton).setTextColor(context.getColor(R.color.white));
                } else {
                    ((TextView) binding.ratioButton).setBackground(context.getDrawable(R.drawable.bg_grid_chip_unselected));
                    ((TextView) binding.ratioButton).setTextColor(context.getColor(R.color.black));
                }
                // A 0 by 0 ratio marks the custom entry and shows the custom string. For example,
                // GridRatio(0, 0) shows that label, while (4, 5) goes through the format call.
                // This branch's click handler also receives the holder, not just the position.
                if (((GridRatio) ratios.get(position)).widthRatio == 0 && ((GridRatio) ratios.get(position)).heightRatio == 0) {
                    ((TextView) binding.ratioButton).setText(context.getString(R.string.custom));
                } else {
                    ((TextView) binding.ratioButton).setText(String.format("", Arrays.copyOf(new Object[]{Integer.valueOf(((GridRatio) ratios.get(position)).widthRatio), Integer.valueOf(((GridRatio) ratios.get(position)).heightRatio)}, 2)));
                }
                ((TextView) binding.ratioButton).setOnClickListener(new RatioClickListener(this, position, viewHolder));
                return;
            }
            case 1: {
                // Mode 1 rows only set title and icon, with no tint or selection state. Their
                // click dispatcher gets the holder instead of a fixed position.
                ToolViewHolder viewHolder = (ToolViewHolder) holder;
                ToolItemBinding binding = viewHolder.binding;
                TextView label = (TextView) binding.label;
                ArrayList items = (ArrayList) primary;
                label.setText(((FilterItem) items.get(position)).title);
                ((AppCompatImageView) binding.icon).setImageResource(((FilterItem) items.get(position)).iconRes);
                ((RelativeLayout) binding.root).setOnClickListener(new ClickDispatcher(6, viewHolder, this));
                return;
            }
            case 0: {
                LinearViewHolder viewHolder = (LinearViewHolder) holder;
                Context context = (Context) tertiary;
                // Mode 0 reads the item at the holder's own binding position, not at the position
                // argument.
                Object item = ((ArrayList) primary).get(viewHolder.getBindingPosition());
                // Throws NullPointerException right away if the list holds null at that position.
                item.getClass();
                FilterItem filterItem = (FilterItem) item;
                // The container background is cleared on every bind, so a reused row starts
                // without a background.
                GlyphBuffer binding = viewHolder.binding;
                ((AppCompatImageView) binding.icon).setImageResource(filterItem.iconRes);
                TextView label = (TextView) binding.label;
                label.setText(filterItem.title);
                ((LinearLayout) binding.container).setBackground(null);
                boolean selected = filterItem.selected;
                ImageView icon = (AppCompatImageView) binding.icon;
                // Selected filters are tinted with the app colour. Unselected ones clear the tint
                // and reset the text, since a recycled icon would otherwise keep the previous
                // row's tint.
                if (selected) {
                    icon.setColorFilter(context.getColor(R.color.app_color));
                    label.setTextColor(context.getColor(R.color.app_color));
                } else {
                    icon.clearColorFilter();
                    label.setTextColor(context.getColor(R.color.black));
                }
                ((LinearLayout) binding.root).setOnClickListener(new ClickDispatcher(3, viewHolder, this));
                return;
            }
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent) {
        int n = this.mode;
        // Mode 0 inflates the filter row without attaching it, then looks up the image and text
        // children. missingId always names the child whose lookup failed, so the failure message
        // cites the right ID.
        if (n == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter_adjust_menu, parent, false);
            int missingId = R.id.image;
            AppCompatImageView image = (AppCompatImageView) Preconditions.findChildViewById(R.id.image, view);
            if (image != null) {
                LinearLayout layout = (LinearLayout) view;
                missingId = R.id.text;
                TextView text = (TextView) Preconditions.findChildViewById(R.id.text, view);
                if (text != null) {
                    GlyphBuffer binding = new GlyphBuffer(layout, image, layout, text, 5, false);
                    return new LinearViewHolder(binding);
                }
            }
            // ErrorLog.fail receives the resource name of the missing child, and null is returned
            // only if that call returns normally.
            ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
        if (n == 1) {
            // Mode 1 inflates from the collage activity held in secondary rather than from the
            // parent's context.
            View view = LayoutInflater.from((CollageActivity) this.secondary).inflate(R.layout.item_collage_second_tool, parent, false);
            int missingId = R.id.image_view_tool_icon;
            AppCompatImageView icon = (AppCompatImageView) Preconditions.findChildViewById(R.id.image_view_tool_icon, view);
            if (icon != null) {
                RelativeLayout layout = (RelativeLayout) view;
                TextView name = (TextView) Preconditions.findChildViewById(R.id.text_view_tool_name, view);
                if (name != null) {
                    ToolItemBinding binding = new ToolItemBinding(layout, icon, name, 18);
                    // This holder is built from the root layout and gets its binding assigned
                    // afterwards, while the other modes pass the binding to the holder's
                    // constructor.
                    ToolViewHolder toolViewHolder = new ToolViewHolder(layout);
                    toolViewHolder.binding = binding;
                    return toolViewHolder;
                }
                // Reached only when the icon was found but the name was not, so the message
                // switches to the name's ID.
                missingId = R.id.text_view_tool_name;
            }
            ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
        if (n != 2) {
            if (n != 3) {
                // Every mode outside 0 to 3 uses the collage menu binding, which matches the
                // fallback case in onBindViewHolder.
                ItemCollageBinding binding = ItemCollageBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new MenuItemViewHolder(binding);
            }
            // Mode 3 and mode 2 below share the same lookup of a single ratioButton and differ
            // only in layout and binding type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pano_ratio, parent, false);
            TextView ratioButton = (TextView) Preconditions.findChildViewById(R.id.ratioButton, view);
            if (ratioButton != null) {
                ConstraintLayout layout = (ConstraintLayout) view;
                PreferenceManager binding = new PreferenceManager(12, layout, ratioButton, false);
                return new PanoRatioViewHolder(binding);
            }
            ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ratioButton)));
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_ratio, parent, false);
        TextView ratioButton = (TextView) Preconditions.findChildViewById(R.id.ratioButton, view);
        if (ratioButton != null) {
            ConstraintLayout layout = (ConstraintLayout) view;
            Action binding = new Action(12, layout, ratioButton);
            return new GridRatioViewHolder(binding);
        }
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ratioButton)));
        return null;
    }

    /**
     * Finds the index of the first selected ratio, or -1 if there is none. It then clears every
     * flag, sets the one at position and notifies only the old and new rows. Example: flags
     * [false, true, false] and selectRatio(2) give previous 1, leave only index 2 selected and
     * notify rows 1 and 2. With no flag set, only row 2 is notified.
     */
    public void selectRatio(int position) {
        List ratios = (List) this.secondary;
        Iterator iterator = ratios.iterator();
        int previous = 0;
        while (true) {
            if (!iterator.hasNext()) {
                // A search that runs off the end means nothing was selected, and -1 skips the
                // notification for an old row.
                previous = -1;
                break;
            }
            if (((GridRatio) iterator.next()).selected) {
                break;
            }
            previous++;
        }
        // Every flag is cleared before ratios.get(position) runs, so an out-of-range position
        // throws IndexOutOfBoundsException with all flags already false.
        Iterator iterator2 = ratios.iterator();
        while (iterator2.hasNext()) {
            ((GridRatio) iterator2.next()).selected = false;
        }
        ((GridRatio) ratios.get(position)).selected = true;
        AdapterObservable observable = this.observable;
        // When position equals previous, the same row is notified twice.
        if (previous >= 0) {
            observable.notifyRangeChanged(previous, 1);
        }
        observable.notifyRangeChanged(position, 1);
    }
}
