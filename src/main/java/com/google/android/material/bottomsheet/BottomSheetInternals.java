/*
 * Sits in Material's bottom sheet package so that outside code can reach BottomSheetBehavior's
 * package-private drag helper and setStateInternal.
 */
package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

/** BottomSheetBehavior's package-private drag helper and state setter, as its settle runnable reaches them. */
public final class BottomSheetInternals {
    /**
     * The result may be null, and callers check it before use.
     */
    public static ViewDragHelper dragHelper(BottomSheetBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }

    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
