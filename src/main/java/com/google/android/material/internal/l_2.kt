package com.google.android.material.internal

import android.animation.ValueAnimator
import android.view.View

/** Material's MultiViewUpdateListener.Listener under its R8 name. */
interface l_2 {
    fun c(animator: ValueAnimator, view: View)
}
