/*
 * Binds the fr_ma layout. The root must be a FrameLayout and must contain a RecyclerView with id
 * recyclerView; otherwise bind throws.
 */
package org.cyleto.qqguns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.qqguns.R;

public final class RecyclerBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    
    private RecyclerBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static RecyclerBinding bind(View view) {
        // There is only one required child, so a missing recyclerView throws a
        // NullPointerException naming that resource id.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            return new RecyclerBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerView)));
    }

    public static RecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup supplies layout parameters only; the view joins it only when attachToParent is
        // true, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fr_ma, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
