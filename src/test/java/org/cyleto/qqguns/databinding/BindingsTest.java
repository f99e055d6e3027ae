/*
 * Inflates the generated view bindings for the subscription, page, pager and recycler layouts,
 * checks that each field holds the view with the matching ID, and checks that bind fails with a
 * NullPointerException naming a required view it cannot find.
 */
package org.cyleto.qqguns.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.cyleto.qqguns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Inflation runs under an AppCompat theme set here rather than whatever theme the application
     * context carries.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_DarkActionBar);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingsInflateTheirLayoutsAndHandOutTheirViews() {
        FrameLayout parent = new FrameLayout(context);
        // Attached to parent, so the binding root becomes parent's child 0; RecyclerBinding below
        // becomes child 1.
        SubscriptionBinding subscription = SubscriptionBinding.inflate(inflater, parent, true);
        assertEquals(subscription.getRootView(), parent.getChildAt(0));
        assertNotNull(subscription.buttonSubscribe);
        assertEquals(R.id.messageView, subscription.messageView.getId());

        PageFragmentBinding page = PageFragmentBinding.inflate(inflater, null, false);
        assertEquals(R.id.adView, page.adView.getId());
        // contentTextView must sit directly inside contentScrollView, compared by identity.
        assertTrue(page.contentTextView.getParent() == page.getRootView().findViewById(R.id.contentScrollView));
        assertEquals(R.id.nextButton, page.nextButton.getId());
        assertEquals(R.id.contentImageView, page.contentImageView.getId());
        assertEquals(R.id.titleTextView, page.titleTextView.getId());

        // Single-argument inflate, with no parent to attach to.
        PagerBinding pager = PagerBinding.inflate(inflater);
        assertEquals(R.id.pager, pager.pager.getId());

        RecyclerBinding recycler = RecyclerBinding.inflate(inflater, parent, true);
        assertEquals(recycler.getRootView(), parent.getChildAt(1));
        assertEquals(R.id.recyclerView, recycler.recyclerView.getId());
    }

    /**
     * bind must throw a NullPointerException whose message gives the full resource name of the
     * absent view.
     */
    private void assertMissing(String id, Runnable bind) {
        NullPointerException e = assertThrows(NullPointerException.class, bind::run);
        assertEquals("Missing required view with ID: com.cyleto.qqguns:id/" + id, e.getMessage());
    }

    @Test
    public void bindWithoutARequiredViewNamesIt() {
        // Inflating and then removing one view gives a hierarchy complete except for that ID; the
        // root is cast because this binding's getRootView returns a plain View.
        View subscription = SubscriptionBinding.inflate(inflater, null, false).getRootView();
        ((LinearLayout) subscription).removeView(subscription.findViewById(R.id.messageView));
        assertMissing("messageView", () -> SubscriptionBinding.bind(subscription));

        LinearLayout page = PageFragmentBinding.inflate(inflater, null, false).getRootView();
        page.removeView(page.findViewById(R.id.nextButton));
        assertMissing("nextButton", () -> PageFragmentBinding.bind(page));

        // An empty FrameLayout lacks the recycler binding's view.
        assertMissing("recyclerView", () -> RecyclerBinding.bind(new FrameLayout(context)));
    }
}
