/*
 * Drives the subscription screen under Robolectric by launching SubAct, taking its
 * SubscriptionFragment, and feeding billing callbacks straight into BillingSetupListener,
 * PurchaseUpdateListener and SubscriptionFragment.startPurchase with a mocked BillingClient. Each
 * stubbed call answers synchronously, so toasts, the stored subscribed flag and the finishing
 * state can be asserted right after it. Response codes are Play Billing BillingResponseCode
 * values, each checked against the toast it should produce.
 */
package org.cyleto.qqguns.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cyleto.qqguns.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.cyleto.qqguns.databinding.SubscriptionBinding;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreenTest {
    private SubAct activity;
    private SubscriptionFragment fragment;
    private final BillingClient client = mock(BillingClient.class);

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(SubAct.class);
        // Runs posted main-looper work from startup before the fragment is looked up in the
        // container.
        ShadowLooper.idleMainLooper();
        fragment = (SubscriptionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_container);
    }

    /**
     * Builds a BillingResult carrying only a response code, e.g. result(0) for OK.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Passes if a toast with exactly this string was shown at any point, not only the latest one;
     * the string doubles as the failure message.
     */
    private void assertToast(int message) {
        assertTrue(activity.getString(message), ShadowToast.showedToast(activity.getString(message)));
    }

    /**
     * The subscribed state: the stored flag is true, the title is emptied and the message reads
     * the thank-you string.
     */
    private void assertThanked() {
        SubscriptionBinding binding = SubscriptionFragment.getBinding(fragment);
        assertTrue(SubscriptionPrefs.INSTANCE.isSubscribed(activity));
        assertEquals("", binding.titleTextView.getText().toString());
        assertEquals(activity.getString(R.string.sub_thank), binding.messageView.getText().toString());
    }

    @Test
    public void startShowsSubscriptionFragmentWithItsViews() {
        SubscriptionBinding binding = SubscriptionFragment.getBinding(fragment);
        assertEquals(fragment.requireView(), binding.getRootView());
        assertEquals(R.id.titleTextView, binding.titleTextView.getId());
        assertEquals(R.id.messageView, binding.messageView.getId());
        assertEquals(R.id.buttonSubscribe, binding.buttonSubscribe.getId());
        assertEquals(R.id.buttonDecline, binding.buttonDecline.getId());

        // The package's launcher intent must resolve to SubAct, and SubAct.Companion.start must
        // start SubAct again.
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(SubAct.class.getName(), launcher.getComponent().getClassName());
        SubAct.Companion.start(activity);
        assertEquals(SubAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billingSetupAnswers() {
        // Startup alone has already shown the unavailable toast, before any listener is called by
        // hand.
        assertEquals(activity.getString(R.string.toast_unavailable), ShadowToast.getTextOfLatestToast());

        // ERROR (6) only shows the error toast and keeps the screen open; DEVELOPER_ERROR (5)
        // finishes the activity.
        new BillingSetupListener(activity, fragment).onBillingSetupFinished(result(6));
        assertEquals(activity.getString(R.string.toast_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        new BillingSetupListener(activity, fragment).onBillingSetupFinished(result(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineClosesTheScreen() {
        SubscriptionFragment.getBinding(fragment).buttonDecline.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Stubs querySkuDetailsAsync to answer OK with the given list at once and record the request
     * in asked[0]; the one-slot array lets the lambda hand the value back.
     */
    private void answerSkus(List<SkuDetails> skus, SkuDetailsParams[] asked) {
        doAnswer(call -> {
            asked[0] = call.getArgument(0);
            call.<SkuDetailsResponseListener>getArgument(1).onSkuDetailsResponse(result(0), skus);
            return null;
        }).when(client).querySkuDetailsAsync(any(), any());
    }

    @Test
    public void subscribeLaunchesTheFlowForEachSku() throws Exception {
        SkuDetails sku = new SkuDetails("{\"productId\":\"" + activity.getString(R.string.subscription_id)
                + "\",\"type\":\"subs\",\"price\":\"$1\",\"price_amount_micros\":1000000,"
                + "\"price_currency_code\":\"USD\",\"title\":\"t\",\"description\":\"d\"}");
        SkuDetailsParams[] asked = new SkuDetailsParams[1];
        answerSkus(Collections.singletonList(sku), asked);
        // Pairs of launchBillingFlow response code and expected toast: SERVICE_TIMEOUT,
        // SERVICE_DISCONNECTED and BILLING_UNAVAILABLE.
        int[][] answers = {{-3, R.string.toast_timeout}, {-1, R.string.toast_disconnected}, {3, R.string.toast_unavailable}};
        for (int[] answer : answers) {
            // Cleared each round so the latest-toast check cannot pass on a toast left from an
            // earlier round.
            ShadowToast.reset();
            when(client.launchBillingFlow(any(), any())).thenReturn(result(answer[0]));
            SubscriptionFragment.startPurchase(fragment, client);
            assertEquals(activity.getString(answer[1]), ShadowToast.getTextOfLatestToast());
        }
        // asked[0] holds the last request, which must name only the subscription_id SKU with type
        // subs.
        assertEquals(Collections.singletonList(activity.getString(R.string.subscription_id)), asked[0].getSkusList());
        assertEquals("subs", asked[0].getSkuType());

        // With an empty SKU list, startPurchase ends on the no-subscriptions toast.
        answerSkus(Collections.emptyList(), asked);
        SubscriptionFragment.startPurchase(fragment, client);
        assertEquals(activity.getString(R.string.toast_no_subscribes), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Purchase built from JSON with the fixed token "tok" and the acknowledged flag set as
     * requested.
     */
    private static Purchase purchase(boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"o\",\"productId\":\"p\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"tok\",\"acknowledged\":" + acknowledged + "}", "sig");
    }

    @Test
    public void purchasedSubscriptionIsAcknowledgedAndThanked() throws Exception {
        // Reflection puts the mock into the fragment's private billingClient field so
        // acknowledgements made through it reach the mock.
        Field field = SubscriptionFragment.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        field.set(fragment, client);
        AcknowledgePurchaseParams[] acknowledged = new AcknowledgePurchaseParams[1];
        // Acknowledgement answers OK at once and keeps its params for the token check.
        doAnswer(call -> {
            acknowledged[0] = call.getArgument(0);
            call.<AcknowledgePurchaseResponseListener>getArgument(1).onAcknowledgePurchaseResponse(result(0));
            return null;
        }).when(client).acknowledgePurchase(any(), any());
        PurchaseUpdateListener listener = new PurchaseUpdateListener(activity, fragment);

        // An already acknowledged purchase triggers no acknowledgement and leaves the flag false.
        listener.onPurchasesUpdated(result(0), Collections.singletonList(purchase(true)));
        verify(client, never()).acknowledgePurchase(any(), any());
        assertFalse(SubscriptionPrefs.INSTANCE.isSubscribed(activity));

        // An unacknowledged one is acknowledged with its own token, then the screen is thanked and
        // the confirmed toast shown.
        listener.onPurchasesUpdated(result(0), Collections.singletonList(purchase(false)));
        assertEquals("tok", acknowledged[0].getPurchaseToken());
        assertThanked();
        assertToast(R.string.toast_confirmed);
    }

    @Test
    public void purchaseUpdateAnswers() {
        PurchaseUpdateListener listener = new PurchaseUpdateListener(activity, fragment);
        // USER_CANCELED, SERVICE_DISCONNECTED, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE and
        // ITEM_NOT_OWNED with their toasts, each sent with a null purchase list.
        int[][] answers = {{1, R.string.toast_user_cancelled}, {-1, R.string.toast_disconnected},
                {3, R.string.toast_unavailable}, {4, R.string.toast_sub_unavailable}, {8, R.string.toast_error}};
        for (int[] answer : answers) {
            listener.onPurchasesUpdated(result(answer[0]), null);
            assertEquals(activity.getString(answer[1]), ShadowToast.getTextOfLatestToast());
        }
        // None of these codes marks the user subscribed; Robolectric starts each test with empty
        // preferences, so the flag was false beforehand.
        assertFalse(SubscriptionPrefs.INSTANCE.isSubscribed(activity));

        // ITEM_ALREADY_OWNED (7) counts as subscribed: the already-owned toast appears and the
        // thank-you state follows.
        listener.onPurchasesUpdated(result(7), null);
        assertToast(R.string.toast_already_owned);
        assertThanked();
    }
}
