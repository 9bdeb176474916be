/*
 * Builds an ItemRecommentFirstItemBinding by hand from an inflated item view. It looks up the
 * cover image and the title by ID and stops if either one is absent, then casts the root to
 * LinearLayout.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.ItemRecommentFirstItemBinding
import com.belbezo.yoxinovel.ui.widget.image.CoverImageView

object RecommendFirstItemBinder : (View) -> ItemRecommentFirstItemBinding {
    override fun invoke(view: View): ItemRecommentFirstItemBinding {
        // If a child is missing, the NullPointerException names its full resource name, so a
        // mismatched layout fails when it is bound, not later.
        val ivCover = ViewBindings.findChildViewById<CoverImageView>(view, R.id.ivCover)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivCover)}")

        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvTitle)}")

        // The cast throws ClassCastException unless the root view is a LinearLayout.
        return ItemRecommentFirstItemBinding(
            view as LinearLayout,
            ivCover,
            tvTitle
        )
    }
}
