/*
 * Stores the subscription state as one boolean under the key "sub" in the default shared
 * preferences, reached through the INSTANCE singleton.
 */
package org.cyleto.qqguns.billing;

import android.content.Context;

import androidx.preference.PreferenceManager;

public final class SubscriptionPrefs {
    public static final SubscriptionPrefs INSTANCE;
    
    static {
        SubscriptionPrefs instance = new SubscriptionPrefs();
        INSTANCE = instance;
    }
    
    private SubscriptionPrefs() {
    }

    // Bit 2 of the mask means the flag was omitted and defaults to true.
    public static void setSubscribedDefaults(SubscriptionPrefs subscriptionPrefs, Context context, boolean subscribed, int mask, Object unused) {
        // Example: mask 2 gives 2 & 2 = 2, so subscribed becomes true whatever was passed; mask 0
        // keeps the caller's value.
        if ((mask & 2) != 0) {
            subscribed = true;
        }
        subscriptionPrefs.setSubscribed(context, subscribed);
    }

    public final boolean isSubscribed(Context context) {
        // Returns false when nothing has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("sub", false);
    }

    public final void setSubscribed(Context context, boolean subscribed) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sub", subscribed).apply();
    }
}
