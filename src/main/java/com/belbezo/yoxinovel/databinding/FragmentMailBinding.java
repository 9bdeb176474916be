/*
 * Keeps a LinearLayout root, its RecyclerView and the app's TitleBar exactly as the caller
 * supplies them. getRoot returns the root, and the binding performs no inflation or view lookup,
 * so all three must come from one inflated layout.
 */
package com.belbezo.yoxinovel.databinding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belbezo.yoxinovel.ui.widget.TitleBar;

/** Binding of res/layout/fragment_mail.xml, built by MailFragment: the list comes before the title bar. */
public final class FragmentMailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RecyclerView recyclerView;
  public final TitleBar titleBar;

  public FragmentMailBinding(LinearLayout rootView, RecyclerView recyclerView, TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  public LinearLayout getRoot() { return rootView; }
}
