/*
 * Checks that the subscribed flag starts false, follows setSubscribed, and that
 * setSubscribedDefaults stores the given false when its fourth argument is 0 but leaves the flag
 * reading true when it is 2.
 */
package org.cyleto.qqguns.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionPrefsTest {
    @Test
    public void subscribedFlagIsKeptInDefaultPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SubscriptionPrefs prefs = SubscriptionPrefs.INSTANCE;
        assertFalse(prefs.isSubscribed(context));
        prefs.setSubscribed(context, true);
        assertTrue(prefs.isSubscribed(context));
        SubscriptionPrefs.setSubscribedDefaults(prefs, context, false, 0, null);
        assertFalse(prefs.isSubscribed(context));
        // Same false argument, but 2 in the fourth slot makes the flag read true.
        SubscriptionPrefs.setSubscribedDefaults(prefs, context, false, 2, null);
        assertTrue(prefs.isSubscribed(context));
    }
}
