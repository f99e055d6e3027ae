/*
 * Runs the subscription screen. When the view is created it builds and connects a BillingClient,
 * wires the decline button to close the activity, and wires the subscribe button to query the
 * subscription product and launch the purchase flow. Purchase results arrive through
 * PurchaseUpdateListener, which hands each purchase back to acknowledgePurchase; a successful
 * acknowledgement stores the subscribed flag and updates the texts. The static accessors let the
 * listener classes and callbacks reach private members, and the view binding lives only between
 * onCreateView and onDestroyView, so its users check it for null.
 */
package org.cyleto.qqguns.billing;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cyleto.qqguns.R;

import java.util.List;

import kotlin.Unit;

import org.cyleto.qqguns.databinding.SubscriptionBinding;

public final class SubscriptionFragment extends Fragment {

    /**
     * Assigned in setupBillingClient only when an activity is attached; acknowledgePurchase and
     * the subscribe button read it.
     */
    private BillingClient billingClient;
    private SubscriptionBinding binding;
    
    public SubscriptionFragment() {
        // onCreateView is overridden, so the view actually comes from SubscriptionBinding.inflate,
        // which inflates the same fr_sub layout.
        super(R.layout.fr_sub);
    }

    // Accessors used by the listener classes and anonymous callbacks.
    public static final Unit showMessage(SubscriptionFragment fragment, int message) {
        // Returns null when no activity is attached, because showToast then shows nothing.
        return fragment.showToast(message);
    }

    public static final BillingClient getBillingClient(SubscriptionFragment fragment) {
        return fragment.billingClient;
    }

    public static final SubscriptionBinding getBinding(SubscriptionFragment fragment) {
        return fragment.binding;
    }

    public static final void handlePurchase(SubscriptionFragment fragment, Purchase purchase) {
        fragment.acknowledgePurchase(purchase);
    }

    public static final void startPurchase(SubscriptionFragment fragment, BillingClient client) {
        fragment.launchPurchaseFlow(client);
    }
    
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Billing setup runs on every view creation, so a recreated view builds and connects a new
        // client and replaces the field.
        setupBillingClient();
        SubscriptionBinding binding = this.binding;
        Button declineButton;
        if (!(binding == null || (declineButton = binding.buttonDecline) == null)) {
            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
        SubscriptionBinding binding2 = this.binding;
        if (binding2 != null) {
            Button button = binding2.buttonSubscribe;
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        startPurchase(SubscriptionFragment.this, getBillingClient(SubscriptionFragment.this));
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        this.binding = SubscriptionBinding.inflate(layoutInflater, viewGroup, false);
        SubscriptionBinding binding = this.binding;
        if (binding != null) {
            return binding.getRootView();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops the references to the destroyed views; late billing callbacks
        // then see null and skip their UI updates.
        this.binding = null;
    }

    private final void acknowledgePurchase(Purchase purchase) {
        // Only a purchase that is PURCHASED and not yet acknowledged is sent for acknowledgement;
        // pending or already acknowledged ones skip the request.
        if (!purchase.isAcknowledged() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            this.billingClient.acknowledgePurchase(builder.build(), new AcknowledgePurchaseResponseListener() {
                @Override
                public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    // The callback can arrive after the fragment has left its activity, so it acts
                    // only when an activity is attached and the result is OK.
                    FragmentActivity activity = getActivity();
                    if (activity != null && billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The flag is stored only after a confirmed OK acknowledgement.
                        SubscriptionPrefs.INSTANCE.setSubscribed(activity, true);
                        SubscriptionBinding binding = getBinding(SubscriptionFragment.this);
                        if (binding != null) {
                            TextView titleView = binding.titleTextView;
                            if (titleView != null) {
                                titleView.setText("");
                            }
                        }
                        SubscriptionBinding binding2 = getBinding(SubscriptionFragment.this);
                        if (binding2 != null) {
                            TextView messageText = binding2.messageView;
                            if (messageText != null) {
                                messageText.setText(getString(R.string.sub_thank));
                            }
                        }
                        showMessage(SubscriptionFragment.this, R.string.toast_confirmed);
                    }
                }
            });
        }
        showToast(R.string.sub_thank);
    }

    /**
     * Returns Unit when a client was built and its connection started, or null when no activity is
     * attached and nothing is done. The purchase listener must be set before build, and the
     * billing library requires enablePendingPurchases before it will build a client.
     */
    private final Unit setupBillingClient() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SubscriptionFragment subscriptionFragment = this;
            BillingClient.Builder builder = BillingClient.newBuilder(activity);
            builder.setListener(new PurchaseUpdateListener(activity, subscriptionFragment));
            builder.enablePendingPurchases();
            BillingClient client = builder.build();
            this.billingClient = client;
            // The connection result arrives later, in BillingSetupListener.
            client.startConnection(new BillingSetupListener(activity, subscriptionFragment));
            return Unit.INSTANCE;
        }
        return null;
    }

    private final void launchPurchaseFlow(BillingClient client) {
        // The single product id comes from a string resource and is queried as a subscription
        // (type "subs").
        List skus = kotlin.collections.CollectionsKt.listOf(getString(R.string.subscription_id));
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skus);
        builder.setType("subs");
        SkuDetailsParams params = builder.build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // Each returned product launches its own billing flow. Of the launch results, only
                // timeout, disconnection and unavailability show a toast; every other code, OK
                // included, moves on to the next item.
                if (list != null) {
                    for (SkuDetails details : list) {
                        BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                        flowBuilder.setSkuDetails(details);
                        BillingFlowParams flowParams = flowBuilder.build();
                        // requireActivity throws if the fragment is no longer attached when the
                        // query result arrives.
                        BillingResult result = client.launchBillingFlow(requireActivity(), flowParams);
                        int responseCode = result.getResponseCode();
                        SubscriptionFragment target;
                        int message;
                        if (responseCode != BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                            if (responseCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                                if (responseCode != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                                    continue;
                                }
                                target = SubscriptionFragment.this;
                                message = R.string.toast_unavailable;
                            } else {
                                target = SubscriptionFragment.this;
                                message = R.string.toast_disconnected;
                            }
                        } else {
                            target = SubscriptionFragment.this;
                            message = R.string.toast_timeout;
                        }
                        showMessage(target, message);
                    }
                }
                // An empty result list gets the no-subscriptions toast; a null list shows nothing
                // at all.
                if (list != null && list.isEmpty()) {
                    showMessage(SubscriptionFragment.this, R.string.toast_no_subscribes);
                }
            }
        });
    }

    /**
     * Uses the activity as the context, and returns null without showing anything when the
     * fragment is detached.
     */
    private final Unit showToast(int message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        }
        return null;
    }

}
