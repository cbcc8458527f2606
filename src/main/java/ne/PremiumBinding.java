/*
 * Wraps the premium screen's scrolling layout and finds its buttons, plan cards, and price and
 * badge labels once, so callers can fill them in through the fields. A binding is built by
 * inflate, then bind, then the private constructor, which runs every lookup. Each lookup is stored
 * as found. findViewById returns null for an id that is not in the tree, so a field can hold null.
 * The root must be a ScrollView, or bind throws ClassCastException.
 */
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetra.ninecutforinstagram.R;

/** View binding of res/layout/premium.xml. */
public final class PremiumBinding {
    private final ScrollView rootView;
    public final Button closeButton;
    public final LinearLayout monthlyCard;
    public final TextView priceMonthly;
    public final TextView monthlyBadge;
    public final LinearLayout yearlyCard;
    public final TextView priceYearly;
    public final TextView priceYearlyPerMonth;
    public final TextView yearlyBestValue;
    public final TextView yearlyBadge;
    public final LinearLayout lifetimeCard;
    public final TextView priceLifetime;
    public final TextView lifetimeBestValue;
    public final TextView lifetimeBadge;
    public final Button termsButton;
    public final Button policyButton;

    private PremiumBinding(ScrollView rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.close_button);
        monthlyCard = rootView.findViewById(R.id.monthly_card);
        priceMonthly = rootView.findViewById(R.id.price_monthly);
        monthlyBadge = rootView.findViewById(R.id.monthly_badge);
        yearlyCard = rootView.findViewById(R.id.yearly_card);
        priceYearly = rootView.findViewById(R.id.price_yearly);
        priceYearlyPerMonth = rootView.findViewById(R.id.price_yearly_per_month);
        yearlyBestValue = rootView.findViewById(R.id.yearly_best_value);
        yearlyBadge = rootView.findViewById(R.id.yearly_badge);
        lifetimeCard = rootView.findViewById(R.id.lifetime_card);
        priceLifetime = rootView.findViewById(R.id.price_lifetime);
        lifetimeBestValue = rootView.findViewById(R.id.lifetime_best_value);
        lifetimeBadge = rootView.findViewById(R.id.lifetime_badge);
        termsButton = rootView.findViewById(R.id.terms_button);
        policyButton = rootView.findViewById(R.id.policy_button);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root has no layout params from a container until the caller
     * attaches it somewhere.
     */
    public static PremiumBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.premium, null, false));
    }

    /**
     * The cast runs before any lookup, so a root of another type throws ClassCastException
     * straight away.
     */
    public static PremiumBinding bind(View view) {
        return new PremiumBinding((ScrollView) view);
    }
}
