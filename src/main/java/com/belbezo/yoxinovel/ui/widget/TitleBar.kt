/*
 * Builds an AppBarLayout whose first child is a dark-themed Toolbar. It fills the title from the
 * XML title attribute or from setTitle. When attached, it asks the host BaseActivity whether the
 * screen is full screen or in multi-window mode. From that it pads its top by the status bar's
 * height or leaves the top unpadded.
 */
package com.belbezo.yoxinovel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import helper.AppHelpers

/**
 * A screen's top bar: a toolbar first, then the bar's own children from XML (e.g. a tab row).
 * The title comes from app:title or from the screen (setTitle); BaseActivity keeps the activity label out of it.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppBarLayout(context, attrs) {

    /**
     * The dark action-bar overlay gives the toolbar light title and icon colours.
     */
    val toolbar: Toolbar = Toolbar(
        ContextThemeWrapper(context, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dark_ActionBar)
    )

    init {
        // The toolbar is added in the constructor, before the inflater adds XML children, so it is
        // always the first child.
        addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        // A missing attribute leaves the title unchanged.
        a.getText(R.styleable.TitleBar_title)?.let { toolbar.title = it }
        a.recycle()
    }

    fun setTitle(title: CharSequence?) {
        toolbar.title = title
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (AppHelpers.findActivity(this) as? BaseActivity<*>)?.let { onMultiWindowModeChanged(it.isInMultiWindow(), it.fullScreen) }
    }

    /** Leaves room for the status bar when the screen draws under it. */
    fun onMultiWindowModeChanged(isInMultiWindow: Boolean, fullScreen: Boolean) {
        // Full screen and not in multi-window gives a top padding equal to the status bar's
        // height; any other case gives 0. The other three sides keep their padding.
        val top = if (fullScreen && !isInMultiWindow) AppHelpers.statusBarHeight(context) else 0
        setPadding(paddingLeft, top, paddingRight, paddingBottom)
    }
}
