/*
 * Reacts to the outcome of connecting the billing client that the subscription fragment starts,
 * turning failure codes into toasts on that fragment and closing the activity on a developer
 * error; a lost connection is ignored.
 */
package org.cyleto.qqguns.billing;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.cyleto.qqguns.R;

public final class BillingSetupListener implements BillingClientStateListener {
    final FragmentActivity activity;
    final SubscriptionFragment fragment;

    BillingSetupListener(FragmentActivity activity, SubscriptionFragment subscriptionFragment) {
        this.activity = activity;
        this.fragment = subscriptionFragment;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Billing unavailable shows its own toast; developer error shows the generic error toast
        // and then finishes the hosting activity; plain ERROR shows only the generic toast; OK and
        // every other code pass silently.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            SubscriptionFragment.showMessage(this.fragment, R.string.toast_unavailable);
        } else if (responseCode != BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            if (responseCode == BillingClient.BillingResponseCode.ERROR) {
                SubscriptionFragment.showMessage(this.fragment, R.string.toast_error);
            }
        } else {
            SubscriptionFragment.showMessage(this.fragment, R.string.toast_error);
            this.activity.finish();
        }
    }
}
