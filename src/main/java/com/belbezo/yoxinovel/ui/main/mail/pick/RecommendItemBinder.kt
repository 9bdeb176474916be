/*
 * Builds an ItemRecommentItemBinding by hand from an item view. The lookups and checks are the
 * same as in RecommendFirstItemBinder, and only the binding type it returns is different.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.ItemRecommentItemBinding
import com.belbezo.yoxinovel.ui.widget.image.CoverImageView

object RecommendItemBinder : (View) -> ItemRecommentItemBinding {
    override fun invoke(view: View): ItemRecommentItemBinding {
        // Each lookup for ivCover or tvTitle throws NullPointerException with the resource name if
        // that child is not in the view.
        val ivCover = ViewBindings.findChildViewById<CoverImageView>(view, R.id.ivCover)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivCover)}")

        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvTitle)}")

        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return ItemRecommentItemBinding(
            view as LinearLayout,
            ivCover,
            tvTitle
        )
    }
}
