/*
 * Tints a standard seek bar with the theme's accent colour.
 */
package com.belbezo.yoxinovel.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import theme.ATH

/** A seek bar in the theme's accent colour. */
class ATESeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    init {
        // One colour for every state, so pressed and disabled states are tinted the same.
        val tint = ColorStateList.valueOf(ATH.accentColor(context))
        thumbTintList = tint
        progressTintList = tint
    }
}
