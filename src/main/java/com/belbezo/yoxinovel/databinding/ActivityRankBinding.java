/*
 * Keeps a ConstraintLayout root with two lists, topList and bottomList, exactly as passed in;
 * getRoot returns the root.
 */
package com.belbezo.yoxinovel.databinding;

import androidx.viewbinding.ViewBinding;

/** Binding of a layout whose numeric ids the code looks up itself (see its createBinding). */
public final class ActivityRankBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView bottomList;
    public final androidx.recyclerview.widget.RecyclerView topList;

    /**
     * bottomList comes before topList. Both are RecyclerViews, so passing them swapped still
     * compiles and silently crosses the two lists.
     */
    public ActivityRankBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.recyclerview.widget.RecyclerView bottomList, androidx.recyclerview.widget.RecyclerView topList) {
        this.rootView = rootView;
        this.bottomList = bottomList;
        this.topList = topList;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
