/*
 * Pairs a LinearLayout root with its RecyclerView, both supplied by the caller. getRoot hands back
 * the root, and no lookup or inflation happens here at all.
 */
package com.belbezo.yoxinovel.databinding;

import androidx.viewbinding.ViewBinding;

/** Binding of a layout whose numeric ids the code looks up itself (see its createBinding). */
public final class ActivityDailyBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityDailyBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
