/*
 * Keeps a ConstraintLayout root with an inner ConstraintLayout named dialog and two text views, as
 * passed in.
 */
package com.belbezo.yoxinovel.databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of res/layout/dialog_go_appraise.xml, built by GoAppraiseBindingFactory. */
public final class DialogGoAppraiseBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout dialog;
  public final TextView tvOK;
  public final TextView tvUpdateLog;

  /**
   * rootView and dialog share a type, as do tvOK and tvUpdateLog, so swapped arguments still
   * compile.
   */
  public DialogGoAppraiseBinding(ConstraintLayout rootView, ConstraintLayout dialog, TextView tvOK, TextView tvUpdateLog) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.tvOK = tvOK;
    this.tvUpdateLog = tvUpdateLog;
  }

  @Override
  public ConstraintLayout getRoot() { return rootView; }
}
