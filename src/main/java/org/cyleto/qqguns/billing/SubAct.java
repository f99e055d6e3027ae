/*
 * Hosts the subscription screen: the activity loads its layout and adds a SubscriptionFragment to
 * the container, and the nested Companion gives other activities a single call to open it.
 */
package org.cyleto.qqguns.billing;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.qqguns.R;

public final class SubAct extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_bi);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when the container is empty, which avoids stacking duplicates.
        if (getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.main_fragment_container, new SubscriptionFragment());
            transaction.commit();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(FragmentActivity activity) {
            activity.startActivity(new Intent(activity, SubAct.class));
        }
    }
}
