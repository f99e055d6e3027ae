/*
 * Binds the fr_sub layout used by SubscriptionFragment, giving typed access to its decline and
 * subscribe buttons, the message text and the title text. bind requires all four, checked in that
 * order, and a LinearLayout root.
 */
package org.cyleto.qqguns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyleto.qqguns.R;

public final class SubscriptionBinding {
    public final Button buttonDecline;
    public final Button buttonSubscribe;
    public final TextView messageView;
    /**
     * Handed to the fragment manager through getRootView in SubscriptionFragment.onCreateView.
     */
    private final LinearLayout rootView;

    public final TextView titleTextView;

    private SubscriptionBinding(LinearLayout linearLayout, Button declineButton, Button subscribeButton, TextView messageText, TextView titleView) {
        this.rootView = linearLayout;
        this.buttonDecline = declineButton;
        this.buttonSubscribe = subscribeButton;
        this.messageView = messageText;
        this.titleTextView = titleView;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static SubscriptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fr_sub, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SubscriptionBinding bind(View view) {
        // id holds the first missing child so the thrown exception can name it. For example, a
        // layout that has both buttons but lacks messageView fails with that id, even if the title
        // is missing too.
        int id;
        Button declineButton = (Button) view.findViewById(R.id.buttonDecline);
        if (declineButton != null) {
            Button subscribeButton = (Button) view.findViewById(R.id.buttonSubscribe);
            if (subscribeButton != null) {
                TextView messageText = (TextView) view.findViewById(R.id.messageView);
                if (messageText != null) {
                    TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
                    if (titleView != null) {
                        return new SubscriptionBinding((LinearLayout) view, declineButton, subscribeButton, messageText, titleView);
                    }
                    id = R.id.titleTextView;
                } else {
                    id = R.id.messageView;
                }
            } else {
                id = R.id.buttonSubscribe;
            }
        } else {
            id = R.id.buttonDecline;
        }
        // Thrown as a NullPointerException with the resource name, so bind never returns null to
        // its callers.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
