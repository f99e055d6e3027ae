/*
 * Binds the fr_pg layout to typed fields. inflate creates the view tree, and bind looks up each
 * required child by id, building the binding only when all of them are present. The root must be a
 * LinearLayout, since bind casts it.
 */
package org.cyleto.qqguns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdView;
import com.cyleto.qqguns.R;

public final class PageFragmentBinding {
    public final AdView adView;
    public final ImageView contentImageView;
    public final TextView contentTextView;
    public final AppCompatButton nextButton;
    /**
     * Returned by getRootView; it is the view that inflate produced.
     */
    private final LinearLayout rootView;

    public final TextView titleTextView;

    private PageFragmentBinding(LinearLayout linearLayout, AdView adView, ImageView imageView, ScrollView scrollView, TextView contentView, AppCompatButton appCompatButton, TextView titleView) {
        this.rootView = linearLayout;
        this.adView = adView;
        this.contentImageView = imageView;
        this.contentTextView = contentView;
        this.nextButton = appCompatButton;
        this.titleTextView = titleView;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static PageFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false and adding the view by hand still takes layout
        // parameters from viewGroup while letting the caller choose attachment; viewGroup must be
        // non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.fr_pg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static PageFragmentBinding bind(View view) {
        // id records the first view found missing so the exception can name it; lookups run in the
        // order ad, image, scroll, text, button, title and stop at the first gap.
        int id;
        AdView adView = (AdView) view.findViewById(R.id.adView);
        if (adView != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.contentImageView);
            if (imageView != null) {
                ScrollView scrollView = (ScrollView) view.findViewById(R.id.contentScrollView);
                if (scrollView != null) {
                    TextView contentView = (TextView) view.findViewById(R.id.contentTextView);
                    if (contentView != null) {
                        AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(R.id.nextButton);
                        if (appCompatButton != null) {
                            TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
                            if (titleView != null) {
                                return new PageFragmentBinding((LinearLayout) view, adView, imageView, scrollView, contentView, appCompatButton, titleView);
                            }
                            id = R.id.titleTextView;
                        } else {
                            id = R.id.nextButton;
                        }
                    } else {
                        id = R.id.contentTextView;
                    }
                } else {
                    id = R.id.contentScrollView;
                }
            } else {
                id = R.id.contentImageView;
            }
        } else {
            id = R.id.adView;
        }
        // Failure is reported as a NullPointerException carrying the resource name of the missing
        // id; for example, a layout without nextButton names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
