/*
 * Forwards each customer-info update from the RevenueCat purchases SDK to PremiumManager's
 * entitlement check, together with the context captured at construction.
 */
package unnamed;

import android.content.Context;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;

public final class PurchaseUpdateListener implements UpdatedCustomerInfoListener {
    public final Context context;

    public PurchaseUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceived(CustomerInfo customerInfo) {
        PremiumManager.checkEntitlement(context, customerInfo);
    }
}
