/*
 * Receives purchase-flow results from the billing client and maps each response code to an action
 * on the subscription fragment. On OK each returned purchase is passed to the fragment for
 * acknowledgement. On ITEM_ALREADY_OWNED the stored subscription flag is set and the thank-you
 * text is shown. Every other code ends in exactly one toast, chosen in the branches and shown at
 * the end of the method.
 */
package org.cyleto.qqguns.billing;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.cyleto.qqguns.R;

import java.util.List;

import org.cyleto.qqguns.databinding.SubscriptionBinding;

final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    final FragmentActivity activity;
    final SubscriptionFragment fragment;

    PurchaseUpdateListener(FragmentActivity activity, SubscriptionFragment subscriptionFragment) {
        this.activity = activity;
        this.fragment = subscriptionFragment;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // These two locals are filled by whichever error branch runs and used by the single
        // showMessage call at the end; the OK and already-owned branches return early and never
        // reach it.
        SubscriptionFragment subscriptionFragment;
        int message;
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                // A null list together with OK simply ends the call with nothing shown.
                if (list != null) {
                    for (Purchase purchase : list) {
                        SubscriptionFragment.handlePurchase(this.fragment, purchase);
                    }
                    return;
                }
                return;
            } else if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    subscriptionFragment = this.fragment;
                    message = R.string.toast_unavailable;
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    subscriptionFragment = this.fragment;
                    message = R.string.toast_sub_unavailable;
                } else if (responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    subscriptionFragment = this.fragment;
                    message = R.string.toast_error;
                } else {
                    SubscriptionFragment.showMessage(this.fragment, R.string.toast_already_owned);
                    // Mask 2 marks the flag as omitted, so the false passed here is replaced by
                    // true and the stored subscription flag becomes true.
                    SubscriptionPrefs.setSubscribedDefaults(SubscriptionPrefs.INSTANCE, this.activity, false, 2, null);
                    TextView titleView;
                    // The binding is null once the fragment's view has been destroyed, so each
                    // text update is skipped in that case.
                    SubscriptionBinding binding = SubscriptionFragment.getBinding(this.fragment);
                    if (!(binding == null || (titleView = binding.titleTextView) == null)) {
                        titleView.setText("");
                    }
                    TextView messageText;
                    SubscriptionBinding binding2 = SubscriptionFragment.getBinding(this.fragment);
                    if (!(binding2 == null || (messageText = binding2.messageView) == null)) {
                        messageText.setText(this.fragment.getString(R.string.sub_thank));
                        return;
                    }
                    return;
                }
            } else {
                subscriptionFragment = this.fragment;
                message = R.string.toast_user_cancelled;
            }
        } else {
            subscriptionFragment = this.fragment;
            message = R.string.toast_disconnected;
        }
        SubscriptionFragment.showMessage(subscriptionFragment, message);
    }
}
