/*
 * Holds the root layout and its list so callers can reach them without lookups. getRoot returns
 * the root passed in, and nothing here inflates, looks up or checks a view.
 */
package com.belbezo.yoxinovel.databinding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of res/layout/activity_arrange_book.xml, built by ArrangeBookActivity; it keeps no title bar. */
public final class ActivityArrangeBookBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RecyclerView recyclerView;

  public ActivityArrangeBookBinding(LinearLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() { return rootView; }
}
