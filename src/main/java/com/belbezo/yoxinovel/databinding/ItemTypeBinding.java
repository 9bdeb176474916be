/*
 * Holds one row's views: a LinearLayout root, an inner LinearLayout layoutItem, an ImageView
 * ivSelected and a TextView tvName.
 */
package com.belbezo.yoxinovel.databinding;

import androidx.viewbinding.ViewBinding;

/** Binding of a layout whose numeric ids the code looks up itself (see its createBinding). */
public final class ItemTypeBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView ivSelected;
    public final android.widget.LinearLayout layoutItem;
    public final android.widget.TextView tvName;

    /**
     * rootView and layoutItem are both LinearLayouts, so passing them swapped still compiles;
     * getRoot returns the first argument.
     */
    public ItemTypeBinding(android.widget.LinearLayout rootView, android.widget.ImageView ivSelected, android.widget.LinearLayout layoutItem, android.widget.TextView tvName) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.layoutItem = layoutItem;
        this.tvName = tvName;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
