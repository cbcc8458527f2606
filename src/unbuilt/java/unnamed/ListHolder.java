/*
 * Binds list rows in one of two modes, fixed by the constructor: mode 0 shows pattern images from
 * a list of strings, and mode 1 shows font names from a list of ListItem entries.
 * onCreateViewHolder inflates the layout for the mode and wires its child views into a binding.
 * onBindViewHolder then fills those views for one position and attaches a click handler that
 * carries this adapter. Pattern selection lives in selectedValue, and font selection lives in each
 * ListItem's selected flag; markSelected and resetSelection change that state and ask for a
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;

public final class ListHolder extends ClickTarget {
    /**
     * 0 means the pattern list and 1 the font list; every switch treats any value other than 0 as
     * the font list.
     */
    public final int viewType;
    public final ArrayList items;
    public final Context context;
    public final Object listener;
    /**
     * In pattern mode this is the chosen pattern string, with an empty string meaning none; in
     * font mode it is the RequestHost passed in.
     */
    public Object selectedValue;

    public ListHolder(Context context, ArrayList items, PatternPickListener pickerListener) {
        this.viewType = 0;
        // getClass throws a NullPointerException here if context is null, before any field is
        // assigned.
        context.getClass();
        this.context = context;
        this.items = items;
        this.listener = pickerListener;
        this.selectedValue = "";
    }

    public ListHolder(ArrayList items, ItemSelectionListener listener, Context context, RequestHost requestHost) {
        this.viewType = 1;
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.selectedValue = requestHost;
    }

    /**
     * Both modes report the size of the whole item list.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    /**
     * The holder comes from onCreateViewHolder in the same mode, so the cast to PatternViewHolder
     * or FontViewHolder succeeds only while viewType matches how the holder was built.
     */
    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int position) {
        int type = this.viewType;
        ArrayList arrayList = this.items;
        Context context = this.context;
        switch (type) {
            case 0:
                PatternViewHolder patternHolder = (PatternViewHolder) viewHolderBase;
                ItemRatioBinding itemRatioBinding = patternHolder.binding;
                Object obj = arrayList.get(position);
                // A null pattern entry throws here, before the string comparison below.
                obj.getClass();
                String str = (String) obj;
                // The literal Reset entry shows a bundled drawable. Any other string is passed to
                // the image loader as the source to load, with a caching policy applied.
                if (str.equals("Reset")) {
                    ImageRequest request = (ImageRequest) com.bumptech.glide.a.d(context).p(R.drawable.reset_layout).c();
                    RoundedImageView roundedImageView = (RoundedImageView) itemRatioBinding.imageView;
                    request.G(roundedImageView).b(new ImageCallback(1, (byte) 0));
                } else {
                    ImageRequest request2 = (ImageRequest) ((ImageRequest) com.bumptech.glide.a.d(context).q(str).c()).f(CachePolicy.STANDARD);
                    RoundedImageView roundedImageView2 = (RoundedImageView) itemRatioBinding.imageView;
                    request2.G(roundedImageView2).b(new ImageCallback(2, (byte) 0));
                }
                FrameLayout frameLayout = (FrameLayout) itemRatioBinding.rootLayout;
                RoundedImageView roundedImageView3 = (RoundedImageView) itemRatioBinding.bg;
                frameLayout.setOnClickListener(new ClickDispatcher(10, patternHolder, this));
                // The background highlight shows only for the selected pattern and never for
                // Reset. For example, with selectedValue "" and item "a", areEqual fails, so the
                // view gets 8 (GONE) rather than 0 (VISIBLE).
                if (!NullChecks.areEqual((String) this.selectedValue, str) || str.equals("Reset")) {
                    roundedImageView3.setVisibility(8);
                    return;
                } else {
                    roundedImageView3.setVisibility(0);
                    return;
                }
            default:
                FontViewHolder fontHolder = (FontViewHolder) viewHolderBase;
                TextView textView = fontHolder.binding.fontName;
                View premiumIcon = fontHolder.binding.premiumIcon;
                View container = fontHolder.binding.container;
                textView.setText(((ListItem) arrayList.get(position)).label);
                // The font is read from the assets folder under fonts/, so a fileName of x.ttf
                // loads fonts/x.ttf. A missing asset makes createFromAsset throw.
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/".concat(((ListItem) arrayList.get(position)).fileName)));
                if (((ListItem) arrayList.get(position)).premium) {
                    premiumIcon.setVisibility(0);
                } else {
                    premiumIcon.setVisibility(8);
                }
                // Each branch sets both the text color and the background, because a recycled row
                // still shows whatever the previous position left on it.
                if (((ListItem) arrayList.get(position)).selected) {
                    textView.setTextColor(context.getColor(R.color.white));
                    container.setBackground(context.getDrawable(R.drawable.button_shape_selected));
                } else {
                    textView.setTextColor(context.getColor(R.color.black));
                    container.setBackground(context.getDrawable(R.drawable.button_shape));
                }
                fontHolder.binding.root.setOnClickListener(new ClickHandler(this, position, 5));
                return;
        }
    }

    /**
     * Each required child is looked up by ID, and missingId tracks the lookup being attempted, so
     * the error names the view that was absent. When a view is missing, the error goes to ErrorLog
     * and null is returned instead of a holder.
     */
    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup) {
        int type = this.viewType;
        switch (type) {
            case 0:
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_pattern, viewGroup, false);
                int missingId = R.id.bg;
                RoundedImageView roundedImageView = (RoundedImageView) Preconditions.findChildView(R.id.bg, inflate);
                if (roundedImageView != null) {
                    missingId = R.id.imageView;
                    RoundedImageView roundedImageView2 = (RoundedImageView) Preconditions.findChildView(R.id.imageView, inflate);
                    if (roundedImageView2 != null) {
                        // The inflated root is used as the holder's view and is passed twice into
                        // the binding.
                        FrameLayout frameLayout = (FrameLayout) inflate;
                        ItemRatioBinding itemRatioBinding = new ItemRatioBinding(frameLayout, roundedImageView, roundedImageView2, frameLayout);
                        PatternViewHolder patternHolder = new PatternViewHolder(frameLayout);
                        patternHolder.binding = itemRatioBinding;
                        return patternHolder;
                    }
                }
                ErrorLog.nullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            default:
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_font_layout, viewGroup, false);
                int missingFontId = R.id.ivPremium;
                AppCompatImageView appCompatImageView = (AppCompatImageView) Preconditions.findChildView(R.id.ivPremium, inflate2);
                if (appCompatImageView != null) {
                    LinearLayout linearLayout = (LinearLayout) inflate2;
                    TextView textView = (TextView) Preconditions.findChildView(R.id.tvFontName, inflate2);
                    if (textView != null) {
                        FontItemBinding fontBinding = new FontItemBinding(linearLayout, appCompatImageView, linearLayout, textView);
                        FontViewHolder fontHolder = new FontViewHolder(linearLayout);
                        fontHolder.binding = fontBinding;
                        return fontHolder;
                    }
                    // Reached only when the premium icon was found but the name view was not.
                    missingFontId = R.id.tvFontName;
                }
                ErrorLog.nullPointer("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingFontId)));
                return null;
        }
    }

    /**
     * Clears every item's flag, then flags each item whose fileName equals str. notifyChanged runs
     * once per match, so a refresh is requested only when some item matches.
     */
    public void markSelected(String str) {
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ListItem listItem = (ListItem) obj;
            listItem.selected = false;
            if (listItem.fileName.equals(str)) {
                listItem.selected = true;
                notifyChanged();
            }
        }
    }

    /**
     * Clears the pattern selection so that no row shows its highlight, then requests a redraw.
     * getClass makes a null adapter throw at once.
     */
    public static void resetSelection(ListHolder fontListAdapter) {
        fontListAdapter.getClass();
        fontListAdapter.selectedValue = "";
        fontListAdapter.notifyChanged();
    }
}
