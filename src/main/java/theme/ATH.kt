/*
 * Reads colours from the context's theme, with fixed fallbacks, and applies them to lists and
 * search views. Each colour helper resolves one attribute through themeColor. applyEdgeEffectColor
 * reads the accent colour once per call, so a later theme change needs another call.
 */
package theme

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.AbsListView
import android.widget.EdgeEffect
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Theme colours and tinting.
 */
object ATH {

    fun themeColor(context: Context, attr: Int, default: Int): Int {
        val value = TypedValue()
        // resolveAttribute follows references. A colour resource or selector comes back as
        // resourceId and is loaded from it; a literal colour comes back in data. An attribute the
        // theme lacks gives default.
        return if (context.theme.resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        } else default
    }

    fun accentColor(context: Context): Int =
        themeColor(context, androidx.appcompat.R.attr.colorAccent, 0xFF4CAF50.toInt())

    fun primaryColor(context: Context): Int =
        themeColor(context, androidx.appcompat.R.attr.colorPrimary, 0xFF3F51B5.toInt())

    fun backgroundColor(context: Context): Int =
        themeColor(context, android.R.attr.colorBackground, 0xFFFFFFFF.toInt())

    fun primaryTextColor(context: Context): Int =
        themeColor(context, android.R.attr.textColorPrimary, 0xDE000000.toInt())

    /** Tints the over-scroll glow of a list with the accent colour; other views keep theirs. */
    fun applyEdgeEffectColor(view: View) {
        val color = accentColor(view.context)
        when (view) {
            is RecyclerView -> view.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int) =
                    EdgeEffect(view.context).apply { this.color = color }
            }
            is AbsListView -> view.setEdgeEffectColor(color)
        }
    }

    /** Tints a search view's icons with [color]. */
    fun setTint(searchView: SearchView, color: Int) {
        val ids = intArrayOf(
            androidx.appcompat.R.id.search_button, androidx.appcompat.R.id.search_close_btn,
            androidx.appcompat.R.id.search_mag_icon, androidx.appcompat.R.id.search_go_btn
        )
        // Icons missing from this SearchView layout come back null and are skipped; all four share
        // one tint.
        for (id in ids) {
            searchView.findViewById<ImageView>(id)?.let {
                ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(color))
            }
        }
    }
}
