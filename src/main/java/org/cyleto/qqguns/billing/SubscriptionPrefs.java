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
    public static void setSubscribedDefaults(SubscriptionPrefs subscriptionPrefs, Context context, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        subscriptionPrefs.setSubscribed(context, z);
    }

    public final boolean isSubscribed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("sub", false);
    }

    public final void setSubscribed(Context context, boolean z) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sub", z).apply();
    }
}
