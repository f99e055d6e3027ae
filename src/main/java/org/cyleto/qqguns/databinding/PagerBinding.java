/*
 * Binds the act_pg layout, whose root is itself the ViewPager, so rootView and pager hold the same
 * object.
 */
package org.cyleto.qqguns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cyleto.qqguns.R;

public final class PagerBinding {

    private final ViewPager rootView;
    public final ViewPager pager;

    private PagerBinding(ViewPager rootView, ViewPager viewPager) {
        this.rootView = rootView;
        this.pager = viewPager;
    }

    public ViewPager getRootView() {
        return this.rootView;
    }

    public static PagerBinding bind(View view) {
        // No child lookup is needed. A null view fails with a NullPointerException naming
        // rootView, and a root that is not a ViewPager fails the cast.
        if (view != null) {
            ViewPager viewPager = (ViewPager) view;
            return new PagerBinding(viewPager, viewPager);
        }
        throw new NullPointerException("rootView");
    }

    public static PagerBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container.
        return inflate(layoutInflater, null, false);
    }

    public static PagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.act_pg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
