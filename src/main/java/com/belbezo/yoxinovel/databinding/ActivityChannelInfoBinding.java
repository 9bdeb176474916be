/*
 * Keeps a LinearLayout root with a RecyclerView and the app's TitleBar, as passed to the
 * constructor. getRoot returns that root. The binding never inflates or searches views, so whoever
 * builds it must pass views from one layout.
 */
package com.belbezo.yoxinovel.databinding;

import androidx.viewbinding.ViewBinding;

/** Binding of a layout whose numeric ids the code looks up itself (see its createBinding). */
public final class ActivityChannelInfoBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.belbezo.yoxinovel.ui.widget.TitleBar titleBar;

    public ActivityChannelInfoBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerView, com.belbezo.yoxinovel.ui.widget.TitleBar titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
